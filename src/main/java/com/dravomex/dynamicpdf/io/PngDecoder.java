/*
 * Decodes PNG image data into one byte per pixel. decodeData inflates the zlib stream row by row
 * and reverses each row's PNG filter into filteredData. unpack then reads palette indices out of
 * those rows at the configured bit depth and maps them through the given palette into pixels. The
 * two steps share filteredData, so decodeData must run before unpack. Options.alternateMode
 * changes how the loops run and makes the unpack switch fall through.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class PngDecoder
{
    private int width;
    private int height;
    private int bitDepth;
    /**
     * Output buffer of width * height bytes, filled by the unpack methods.
     */
    private byte[] pixels;
    /**
     * Bytes in one scanline, not counting the filter-type byte that starts each row in the
     * compressed stream.
     */
    private int rowBytes;
    /**
     * Rows after filter reversal, stored one after another with rowBytes bytes each; the filters
     * read earlier bytes of this array as their left and upper neighbours.
     */
    private byte[] filteredData;
    private static String label;

    static
    {
        char chars[] = toXorChars("");
        label = decodeString(chars);
    }

    private int toUnsigned(byte value)
    {
        // Maps a signed byte onto 0..255; for example -1 (0xFF) gives 127 + 128 = 255, and -128
        // gives 0 + 128 = 128.
        return value >= 0 ? value : (value & 127) + 128;
    }

    private int paeth(byte left, byte up, byte upLeft)
    {
        int leftValue = toUnsigned(left);
        int upValue = toUnsigned(up);
        int upLeftValue = toUnsigned(upLeft);
        int estimate = leftValue + upValue - upLeftValue;
        int leftDistance = Math.abs(estimate - leftValue);
        int upDistance = Math.abs(estimate - upValue);
        int upLeftDistance = Math.abs(estimate - upLeftValue);
        if(leftDistance <= upDistance && leftDistance <= upLeftDistance)
            return leftValue;
        if(upDistance <= upLeftDistance)
            return upValue;
        else
            return upLeftValue;
    }

    private static String decodeString(char chars[])
    {
        for(int i = 0; i < chars.length; i++)
        {
            int key;
            switch(i % 5)
            {
            case 0:
                key = 40;
                break;

            case 1:
                key = 69;
                break;

            case 2:
                key = 86;
                break;

            case 3:
                key = 1;
                break;

            default:
                key = 26;
                break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }

        return (new String(chars)).intern();
    }

    private static char[] toXorChars(String s)
    {
        char chars[] = s.toCharArray();
        if(chars.length < 2)
            chars[0] ^= '\032';
        return chars;
    }

    public PngDecoder(int width, int height, int bitDepth)
    {
        this.width = width;
        this.height = height;
        this.bitDepth = bitDepth;
        // Bits per row rounded up to whole bytes; for example width 10 at 4 bits gives (40 + 7) /
        // 8 = 5.
        long rowSize = ((long)bitDepth * width + 7) / 8;
        // The checks use long so that large sizes are rejected before any int multiplication could
        // overflow the array lengths below.
        if(width <= 0 || height <= 0 || bitDepth <= 0
            || rowSize * height >= Integer.MAX_VALUE
            || (long)width * height >= Integer.MAX_VALUE)
            throw new GeneratorException("Invalid PNG image size.");
        rowBytes = (int)rowSize;
        filteredData = new byte[rowBytes * height];
        pixels = new byte[width * height];
    }

    public void unpack(byte palette[])
    {
        boolean alternate = Options.alternateMode;
        // in alternate mode each smaller bit depth falls through to the next one
        switch(bitDepth)
        {
        case 1:
            unpack1Bit(palette);
            if(!alternate)
                break;

        case 2:
            unpack2Bit(palette);
            if(!alternate)
                break;

        case 4:
            unpack4Bit(palette);
            if(!alternate)
                break;

        case 8:
            unpack8Bit(palette);
            break;

        default:
            break;
        }
    }

    byte[] getFilteredData()
    {
        return filteredData;
    }

    void unpack1Bit(byte palette[])
    {
        boolean alternate = Options.alternateMode;
        boolean padRow = width % 8 != 0;
        int src = 0;
        int dst = 0;
        int row = 0;
        // in alternate mode the loops run at least once
        if(alternate || row < height)
        {
            do
            {
                int x = 0;
                if(alternate || x < width)
                {
                    do
                    {
                        // The shift falls from 7 to 0 across a byte; at shift 0 the last bit is
                        // taken and src moves on to the next byte.
                        int shift = 7 - x % 8;
                        int index;
                        if(shift > 0)
                        {
                            index = toUnsigned(filteredData[src]) >> shift & 1;
                            if(alternate)
                            {
                                src++;
                                index = toUnsigned(filteredData[src]) & 1;
                            }
                        } else
                        {
                            index = toUnsigned(filteredData[src]) & 1;
                            src++;
                        }
                        // A palette index past the palette's end becomes -1 (0xFF) rather than
                        // throwing.
                        if(index < palette.length)
                        {
                            pixels[dst++] = palette[index];
                            if(alternate)
                                pixels[dst++] = -1;
                        } else
                        {
                            pixels[dst++] = -1;
                        }
                        x++;
                    } while(x < width);
                }
                // A row whose width does not fill its last byte leaves src on that partly used
                // byte, so it is skipped to reach the next row's start.
                if(padRow)
                    src++;
                row++;
            } while(row < height);
        }
    }

    public byte[] getPixels()
    {
        return pixels;
    }

    void unpack2Bit(byte palette[])
    {
        boolean alternate = Options.alternateMode;
        boolean padRow = width % 4 != 0;
        int src = 0;
        int dst = 0;
        int row = 0;
        // in alternate mode the loops run at least once
        if(alternate || row < height)
        {
            do
            {
                int x = 0;
                if(alternate || x < width)
                {
                    do
                    {
                        int shift = 6 - x % 4 * 2;
                        int index;
                        if(shift > 0)
                        {
                            index = toUnsigned(filteredData[src]) >> shift & 3;
                            if(alternate)
                            {
                                src++;
                                index = toUnsigned(filteredData[src]) & 3;
                            }
                        } else
                        {
                            index = toUnsigned(filteredData[src]) & 3;
                            src++;
                        }
                        if(index < palette.length)
                        {
                            pixels[dst++] = palette[index];
                            if(alternate)
                                pixels[dst++] = -1;
                        } else
                        {
                            pixels[dst++] = -1;
                        }
                        x++;
                    } while(x < width);
                }
                if(padRow)
                    src++;
                row++;
            } while(row < height);
        }
    }

    void unpack4Bit(byte palette[])
    {
        boolean alternate = Options.alternateMode;
        boolean padRow = width % 2 == 1;
        int src = 0;
        int dst = 0;
        int row = 0;
        // in alternate mode the loops run at least once
        if(alternate || row < height)
        {
            do
            {
                int x = 0;
                if(alternate || x < width)
                {
                    do
                    {
                        int index;
                        if(x % 2 == 0)
                        {
                            index = toUnsigned(filteredData[src]) >> 4 & 0xf;
                            if(alternate)
                            {
                                index = toUnsigned(filteredData[src]) & 0xf;
                                src++;
                            }
                        } else
                        {
                            index = toUnsigned(filteredData[src]) & 0xf;
                            src++;
                        }
                        if(index < palette.length)
                        {
                            pixels[dst++] = palette[index];
                            if(alternate)
                                pixels[dst++] = -1;
                        } else
                        {
                            pixels[dst++] = -1;
                        }
                        x++;
                    } while(x < width);
                }
                if(padRow)
                    src++;
                row++;
            } while(row < height);
        }
    }

    void unpack8Bit(byte palette[])
    {
        boolean alternate = Options.alternateMode;
        int src = 0;
        int dst = 0;
        int row = 0;
        // in alternate mode the loops run at least once
        if(alternate || row < height)
        {
            do
            {
                int x = 0;
                if(alternate || x < width)
                {
                    do
                    {
                        int index = toUnsigned(filteredData[src++]);
                        if(index < palette.length)
                        {
                            pixels[dst++] = palette[index];
                            if(alternate)
                                pixels[dst++] = -1;
                        } else
                        {
                            pixels[dst++] = -1;
                        }
                        x++;
                    } while(x < width);
                }
                row++;
            } while(row < height);
        }
    }

    public void decodeData(byte data[])
    {
        boolean alternate = Options.alternateMode;
        int rowLength = rowBytes + 1;
        Inflater inflater = new Inflater();
        inflater.setInput(data, 0, data.length);
        int dst = 0;
        int row = 0;
        // in alternate mode the loops run at least once
        if(alternate || row < height)
        {
            do
            {
                // A new buffer for each row; the earlier row is read back from filteredData, not
                // from this array.
                byte line[] = new byte[rowLength];
                try
                {
                    inflater.inflate(line, 0, rowLength);
                }
                catch(DataFormatException e)
                {
                    throw new GeneratorException(label + e);
                }
                // the first byte of each row names its PNG filter type
                switch(line[0])
                {
                // Filter 0, None: the bytes are copied unchanged.
                case 0:
                {
                    int pos = 1;
                    if(alternate || pos < rowLength)
                    {
                        do
                        {
                            filteredData[dst] = line[pos];
                            dst++;
                            pos++;
                        } while(pos < rowLength);
                    }
                    break;
                }

                case 1:
                {
                    filteredData[dst] = line[1];
                    dst++;
                    int pos = 2;
                    if(alternate || pos < rowLength)
                    {
                        do
                        {
                            filteredData[dst] = (byte)(toUnsigned(line[pos]) + toUnsigned(filteredData[dst - 1]));
                            pos++;
                            dst++;
                        } while(pos < rowLength);
                    }
                    break;
                }

                case 2:
                {
                    if(row == 0)
                    {
                        for(int pos = 1; pos < rowLength; pos++)
                        {
                            filteredData[dst] = line[pos];
                            dst++;
                        }
                    } else
                    {
                        for(int pos = 1; pos < rowLength; pos++)
                        {
                            filteredData[dst] = (byte)(toUnsigned(line[pos]) + toUnsigned(filteredData[dst - rowBytes]));
                            dst++;
                        }
                    }
                    break;
                }

                case 3:
                {
                    if(row == 0)
                    {
                        filteredData[dst] = line[1];
                        dst++;
                        int pos = 2;
                        if(alternate || pos < rowLength)
                        {
                            do
                            {
                                filteredData[dst] = (byte)(toUnsigned(line[pos]) + toUnsigned(filteredData[dst - 1]) / 2);
                                pos++;
                                dst++;
                            } while(pos < rowLength);
                        }
                    } else
                    {
                        // The first byte of a later row has no left neighbour, so only half of the
                        // byte above is added.
                        filteredData[dst] = (byte)(toUnsigned(line[1]) + toUnsigned(filteredData[dst - rowBytes]) / 2);
                        dst++;
                        int pos = 2;
                        if(alternate || pos < rowLength)
                        {
                            do
                            {
                                filteredData[dst] = (byte)(toUnsigned(line[pos]) + (toUnsigned(filteredData[dst - rowBytes]) + toUnsigned(filteredData[dst - 1])) / 2);
                                pos++;
                                dst++;
                            } while(pos < rowLength);
                        }
                    }
                    break;
                }

                case 4:
                {
                    if(row == 0)
                    {
                        filteredData[dst] = line[1];
                        dst++;
                        int pos = 2;
                        if(alternate || pos < rowLength)
                        {
                            do
                            {
                                filteredData[dst] = (byte)(toUnsigned(line[pos]) + paeth(filteredData[dst - 1], (byte)0, (byte)0));
                                pos++;
                                dst++;
                            } while(pos < rowLength);
                        }
                    } else
                    {
                        filteredData[dst] = (byte)(toUnsigned(line[1]) + paeth((byte)0, filteredData[dst - rowBytes], (byte)0));
                        dst++;
                        int pos = 2;
                        if(alternate || pos < rowLength)
                        {
                            do
                            {
                                filteredData[dst] = (byte)(toUnsigned(line[pos]) + paeth(filteredData[dst - 1], filteredData[dst - rowBytes], filteredData[dst - rowBytes - 1]));
                                pos++;
                                dst++;
                            } while(pos < rowLength);
                        }
                    }
                    break;
                }

                // A filter type outside 0..4 falls through this switch with nothing written and
                // dst left as it was.
                default:
                    break;
                }
                row++;
            } while(row < height);
        }
    }

}
