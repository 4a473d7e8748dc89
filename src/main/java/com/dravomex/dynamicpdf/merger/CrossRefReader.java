/*
 * Builds the object table of a PDF file by finding the startxref value near the file's end and
 * following each cross-reference section it leads to. parseObjectAt reads the first non-whitespace
 * byte at an offset: a digit sends it to parseStreamObjects, anything else to parseObjects, and
 * both recurse into further offsets they discover. Sections fill the objects array, which is
 * indexed by object number, and the first trailer, catalog and page values set are kept. load
 * drives the whole pass, then sorts every recorded offset for objectTable.relocate and, when a
 * trailer was found, installs the document's crypt filter.
 */
package com.dravomex.dynamicpdf.merger;

import java.util.ArrayList;
import java.util.Collections;

public class CrossRefReader {

	/**
	 * Index 0 is the charset name used when parsing the startxref digits; indexes 1 and 2 are
	 * exception messages.
	 */
	private static String[] strings = { decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")) };
	
	/**
	 * Null until ensureCapacity first sizes it, so size and getIndirectObject need it allocated
	 * first.
	 */
	private IndirectObjectRef[] objects = null;
	private XrefEntryList objectTable = new XrefEntryList();
	/**
	 * Holds the last byte read, shared by parseObjectAt and skipWhitespace so skipping resumes
	 * from the byte already in hand.
	 */
	private int currentChar = 0;
	private int xrefOffset = 0;
	private PdfObject trailer = null;
	private PdfReference catalog = null;
	private PdfObject secondaryTrailer = null;
	private PdfObject pageTree = null;
	private PdfDocument document;
	/**
	 * maxGeneration keeps the largest section end and minGeneration the smallest section length;
	 * minGeneration stays Integer.MAX_VALUE until a section is parsed.
	 */
	private int maxGeneration = 0;
	private int sectionCount = 0;
	private int minGeneration = Integer.MAX_VALUE;
	/**
	 * Every offset followed, from startxref or a section's next offset, kept as Integers for
	 * repeat detection and later sorting.
	 */
	private ArrayList offsets = new ArrayList();
	
	public CrossRefReader(PdfDocument document) {
		this.document = document;
	}

	/**
	 * Maps a signed byte to 0..255, e.g. -1 becomes 255, so comparisons with ASCII codes work.
	 */
	private int toUnsigned(byte value) {
		int temp = value;
		if(temp < 0) {
			temp += 256;
		}
		return temp;
	}
	
	/**
	 * Reads the final block of at most 1024 bytes and scans back for %%EOF, then for startxref;
	 * either scan reaching index 10 raises MergerException.
	 */
	private int findStartXref(RandomAccessSource source) {
		boolean afterTrailer = PdfObject.useAlternate;
		int fileLength = source.length();
		int blockSize = 1024;
		if(blockSize > fileLength) {
			blockSize = source.length();
		}
		
		source.seek(source.length() - blockSize);
		byte[] buffer = new byte[blockSize];
		int startXref = 0;
		
		source.read(buffer, 0, blockSize);
		int position = blockSize - 1;
		if (afterTrailer)		
			position--;
		
		// scan backwards for "%%EOF"
		while ((toUnsigned(buffer[position - 4]) != '%' ||
			   toUnsigned(buffer[position - 3]) != '%' ||
			   toUnsigned(buffer[position - 2]) != 'E' ||
			   toUnsigned(buffer[position - 1]) != 'O' ||
			   toUnsigned(buffer[position]) != 'F') && position > 10) {

			position--;
		}
		if (position == 10)
			throw new MergerException(strings[1]);
		
		// Moves from the F of %%EOF back to its first %, so the startxref scan starts just before
		// the marker.
		position -= 4;
		if (afterTrailer)
			position--;
				
		// scan backwards for "startxref"
		while ((toUnsigned(buffer[position - 8]) != 's' ||
			   toUnsigned(buffer[position - 7]) != 't' ||
			   toUnsigned(buffer[position - 6]) != 'a' ||
			   toUnsigned(buffer[position - 5]) != 'r' ||
			   toUnsigned(buffer[position - 4]) != 't' ||
  			   toUnsigned(buffer[position - 3]) != 'x' ||
			   toUnsigned(buffer[position - 2]) != 'r' ||
			   toUnsigned(buffer[position - 1]) != 'e' ||
			   toUnsigned(buffer[position]) != 'f') && position > 10) {
			
			position--;
		}
		if (position == 10)
			throw new MergerException(strings[1]);
		
		// Steps past the final f of startxref and over bytes at or below space, such as CR, LF or
		// blanks, to reach the number.
		int cursor = position + 1;
		if (afterTrailer)
			cursor++;
		
		while (toUnsigned(buffer[cursor]) <= ' ')
			cursor++;
		
		// Derived from the file pointer after the block read plus the cursor, minus 64; load later
		// passes it to objectTable.relocate.
		xrefOffset = source.getFilePointer() + cursor - 64;		
				
		int numberStart;
		if (afterTrailer) {
			numberStart = cursor;
			cursor++;
		}
		else {
			numberStart = cursor;
		}
		
		// Collects consecutive ASCII digits, so startxref followed by a newline and 1234 parses to
		// 1234; a parse failure only prints a trace and leaves the result 0.
		while (toUnsigned(buffer[cursor]) >= 0x30 && toUnsigned(buffer[cursor]) <= 0x39) {
			cursor++;
		}
		try {
			startXref = Integer.parseInt(new String(buffer, numberStart, cursor - numberStart, strings[0]));
		}
		catch (Exception ex) {
			ex.printStackTrace(System.err);
		}
		
		offsets.add(new Integer(startXref));
		
		return startXref;
		
	}
	
	/**
	 * Unless PdfObject.useAlternate is set, the digit path does not also run parseObjects.
	 */
	private void parseObjectAt(ParseContext context, RandomAccessSource source, int startPos) {
		source.seek(startPos);
		currentChar = source.read();
		skipWhitespace(source);
		if (currentChar >= 0x30 && currentChar <= 0x39) {
			this.parseStreamObjects(source, context);
			if (!PdfObject.useAlternate)
				return;
		}
		
		this.parseObjects(source, context);
	}
	
	private void skipWhitespace(RandomAccessSource source) {
		while (currentChar > 0 && currentChar <= ' ') {
			currentChar = source.read();
		}
	}
	
	
	/**
	 * XORs each char in place with one of five keys chosen by index mod 5 and returns the interned
	 * result; the passed array is changed.
	 */
	private static String decodeString(char[] chars) {
		int length = chars.length;
		for(int count = 0; length > count; count++) {
			switch(count % 5) {
			case 0:
				chars[count] = (char) (chars[count] ^ 0x1e);
				break;
			case 1:
				chars[count] = (char) (chars[count] ^ 0x6c);
				break;
			case 2:
				chars[count] = (char) (chars[count] ^ 0x53);
				break;
			case 3:
				chars[count] = (char) (chars[count] ^ 0x6d);
				break;
			default: 
				chars[count] = (char) (chars[count] ^ 0x67);
			}
		}
		return new String(chars).intern();
	}
	
	private static char[] toChars(String toConvert) {
		char[] converted = toConvert.toCharArray();
		if(converted.length < 2) {
			converted[0] = (char)(converted[0] ^ 0x67);
			
		}
		return converted;
	}
	
	
	public int size() {
		return this.objects.length;
	}
	
	/**
	 * Sizes the array to requiredSize + 1 so index requiredSize fits, e.g. 10 gives slots 0 to 10;
	 * entries are copied when growing, objectTable grows to the same length, and the array never
	 * shrinks.
	 */
	void ensureCapacity(int requiredSize) {
		if (this.objects == null) {
			this.objects = new IndirectObjectRef[requiredSize + 1];
			this.objectTable.growCapacity(this.objects.length);
			if (!PdfObject.useAlternate)
				return;
		}
		
		if (requiredSize >= this.objects.length) {
			IndirectObjectRef[] newCapacity = new IndirectObjectRef[requiredSize + 1];
			System.arraycopy(this.objects, 0, newCapacity, 0, this.objects.length);
			this.objects = newCapacity;
			this.objectTable.growCapacity(this.objects.length);
		}
		
	}
	
	/**
	 * Overwrites any existing slot; out-of-range numbers, or calls before the array exists, are
	 * silently ignored.
	 */
	public void setObject(int objectNumber, IndirectObjectRef obj) {
		if (!isInRange(objectNumber))
			return;
		objects[objectNumber] = obj;
	}
	
	/**
	 * Fills only an empty slot, so the first entry set for an object number wins over later ones.
	 */
	void setIfEmpty(ObjectIndexReference entry, int index) {
		if (isInRange(index) && this.objects[index] == null) {
			this.objects[index] = entry;
		}
	}
	
	private boolean isInRange(int index) {
		return this.objects != null && index >= 0 && index < this.objects.length;
	}
	
	/**
	 * Adds to objectTable only when the slot was empty, so this method gives objectTable at most
	 * one entry per object number.
	 */
	void registerObject(StreamOffsetReference entry, int objectNumber) {
		if (isInRange(objectNumber) && this.objects[objectNumber] == null) {
			this.objects[objectNumber] = entry;
			this.objectTable.add(entry);
		}
	}
	
	/**
	 * XrefSection.prepare returns the next offset to follow; the section's start and that offset
	 * are each followed only when positive.
	 */
	void parseObjects(RandomAccessSource source, ParseContext context) {
		this.sectionCount++;
		XrefSection section = new XrefSection(this);
		int nextOffset = section.prepare(source, context);
		
		if (section.getEnd() > this.maxGeneration) {
			this.maxGeneration = section.getEnd();
		}
		
		if (this.minGeneration > section.getLength()) {
			this.minGeneration = section.getLength();
		}
		
    	if (section.getStart() > 0) {
    		parseObjectAt(context, source, section.getStart());
    	}
		
    	if(nextOffset > 0) {
    		// stop when the same offset keeps coming back
    		if(this.offsets.size() % 5 == 0) {
    			boolean optional = PdfObject.useAlternate;
    			int iterator = 0;
    			short duplicates = 0;
    			if (optional || iterator < this.offsets.size()) {
    				do {
    					if (this.offsets.get(iterator).hashCode() == nextOffset) {
    						duplicates++;
    					}
    				} while (++iterator < this.offsets.size());
    			}
    			
    			if (duplicates > 2) {
    				throw new MergerException (strings[2]);
    			}	
    		}    		
    		this.offsets.add(new Integer(nextOffset));
    		parseObjectAt(context, source, nextOffset);
    	}
    	
	}
	
	void setTrailer(PdfObject object) {
		if (this.trailer == null) {
			this.trailer = object;
		}
	}
	
	/**
	 * Order matters: findStartXref records the first offset, the recursive parse fills the table
	 * and trailer, and only then are offsets sorted ascending and copied to an int array for
	 * relocate.
	 */
	public void load(DocumentContext context) {
		RandomAccessSource source = context.getSource();
		int startXref = findStartXref(source);
		parseObjectAt(new ParseContext(this.document), source, startXref);
		
		if (this.offsets.size() > 1) {
			Collections.sort(this.offsets);
		}
		
		Object[] offsetsArray = this.offsets.toArray();
		int[] sortedOffsets = new int[this.offsets.size()]; 
		
		int count = 0;
		if (PdfObject.useAlternate || count < this.offsets.size()) {
			do {
				sortedOffsets[count] = ((Integer)offsetsArray[count]).intValue();
			} while (++count < this.offsets.size());
		}
		this.objectTable.relocate(sortedOffsets, this.xrefOffset);
		
		// Item 0 of the pageTree array is read as the id string and passed with the trailer
		// dictionary to CryptFilter.create.
		if (this.trailer != null && !(this.trailer instanceof NullObject)) {
			ContentItems array = (ContentItems) pageTree.resolve(context);
			PdfDictionary sourceDictionary = (PdfDictionary)this.trailer.resolve(context);
			PdfString id = (PdfString) array.getItem(0);
			this.document.setCryptFilter(CryptFilter.create(sourceDictionary, this.document.getDocumentId(), id, context));
		}
	}
	
	void setCatalog(PdfReference catalogRef) {
		if (this.catalog == null) {
			this.catalog = catalogRef;
		}
	}
	
	public PdfReference getCatalog() {
		return this.catalog;
	}
	
	void setMaxGeneration(int generationNumber) {
		this.maxGeneration = generationNumber;
	}
	
	/**
	 * Both a positive getObjectCount value and a positive returned offset are followed as further
	 * positions to parse.
	 */
	void parseStreamObjects(RandomAccessSource source, ParseContext context) {
		PdfFileParser parser = new PdfFileParser(this);
		int xrefOffset = parser.parse(source, context);

    	if (parser.getObjectCount() > 0) {
    		parseObjectAt(context, source, parser.getObjectCount());
    	}
    	
    	if (xrefOffset > 0) {
    		parseObjectAt(context, source, xrefOffset);
    	}   		
	}
	
	void setSecondaryTrailer(PdfObject object) {
		if (this.secondaryTrailer == null) {
			this.secondaryTrailer = object;
		}
	}
	
	public PdfObject getSecondaryTrailer() {
		return this.secondaryTrailer;
	}
	
	void setPages(PdfObject object) {
		if (this.pageTree == null) {
			this.pageTree = object;
		}
	}
	
	public PdfDocument getDocument() {
		return this.document;
	}
	
	public int getMaxGenerationValue() {
		return this.maxGeneration;
	}
	
	public int getEntryCount() {
		return this.sectionCount;
	}
	
	public int getMinGeneration() {
		return this.minGeneration;
	}
	
	/**
	 * Returns null for numbers outside the array instead of throwing.
	 */
	public IndirectObjectRef getIndirectObject(int objectNumber) {
		if (objectNumber < 0 || objectNumber >= this.objects.length)
			return null;
		return this.objects[objectNumber];
	}
	
	public IndirectObjectRef getIndirectObject(PdfReference ref) {
		return getIndirectObject(ref.getObjectNumber());
	}

}
