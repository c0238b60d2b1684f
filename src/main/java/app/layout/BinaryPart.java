/*
 * Saves a binary part under a file name derived from the part's name. With an output collection,
 * it adds an octet-stream entry to that collection; otherwise it writes a file in the output
 * folder. In both cases it returns that file name.
 */
package app.layout;

import app.crypto.FileStream;
import app.crypto.FileStreams;
import app.crypto.PathUtil;
import app.crypto.XmlSupport;

public final class BinaryPart extends ResourceSaver {
    /**
     * @return The name of the saved file.
     */
    public final String saveBinary(BinaryData part) {
        part.isEmpty();
        part.getName();
        String fileName = PathUtil.toFileName(part.getName());
        if (this.outputCollection != null) {
            // The entry's content is null for an empty part, and otherwise it is the part's data
            // array.
            OutputEntry entry = new OutputEntry("application/octet-stream", fileName,
                    !part.isEmpty() ? part.data : null);
            XmlSupport.addAndGetIndex(this.outputCollection.items, entry);
        }
        else {
            // The output folder is ensured before the stream is created inside it.
            ensureOutputFolder();

            FileStream fileStream = FileStreams.create(PathUtil.combine(outputFolder, fileName));
            // An empty part still creates a file, with no bytes in it. The finally block closes
            // the stream even if the write throws.
            try {
                if (!part.isEmpty()) {
                    fileStream.write(part.data, 0, part.data.length);
                }
            }
            finally {
                fileStream.close();
            }
        }
        return fileName;
    }

    public BinaryPart(String fileName, StringTable zipOutputCollection, String binaryDataFolderName, String saveFolderName, String prefix, boolean splitOnPageBreaks, boolean useTempDir) {
        super(fileName, zipOutputCollection, binaryDataFolderName, saveFolderName, prefix, splitOnPageBreaks, useTempDir);
    }
}
