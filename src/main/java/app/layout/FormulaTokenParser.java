/*
 * Turns the argument text of an equation field into a tree of ParseNode math objects.
 * getPreviousRange reads and builds the field's arguments, resolves the shared environment and
 * calls parseTokens. parseTokens scans the characters once, collecting backslash commands and
 * parenthesised, separator-split argument groups, then builds one element per command and recurses
 * into each argument. Any exception raised while building or parsing is caught and replaced with
 * an error text run. The result is placed in a new ContentBuilder and returned as a range that
 * starts and ends at that single element.
 */
package app.layout;

import app.crypto.FloatConverter;
import app.crypto.FontMatch;
import app.crypto.FontNameMatcher;
import app.crypto.GeneralNameBuilder;
import app.crypto.MathUtils;
import app.crypto.NameIndex;
import app.crypto.XmlSupport;
import java.util.ArrayList;

/// Represents EQUATION field.
public final class FormulaTokenParser extends ComplexField {

    /**
     * Splits a command part into its name (a backslash followed by non-digits) and an optional
     * trailing number; for example \co2 gives \co and 2.
     */
    public static final FontNameMatcher commandPattern = new FontNameMatcher("(\\\\[^\\d]+)(\\d+)?", 0);

    ///<summary>
    /// List of all known commands.
    ///</summary>
    public static final NameIndex commandNames = new NameIndex(new String[] {
        "\\a", "\\b", "\\d", "\\f", "\\i", "\\l", "\\o", "\\r", "\\s",
        "\\x", "\\al", "\\ac", "\\ar", "\\co", "\\vs", "\\hs", "\\rc",
        "\\lc", "\\bc", "\\su", "\\pr", "\\in", "\\fc", "\\vc", "\\up",
        "\\do", "\\ai", "\\di", "\\to", "\\bo", "\\le", "\\ri" });

    /**
     * Resolved from the field begin's node reference in getPreviousRange and passed to every
     * ParseNode that parseTokens creates, so it must be set before parsing; it is left unchanged
     * when the arguments are empty.
     */
    public NodeRef environment;

    @Override
    public final ShapeParent getPreviousRange() {
        // The arguments are read before the try, but build() and all parsing run inside it, so a
        // failure there produces the error run instead of propagating.
        Arguments args = TokenReader.read(this);

        ChildElement field;

        try {
            args = args.build();

            // With no characters the field becomes an empty text run and parseTokens is never
            // called.
            if (args.chars.length <= 0) {
                field = new TextRun(((FieldBegin)fieldInfo.begin).getContext());
            } else {
                environment = ((FieldBegin)fieldInfo.begin).nodeRef.resolve();

                // The parsed objects go into a group node nested inside an open-delimiter node,
                // and that outer node is marked complete before it becomes the field result.
                ParseNode div = new ParseNode(((FieldBegin)fieldInfo.begin).getContext(), new OpenDelimiter(), environment);
                ParseNode group = new ParseNode(((FieldBegin)fieldInfo.begin).getContext(), new GroupNode(), environment);
                div.addChild(group);

                appendAll(group, parseTokens(args));
                div.complete = true;
                field = div;
            }
        } catch (Exception ignored) {
            // If there is any invalid content - display Error!.
            TextRun errorRun = new TextRun("Error!", ((FieldBegin)fieldInfo.begin).getContext());
            // The error run gets the same resolved environment that a successful result would use,
            // and its format is set hidden.
            errorRun.environment = ((FieldBegin)fieldInfo.begin).nodeRef.resolve();
            errorRun.getFormat().setHidden(true);
            field = errorRun;
        }

        // Whichever element was produced is added to a new ContentBuilder under the begin's parent
        // stage, and the returned range has it as both its first and its last element.
        ContentBuilder content = new ContentBuilder(
                                                    ((FieldBegin)fieldInfo.begin).getContext(),
                                                    ((FieldBegin)fieldInfo.begin).getParent().stage.resolve(),
                                                    new NodeRef());

        content.addChild(field);
        ShapeParent range = new ShapeParent(field, field);

        return range;
    }

    ///<summary>
    /// Parses the list of tokens into list of Math objects.
    ///</summary>
    public final ArrayList parseTokens(Arguments args) {
        // Scanner state: sb holds the command text being read at the top level, parts the finished
        // commands before the next group, stack the open parentheses, group the tokens of the
        // current argument, and groups the finished arguments of the current command.
        ArrayList result = new ArrayList();
        // Null or empty input gives an empty list, which is also what a nested call receives for
        // an argument with no characters.
        if (args == null || args.chars.length == 0)
            return result;

        // 1. Create arrays of tokens.
        char[] unescapeMarker = GeneralNameBuilder.specialChars;

        StringBuilder sb = new StringBuilder();
        ArrayList group = new ArrayList(0);
        ArrayList<String> parts = new ArrayList<>();
        ArrayList<Arguments> groups = new ArrayList<>();
        ArrayList stack = new ArrayList();

        // Example, with ',' as the separator: \f(1,2) puts \f in parts, opens depth 1 at '(',
        // closes argument 1 at the comma, closes argument 2 at ')', and then builds a
        // SubSupBuilder element whose two children are parsed from 1 and 2.
        for (int i = 0; i < args.chars.length; i++) {
            Token token = args.tokenAt(i);

            // Only a top-level backslash starts a new command; inside parentheses a backslash
            // falls through to the group, so nested commands are parsed by the recursive call.
            if (token.value == '\\' && stack.size() == 0) // Backslash outside group.
            {
                // Unescape everything, write to result.
                if (sb.length() != 0) {
                    parts.add(GeneralNameBuilder.unescape(unescapeMarker, sb.toString()));
                    sb.setLength(0);
                }

                sb.append(token.value);
            } else if (token.value == '(') {
                // When sb holds just a backslash, the parenthesis is escaped and becomes part of
                // the command text, which is how \bc\( can name a parenthesis as its character.
                if (sb.length() == 1) {
                    sb.append(token.value);
                } else {
                    // Pending command text is flushed to parts only at the top level; a nested
                    // parenthesis is instead copied into group so that the recursive parse sees
                    // it.
                    if (sb.length() != 0 && stack.size() == 0) {
                        parts.add(GeneralNameBuilder.unescape(unescapeMarker, sb.toString()));
                        sb.setLength(0);
                    }

                    // Next stack level
                    if (stack.size() > 0) {
                        XmlSupport.addAndGetIndex(group, token);
                    }
                    stack.add(token);
                }
            } else if (token.value == ')') {
                if (sb.length() == 1) {
                    sb.append(token.value);
                } else {
                    // Only the parenthesis that closes depth 1 ends the command: the last argument
                    // is saved and the element is built, while deeper closers just pop the stack.
                    if (stack.size() == 1) {
                        Arguments arg = new Arguments(group);
                        groups.add(arg.build());
                        group.clear();

                        // Last token in stack

                        sb.setLength(0);

                        if (parts.size() != 0) // Command appeared.
                        {
                            // Only the first part chooses the element; the remaining parts are
                            // options that the chosen branch reads.
                            String commandName = ((String) parts.get(0)).toLowerCase();
                            int controlCodeArgType = commandNames.indexOf(commandName);

                            // Build an element.
                            ParseNode element;

                            switch (controlCodeArgType) {
                            case 0: // "\\a":
                                {
                                    // \a builds an array: \co sets the column count (at least 1),
                                    // \al, \ac and \ar set the column spacing options, and \vs and
                                    // \hs set mode 3 and their numeric suffix as the first and
                                    // second style values.
                                    StyleBuilder style = new StyleBuilder();
                                    element = new ParseNode(((FieldBegin)fieldInfo.begin).getContext(), style, environment);
                                    ParseNode row = null;

                                    int secondIndex = 1;

                                    SpacingBuilder spacing = new SpacingBuilder();

                                    // Unlike most branches, options here go through
                                    // commandPattern, so a numeric suffix such as the 3 in \co3 is
                                    // split off; a part without digits leaves codeArg at 0.
                                    for (String arg1 : parts) {
                                        FontMatch command = commandPattern.match(arg1);

                                        // Get command code and possible extra arguments.
                                        String code = GeneralNameBuilder.unescape(unescapeMarker, (String) (command.getGroups().get(1).value));
                                        int codeArg = 0;
                                        if (GeneralNameBuilder.isNumber((String) (command.getGroups().get(2).value))) {
                                            Object numberFormat = MathUtils.numberFormat;
                                            codeArg = Integer.parseInt(((String) command.getGroups().get(2).value).trim());
                                        }

                                        switch (commandNames.indexOf(code)) {
                                        case 10: // "\\al"
                                            spacing.count = 1;
                                            break;
                                        case 11: // "\\ac"
                                            spacing.add(2);
                                            break;

                                        case 12: // "\\ar"
                                            spacing.add(3);
                                            break;

                                        case 13: // "\\co"
                                            // Math.max keeps the largest \co count seen, so \co2
                                            // followed by \co3 gives three columns.
                                            secondIndex = Math.max(secondIndex, codeArg);
                                            break;
                                        case 14: // "\\vs"
                                            style.setFirstMode(3);
                                            style.setFirstValue(FloatConverter.fromInt(codeArg));
                                            break;
                                        case 15: // "\\hs"
                                            style.setSecondMode(3);
                                            style.setSecondValue(FloatConverter.fromInt(codeArg));
                                            break;
                                        default:
                                            // Unsupported command found.
                                            break;
                                        }
                                    }

                                    // Apply from settings to box
                                    for (int i1 = 0; i1 < secondIndex; i1++)
                                        style.spacing.addColumn(spacing.build(), 1);

                                    // The array's base size is fixed at 25 whatever options are
                                    // given.
                                    style.setBaseSize(25);

                                    // Parse rest of arguments.
                                    row = appendWrapped(element, environment, false);
                                    // Arguments fill rows left to right, and a new row starts each
                                    // time secondIndex cells have been placed; with \co2 and five
                                    // arguments the rows hold 2, 2 and 1 cells.
                                    int j = 0;

                                    for (Arguments groupArg : groups) {
                                        if (j >= secondIndex) {
                                            row = appendWrapped(element, environment, false);
                                            j = 0;
                                        }

                                        ParseNode elem = new ParseNode(((FieldBegin)fieldInfo.begin).getContext(),
                                                                       new ControlNode(8),
                                                                       environment);
                                        appendAll(elem, parseTokens(groupArg));
                                        row.addChild(elem);
                                        j++;
                                    }

                                    break;
                                }
                            case 1: // "\\b":
                                {
                                    // \b builds a bracket pair. lastCommand remembers the last
                                    // recognised option, and a plain character part such as \{ is
                                    // applied according to it without replacing it.
                                    DelimiterBuilder delim = new DelimiterBuilder();

                                    // Add recognized commands to the builder.
                                    String lastCommand = "";

                                    for (String arg1 : parts) {
                                        int index = commandNames.indexOf(arg1);

                                        switch (index) {
                                        case 1: // \b
                                            break;
                                        case 16: // \rc
                                        case 17: // \lc
                                        case 18: // \bc
                                            // The delimiters are cleared only when the option
                                            // directly follows \b, so \b\lc\{\rc\} clears both,
                                            // sets '{' as the opening, and then sets '}' as the
                                            // closing without clearing again.
                                            if ("\\b".equals(lastCommand)) {
                                                // Clear both delimiters.
                                                delim.setOpen('\0');
                                                delim.setClose('\0');
                                            }

                                            break;
                                        default:
                                            // Second, check if we need to remember third command.
                                            switch (commandNames.indexOf(lastCommand)) {
                                            case 16: // \rc
                                                // Remember which character is on the right
                                                delim.setClose(arg1.charAt(1));
                                                continue;
                                            case 17: // \lc
                                                // Remember which character is on the left
                                                delim.setOpen(arg1.charAt(1));
                                                continue;
                                            case 18: // \bc
                                            {
                                                char open = arg1.charAt(1);
                                                delim.setOpen(open);
                                                // Automatic detection of the closing char
                                                switch (open) {
                                                case '{':
                                                    open = '}';
                                                    break;
                                                case '[':
                                                    open = ']';
                                                    break;
                                                case '(':
                                                    open = ')';
                                                    break;
                                                case '<':
                                                    open = '>';
                                                    break;
                                                }

                                                delim.setClose(open);
                                                continue;
                                            }
                                            default:
                                                continue;
                                            }
                                        }

                                        lastCommand = arg1;
                                    }

                                    element = new ParseNode(((FieldBegin)fieldInfo.begin).getContext(), delim, environment);

                                    // Add body
                                    ParseNode node = new ParseNode(((FieldBegin)fieldInfo.begin).getContext(), new ControlNode(8), environment);
                                    // Only the first argument becomes the body; further arguments
                                    // are not used.
                                    appendAll(node, parseTokens(groups.get(0)));
                                    element.addChild(node);
                                    break;
                                }
                            case 2: // "\\d":
                                // \d yields an empty placeholder node; its options and arguments
                                // are not read.
                                element = new ParseNode(((FieldBegin)fieldInfo.begin).getContext(),
                                                        new PlaceholderNode(),
                                                        environment);
                                break;
                            case 3: // "\\f":
                                // \f needs two arguments; with only one, groups.get(1) throws and
                                // getPreviousRange shows the error run instead.
                                element = new ParseNode(((FieldBegin)fieldInfo.begin).getContext(), new SubSupBuilder(), environment);

                                ParseNode caseNode = new ParseNode(((FieldBegin)fieldInfo.begin).getContext(),
                                                                   new ControlNode(12),
                                                                   environment);
                                ParseNode caseNode2 = new ParseNode(((FieldBegin)fieldInfo.begin).getContext(),
                                                                    new ControlNode(11),
                                                                    environment);

                                element.addChild(caseNode);
                                element.addChild(caseNode2);

                                appendAll(caseNode, parseTokens(groups.get(0)));
                                appendAll(caseNode2, parseTokens(groups.get(1)));

                                break;
                            case 4: // "\\i":
                                {
                                    // \i builds a big operator: \su and \pr pick the sign, \in
                                    // sets size 0, and after \fc or \vc the next plain part
                                    // supplies the character and sets property 15210 to false or
                                    // true respectively.
                                    BigOperator operator = new BigOperator();
                                    operator.setSize(1);
                                    operator.setProperty(15210, Boolean.valueOf(true), true);

                                    String lastCommand = "";

                                    for (String arg1 : parts) {
                                        switch (commandNames.indexOf(arg1)) {
                                        case 19: // "\\su"
                                            // Summation sign (U+2211)
                                            operator.setChar((char)0x2211);
                                            continue;
                                        case 20: // "\\pr"
                                            // Product sign (U+220F)
                                            operator.setChar((char)0x220F);
                                            continue;
                                        case 21: // "\\in"
                                            operator.setSize(0);
                                            continue;
                                        case 22: // "\\fc":
                                        case 23: // "\\vc":
                                            // Remember this command, the next argument holds its character.
                                            lastCommand = arg1;
                                            continue;
                                        default:
                                            // lastCommand is never reset here, so every plain part
                                            // after \fc or \vc sets the character again and the
                                            // last one wins.
                                            switch (commandNames.indexOf(lastCommand)) {
                                            case 22: // "\\fc"
                                                operator.setChar(arg1.charAt(1));
                                                operator.setProperty(15210, Boolean.valueOf(false), false);
                                                continue;
                                            case 23: // "\\vc"
                                                operator.setChar(arg1.charAt(1));
                                                operator.setProperty(15210, Boolean.valueOf(true), true);
                                                continue;
                                            default:
                                                continue;
                                            }
                                        }
                                    }

                                    element = new ParseNode(((FieldBegin)fieldInfo.begin).getContext(), operator, environment);

                                    // Add rest.
                                    ParseNode node = new ParseNode(((FieldBegin)fieldInfo.begin).getContext(),
                                                                   new ControlNode(24),
                                                                   environment);

                                    ParseNode node2 = new ParseNode(((FieldBegin)fieldInfo.begin).getContext(),
                                                                    new ControlNode(25),
                                                                    environment);

                                    ParseNode node3 = new ParseNode(((FieldBegin)fieldInfo.begin).getContext(),
                                                                    new ControlNode(8),
                                                                    environment);

                                    // The three children take arguments 0, 1 and 2 in order; fewer
                                    // than three arguments throw and lead to the error run.
                                    element.addChild(node);
                                    element.addChild(node2);
                                    element.addChild(node3);

                                    appendAll(node, parseTokens(groups.get(0)));
                                    appendAll(node2, parseTokens(groups.get(1)));
                                    appendAll(node3, parseTokens(groups.get(2)));
                                    break;
                                }
                            case 5: // "\\l":
                                {
                                    DelimiterBuilder delim = new DelimiterBuilder();
                                    delim.setOpen(' ');
                                    delim.setClose(' ');
                                    // The list separator is the same choice as the argument
                                    // separator used while scanning: ';' when
                                    // MathUtils.getSeparator() returns ',' and ',' otherwise.
                                    delim.setSeparator(MathUtils.getSeparator() == ',' ? ';' : ',');
                                    element = new ParseNode(((FieldBegin)fieldInfo.begin).getContext(), delim, environment);

                                    // One item per argument.
                                    for (Arguments groupArg : groups) {
                                        ParseNode node = new ParseNode(((FieldBegin)fieldInfo.begin).getContext(),
                                                                       new ControlNode(8),
                                                                       environment);
                                        element.addChild(node);
                                        appendAll(node, parseTokens(groupArg));
                                    }

                                    break;
                                }
                            case 6: // "\\o":
                                {
                                    StyleBuilder style = new StyleBuilder();

                                    element = new ParseNode(((FieldBegin)fieldInfo.begin).getContext(), style, environment);

                                    // \o puts all arguments into one row created with the wrap
                                    // flag set and adds one column per argument; its spacing
                                    // options are matched as whole parts, so a numeric suffix
                                    // stops them matching.
                                    ParseNode lineParent = appendWrapped(element, environment, true);

                                    // Parse params.
                                    SpacingBuilder spacing = new SpacingBuilder();
                                    for (String arg1 : parts) {
                                        switch (commandNames.indexOf(arg1)) {
                                        case 10: // "\\al"
                                            spacing.count = 1;
                                            break;
                                        case 11: // "\\ac"
                                            spacing.add(2);
                                            break;

                                        case 12: // "\\ar"
                                            spacing.add(3);
                                            break;
                                        }
                                    }

                                    // Parse arguments
                                    for (Arguments groupArg : groups) {
                                        ParseNode node = new ParseNode(((FieldBegin)fieldInfo.begin).getContext(),
                                                                       new ControlNode(8),
                                                                       environment);
                                        lineParent.addChild(node); // Single row

                                        style.spacing.addColumn(spacing.build(), 1);

                                        appendAll(node, parseTokens(groupArg));
                                    }

                                    break;
                                }
                            case 7: // "\\r":
                                {
                                    NaryBuilder nary = new NaryBuilder();
                                    element = new ParseNode(((FieldBegin)fieldInfo.begin).getContext(), nary, environment);
                                    //Parse these arguments...
                                    if (groups.size() == 1) {
                                        element.addChild(new ParseNode(((FieldBegin)fieldInfo.begin).getContext(),
                                                                       new ControlNode(7),
                                                                       environment));
                                        ParseNode node = new ParseNode(((FieldBegin)fieldInfo.begin).getContext(),
                                                                       new ControlNode(8),
                                                                       environment);
                                        appendAll(node, parseTokens(groups.get(0)));
                                        element.addChild(node);
                                        nary.setProperty(15540, Boolean.valueOf(true), true);
                                    } else {
                                        ParseNode node = new ParseNode(((FieldBegin)fieldInfo.begin).getContext(),
                                                                       new ControlNode(7),
                                                                       environment);
                                        appendAll(node, parseTokens(groups.get(0)));
                                        element.addChild(node);

                                        node = new ParseNode(((FieldBegin)fieldInfo.begin).getContext(),
                                                             new ControlNode(8),
                                                             environment);
                                        appendAll(node, parseTokens(groups.get(1)));
                                        element.addChild(node);
                                    }

                                    break;
                                }
                            case 8: // "\\s":
                                {
                                    StyleBuilder style = new StyleBuilder();

                                    style.setFirstMode(3);

                                    // Create single column.
                                    style.spacing.addColumn(new SpacingBuilder(), 1);

                                    element = new ParseNode(((FieldBegin)fieldInfo.begin).getContext(), style, environment);
                                    ParseNode line1Parent = appendWrapped(element, environment, false);

                                    ParseNode upper = new ParseNode(((FieldBegin)fieldInfo.begin).getContext(),
                                                                    new ControlNode(8),
                                                                    environment);
                                    line1Parent.addChild(upper);

                                    ParseNode line2Parent = appendWrapped(element, environment, false);
                                    ParseNode down = new ParseNode(((FieldBegin)fieldInfo.begin).getContext(),
                                                                   new ControlNode(8),
                                                                   environment);
                                    line2Parent.addChild(down);

                                    for (String arg1 : parts) {
                                        FontMatch command = commandPattern.match(arg1);

                                        // Get command code and possible extra arguments.
                                        String code = GeneralNameBuilder.unescape(unescapeMarker, (String) (command.getGroups().get(1).value));
                                        int codeArg = 0;
                                        if (GeneralNameBuilder.isNumber((String) (command.getGroups().get(2).value))) {
                                            Object numberFormat = MathUtils.numberFormat;
                                            codeArg = Integer.parseInt(((String) command.getGroups().get(2).value).trim());
                                        }

                                        // The other line is filled with spaces.
                                        switch (commandNames.indexOf(code)) {
                                        case 24: // "\\up":
                                            appendAll(upper, parseTokens(groups.get(0)));
                                            // The other line is parsed from Arguments.join(" ",
                                            // ...) with the environment of the first text run
                                            // found in the filled line, or with the line's own
                                            // environment when no run is found.
                                            TextRun temp = (TextRun)upper.find(21, 0, true);

                                            if (temp != null)
                                                appendAll(down, parseTokens(Arguments.join(" ", temp.environment)));
                                            else
                                                appendAll(down, parseTokens(Arguments.join(" ", upper.environment)));

                                            style.setFirstValue(FloatConverter.fromInt(codeArg));
                                            break;
                                        case 25: // "\\do"
                                            appendAll(down, parseTokens(groups.get(0)));
                                            temp = (TextRun)down.find(21, 0, true);

                                            if (temp != null)
                                                appendAll(upper, parseTokens(Arguments.join(" ", temp.environment)));
                                            else
                                                appendAll(upper, parseTokens(Arguments.join(" ", down.environment)));

                                            style.setFirstValue(FloatConverter.fromInt(codeArg));
                                            break;
                                        default:
                                            // Do nothing.
                                            break;
                                        }
                                    }

                                    break;
                                }
                            case 9: // "\\x":
                                {
                                    // Creates single-cell equation with border.
                                    ToggleBuilder toggle = new ToggleBuilder();
                                    // \x starts with all four flags set; each of \to, \bo, \le and
                                    // \ri clears one of them.
                                    toggle.setProperty(15050, Boolean.valueOf(true), true);
                                    toggle.setProperty(15070, Boolean.valueOf(true), true);
                                    toggle.setProperty(15080, Boolean.valueOf(true), true);
                                    toggle.setProperty(15060, Boolean.valueOf(true), true);

                                    // Detect which borders are active
                                    for (String arg1 : parts) {
                                        switch (commandNames.indexOf(arg1)) {
                                        case 28: // "\\to"
                                            toggle.setProperty(15060, Boolean.valueOf(false), false);
                                            break;
                                        case 29: // "\\bo"
                                            toggle.setProperty(15050, Boolean.valueOf(false), false);
                                            break;
                                        case 30: // "\\le"
                                            toggle.setProperty(15070, Boolean.valueOf(false), false);
                                            break;
                                        case 31: // "\\ri"
                                            toggle.setProperty(15080, Boolean.valueOf(false), false);
                                            break;
                                        }
                                    }

                                    // Create single-column equation
                                    element = new ParseNode(((FieldBegin)fieldInfo.begin).getContext(), toggle, environment);
                                    ParseNode node = new ParseNode(((FieldBegin)fieldInfo.begin).getContext(),
                                                                   new ControlNode(8),
                                                                   environment);

                                    // Add single array consisting of all parsed tokens.
                                    appendAll(node, parseTokens(groups.get(0)));

                                    element.addChild(node);
                                    break;
                                }
                            default:
                                // An unknown command name throws here; getPreviousRange catches it
                                // and shows the error run.
                                throw new IllegalArgumentException("Unexpected token.");
                            }

                            result.add(element);
                        } else {
                            // Without a command the group is emitted as literal text: the opening
                            // token, the tokens of the first argument, then the closing token, so
                            // (ab) gives the runs (, a, b and ).
                            Token lastToken = (Token)stack.get(0);
                            Arguments arg0 = (Arguments)groups.get(0);

                            // If there is no command, just add the series of characters to the resulting list.
                            addCharToken(lastToken, result);

                            for (int i1 = 0; i1 < arg0.chars.length; i1++)
                                addCharToken(arg0.tokenAt(i1), result);

                            addCharToken(token, result);
                        }

                        // Clearing parts and groups lets the next command at the same level start
                        // from fresh state.
                        parts.clear();
                        groups.clear();
                    }

                    // Remove last token in stack, it is processed already.
                    stack.remove(stack.size() - 1);

                    // After popping, a closer that still sits inside an outer group is kept as a
                    // token of that group for the recursive parse.
                    if (stack.size() > 0) {
                        XmlSupport.addAndGetIndex(group, token);
                    }
                }
            } else // Recognize sequences first starting with command, then all
            {
                // The argument separator is ';' where the decimal separator is ','.
                char separatorChar = MathUtils.getSeparator() == ',' ? ';' : ',';
                // arguments-related.
                if (token.value == separatorChar) {
                    // At depth 1 the separator closes one argument; deeper it stays in the group
                    // as text, so \f(\l(a,b),c) gives \f the two arguments \l(a,b) and c.
                    if (stack.size() == 1) {
                        Arguments arg = new Arguments(group);
                        groups.add(arg.build());

                        // Add as group.
                        group.clear();
                    } else // Add as token.
                    {
                        XmlSupport.addAndGetIndex(group, token);
                    }
                } else if (stack.size() > 0) {
                    XmlSupport.addAndGetIndex(group, token);
                }
                // Add characters we encountered on the field level
                else if (sb.length() != 0) {
                    // Top-level characters after a backslash extend the command name, such as the
                    // f in \f; with no pending command they become text runs directly.
                    sb.append(token.value);
                } else {
                    addCharToken(token, result);
                }
            }
        }

        return result;
    }

    ///<summary>
    /// Adds simple character token to the field results.
    ///</summary>
    public final void addCharToken(Token token, ArrayList result) {
        // Each character becomes its own one-character TextRun that carries the token's data as
        // its environment.
        ParseContext context1 = ((FieldBegin)fieldInfo.begin).getContext();
        String str1 = Character.toString((char)token.value);
        TextRun run = new TextRun(str1, context1);
        run.environment = token.data;
        result.add(run);
    }

    public static ParseNode appendWrapped(ParseNode element, NodeRef environment, boolean first) {
        // Creates a row node with first as its wrap value, appends it to element and returns it so
        // that callers can add cells to it.
        WrapFlag flag = new WrapFlag();
        flag.wrap = first;
        ParseNode row1 = new ParseNode(element.getContext(), flag, environment);
        element.addChild(row1);
        return row1;
    }

    public static void appendAll(ParseNode container, ArrayList children) {
        // Children are added in list order; each entry must be a ChildElement or the cast throws.
        for (Object child : children) {
            container.addChild((ChildElement) child);
        }

    }

}
