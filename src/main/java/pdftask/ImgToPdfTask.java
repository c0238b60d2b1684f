package pdftask;

import com.valtaza.pdf.lib.model.IPdfCreateListener;
import com.valtaza.pdf.lib.model.Img2PdfOptions;

/**
 * Makes one PDF from images (one page each) into outFolder; the listener hears of start and end.
 */
public class ImgToPdfTask {

    private final Img2PdfOptions mOptions;
    private final String mOutFolder;
    private final IPdfCreateListener mListener;

    public ImgToPdfTask(Img2PdfOptions options, String outFolder, IPdfCreateListener listener) {
        mOptions = options;
        mOutFolder = outFolder;
        mListener = listener;
    }

    public Img2PdfOptions getOptions() {
        return mOptions;
    }

    public String getOutFolder() {
        return mOutFolder;
    }

    public IPdfCreateListener getListener() {
        return mListener;
    }

    public void execute() {
        throw new UnsupportedOperationException("see step 7");
    }
}
