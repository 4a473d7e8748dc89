/*
 * Loads a CFF font block from a ByteReader and writes it back out, either whole or as a subset.
 * The constructor finds the block's start, then readFont checks the header, reads the name, top
 * dict, string and global subr indexes, parses the top dict for offsets, and then reads the
 * private bytes, encoding, charset, per-font dicts, their data blocks and local subrs in that
 * order, since each later step uses fields set by earlier ones. decodeOperands is the shared dict
 * tokenizer; writeIntOperand and the writeOperator methods encode entries when a new top dict is
 * built. writeTo either hands the parsed parts to FontSubsetWriter or writes them out in sequence.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.ByteCursor;
import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.io.ByteReader;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

class CffFont {

	/**
	 * Messages built once at class load; entries 0, 1, 3 and 4 become exception text, entry 2 is
	 * the charset name used to decode the font name, and entries 5 and 6 are added as the two new
	 * strings of a rebuilt top dict.
	 */
	private static String[] messageTable = {
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")) };	

	/**
	 * Shared zero-length array; writeTo writes it at the start of a full output and getEmptyBytes
	 * returns this same instance.
	 */
	private static byte[] emptyBytes = { };
	private String fontName;
	/**
	 * Operand of top dict operator 15, relative to dataStart; it is also the end bound of the
	 * private bytes copied in readFont.
	 */
	private int encodingOffset;
	/**
	 * Operand of operator 16, relative to dataStart; entries with operator 16 are dropped when the
	 * top dict is rebuilt.
	 */
	private int privateDictOffset;
	/**
	 * Operand of operator 17; when positive, the index read there becomes charsetIndex, whose
	 * count sizes the encoding and charset tables.
	 */
	private int stringIndexOffset;
	/**
	 * Operand of the escaped operator 12 36; it is read only for CID fonts.
	 */
	private int charStringsOffset;
	private int charsetOffset;
	private CffIndex nameIndex;
	private CffIndex topDictIndex;
	private CffIndex stringIndex;
	private CffIndex globalSubrIndex;
	private CffEncoding encoding;
	private CmapSubtable charset;
	private CffIndex charsetIndex;
	private CffIndex charStrings;
	/**
	 * One byte block per row, read at dataStart plus the matching dataOffsets value: one row for a
	 * non-CID font, one per charStrings entry for a CID font.
	 */
	private byte[][] charStringData;
	/**
	 * Parallel to charStringData; a slot stays null when its block has no operator 19.
	 */
	private CffIndex[] localSubrs;
	/**
	 * Ids below 391 name the predefined CFF standard strings and are written unchanged; higher ids
	 * index this font's string index after 391 is subtracted.
	 */
	private final int standardStringCount = 391;
	/**
	 * Length and offset operands of operator 18; one slot filled from the top dict for non-CID
	 * fonts, replaced by arrays sized to charStrings for CID fonts.
	 */
	private int[] dataLengths = new int[1];
	private int[] dataOffsets = new int[1];
	/**
	 * Set when the top dict holds operator 12 30; it selects the per-font dict path in readFont,
	 * readCharStrings and writeTo.
	 */
	private boolean cidFont = false;
	private byte[] privateData = null;
	int[] fontBBox = new int[4];
	/**
	 * Absolute position of the CFF block in the reader; every offset taken from the font is added
	 * to it before seeking.
	 */
	private int dataStart;
	private int dataLength;
	
	/**
	 * Builds a one-entry index with one-byte offsets whose entry is two five-byte zero operands
	 * followed by operator 18, eleven bytes in all, so the offsets come out as 1 and 12; writeTo
	 * passes it in the slot that takes charStrings for a CID font.
	 */
	private CffIndex buildTopDictIndex(IndexBuilder stringIndexBuilder) {
		
		ByteArrayOutputStream topDictBytes = new ByteArrayOutputStream();
		CffIndex topDictIndex = new CffIndex();
		
		topDictIndex.setCount(1);
		topDictIndex.setOffSize((byte)1);
		topDictIndex.setOffsets(new byte[2]);
		topDictIndex.setOffset(0, topDictBytes.size() + 1);
		
		writeIntOperand(0, topDictBytes);
		writeIntOperand(0, topDictBytes);
		topDictBytes.write(18);
		
		topDictIndex.setOffset(topDictIndex.getCount(), topDictBytes.size() + 1);
		topDictIndex.setData(topDictBytes.toByteArray());
		
		return topDictIndex;
	}

	/**
	 * Walks the top dict entry from position 0 until the cursor reaches offset 1 of the index,
	 * storing the operands of the operators it knows into fields and ignoring all others. Each
	 * case stops at its break only while FontProgram.traceEnabled is off; with tracing on, control
	 * runs on into the cases below it.
	 */
	private void parseTopDict() {
		
		boolean traceFlag = FontProgram.traceEnabled;
		
		/* read top dict data */
		int endOffset = topDictIndex.getOffset(1);
		DictOperandStack dictParser = new DictOperandStack();
		ByteCursor cursor = new ByteCursor(0);
		boolean end = traceFlag ? false : cursor.value < endOffset ? false : true;
		
		while (!end) {

			// decodeOperands advances the cursor past one operand list and its operator, so the
			// next pass starts at the following entry.
			cursor = new ByteCursor(cursor.value);
			CffFont.decodeOperands(cursor, topDictIndex.getData(), dictParser);

			switch (dictParser.getOperator()) {

				case 5: {
					fontBBox[0] = dictParser.getOperands()[0];
					fontBBox[1] = dictParser.getOperands()[1];
					fontBBox[2] = dictParser.getOperands()[2];
					fontBBox[3] = dictParser.getOperands()[3];
					if (!traceFlag) break;
				}
				case 15: {
					encodingOffset = dictParser.getOperands()[0];
					if (!traceFlag) break;
				}
				case 16: {
					privateDictOffset = dictParser.getOperands()[0];
					if (!traceFlag) break;
				}
				case 17: {
					stringIndexOffset = dictParser.getOperands()[0];
					if (!traceFlag) break;
				}
				case 18: {
					// Operator 18 carries the length first and the offset second; readCharStrings
					// reads that many bytes at dataStart plus the offset.
					dataLengths[0] = dictParser.getOperands()[0];
					dataOffsets[0] = dictParser.getOperands()[1];
					if (!traceFlag) break;
				}
				// 3102 is the escaped operator 12 30, formed as 12 << 8 | 30 by decodeOperands.
				case 3102: {
					cidFont = true;
					if (!traceFlag) break;
				}
				case 3108: {
					charStringsOffset = dictParser.getOperands()[0];
					if (!traceFlag) break;
				}
				case 3109: {
					charsetOffset = dictParser.getOperands()[0];
				}
				default: {}
			}
			end = cursor.value < endOffset ? false : true;
		}
	}

	/**
	 * Writes an operand in its five-byte form: prefix 29, then the value big-endian;
	 * ByteArrayOutputStream keeps only the low eight bits of each write, so 391 becomes 29, 0, 0,
	 * 1, 135.
	 */
	private void writeIntOperand(int operand, ByteArrayOutputStream out) {

		out.write(29);
		out.write(operand >> 24);
		out.write(operand >> 16);
		out.write(operand >> 8);
		out.write(operand);
	}

	/**
	 * Offsets found in the font are relative to dataStart. readEncoding and readCharset size their
	 * tables from charsetIndex, so the index at stringIndexOffset has to be read before them, and
	 * readLocalSubrs scans the blocks that readCharStrings loads.
	 */
	private void readFont(ByteReader cffFile) {
				
		cffFile.seek(dataStart);

		/* Read header */
		if (cffFile.read() != 1 || cffFile.read() != 0) {
			throw new GeneratorException(messageTable[3]);
		}

		// The third header byte is the header size, so the first index begins that many bytes past
		// dataStart.
		cffFile.seek(dataStart + cffFile.read()); /* hdrSize */

		/* get index objects */
		nameIndex = new CffIndex(cffFile);
		topDictIndex = new CffIndex(cffFile);
		stringIndex = new CffIndex(cffFile);
		globalSubrIndex = new CffIndex(cffFile);

		// The name and top dict are parsed only when the top dict index has an entry; otherwise
		// every offset field stays zero and the offset-guarded reads below are skipped.
		if (topDictIndex.getCount() > 0) {

			/* read font name */
			try { 
				fontName = new String(nameIndex.getData(), nameIndex.getOffset(0), 
									 nameIndex.getOffset(1), messageTable[2]).toString();
			} catch (UnsupportedEncodingException e) {
				throw new GeneratorException(messageTable[4] + e);
			}

			parseTopDict();
		}

		if (stringIndexOffset > 0) {
			cffFile.seek(dataStart + stringIndexOffset);
			charsetIndex = new CffIndex(cffFile);
		}

		// Bytes from privateDictOffset up to encodingOffset are copied as one block, so offsets
		// 100 and 160 give 60 bytes; both offsets must be positive.
		if (privateDictOffset > 0 && encodingOffset > 0) {
			cffFile.seek(dataStart + privateDictOffset);
			privateData = new byte[encodingOffset - privateDictOffset];
			cffFile.read(privateData, 0, privateData.length);
		}

		/* read encoding table if present */
		if (encodingOffset > 0) {
			readEncoding(cffFile);
		}

		/* CID font */
		if (cidFont) { 
			if (charsetOffset > 0) { /* charset present */
				readCharset(cffFile);
			}
			if (charStringsOffset > 0) {
				cffFile.seek(dataStart + charStringsOffset);
				charStrings = new CffIndex(cffFile);
			}
		}

		readCharStrings(cffFile);
		readLocalSubrs(cffFile);
	}

	/**
	 * Appends one top dict entry with a string id operand. An id below 391 is written as is; a
	 * higher id is replaced by the builder's count plus 391, taken before the string's bytes are
	 * copied from stringIndex, so id 395 with two strings already built is written as 393 and
	 * copies entry 4. The copy length is the gap between that entry's offset and the next.
	 */
	private void writeOperator(IndexBuilder stringIndexBuilder, 
			                   ByteArrayOutputStream topDictBytes, 
			                   int stringId, byte operator) {

		boolean traceFlag = FontProgram.traceEnabled;

		if (stringId >= standardStringCount) {
			/* custom strings are renumbered after the standard strings and copied to the new string index */
			stringId -= standardStringCount;
			writeIntOperand(stringIndexBuilder.getCount() + standardStringCount, topDictBytes);
			topDictBytes.write(operator & 0xff);

			stringIndexBuilder.writeBytes(stringIndex.getData(), 
					                      stringIndex.getOffset(stringId), 
									      stringIndex.getOffset(stringId + 1) - stringIndex.getOffset(stringId));
			if (!traceFlag) return;
		} 
		writeIntOperand(stringId, topDictBytes);
		topDictBytes.write(operator & 0xff);
	}

	/**
	 * Works like writeOperator for escaped operators, writing both operator bytes after the
	 * operand.
	 */
	private void writeOperator2(IndexBuilder stringIndexBuilder, 
								ByteArrayOutputStream topDictBytes,
							    int stringId, byte operator1, byte operator2) {

		boolean traceFlag = FontProgram.traceEnabled;

		if (stringId >= standardStringCount) {
			stringId -= standardStringCount;
			writeIntOperand(stringIndexBuilder.getCount() + standardStringCount, topDictBytes);
			topDictBytes.write(operator1 & 0xff);
			topDictBytes.write(operator2 & 0xff);
			stringIndexBuilder.writeBytes(stringIndex.getData(), 
										  stringIndex.getOffset(stringId),
										  stringIndex.getOffset(stringId + 1) - stringIndex.getOffset(stringId));
			if (!traceFlag) return;
		}
		writeIntOperand(stringId, topDictBytes);
		topDictBytes.write(operator1 & 0xff);
		topDictBytes.write(operator2 & 0xff);
	}

	/**
	 * Reads one dict entry starting at the cursor, pushing operands until an operator byte ends
	 * it, and leaves the cursor just past that operator. Prefix 29 takes four big-endian bytes, 28
	 * takes two, 32 to 246 stand alone, 247 to 254 take one more byte, and 30 starts a real
	 * number. Codes 22 to 27, 31 and 255 match no branch and are skipped.
	 */
	static void decodeOperands(ByteCursor cursor, byte[] data, DictOperandStack stack) {
		
		boolean traceFlag = FontProgram.traceEnabled;
		
		stack.clear();

		if (!traceFlag && stack.getOperator() >= 0) {
			return;
		}

		/* read operands until an operator is found */
		do {
			int code = data[cursor.value++] & 0xff;

			if (code == 29) { // 5-byte integer
				int operand = (data[cursor.value++] & 0xff) << 24
						    | (data[cursor.value++] & 0xff) << 16
						    | (data[cursor.value++] & 0xff) << 8
						    | data[cursor.value++] & 0xff;
				stack.getOperands()[(stack.getCount() & 0xff)] = operand;
				stack.setCount((byte)((stack.getCount() & 0xff) + 1));
				if (!traceFlag) continue;
			}
			if (code == 28) { /* 3-byte integer   */
				// Bytes 1 and 0 give 256.
				int operand = (data[cursor.value++] & 0xff) << 8 
						    | data[cursor.value++] & 0xff;
				stack.getOperands()[(stack.getCount() & 0xff)] = operand;
				stack.setCount((byte)((stack.getCount() & 0xff) + 1));
				if (!traceFlag) continue;
			}
			if (code >= 32 && code <= 246) {
				// Code 139 gives 0 and code 32 gives -107.
				int operand = code - 139;
				stack.getOperands()[(stack.getCount() & 0xff)] = operand;
				stack.setCount((byte)((stack.getCount() & 0xff) + 1));
				if (!traceFlag) continue;
			}
			if (code >= 247 && code <= 250) {
				// Code 247 followed by 0 gives 108; code 250 followed by 255 gives 1131.
				int operand = (code - 247) * 256 
							+ (data[cursor.value++] & 0xff) + 108;
				stack.getOperands()[(stack.getCount() & 0xff)] = operand;
				stack.setCount((byte)((stack.getCount() & 0xff) + 1));
				if (!traceFlag) continue;
			}
			if (code >= 251 && code <= 254) {
				// Code 251 followed by 0 gives -108; code 254 followed by 255 gives -1131.
				int operand = -(code - 251) * 256 
							- (data[cursor.value++] & 0xff) - 108;
				stack.getOperands()[(stack.getCount() & 0xff)] = operand;
				stack.setCount((byte)((stack.getCount() & 0xff) + 1));
				if (!traceFlag) continue;
			}
			if (code == 30) { /* real number, skipped and pushed as -1 */
				boolean isReserved = false;
				while (!isReserved) {
					int digit = data[cursor.value++] & 0xff;
					/* only the low nibble ends the number */
					isReservedOperator(digit >> 4 & 0xf);
					// A byte such as 0x1f ends the number while 0xf1 does not, because the result
					// for the high nibble is discarded.
					isReserved = isReservedOperator(digit & 0xf);
				}
				// The real value is not kept; -1 holds its place so that later operands keep their
				// positions.
				stack.getOperands()[stack.getCount()] = -1;
				stack.setCount((byte)(stack.getCount() + 1));
				continue;
			}
			if (code <= 21) { /* operator */
				if (code != 12) {
					stack.setOperator(code);
					if (!traceFlag) continue;
				}
				// Operator 12 is an escape: the next byte joins it as 12 << 8 | byte, so 12 30
				// becomes 3102.
				stack.setOperator(code << 8 | data[cursor.value++] & 0xff); /* two-byte operator */
			}
		} while (stack.getOperator() < 0);
    }

	/**
	 * Returns true for nibble 15, nibble 13 and anything outside 0 to 15; digits 0 to 9 and
	 * nibbles 10, 11, 12 and 14 return false.
	 */
	private static boolean isReservedOperator(int nibble) {
		
		switch (nibble) { 
			case 10:
			case 11:
			case 12:
			case 14:
				return false;
			case 15:
				return true;
			default:
				if (nibble >= 0 && nibble <= 9) return false;
		}
		return true;
	}

	/**
	 * Builds a new one-entry top dict for a non-CID subset. It adds the two messageTable strings
	 * to the builder, writes ids 391 and 392 with operand 0 before operator 12 30, then zero
	 * operands for 12 36 and 12 37. Every entry of the old top dict follows: the operators listed
	 * first are dropped, string operators get new ids through writeOperator, and the rest are
	 * copied byte for byte.
	 */
	private CffIndex buildCharStrings(IndexBuilder stringIndexBuilder) {
		
		boolean traceFlag = FontProgram.traceEnabled;
		int endOffset;

		ByteArrayOutputStream charStrBytes = new ByteArrayOutputStream();

		stringIndexBuilder.writeString(messageTable[5]);
		stringIndexBuilder.writeString(messageTable[6]);

		writeIntOperand(standardStringCount, charStrBytes);
		writeIntOperand(standardStringCount + 1, charStrBytes);
		writeIntOperand(0, charStrBytes);
		charStrBytes.write(12); /* two-byte operator */
		charStrBytes.write(30);

		/* create placeholder operands */
		writeIntOperand(0, charStrBytes);
		charStrBytes.write(12); /* two-byte operator */
		charStrBytes.write(36);

		writeIntOperand(0, charStrBytes);
		charStrBytes.write(12); /* two-byte operator */
		charStrBytes.write(37);

		/* copy other items */
		endOffset = topDictIndex.getOffset(1);
		DictOperandStack dict = new DictOperandStack();
		int start = 0;
		
		boolean end = traceFlag ? false : start < endOffset ? false : true;

		while (!end) {
		
			ByteCursor cursor = new ByteCursor(start);
			CffFont.decodeOperands(cursor, topDictIndex.getData(), dict);
			// next marks the end of this entry, so start to next is the exact span the default
			// case copies.
			int next = cursor.value;
			
			switch (dict.getOperator()) {
				/* entries left out of the rebuilt dict */
				case 16:
				case 3093:
				case 3102:
				case 3103:
				case 3104:
				case 3105:
				case 3106:
				case 3107:
				case 3108:
				case 3109:
				case 3110:
					// With tracing off these entries break out unwritten; with tracing on they run
					// into the rewriting cases below.
					if (!traceFlag) break;
				/* string operands */
				case 2:
					writeOperator(stringIndexBuilder, charStrBytes, dict.getOperands()[0], (byte)2);
					if (!traceFlag) break;
				case 3:
					writeOperator(stringIndexBuilder, charStrBytes, dict.getOperands()[0], (byte)3);
					if (!traceFlag) break;
				case 4:
					writeOperator(stringIndexBuilder, charStrBytes, dict.getOperands()[0], (byte)4);
					if (!traceFlag) break;
				case 3072:
					writeOperator2(stringIndexBuilder, charStrBytes, 
								   dict.getOperands()[0], (byte)12, (byte)0);
					if (!traceFlag) break;
				case 1:
					writeOperator(stringIndexBuilder, charStrBytes, dict.getOperands()[0], (byte)1);
					if (!traceFlag) break;
				case 0:
					writeOperator(stringIndexBuilder, charStrBytes, dict.getOperands()[0], (byte)0);
					if (!traceFlag) break;
				default:
					/* copied unchanged */
					charStrBytes.write(topDictIndex.getData(), start, next - start);
			}
			start = next;
			end = start < endOffset ? false : true;
		}

		CffIndex charStrIndex = new CffIndex();
		charStrIndex.setCount( 1 );
		
		offSizeSelection: {
			// The offset width follows the data size, so 300 bytes gives 2 and 70000 bytes gives
			// 3.
			if (charStrBytes.size() < 255) {
				charStrIndex.setOffSize ((byte)1);
				if (!traceFlag) break offSizeSelection;
			}
			if (charStrBytes.size() < 65535) {
				charStrIndex.setOffSize( (byte)2 );
				if (!traceFlag) break offSizeSelection;
			}
			if (charStrBytes.size() < 1048575) {
				charStrIndex.setOffSize((byte)3);
				if (traceFlag) {
					charStrIndex.setCount(4);
				}
			} else {
				charStrIndex.setCount(4);
			}
		}

		// The offsets array holds count + 1 entries of offSize bytes, so one entry with two-byte
		// offsets needs 4 bytes.
		charStrIndex.setOffsets(new byte[(charStrIndex.getCount() + 1) * (charStrIndex.getOffSize() & 0xff)]);
		charStrIndex.setOffset(0, 1);
		charStrIndex.setOffset(1, charStrBytes.size() + 1);
		charStrIndex.setData(charStrBytes.toByteArray());

		return charStrIndex;
	}

	/**
	 * For each block in charStringData, scans its dict entries for operator 19 and reads an index
	 * at dataStart plus that block's offset plus the operand, so the operand counts from the
	 * block's start. Needs readCharStrings to have filled charStringData and dataOffsets first.
	 */
	private void readLocalSubrs(ByteReader cffFile) {

		boolean traceFlag = FontProgram.traceEnabled;
		localSubrs = new CffIndex[charStringData.length];
		DictOperandStack dict = new DictOperandStack();
		int index = 0;
		
		boolean done = traceFlag ? false : index < charStringData.length ? false : true;

		while (!done) {
				
			if (charStringData[index] != null) {
			
				int size = charStringData[index].length;
				ByteCursor cursor = new ByteCursor(0);
				boolean end = traceFlag ? false : cursor.value < size ? false : true;
				
				while (!end) {
					
					// The cursor is not recreated, so each call continues where the previous entry
					// ended.
					CffFont.decodeOperands(cursor, charStringData[index], dict);

					if (dict.getOperator() == 19) { 
						/* local subr offset */
						cffFile.seek(dataStart + dataOffsets[index] + dict.getOperands()[0]);
						localSubrs[index] = new CffIndex(cffFile);
					}
					end = cursor.value < size ? false : true;
				}
			}
		
			index++;
			done = index < charStringData.length ? false : true;
		}
	}

	/**
	 * For a CID font each charStrings entry is a dict whose operator 18 gives length then offset,
	 * and that many bytes are read at dataStart plus the offset into the matching row. Other fonts
	 * use the single pair from the top dict, and only when both values are positive.
	 */
	private void readCharStrings(ByteReader cffFile) {

		boolean traceFlag = FontProgram.traceEnabled;
		int index = 0;

		if (cidFont) {
			charStringData = new byte[charStrings.getCount()][];
			dataOffsets = new int[charStrings.getCount()];
			dataLengths = new int[charStrings.getCount()];
			DictOperandStack dict = new DictOperandStack();
			
			boolean end = traceFlag ? false : index >= charStrings.getCount() ? true : false;

			while (!end) {
			
				// Each entry's bounds come from consecutive offsets of the index.
				int start = charStrings.getOffset(index);
				int endOffset = charStrings.getOffset(index + 1);
				ByteCursor cursor = new ByteCursor(start);
				boolean dictEnd = traceFlag ? false : start < endOffset ? false : true;

				while (!dictEnd) {

					CffFont.decodeOperands(cursor, charStrings.getData(), dict);
					start = cursor.value;

					if (dict.getOperator() == 18) {
					/* store data offset and length */
						dataOffsets[index] = dict.getOperands()[1];
						dataLengths[index] = dict.getOperands()[0];
						charStringData[index] = new byte[dataLengths[index]];

						cffFile.seek(dataStart + dataOffsets[index]);
						cffFile.read(charStringData[index], 0, dataLengths[index]);
					}
					dictEnd = start < endOffset ? false : true;
				}

				index++;
				end = index >= charStrings.getCount() ? true : false;
			}
		} else {
			if (dataLengths[0] > 0 && dataOffsets[0] > 0) {
				/* store data offset and length */
				charStringData = new byte[1][];
				charStringData[0] = new byte[dataLengths[0]];
				cffFile.seek(dataStart + dataOffsets[0]);
				cffFile.read(charStringData[0], 0, dataLengths[0]);
			}
		}

	}


	static byte[] getEmptyBytes() {
		
		return emptyBytes;
	}

	/**
	 * Reads the table at dataStart plus charsetOffset. Format 0 holds one byte per charsetIndex
	 * entry; format 3 holds a 16-bit count, that many entries of a 16-bit value and one byte, then
	 * a 16-bit trailer. Any other format throws GeneratorException.
	 */
	private void readCharset(ByteReader cffFile) {
		
		boolean traceFlag = FontProgram.traceEnabled;
		int i = 0;
		
		cffFile.seek(dataStart + charsetOffset);
		byte format = (byte)cffFile.read();
		charset = new CmapSubtable(format);

		switch (format) {
			case 0: {
				charset.setGlyphIndices(new byte[charsetIndex.getCount()]);
				
				// The count is checked before the do loop, so an empty charsetIndex reads nothing.
				if (traceFlag || i < charsetIndex.getCount()) {
					do {
						charset.getGlyphIndices()[i] = (byte)cffFile.read();
					} while (++i < charsetIndex.getCount());
				}
				break;
			}
			case 3:  {

				// Two reads joined big-endian, so bytes 0 and 3 give three segments.
				charset.setHeaderValue(cffFile.read() << 8 | cffFile.read());
				charset.setSegments(new CffCharsetEntry[ charset.getHeaderValue() ]);
				
				if (traceFlag || i < charset.getHeaderValue()) {
					do {
						/* read segment entries */
						charset.getSegments()[i] = new CffCharsetEntry(
								                            cffFile.read() << 8 | cffFile.read(), (byte)cffFile.read());
					} while (++i < charset.getHeaderValue());
				}
				charset.setTrailerValue(cffFile.read() << 8 
								|  cffFile.read());
				if (!traceFlag) break;
			}
			default: {	
				throw new GeneratorException (messageTable[1]);
			}
		}
	}

	/**
	 * Reads the table at dataStart plus encodingOffset; remain starts at the charsetIndex count
	 * minus one. Format 0 lists that many 16-bit codes; formats 1 and 2 list ranges of a 16-bit
	 * first value and a count of further entries, one byte wide in format 1 and two in format 2.
	 * Other formats throw GeneratorException.
	 */
	private void readEncoding(ByteReader cffFile) {
		
		boolean traceFlag = FontProgram.traceEnabled;
		int remain, index = 0;

		cffFile.seek(dataStart + encodingOffset);
		byte format = (byte) cffFile.read();
		remain = charsetIndex.getCount() - 1;

		encoding = new CffEncoding(format);

		switch (format) {

			case 0: {
				encoding.setCodes(new int[charsetIndex.getCount() - 1]);
				if (traceFlag || index < encoding.getCodes().length) {
					do {
						/* read code entries */
						encoding.getCodes()[index] = (cffFile.read() << 8 | cffFile.read());
					} while (++index < encoding.getCodes().length);
				}
				break;
			}
			case 1: {
				// The loop also stops once the encoding reports covering the full index count,
				// even while remain is still positive.
				boolean end = traceFlag ? false : remain <= 0 || encoding.getCoveredCount() >= charsetIndex.getCount();

				while (!end) {
					/* read range block entries */
					int first = cffFile.read() << 8 | cffFile.read();
					int nLeft = cffFile.read();

					/* add to encoding codes array */
					encoding.addRange(new CffRange(first, nLeft));
					// Each range covers nLeft + 1 entries: with 11 entries remain starts at 10,
					// one range with nLeft 4 leaves 5, and a second leaves 0, which ends the loop.
					remain -= (nLeft + 1);
					end = remain <= 0 || encoding.getCoveredCount() >= charsetIndex.getCount() ? true : false;
				}
				break;
			}
			case 2: {
				boolean end = traceFlag ? false : remain <= 0 || encoding.getCoveredCount() >= charsetIndex.getCount();
				
				while (!end) { 
					/* read range block entries */
					int first = cffFile.read() << 8 | cffFile.read();
					int nLeft = cffFile.read() << 8 | cffFile.read(); 

					/* add to encoding codes array */
					encoding.addRange(new CffRange(first, nLeft));
					remain -= (nLeft + 1);
					end = remain <= 0 || encoding.getCoveredCount() >= charsetIndex.getCount();
				}
				break;
			}
			default: {
				throw new GeneratorException(messageTable[0]);
			}
		}
	}

	/**
	 * Reads two big-endian 32-bit values at offset + 8 and offset + 12 of data as the block's
	 * start and length, then parses the block from cffFile; bytes 0, 0, 1, 0 at offset + 8 put
	 * dataStart at 256.
	 */
	CffFont(ByteReader cffFile, byte[] data, int offset) {

		int index = offset;

		index += 8;
		dataStart = (int)((long)data[index++] << 24 | (long)(data[index++] & 0xff) << 16 
						|  (long)(data[index++] & 0xff) << 8 | (long)(data[index++] & 0xff));
		dataLength = (int)((long)data[index++] << 24 | (long)(data[index++] & 0xff) << 16 
						|  (long)(data[index++] & 0xff) << 8 | (long)(data[index++] & 0xff));

		readFont(cffFile);
	}

	/**
	 * A CID subset passes the parsed parts unchanged to FontSubsetWriter. A non-CID subset
	 * rebuilds the string index through IndexBuilder, builds a new top dict with buildCharStrings
	 * and a short index with buildTopDictIndex, uses a format 10 CmapSubtable as charset, and
	 * passes the built indexes in the third and ninth slots. A full write emits the parts in read
	 * order. Each subset path returns only while tracing is off.
	 */
	void writeTo(ByteWriter fontFileWriter, boolean isSubset) {
		
		boolean traceFlag = FontProgram.traceEnabled;
		int i = 0;

		if (isSubset) {
			if (cidFont) {
				FontSubsetWriter fontSubsetWriter = new FontSubsetWriter(fontFileWriter, nameIndex, topDictIndex, 
						stringIndex, globalSubrIndex, encoding, charset, charsetIndex, charStrings, 
						charStringData, localSubrs);
				fontSubsetWriter.write();
				if (!traceFlag) return;
			}

			// Dividing the offsets array length by offSize counts its entries; for the layout this
			// class builds, (count + 1) times offSize bytes, the result is one more than the
			// string count.
			int sid = stringIndex.getOffsets().length / stringIndex.getOffSize();
			IndexBuilder stringIndexBuilder = new IndexBuilder(sid, stringIndex.getData().length);

			CffIndex charStrIndex = buildCharStrings(stringIndexBuilder);

			CffIndex topDictIndex1 = buildTopDictIndex(stringIndexBuilder);
			CmapSubtable charset1 = new CmapSubtable((byte)10);
			FontSubsetWriter cidFontSubsetWriter = new FontSubsetWriter(fontFileWriter, nameIndex, charStrIndex, 
					stringIndexBuilder.buildIndex(), globalSubrIndex, encoding, charset1, charsetIndex, 
					topDictIndex1, charStringData, localSubrs);
			cidFontSubsetWriter.write();
			if (!traceFlag) return;
		}

		fontFileWriter.write(emptyBytes);
		nameIndex.write(fontFileWriter);
		topDictIndex.write(fontFileWriter);
		stringIndex.write(fontFileWriter);
		globalSubrIndex.write(fontFileWriter);

		// Private bytes, charset and charStrings are each skipped when absent.
		if (privateData != null) {
			fontFileWriter.write(privateData);
		}

		encoding.write(fontFileWriter);

		if (charset != null) {
			charset.write(fontFileWriter);
		}

		charsetIndex.write(fontFileWriter);

		if (charStrings != null) {
			charStrings.write(fontFileWriter);
		}

		int count = charStringData.length;
		int index = 0;
		boolean done = traceFlag ? false : index < count ? false : true; 

		while (!done) {
			int j = 0;
			boolean rowEnd = traceFlag ? false : j < charStringData[index].length ? false : true;
			while (!rowEnd) {
				fontFileWriter.write(charStringData[index][j]);
				j++;
				rowEnd = j < charStringData[index].length ? false : true;
			}
			index++;
			done = index < count ? false : true;
		}
		
		i = 0;
		boolean end = traceFlag ? false : i < localSubrs.length ? false : true;
		
		while (!end) {
			// Slots without local subrs are null and are skipped.
			if (localSubrs[i] != null) {
				localSubrs[i].write(fontFileWriter);
			}
			end = ++i < localSubrs.length ? false : true;
		}
	}

	boolean isCidFont() {
		
		return cidFont;
	}

	/**
	 * Each char is XORed with a value chosen by its position modulo 5, changing the array in
	 * place, and the result is interned so equal messages share one String.
	 */
	private static String decodeString(char[] c) {
		
		int b;
		int one = c.length;
		for (int i = 0; one > i; i++) {
			char d = c[i];
			switch (i % 5) {
				default: {
					b = 105;
				} break;
				case 0: {
					b = 8;
				} break;
				case 1: {
					b = 112;
				} break;
				case 2: {
					b = 125;
				} break;
				case 3: {
					b = 27;
				} break;
				}
			b = d ^ b;
			c[i] = (char)b;
		}
		return new String(c).intern();
	}

	/**
	 * Returns a fresh char array for decodeString to change in place; a one-char input also has
	 * that char XORed with 105 first.
	 */
	private static char[] stringToChars(String s) {

		char[] c = s.toCharArray();
		int len = c.length;
		int one = 105;

		if (len < 2) {
			int zero = 0;
			c[zero] ^= one;
		}

		return c;
	}
		
}
