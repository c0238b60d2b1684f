/*
 * Builds one PDF from a list of images with PDFBox, one page per image, and reports the file's
 * path to a listener. execute calls onStart, then passes the task itself to RxUtil, which runs
 * doBackground and hands the emitted string to accept. createPdf decodes each image, turns it into
 * a deflated RGB image object, adds a page for it and saves only after every image has been
 * placed. One unreadable image or any exception abandons the whole PDF. The empty string carries a
 * failure from doBackground to accept, which turns it back into null for onEnd.
 */
package pdftask;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.blankj.utilcode.util.Utils;
import com.valtaza.pdf.lib.model.IPdfCreateListener;
import com.valtaza.pdf.lib.model.Img2PdfOptions;
import com.valtaza.pdf.lib.model.PdfConst;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.color.PDDeviceRGB;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DeflaterOutputStream;

import stark.common.basic.utils.IOUtil;
import stark.common.basic.utils.RxUtil;

/**
 * Makes one PDF from images (one page each) into outFolder; the listener hears of start and end.
 * The work runs in the background; onStart and onEnd come on the main thread.
 */
public class ImgToPdfTask implements RxUtil.Callback {

    private final Img2PdfOptions mOptions;
    private final String mOutFolder;
    private final IPdfCreateListener mListener;

    public ImgToPdfTask(Img2PdfOptions options, String outFolder, IPdfCreateListener listener) {
        mOptions = options;
        mOutFolder = outFolder;
        mListener = listener;
    }

    /**
     * onStart runs on the caller's thread before the background work begins; a null listener skips
     * both callbacks.
     */
    public void execute() {
        if (mListener != null) {
            mListener.onStart();
        }
        RxUtil.create(this);
    }

    @Override
    public void doBackground(ObservableEmitter emitter) {
        // A stream cannot carry null, so a failure travels as the empty string.
        String path = createPdf();
        emitter.onNext(path == null ? "" : path);
    }

    @Override
    public void accept(Object ret) {
        String path = (String) ret;
        if (mListener != null) {
            // Both arguments come from the empty-string convention: "" gives onEnd(false, null),
            // and a real path gives onEnd(true, path).
            mListener.onEnd(path != null && !path.isEmpty(), path == null || path.isEmpty() ? null : path);
        }
    }

    /** Writes the PDF; returns its path, or null when there is no image or one cannot be read. */
    private String createPdf() {
        // With no images the method returns before any folder or file is created.
        if (mOptions.getImagesUri() == null || mOptions.getImagesUri().isEmpty()) {
            return null;
        }
        File folder = new File(mOutFolder);
        // The result of mkdirs is ignored; a folder that cannot be made shows up as an IOException
        // from save, which the catch below handles.
        folder.mkdirs();
        // The name comes from the options, and saving writes over any file that already has that
        // name.
        File pdfFile = new File(folder, mOptions.getOutFileName() + ".pdf");
        PDDocument document = new PDDocument();
        try {
            for (String image : mOptions.getImagesUri()) {
                Bitmap bitmap = decode(image);
                if (bitmap == null) {
                    // Pages added so far are dropped, because the document is closed in finally
                    // without being saved.
                    return null;
                }
                PDImageXObject xObject = toImageXObject(document, bitmap);
                addPage(document, xObject);
            }
            document.save(pdfFile);
            return pdfFile.getPath();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Removes a partly written file so a failed run leaves no broken PDF behind.
            pdfFile.delete();
            return null;
        } finally {
            // Runs on every path, including the early return for an unreadable image, so the
            // document's resources are always released.
            IOUtil.close(document);
        }
    }

    /** Adds one page holding the image, sized and placed by the options' scale type. */
    private void addPage(PDDocument document, PDImageXObject image) throws IOException {
        // Pixel sizes are used directly as PDF points, so with scale type NONE a 800x600 image
        // gets an 800x600-point page.
        float width = image.getWidth();
        float height = image.getHeight();
        String scaleType = mOptions.getImageScaleType();
        // Every scale type other than NONE uses an A4 page, about 595 x 842 points.
        PDRectangle pageSize = PdfConst.IMAGE_SCALE_TYPE_NONE.equals(scaleType)
                ? new PDRectangle(width, height) : PDRectangle.A4;
        PDPage page = new PDPage(pageSize);
        document.addPage(page);
        float x = 0;
        float y = 0;
        // Unless the aspect-ratio branch below changes them, the image fills the whole page. With
        // NONE that is its natural size; with any other type it is stretched.
        float drawWidth = pageSize.getWidth();
        float drawHeight = pageSize.getHeight();
        if (PdfConst.IMAGE_SCALE_TYPE_ASPECT_RATIO.equals(scaleType)) {
            // Fits the whole image into the page and centres it.
            float scale = Math.min(pageSize.getWidth() / width, pageSize.getHeight() / height);
            drawWidth = width * scale;
            drawHeight = height * scale;
            // Example: a 1000x500 image on A4 gives scale min(595/1000, 842/500) = 0.595, a draw
            // size of 595 x 297.5, x = 0 and y ≈ 272.
            x = (pageSize.getWidth() - drawWidth) / 2;
            y = (pageSize.getHeight() - drawHeight) / 2;
        }
        PDPageContentStream content = new PDPageContentStream(document, page);
        try {
            content.drawImage(image, x, y, drawWidth, drawHeight);
        } finally {
            // The stream must be closed for the page content to be complete before save, so it is
            // closed even if drawImage throws.
            content.close();
        }
    }

    /** The image's RGB pixels (transparent parts over white), deflated, as a PDF image. */
    private static PDImageXObject toImageXObject(PDDocument document, Bitmap bitmap) throws IOException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The pixels are already copied, so the native bitmap memory is freed before the next
        // image is decoded.
        bitmap.recycle();
        ByteArrayOutputStream encoded = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(encoded);
        // One reused buffer holds a row of 3 bytes per pixel (R, G, B, no alpha), matching 8 bits
        // per component in DeviceRGB.
        byte[] row = new byte[width * 3];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = pixels[y * width + x];
                int alpha = Color.alpha(pixel);
                row[x * 3] = (byte) over(Color.red(pixel), alpha);
                row[x * 3 + 1] = (byte) over(Color.green(pixel), alpha);
                row[x * 3 + 2] = (byte) over(Color.blue(pixel), alpha);
            }
            deflater.write(row);
        }
        // Closing finishes the deflate stream; without it the bytes read by toByteArray would be
        // truncated.
        deflater.close();
        // DeflaterOutputStream writes zlib data, which is the format FLATE_DECODE tells PDF
        // readers to expect.
        return new PDImageXObject(document, new ByteArrayInputStream(encoded.toByteArray()),
                COSName.FLATE_DECODE, width, height, 8, PDDeviceRGB.INSTANCE);
    }

    private static int over(int channel, int alpha) {
        // Composites the channel over white with integer division. Alpha 255 keeps the channel,
        // alpha 0 gives 255, and red 200 at alpha 128 gives (25600 + 32385) / 255 = 227.
        return (channel * alpha + 255 * (255 - alpha)) / 255;
    }

    /** Reads an image given as a path or as a Uri string. */
    private static Bitmap decode(String image) throws IOException {
        // Any string containing "://" (content: or file: URIs) goes through the ContentResolver;
        // anything else is opened as a file path.
        InputStream in = image.contains("://")
                ? Utils.getApp().getContentResolver().openInputStream(Uri.parse(image))
                : new FileInputStream(image);
        try {
            // decodeStream returns null for data it cannot decode, and createPdf treats that as
            // failure.
            return BitmapFactory.decodeStream(in);
        } finally {
            IOUtil.close(in);
        }
    }
}
