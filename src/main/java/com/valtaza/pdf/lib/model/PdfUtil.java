package com.valtaza.pdf.lib.model;

import android.graphics.Color;
import android.net.Uri;

import androidx.annotation.ColorInt;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.Utils;
import com.itextpdf.kernel.colors.DeviceRgb;
import com.itextpdf.kernel.font.PdfFont;
import com.itextpdf.kernel.font.PdfFontFactory;
import com.itextpdf.kernel.geom.PageSize;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfWriter;
import com.itextpdf.layout.Document;
import com.itextpdf.layout.element.Paragraph;
import com.itextpdf.layout.element.Text;
import com.itextpdf.text.Font;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import pdftask.DocToPdfArgs;
import pdftask.DocToPdfTask;
import pdftask.ImgToPdfTask;
import pdftask.PdfToImgTask;
import pdftask.TextPdfTask;

import stark.common.basic.inf.IRetCallback;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.WorkPathUtil;
import docconvert.DocConverter;

/**
 * Static entry points for PDF work. It can write text to a new PDF, combine images into a PDF,
 * render a PDF to images, and convert a document to PDF. Text goes through the createPdf
 * overloads, which fill in default size, color and font before handing a TextPdfTask to RxUtil.
 * createInBackground writes the file synchronously on the calling thread. The image and document
 * conversions build their task objects and call execute on them. The class keeps no state apart
 * from two constants.
 */
@Keep
public class PdfUtil {

    /**
     * Defaults used by the two-argument createPdf: size 20 and opaque black.
     */
    private static final float DEF_FONT_SIZE = 20f;
    private static final int DEF_FONT_COLOR = Color.parseColor("#000000");

    /**
     * 创建pdf
     *
     * @param content the text
     * @param font    the font
     * @param size    the text size
     * @param color   the text color
     * @return pdf path
     */
    public static String createInBackground(@NonNull String content,
                                            @NonNull PdfFont font,
                                            float size,
                                            @ColorInt int color) {
        String pdfFilePath = null;
        FileOutputStream out = null;
        try {
            // The output path is created before the stream opens, so it is known if cleanup is
            // needed later.
            pdfFilePath = WorkPathUtil.generatePdfFilePath();
            out = new FileOutputStream(pdfFilePath);
            PdfWriter writer = new PdfWriter(out);
            PdfDocument pdfDocument = new PdfDocument(writer);
            // The A4 document is created with immediate flushing enabled, the third argument.
            Document document = new Document(pdfDocument, PageSize.A4, true);
            // Only the RGB channels are kept, so alpha is dropped. For example, 0x80FF0000 gives
            // red 255, green 0, blue 0 and renders as fully opaque red.
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            Text text = new Text(content)
                .setFont(font)
                .setFontSize(size)
                .setFontColor(new DeviceRgb(red, green, blue));
            Paragraph paragraph = new Paragraph(text);
            document.add(paragraph);
            // Closing the layout Document also closes the PdfDocument, the writer and the
            // FileOutputStream, which completes the file.
            document.close();
            return pdfFilePath;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the stream is closed and the partial file is deleted. If the exception
            // happened before the stream opened, out is null and nothing is deleted. Either way
            // the result is null.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
                new File(pdfFilePath).delete();
            }
            return null;
        }
    }

    /**
     * 创建pdf
     *
     * @param content the text
     * @param callback    callback
     */
    public static void createPdf(@NonNull String content, IRetCallback<String> callback) {
        createPdf(content, DEF_FONT_SIZE, DEF_FONT_COLOR, callback);
    }

    /**
     * 创建pdf
     *
     * @param content the text
     */
    public static void createPdf(@NonNull String content, float size, @ColorInt int color, IRetCallback<String> callback) {
        try {
            // Uses the STSong-Light font with the UniGB-UCS2-H encoding, not embedded. If font
            // creation throws IOException, the callback receives null, and a null callback is
            // skipped.
            createPdf(content, PdfFontFactory.createFont("STSong-Light", "UniGB-UCS2-H", false), size, color, callback);
        } catch (IOException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(null);
            }
        }
    }

    /**
     * 创建pdf
     *
     * @param content the text
     */
    public static void createPdf(@NonNull String content, @NonNull PdfFont font, float size, @ColorInt int color, IRetCallback<String> callback) {
        // Work is queued through RxUtil.create, the same way BaseDocSelFragment starts
        // DocLoadTask.
        TextPdfTask task = new TextPdfTask(content, font, size, color, callback);
        RxUtil.create(task);
    }

    /**
     * img2pdf
     */
    public static void img2Pdf(@NonNull List<String> imagesUri, IPdfCreateListener listener) {
        // The default name is "Tmp_" followed by the current epoch milliseconds. Two calls within
        // the same millisecond therefore produce the same name.
        img2Pdf(imagesUri, "Tmp_" + System.currentTimeMillis(), listener);
    }

    /**
     * img2pdf
     */
    public static void img2Pdf(@NonNull List<String> imagesUri, String outFileName, IPdfCreateListener listener) {
        // Builds options from the URIs and name and writes the result into getPdfFolder.
        Img2PdfOptions options = new Img2PdfOptions();
        options.setImagesUri(imagesUri);
        options.setOutFileName(outFileName);
        img2Pdf(options, getPdfFolder(), listener);
    }

    public static void img2Pdf(Img2PdfOptions options, String outFolder, IPdfCreateListener listener) {
        // Unlike the text path, this task starts with its own execute call instead of going
        // through RxUtil.
        new ImgToPdfTask(options, outFolder, listener).execute();
    }

    /**
     * 获取用于存pdf文件的文件夹
     */
    public static String getPdfFolder() {
        // PDFs go under the path from PathUtils.getFilesPathExternalFirst() with "/work/pdf" appended.
        return PathUtils.getFilesPathExternalFirst() + "/work/pdf";
    }

    /**
     * pdf2img
     */
    public static void pdf2Img(@NonNull Uri pdfUri, IPdf2ImgListener listener) {
        // The conversion task is started directly, and results are sent to the listener.
        new PdfToImgTask(pdfUri, listener).execute();
    }

    /**
     * pdf2img
     */
    public static void pdf2Img(@NonNull String pdfPath, IPdf2ImgListener listener) {
        // The path is turned into a Uri with UriUtils.file2Uri before delegating.
        pdf2Img(UriUtils.file2Uri(new File(pdfPath)), listener);
    }

    private static void doc2Pdf(@NonNull Uri docUri, IText2PdfListener listener) {
        Font.FontFamily.valueOf("TIMES_ROMAN");
        String imageScaleType = PdfConst.IMAGE_SCALE_TYPE_ASPECT_RATIO;
        // Passes a null file name into DocToPdfArgs. The overload below passes the caller's name
        // instead.
        doc2Pdf(new DocToPdfArgs(null, docUri), listener);
    }

    private static void doc2Pdf(@NonNull Uri docUri, String pdfFileName, IText2PdfListener listener) {
        Font.FontFamily.valueOf("TIMES_ROMAN");
        String imageScaleType = PdfConst.IMAGE_SCALE_TYPE_ASPECT_RATIO;
        doc2Pdf(new DocToPdfArgs(pdfFileName, docUri), listener);
    }

    private static void doc2Pdf(@NonNull DocToPdfArgs docToPdfArgs, IText2PdfListener listener) {
        // Each call builds a new converter from Utils.getApp() and a new task.
        DocConverter converter = new DocConverter(Utils.getApp());
        new DocToPdfTask(converter, docToPdfArgs, listener).execute();
    }
}
