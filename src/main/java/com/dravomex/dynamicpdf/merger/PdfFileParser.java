/*
 * Reads one stream object from a RandomAccessSource: parse scans forward to the first '<' byte,
 * copies the rest of the source into buffer and parses the dictionary that starts there.
 * parseObjects stores recognised entries either in fields or on the owning CrossRefReader, and
 * readDictionaryEntries takes predictor values from a nested dictionary. parse then moves past the
 * dictionary end and the next line break to the stream data, and createWriter builds a decoder
 * from filter and predictor and hands it the owner to fill. position is the one cursor all these
 * steps share, so they must run in that order.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Resource;

class PdfFileParser {
	private byte[] buffer;
	private int position = 0;
	/**
	 * Fields starting at -1 or null mean the dictionary did not supply that value; predictor
	 * defaults to 1.
	 */
	private int size = -1;
	private int xrefOffset = -1;
	private ContentItems index = null;
	private ContentItems widths = null;
	private NameToken filter = null;
	private int streamLength = -1;
	private int predictor = 1;
	private int generation = -1;
	private int objectCount = -1;
	private CrossRefReader owner;
	private static String decryptString = decryptChars(stringToChars(""));

	PdfFileParser(CrossRefReader owner) {
		this.owner = owner;
	}

	/**
	 * Key 62834398 sets generation and key 272962267 sets predictor; other keys are ignored, and
	 * predictor keeps 1 when absent.
	 */
	private void readDictionaryEntries(PdfDictionary pdfDictionary) {
		boolean flag = PdfObject.flag;
		DictionaryEntry entry = pdfDictionary.getFirstEntry();

		if (flag || entry != null) {
			do {
				int key = entry.getKey().getNumber();
				if (key != 62834398) {
					if (key == 272962267) {
						this.predictor = ((NumberObject) entry.getValue()).getInt();
					}
				} else {
					this.generation = ((NumberObject) entry.getValue()).getInt();
					if (flag) {
						this.predictor = ((NumberObject) entry.getValue()).getInt();
					}
				}
				entry = entry.getNext();
			} while (entry != null);
		}
	}

	/**
	 * No filter gives RawDecoder; the filter numbered 35923684 gives PngPredictor for predictor 10
	 * or above, SubPredictor for 2 and IdentityPredictor for 1. Any other filter, or predictor 3
	 * to 9, leaves decoder null and raises MergerException. Example: predictor 12 selects
	 * PngPredictor.
	 */
	private void createWriter(ParseContext context) {
		NameToken filter = this.filter;
		FilterDecoder decoder = null;
		if (filter == null) {
			decoder = new RawDecoder(this.buffer,
					this.position, this.streamLength,
					this.size, this.index, this.widths);
		} else if (filter.getNumber() == 35923684) {
			FilterDecoder pngDecoder = (this.predictor >= 10)
					? new PngPredictor(this.buffer,
							this.position,
							this.streamLength,
							this.size, this.index,
							this.widths)
					: null;
			decoder = (this.predictor == 2)
					? new SubPredictor(this.buffer,
							this.position,
							this.streamLength,
							this.size, this.index,
							this.widths)
					: pngDecoder;
			if (this.predictor == 1) {
				decoder = new IdentityPredictor(this.buffer,
						this.position,
						this.streamLength,
						this.size, this.index,
						this.widths);
			}
		}
		if (decoder == null) {
			throw new MergerException(decryptString);
		}
		// Each decoder reads the buffer window starting at position and writes its result into the
		// owner.
		decoder.decodeInto(this.owner);
	}

	/**
	 * Reads entries until the byte at position is '>' (62); after each entry the cursor jumps to
	 * the end of its value.
	 */
	private void parseObjects(ParseContext context) {
		boolean flag = PdfObject.flag;
		while (true) {
			if (this.buffer[this.position] == 62) {
				return;
			}
			DictionaryEntry entry = new DictionaryEntry(context, this.buffer,
					this.position);
			// With PdfObject.flag clear each case stops at its break; unknown keys are parsed and
			// passed over.
			switch (entry.getKey().getNumber()) {
			case 4914164:
				this.owner.setCatalog((PdfReference) entry.getValue());
				if (!flag) {
					break;
				}
			case 2550191:
				this.owner.setSecondaryTrailer(entry.getValue());
				if (!flag) {
					break;
				}
			case 96088205:
				this.owner.setTrailer(entry.getValue());
				if (!flag) {
					break;
				}
			case 580:
				this.owner.setPages(entry.getValue());
				if (!flag) {
					break;
				}
			case 4401526:
				this.xrefOffset = ((NumberObject) entry.getValue()).getInt();
				if (!flag) {
					break;
				}
			case 5152421:
				this.size = ((NumberObject) entry.getValue()).getInt();
				if (!flag) {
					break;
				}
			case 163203448:
				this.index = (ContentItems) entry.getValue();
				if (!flag) {
					break;
				}
			case 23:
				this.widths = (ContentItems) entry.getValue();
				if (!flag) {
					break;
				}
			case 111594775:
				this.filter = (NameToken) entry.getValue();
				if (!flag) {
					break;
				}
			case 211216860:
				this.streamLength = ((NumberObject) entry.getValue()).getInt();
				if (!flag) {
					break;
				}
			case 567551866:
				this.readDictionaryEntries((PdfDictionary) entry.getValue());
				if (!flag) {
					break;
				}
			case 407524542:
				this.objectCount = ((NumberObject) entry.getValue()).getInt();
				break;
			default:
				break;
			}
			this.position = entry.getValue().getEnd();
		}
	}

	/**
	 * XORs each character in place with one of five masks chosen by index % 5 and returns the
	 * interned string.
	 */
	private static String decryptChars(char[] charArray) {
		int length = charArray.length;

		for (int index = 0; length > index; ++index) {
			char current = charArray[index];
			int mask;
			switch (index % 5) {
			case 0:
				mask = 93;
				break;
			case 1:
				mask = 10;
				break;
			case 2:
				mask = 67;
				break;
			case 3:
				mask = 46;
				break;
			default:
				mask = 110;
			}
			charArray[index] = (char) (current ^ mask);
		}
		return (new String(charArray)).intern();
	}

	private static char[] stringToChars(String text) {
		char[] chars = text.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 110;
		}
		return chars;
	}

	// Reads the dictionary in front of the stream data and then decodes the stream.
	int parse(RandomAccessSource randomAccessSource,
			ParseContext context) {
		boolean flag = PdfObject.flag;
		randomAccessSource.skip(6);

		int read;
		// Stops at the first '<' (60) or when read returns 0 or less; the seek then steps back one
		// byte so the pointer sits on that last byte read.
		do {
			read = randomAccessSource.read();
		} while (read != 60 && read > 0);

		randomAccessSource.seek(randomAccessSource.getFilePointer()
				- 1);
		int startPointer = randomAccessSource.getFilePointer();
		int remaining = randomAccessSource.length()
		- randomAccessSource.getFilePointer();
		// Everything from that byte to the end of the source is loaded, so offsets in buffer are
		// relative to it.
		this.buffer = new byte[remaining];
		randomAccessSource.read(this.buffer, 0, remaining);
		// Position 2 steps over the two opening '<' bytes.
		this.position = 2;
		this.skipWhitespaceAndComments();
		this.parseObjects(context);
		// Steps over the closing '>>', then whitespace and five more bytes before scanning for the
		// line end.
		this.position += 2;
		this.skipWhitespaceAndComments();
		this.position += 5;

		if (flag) {
			Resource.counter++;
			this.position++;
		}

		// Moves to the line terminator and past it; a CR followed by LF is consumed as one
		// terminator, so streamStart is the first data byte either way.
		while (this.buffer[this.position] != 10
				&& this.buffer[this.position] != 13) {
			++this.position;
		}

		++this.position;

		if (this.buffer[this.position] == 10
				&& this.buffer[this.position - 1] == 13) {
			this.position++;
		}

		int streamStart = this.position;
		int length = this.streamLength;
		int available = this.buffer.length - streamStart;
		// A declared length beyond the bytes left is trimmed, e.g. 500 with 320 bytes left becomes
		// 320; it is never set below 0.
		if (length > available) {
			this.streamLength = available < 0 ? 0 : available;
		}
		this.createWriter(context);
		return this.xrefOffset;
	}

	/**
	 * After whitespace, a '%' (37) comment is skipped to its line end and the method repeats, so
	 * runs of comments and blank lines are consumed together.
	 */
	protected void skipWhitespaceAndComments() {
		while (this.isWhitespace()) {
			++this.position;
		}

		if (this.buffer[this.position] != 37) {
			return;
		}

		++this.position;
		if (PdfObject.flag) {
			++this.position;
		}

		while (this.buffer[this.position] != 10
				&& this.buffer[this.position] != 13) {
			++this.position;
		}
		this.skipWhitespaceAndComments();
	}

	/**
	 * Recognises the PDF delimiter characters at position.
	 */
	protected boolean isDelimiter() {
		byte charAt = this.buffer[this.position];
		switch (charAt) {
		case '(':
		case ')':
		case '<':
		case '>':
		case '[':
		case ']':
		case '{':
		case '}':
		case '/':
		case '%':
			return true;
		}
		return false;
	}

	/**
	 * Recognises the six PDF whitespace bytes: NUL, tab, LF, form feed, CR and space.
	 */
	protected boolean isWhitespace() {
		byte charAt = this.buffer[this.position];
		switch (charAt) {
		case 0:
		case 9:
		case 10:
		case 12:
		case 13:
		case 32:
			return true;
		}
		return false;
	}

	/**
	 * Value read for key 407524542, or -1 when absent.
	 */
	int getObjectCount() {
		return this.objectCount;
	}
}
