/*
 * Holds a growing byte stream as a list of pages, appending at pos in the current page and
 * tracking flushedLength, the summed lengths of completed pages. The write methods do no bounds
 * checks, so room must first be made with ensureCapacity. That method closes the current page into
 * pageLengths and moves to a reused or new, larger page. mark and reset save and restore a
 * position, so the bytes since the mark can be measured, deflated into a ChunkedBuffer, prefixed
 * through insertBytes or dropped. The two write overloads copy a page-and-offset range to a
 * stream, the second passing it through an Encrypter.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.Deflater;

public class PagedStreamBuffer extends com.dravomex.dynamicpdf.io.Buffer {
    // Page size in bytes.
	private static final int PAGE_SIZE = 512;
	// Bytes to increment the buffer size by when space is needed.
	private static final int PAGE_INCREMENT = 512;

	private static String[] encodedStrings;
	/**
	 * Write offset in page, the current page; the bytes before it are that page's content.
	 */
	private int pos;
	/**
	 * Every page by index, starting with five slots; slots past pageIndex may still hold pages
	 * kept from before a reset.
	 */
	private byte pages[][];
	/**
	 * Used length of each completed page; only entries below pageIndex are meaningful, since the
	 * current page's length is pos.
	 */
	private int[] pageLengths;

	/**
	 * Sum of pageLengths below pageIndex, so flushedLength + pos is the total size.
	 */
	private int flushedLength;

	private int pageIndex;

	/**
	 * Incremented on each fresh allocation in ensureCapacity; page indexes below it already hold a
	 * page that can be reused after a reset.
	 */
	private int pageCount;

	private byte page[];
	/**
	 * Size of the next fresh page: 1024 at first, then 512 more after each allocation made at this
	 * size, so pages run 512, 1024, 1536 and so on.
	 */
	private int nextPageSize;

	/**
	 * Position saved by mark (page index, offset and the flushedLength of that moment); reset,
	 * insertBytes, deflateTo and getSizeSinceMark all work from it.
	 */
	private int markPage;

	private int markPos;

	private int markFlushedLength;

    /**
     * Starts with one 512-byte page in slot 0 and the mark at its start.
     */
    public PagedStreamBuffer() {
        pos = 0;
        pages = new byte [5][];
        pageLengths = new int[5];
        flushedLength = 0;
        pageIndex = 0;
        pageCount = 0;
        page = new byte[PAGE_SIZE];
        nextPageSize = PAGE_SIZE * 2;
        markPage = 0;
        markPos = 0;
        markFlushedLength = 0;
        pages[0] = page;
    }

    /**
     * XORs each char in place with a key picked by its index modulo 5, then interns the result.
     */
    private static String unscramble(char[] as) {
        for (int i = 0; as.length > i;) {
            char c = as[i];
            int j;
            switch (i % 5) {
            default:
                j = 36;
                break;

            case 0: // '\0'
                j = 70;
                break;

            case 1: // '\001'
                j = 30;
                break;

            case 2: // '\002'
                j = 84;
                break;

            case 3: // '\003'
                j = 85;
                break;
            }
            as[i] = (char)(c ^ j);
            i++;
        }

        return (new String(as)).intern();
    }

    private static char[] prepareChars(String s) {
        char ac[];
        if ((ac = s.toCharArray()).length < 2)
            ac[0] = (char)(ac[0] ^ 36);
        return ac;
    }
    
    
	int getPageIndex() {
        return pageIndex;
    }
    
    /**
     * Compresses the bytes from the mark to the current position into chunkedbuffer at the given
     * Deflater level. It returns the compressed size, measured as the growth of chunkedbuffer's
     * length since its own mark.
     */
    public int deflateTo(int level, ChunkedBuffer chunkedbuffer) {
        boolean fastOut = DocumentWriter.loopFlag != 0;
        int initialLength = chunkedbuffer.getLengthSinceMark();
        Deflater deflater = new Deflater(level);
        // When the mark lies in the current page, the range is one contiguous slice, so it is
        // deflated and finished in one step.
        if (markPage == pageIndex) {
            deflater.setInput(pages[markPage], markPos, pos - markPos);
            deflater.finish();
            chunkedbuffer.finishDeflate(deflater);
            if (!fastOut) {
                return chunkedbuffer.getLengthSinceMark() - initialLength;
            }
        }
        // Otherwise it feeds the mark page's tail, then each whole page between, then the current
        // page up to pos, and finishes the stream only on that last input.
        deflater.setInput(pages[markPage], markPos, pageLengths[markPage] - markPos);
        chunkedbuffer.deflateInto(deflater);
        int p = markPage + 1;
        if (p < pageIndex || fastOut) {
            do {
                deflater.setInput(pages[p], 0, pageLengths[p]);
                chunkedbuffer.deflateInto(deflater);
            } while (++p < pageIndex);
        }
        deflater.setInput(pages[pageIndex], 0, pos);
        deflater.finish();
        chunkedbuffer.finishDeflate(deflater);
        return chunkedbuffer.getLengthSinceMark() - initialLength;
    }

	public void writeByte(byte value) {
		page[pos++] = value;
	}
	/**
	 * Writes a float value with 3 decimals of precision to the buffer
	 *
	 * @param f the float.
	 *
	 */
	void writeDecimal3(float f) {
		boolean fastOut = DocumentWriter.loopFlag != 0;
		boolean nonZero = false;

		// Scales to thousandths and truncates toward zero, so 1.2345 gives 1234, and -0.0004 gives
		// 0 with no sign printed.
		int i = (int)(f * 1000F);
		if (i < 0) {
			i = -i;
			page[pos++] = 45; // '-'
		}
		int j;
		// j is the place value of the first digit. Below 1000 there is no integer part, so j
		// starts at 100 for the tenths. Otherwise integer digits are printed down to the thousands
		// place with leading zeros skipped, and the loop leaves j at 100. Magnitudes of 100000 or
		// more throw.
		if (i < 1000 && !fastOut) {
			j = 100;
		} else {
			if (i < 10000 && !fastOut) {
				j = 1000;
			} else if (i < 1000000 && !fastOut) {
				j = 100000;
			} else if (i < 100000000 && !fastOut) {
				j = 10000000;
			} else {
				throw new GeneratorException(encodedStrings[0]);
			}
			for (; j >= 1000; j /= 10) {
				int digit = i / j;
				if (nonZero || digit > 0) {
					page[pos++] = (byte) (digit + 48);
					nonZero = true;
				}
				i -= digit * j;
			}
		}
		// Example: 12.5 gives i = 12500 and j = 100000; the loop prints 1 and 2 and leaves i =
		// 500, then '.' and 5 follow. Trailing zeros are never printed, and 0.25 prints .25 with
		// no leading zero.
		if (i > 0) {
			page[pos++] = 46; // '.'
		}
		if (i > 0) {
			do {
				int digit = i / j;
				page[pos++] = (byte) (digit + 48);
				i -= digit * j;
				j /= 10;
				nonZero = true;
			} while (i > 0);
		} 
		// Only a value truncating to zero gets here without a digit, and it is written as 0.
		if (!nonZero) {
			page[pos++] = 48; // '0'
		}
	}
	 
	/**
	 * Writes a float value with 4 decimals of precision to the buffer
	 *
	 * @param f the float.
	 *
	 */	
	void writeDecimal4(float f) {
		boolean fastOut = DocumentWriter.loopFlag != 0;
		boolean nonZero = false;

		// Clamps to the range 0 to 1: zero or below writes 0, and 1 or above writes 1, each
		// returning at once.
		if (f <= 0.0) {
			page[pos++] = 48; // '0'
			if(!fastOut)
				return;
		}

		if (f >= 1.0) {
			page[pos++] = 49; // '1'
			if(!fastOut)
				return;
		}

		// Inside the range, prints a point and then up to four decimals of the truncated
		// ten-thousandths, stopping after the last nonzero digit; e.g. 0.25 gives 2500 and prints
		// .25.
		int i = (int)(f * 10000F);
		int j = 1000;
		page[pos++] = 46; // '.'
		if (i > 0 || fastOut) {
			do {
				byte digit = (byte) (i / j);
				page[pos++] = (byte) (digit + 48);
				i -= digit * j;
				j /= 10;
				nonZero = true;
			} while (i > 0);
		}
		// A value under 0.0001 truncates to 0 and prints no digit, so the lone '.' is overwritten
		// with 0.
		if (!nonZero) {
			pos--;
			page[pos++] = 48; // '0'
		}
	}
	/**
	* Ensure buffer can hold requested number of additional bytes.
	*
	* @param additional The needed bytes.
	*
	*/
	public void ensureCapacity(int additional) {
		boolean fastOut = DocumentWriter.loopFlag != 0;

		// Triggers when the request would reach the page end exactly as well as past it.
		if (pos + additional >= page.length) {
			// The pages array is full when the current page sits in its last slot, so it and
			// pageLengths grow threefold: 5, 15, 45 slots.
			if (pageIndex + 1 == pages.length) {
				byte newPages[][] = new byte[pages.length * 3][];
				int newLengths[] = new int[pages.length * 3];
				System.arraycopy(pages, 0,
						newPages, 0, pages.length);
				System.arraycopy(pageLengths, 0,
						newLengths, 0, pageLengths.length);
				pages = newPages;
				pageLengths = newLengths;
			}
			// Closes the current page: its used length is recorded and added to flushedLength
			// before pageIndex moves on.
			flushedLength += pos;
			pageLengths[pageIndex++] = pos;
			allocate: {
				// Reuse a page left over from an earlier reset when it is big enough.
				if (pageIndex < pageCount) {
					// A kept page too small for the request is replaced in its slot by one of
					// exactly that size; pageCount is left alone because that slot was already
					// counted.
					if (additional > pages[pageIndex].length) {
						page = new byte[additional];
						if (!fastOut)
							break allocate;
					}
					page = pages[pageIndex];
					if (!fastOut)
						break allocate;
				}
				// A fresh page takes nextPageSize, which then rises by 512. If the request is
				// bigger, the page is sized exactly to the request and nextPageSize stays as it
				// is.
				pageCount++;
				if (nextPageSize < additional) {
					page = new byte[additional];
					if (fastOut) {
						page = new byte[nextPageSize];
						nextPageSize += PAGE_INCREMENT;
					}
				} else {
					page = new byte[nextPageSize];
					nextPageSize += PAGE_INCREMENT;
				}
			}
			pos = 0;
			pages[pageIndex] = page;
		}
	}

	void writeString(String s) {
		try {
			// Encodes with the charset named in encodedStrings[1]; if that name is unsupported,
			// the error goes to standard error and nothing is written.
			byte bytes[] = s.getBytes(encodedStrings[1]);
			System.arraycopy(bytes, 0, page,
							pos, bytes.length);
			pos += bytes.length;
		} catch (UnsupportedEncodingException _ex) {
			System.err.print(_ex);
		}
	}

	public void writeBytes(byte bytes[]) {
		System.arraycopy(bytes, 0, page, pos,
				bytes.length);
		pos += bytes.length;
	}
    void writeBytes(byte bytes[], int length) {
        System.arraycopy(bytes, 0, page, pos, length);
        pos += length;
    }

    void writeBytesRange(byte bytes[], int offset, int length) {
        System.arraycopy(bytes, offset, page, pos, length);
        pos += length;
    }

    int getOffset() {
        return pos;
    }

    void writeInt(int i) {
        boolean fastOut = DocumentWriter.loopFlag != 0;
        boolean nonZero = false;
        if (i < 0) {
            i = -i;
            page[pos++] = 45 ;
        }
        // j is the place value of the first digit to try. It is exact below 10000, and 100000 or
        // 1000000000 above that, where the extra leading zeros are skipped via nonZero. For
        // example, 12345 gets j = 100000, prints nothing for the leading 0, then 1, 2, 3, 4, 5.
        int j = 1000;
        if (i < 10 && !fastOut)
            j = 1;
        else if (i < 100 && !fastOut)
            j = 10;
        else if (i < 1000 && !fastOut)
            j = 100;
        else if (i < 10000 && !fastOut) {
            j = 1000;
        } else if (i < 1000000 && !fastOut) {
            j = 100000;
        } else {
            j = 1000000000;
        }
        if (j >= 1 || fastOut) {
            do {
                byte digit = (byte)(i /j);
                if (nonZero || digit > 0) {
                    page[pos++] = (byte) (digit + 48);
                    nonZero = true;
                    
                }
                i -= digit * j;
                j /= 10;
            } while (j >= 1);
        }
        // Zero prints no digit in the loop and is written here as 0.
        if (!nonZero)
            page[pos++] = 48 ;
    }
 
    /**
     * Writes bytes as a PDF literal string in parentheses. '(', ')' and backslash are escaped with
     * a backslash, and a carriage return becomes \r, so output can take twice the input length
     * plus two bytes.
     */
    void writeLiteral(byte bytes[]) {
        boolean fastOut = DocumentWriter.loopFlag != 0;
        page[pos++] = 40;
        int i = 0;
        if(i < bytes.length || fastOut){
			do {
				switch (bytes[i]) {
	                default:
	                    break;
	
	                case 13: // '\r'
	                    page[pos++] = 92; // '\\'
	                    page[pos++] = 114; // 'r'
	                    // continue in a do-while jumps to the loop condition, so i still advances
	                    // past the escaped byte.
	                    continue;
	
	                case 40: // '('
	                case 41: // ')'
	                case 92: // '\\'
	                    page[pos++] = 92; // '\\'
	                    page[pos++] = bytes[i];
	                    continue;
	            }
	            page[pos++] = bytes[i];
			}while(++i < bytes.length);
        }
        page[pos++] = 41 ;
    }
    
    /**
     * Inserts length bytes at the mark, shifting whatever follows it on that page; the inserted
     * bytes then count in getSizeSinceMark and getTotalLength.
     */
    void insertBytes(byte bytes[], int length) {
        boolean fastOut = DocumentWriter.loopFlag != 0;
        if (markPage == pageIndex) {
            // If the mark is on the current page and there is room, the tail moves right in place
            // and the bytes are copied into the gap.
            if (page.length - pos >= length) {
                System.arraycopy(page,
                                 markPos, page,
                                 markPos + length, pos - markPos);
                System.arraycopy(bytes, 0,
                                 page, markPos, length);
                pos += length;
                if (!fastOut)
                    return;
            }
            // Without room, a page exactly pos + length long is built from the head, the inserted
            // bytes and the tail, and it becomes current.
            byte newPage[] = new byte[pos + length];
            System.arraycopy(page, 0,
                             newPage, 0, markPos);
            System.arraycopy(bytes, 0,
                             newPage, markPos, length);
            System.arraycopy(page, markPos,
                             newPage, markPos + length,
                             pos - markPos);
            pages[pageIndex] = newPage;
            page = newPage;
            pos += length;
            if (!fastOut)
                return;
        }
        // If the mark is on an earlier, completed page, that page is replaced by a copy widened by
        // length. Its recorded length and flushedLength rise to match, and the current page is
        // untouched.
        byte newPage[] = new byte[pageLengths[markPage] + length];
        System.arraycopy(pages[markPage], 0,
                         newPage, 0, markPos);
        System.arraycopy(bytes, 0,
                         newPage, markPos, length);
        System.arraycopy(pages[markPage],
                         markPos, newPage,
                         markPos + length, pageLengths[markPage] - markPos);
        pages[markPage] = newPage;
        pageLengths[markPage] += length;
        flushedLength += length;
    }
    
    /**
     * Same escaping as writeLiteral, applied to bytes from index i up to i + length.
     */
    void writeEscapedRange(byte bytes[], int i, int length) {
        boolean fastOut = DocumentWriter.loopFlag != 0;
        int end = i + length;
        page[pos++] = 40;
        if(i<end || fastOut) {
	        do {
	            switch (bytes[i]) {
	                default:
	                    break;
	
	                case 13: // '\r'
	                    page[pos++] = 92; // '\\'
	                    page[pos++] = 114; // 'r'
	                    continue;
	
	                case 40: // '('
	                case 41: // ')'
	                case 92: // '\\'
	                    page[pos++] = 92; // '\\'
	                    page[pos++] = bytes[i];
	                    continue;
	
	            }
	            page[pos++] = bytes[i];
	        } while (++i < end);
        }
        page[pos++] = 41 ;
    }


    int getMarkPos() {
        return markPos;
    }

    public void writeDecimal2(float f)
    {
        boolean fastOut = DocumentWriter.loopFlag != 0;
        boolean nonZero = false;
        // Works like writeDecimal3 in hundredths. For example, 1.5 gives i = 150 and j = 1000,
        // prints 1, leaves i = 50 and j = 10, then prints .5. 0.25 gives i = 25, below 100, and
        // prints .25. Magnitudes of 1000000 or more throw.
        int i = (int)(f * 100F);
        if (i < 0) {
            i = -i;
            page[pos++] = 45 ;
        }
        int j;
        if (i >= 100 || fastOut) {
            if (i < 10000 && !fastOut) {
                j = 1000;
            } else if (i < 1000000 && !fastOut) {
                j = 100000;
            } else if (i < 100000000 && !fastOut) {
                j = 10000000;
            } else {
                throw new GeneratorException(encodedStrings[0]);
            }
            for (; j >= 100; j /= 10) {
                int digit = i / j;
                if (nonZero || digit > 0) {
                    page[pos++] = (byte)(digit + 48);
                    nonZero = true;
                }
                i -= digit * j;
            }
        } else {
            j = 10;
        }
         
        if (i > 0) {
            page[pos++] = 46 ;
        }
        if (i > 0)
            do {
                int digit = i / j;
                page[pos++] = (byte)(digit + 48);
                i -= digit * j;
                j /= 10;
                nonZero = true;
            } while (i > 0);
        if (!nonZero)
            page[pos++] = 48 ;
    }

    int getMarkPage() {
        return markPage;
    }
    /**
     * Example: a mark at offset 100 with flushedLength 0, that page closed at 500, and pos now 30
     * on the next page gives 500 - 0 + 30 - 100 = 430.
     */
    int getSizeSinceMark() {
        return flushedLength - markFlushedLength + pos - markPos;
    }

    int getTotalLength() {
        return flushedLength + pos;
    }

    void writeSpace() {
        page[pos++] = 32 ;
    }

    void writeNewline() {
        page[pos++] = 10 ;
    }

  
    public void mark() {
        markPage = pageIndex;
        markPos = pos;
        markFlushedLength = flushedLength;
    }

	/**
	 * Rewinds to the mark and discards later bytes; the pages past it stay in pages, and
	 * ensureCapacity reuses those below pageCount.
	 */
	public void reset() {
		pos = markPos;
		pageIndex = markPage;
		page = pages[pageIndex];
		flushedLength = markFlushedLength;
	}
	
	@Override
	public void write(OutputStream output, int startBlock, int startOffset, int endBlock, int endOffset) {
		// A single page needs one slice. Otherwise the start page's tail goes out, then every page
		// between, then endOffset bytes of the end page. Any IOException becomes a
		// GeneratorException.
		if (startBlock == endBlock) {
			try {
				output.write(pages[startBlock], startOffset, endOffset - startOffset);
			} catch (IOException _ex) {
				throw new GeneratorException(_ex.toString());
			}
		} else {
			try {
				output.write(pages[startBlock], startOffset, pageLengths[startBlock] - startOffset);
			} catch (IOException _ex) {
				throw new GeneratorException(_ex.toString());
			}
			int block = startBlock + 1;
			boolean fastOut = DocumentWriter.loopFlag != 0;
			if(block<endBlock || fastOut)
			{
				do {
					try {
						output.write(pages[block], 0, pageLengths[block]);
					} catch (IOException _ex) {
						throw new GeneratorException(_ex.toString());
					}
				} while (++block < endBlock);
			}
			try {
				output.write(pages[endBlock], 0, endOffset);
			} catch (IOException _ex) {
				throw new GeneratorException(_ex.toString());
			}
		}

	}

	@Override
	public void write(OutputStream output, 
			int startBlock, 
			int startOffset,
			int endBlock, 
			int endOffset,
			Encrypter encrypter) 
	{
		boolean fastOut = DocumentWriter.loopFlag != 0;
		// A range inside one page goes to the encrypter in a single call.
		if (startBlock == endBlock) {
			encrypter.encrypt(output, pages[startBlock], startOffset, endOffset - startOffset);
			return;
		}
		if ((encrypter instanceof AesEncrypter)
				|| (encrypter instanceof AesCbcEncrypter)) {
			// Gather the whole range into one array and encrypt it in a single call.
			int count = (pageLengths[startBlock] - startOffset);
			int block = startBlock+1;  
			if (block<endBlock || fastOut) {
				do {
					count += pageLengths[block];
				} while (++block < endBlock);
			}
			count += endOffset;
			byte bytes[] = new byte[count];
			System.arraycopy(pages[startBlock], startOffset, bytes, 0, pageLengths[startBlock] - startOffset);
			int position = pageLengths[startBlock] - startOffset;
			int copyBlock = startBlock + 1;
			if(copyBlock<endBlock || fastOut){
				do {
					System.arraycopy(pages[copyBlock], 0, bytes, position,
							pageLengths[copyBlock]);
					position += pageLengths[copyBlock];
				} while (++copyBlock < endBlock);
			}
			System.arraycopy(pages[endBlock], 0, bytes, position, endOffset);
			encrypter.encrypt(output, bytes, 0, count);
			if (fastOut)
			{
				encrypter.encrypt(output, pages[startBlock], startOffset, pageLengths[startBlock] - startOffset);
				int encryptBlock = startBlock + 1;
				if (encryptBlock<endBlock || fastOut)
					do
						encrypter.encrypt(output, pages[encryptBlock], 0, pageLengths[encryptBlock]);
					while (++encryptBlock < endBlock);
				encrypter.encrypt(output, pages[endBlock], 0, endOffset);
			}
		}
		else {
			// Other encrypters receive the same three pieces in order as separate calls, without a
			// gathering copy.
			encrypter.encrypt(output, pages[startBlock], startOffset, pageLengths[startBlock] - startOffset);
			int block = startBlock + 1;
			if(block<endBlock || fastOut)
			{
				do
					encrypter.encrypt(output, pages[block], 0, pageLengths[block]);
				while (++block < endBlock);
			}
			encrypter.encrypt(output, pages[endBlock], 0, endOffset);
		}
	}
	
	static {
        encodedStrings = new String[] {
            unscramble(prepareChars("")), unscramble(prepareChars(""))
        };
    }
}
