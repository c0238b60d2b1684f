package pdftask;

import com.valtaza.pdf.lib.model.IText2PdfListener;

import docconvert.DocConverter;

/**
 * Turns a document into a PDF through the converter; the listener hears of start and end.
 */
public class DocToPdfTask {

    private final DocConverter mConverter;
    private final DocToPdfArgs mArgs;
    private final IText2PdfListener mListener;

    public DocToPdfTask(DocConverter converter, DocToPdfArgs args, IText2PdfListener listener) {
        mConverter = converter;
        mArgs = args;
        mListener = listener;
    }

    public void execute() {
        throw new UnsupportedOperationException("see step 7");
    }
}
