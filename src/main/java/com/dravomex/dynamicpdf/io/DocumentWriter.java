package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.HighSecurity;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PdfFormat;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.Section;
import com.dravomex.dynamicpdf.StandardSecurity;
import com.dravomex.dynamicpdf.cryptography.Aes128Security;
import com.dravomex.dynamicpdf.cryptography.Aes256Security;
import com.dravomex.dynamicpdf.cryptography.RC4128Security;
import com.dravomex.dynamicpdf.cryptography.RC440Security;
import com.dravomex.dynamicpdf.merger.PdfPage;
import com.dravomex.dynamicpdf.merger.ResourceSet;
import com.dravomex.dynamicpdf.text.IFontSubsettable;
import com.dravomex.dynamicpdf.xmp.PdfASchema;
import com.dravomex.dynamicpdf.xmp.PdfAStandard;
import com.dravomex.dynamicpdf.xmp.XmpSchema;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * <p>
 * The abstract class for derived classes that are used for serializing input
 * from the generation model into output of a specific format - PDF, for example.
 * </p>
 */
public abstract class DocumentWriter {
	/**
	 * A global flag, zero by default.
	 */
	public static int loopFlag = 0;
	/**
	 * A global flag, zero by default.
	 */
	public static int flowMode = 0;
	/**
	 * Text representation of a Version 1.3 Pdf header.
	 */
	protected static byte[] text_pdf_1_3_header = {};
	/**
	 * Text representation of a Version 1.4 Pdf header.
	 */
	protected static byte[] text_pdf_1_4_header = {};
	/**
	 * Text representation of a Version 1.5 Pdf header.
	 */
	protected static byte[] text_pdf_1_5_header = {};
	/**
	 * Text representation of a Version 1.6 Pdf header.
	 */
	protected static byte[] text_pdf_1_6_header = {};
	/**
	 * Text representation of a Version 1.7 Pdf header.
	 */
	protected static byte[] text_pdf_1_7_header = {};
	/**
	 * Text representation of true.
	 */
	protected static byte[] text_true = {};
	/**
	 * Text representation of false.
	 */
	protected static byte[] text_false = {};
	/**
	 * Text representation of a null value.
	 */
	protected static byte[] text_null = {};
	/**
	 * Text representation of an xref table entry.
	 */
	protected static byte[] text__00000_n_ = {};
	static byte[] tokenA = {};
	static byte[] tokenB = {};
	static byte[] tokenC = {};
	static byte[] tokenD = {};
	static byte[] tokenE = {};
	static byte[] tokenF = {};
	static byte[] tokenG = {};
	static byte[] tokenH = {};
	static byte[] tokenI = {};
	/**
	 * Id token.
	 */
	static byte[] tokenJ = new byte[] {'I','D'};
	static byte[] tokenK = {};
	static byte[] tokenL = {};
	static byte[] tokenM = {};
	static byte[] tokenN = {};
	static byte[] tokenO = {};
	/**
	 * The parent Document.
	 */
	private Document document;
	private int nextObjectNumber;
	/**
	 * The output stream.
	 */
	private OutputStream outputStream;
	/**
	 * Pdf references to the page objects.
	 */
	private PagedStreamBuffer pageRefs;
	/**
	 * Strategy for subsetting fonts.
	 */
	private FontSubsetter fontSubsetter = null;
	/**
	 * Font subsetters by the fonts they belong to.
	 */
	private Hashtable fontSubsetterCache = null;
	/**
	 * The section that is being written by the writer.
	 */
	private Section currentSection = null;
	/**
	 * The index of the next section for rendering.
	 */
	private int nextSectionIndex = 1;
	/**
	 * References to the document resources.
	 */
	private PagedStreamBuffer resourceRefs = new PagedStreamBuffer();
	/**
	 * Pdf references to annotation objects.
	 */
	private ChunkedBuffer annotationRefs = null;
	/**
	 * A dictionary of the page indexes by references.
	 */
	private Hashtable pageIndexMap = null;
	/**
	 * The object number of the current stream.
	 */
	private int currentStreamObject = -1;
	/**
	 * The last page object.
	 */
	private int lastPageObject = -1;
	/**
	 * The index of the current page.
	 */
	private int currentPageIndex = -1;
	/**
	 * The merger set for current operations.
	 */
	private ResourceSet merger = null;
	/**
	 * A file offset.
	 */
	private int fileOffset = -1;
	/**
	 * The allocated object entries.
	 */
	private ObjectEntry[] objectEntries = null;
	/**
	 * The offset of the xref.
	 */
	private int xrefOffset = 0;
	/**
	 * The content stream references.
	 */
	private PagedStreamBuffer contentRefs = new PagedStreamBuffer();
	/**
	 * The number of structure elements written.
	 */
	private int structureCount = 0;

	/**
	 * Creates a new instance of the class.
	 * 
	 * @param document
	 *            The parent Document.
	 */
	public DocumentWriter(Document document) {
		this.document = document;
	}

	/**
	 * Maps a character above U+00FF to its single-byte Pdf text encoding
	 * value.
	 * 
	 * @param ch
	 *            A character.
	 * @return The encoded byte, or 0 if the character has none.
	 */
	private byte charToCp1252(char ch) {
		switch (ch) {
		case '\u0141':
			return (byte) 149;
		case '\u0142':
			return (byte) 155;
		case '\u0152':
			return (byte) 150;
		case '\u0153':
			return (byte) 156;
		case '\u0160':
			return (byte) 151;
		case '\u0161':
			return (byte) 157;
		case '\u0178':
			return (byte) 152;
		case '\u017D':
			return (byte) 153;
		case '\u017E':
			return (byte) 158;
		case '\u0131':
			return (byte) 154;
		case '\u0192':
			return (byte) '\u0086';
		case '\u02c6':
			return '\u001a';
		case '\u02c7':
			return '\u0019';
		case '\u02d8':
			return '\u0018';
		case '\u02d9':
			return '\u001b';
		case '\u02da':
			return '\u001e';
		case '\u02db':
			return '\u001d';
		case '\u02dc':
			return '\u001f';
		case '\u02dd':
			return '\u001c';
		case '\u2013':
			return (byte) 133;
		case '\u2014':
			return (byte) 132;
		case '\u2018':
			return (byte) 143;
		case '\u2019':
			return (byte) 144;
		case '\u201a':
			return (byte) 145;
		case '\u201c':
			return (byte) 141;
		case '\u201d':
			return (byte) 142;
		case '\u201e':
			return (byte) 140;
		case '\u2020':
			return (byte) 129;
		case '\u2021':
			return (byte) 130;
		case '\u2022':
			return (byte) 128;
		case '\u2026':
			return (byte) 131;
		case '\u2030':
			return (byte) 139;
		case '\u2039':
			return (byte) 136;
		case '\u203A':
			return (byte) 137;
		case '\u2044':
			return (byte) 135;
		case '\u20ac':
			return (byte) 160;
		case '\u2122':
			return (byte) 146;
		case '\u2212':
			return (byte) 138;
		case '\uFB01':
			return (byte) 147;
		case '\uFB02':
			return (byte) 148;
		default:
			return (byte) 0;
		}
	}

	/**
	 * Creates a document writer.
	 * 
	 * @param stream
	 *            A stream for output.
	 * @param document
	 *            The Document which output is being generated for.
	 * @param pdfFormat
	 *            The Pdf format of the output.
	 * @return A new DocumentWriter.
	 */
	public static DocumentWriter createWriter(OutputStream stream,
			Document document, PdfFormat pdfFormat) {
		if (pdfFormat == PdfFormat.LINEARIZED) {
			if (document.getSecurity() instanceof HighSecurity
					|| document.getSecurity() instanceof StandardSecurity
					|| document.getSecurity() instanceof RC4128Security
					|| document.getSecurity() instanceof RC440Security) {
				return new LinearizedEncryptedWriter(stream, document,
						EncryptionMethod.RC4);
			} else if (document.getSecurity() instanceof Aes128Security || document.getSecurity() instanceof Aes256Security) {
				return (document.getSecurity()).usesUnencryptedWriter() ? (DocumentWriter) (new PdfDocumentWriter(stream, document)) : (DocumentWriter) (new LinearizedEncryptedWriter(stream, document, EncryptionMethod.AES));
			}
			return new PdfDocumentWriter(stream, document);
		}
		if (document.getSecurity() instanceof HighSecurity
				|| document.getSecurity() instanceof StandardSecurity
				|| document.getSecurity() instanceof RC4128Security
				|| document.getSecurity() instanceof RC440Security) {
			return new EncryptedWriter(stream, document, EncryptionMethod.RC4);
		} else if (document.getSecurity() instanceof Aes128Security || document.getSecurity() instanceof Aes256Security) {
			return (document.getSecurity()).usesUnencryptedWriter() ? (DocumentWriter) (new PdfWriter(stream, document)) : (DocumentWriter) (new EncryptedWriter(stream, document, EncryptionMethod.AES));
		}
		return new PdfWriter(stream, document);
	}

	/**
	 * Converts a character to a byte.
	 * 
	 * @param c
	 *            A character.
	 * @return A byte.
	 */
	public byte toPdfByte(char c) {
		if (c < 24)
			return (byte) c;
		if (c < 32)
			return 0;
		if (c < 160)
			return (byte) c;
		if (c < 161)
			return 0;
		if (c < 173)
			return (byte) c;
		if (c < 174)
			return 0;
		if (c < 256)
			return (byte) c;
		else
			return charToCp1252(c);
	}

	/**
	 * Method for access to object references.
	 * 
	 * @return The object references.
	 */
	public PagedStreamBuffer getResourceRefs() {
		return this.resourceRefs;
	}

	/**
	 * Method for writing a single byte.
	 * 
	 * @param b
	 *            single byte to be written.
	 */
	abstract public void writeRawByte(byte b);

	/**
	 * Method for writing a single integer value. Does nothing by default.
	 * 
	 * @param n
	 *            The value to write.
	 */
	public void writeInt(int n) {
	}

	/**
	 * Maps a page to an index.
	 * 
	 * @param page
	 *            A Page.
	 * @param pageId
	 *            The index to be associated with the page.
	 */
	protected void registerPageIndex(Page page, int pageId) {
		if (pageIndexMap == null) {
			pageIndexMap = new Hashtable();
			pageIndexMap.put(page.getPdfPage(), new Integer(pageId));
		} else if (!pageIndexMap.containsKey(page.getPdfPage()))
			pageIndexMap.put(page.getPdfPage(), new Integer(pageId));
	}

	/**
	 * Writes a list of resource references into the document resources.
	 * 
	 * @param resources
	 *            The object to write.
	 */
	public void writeResourceList(DocumentResourceList resources) {
		if (document.getTag() != null
				|| document.getStructureTree() != null) {
			document.getStructureTree().prepare();
			if (document.getXmpMetadata() != null) {
				ArrayList list = document.getXmpMetadata().getSchemas();
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						if (((XmpSchema) list.get(i)).isPdfASchema() == true)
							if ((((PdfASchema) list.get(i)).getStandard() == PdfAStandard.PDF_A_1a_2005)) {
								document.getStructureTree().setPdfA1a(true);
							}
					}
				}
			}

			if (document.getTag() != null
					|| document.getStructureTree() != null) {
				resources.addStructureResources(this);
			}
		}
	}

	/**
	 * Writes a reference to a page.
	 * 
	 * @param page
	 *            A PdfPage which is associated with an object and page index
	 *            registered by DocumentWriter.
	 */
	public void writePageReference(PdfPage page) {
		if (pageIndexMap == null)
			writeNull();
		else {
			Integer i = (Integer) pageIndexMap.get(page);
			if (i != null)
				writeReferenceShallow(i.intValue());
			else
				writeNull();
		}
	}

	/**
	 * Returns the value registered for a page.
	 * 
	 * @param page
	 *            A PdfPage.
	 * @return The registered value, or -1 if the page is not registered.
	 */
	public int getRegisteredPageIndex(PdfPage page) {
		if (pageIndexMap == null)
			return -1;
		Object index = pageIndexMap.get(page);
		if (index != null)
			return Integer.parseInt(index.toString());
		return -1;
	}

	/**
	 * Sets the merger.
	 * 
	 * @param merger
	 *            A merger configured for current operations.
	 */
	public void setMerger(ResourceSet merger) {
		this.merger = merger;
	}

	/**
	 * Writes a String. Does nothing by default.
	 * 
	 * @param value
	 *            The string value to write.
	 */
	public void writeString(String value) {
	}

	/**
	 * Writes a byte.
	 * 
	 * @param keyword
	 *            the byte to write.
	 */
	abstract public void writeName(byte keyword);

	/**
	 * Writes a byte with an index.
	 * 
	 * @param keyword
	 *            A byte.
	 * @param index
	 *            An index.
	 */
	abstract public void writeName(byte keyword, int index);

	/**
	 * Writes a name.
	 * 
	 * @param value
	 *            The name value to write.
	 */
	abstract public void writeName(String value);

	/**
	 * Writes a name.
	 * 
	 * @param name
	 *            An array of bytes.
	 */
	abstract public void writeName(byte[] name);

	/**
	 * Writes a name.
	 * 
	 * @param name
	 *            The name to write.
	 * @param start
	 *            The start index.
	 * @param end
	 *            The end index.
	 */
	abstract public void writeName(byte[] name, int start, int end);

	/**
	 * Writes a name.
	 * 
	 * @param prefix
	 *            A prefix for the name e.g. '/'.
	 * @param name
	 *            The name string.
	 */
	abstract public void writeName(byte[] prefix, String name);

	/**
	 * Writes a null token.
	 */
	abstract public void writeNull();

	/**
	 * Writes a float value.
	 * 
	 * @param value
	 *            The value to write.
	 */
	abstract public void writeNumber(float value);

	/**
	 * Writes the number 1.
	 */
	abstract public void writeNumber1();

	/**
	 * Writes the number 0.
	 */
	abstract public void writeNumber0();

	/**
	 * Writes the number -1.
	 */
	abstract public void writeNumberNeg1();

	/**
	 * Writes an integer.
	 * 
	 * @param value
	 *            The value to write.
	 */
	abstract public void writeNumber(int value);

	/**
	 * Writes a short.
	 * 
	 * @param value
	 *            The short to write.
	 */
	abstract public void writeNumber(short value);

	/**
	 * Writes a number.
	 * 
	 * @param bytes
	 *            An array of bytes.
	 * @param from
	 *            The index in the array at which to read.
	 * @param length
	 *            The number of bytes to read.
	 */
	abstract public void writeNumber(byte[] bytes, int from, int length);

	/**
	 * Writes a color value.
	 * 
	 * @param value
	 *            A float value.
	 */
	abstract public void writeNumberColor(float value);

	/**
	 * Writes a boolean value.
	 * 
	 * @param value
	 *            Boolean value to write.
	 */
	abstract public void writeBoolean(boolean value);

	/**
	 * Writes a reference to an object number.
	 * 
	 * @param referenceObject
	 *            The object number as an integer.
	 */
	abstract public void writeReferenceShallow(int referenceObject);

	/**
	 * Writes a reference to a Pdf resource.
	 * 
	 * @param value
	 *            A resource.
	 */
	public void writeReferenceShallow(Resource value) {
		this.writeReferenceShallow(this.getResources().add(value));
	}

	/**
	 * Writes a reference to an object number.
	 * 
	 * @param referenceObject
	 *            The object number as an integer.
	 */
	abstract public void writeReference(int referenceObject);

	/**
	 * Writes a pdf reference.
	 * 
	 * @param value
	 *            A resource.
	 */
	public void writeReference(Resource value) {
		this.writeReference(this.getResources().add(value));
	}

	/**
	 * Writes a pdf reference to a resource added as unique.
	 * 
	 * @param value
	 *            A resource.
	 */
	public void writeReferenceUnique(Resource value) {
		this.writeReference(this.getResources().addUnique(value));
	}

	/**
	 * Writes the begin token of an object.
	 * 
	 * @return The object primitive index, used to match the object end.
	 */
	abstract public int writeBeginObject();

	/**
	 * Writes the end token of an object.
	 */
	abstract public void writeEndObject();

	/**
	 * Writes the open token of an array.
	 */
	abstract public void writeArrayOpen();

	/**
	 * Writes the close token of an array.
	 */
	abstract public void writeArrayClose();

	/**
	 * Writes the open token of a dictionary.
	 */
	abstract public void writeDictionaryOpen();

	/**
	 * Writes the close token of a dictionary.
	 */
	abstract public void writeDictionaryClose();

	/**
	 * Writes an array of bytes.
	 * 
	 * @param bytes
	 *            An array of bytes.
	 */
	abstract public void write(byte[] bytes);

	/**
	 * Writes an array of bytes.
	 * 
	 * @param bytes
	 *            An array of bytes.
	 * @param size
	 *            The size.
	 */
	abstract public void write(byte[] bytes, int size);

	/**
	 * Writes an array of bytes.
	 * 
	 * @param bytes
	 *            An array of bytes.
	 * @param start
	 *            The start index.
	 * @param end
	 *            The end index.
	 */
	abstract public void write(byte[] bytes, int start, int end);

	/**
	 * Writes an array of bytes.
	 * 
	 * @param value
	 *            An array of bytes.
	 */
	abstract public void writeTextWithoutEncryption(byte[] value);

	/**
	 * Writes an array of bytes without encryption.
	 * 
	 * @param text
	 *            An array of bytes.
	 * @param start
	 *            The start index.
	 * @param end
	 *            The end index.
	 */
	abstract public void writeTextRawWithoutEncryption(byte[] text, int start,
			int end);

	/**
	 * Writes bytes to the writer.
	 * 
	 * @param value
	 *            An array of bytes.
	 * @param shouldPrependSlash
	 *            Prepends a '/' to the text.
	 */
	abstract public void writeTextBytes(byte[] value, boolean shouldPrependSlash);

	/**
	 * Writes a string of bytes. Does nothing by default.
	 * 
	 * @param bytes
	 *            An array of bytes.
	 */
	public void writeBytes(byte[] bytes) {
	}

	/**
	 * Writes a byte from an offset. Does nothing by default.
	 * 
	 * @param value
	 *            An array of bytes.
	 * @param offset
	 *            An offset.
	 */
	public void writeBytesOffset(byte[] value, int offset) {
	}

	/**
	 * Writes an array of bytes. Does nothing by default.
	 * 
	 * @param bytes
	 *            An array of bytes.
	 * @param offset
	 *            An offset.
	 */
	public void writeBytesFrom(byte[] bytes, int offset) {
	}

	/**
	 * Writes an array of bytes. Does nothing by default.
	 * 
	 * @param value
	 *            An array of bytes.
	 * @param start
	 *            The start index.
	 * @param end
	 *            The end index.
	 */
	public void writeBytesRange(byte[] value, int start, int end) {
	}

	/**
	 * Writes an array of bytes. Does nothing by default.
	 * 
	 * @param value
	 *            An array of bytes.
	 * @param start
	 *            The start index.
	 * @param end
	 *            The end index.
	 */
	public void writeBytesSlice(byte[] value, int start, int end) {
	}

	/**
	 * Writes text.
	 * 
	 * @param value
	 *            The text.
	 */
	abstract public void writeText(String value);

	/**
	 * Writes text.
	 * 
	 * @param textBytes
	 *            An array of bytes.
	 */
	abstract public void writeText(byte[] textBytes);

	/**
	 * Writes a stream.
	 * 
	 * @param value
	 *            An array of bytes.
	 * @param maxSize
	 *            The maximum size of the stream.
	 */
	abstract public void writeStream(byte[] value, int maxSize);

	/**
	 * Writes a stream.
	 * 
	 * @param streamBytes
	 *            An array of bytes.
	 * @param startIndex
	 *            The start index.
	 * @param endIndex
	 *            The end index.
	 */
	abstract public void writeStream(byte[] streamBytes, int startIndex,
			int endIndex);

	/**
	 * Writes a stream of bytes from a buffer into the document output.
	 * 
	 * @param streams
	 *            Buffer which stores streams.
	 * @param totalStreams
	 *            The total number of streams.
	 * @param maxSize
	 *            The maximum size of the stream.
	 * @param from
	 *            The start index.
	 * @param to
	 *            The end index.
	 * @param streamOffset
	 *            The stream offset .
	 */
	abstract public void writeStream(Buffer streams, int totalStreams,
			int maxSize, int from, int to, int streamOffset);

	/**
	 * Writes a compressed stream.
	 * 
	 * @param value
	 *            An array of bytes to be compressed and written to file.
	 * @param dynamicHeight
	 *            An integer value.
	 * @return The number of bytes written.
	 */
	abstract public int writeStreamWithCompression(byte[] value,
			int dynamicHeight);

	/**
	 * Resource list to write when PDF pages are complete.
	 * 
	 * @return The document resource list.
	 */
	abstract public DocumentResourceList getResources();

	/**
	 * Does nothing by default.
	 */
	public void finish() {
	}

	/**
	 * Writes pages.
	 */
	abstract public void draw();

	/**
	 * Method for obtaining the trailer offset.
	 * 
	 * @return Trailer offset.
	 */
	abstract public int getTrailerOffset();

	/**
	 * Method for obtaining the object count.
	 * 
	 * @return Object count.
	 */
	abstract public int getObjectCount();

	/**
	 * Method for obtaining a specific object number.
	 * 
	 * @param objectNumber
	 *            Object number to retrieve.
	 * @return Specific object number.
	 */
	abstract public int getObjectNumber(int objectNumber);

	/**
	 * Method for obtaining the object number.
	 * 
	 * @return Object number.
	 */
	abstract public int getObjectNumber();

	/**
	 * Method that obtains a page object based on the page index.
	 * 
	 * @param pageIndex
	 *            The page index.
	 * @return Page object based on page index.
	 */
	abstract public int getPageObject(int pageIndex);

	/**
	 * Method for obtaining the current page index.
	 * 
	 * @return Index of the current page.
	 */
	public int getCurrentPageIndex() {
		return this.currentPageIndex;
	}

	/**
	 * Method for obtaining the current stream object.
	 * 
	 * @return The current stream object.
	 */
	public int getCurrentStreamObject() {
		return this.currentStreamObject;
	}

	/**
	 * Method for obtaining the last page object.
	 * 
	 * @return The last page object.
	 */
	protected int getLastPageObject() {
		return this.lastPageObject;
	}

	/**
	 * Method for obtaining object entries.
	 * 
	 * @return The object entries.
	 */
	public ObjectEntry[] getObjectEntries() {
		return this.objectEntries;
	}

	/**
	 * Sets the current stream object.
	 * 
	 * @param value
	 *            The object number of the current stream.
	 */
	protected void setCurrentStreamObject(int value) {
		this.currentStreamObject = value;
	}

	/**
	 * Gets the file offset.
	 * 
	 * @return The current file offset.
	 */
	public int getFileOffset() {
		return this.fileOffset;
	}

	/**
	 * Sets the file offset.
	 * 
	 * @param value
	 *            A file offset.
	 */
	public void setFileOffset(int value) {
		this.fileOffset = value;
	}

	/**
	 * Sets the last page object.
	 * 
	 * @param value
	 *            A page object.
	 */
	protected void setLastPageObject(int value) {
		this.lastPageObject = value;
	}

	/**
	 * Advances to the next document section.
	 * 
	 * @param value
	 *            The page index.
	 * @return true if the current section was changed, false otherwise.
	 */
	protected boolean advanceSection(int value) {
		if (this.currentSection == null) {
			this.currentSection = this.document.getSections()
					.getSection(0);
		} else {
			if (this.currentSection.getPageCount() == -1) {
				return false;
			}
			if (this.document.getSections().getSection(
					(nextSectionIndex)).getPageIndex() > value) {
				return false;
			}
			this.currentSection = this.document.getSections().getSection(
					(this.nextSectionIndex++));
		}

		return true;
	}

	/**
	 * Method for obtaining the page references, created on first use.
	 * 
	 * @return The page references.
	 */
	public PagedStreamBuffer getPageRefs() {
		if (pageRefs == null) {
			pageRefs = new PagedStreamBuffer();
		}
		return pageRefs;
	}

	/**
	 * Clears the font subsetter.
	 */
	public void clearFontSubsetter() {
		this.fontSubsetter = null;
	}

	/**
	 * Returns the font subsetter.
	 * 
	 * @return The font subsetter.
	 */
	public FontSubsetter getFontSubsetter() {
		return this.fontSubsetter;
	}

	/**
	 * Method for obtaining a list of annotation references.
	 * 
	 * @return List of annotation references.
	 */
	public ChunkedBuffer getAnnotationRefs() {
		if (annotationRefs == null)
			annotationRefs = new ChunkedBuffer();

		return this.annotationRefs;
	}

	/**
	 * Sets the document current page index.
	 * 
	 * @param index
	 *            Index of the current page.
	 */
	public void setCurrentPageIndex(int index) {
		this.currentPageIndex = index;
	}

	/**
	 * Allocates the object entries.
	 * 
	 * @param count
	 *            The number of entries.
	 */
	public void allocateObjectEntries(int count) {
		objectEntries = new ObjectEntry[count];
		for (int i = 0; i < count; i++) {
			objectEntries[i] = new ObjectEntry();
		}
	}

	/**
	 * Returns the merger set by setMerger.
	 * 
	 * @return The merger.
	 */
	public ResourceSet getMerger() {
		return this.merger;
	}

	/**
	 * Method for obtaining the current section.
	 * 
	 * @return The current section.
	 */
	public Section getCurrentSection() {
		return this.currentSection;
	}

	/**
	 * Method for obtaining the parent document.
	 * 
	 * @return The parent document.
	 */
	public Document getDocument() {
		return this.document;
	}

	/**
	 * Method for obtaining the current page range count.
	 * 
	 * @return The page range count.
	 */
	public int getSectionPageCount() {
		if (this.currentSection == null)
			return this.document.getPages().size();
		if (this.currentSection.getPageCount() == -1) {
			return this.document.getPages().size()
					- this.currentSection.getPageIndex()
					+ this.currentSection.getStartingPageNumber() - 1;
		}
		return this.currentSection.getPageCount()
				+ this.currentSection.getStartingPageNumber() - 1;
	}

	/**
	 * Does nothing by default.
	 */
	public void done() {
	}

	/**
	 * Sets the offset.
	 * 
	 * @param value
	 *            Offset of the xref.
	 */
	public void setXrefOffset(int value) {
		xrefOffset = value;
	}

	/**
	 * Gets the offset.
	 * 
	 * @return Offset of the xref.
	 */
	public int getXrefOffset() {
		return xrefOffset;
	}

	/**
	 * Selects the font subsetter for a font, keeping one per font.
	 * 
	 * @param source
	 *            A subsettable font.
	 * @return The font subsetter.
	 */
	public FontSubsetter setFontSubsetter(IFontSubsettable source) {
		if (fontSubsetterCache == null) {
			fontSubsetterCache = new Hashtable();
		}
		this.fontSubsetter = (FontSubsetter) fontSubsetterCache.get(source);
		if (this.fontSubsetter == null) {
			this.fontSubsetter = source.getFontSubsetter();
			fontSubsetterCache.put(source, this.fontSubsetter);
		}
		return this.fontSubsetter;
	}

	/**
	 * Method for obtaining the content stream references.
	 * 
	 * @return The content stream references.
	 */
	public PagedStreamBuffer getContentRefs() {
		return this.contentRefs;
	}

	/**
	 * Gets the number of structure elements written.
	 * 
	 * @return The structure element count.
	 */
	public int getStructureCount() {
		return structureCount;
	}

	/**
	 * Sets the number of structure elements written.
	 * 
	 * @param value
	 *            The structure element count.
	 */
	public void setStructureCount(int value) {
		structureCount = value;
	}
}
