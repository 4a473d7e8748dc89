/*
 * Serializes a Document into PDF syntax in memory, then hands the collected objects to a trailer
 * that writes them to the output stream. draw() drives the run. It writes the version header
 * directly. It then lets the catalog, page tree, pages, trailer data, resources and optional
 * security dictionary write themselves back through this writer's token methods. Each object is
 * bracketed by writeBeginObject and writeEndObject; in between, bytes build up in a chain of
 * growing buffers and are cut into raw, reference and stream segments attached to the current
 * ObjectTable entry. The pageOffset stamped at writeBeginObject, with the orders set in
 * writePages, records each object's phase, and needsSpace decides whether a separator must come
 * before the next token.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.EmptyDocumentException;
import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.PageList;
import com.dravomex.dynamicpdf.PdfVersion;
import com.dravomex.dynamicpdf.Security;
import com.dravomex.dynamicpdf.cryptography.Aes128Security;
import com.dravomex.dynamicpdf.cryptography.Aes256Security;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;

public class PdfDocumentWriter extends DocumentWriter {
    /**
     * Next free index in buffer; every token method advances it and relies on ensureCapacity
     * having reserved the room first.
     */
    int bufferPos;
    /**
     * Start of the bytes in buffer not yet recorded as a RawSegment; addRawSegment moves it up to
     * bufferPos and ensureCapacity resets it to 0 with each new buffer.
     */
    int segmentStart;
    /**
     * Taken from the document in the constructor; when null, draw creates no encrypter and
     * writeSecurity writes nothing.
     */
    Security security;

    /**
     * Repeating key for decodeString: character i is XOR-ed with entry i modulo 5.
     */
    private static final int[] actions = { 0x5d, 0x26, 0x53, 0x11, 0x6 };

    private static String[] errorMessages; 
    
    static {
        // Each message is built once per class load through toXorChars and decodeString. Entries 0
        // and 1 are read by getPageObject, 2 by draw, 3 by the documentId field, 4 by
        // writeNumber(float) and 5 by writeName(byte, int).
        String[] messages = {
                decodeString(toXorChars("")),
                decodeString(toXorChars("")),
                decodeString(toXorChars("")),
                decodeString(toXorChars("")),
                decodeString(toXorChars("")),
                decodeString(toXorChars(""))
            };
  
        errorMessages = messages;       
    }
    private ResourceList resources; 
    /**
     * Object number of the first page, one past the page-tree nodes counted in draw; page n lives
     * at firstPageObject + n - 1.
     */
    private int firstPageObject;
    /**
     * Number the next object receives: writeBeginObject uses it and writeEndObject increments it,
     * so objects are numbered in the order they are written.
     */
    private int objectNumber = 0;
    /**
     * Set after tokens such as names, numbers, strings and booleans, so the next number, boolean,
     * null or reference is preceded by a space; brackets and dictionary markers clear it because
     * they already delimit.
     */
    boolean needsSpace = false;
    /**
     * Entry of the object being written, non-null only between writeBeginObject and
     * writeEndObject; every method that adds segments dereferences it.
     */
    LinearizedObjectEntry currentObject = null;
    /**
     * Entry of the object most recently closed, read by writePages to add each page's final object
     * to the xref table.
     */
    private LinearizedObjectEntry lastObject = null;
    /**
     * Order stamped onto each entry in writeBeginObject; draw switches it between
     * Integer.MAX_VALUE - 2 and Integer.MAX_VALUE - 1 to mark which phase an object belongs to.
     */
    private int pageOffset = Integer.MIN_VALUE;
    /**
     * Base flags given to each new entry; stream writers later OR in 0x80.
     */
    private byte generation = 0;
    /**
     * Built once per writer from a message-table entry followed by the current time in
     * milliseconds; its bytes become idBytes, from which draw obtains the encrypter.
     */
    private String documentId = errorMessages[3] + System.currentTimeMillis();
    private byte[] idBytes = documentId.getBytes();
    /**
     * Filled buffers retired by ensureCapacity, with their used lengths in bufferLengths and their
     * number in bufferCount; segments keep pointing into these arrays, so a retired buffer is
     * never written again.
     */
    private byte[][] buffers = new byte[3][];
    private int[] bufferLengths = new int[3];
    private int bufferCount = 0;
    private static final int BLOCK_SIZE = 4096;
    private static final int MAX_BLOCK_SIZE = 4096;
    byte[] buffer = new byte[BLOCK_SIZE];
    /**
     * Size of the next buffer ensureCapacity allocates; it starts at two blocks and grows by one
     * block per rollover.
     */
    private int bufferSize = BLOCK_SIZE * 2;
    /**
     * Bytes of stream data attached as segments rather than copied into buffer; encrypted streams
     * are counted at their padded size.
     */
    int streamBytes = 0;
    /**
     * Sum of allocated buffer sizes, starting with the first 4096-byte buffer; getStreamLength
     * adds streamBytes to it.
     */
    private int totalBytes = BLOCK_SIZE;
    /**
     * Created by writePages, so it stays null until the pages have been written.
     */
    private XrefTable xref = null;
    private OutputStream output;
    private Encrypter encrypter;
    private ObjectTable objectTable;
    /**
     * Both stay -1 until draw sets them: the catalog number right after the pages are written, and
     * the encrypt number when a security dictionary is written.
     */
    private int catalogObjectNumber = -1;
    private int encryptObjectNumber = -1;

    /**
     * Security and the page count used to size the ObjectTable are read once here, from the
     * document as it is when the writer is built.
     */
    public PdfDocumentWriter(OutputStream output, Document doc) {
        super(doc);
        this.output = output;
        this.security = doc.getSecurity();
        objectTable = new ObjectTable(getDocument().getPages().size());
    }

    /**
     * Writes the high nibble, then the low one, so 0xA5 becomes a5; masking with 0x0F keeps sign
     * extension of negative bytes out of the high digit.
     */
    private void writeHexByte(byte value) {
        writeHexDigit((byte) ((value >> 4) & 0x0F));
        writeHexDigit((byte) (value & 0x0F));
    }

    /**
     * Escapes parentheses and backslash with a leading backslash and writes carriage return as \r,
     * copying other characters as their low byte; reserving two bytes per character covers every
     * character being escaped.
     */
    private void writeEscapedString(String string) {
        boolean skipChecks = LinearizedObjectEntry.skipChecks;
        int length = string.length();
        ensureCapacity(length * 2);
        int counter = 0;

        // The do-while body runs once per character; this guard keeps it from running on an empty
        // string.
        if (skipChecks || counter < length) {
            do {
                byte next = (byte) string.charAt(counter);

                switch (next) {
                    case '(':
                    case ')':
                    case '\\': {
                        buffer[bufferPos++] = '\\';
                        buffer[bufferPos++] = next;
                        break;
                    }

                    case '\r': {
                        buffer[bufferPos++] = '\\';
                        buffer[bufferPos++] = 'r';
                        break;
                    }

                    default:
                        buffer[bufferPos++] = next;
                }
            } while (++counter < length);
        }
    }

    /**
     * Emits the bytes as a hex string between angle brackets, two lowercase digits per byte, so
     * {0x01, 0xFF} becomes <01ff>; it clears needsSpace because the closing > already delimits.
     */
    private void writeHexString(byte[] bytes) {
        boolean skipChecks = LinearizedObjectEntry.skipChecks;
        ensureCapacity(bytes.length * 2 + 2);
        int counter = 0;
        buffer[bufferPos++] = '<';

        if (skipChecks || counter < bytes.length) {
            do {
                byte value = bytes[counter];
                writeHexByte(value);
            } while (++counter < bytes.length);
        }

        buffer[bufferPos++] = '>';
        needsSpace = false;
    }

    /**
     * Takes only 0 to 15: 0 to 9 map to '0' to '9' and 10 to 15 to 'a' to 'f'. It checks no
     * capacity; writeHexString reserves the room.
     */
    private void writeHexDigit(byte digit) {
        if (digit < 10) {
            buffer[bufferPos++] = (byte) ('0' + digit);
        } else {
            buffer[bufferPos++] = (byte) ('a' + digit - 10);
        }
    }

    /**
     * Copies each character's low byte with no escaping, so callers must supply text already valid
     * where it is written.
     */
    private void writeRawString(String string) {
        boolean skipChecks = LinearizedObjectEntry.skipChecks;
        int length = string.length();
        ensureCapacity(length);
        int counter = 0;

        if (skipChecks || counter < length) {
            do {
                buffer[bufferPos++] = (byte) string.charAt(counter);
            } while (++counter < length);
        }
    }

    /**
     * Returns one byte per character by keeping only the low eight bits, so characters above 255
     * lose their high byte.
     */
    private byte[] toBytes(String string) {
        boolean skipChecks = LinearizedObjectEntry.skipChecks;
        byte[] bytes = new byte[string.length()];
        int counter = 0;

        if (skipChecks || counter < bytes.length) {
            do {
                bytes[counter] = (byte) string.charAt(counter);
            } while (++counter < bytes.length);
        }

        return bytes;
    }

    /**
     * Writes every page in order. Parent numbers start at 1 for 16 or fewer pages. Otherwise they
     * start at 2 and advance after every 16th page, so in a 40-page document pages 1 to 16 get 2,
     * pages 17 to 32 get 3 and pages 33 to 40 get 4.
     */
    private void writePages(int nextObjectNumber) {
        int parentObject;
        int pagesWritten = 0;
        int pageCount = getDocument().getPages().size();
        xref = new XrefTable(pageCount);
        boolean hasSections = getDocument().getSections().getCount() != 0;
        int pageObject = firstPageObject;

        if (getDocument().getPages().size() > 16) {
            parentObject = 2;
        } else {
            parentObject = 1;
        }

        // Pages after the first get orders rising by one from Integer.MIN_VALUE, while the first
        // page gets Integer.MAX_VALUE, which sets it apart from the rest.
        int order = Integer.MIN_VALUE;
        int sectionPageNumber = 1;

        // With no pages the loop is skipped and xref stays an empty table.
        if (pagesWritten >= getDocument().getPages().size()) {
            return;
        }

        do {
            // When a new section begins at this page, numbering restarts at that section's
            // starting page number; otherwise it continues from the previous page.
            if (hasSections && advanceSection(pagesWritten)) {
                sectionPageNumber = getCurrentSection().getStartingPageNumber();
            }

            pagesWritten++;
            // The page gets the object number it will start at before it draws, so its objects
            // follow on from objectNumber.
            getDocument().getPages().getPage(pagesWritten - 1).setObjectNumber(objectNumber);
            getDocument().getPages().getPage(pagesWritten - 1).draw(this, parentObject, pagesWritten, sectionPageNumber);
            // lastObject is the final object the page's draw closed, and it becomes that page's
            // xref entry.
            xref.add(lastObject);

            if (pagesWritten == 1) {
                objectTable.getEntry(pageObject++).setOrder(Integer.MAX_VALUE);
            } else {
                objectTable.getEntry(pageObject++).setOrder(order);
                order++;
            }

            // Tells the resource list the page is finished before the next page is drawn.
            resources.endPage();
            sectionPageNumber++;

            if (pagesWritten % 16 == 0) {
                parentObject++;
            }
        } while (pagesWritten < getDocument().getPages().size());
    }

    /**
     * Writes value as exactly ten zero-padded decimal digits, so 1234 becomes 0000001234, followed
     * by the text__00000_n_ bytes; it assumes a non-negative value below 10000000000.
     */
    private void writeXrefOffset(int value) {
        ensureCapacity(10);
        int digit = 1000000000;

        do {
            byte number = (byte) (value / digit);
            buffer[bufferPos++] = (byte) ('0' + number);
            value -= number * digit;
            digit /= 10;
        } while (digit >= 1);

        write(text__00000_n_);
    }

    /**
     * Recomputes byte ranges for each section entry from its object's offset. The start is offset
     * + digit count of the object number + 18, and the end is start + entry length + 10. For
     * object 12 at offset 1000 with length 50 that gives 1020 and 1080. draw calls it after
     * buildTrailer, and only when section entries exist.
     */
    private void updateLengths() {
        boolean skipChecks = LinearizedObjectEntry.skipChecks;
        XrefEntry[] entries = getSectionEntries();
        int len = 0;

        if (skipChecks || len < entries.length) {
            do {
                LinearizedObjectEntry entry = objectTable.getEntry(entries[len].getObjectNumber());
                int length =
                    entry.getOffset()
                    + Integer.toString(entry.getObjectNumber()).length()
                    + 18;
                entries[len].setStartOffset(length);
                length += entries[len].getLength() + 9 + 1;
                entries[len].setEndOffset(length);
            } while (++len < entries.length);
        }
    }

    private void writeSpace() {
        ensureCapacity(1);
        buffer[bufferPos++] = ' ';
    }

    private void writeNewline() {
        ensureCapacity(1);
        buffer[bufferPos++] = '\n';
    }

    /**
     * Inserts a single space only when the previous token set needsSpace, so nothing is added
     * after delimiter tokens.
     */
    private void writeSpaceIfNeeded() {
        if (needsSpace) {
            writeSpace();
        }
    }

    /**
     * Writes the encryption dictionary as one more object, recording its number in
     * encryptObjectNumber before the object begins; with no security nothing is written and the
     * number stays -1.
     */
    private void writeSecurity() {
        if (security != null) {
            setEncryptObjectNumber(objectNumber);
            writeBeginObject();
            security.draw(this, encrypter);
            writeEndObject();
        }
    }

    /**
     * XORs each character in place with the repeating actions key and interns the result; the
     * array passed in is changed.
     */
    private static String decodeString(char[] chars) {
        int end = chars.length;

        for (int i = 0; end > i; i++) {
            chars[i] ^= actions[i % actions.length];
        }

        return new String(chars).intern();
    }

    /**
     * Returns the characters of value; a one-character array first has its only character XOR-ed
     * with 6.
     */
    private static char[] toXorChars(String value) {
        char[] st = value.toCharArray();

        if (st.length < 2) {
            st[0] ^= 0x6;
        }

        return st;
    }

    byte getGeneration() {
        return generation;
    }

    /**
     * Looks up the entry stored under the catalog object number, so it only gives a real entry
     * after draw has set that number.
     */
    LinearizedObjectEntry getPageObjectEntry() {
        return objectTable.getEntry(getRootObjectNumber());
    }

    LinearizedObjectEntry getRootObject() {
        return objectTable.getEntry(0);
    }

    /**
     * Returns null for a document without pages, since getSectionObjectNumber is then -1.
     */
    LinearizedObjectEntry getSectionObject() {
        if (getSectionObjectNumber() < 0)
            return null;
        return objectTable.getEntry(getSectionObjectNumber());
    }

    byte[] getIdBytes() {
        return idBytes;
    }

    XrefTable getXref() {
        return xref;
    }

    public ObjectTable getObjectTable() {
        return objectTable;
    }

    void setCatalogObjectNumber(int value) {
        catalogObjectNumber = value;
    }

    /**
     * Gets the object number of the catalog, the root of the document.
     */
    int getRootObjectNumber() {
        return catalogObjectNumber;
    }

    void setEncryptObjectNumber(int value) {
        encryptObjectNumber = value;
    }

    int getEncryptObjectNumber() {
        return encryptObjectNumber;
    }

    /**
     * Gets the entries of the last objects of the pages.
     */
    XrefEntry[] getSectionEntries() {
        return xref == null ? null : xref.getEntries();
    }

    /**
     * Gets the object number of the first page, where the first page section starts; -1 without pages.
     */
    int getSectionObjectNumber() {
        return getDocument().getPages().size() > 0 ? firstPageObject : -1;
    }

    /**
     * Appends one byte without touching needsSpace, so any separator around it is left to the
     * caller.
     */
    @Override
    public void writeRawByte(byte value) {
        ensureCapacity(1);

        buffer[bufferPos++] = value;
    }

    /**
     * Writes a length, grown to its encrypted size when AES security with padding is in use: one
     * extra 16-byte block plus padding up to the next multiple of 16. So 20 becomes 48, and 32
     * becomes 64 because an aligned length still gains a full padding block. Other or absent
     * security writes the value unchanged.
     */
    @Override
    public void writeInt(int value) {
        Security local = this.security;

        if ((!(local instanceof Aes128Security)) &&
                (!(local instanceof Aes256Security))) {
            writeNumber(value);
        } else if (security.hasNoPadding()) {
            writeNumber(value);
        } else {
            writeNumber(value + 16 + (16 - value % 16));
        }
    }

    /**
     * Writes a literal string in parentheses with the escapes of writeEscapedString, then sets
     * needsSpace.
     */
    @Override
    public void writeString(String value) {
        ensureCapacity(value.length() + 2);

        buffer[bufferPos++] = '(';
        writeEscapedString(value);
        buffer[bufferPos++] = ')';

        needsSpace = true;
    }

    /**
     * Copies the bytes between parentheses as they are, with no escaping.
     */
    @Override
    public void writeBytes(byte[] value) {
        ensureCapacity(value.length + 2);
        byte[] local = buffer;

        local[bufferPos++] = '(';
        System.arraycopy(value, 0, local, bufferPos, value.length);
        bufferPos += value.length;
        buffer[bufferPos++] = ')';

        needsSpace = true;
    }

    @Override
    public void writeBytesOffset(byte[] value, int length) {
        writeBytesRange(value, 0, length);
    }

    /**
     * Marks the current object as carrying stream data with flag 0x80 and counts length in
     * streamBytes. It then closes the pending raw bytes and attaches the range as its own segment,
     * so the bytes are not copied into buffer.
     */
    @Override
    public void writeBytesRange(byte[] value, int offset, int length) {
        currentObject.setFlags(
                (byte) (currentObject.getFlags() | 0x80));

        streamBytes += length;
        addRawSegment();
        currentObject.getSegments().add(new BytesSegment(value, offset, length));
    }

    /**
     * Writes a literal string that starts with the bytes 254 and 255, then two escaped bytes per
     * input byte: the byte shifted right by eight, then the byte itself. Reserving four bytes per
     * input byte covers both output bytes being escaped.
     */
    @Override
    public void writeTextBytes(byte[] value, boolean useUnicode) {
        boolean skipChecks = LinearizedObjectEntry.skipChecks;
        ensureCapacity(value.length * 4 + 4);
        byte[] local = buffer;

        local[bufferPos++] = '(';

        local[bufferPos++] = (byte) 254;
        local[bufferPos++] = (byte) 255;

        int i = 0;

        if (skipChecks || i < value.length) {
            do {
                writeEscapedByte((byte) (value[i] >> 8));
                writeEscapedByte(value[i]);
            } while (++i < value.length);
        }

        local = buffer;
        local[bufferPos++] = ')';

        needsSpace = false;
    }

    /**
     * Records the buffer bytes written since segmentStart as a RawSegment of the current object;
     * an empty range adds nothing. It is called before any other segment is added, so an object's
     * parts stay in write order.
     */
    public void addRawSegment() {
        int count = bufferPos - segmentStart;

        if (segmentStart != bufferPos) {
            currentObject.getSegments().add(new RawSegment(buffer, segmentStart, count));
            segmentStart = bufferPos;
        }
    }

    /**
     * Delegates to the encrypted-stream path, starting at offset 0.
     */
    @Override
    public void writeBytesFrom(byte[] bytes, int length) {
        writeStreamWithEncryption(bytes, 0, length);
    }

    /**
     * Escapes parentheses, backslash and the control characters \b, \f, \n, \r and \t with a
     * backslash, and emits other bytes as they are. It checks no capacity, so callers reserve two
     * bytes per byte written.
     */
    void writeEscapedByte(byte value) {
        boolean skipChecks = LinearizedObjectEntry.skipChecks;

        switch (value) {
            case '(':
            case ')':
                buffer[bufferPos++] = '\\';
                buffer[bufferPos++] = value;

                if (skipChecks) {
                    break;
                }

                return;
            case '\\':
                buffer[bufferPos++] = '\\';
                buffer[bufferPos++] = '\\';

                if (skipChecks) {
                    break;
                }

                return;
            case '\b':
                buffer[bufferPos++] = '\\';
                buffer[bufferPos++] = 'b';

                if (skipChecks) {
                    break;
                }

                return;
            case '\f':
                buffer[bufferPos++] = '\\';
                buffer[bufferPos++] = 'f';

                if (skipChecks) {
                    break;
                }

                return;
            case '\n':
                buffer[bufferPos++] = '\\';
                buffer[bufferPos++] = 'n';

                if (skipChecks) {
                    break;
                }

                return;
            case '\r':
                buffer[bufferPos++] = '\\';
                buffer[bufferPos++] = 'r';

                if (skipChecks) {
                    break;
                }

                return;
            case '\t':
                buffer[bufferPos++] = '\\';
                buffer[bufferPos++] = 't';

                if (skipChecks) {
                    break;
                }

                return;
            default:
                buffer[bufferPos++] = value;
        }
    }

    /**
     * Runs one full write. It sets up encryption when security is present, numbers the pages after
     * the page-tree nodes and registers linked pages, and writes the version header straight to
     * output. It then draws everything else into segments before the trailer is written. The steps
     * keep this order because later ones read numbers fixed earlier, such as firstPageObject,
     * which writePages and getPageObject use.
     */
    @Override
    public void draw() {
        boolean skipChecks = LinearizedObjectEntry.skipChecks;

        if (security != null) {
            // A license requirement of 3 is checked before the encrypter is created from idBytes.
            getDocument().requireLicense(3);
            encrypter = security.getEncrypter(idBytes);
        }

        int i = 0;
        PageList pageList = getDocument().getPages();
        // Page-tree nodes take the object numbers before the pages, so with 3 tree nodes the first
        // page is object 4.
        firstPageObject = pageList.countTreeNodes() + 1;

        if (skipChecks || i < pageList.size()) {
            do {
                // Only pages that are link targets are registered, each under the object number it
                // will receive.
                if (pageList.getPage(i).getLinkTarget() != null) {
                    registerPageIndex(pageList.getPage(i), firstPageObject + i);
                }
            } while (++i < pageList.size());
        }

        try {
            // The header bytes go directly to output, ahead of everything the trailer writes
            // later; an unrecognised version falls back to the 1.4 header.
            switch (getDocument().getPdfVersion().getValue()) {
                case PdfVersion.VAR_v1_3:
                    output.write(text_pdf_1_3_header, 0, text_pdf_1_3_header.length);
                    break;

                case PdfVersion.VAR_v1_4:
                    output.write(text_pdf_1_4_header, 0, text_pdf_1_4_header.length);
                    break;

                case PdfVersion.VAR_v1_5:
                    output.write(text_pdf_1_5_header, 0, text_pdf_1_5_header.length);
                    break;

                case PdfVersion.VAR_v1_6:
                    output.write(text_pdf_1_6_header, 0, text_pdf_1_6_header.length);
                    break;

                case PdfVersion.VAR_v1_7:
                    output.write(text_pdf_1_7_header, 0, text_pdf_1_7_header.length);
                    break;

                default:
                    output.write(text_pdf_1_4_header, 0, text_pdf_1_4_header.length);
            }
        } catch (IOException ex) {
            throw new GeneratorException(
                    errorMessages[2] + ex);
        }

        // nextObjectNumber is firstPageObject + page count + 1 and seeds the ResourceList, and the
        // page tree receives nextObjectNumber - 2. With 3 tree nodes and 5 pages, the pages are
        // objects 4 to 8, the seed is 10 and the tree gets 8.
        int nextObjectNumber = firstPageObject + getDocument().getPages().size() + 1;
        resources = new ResourceList(nextObjectNumber, getDocument().getPages().size());
        // Each pageOffset assignment sets the order writeBeginObject stamps on the objects of the
        // next step: Integer.MAX_VALUE - 2 for catalog, page tree and resources, and
        // Integer.MAX_VALUE - 1 for the trailer-side data and security.
        pageOffset = Integer.MAX_VALUE - 2;
        getDocument().writeCatalog(this);
        pageList.drawPageTree(this, firstPageObject, nextObjectNumber - 2);
        pageOffset = Integer.MAX_VALUE - 2;
        writePages(nextObjectNumber);
        pageOffset = Integer.MAX_VALUE - 1;
        // The catalog number is taken from objectNumber after the pages, which is the number the
        // next object written receives.
        setCatalogObjectNumber(objectNumber);
        getDocument().writeTrailer(this);
        writeResourceList(resources);
        pageOffset = Integer.MAX_VALUE - 2;
        resources.draw(this);
        // xref is completed after all resources are drawn and before buildTrailer runs.
        xref.complete();
        pageOffset = Integer.MAX_VALUE - 1;
        writeSecurity();

        Trailer trailer = objectTable.buildTrailer(this);

        if (getSectionEntries() != null && getSectionEntries().length > 0) {
            updateLengths();
        }

        // Within draw, this is the only write to output after the header.
        trailer.writeTo(output);
    }

    /**
     * Appends without a capacity check; the caller must have reserved the byte.
     */
    void writeByte(byte value) {
        buffer[bufferPos++] = value;
    }

    public void setGeneration(byte code) {
        generation = code;
    }

    @Override
    public int getObjectNumber() {
        return objectNumber;
    }

    /**
     * Number an object will get increment objects from now, provided nothing else is opened in
     * between.
     */
    @Override
    public int getObjectNumber(int increment) {
        return objectNumber + increment;
    }

    /**
     * Maps a 1-based page number to its object number: with firstPageObject 5, page 3 is object 7.
     * Out-of-range numbers raise GeneratorException, or EmptyDocumentException when the document
     * has no pages.
     */
    @Override
    public int getPageObject(int number) {
        if (number > getDocument().getPages().size() || number < 1) {
            if (getDocument().getPages().size() > 0) {
                throw new GeneratorException(errorMessages[1]);
            }

            throw new EmptyDocumentException(errorMessages[0]);
        }

        return firstPageObject + (number - 1);
    }

    @Override
    public DocumentResourceList getResources() {
        return resources;
    }

    @Override
    public int getObjectCount() {
        return 1;
    }

    /**
     * Counts the bytes already in output plus the used part of the current buffer; retired buffers
     * are not included. A non-null output must be a ByteArrayOutputStream for the cast to succeed.
     */
    @Override
    public int getTrailerOffset() {
        int results = bufferPos;

        if (output != null) {
            results += ((ByteArrayOutputStream) output).size();
        }

        return results;
    }

    /**
     * Guarantees length free bytes at bufferPos by starting a fresh buffer instead of growing the
     * current one, so bytes already used by segments keep pointing at valid arrays. Pending raw
     * bytes of the open object are recorded first. The full buffer and its used length are then
     * stored, the storage arrays tripling when full (3, 9, 27). The new buffer has bufferSize
     * bytes, or length bytes if that is larger. bufferSize then grows by 4096, so buffers run
     * 8192, 12288, 16384 and so on.
     */
    void ensureCapacity(int length) {
        boolean skipChecks = LinearizedObjectEntry.skipChecks;

        if (bufferPos + length > buffer.length) {
            if (currentObject != null) {
                addRawSegment();
            }

            if (bufferCount == buffers.length) {
                byte[][] newBuffers = new byte[buffers.length * 3][];
                int[] newLengths = new int[buffers.length * 3];
                System.arraycopy(buffers, 0, newBuffers, 0, buffers.length);
                System.arraycopy(
                        bufferLengths,
                        0,
                        newLengths,
                        0,
                        bufferLengths.length);
                buffers = newBuffers;
                bufferLengths = newLengths;
            }

            buffers[bufferCount] = buffer;
            bufferLengths[bufferCount++] = bufferPos;

            if (bufferSize < length) {
                buffer = new byte[length];

                if (skipChecks) {
                    buffer = new byte[bufferSize];
                }
            } else {
                buffer = new byte[bufferSize];
            }

            segmentStart = bufferPos = 0;
            totalBytes += buffer.length;
            bufferSize += BLOCK_SIZE;
        }
    }

    /**
     * Writes a non-negative int in decimal, with no sign, separator or needsSpace change. Below
     * 10000 the starting place is the exact leading one; values up to 999999 start at place
     * 100000, and larger ones at 1000000000.
     */
    void writeIntegerNumber(int value) {
        boolean skipChecks = LinearizedObjectEntry.skipChecks;
        int digit = 10;
        ensureCapacity(10);

        if (value < 10 && !skipChecks) {
            digit = 1;
        } else if (value < 100 && !skipChecks) {
            digit = 10;
        } else if (value < 1000 && !skipChecks) {
            digit = 100;
        } else if (value < 10000 && !skipChecks) {
            digit = 1000;
        } else if (value < 1000000) {
            digit = 100000;

            if (skipChecks) {
                digit = 1000000000;
            }
        } else {
            digit = 1000000000;
        }

        // Leading zeros are skipped until the first nonzero digit; after it, zeros are written,
        // and a value of 0 falls through to the single 0 below.
        boolean nonZero = false;

        do {
            byte number = (byte) (value / digit);

            if (nonZero || number > 0) {
                nonZero = true;
                buffer[bufferPos++] = (byte) ('0' + number);
            }

            value -= number * digit;
            digit /= 10;
        } while (digit >= 1);

        if (!nonZero) {
            buffer[bufferPos++] = '0';
        }
    }

    /**
     * Lets drawing code choose the order stamped on the objects it opens next.
     */
    public void setPageOffset(int value) {
        pageOffset = value;
    }

    /**
     * Appends the literal true with no separator handling.
     */
    @Override
    public void finish() {
        ensureCapacity(4);
        byte[] local = buffer;
        local[bufferPos++] = 't';
        local[bufferPos++] = 'r';
        local[bufferPos++] = 'u';
        local[bufferPos++] = 'e';
    }

    /**
     * Index in the current buffer only; it returns to 0 whenever ensureCapacity starts a new
     * buffer.
     */
    int getPosition() {
        return bufferPos;
    }

    /**
     * Returns the current buffer, which ensureCapacity may replace on the next write.
     */
    byte[] getBuffer() {
        return buffer;
    }

    /**
     * Raw copy; the write overloads leave needsSpace unchanged.
     */
    @Override
    public void write(byte[] bytes) {
        ensureCapacity(bytes.length);
        System.arraycopy(bytes, 0, buffer, bufferPos, bytes.length);
        bufferPos += bytes.length;
    }

    @Override
    public void write(byte[] bytes, int length) {
        ensureCapacity(length);
        System.arraycopy(bytes, 0, buffer, bufferPos, length);
        bufferPos += length;
    }

    @Override
    public void write(byte[] bytes, int offset, int length) {
        ensureCapacity(length);
        System.arraycopy(bytes, offset, buffer, bufferPos, length);
        bufferPos += length;
    }

    @Override
    public void writeArrayClose() {
        ensureCapacity(1);
        buffer[bufferPos++] = (byte) (']');
        needsSpace = false;
    }

    @Override
    public void writeArrayOpen() {
        ensureCapacity(1);
        buffer[bufferPos++] = '[';
        needsSpace = false;
    }

    /**
     * Opens an object: obtains the entry for objectNumber and stamps the current pageOffset as its
     * order and generation as its flags. Each call must be paired with writeEndObject, which
     * advances the number.
     */
    @Override
    public int writeBeginObject() {
        currentObject = objectTable.obtainEntry(objectNumber);
        currentObject.setOrder(pageOffset);
        currentObject.setFlags(generation);
        needsSpace = false;

        return objectNumber;
    }

    /**
     * Writes true or false after any needed separator.
     */
    @Override
    public void writeBoolean(boolean value) {
        writeSpaceIfNeeded();

        if (value) {
            ensureCapacity(4);
            System.arraycopy(text_true, 0, buffer, bufferPos, text_true.length);
            bufferPos += 4;

            if (LinearizedObjectEntry.skipChecks) {
                ensureCapacity(5);
                System.arraycopy(
                        text_false,
                        0,
                        buffer,
                        bufferPos,
                        text_false.length);
                bufferPos += 5;
            }
        } else {
            ensureCapacity(5);
            System.arraycopy(text_false, 0, buffer, bufferPos, text_false.length);
            bufferPos += 5;
        }

        needsSpace = true;
    }

    @Override
    public void writeDictionaryClose() {
        ensureCapacity(2);
        byte[] local = buffer;
        local[bufferPos++] = '>';
        local[bufferPos++] = '>';
        needsSpace = false;
    }

    @Override
    public void writeDictionaryOpen() {
        ensureCapacity(2);
        byte[] local = buffer;
        local[bufferPos++] = '<';
        local[bufferPos++] = '<';
        needsSpace = false;
    }

    /**
     * Closes the object: flushes its pending raw bytes into a segment, keeps it as lastObject and
     * moves objectNumber on by one.
     */
    @Override
    public void writeEndObject() {
        addRawSegment();
        lastObject = currentObject;
        currentObject = null;
        objectNumber++;
    }

    /**
     * Writes a one-byte name such as /F; the leading / delimits, so no separator is written before
     * it.
     */
    @Override
    public void writeName(byte value) {
        ensureCapacity(2);

        buffer[bufferPos++] = '/';
        buffer[bufferPos++] = value;

        needsSpace = true;
    }

    /**
     * Writes a name made of one byte followed by count in decimal, so ('F', 12) gives /F12 and
     * ('F', 0) gives /F0. Only eight digit places are scanned, so counts of 100000000 or more
     * raise GeneratorException; the 12 reserved bytes cover the slash, the letter and eight
     * digits.
     */
    @Override
    public void writeName(byte value, int count) {
        ensureCapacity(12);

        buffer[bufferPos++] = '/';
        buffer[bufferPos++] = value;

        boolean nonZero = false;
        int digit = 10000000;

        if (count >= 100000000) {
            throw new GeneratorException(errorMessages[5]);
        }

        do {
            byte number = (byte) (count / digit);

            if (nonZero || number > 0) {
                buffer[bufferPos++] = (byte) ('0' + number);
                nonZero = true;
            }

            count -= number * digit;
            digit /= 10;
        } while (digit >= 1);

        if (!nonZero) {
            buffer[bufferPos++] = '0';
        }

        needsSpace = true;
    }

    @Override
    public void writeName(String value) {
        ensureCapacity(value.length() + 1);
        buffer[bufferPos++] = '/';

        writeRawString(value);

        needsSpace = true;
    }

    @Override
    public void writeName(byte[] bytes) {
        ensureCapacity(bytes.length + 1);
        buffer[bufferPos++] = '/';

        write(bytes);

        needsSpace = true;
    }

    /**
     * Unlike the other name overloads, this writes no /, so the bytes must already contain it.
     */
    @Override
    public void writeName(byte[] data, int offset, int length) {
        ensureCapacity(length);
        write(data, offset, length);
        needsSpace = true;
    }

    /**
     * Joins a byte prefix and a string's low bytes into one name after the /.
     */
    @Override
    public void writeName(byte[] bytes, String value) {
        ensureCapacity(bytes.length + 1);
        buffer[bufferPos++] = '/';

        write(bytes);
        writeRawString(value);

        needsSpace = true;
    }

    /**
     * Writes the null keyword after any needed separator.
     */
    @Override
    public void writeNull() {
        writeSpaceIfNeeded();
        ensureCapacity(4);

        System.arraycopy(
                text_null,
                0,
                buffer,
                bufferPos,
                PdfDocumentWriter.text_null.length);
        bufferPos += 4;

        needsSpace = true;
    }

    /**
     * Writes value with at most two decimals, truncated toward zero by scaling by 100. 12.5
     * becomes 1250 and is written as 12.5; 0.05 becomes 5 and is written as .05; 3.0 becomes 300
     * and is written as 3. Scaled magnitudes of 1000000000 or more raise GeneratorException.
     */
    @Override
    public void writeNumber(float value) {
        boolean skipChecks = LinearizedObjectEntry.skipChecks;
        writeSpaceIfNeeded();
        ensureCapacity(10);

        int remaining = (int) (value * 100);

        if (remaining < 0) {
            remaining = -remaining;
            buffer[bufferPos++] = '-';
        }

        // digit is the place of the leading scaled digit; magnitudes from 100000000 upward keep
        // this starting value.
        int digit = 100000000;
        boolean nonZero = false;

        if (remaining < 10 && !skipChecks) {
            digit = 10;
        } else if (remaining < 100 && !skipChecks) {
            digit = 10;
        } else if (remaining < 1000 && !skipChecks) {
            digit = 100;
        } else if (remaining < 10000 && !skipChecks) {
            digit = 1000;
        } else if (remaining < 100000 && !skipChecks) {
            digit = 10000;
        } else if (remaining < 1000000 && !skipChecks) {
            digit = 100000;
        } else if (remaining < 10000000 && !skipChecks) {
            digit = 1000000;
        } else if (remaining < 100000000 && !skipChecks) {
            digit = 10000000;
        } else if (remaining >= 1000000000 || skipChecks) {
            throw new GeneratorException(errorMessages[4]);
        }

        // Places 100 and up hold the integer part of the scaled value; places 10 and 1 are tenths
        // and hundredths.
        while (digit >= 100) {
            int number = remaining / digit;

            if (nonZero || number > 0) {
                nonZero = true;
                buffer[bufferPos++] = (byte) ('0' + number);
            }

            remaining -= number * digit;
            digit /= 10;
        }

        // A decimal point is written only when a nonzero fraction remains; the loop then writes
        // fraction digits until none remain, so trailing zeros are dropped.
        if (remaining > 0) {
            buffer[bufferPos++] = '.';
        }

        if (remaining > 0) {
            do {
                int number = remaining / digit;
                buffer[bufferPos++] = (byte) ('0' + number);
                remaining -= number * digit;
                digit /= 10;
                nonZero = true;
            } while (remaining > 0);
        }

        // Zero, or any value whose magnitude is below 0.01, prints as 0.
        if (!nonZero) {
            buffer[bufferPos++] = '0';
        }

        needsSpace = true;
    }

    /**
     * Writes the sign, then digits with leading zeros skipped. For 12345 the starting place is
     * 100000, so its leading 0 is skipped and 12345 is written; 0 prints as 0 through the fallback
     * below.
     */
    @Override
    public void writeNumber(int value) {
        boolean skipChecks = LinearizedObjectEntry.skipChecks;
        writeSpaceIfNeeded();
        ensureCapacity(11);

        if (value < 0) {
            value = -value;
            buffer[bufferPos++] = '-';
        }

        int digit = 1000;

        boolean nonZero = false;

        if (value < 10 && !skipChecks) {
            digit = 1;
        } else if (value < 100 && !skipChecks) {
            digit = 10;
        } else if (value < 1000 && !skipChecks) {
            digit = 100;
        } else if (value < 10000 && !skipChecks) {
            digit = 1000;
        } else if (value < 1000000) {
            digit = 100000;

            if (skipChecks) {
                digit = 1000000000;
            }
        } else {
            digit = 1000000000;
        }

        do {
            byte number = (byte) (value / digit);

            if (nonZero || number > 0) {
                nonZero = true;
                buffer[bufferPos++] = (byte) ('0' + number);
            }

            value -= number * digit;
            digit /= 10;
        } while (digit >= 1);

        if (!nonZero) {
            buffer[bufferPos++] = '0';
        }

        needsSpace = true;
    }

    /**
     * Uses the same digit scheme for a short: magnitudes of 10000 or more start at place 10000,
     * which covers the whole short range.
     */
    @Override
    public void writeNumber(short value) {
        int remaining = value;

        int digit = 10000;
        boolean nonZero = false;
        boolean skipChecks = LinearizedObjectEntry.skipChecks;

        writeSpaceIfNeeded();
        ensureCapacity(11);

        if (remaining < 0) {
            remaining = -remaining;
            buffer[bufferPos++] = '-';
        }

        if (remaining < 10 && !skipChecks) {
            digit = 1;
        } else if (remaining < 100 && !skipChecks) {
            digit = 10;
        } else if (remaining < 1000 && !skipChecks) {
            digit = 100;
        } else if (remaining < 10000 && !skipChecks) {
            digit = 1000;
        }

        do {
            byte number = (byte) (remaining / digit);

            if (nonZero || number > 0) {
                nonZero = true;
                buffer[bufferPos++] = (byte) ('0' + number);
            }

            remaining -= number * digit;
            digit /= 10;
        } while (digit >= 1);

        if (!nonZero) {
            buffer[bufferPos++] = '0';
        }

        needsSpace = true;
    }

    /**
     * Writes preformatted number bytes, with the same separator handling as the other numbers.
     */
    @Override
    public void writeNumber(byte[] bytes, int offset, int length) {
        writeSpaceIfNeeded();
        write(bytes, offset, length);
        needsSpace = true;
    }

    @Override
    public void writeNumber0() {
        writeSpaceIfNeeded();
        ensureCapacity(1);
        buffer[bufferPos++] = '0';
        needsSpace = true;
    }

    @Override
    public void writeNumber1() {
        writeSpaceIfNeeded();
        ensureCapacity(1);
        buffer[bufferPos++] = '1';
        needsSpace = true;
    }

    /**
     * Writes a value from 0 to 1 with up to four decimals, scaled by 10000 and truncated. Values
     * at or below 0 print as 0, values at or above 1 print as 1, and 0.25 becomes 2500, written as
     * .25.
     */
    @Override
    public void writeNumberColor(float value) {
        boolean skipChecks = LinearizedObjectEntry.skipChecks;
        writeSpaceIfNeeded();

        int remaining = (int) (value * 10000);

        ensureCapacity(5);

        if (remaining <= 0) {
            buffer[bufferPos++] = '0';
            if (!skipChecks) {
                needsSpace = true;
                return;
            }
        }

        if (remaining >= 10000) {
            buffer[bufferPos++] = '1';
            if (!skipChecks) {
                needsSpace = true;
                return;
            }
        }

        int digit = 1000;
        boolean nonZero = false;

        buffer[bufferPos++] = '.';

        if (skipChecks || remaining > 0) {
            do {
                byte number = (byte) (remaining / digit);
                buffer[bufferPos++] = (byte) ('0' + number);
                remaining -= number * digit;
                digit /= 10;
                nonZero = true;
            } while (remaining > 0);
        }

        // Reached only if no digit followed the point; the point is then overwritten with 0.
        if (!nonZero) {
            bufferPos--;
            buffer[bufferPos++] = '0';
        }

        needsSpace = true;
    }

    @Override
    public void writeNumberNeg1() {
        writeSpaceIfNeeded();
        ensureCapacity(2);

        byte[] local = buffer;

        local[bufferPos++] = '-';
        local[bufferPos++] = '1';

        needsSpace = true;
    }

    /**
     * A reference becomes a separate segment holding the target's table entry rather than text, so
     * it may name an object that has not been written yet.
     */
    @Override
    public void writeReference(int value) {
        writeSpaceIfNeeded();
        addRawSegment();
        currentObject.getSegments().add(
                new ReferenceSegment(objectTable.obtainEntry(value)));
        needsSpace = true;
    }

    /**
     * Same as writeReference, except that the segment is added through addShallow.
     */
    @Override
    public void writeReferenceShallow(int value) {
        writeSpaceIfNeeded();
        addRawSegment();
        currentObject.getSegments().addShallow(
                new ReferenceSegment(objectTable.obtainEntry(value)));
        needsSpace = true;
    }

    /**
     * Attaches a Buffer-backed stream segment; bufferLength is the amount counted in streamBytes.
     */
    @Override
    public void writeStream(Buffer buffer, int length, int offset, int blkSize,
            int value, int bufferLength) {
        currentObject.setFlags(
                (byte) (currentObject.getFlags() | 0x80));

        streamBytes += bufferLength;
        addRawSegment();
        currentObject.getSegments().add(
                new StreamSegment(buffer,
                        length,
                        offset,
                        blkSize,
                        value,
                        bufferLength));
    }

    @Override
    public void writeStream(byte[] bytes, int value) {
        writeStream(bytes, 0, value);
    }

    @Override
    public void writeStream(byte[] value, int offset, int length) {
        currentObject.setFlags(
                (byte) (currentObject.getFlags() | 0x80));

        streamBytes += length;
        addRawSegment();
        currentObject.getSegments().add(new BytesSegment(value, offset, length));
    }

    /**
     * Deflates the first value bytes of rawBytes straight into buffer after reserving value *
     * 1.002 + 12 bytes, so 1000 input bytes reserve 1014. The compressed range becomes a
     * BytesSegment over buffer, and segmentStart jumps past it so addRawSegment does not record it
     * again. Returns the compressed length.
     */
    @Override
    public int writeStreamWithCompression(byte[] rawBytes, int value) {
        currentObject.setFlags(
                (byte) (currentObject.getFlags() | 0x80));

        addRawSegment();

        int val = (int) (value * 1.002f + 12);
        ensureCapacity(val);

        Deflater compressor = new Deflater();
        compressor.setInput(rawBytes, 0, value);
        compressor.finish();
        int length = compressor.deflate(buffer, bufferPos, val);

        currentObject.getSegments().add(new BytesSegment(buffer, bufferPos, length));

        bufferPos += length;
        segmentStart = bufferPos;
        streamBytes += length;

        return length;
    }

    /**
     * Adds an EncryptedStream segment and counts its padded size as writeInt does, so a length of
     * 100 counts 100 + 16 + 12 = 128.
     */
    public void writeStreamWithEncryption(byte[] value, int offset, int length) {
        currentObject.setFlags(
                (byte) (currentObject.getFlags() | 0x80));

        streamBytes += length + 16 + (16 - length % 16);

        addRawSegment();
        currentObject.getSegments().add(
                new EncryptedStream(value, offset, length));
    }

    /**
     * Writes a literal string, first trying one byte per character through toPdfByte; a result of
     * 0 means the character has no single-byte form. Four reserved bytes per character cover the
     * UTF-16 form with every byte escaped, plus the parentheses and the 254, 255 marker.
     */
    @Override
    public void writeText(String value) {
        boolean skipChecks = LinearizedObjectEntry.skipChecks;
        boolean forceUtf16 = false;
        int length = value.length();

        ensureCapacity(length * 4 + 4);

        buffer[bufferPos++] = '(';
        // Remembers where the content starts so the single-byte attempt can be thrown away.
        int checkPos = bufferPos;

        int counter = 0;

        if (skipChecks || counter < length) {
            do {

                byte next = toPdfByte(value.charAt(counter));

                if (next == 0) {
                    forceUtf16 = true;

                    if (!skipChecks) {
                        break;
                    }
                }

                writeEscapedByte(next);
            } while (++counter < length);
        }

        // A character without a single-byte form rewrites the whole string as UTF-16BE with a byte order mark.
        if (forceUtf16) {
            bufferPos = checkPos;
            buffer[bufferPos++] = (byte) 254;
            buffer[bufferPos++] = (byte) 255;

            counter = 0;

            if (skipChecks || counter < length) {
                do {
                    writeEscapedByte((byte) (value.charAt(counter) >> 8));
                    writeEscapedByte((byte) value.charAt(counter));
                } while (++counter < length);
            }
        }

        buffer[bufferPos++] = ')';

        needsSpace = false;
    }

    /**
     * Writes the bytes as an escaped literal string, reserving two bytes per input byte for
     * escapes.
     */
    @Override
    public void writeText(byte[] bytes) {
        boolean skipChecks = LinearizedObjectEntry.skipChecks;

        ensureCapacity(bytes.length * 2 + 2);

        buffer[bufferPos++] = '(';

        int counter = 0;

        if (skipChecks || counter < bytes.length) {
            do {
                byte value = bytes[counter];

                writeEscapedByte(value);
            } while (++counter < bytes.length);
        }

        buffer[bufferPos++] = (byte) (')');

        needsSpace = false;
    }

    /**
     * Copies count bytes of bytes, starting at index length, with no parentheses or escaping.
     */
    @Override
    public void writeTextRawWithoutEncryption(byte[] bytes, int length,
            int count) {
        ensureCapacity(bytes.length * 2 + 2);

        write(bytes, length, count);

        needsSpace = false;
    }

    /**
     * Gives the same output as writeText(byte[]).
     */
    @Override
    public void writeTextWithoutEncryption(byte[] bytes) {
        ensureCapacity(bytes.length * 2 + 2);
        buffer[bufferPos++] = '(';

        int counter = 0;
        boolean skipChecks = LinearizedObjectEntry.skipChecks;

        if (skipChecks || counter < bytes.length) {
            do {
                byte value = bytes[counter];
                writeEscapedByte(value);
            } while (++counter < bytes.length);
        }

        buffer[bufferPos++] = (byte) (')');

        needsSpace = false;
    }

    /**
     * Allocated buffer space plus the bytes counted for attached streams.
     */
    int getStreamLength() {
        return totalBytes + streamBytes;
    }

    Encrypter getEncrypter() {
        return encrypter;
    }

    int getPageOffset() {
        return pageOffset;
    }

}
