package pdftask;

import android.net.Uri;

/**
 * A document to turn into a PDF, and the PDF's file name (null: taken from the document).
 */
public class DocToPdfArgs {

    public final String pdfFileName;
    public final Uri docUri;

    public DocToPdfArgs(String pdfFileName, Uri docUri) {
        this.pdfFileName = pdfFileName;
        this.docUri = docUri;
    }
}
