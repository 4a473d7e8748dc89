/*
 * A Robolectric shadow that replaces PdfiumCore's methods with plain Java so PDF_Viewer can load a
 * file on the JVM. newDocument reads the whole file, works out a page count and one page size, and
 * stores one Size per page in DOCUMENTS under a fresh PdfDocument. getPageCount and getPageSize
 * read that entry and closeDocument removes it, so both readers need a document that came from
 * newDocument and has not been closed yet. The other methods return fixed or empty answers and
 * never touch DOCUMENTS.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for pdfium's renderer (com.shockwave.pdfium.PdfiumCore, whose native library can't load
 * on the JVM), registered with @Config(shadows = ...) where a test opens PDF_Viewer. It opens a PDF
 * file far enough for the viewer to load it: the page count from the page tree's /Count and each
 * page's /MediaBox; rendering draws nothing, and there are no bookmarks or links.
 */
@Implements(PdfiumCore.class)
public class ShadowPdfiumCore {

    /**
     * Page sizes for each open document, one entry per page. Weak keys let an unclosed document's
     * array be collected once the viewer drops the document. Every access locks the map because
     * WeakHashMap itself is not synchronized.
     */
    private static final Map<PdfDocument, Size[]> DOCUMENTS = new WeakHashMap<>();

    @Implementation
    protected PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (FileInputStream in = new FileInputStream(fd.getFileDescriptor())) {
            in.transferTo(bytes);
        }
        // ISO-8859-1 maps each byte to exactly one char, so binary streams in the file decode
        // without error and the regexes see the PDF keywords as written.
        String text = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        // Matches a page-tree dictionary with /Type /Pages and /Count in either order. [^>]*?
        // stops at the first '>' so both keys come from the same dictionary. Example: "<< /Type
        // /Pages /Kids [3 0 R] /Count 2 >>" sets group 1 to 2, and "<< /Count 5 /Type /Pages >>"
        // sets group 2 to 5. \b keeps /Pages from matching a longer name.
        Matcher count = Pattern.compile("/Type\\s*/Pages\\b[^>]*?/Count\\s+(\\d+)|/Count\\s+(\\d+)[^>]*?/Type\\s*/Pages\\b").matcher(text);
        if (!text.startsWith("%PDF") || !count.find()) throw new IOException("file is not a PDF");
        // Only the first page-tree match in the file is used, and exactly one of the two groups is
        // non-null.
        Size[] pages = new Size[Integer.parseInt(count.group(1) != null ? count.group(1) : count.group(2))];
        Matcher box = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]").matcher(text);
        // The first /MediaBox in the file sizes every page, as upper corner minus lower corner,
        // truncated to int. [0 0 612 792] gives 612x792, and [-10 -10 595.5 842] gives 605x852.
        // With no /MediaBox the default is 612x792.
        Size size = box.find() ? new Size((int) (Double.parseDouble(box.group(3)) - Double.parseDouble(box.group(1))),
                (int) (Double.parseDouble(box.group(4)) - Double.parseDouble(box.group(2)))) : new Size(612, 792);
        Arrays.fill(pages, size);
        try {
            // getDeclaredConstructor also finds a non-public no-arg constructor, and setAccessible
            // lets it be called from here.
            Constructor<PdfDocument> make = PdfDocument.class.getDeclaredConstructor();
            make.setAccessible(true);
            PdfDocument document = make.newInstance();
            synchronized (DOCUMENTS) {
                DOCUMENTS.put(document, pages);
            }
            return document;
        } catch (ReflectiveOperationException e) {
            // A reflection failure surfaces as the IOException that callers of newDocument already
            // handle.
            throw new IOException(e);
        }
    }

    @Implementation
    protected int getPageCount(PdfDocument doc) {
        synchronized (DOCUMENTS) {
            // A document that is unknown here, or already closed, gets null from the map, which
            // throws NullPointerException.
            return DOCUMENTS.get(doc).length;
        }
    }

    @Implementation
    protected Size getPageSize(PdfDocument doc, int index) {
        synchronized (DOCUMENTS) {
            // An index outside 0..count-1 throws ArrayIndexOutOfBoundsException.
            return DOCUMENTS.get(doc)[index];
        }
    }

    @Implementation
    protected long openPage(PdfDocument doc, int index) {
        // The handle is index + 1, so page 0 gets 1. No other method here reads it.
        return index + 1;
    }

    /**
     * The bitmap is left exactly as passed in.
     */
    @Implementation
    protected void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int index, int startX, int startY, int sizeX, int sizeY,
                                    boolean annotations) {
    }

    @Implementation
    protected void closeDocument(PdfDocument doc) {
        synchronized (DOCUMENTS) {
            DOCUMENTS.remove(doc);
        }
    }

    @Implementation
    protected PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        return new PdfDocument.Meta();
    }

    @Implementation
    protected List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        return new ArrayList<>();
    }

    @Implementation
    protected List<PdfDocument.Link> getPageLinks(PdfDocument doc, int index) {
        return new ArrayList<>();
    }

    @Implementation
    protected RectF mapRectToDevice(PdfDocument doc, int index, int startX, int startY, int sizeX, int sizeY, int rotate, RectF rect) {
        // An identity mapping: a copy of the page rectangle is returned unchanged.
        return new RectF(rect);
    }
}
