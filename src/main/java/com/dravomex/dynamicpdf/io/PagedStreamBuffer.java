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
	private int pos;
	private byte pages[][];
	private int[] pageLengths;

	private int flushedLength;

	private int pageIndex;

	private int pageCount;

	private byte page[];
	private int nextPageSize;

	private int markPage;

	private int markPos;

	private int markFlushedLength;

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
    
    public int deflateTo(int i, ChunkedBuffer chunkedbuffer) {
        boolean fastOut = DocumentWriter.loopFlag != 0;
        int initialLength = chunkedbuffer.getLengthSinceMark();
        Deflater deflater = new Deflater(i);
        if (markPage == pageIndex) {
            deflater.setInput(pages[markPage], markPos, pos - markPos);
            deflater.finish();
            chunkedbuffer.finishDeflate(deflater);
            if (!fastOut) {
                return chunkedbuffer.getLengthSinceMark() - initialLength;
            }
        }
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

	public void writeByte(byte byte0) {
		page[pos++] = byte0;
	}
	/**
	 * Writes a float value with 3 decimals of precision to the buffer
	 *
	 * @param f the float.
	 *
	 */
	void writeDecimal3(float f) {
		boolean fastOut = DocumentWriter.loopFlag != 0;
		boolean flag = false;

		int i = (int)(f * 1000F);
		if (i < 0) {
			i = -i;
			page[pos++] = 45; // '-'
		}
		int j;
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
				int k = i / j;
				if (flag || k > 0) {
					page[pos++] = (byte) (k + 48);
					flag = true;
				}
				i -= k * j;
			}
		}
		if (i > 0) {
			page[pos++] = 46; // '.'
		}
		if (i > 0) {
			do {
				int k = i / j;
				page[pos++] = (byte) (k + 48);
				i -= k * j;
				j /= 10;
				flag = true;
			} while (i > 0);
		} 
		if (!flag) {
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
		boolean flag = false;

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

		int i = (int)(f * 10000F);
		int j = 1000;
		page[pos++] = 46; // '.'
		if (i > 0 || fastOut) {
			do {
				byte byte0 = (byte) (i / j);
				page[pos++] = (byte) (byte0 + 48);
				i -= byte0 * j;
				j /= 10;
				flag = true;
			} while (i > 0);
		}
		if (!flag) {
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

		if (pos + additional >= page.length) {
			if (pageIndex + 1 == pages.length) {
				byte news[][] = new byte[pages.length * 3][];
				int ai[] = new int[pages.length * 3];
				System.arraycopy(pages, 0,
						news, 0, pages.length);
				System.arraycopy(pageLengths, 0,
						ai, 0, pageLengths.length);
				pages = news;
				pageLengths = ai;
			}
			flushedLength += pos;
			pageLengths[pageIndex++] = pos;
			allocate: {
				// Reuse a page left over from an earlier reset when it is big enough.
				if (pageIndex < pageCount) {
					if (additional > pages[pageIndex].length) {
						page = new byte[additional];
						if (!fastOut)
							break allocate;
					}
					page = pages[pageIndex];
					if (!fastOut)
						break allocate;
				}
				pageCount++;
				if (nextPageSize < additional) {
					page = new byte[additional];
					if (fastOut) {
						page = new byte[nextPageSize];
						nextPageSize += 512;
					}
				} else {
					page = new byte[nextPageSize];
					nextPageSize += 512;
				}
			}
			pos = 0;
			pages[pageIndex] = page;
		}
	}

	void writeString(String s) {
		try {
			byte abyte0[] = s.getBytes(encodedStrings[1]);
			System.arraycopy(abyte0, 0, page,
							pos, abyte0.length);
			pos += abyte0.length;
		} catch (UnsupportedEncodingException _ex) {
			System.err.print(_ex);
		}
	}

	public void writeBytes(byte abyte0[]) {
		System.arraycopy(abyte0, 0, page, pos,
				abyte0.length);
		pos += abyte0.length;
	}
    void writeBytes(byte abyte0[], int i) {
        System.arraycopy(abyte0, 0, page, pos, i);
        pos += i;
    }

    void writeBytesRange(byte abyte0[], int i, int j) {
        System.arraycopy(abyte0, i, page, pos, j);
        pos += j;
    }

    int getOffset() {
        return pos;
    }

    void writeInt(int i) {
        boolean fastOut = DocumentWriter.loopFlag != 0;
        boolean flag = false;
        if (i < 0) {
            i = -i;
            page[pos++] = 45 ;
        }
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
                byte byte0 = (byte)(i /j);
                if (flag || byte0 > 0) {
                    page[pos++] = (byte) (byte0 + 48);
                    flag = true;
                    
                }
                i -= byte0 * j;
                j /= 10;
            } while (j >= 1);
        }
        if (!flag)
            page[pos++] = 48 ;
    }
 
    void writeLiteral(byte abyte0[]) {
        boolean fastOut = DocumentWriter.loopFlag != 0;
        page[pos++] = 40;
        int i = 0;
        if(i < abyte0.length || fastOut){
			do {
				switch (abyte0[i]) {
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
	                    page[pos++] = abyte0[i];
	                    continue;
	            }
	            page[pos++] = abyte0[i];
			}while(++i < abyte0.length);
        }
        page[pos++] = 41 ;
    }
    
    void insertBytes(byte abyte0[], int i) {
        boolean fastOut = DocumentWriter.loopFlag != 0;
        if (markPage == pageIndex) {
            if (page.length - pos >= i) {
                System.arraycopy(page,
                                 markPos, page,
                                 markPos + i, pos - markPos);
                System.arraycopy(abyte0, 0,
                                 page, markPos, i);
                pos += i;
                if (!fastOut)
                    return;
            }
            byte abyte1[] = new byte[pos + i];
            System.arraycopy(page, 0,
                             abyte1, 0, markPos);
            System.arraycopy(abyte0, 0,
                             abyte1, markPos, i);
            System.arraycopy(page, markPos,
                             abyte1, markPos + i,
                             pos - markPos);
            pages[pageIndex] = abyte1;
            page = abyte1;
            pos += i;
            if (!fastOut)
                return;
        }
        byte abyte2[] = new byte[pageLengths[markPage] + i];
        System.arraycopy(pages[markPage], 0,
                         abyte2, 0, markPos);
        System.arraycopy(abyte0, 0,
                         abyte2, markPos, i);
        System.arraycopy(pages[markPage],
                         markPos, abyte2,
                         markPos + i, pageLengths[markPage] - markPos);
        pages[markPage] = abyte2;
        pageLengths[markPage] += i;
        flushedLength += i;
    }
    
    void writeEscapedRange(byte abyte0[], int i, int j) {
        boolean fastOut = DocumentWriter.loopFlag != 0;
        int k = i + j;
        page[pos++] = 40;
        if(i<k || fastOut) {
	        do {
	            switch (abyte0[i]) {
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
	                    page[pos++] = abyte0[i];
	                    continue;
	
	            }
	            page[pos++] = abyte0[i];
	        } while (++i < k);
        }
        page[pos++] = 41 ;
    }


    int getMarkPos() {
        return markPos;
    }

    public void writeDecimal2(float f)
    {
        boolean fastOut = DocumentWriter.loopFlag != 0;
        boolean flag = false;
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
                int k = i / j;
                if (flag || k > 0) {
                    page[pos++] = (byte)(k + 48);
                    flag = true;
                }
                i -= k * j;
            }
        } else {
            j = 10;
        }
         
        if (i > 0) {
            page[pos++] = 46 ;
        }
        if (i > 0)
            do {
                int l = i / j;
                page[pos++] = (byte)(l + 48);
                i -= l * j;
                j /= 10;
                flag = true;
            } while (i > 0);
        if (!flag)
            page[pos++] = 48 ;
    }

    int getMarkPage() {
        return markPage;
    }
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

	public void reset() {
		pos = markPos;
		pageIndex = markPage;
		page = pages[pageIndex];
		flushedLength = markFlushedLength;
	}
	
	@Override
	public void write(OutputStream outputstream, int i, int j, int k, int l) {
		if (i == k) {
			try {
				outputstream.write(pages[i], j, l - j);
			} catch (IOException _ex) {
				_ex.printStackTrace();
			}
		} else {
			try {
				outputstream.write(pages[i], j, pageLengths[i] - j);
			} catch (IOException _ex) {
				_ex.printStackTrace();
			}
			int i1 = i + 1;
			boolean fastOut = DocumentWriter.loopFlag != 0;
			if(i1<k || fastOut)
			{
				do {
					try {
						outputstream.write(pages[i1], 0, pageLengths[i1]);
					} catch (IOException _ex) {
						_ex.printStackTrace();
					}
				} while (++i1 < k);
			}
			try {
				outputstream.write(pages[k], 0, l);
			} catch (IOException _ex) {
				_ex.printStackTrace();
			}
		}

	}

	@Override
	public void write(OutputStream outputstream, 
			int i, 
			int j,
			int k, 
			int l,
			Encrypter encrypter) 
	{
		boolean fastOut = DocumentWriter.loopFlag != 0;
		if (i == k) {
			encrypter.encrypt(outputstream, pages[i], j, l - j);
			return;
		}
		if ((encrypter instanceof AesEncrypter)
				|| (encrypter instanceof AesCbcEncrypter)) {
			// Gather the whole range into one array and encrypt it in a single call.
			int count = (pageLengths[i] - j);
			int i1 = i+1;  
			if (i1<k || fastOut) {
				do {
					count += pageLengths[i1];
				} while (++i1 < k);
			}
			count += l;
			byte abyte0[] = new byte[count];
			System.arraycopy(pages[i], j, abyte0, 0, pageLengths[i] - j);
			int k1 = pageLengths[i] - j;
			int l1 = i + 1;
			if(l1<k || fastOut){
				do {
					System.arraycopy(pages[l1], 0, abyte0, k1,
							pageLengths[l1]);
					k1 += pageLengths[l1];
				} while (++l1 < k);
			}
			System.arraycopy(pages[k], 0, abyte0, k1, l);
			encrypter.encrypt(outputstream, abyte0, 0, count);
			if (fastOut)
			{
				encrypter.encrypt(outputstream, pages[i], j, pageLengths[i] - j);
				int i2 = i + 1;
				if (i2<k || fastOut)
					do
						encrypter.encrypt(outputstream, pages[i2], 0, pageLengths[i2]);
					while (++i2 < k);
				encrypter.encrypt(outputstream, pages[k], 0, l);
			}
		}
		else {
			encrypter.encrypt(outputstream, pages[i], j, pageLengths[i] - j);
			int i1 = i + 1;
			if(i1<k || fastOut)
			{
				do
					encrypter.encrypt(outputstream, pages[i1], 0, pageLengths[i1]);
				while (++i1 < k);
			}
			encrypter.encrypt(outputstream, pages[k], 0, l);
		}
	}
	
	static {
        encodedStrings = new String[] {
            unscramble(prepareChars("")), unscramble(prepareChars(""))
        };
    }
}
