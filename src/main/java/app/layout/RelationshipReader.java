/*
 * Turns package relationship entries into RelationshipInfo records. An internal target is resolved
 * against the source part's name and looked up among the package parts, and the found part's name,
 * content type and compression are copied. That part's own relationships are then loaded
 * recursively and appended to the owner's list. An external target keeps the raw target as its
 * name. A visited set of part names makes each part's relationships expand at most once per
 * top-level call.
 */
package app.layout;

import app.crypto.BitConverter;
import app.crypto.Bits;
import app.crypto.Compression;
import app.crypto.PackageNames;
import app.crypto.PartName;
import app.crypto.RelationshipEntry;
import app.crypto.RelationshipList;
import app.crypto.UriSet;
import app.crypto.XmlSupport;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class RelationshipReader {
    /**
     * Filled once in the static block with relationship type URIs for ids 0–4 and 56, each in both
     * its false and true variants, plus a literal signature-origin URI.
     */
    public static final UriSet knownTypes;
    
    public static RelationshipInfo loadRelationship(final RelationshipEntry entry, final String sourceName, final PackageNames packageNames, final Owner owner) {
        // Each public call starts with an empty visited set, so separate calls can expand the same
        // parts again.
        return loadRelationship(entry, sourceName, packageNames, owner, new HashSet<String>());
    }
    
    private static RelationshipInfo loadRelationship(final RelationshipEntry entry, final String sourceName, final PackageNames packageNames, final Owner owner, final Set<String> visited) {
        // Defaults ensure an external relationship still carries an empty content type and the
        // default compression.
        final RelationshipInfo info = new RelationshipInfo();
        info.name = "";
        info.relationshipType = "";
        info.contentType = "";
        info.compression = Compression.defaultValue;
        info.id = entry.id;
        final String type = entry.getType();
        BitConverter.checkNotNull(type, "relationshipType");
        info.relationshipType = type;
        info.external = entry.external;
        final String target = entry.target;
        if (info.external) {
            BitConverter.checkNotNull(target, "name");
            info.name = target;
        }
        else {
            // When the resolved target is not among the parts, null is returned and nothing is
            // recorded; recursive callers drop null results.
            final PartName part = packageNames.parts.find(PackageNames.resolve(sourceName, target));
            if (part == null) {
                return null;
            }
            BitConverter.checkNotNull(part.name, "name");
            info.name = part.name;
            BitConverter.checkNotNull(part.contentType, "contentType");
            info.contentType = part.contentType;
            info.compression = Bits.toCompression(part.compressionFlags);
            final RelationshipList relationships = part.relationships;
            // Example cycle where B links to A and A links to B: starting at B adds B, then A,
            // then meets B again. add returns false there, so that info comes back without
            // expanding, and recursion stops.
            if (relationships != null && visited.add(info.name)) {
                final Iterator<RelationshipEntry> iterator = relationships.iterator();
                while (iterator.hasNext()) {
                    // Nested results go straight into owner.relationships, while this call's own
                    // info is only returned to its caller.
                    final RelationshipInfo loadRelationship = loadRelationship(iterator.next(), info.name, packageNames, owner, visited);
                    if (loadRelationship != null) {
                        XmlSupport.addAndGetIndex(owner.relationships, loadRelationship);
                    }
                }
            }
        }
        // Set on every non-null result, internal and external alike.
        info.sourceName = sourceName;
        return info;
    }
    
    static {
        knownTypes = new UriSet();
        RelationshipReader.knownTypes.add(RelationshipTypes.typeUri(0, false));
        RelationshipReader.knownTypes.add(RelationshipTypes.typeUri(1, false));
        RelationshipReader.knownTypes.add(RelationshipTypes.typeUri(3, false));
        RelationshipReader.knownTypes.add(RelationshipTypes.typeUri(2, false));
        RelationshipReader.knownTypes.add("http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/origin");
        RelationshipReader.knownTypes.add(RelationshipTypes.typeUri(4, false));
        RelationshipReader.knownTypes.add(RelationshipTypes.typeUri(56, false));
        RelationshipReader.knownTypes.add(RelationshipTypes.typeUri(0, true));
        RelationshipReader.knownTypes.add(RelationshipTypes.typeUri(1, true));
        RelationshipReader.knownTypes.add(RelationshipTypes.typeUri(3, true));
        RelationshipReader.knownTypes.add(RelationshipTypes.typeUri(2, true));
        RelationshipReader.knownTypes.add("http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/origin");
        RelationshipReader.knownTypes.add(RelationshipTypes.typeUri(4, true));
        RelationshipReader.knownTypes.add(RelationshipTypes.typeUri(56, true));
    }
}
