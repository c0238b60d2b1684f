package docconvert;

import android.content.Context;
import android.net.Uri;

/**
 * Converts office and text documents to PDF.
 */
public class DocConverter {

    private final Context mContext;

    public DocConverter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Writes the document at docUri as a PDF to pdfPath.
     *
     * @return whether the PDF was written
     */
    public boolean convert(Uri docUri, String pdfPath) {
        throw new UnsupportedOperationException("see step 7");
    }
}
