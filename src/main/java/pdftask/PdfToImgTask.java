package pdftask;

import android.net.Uri;

import com.blankj.utilcode.util.Utils;
import com.valtaza.pdf.lib.model.IPdf2ImgListener;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import stark.common.basic.utils.IOUtil;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.WorkPathUtil;

/**
 * Renders each page of a PDF to an image file; the listener hears of start and end.
 * The pages are drawn by PDFBox's renderer at twice the PDF's 72 dpi and written as PNG files
 * into the pdfImg work folder; onStart and onEnd come on the main thread.
 */
public class PdfToImgTask implements RxUtil.Callback {

    private static final float RENDER_SCALE = 2f;

    private final Uri mPdfUri;
    private final IPdf2ImgListener mListener;

    public PdfToImgTask(Uri pdfUri, IPdf2ImgListener listener) {
        mPdfUri = pdfUri;
        mListener = listener;
    }

    public void execute() {
        if (mListener != null) {
            mListener.onStart();
        }
        RxUtil.create(this);
    }

    @Override
    public void doBackground(ObservableEmitter emitter) {
        emitter.onNext(renderPages());
    }

    @Override
    public void accept(Object ret) {
        List<String> imgPathList = (List<String>) ret;
        if (mListener != null) {
            mListener.onEnd(imgPathList.size(), imgPathList);
        }
    }

    /** The paths of the page images, in page order; the pages done before a failure stay. */
    private List<String> renderPages() {
        List<String> imgPathList = new ArrayList<>();
        InputStream in = null;
        PDDocument document = null;
        try {
            in = Utils.getApp().getContentResolver().openInputStream(mPdfUri);
            if (in == null) {
                return imgPathList;
            }
            document = PDDocument.load(in);
            PDFRenderer renderer = new PDFRenderer(document);
            String folder = WorkPathUtil.getWorkDir("pdfImg");
            String prefix = String.valueOf(System.currentTimeMillis());
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                BufferedImage image = renderer.renderImage(i, RENDER_SCALE);
                File file = new File(folder, prefix + "_" + (i + 1) + ".png");
                ImageIO.write(image, "png", file);
                imgPathList.add(file.getPath());
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        } finally {
            IOUtil.close(document, in);
        }
        return imgPathList;
    }
}
