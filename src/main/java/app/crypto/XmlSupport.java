/*
 * Static helpers for distinguished-name values and for XML input and output, plus small list and
 * number utilities. Name values are escaped by formatNameValue, reduced to a comparable form by
 * canonicalizeValue, and compared through rdnEquals and attributeTypeValueEquals. The source
 * builders share one pattern: wrap the input in a byte or char reader, call createReader with the
 * config and limit, and hand the result and an InputLocation to Coords.create. resolveEntity picks
 * a resolver result or a system id and delegates to those builders. parseToDocument turns reader
 * events into a DOM Document, and walkDomNode writes a DOM tree back out through an XmlWriter.
 */
package app.crypto;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public abstract class XmlSupport {
   public static int errorCount;
   public static int defaultValue;
   public static String indentLevel;
   public static int maxDepth;
   public static int lineNumber;

   /**
    * Computes value * factor / 255 rounded, using shifts instead of a division. For example, value
    * 255 and factor 255 give 65025 + 128 = 65153; adding 65153 >> 8 = 254 gives 65407, and 65407
    * >> 8 = 255.
    */
   public static int scaleAndShift(int value, int factor) {
      value *= factor;
      value += 128;
      value += value >> 8;
      return value >> 8;
   }

   /**
    * Produces the form used to compare two name values. A value starting with '#' is decoded, and
    * if it holds a Labeled object its string replaces the text. Escaped spaces are then stripped
    * from both ends and runs of spaces are collapsed, so "a  b" and "a b" canonicalize alike.
    */
   public static String canonicalizeValue(String originalName) {
      originalName = StringUtils.normalize(originalName);
      // Char 35 is '#'. A decode failure becomes an IllegalStateException, and a decoded object
      // that is not Labeled leaves the '#' text unchanged.
      if (originalName.length() > 0 && originalName.charAt(0) == 35) {
         AsnObject ex;
         try {
            ex = AsnObject.fromByteArray(BinaryCodec.decode(originalName.substring(1)));
         } catch (IOException e) {
            throw new IllegalStateException("unknown encoding in name: " + e);
         }

         if (ex instanceof Labeled) {
            originalName = StringUtils.normalize(((Labeled)ex).getString());
         }
      }

      int index;
      int endIndex;
      if(originalName.length() > 1) {
    	  // strip escaped spaces at the start
    	  index = 0;
    	  // Skips each leading backslash-space pair (chars 92 and 32). For "\ ab\ ", index ends at
    	  // 2.
    	  while (index + 1 < originalName.length() && originalName.charAt(index) == 92 && originalName.charAt(index + 1) == 32) {
    	     index += 2;
    	  }

    	   // and at the end
    	   endIndex = originalName.length() - 1;
    	   // Walks back over trailing backslash-space pairs, but stops before a pair starting at
    	   // position 0. For "\ ab\ ", endIndex goes from 5 to 3, so the substring below is "ab".
    	   while (endIndex - 1 > 0 && originalName.charAt(endIndex - 1) == 92 && originalName.charAt(endIndex) == 32) {
    	      endIndex -= 2;
    	   }

    	   if(index > 0 || endIndex < originalName.length() - 1) {
    		  originalName = originalName.substring(index, endIndex + 1);
    	   }
      }

      // collapse runs of spaces into a single space
      StringBuffer buf = new StringBuffer();
      if(originalName.length() != 0) {
    	  char previous = originalName.charAt(0);
    	  buf.append(previous);

    	  // Appends a space only when the previous character was not a space, so "a   b" becomes
    	  // "a b". An empty input gives an empty result.
    	  for(endIndex = 1; endIndex < originalName.length(); ++endIndex) {
    		  char current;
    		  if((current = originalName.charAt(endIndex)) == 32 && previous == 32) {
    			  ;
    		  } else {
    			  buf.append(current);
    		  }

    		  previous = current;
    	  }
      }

      return buf.toString();
   }

   public abstract boolean hasValue();

   /**
    * True when both are the same reference, including both null; false when just one is null;
    * otherwise it defers to equals.
    */
   public static boolean equalsNullSafe(Object first, Object second) {
      if (first == second) {
         return true;
      } else {
         return first == null || second == null?false:first.equals(second);
      }
   }

   /**
    * Maps event codes to names in the StAX numbering, and parseToDocument switches on the same
    * codes. Codes 16 to 23 and any other unlisted value give "Unknown constant!".
    */
   public static String eventTypeName(int eventType) {
      switch(eventType) {
      case 1:
         return "START_ELEMENT";
      case 2:
         return "END_ELEMENT";
      case 3:
         return "PROCESSING_INSTRUCTION";
      case 4:
         return "CHARACTERS";
      case 5:
         return "COMMENT";
      case 6:
         return "SPACE";
      case 7:
         return "START_DOCUMENT";
      case 8:
         return "END_DOCUMENT";
      case 9:
         return "ENTITY_REFERENCE";
      case 10:
         return "ATTRIBUTE";
      case 11:
         return "DTD";
      case 12:
         return "CDATA";
      case 13:
         return "NAMESPACE";
      case 14:
         return "NOTATION_DECLARATION";
      case 15:
         return "ENTITY_DECLARATION";
      case 16:
      case 17:
      case 18:
      case 19:
      case 20:
      case 21:
      case 22:
      case 23:
      default:
         return "Unknown constant!";
      // Code 24 is also reported as "SPACE", like code 6.
      case 24:
         return "SPACE";
      }
   }

   public abstract int getDepth();

   public abstract char getSeparator();

   public static boolean longEquals(long lhs, long rhs) {
      return lhs == rhs;
   }

   /**
    * Codes 0, 16, 19, 20, 240 and 255 give "Flat", codes 2 and 18 give "Round", code 3 gives
    * "Triangle", and any other code falls to "Square".
    */
   public static String shapeName(int shapeType) {
      switch(shapeType) {
      case 0:
      case 16:
      case 19:
      case 20:
      case 240:
      case 255:
         return "Flat";
      case 2:
      case 18:
         return "Round";
      case 3:
         return "Triangle";
      default:
         return "Square";
      }
   }

   /**
    * Copies the elements into a new list in iteration order.
    */
   public static ArrayList toArrayList(Iterable iterable) {
      ArrayList list = new ArrayList();
      Iterator iterator;
      for(iterator = iterable.iterator(); iterator.hasNext(); list.add(iterator.next())) {
         ;
      }
      return list;
   }

   /**
    * Reverses count elements in place, starting at offset, by swapping from both ends inward. For
    * [a, b, c, d] with offset 1 and count 3 the result is [a, d, c, b]. A negative offset throws
    * "index", and a negative count or a range past the end throws "length".
    */
   public static void reverseRange(ArrayList list, int offset, int count) {
      if(offset >= 0 && count >= 0) {
    	  if(list.size() - offset < count) {
    		  throw new IndexOutOfBoundsException("length");
    	  } else {
    		  int low = offset;

    		  for(int high = offset + count - 1; low < high; --high) {
    			  Object swap = list.get(low);
    			  list.set(low, list.get(high));
    			  list.set(high, swap);
    			  ++low;
    		  }
    	  }
      } else {
    	  throw new IndexOutOfBoundsException(offset < 0?"index":"length");
      }
   }

   /**
    * Renders a name value as escaped text. A Labeled value that is not a SpecialValue uses its
    * string. Any other value is DER-encoded, passed through BinaryCodec.encode and written after
    * '#'. The escaping passes below then backslash-escape the characters that are special in a
    * distinguished-name string, as well as leading and trailing spaces.
    */
   public static String formatNameValue(AsnValue value) {
      StringBuffer buf = new StringBuffer();
      if(value instanceof Labeled && !(value instanceof SpecialValue)) {
          String str = ((Labeled)value).getString();
          // A string that itself starts with '#' gets a leading backslash, so it is not read back
          // as the encoded form.
          if(str.length() > 0 && str.charAt(0) == 35) {
        	  buf.append("\\" + str);
          } else {
        	  buf.append(str);
          }
      } else {
         try {
            byte[] bytes = value.toPrimitive().getEncoded("DER");
            Encoding encoding = BinaryCodec.encoder;
            byte[] inner = BinaryCodec.encode(bytes.length, bytes);
            int vec = inner.length;
            // Widens each encoded byte to a char in the range 0 to 255, one char per byte.
            char[] non = new char[vec];
            for(int idx = 0; idx != vec; ++idx) {
            	char ch = (char)(inner[idx] & 255);
            	non[idx] = ch;
            }

            buf.append('#').append(new String(non));
         } catch (IOException e) {
            throw new IllegalArgumentException("Other value has no encoded form");
         }
      }

      int index = buf.length();
      int minorBound = 0;
      // Starts the scan after a leading "\#" so the backslash just added is not escaped a second
      // time.
      if(buf.length() >= 2 && buf.charAt(0) == 92 && buf.charAt(1) == 35) {
         minorBound = 2;
      }

      // escape special characters
      while(minorBound != index) {
         // The codes are , " \ + = < > ;. Each gets a backslash inserted before it, and both
         // minorBound and index move past the insertion. For example, "a,b" becomes "a\,b".
         if(buf.charAt(minorBound) == 44 || buf.charAt(minorBound) == 34 || buf.charAt(minorBound) == 92 || buf.charAt(minorBound) == 43 || buf.charAt(minorBound) == 61 || buf.charAt(minorBound) == 60 || buf.charAt(minorBound) == 62 || buf.charAt(minorBound) == 59) {
            buf.insert(minorBound, "\\");
            ++minorBound;
            ++index;
         }

         ++minorBound;
      }

      // escape leading and trailing spaces
      if(buf.length() > 0) {
         // After inserting a backslash at index, the space shifts to index + 1, so stepping by 2
         // lands on the next original character. For example, " x" becomes "\ x".
         for(index = 0; buf.length() > index && buf.charAt(index) == 32; index += 2) {
            buf.insert(index, "\\");
         }
      }

      // Scans back from the end. After each insertion the position just before the backslash is
      // the next original character. For example, "x " becomes "x\ ".
      for(index = buf.length() - 1; index >= 0 && buf.charAt(index) == 32; --index) {
         buf.insert(index, '\\');
      }

      return buf.toString();
   }

   /**
    * Removes count elements starting at index by repeatedly removing at the same position, since
    * each removal shifts the rest left. The list's own bounds check applies to each removal.
    */
   public static void removeRange(ArrayList list, int index, int count) {
      if (count < 0) {
         throw new IllegalArgumentException("negative count");
      } else {
         for(int i = 0; i < count; ++i) {
            list.remove(index);
         }

      }
   }

   /**
    * Copies count elements starting at from into a new independent list. An out-of-range span
    * throws from subList.
    */
   public static ArrayList subListCopy(ArrayList list, int from, int count) {
      return new ArrayList(list.subList(from, from + count));
   }

   /**
    * Appends obj and returns the position it landed at, which is the new size minus 1.
    */
   public static int addAndGetIndex(ArrayList list, Object obj) {
      list.add(obj);
      return list.size() - 1;
   }

   public abstract void applyMatrix(float x, float y, float z, float[] matrix);

   /**
    * Locates an external entity or DTD subset and opens it as a SourceResult. The base URL is
    * baseUrl, then the context's base, then the working directory. A non-null answer from the
    * resolver wins. Otherwise the system id is resolved against the base URL and opened. Any
    * Throwable, checked or not, is rethrown unchanged.
    */
   public static SourceResult resolveEntity(ParserContext ctx, URL baseUrl, String name, String publicId, String systemId, EntityResolver resolver, ReadConfig config, int limit) {
      try {
         URL context = baseUrl == null ? ctx.getBaseUrl() : baseUrl;
         if (context == null) {
            // fall back to the working directory
            Pattern pattern = UrlUtils.pattern;
            // The parent of the absolute path of a relative file "a" is the current working
            // directory, which becomes the base URL.
            context = new File("a").getAbsoluteFile().getParentFile().toURI().toURL();
         }

         Object resolved = null;
         if (resolver != null) {
            context.toExternalForm();
            resolved = resolver.resolveEntity(publicId, systemId);
            if (resolved != null) {
               // Whatever the resolver returns goes through sourceFromObject, so it must be one of
               // the input types that method accepts.
               return sourceFromObject(ctx, config, name, limit, resolved);
            }
         }

         if (systemId == null) {
            // Without a system id there is nothing to resolve. The message names the entity, or
            // says "[External DTD subset]" when name is null.
            String message = name == null?"[External DTD subset]":"entity '" + name + '\'';
            throw new XmlException("Can not resolve " + message + " without a system id (public id '" + publicId + "')");
         } else {
            URL dataUrl = UrlUtils.resolve(context, systemId);
            return sourceFromUrl(ctx, config, name, limit, dataUrl, publicId);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Wraps a Reader as a source. The InputLocation carries the system id resolved against the
    * context's base URL, falls back to that base URL when the system id is null or empty, and is
    * left null when neither a system id nor a URL is known.
    */
   public static SourceResult sourceFromReader(ParserContext ctx, ReadConfig config, String type, int limit, Reader reader, String systemId) throws IOException, ReadException {
      InputLocation inputLocation = null;
      InputLocation baseLocation = systemId == null ? null : new InputLocation(null, systemId);
      CharReader charReader = new CharReader(null, baseLocation, reader);
      Reader innerReader = charReader.createReader(config, false, limit);
      URL contextUrl = ctx == null ? null : ctx.getBaseUrl();
      URL resolvedUrl = contextUrl;
      if (systemId != null && systemId.length() > 0) {
         resolvedUrl = UrlUtils.resolve(contextUrl, systemId);
      }

      if (systemId != null || resolvedUrl != null) {
         inputLocation = new InputLocation(resolvedUrl, systemId);
      }

      return Coords.create(config, ctx, type, charReader, null, inputLocation, innerReader);
   }

   /**
    * Builds a source from any of several input types. A StreamSource prefers its reader, then its
    * input stream, then opens its system id. A URL or File is opened through sourceFromUrl. A
    * Reader or String goes through sourceFromReader. An InputStream is read as bytes. Any other
    * type, or a Source that is not a StreamSource, throws IllegalArgumentException.
    */
   public static SourceResult sourceFromObject(ParserContext ctx, ReadConfig config, String name, int toc, Object data) throws IOException, ReadException {
      if (data instanceof Source) {
         Source source = (Source)data;
         if (!(source instanceof StreamSource)) {
            throw new IllegalArgumentException("Can not use other Source objects than StreamSource: got " + data.getClass());
         } else {
            StreamSource streamSource = (StreamSource)source;
            Reader sourceReader = streamSource.getReader();
            // The public id is held in encoding and the system id in mimeType. The system id is
            // resolved against the context's base URL, and the resolved URL replaces that base
            // when present.
            String encoding = streamSource.getPublicId();
            String mimeType = streamSource.getSystemId();
            InputLocation inputLocation = null;
            URL contextUrl = ctx == null ? null : ctx.getBaseUrl();
            URL derivedUrl = null;
            if (mimeType != null && mimeType.length() != 0) {
               derivedUrl = UrlUtils.resolve(contextUrl, mimeType);
            }

            contextUrl = derivedUrl != null ? derivedUrl : contextUrl;
            inputLocation = mimeType == null && contextUrl == null ? inputLocation : new InputLocation(contextUrl, mimeType);
            XmlStreamReader stream;
            InputStream openedStream = null;
            if (sourceReader == null) {
               InputStream sourceStream = streamSource.getInputStream();
               if (sourceStream == null) {
                  if (derivedUrl == null) {
                     throw new IllegalArgumentException("Can not create Stax reader for a StreamSource -- neither reader, input stream nor system id was set.");
                  }

                  // Only a stream opened here is recorded in openedStream, so the failure path
                  // below closes just that stream, never one supplied by the caller.
                  sourceStream = UrlUtils.openStream(derivedUrl);
                  openedStream = sourceStream;
               }

               stream = new ByteStreamReader(encoding, inputLocation, sourceStream);
            } else {
               stream = new CharReader(encoding, inputLocation, sourceReader);
            }

            Reader reader;
            try {
               reader = stream.createReader(config, false, toc);
            } catch (Throwable thrown) {
               if (openedStream != null) {
                  try {
                     openedStream.close();
                  } catch (IOException ignored) {
                  }
               }
               throw sneakyThrow(thrown);
            }
            return Coords.create(config, ctx, name, stream, encoding, inputLocation, reader);
         }
      } else if (data instanceof URL) {
         return sourceFromUrl(ctx, config, name, toc, (URL) data, (String)null);
      } else {
         Object byteReader;
         if (data instanceof InputStream) {
            byteReader = new ByteStreamReader(null, null, (InputStream) data);
            Reader streamReader = ((XmlStreamReader)byteReader).createReader(config, false, toc);
            // ctx is dereferenced without a null check, so this branch needs a non-null context.
            URL baseUrl = ctx.getBaseUrl();
    		return Coords.create(config, ctx, name, (XmlStreamReader)byteReader, null, baseUrl != null ? new InputLocation(baseUrl, null) : null, streamReader);
         } else if (data instanceof Reader) {
            return sourceFromReader(ctx, config, name, toc, (Reader)data, (String)null);
         } else if (data instanceof String) {
            // The string is parsed as document content, not as a location, and name doubles as its
            // system id.
            return sourceFromReader(ctx, config, name, toc, new StringReader((String)data), name);
         } else if (data instanceof File) {
            Pattern pattern = UrlUtils.pattern;
            return sourceFromUrl(ctx, config, name, toc, ((File)data).toURI().toURL(), (String)null);
         } else {
 			throw new IllegalArgumentException("Unrecognized input argument type for sourceFrom(): " + data.getClass());
         }
      }
   }

   /**
    * Opens the URL and wraps it as a byte source, tagging its location with the URL and passing
    * publicId to the reader. If createReader fails, the stream is closed before the error is
    * rethrown.
    */
   public static SourceResult sourceFromUrl(ParserContext ctx, ReadConfig config, String name, int limit, URL url, String publicId) throws IOException {
      InputStream inputStream = UrlUtils.openStream(url);
      InputLocation inputLocation = new InputLocation(url, null);
      ByteStreamReader xmlStreamReader = new ByteStreamReader(publicId, inputLocation, inputStream);
      Reader reader;
      try {
         reader = xmlStreamReader.createReader(config, false, limit);
      } catch (Throwable thrown) {
         try {
            inputStream.close();
         } catch (IOException ignored) {
         }
         throw sneakyThrow(thrown);
      }
      return Coords.create(config, ctx, name, xmlStreamReader, publicId, inputLocation, reader);
   }

   /**
    * Builds a DOM Document from a String, CharSource or InputStream by pulling events and
    * appending matching nodes under a current-node cursor. When the reader starts at
    * START_DOCUMENT (7), parsing runs until END_DOCUMENT. Otherwise it stops as soon as the first
    * element closes and the cursor is back at the document.
    */
   public static Document parseToDocument(Object xmlData, DocumentBuilder builder) throws XmlException {
      boolean namespaceAware = true;
      XmlInputFactory factory = ConversionFlags.createInputFactory(false, true, null);
      XmlEventReader reader;
      if(xmlData instanceof String) {
         StringReader stringReader = new StringReader((String)xmlData);
         CharReader charReader = new CharReader(null, null, stringReader);
         reader = factory.createStreamReader(factory.createReadConfig(), charReader);
      } else if(xmlData instanceof CharSource) {
         reader = factory.createFromSource(new ReaderSource((CharSource)xmlData));
      } else {
         if(!(xmlData instanceof InputStream)) {
            throw new IllegalArgumentException("xmlData can be String, Stream, InputStream");
         }

         reader = factory.createFromStream((InputStream)xmlData);
      }

      Document doc = builder.newDocument();
      // when the reader starts at START_DOCUMENT, read up to END_DOCUMENT instead of stopping after the root element
      boolean startedAtDocument = (reader.getEventType() == 7);

      names.PrefixMap nsMap = new names.PrefixMap(2);
      nsMap.lastPrefix = null;
      nsMap.lastLocalName = null;
      nsMap.lastQualifiedName = null;

      // A reader that reports namespace awareness as Boolean false switches to createElement with
      // plain local names; any other value keeps namespace mode.
      Object nsAwareProperty = reader.getNamespaceAwareProperty();
      if (nsAwareProperty instanceof Boolean && !((Boolean)nsAwareProperty).booleanValue()) {
         namespaceAware = false;
      }

      int eventType = reader.getEventType();
      Node current = doc;
      while(true) {
         Node child = null;
         // The event codes follow eventTypeName: 1 START_ELEMENT, 2 END_ELEMENT, 3 PI, 4
         // CHARACTERS, 5 COMMENT, 6 SPACE, 7 START_DOCUMENT, 8 END_DOCUMENT, 9 ENTITY_REFERENCE,
         // 11 DTD, 12 CDATA, 14 and 15 declarations.
         switch(eventType) {
            case 1: {
               String localName = ConversionFlags.normalizeName(reader.getLocalName());
               Element element;
               if(namespaceAware) {
                  element = doc.createElementNS(reader.getNamespaceURI(), ConversionFlags.normalizeName(reader.getPrefixedName()));
               } else {
                  element = doc.createElement(localName);
               }

               ArrayList attributes = new ArrayList();
               int nsCount = reader.getNamespaceCount();

               // Each namespace declaration becomes an attribute in the xmlns namespace, named
               // "xmlns" for the default namespace or qualified with its prefix through nsMap.
               for(int i = 0; i < nsCount; ++i) {
                  String prefix = reader.getNamespacePrefix(i);
                  String qualifiedName = "xmlns";
                  if(!Util.isNullOrEmpty(prefix)) {
                     qualifiedName = nsMap.qualify(qualifiedName, prefix);
                  }

                  SortableAttr nsAttr = new SortableAttr("http://www.w3.org/2000/xmlns/", qualifiedName, reader.getNamespaceURI(i));
                  attributes.add(nsAttr);
               }

               int attrCount = reader.getAttributeCount();

               for(int i = 0; i < attrCount; ++i) {
                  String attrName = reader.getAttributeLocalName(i);
                  String attrValue = reader.getAttributeValue(i);
                  if(namespaceAware) {
                     String attrPrefix = reader.getAttributePrefix(i);
                     String qualifiedName = attrName;
                     if(!Util.isNullOrEmpty(attrPrefix)) {
                        qualifiedName = nsMap.qualify(attrPrefix, attrName);
                     }

                     SortableAttr attr = new SortableAttr(reader.getAttributeNamespace(i), qualifiedName, attrValue);
                     attributes.add(attr);
                  } else {
                     attributes.add(new SortableAttr(null, attrName, attrValue));
                  }
               }

               // Namespace declarations and ordinary attributes are sorted together by
               // SortableAttr.COMPARATOR before any is set on the element.
               Collections.sort(attributes, SortableAttr.COMPARATOR);

               Iterator iterator = attributes.iterator();

               while(iterator.hasNext()) {
                  SortableAttr attr = (SortableAttr)iterator.next();
                  boolean namespaced = attr.namespaced;
                  String value = attr.value;
                  String qualifiedName = attr.qualifiedName;
                  if(namespaced) {
                     element.setAttributeNS(attr.namespaceUri, qualifiedName, value);
                  } else {
                     element.setAttribute(qualifiedName, value);
                  }
               }

               // The new element becomes the cursor, so later children nest under it.
               current.appendChild(element);
               current = element;
               break;
            }
            case 2:
               // Moves the cursor up one level, and the document is returned early when the first
               // element closes.
               current = current.getParentNode();
               if((current == null || current == doc) && !startedAtDocument) {
                  return doc;
               }
               break;
            case 3:
               child = doc.createProcessingInstruction(reader.getPITarget(), reader.getPIData());
               break;
            case 4:
               child = doc.createTextNode(reader.getText());
               break;
            case 5:
               child = doc.createComment(reader.getText());
               break;
            case 6:
               // Whitespace is added as text only inside an element, because a Document accepts no
               // text children.
               if(current != doc) {
                  child = doc.createTextNode(reader.getText());
               }
               break;
            // Start-document, DTD and declaration events add no node.
            case 7:
            case 11:
            case 14:
            case 15:
               break;
            case 8:
               return doc;
            case 9:
               child = doc.createEntityReference(reader.getLocalName());
               break;
            case 12:
               child = doc.createCDATASection(reader.getText());
               break;
            default:
               throw new XmlException("Unrecognized iterator event type: " + reader.getEventType() + "; should not receive such types (broken stream reader?)");
         }

         if(child != null) {
            current.appendChild(child);
         }

         // Reading advances only after the node for the current event is appended.
         eventType = reader.next();
      }
   }

   /**
    * Writes "type=value", using the symbol mapped to the type in hashtable when there is one, else
    * the type's identifier. The value is escaped by formatNameValue.
    */
   public static void appendAttribute(StringBuffer buf, AttributeTypeAndValue atv, Hashtable hashtable) {
	   String sym = (String)hashtable.get(atv.type);
       if (sym != null) {
     	   buf.append(sym);
    } else {
    	buf.append(atv.type.identifier);
    }

	   buf.append('=');
	   buf.append(formatNameValue(atv.value));
   }

   public static void addAllFromIterable(ArrayList list, Iterable iterable) {
	   for(Iterator iterator = iterable.iterator(); iterator.hasNext(); list.add(iterator.next())) {
		   ;
	   }
   }

   public static void addAllArray(ArrayList list, Object[] array) {
	    list.addAll(Arrays.asList(array));
   }

   /**
    * Writes a DOM subtree to the writer by recursion, emitting each element's start, attributes
    * and children, then its end. Handles element, text, CDATA, entity reference, processing
    * instruction, comment and doctype nodes; any other node type, such as a Document, throws
    * XmlException.
    */
   public static void walkDomNode(XmlWriter writer, Node node) throws XmlException {
      short nodeType = node.getNodeType();
      switch(nodeType) {
      case 1:
         Object elemNs = (Element)node;
         String prefix = ((Node)elemNs).getPrefix();
         if(prefix == null) {
            prefix = "";
         }

         String namespace = ((Node)elemNs).getNamespaceURI();
         if(namespace == null) {
            namespace = "";
         }

         // Nodes built without namespaces have no local name, so the node name is used instead.
         String elemName = ((Node)elemNs).getLocalName();
         if(elemName == null) {
            elemName = ((Node)elemNs).getNodeName();
         }

         writer.writeStartElement(prefix, elemName, namespace);
         NamedNodeMap attrNs = ((Node)elemNs).getAttributes();
         int i = attrNs.getLength();

         for(int attr = 0; attr < i; ++attr) {
            Attr aprefix = (Attr)attrNs.item(attr);
            String ans = aprefix.getPrefix();
            String alocalName;
            if(aprefix.getLocalName() == null) {
               alocalName = aprefix.getName();
            } else {
               alocalName = aprefix.getLocalName();
            }

            String value = aprefix.getValue();
            // A prefix of "xmlns" marks a prefixed namespace declaration, an unprefixed name
            // "xmlns" sets the default namespace, and any other attribute is written with or
            // without its prefix and namespace.
            if(ans != null && ans.length() != 0) {
               if("xmlns".equals(ans)) {
                  writer.writeNamespace(alocalName,value);
               } else {
                  writer.writeAttribute(ans, aprefix.getNamespaceURI(), alocalName,value);
               }
            } else if("xmlns".equals(alocalName)) {
               writer.writeDefaultNamespace(value);
            } else {
               writer.writeAttribute(alocalName,value);
            }
         }

         // elemNs is reused as the child cursor, recursing into each child in document order.
         for(elemNs = ((Node)elemNs).getFirstChild(); elemNs != null; elemNs = ((Node)elemNs).getNextSibling()) {
            walkDomNode(writer, (Node)elemNs);
         }

         writer.writeEndElement();
         break;
      default:
    	  throw new XmlException("Unrecognized or unexpected node class: " + node.getClass().getName());
      case 3:
         writer.writeCharacters(node.getNodeValue());
         break;
      case 4:
         writer.writeCData(node.getNodeValue());
         break;
      case 5:
         writer.writeEntityRef(node.getNodeName());
         break;
      case 7:
         String localName = node.getNodeName();
         String data = node.getNodeValue();
         if(data != null && data.length() != 0) {
            writer.writeProcessingInstruction(localName,data);
         } else {
            writer.writeProcessingInstruction(localName);
         }
         break;
      case 8:
         writer.writeComment(node.getNodeValue());
         break;
      case 10:
         DocumentType elemNs2 = (DocumentType)node;
         // Rebuilds the doctype text: PUBLIC with both ids when a public id is present, SYSTEM
         // with only the system id otherwise, then any internal subset in brackets.
         StringBuilder builder = new StringBuilder("<!DOCTYPE ");
         builder.append(elemNs2.getName());
         String publicId = elemNs2.getPublicId();
         String systemId = elemNs2.getSystemId();
         if (publicId != null && publicId.length() != 0) {
            MathOps.appendAll(builder, " PUBLIC \"", publicId, "\" \"", systemId);
            builder.append('"');
         } else if (systemId != null && systemId.length() > 0) {
            builder.append(" SYSTEM \"");
            builder.append(systemId);
            builder.append('"');
         }

         String internalSubset = elemNs2.getInternalSubset();
         if (internalSubset != null && internalSubset.length() > 0) {
            builder.append(" [");
            builder.append(internalSubset);
            builder.append(']');
         }

         builder.append('>');
         writer.writeDTD(builder.toString());
      }

   }

   /**
    * Two relative distinguished names match only when both are single-valued or both are
    * multi-valued. Multi-valued ones must have the same count and match pairwise in the same
    * order, so a reordered but otherwise equal set compares unequal.
    */
   public static boolean rdnEquals(RdnComponent rdn1, RdnComponent rdn2) {
      int i;
      AttributeTypeAndValue[] values1;
      if(rdn1.isMultiValued()) {
         if(!rdn2.isMultiValued()) {
            return false;
         }

         values1 = rdn1.getTypesAndValues();
         AttributeTypeAndValue[] values2 = rdn2.getTypesAndValues();
         if(values1.length != values2.length) {
            return false;
         }

         for(i = 0; i != values1.length; ++i) {
            if(!attributeTypeValueEquals(values1[i], values2[i])) {
               return false;
            }
         }

         return true;
      } else if(rdn2.isMultiValued()) {
         return false;
      } else {
         return attributeTypeValueEquals(rdn1.getFirst(), rdn2.getFirst());
      }
   }

   /**
    * Types must be equal. Values are compared by their escaped and canonicalized text rather than
    * by object equality, so values that differ only in runs of spaces or escaped edge spaces
    * match.
    */
   public static boolean attributeTypeValueEquals(AttributeTypeAndValue atv1, AttributeTypeAndValue atv2) {
      if(atv1 == atv2) {
    	  return true;
      } else if(atv1 == null) {
         return false;
      } else if(atv2 == null) {
         return false;
      } else if(!atv1.type.equals(atv2.type)) {
         return false;
      } else {
         String name1 = canonicalizeValue(formatNameValue(atv1.value));
         String name2 = canonicalizeValue(formatNameValue(atv2.value));
         if(!name1.equals(name2)) {
            return false;
         } else {

            return true;
         }
      }
   }

   /**
    * Masking each int to 32 bits stops sign extension. For example, low -1 and high 1 give
    * 0x1FFFFFFFF.
    */
   public static long packLongs(int low, int high) {
      long highBits = (long)high & 4294967295L;
      long lowBits = (long)low & 4294967295L;
      return highBits << 32 | lowBits;
   }

   // rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is erased, so the cast performs no check and the throwable leaves as-is. The
      // RuntimeException return type only lets callers write throw sneakyThrow(...); the method
      // never returns normally.
      throw (T) thrown;
   }
}
