package pdftask;

import com.valtaza.pdf.lib.model.IText2PdfListener;

import docconvert.DocConverter;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;

import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.WorkPathUtil;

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

    /** Converts in the background into the pdf work folder; onEnd gets the PDF's path or null. */
    public void execute() {
        mListener.onStart();
        RxUtil.create(new RxUtil.Callback<String>() {
            @Override
            public void doBackground(ObservableEmitter<String> emitter) {
                String path = WorkPathUtil.generatePdfFilePath();
                if (mArgs.pdfFileName != null) {
                    path = new File(new File(path).getParentFile(), mArgs.pdfFileName + ".pdf").getPath();
                }
                emitter.onNext(mConverter.convert(mArgs.docUri, path) ? path : "");
            }

            @Override
            public void accept(String path) {
                mListener.onEnd(!path.isEmpty(), path.isEmpty() ? null : path);
            }
        });
    }
}
