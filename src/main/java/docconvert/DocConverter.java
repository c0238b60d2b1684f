package docconvert;

import android.content.Context;
import android.net.Uri;

/**
 * Converts office and text documents to PDF. The document engine behind it is not part of this
 * build (no package serves one), so this stand-in answers that it cannot convert.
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
     * @return whether the PDF was written: always false here, there being no document engine
     */
    public boolean convert(Uri docUri, String pdfPath) {
        return false;
    }
}
