package pdftask;

import android.net.Uri;

import com.valtaza.pdf.lib.model.IPdf2ImgListener;

/**
 * Renders each page of a PDF to an image file; the listener hears of start and end.
 */
public class PdfToImgTask {

    private final Uri mPdfUri;
    private final IPdf2ImgListener mListener;

    public PdfToImgTask(Uri pdfUri, IPdf2ImgListener listener) {
        mPdfUri = pdfUri;
        mListener = listener;
    }

    public Uri getPdfUri() {
        return mPdfUri;
    }

    public IPdf2ImgListener getListener() {
        return mListener;
    }

    public void execute() {
        throw new UnsupportedOperationException("see step 7");
    }
}
