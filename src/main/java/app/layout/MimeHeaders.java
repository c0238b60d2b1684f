/*
 * Parses MIME part headings into MimeHeading objects. parseHeaders finds the block ending at the
 * first blank line or the end of the given range. It splits the block into logical lines, cuts
 * each line at its first colon and passes name and value to parseHeaderField, which fills content
 * type, multipart kind, boundary, charset, transfer encoding, id, location and disposition.
 * decodeEncodedWords turns =?charset?B|Q?text?= words in locations and file names into text. All
 * patterns are static and shared by every call, and the switches depend on the positions inside
 * HEADER_NAMES.
 */
package app.layout;

import app.crypto.Bits;
import app.crypto.BufferStream;
import app.crypto.CodePage;
import app.crypto.FontMatch;
import app.crypto.FontNameMatcher;
import app.util.MatchGroup;
import app.util.MatchLocal;
import app.crypto.NameIndex;
import app.crypto.Span;
import app.util.TextStreamReader;
import app.crypto.TextWriter;
import app.crypto.Visitor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class MimeHeaders
{
    /**
     * Ends a heading at the first blank line (LF or CRLF pairs), or at the end of the searched
     * region when there is none.
     */
    public static final FontNameMatcher blankLinePattern = new FontNameMatcher("\\r?\\n\\r?\\n|$", 0);
    /**
     * The (?=\S) lookahead keeps continuation lines that start with space or tab attached to the
     * header above them.
     */
    public static final FontNameMatcher lineSplitPattern = new FontNameMatcher("\\r?\\n(?=\\S)", 0);
    public static final FontNameMatcher colonPattern = new FontNameMatcher("\\s*:\\s*", 0);
    /**
     * A line break followed by a space or tab; parseHeaderField replaces each one with a single
     * space.
     */
    public static final FontNameMatcher foldedLinePattern = new FontNameMatcher("\\r?\\n[ \\t]", 0);
    /**
     * Whitespace next to a slash or backslash; decodeEncodedWords collapses each such run to '/'.
     */
    public static final FontNameMatcher pathSeparatorPattern = new FontNameMatcher("\\s+[/\\\\]\\s*|[/\\\\]\\s+", 0);
    /**
     * Captures the leading token up to whitespace or ';' and consumes a following ';', so
     * parameter matching starts right after it.
     */
    public static final FontNameMatcher headerValuePattern = new FontNameMatcher("\\A([^\\s;]+)\\s*;?\\s*", 0);
    /**
     * Group 1 is the parameter name. Groups 2, 3 and 4 hold the alternative value forms that
     * getHeaderValue tries in that order: a quoted run without spaces, a quoted run that may
     * contain spaces, and a bare token ending at whitespace or ';'.
     */
    public static final FontNameMatcher parameterPattern = new FontNameMatcher("([^\\s=]+)\\s*=\\s*(?:\"([^\"\\s]+)\\s*|(?:(?:[^\"\\s]*\\s*\")([^\"]*)\"|([^\"\\s;]+)))\"?\\s*;?\\s*", 32);
    /**
     * Groups are the charset, the encoding letter and the encoded text; whitespace on both sides
     * is part of the match, so it disappears when a word is replaced.
     */
    public static final FontNameMatcher encodedWordPattern = new FontNameMatcher("\\s*=\\?([^\\s\\(\\)<>@,;:\"/\\[\\]\\?\\.=]+)\\?([QqBb])\\?([^\\s\\?]*)\\?=\\s*", 0);
    /**
     * Only uppercase hex digits match, so "=3d" is left as it is.
     */
    public static final FontNameMatcher quotedPrintableHexPattern = new FontNameMatcher("=([0-9A-F]{2})", 0);
    /**
     * The positions are switch labels: 0-4 are header names, 5-9 Content-Type parameters, 10-12
     * multipart subtypes, 13 a disposition type and 14 a disposition parameter. Inserting or
     * reordering entries changes what parseHeaderField does.
     */
    public static final NameIndex HEADER_NAMES = new NameIndex(new String[]{"content-type", "content-transfer-encoding", "content-id", "content-location", "content-disposition", "boundary", "charset", "type", "name", "start", "related", "alternative", "signed", "attachment", "filename"});

    /**
     * Replaces each encoded word with its decoded text and keeps the text between words. Input
     * with no encoded word only has =XX escapes rewritten to %XX.
     */
    public static String decodeEncodedWords(String input)
    {
        // This runs before matching, so "a / b" becomes "a/b" in both the decoded and the plain
        // result.
        input = pathSeparatorPattern.replace(input, "/");

        FontMatch match = encodedWordPattern.match(input);

        if (match.success)
        {
            StringBuilder sb = new StringBuilder();

            // i marks the end of the previous match, where unconsumed input begins.
            int i = 0;

            do
            {
                int j = i;
                Matcher matcher = match.matcher;
                // k is the length of plain text before this word, which is copied unchanged. For
                // "x =?utf-8?Q?a?= y" the match starts at 1 because the leading \s* takes the
                // space, so k = 1 and "x" is appended.
                int k = matcher.start() - j;
                sb.append(input, j, j + k);
                Visitor groups = match.groups();
                String charsetName = Bits.toLower((String) groups.group(1).value);
                String encoding = (String) match.groups().group(2).value;
                boolean base64 = "B".equals(encoding) || "b".equals(encoding);
                MatchGroup text = match.groups().group(3);
                CodePage codePage;
                // An empty charset, or one for which CodePage.forName throws
                // IllegalArgumentException, leaves codePage null. The word is then dropped,
                // because decoded stays empty.
                if (charsetName.length() != 0)
                {
                    try
                    {
                        codePage = CodePage.forName(charsetName);
                    }
                    catch (IllegalArgumentException e)
                    {
                        codePage = null;
                    }
                }
                else
                {
                    codePage = null;
                }
                String decoded = "";
                if (codePage != null)
                {
                    BufferStream stream = new BufferStream(0);
                    String encodedText = (String) text.value;

                    // B or b means base64; the other letter the pattern allows, Q or q, goes
                    // through quoted decoding.
                    if (base64)
                    {
                        byte[] bytes = Span.fromBase64(encodedText.substring(0, encodedText.length()));

                        stream.write(bytes, 0, bytes.length);
                    }
                    else
                    {
                        MimeDecoding.decodeQuoted(stream, encodedText, 0, encodedText.length());
                    }

                    // Rewinds the stream just written so the reader decodes the bytes from the
                    // start in the word's charset.
                    stream.seek(0L);
                    decoded = new TextStreamReader(stream, codePage).readToEnd();
                }

                TextWriter.append(decoded, sb);
                // Moves past the whole match, including trailing whitespace. In the example i = 1
                // + 15 = 16, so only "y" remains for the final append, with no spaces around the
                // decoded word.
                i = j + k + match.length();
                match = encodedWordPattern.matchFrom(i, input);
            }
            while (match.success);

            return sb.append(input, i, input.length()).toString();
        }

        // Example: "a=3Db" becomes "a%3Db".
        return quotedPrintableHexPattern.replace(input, "%$1");
    }

    /**
     * Returns "" when Bits.hasText reports no text. A value that starts with '<' and whose
     * a_2.a(1, value) result is '>' is replaced by a_2.j(1, 1, value). Any other value only has
     * surrounding whitespace trimmed, and the '<' branch does no trimming.
     */
    public static String stripAngleBrackets(String value)
    {
        if (!Bits.hasText(value))
        {
            return "";
        }

        if (value.charAt(0) == 60 && androidx.databinding.a_2.a(1, value) == 62)
        {
            value = androidx.databinding.a_2.j(1, 1, value);
        }
        else
        {
            value = Bits.trim(Bits.WHITESPACE, value);
        }

        return value;
    }

    /**
     * Returns the first successful group among 2, 3 and 4 of a parameterPattern match, so a quoted
     * form wins over a bare one; charset="utf-8" yields utf-8 through group 2. Throws
     * MimeFormatException when none of them matched.
     */
    public static String getHeaderValue(FontMatch match)
    {
        int[] groupIndexes = new int[]{2, 3, 4};
        int i = 0;
        int count = groupIndexes.length;

        while (true)
        {
            if (i >= count)
            {
                break;
            }

            int groupIndex = groupIndexes[i];
            MatchGroup group = match.groups().group(groupIndex);

            if (group.success)
            {
                return (String) group.value;
            }

            i++;
        }

        throw new MimeFormatException("Malformed MIME heading value.");
    }

    /**
     * Parses the heading that starts at start within the next length characters and returns it
     * with valid set. With strict, a malformed heading throws IllegalStateException; without it,
     * the heading is returned marked invalid.
     */
    public static MimeHeading parseHeaders(String text, int start, int length, boolean strict)
    {
        boolean valid = true;
        MimeHeading result;

        // A zero length, or a range that starts with CR or LF, means the heading is empty, and a
        // valid MimeHeading of length 0 is returned.
        if (length != 0 && (start >= text.length() || text.charAt(start) != '\r' && text.charAt(start) != '\n'))
        {
            FontNameMatcher pattern = blankLinePattern;
            FontMatch match = (FontMatch) ((MatchLocal) pattern.matcherCache).get();
            Matcher matcher = match.matcher;
            matcher.reset(text);
            // The region limits the search to [start, start + length), so $ matches at the region
            // end when there is no blank line.
            matcher.region(start, length + start);
            match.success = matcher.find();
            int matchStart = match.matcher.start();
            // headingLength includes the blank line itself. For "Subject: x\r\n\r\nbody" from 0,
            // the match is at 10 with length 4, so headingLength is 14.
            int end = matchStart + match.length();
            int headingLength = end - start;
            MimeHeading mimeHeaders = new MimeHeading(headingLength);
            String block = text.substring(start, start + headingLength);
            String trimmed = Bits.trim(Bits.WHITESPACE, block);
            String[] lines = ((Pattern) lineSplitPattern.pattern).split(trimmed);
            int lineIndex = 0;
            int lineCount = lines.length;

            String message = "";
            int fieldCount = 0;
            boolean wellFormed = true;

            for (; lineIndex < lineCount; lineIndex++)
            {
                String line = lines[lineIndex];
                // Limit 2 splits only at the first colon, so values keep any later colons. A line
                // without a colon gives one part and is ignored.
                String[] parts = ((Pattern) colonPattern.pattern).split(line, 2);

                if (parts.length == 1)
                {
                    continue;
                }

                if (parts.length < 2)
                {
                    wellFormed = false;
                    break;
                }

                try
                {
                    // Only headers that parseHeaderField recognises are counted. In the example
                    // Subject is unknown, so fieldCount stays 0.
                    if (parseHeaderField(parts[0], parts[1], mimeHeaders))
                    {
                        fieldCount++;
                    }
                }
                catch (MimeFormatException headerParsingException)
                {
                    // The first field error stops the scan and keeps its message for the strict
                    // exception.
                    message = headerParsingException.getMessage();
                    wellFormed = false;
                    break;
                }
            }

            if (!wellFormed && strict)
            {
                // a_2.m builds the text from the fixed prefix and the field error, which is empty
                // when the line split failed.
                throw new IllegalStateException(androidx.activity.result.a_2.m("Unexpected format of MIME heading. ", message));
            }

            result = mimeHeaders;
            // A heading is valid only if every line parsed and at least one recognised field was
            // found, so the example heading is invalid.
            if (!wellFormed || fieldCount <= 0)
            {
                valid = false;
            }

            mimeHeaders.valid = valid;
        }
        else
        {
            result = new MimeHeading(0);
            result.valid = true;
        }

        return result;
    }

    /**
     * Applies one header to mimeHeaders and returns true when the lowercased name is one of the
     * five header names. Any other name returns false and changes nothing. Content-Type errors
     * throw MimeFormatException.
     */
    public static boolean parseHeaderField(String name, String value, MimeHeading mimeHeaders)
    {
        // Unfolds continuation lines so a value spread over several lines parses as one.
        value = foldedLinePattern.replace(value, " ");
        String key = Bits.toLower(name);
        int position;

        switch (HEADER_NAMES.indexOf(key))
        {
            case 0:
                FontMatch match = headerValuePattern.match(value);

                if (match.success)
                {
                    key = Bits.toLower((String) match.groups().group(1).value);
                    mimeHeaders.contentType = key;
                    byte none = 0;
                    boolean multipart = Bits.startsWith(5, key, "multipart/");
                    byte kind;

                    // substring(10) drops "multipart/". The subtype related gives kind 1,
                    // alternative 2, signed 4, any other subtype 3, and a non-multipart type 0.
                    // For example, "multipart/related; boundary=abc" gives kind 1 and boundary
                    // abc.
                    if (multipart)
                    {
                        switch (HEADER_NAMES.indexOf(key.substring(10)))
                        {
                            default:
                                kind = 3;
                                break;

                            case 10:
                                kind = 1;
                                break;

                            case 11:
                                kind = 2;
                                break;

                            case 12:
                                kind = 4;
                                break;
                        }
                    }
                    else
                    {
                        kind = none;
                    }

                    mimeHeaders.multipartKind = kind;
                    // Parameter matching resumes after the leading token, each match advances
                    // position by its length, and the loop ends when no further parameter is found
                    // from position.
                    position = match.length();

                    for (FontMatch parameter = parameterPattern.matchFrom(position, value); parameter.success; parameter = parameterPattern.matchFrom(position, value))
                    {
                        key = Bits.toLower((String) parameter.groups().group(1).value);
                        int parameterIndex = HEADER_NAMES.indexOf(key);
                        switch (parameterIndex)
                        {
                            // Unrecognised parameter names, and names that land on other indexes
                            // such as filename, are skipped.
                            default:
                                break;

                            case 5:
                                key = getHeaderValue(parameter);
                                mimeHeaders.boundary = key;
                                break;

                            case 6:
                                key = getHeaderValue(parameter);
                                key = Bits.toLower(key);
                                mimeHeaders.charset = key;
                                break;

                            case 9:
                                key = getHeaderValue(parameter);
                                key = Bits.toLower(key);
                                key = stripAngleBrackets(key);
                                mimeHeaders.start = key;
                                break;

                            case 7:
                                key = getHeaderValue(parameter);
                                key = Bits.toLower(key);
                                break;

                            case 8:
                                key = getHeaderValue(parameter);
                                key = Bits.toLower(key);
                                mimeHeaders.name = key;
                                break;
                        }

                        position += parameter.length();
                    }

                    // A multipart type must carry a boundary parameter, while kind 0 (not
                    // multipart) needs none.
                    if (mimeHeaders.boundary.length() == 0 && mimeHeaders.multipartKind != 0)
                    {
                        throw new MimeFormatException("Boundary is missing in MIME heading with multipart Content-Type.");
                    }

                    return true;
                }
                else
                {
                    throw new MimeFormatException("Bad Content-Type declaration.");
                }

            case 1:
                // The whole unfolded value is lowercased, including anything after the encoding
                // token.
                mimeHeaders.transferEncoding = Bits.toLower(value);
                return true;

            case 2:
                value = stripAngleBrackets(value);
                mimeHeaders.contentId = value;
                return true;

            case 3:
                // A value longer than one character that starts with '"' and whose a_2.a(1, value)
                // result is '"' is replaced by a_2.j(1, 1, value). The result is stored raw in
                // rawLocation and passed through decodeEncodedWords into location.
                if (value.length() > 1 && value.charAt(0) == 34 && androidx.databinding.a_2.a(1, value) == 34)
                {
                    value = androidx.databinding.a_2.j(1, 1, value);
                }

                mimeHeaders.location = decodeEncodedWords(value);
                mimeHeaders.rawLocation = value;
                return true;

            case 4:
                match = headerValuePattern.match(value);

                if (match.success)
                {
                    key = Bits.toLower((String) match.groups().group(1).value);

                    // Only "attachment" keeps its name; any other disposition type becomes inline.
                    switch (HEADER_NAMES.indexOf(key))
                    {
                        default:
                            mimeHeaders.disposition = "inline";
                            break;

                        case 13:
                            mimeHeaders.disposition = "attachment";
                            break;
                    }

                    position = match.length();

                    for (FontMatch parameter = parameterPattern.matchFrom(position, value); parameter.success; parameter = parameterPattern.matchFrom(position, value))
                    {
                        key = Bits.toLower((String) parameter.groups().group(1).value);
                        int parameterIndex = HEADER_NAMES.indexOf(key);

                        switch (parameterIndex)
                        {
                            // Only filename is read here, and it is decoded the same way as a
                            // location.
                            case 14:
                                key = getHeaderValue(parameter);
                                key = decodeEncodedWords(key);
                                mimeHeaders.fileName = key;
                                break;
                        }

                        position += parameter.length();
                    }
                }

                // This is set even when no disposition token matched, so a blank
                // Content-Disposition still counts as recognised.
                mimeHeaders.hasDisposition = true;
                return true;

            default:
                return false;
        }
    }
}
