package pdftask;

import com.itextpdf.kernel.font.PdfFont;
import com.valtaza.pdf.lib.model.PdfUtil;

import io.reactivex.rxjava3.core.ObservableEmitter;

import stark.common.basic.inf.IRetCallback;
import stark.common.basic.utils.RxUtil;

/**
 * Writes a text into a new PDF in the background and hands the PDF's path (null on failure) to
 * the callback.
 */
public final class TextPdfTask implements RxUtil.Callback {

    private final String content;
    private final PdfFont font;
    private final float size;
    private final int color;
    private final IRetCallback<String> callback;

    public TextPdfTask(String content, PdfFont font, float size, int color, IRetCallback<String> callback) {
        this.content = content;
        this.font = font;
        this.size = size;
        this.color = color;
        this.callback = callback;
    }

    @Override
    public void doBackground(ObservableEmitter emitter) {
        String path = PdfUtil.createInBackground(content, font, size, color);
        // A stream cannot carry null, so a failure travels as the empty string.
        emitter.onNext(path == null ? "" : path);
    }

    @Override
    public void accept(Object ret) {
        if (callback != null) {
            String path = (String) ret;
            callback.onResult(path == null || path.isEmpty() ? null : path);
        }
    }
}
