/*
 * Filters and rewrites a package relationships part. readReferences scans Transform children and
 * records each RelationshipReference SourceId and each RelationshipsGroupReference SourceType in
 * two shared lists. writeRelationships parses a Relationships document into entries, sorts them by
 * Id through compare, and writes back only entries whose Id or Type is in those lists. The output
 * therefore depends on what readReferences recorded beforehand.
 */
package app.layout;

import app.crypto.Bits;
import app.crypto.BufferStream;
import app.crypto.NameIndex;
import common.RelationshipEntry;
import app.crypto.XmlSupport;
import app.crypto.XmlTokenReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import xml.XmlCursor;

public final class RelationshipsPart extends PartReader implements Comparator {
    /**
     * The index positions matter: 0 is the element name, and 1 to 4 are the attributes switched on
     * in writeRelationships.
     */
    public static final NameIndex ELEMENT_NAMES = new NameIndex(new String[]{"Relationship", "Id", "Type", "Target", "TargetMode"});
    /**
     * writeRelationships calls contains on both lists, so they must be non-null by then.
     */
    public ArrayList sourceIds;
    public ArrayList sourceTypes;

    @Override
    public final void readReferences(XmlCursor cursor) {
        // Children of a Transform element with other names are ignored, and a missing attribute is
        // added as null through the null default.
        while (cursor.atElement(0, "Transform")) {
            XmlTokenReader tokenReader = (XmlTokenReader) cursor.reader;
            if ("RelationshipReference".equals(tokenReader.getName())) {
                String attribute = cursor.getAttribute("SourceId", null);
                XmlSupport.addAndGetIndex(this.sourceIds, attribute);
            } else if ("RelationshipsGroupReference".equals(tokenReader.getName())) {
                String attribute2 = cursor.getAttribute("SourceType", null);
                XmlSupport.addAndGetIndex(this.sourceTypes, attribute2);
            }
        }
    }

    @Override
    public final BufferStream writeRelationships(BufferStream reader) {
        XmlTokenReader tokenReader;
        String id;
        String type;
        String target;
        boolean external;
        String value;
        int size;
        int index;
        XmlCursor cursor = new XmlCursor(reader);
        ArrayList entries = new ArrayList();
        // Every child of Relationships must be a Relationship; any other name stops parsing with
        // IllegalStateException.
        while (cursor.atElement(0, "Relationships")) {
            String name = ((XmlTokenReader) cursor.reader).getName();
            NameIndex nameIndex = ELEMENT_NAMES;
            if (nameIndex.indexOf(name) == 0) {
                // Attributes default to empty strings and internal mode; unrecognised attributes
                // hit the default case and are ignored.
                id = "";
                type = "";
                target = "";
                external = false;
                while (cursor.nextInside(true)) {
                    tokenReader = (XmlTokenReader) cursor.reader;
                    name = tokenReader.getName();
                    switch (nameIndex.indexOf(name)) {
                        case 1:
                            value = tokenReader.getValue();
                            id = value;
                            break;
                        case 2:
                            value = tokenReader.getValue();
                            type = value;
                            break;
                        case 3:
                            value = tokenReader.getValue();
                            target = value;
                            break;
                        case 4:
                            value = tokenReader.getValue();
                            // Only the exact value External sets external; any other value is
                            // written back as Internal.
                            external = "External".equals(value);
                            break;
                        default:
                            break;
                    }
                }
                XmlSupport.addAndGetIndex(entries, new RelationshipEntry(id, type, target, external));
            } else {
                throw new IllegalStateException(Bits.format("Unexpected element '{0}'.", ((XmlTokenReader) cursor.reader).getName()));
            }
        }
        // Sorting by Id through compare makes the output order independent of the input order.
        Collections.sort(entries, this);
        BufferStream writer2 = new BufferStream(0);
        XmlWriter xmlWriter = new XmlWriter(writer2, false);
        xmlWriter.start("Relationships");
        xmlWriter.attribute("xmlns", "http://schemas.openxmlformats.org/package/2006/relationships");
        size = entries.size();
        index = 0;
        while (index < size) {
            Object element = entries.get(index);
            RelationshipEntry entry = (RelationshipEntry) element;
            index++;
            // Example: with sourceIds holding rId2 and sourceTypes empty, entries rId1 and rId2
            // produce a single Relationship, rId2. Each written entry carries all four attributes,
            // including an explicit Internal TargetMode.
            if (this.sourceIds.contains(entry.id) || this.sourceTypes.contains(entry.getType())) {
                xmlWriter.startElement("Relationship");
                xmlWriter.attribute("Id", entry.id);
                xmlWriter.attribute("Type", entry.getType());
                xmlWriter.attribute("Target", entry.target);
                xmlWriter.attribute("TargetMode", entry.external ? "External" : "Internal");
                xmlWriter.endElement(false);
            } else {
                continue;
            }
        }
        xmlWriter.close();
        return writer2;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Orders entries by id through Bits.compareStrings; both arguments must be
        // RelationshipEntry or the casts throw ClassCastException.
        RelationshipEntry entry = (RelationshipEntry) first;
        RelationshipEntry entry2 = (RelationshipEntry) second;
        return Bits.compareStrings(entry.id, entry2.id, false);
    }
}
