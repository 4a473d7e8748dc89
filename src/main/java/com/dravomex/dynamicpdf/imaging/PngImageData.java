/*
 * Converts a PNG file into one to three PDF objects: the image XObject, an optional palette stream
 * and an optional grayscale soft mask. readChunks validates IHDR, collects PLTE, pHYs and tRNS
 * data up to the first IDAT, and joins the consecutive IDAT chunks. It then either keeps the zlib
 * data for a FlateDecode filter with PNG predictors, or decodes it to split off alpha or re-decode
 * 16-bit RGB before deflating again. readTransparency turns tRNS into a Mask array or a soft mask.
 * requiredPdfObjects reports how many objects draw writes, and the getObjectNumber references in
 * draw depend on that count.
 */
package com.dravomex.dynamicpdf.imaging;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.ChunkBuffer;
import com.dravomex.dynamicpdf.io.DataSource;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.ImageDataDecoder;
import com.dravomex.dynamicpdf.io.PngDecoder;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.zip.Deflater;

public class PngImageData extends ImageData {

    /**
     * Decoded once at class load. Indexes 0 to 3 are ImageParsingException messages, 4 prefixes
     * the GeneratorException text for read failures, and 5 is the only string isValid(String)
     * accepts.
     */
    private static String[] markerStrings = new String[]{
            decodeString(stringToChars("")),
            decodeString(stringToChars("")),
            decodeString(stringToChars("")),
            decodeString(stringToChars("")),
            decodeString(stringToChars("")),
            decodeString(stringToChars(""))
    };

    /**
     * Key names draw writes for the soft mask reference and for the predictor, columns and colours
     * entries of DecodeParms.
     */
    private static byte[] smaskName = {};
    private static byte[] predictorName = {};
    private static byte[] columnsName = {};
    private static byte[] colorsName = {};

    private int width;
    private int height;
    private int bitDepth;
    /**
     * 1 for the image alone, 2 when a palette or a decoded alpha plane adds an object, and 3 when
     * a palette also gets a soft mask from tRNS.
     */
    private int requiredPdfObjects = 1;
    private int colorType = 0;
    private byte[] imageData;
    /**
     * These stay null unless a PLTE chunk or an alpha source is found. draw writes an extra object
     * for each one that is non-null, and decodeArray, when set, becomes the Mask array.
     */
    private byte[] palette = null;
    private byte[] softMaskData = null;
    private int[] decodeArray = null;
    /**
     * The default 0.24 is what readPhysicalSize gives for 11811 pixels per metre (2834.6458 /
     * 11811); it stays in force when there is no pHYs chunk.
     */
    private float scaleX = 0.24F;
    private float scaleY = 0.24F;

    /**
     * Reads the whole source into memory, because readChunks works on offsets into one array.
     */
    PngImageData(DataSource dataSource) {
        byte[] data = new byte[dataSource.length()];
        dataSource.read(data, 0, data.length);
        this.readChunks(data);
    }

    /**
     * Sizes the buffer from available() and reads once. A missing file is rethrown as is; any
     * other IOException is wrapped in GeneratorException.
     */
    public PngImageData(String filePath) throws FileNotFoundException {
        try {
            FileInputStream fileInputStream = new FileInputStream(filePath);
            byte[] data = new byte[fileInputStream.available()];
            fileInputStream.read(data, 0, data.length);
            fileInputStream.close();
            this.readChunks(data);
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            throw new GeneratorException(markerStrings[4] + e);
        }
    }

    /**
     * Reads a signed byte as 0 to 255; -119 becomes 137, the first byte of the PNG signature.
     */
    private static int toUnsigned(byte b) {
        if (b < 0) {
            return 256 + b;
        } else {
            return b;
        }
    }

    /**
     * Reads the IHDR fields in their fixed order. It rejects non-positive sizes, bit depths other
     * than 1, 2, 4, 8 or 16, and any nonzero compression, filter or interlace method, so later
     * steps only see non-interlaced images.
     */
    private void readHeader(PngChunkReader pngChunkReader) {
        this.width = pngChunkReader.readInt();
        this.height = pngChunkReader.readInt();
        this.bitDepth = toUnsigned(pngChunkReader.readByte());
        this.colorType = toUnsigned(pngChunkReader.readByte());
        int compression = toUnsigned(pngChunkReader.readByte());
        int filterMethod = toUnsigned(pngChunkReader.readByte());
        int interlace = toUnsigned(pngChunkReader.readByte());
        if (this.width <= 0 || this.height <= 0) {
            throw new ImageParsingException(markerStrings[0]);
        }
        int depth = this.bitDepth;
        if (depth != 1 && depth != 2 && depth != 4 && depth != 8 && depth != 16) {
            throw new ImageParsingException(markerStrings[0]);
        }
        if (compression == 0) {
            if (filterMethod != 0) {
                throw new ImageParsingException(markerStrings[1]);
            } else if (interlace != 0) {
                throw new ImageParsingException(markerStrings[2]);
            }
        } else {
            throw new ImageParsingException(markerStrings[3]);
        }
    }

    /**
     * IHDR must be the first chunk or the image is rejected. Ancillary chunks are only honoured
     * before the first IDAT, because the loop stops there.
     */
    private void readChunks(byte[] data) {
        int controlFlag = ImageData.controlFlag;
        PngChunkReader pngChunkReader = new PngChunkReader(data);
        // 1229472850 = "IHDR"
        if (pngChunkReader.readFirstChunkType() == 1229472850) {
            readHeader(pngChunkReader);
            if (controlFlag == 0) {
                byte[] transparency = null;
                int chunkType;
                // Each pass reads one chunk. PLTE goes to readPalette and pHYs to
                // readPhysicalSize; tRNS is kept raw until the colour type and pixel data are
                // known; any other type is skipped.
                while (true) {
                    chunkType = pngChunkReader.readChunkType();
                    // 1229209940 = "IDAT"
                    if (chunkType == 1229209940) {
                        break;
                    }
                    // 1347179589 = "PLTE"
                    if (chunkType != 1347179589) {
                        // 1883789683 = "pHYs"
                        if (chunkType != 1883789683) {
                            // 1951551059 = "tRNS"
                            if (chunkType != 1951551059) {
                                continue;
                            }
                            transparency = readChunkData(pngChunkReader);
                            continue;
                        }
                    } else {
                        readPalette(pngChunkReader);
                        if (controlFlag == 0) {
                            continue;
                        }
                    }
                    readPhysicalSize(pngChunkReader);
                    if (controlFlag == 0) {
                        continue;
                    }
                    transparency = readChunkData(pngChunkReader);
                }
                while (chunkType != 1229209940) {
                    chunkType = pngChunkReader.readChunkType();
                }
                // Capacity is the bytes left after the current position minus 16. The do-while
                // appends the data of each consecutive IDAT chunk and stops at the first chunk of
                // another type.
                ChunkBuffer chunkBuffer = new ChunkBuffer((data.length - pngChunkReader.getPosition()) - 16);
                if (controlFlag != 0 || chunkType == 1229209940) {
                    do {
                        chunkBuffer.write(data, pngChunkReader.getPosition(), pngChunkReader.getLength());
                    } while (pngChunkReader.readChunkType() == 1229209940);
                }
                if (chunkBuffer != null) {
                    int colorType = this.colorType;
                    // Colour types 6 (RGB with alpha) and 4 (gray with alpha) are split by
                    // ImageDataDecoder into colour samples and an alpha plane, and each is
                    // deflated again. The last argument is bytes per sample: 8 / 8 = 1 or 16 / 8 =
                    // 2.
                    if (colorType == 6 || colorType == 4) {
                        ImageDataDecoder imageDataDecoder = new ImageDataDecoder(chunkBuffer.toByteArray(), this.width, this.height, this.colorType == 4, this.bitDepth / 8);
                        this.imageData = imageDataDecoder.getData();
                        this.softMaskData = imageDataDecoder.getSoftMask();
                        deflateImageData();
                        deflateSoftMask();
                        this.requiredPdfObjects = 2;
                        if (controlFlag == 0) {
                            return;
                        }
                    }
                    // 16-bit RGB is re-decoded and deflated without filter bytes, which is why
                    // draw writes no DecodeParms for it; a tRNS colour key is applied afterwards.
                    if (this.bitDepth == 16 && this.colorType == 2) {
                        this.imageData = new ImageDataDecoder().decodeRgb16(chunkBuffer.toByteArray(), this.width, this.height);
                        deflateImageData();
                        if (transparency == null) {
                            return;
                        }
                        readTransparency(transparency);
                        if (controlFlag == 0) {
                            return;
                        }
                    }
                    // Any other image keeps the joined IDAT bytes unchanged. imageData must be set
                    // before readTransparency, because the palette path passes it to PngDecoder.
                    this.imageData = new byte[chunkBuffer.size()];
                    System.arraycopy(chunkBuffer.toByteArray(), 0, this.imageData, 0, this.imageData.length);
                    if (transparency != null) {
                        readTransparency(transparency);
                        return;
                    }
                    return;
                }
                throw new ImageParsingException(markerStrings[0]);
            }
        }
        throw new ImageParsingException(markerStrings[0]);
    }

    /**
     * Keeps the raw RGB triples, which draw writes as a separate object referenced from the
     * Indexed colour space; that object is the second one required.
     */
    private void readPalette(PngChunkReader pngChunkReader) {
        this.palette = pngChunkReader.readBytes();
        this.requiredPdfObjects = 2;
    }

    /**
     * Applies tRNS bytes by colour type. Types 0 and 2 give a colour-key Mask with each 16-bit
     * sample as a min/max pair, so gray bytes 00 FF give [255 255]. Type 3 gives either a soft
     * mask or index ranges, and other types leave the chunk unused.
     */
    private void readTransparency(byte[] data) {
        int controlFlag = ImageData.controlFlag;
        switch (this.colorType) {
            case 0: {
                this.decodeArray = new int[2];
                int[] mask = this.decodeArray;
                mask[0] = (toUnsigned(data[0]) << 8) | toUnsigned(data[1]);
                mask[1] = mask[0];
                if (controlFlag == 0) {
                    return;
                }
            }
            case 2: {
                this.decodeArray = new int[6];
                int[] mask = this.decodeArray;
                mask[0] = (toUnsigned(data[0]) << 8) | toUnsigned(data[1]);
                mask[1] = mask[0];
                // For the RGB key, the three samples are stored as r r g g b b.
                mask[2] = (toUnsigned(data[2]) << 8) | toUnsigned(data[3]);
                mask[3] = mask[2];
                mask[4] = (toUnsigned(data[4]) << 8) | toUnsigned(data[5]);
                mask[5] = mask[4];
                if (controlFlag == 0) {
                    return;
                }
            }
            case 3:
                break;
            default:
                return;
        }
        // palette transparency: either a soft mask (partial alpha) or a colour key mask of index runs
        byte last = -1;
        int position = 0;
        boolean hasPartialAlpha = false;
        int runCount = 0;
        byte previous = -1;
        int index = 0;
        if (controlFlag != 0 || index < data.length) {
            do {
                // Any alpha other than 0 or 255 needs a soft mask; otherwise each change of value
                // counts as a run. For example, alphas 255 0 0 255 give runCount 2.
                if (data[index] != 0 & toUnsigned(data[index]) != 255) {
                    hasPartialAlpha = true;
                    if (controlFlag == 0) {
                        break;
                    }
                }
                if (previous != data[index]) {
                    runCount++;
                    previous = data[index];
                }
            } while (++index < data.length);
        }
        if (hasPartialAlpha) {
            // PngDecoder is given the raw image data and the tRNS alphas and returns the pixels
            // used as the soft mask, which is deflated and written as the third object after the
            // image and the palette.
            PngDecoder pngDecoder = new PngDecoder(this.width, this.height, this.bitDepth);
            pngDecoder.decodeData(this.imageData);
            pngDecoder.unpack(data);
            this.softMaskData = pngDecoder.getPixels();
            deflateSoftMask();
            this.requiredPdfObjects = 3;
            if (controlFlag == 0) {
                return;
            }
        }
        // Rounded up to an even length so the Mask holds start/end pairs of palette indexes; a run
        // count of 1 gives 2 slots.
        this.decodeArray = new int[(runCount % 2 == 1 ? runCount + 1 : runCount)];
        int count = 0;
        if (controlFlag != 0 || position < data.length) {
            do {
                if (last != data[position]) {
                    last = data[position];
                    // A change to 0 records where a transparent run starts, and a change back
                    // records the index before it as that run's end. For 255 0 0 255 this yields
                    // [1 2], masking indexes 1 to 2.
                    this.decodeArray[count] = last == 0 ? position : position - 1;
                    count++;
                }
            } while (++position < data.length);
        }
        int[] mask = this.decodeArray;
        // A transparent run that reaches the end of the table is closed with the last index, so
        // alphas 255 0 give [1 1].
        if (count < mask.length) {
            mask[count] = data.length - 1;
        }
    }

    /**
     * Reads the per-axis pixel counts and the unit byte; any unit other than 1 is treated as an
     * aspect ratio only.
     */
    private void readPhysicalSize(PngChunkReader pngChunkReader) {
        int pixelsX = pngChunkReader.readInt();
        int pixelsY = pngChunkReader.readInt();
        // unit 1 = pixels per metre
        if (toUnsigned(pngChunkReader.readByte()) == 1) {
            // 2834.6458 is 72 / 0.0254 points per metre; 11811 pixels per metre, about 300 dpi,
            // gives 0.24.
            this.scaleX = 2834.6458f / pixelsX;
            this.scaleY = 2834.6458f / pixelsY;
            if (ImageData.controlFlag == 0) {
                return;
            }
        }
        // Aspect ratio only: the same 0.48 split as the JFIF case, so equal values give 0.24 on
        // each axis.
        float f = (pixelsX + pixelsY) / 0.48F;
        this.scaleX = pixelsX / f;
        this.scaleY = pixelsY / f;
    }

    private byte[] readChunkData(PngChunkReader pngChunkReader) {
        return pngChunkReader.readBytes();
    }

    /**
     * Accepts only markerStrings[5], compared case-sensitively; str must not be null.
     */
    public static boolean isValid(String str) {
        return str.equals(markerStrings[5]);
    }

    /**
     * Checks the eight-byte PNG signature 137, 'P', 'N', 'G', CR, LF, 26, LF; the array needs at
     * least eight bytes.
     */
    public static boolean isValid(byte[] bytes) {
        return toUnsigned(bytes[0]) == 137 && toUnsigned(bytes[1]) == 80 && toUnsigned(bytes[2]) == 78 && toUnsigned(bytes[3]) == 71 && toUnsigned(bytes[4]) == 13 && toUnsigned(bytes[5]) == 10 && toUnsigned(bytes[6]) == 26 && toUnsigned(bytes[7]) == 10;
    }

    /**
     * Replaces imageData with its zlib-deflated form. It makes one deflate call into a buffer of
     * length * 1.002 + 12 bytes, then trims to the bytes produced; 1000 input bytes give a
     * 1014-byte buffer.
     */
    private void deflateImageData() {
        Deflater deflater = new Deflater();
        deflater.setInput(this.imageData, 0, this.imageData.length);
        deflater.finish();
        byte[] buffer = new byte[((int) ((this.imageData.length * 1.002f) + 12.0f))];
        int length = deflater.deflate(buffer);
        this.imageData = new byte[length];
        System.arraycopy(buffer, 0, this.imageData, 0, length);
    }

    /**
     * Same sizing and trimming as deflateImageData, applied to softMaskData.
     */
    private void deflateSoftMask() {
        Deflater deflater = new Deflater();
        deflater.setInput(this.softMaskData, 0, this.softMaskData.length);
        deflater.finish();
        byte[] buffer = new byte[((int) ((this.softMaskData.length * 1.002f) + 12.0f))];
        int length = deflater.deflate(buffer);
        this.softMaskData = new byte[length];
        System.arraycopy(buffer, 0, this.softMaskData, 0, length);
    }

    /**
     * Same scheme as the JPEG class but with its own five-value key, picked by index modulo 5; the
     * result is interned.
     */
    private static String decodeString(char[] chars) {
        int length = chars.length;
        int i = 0;
        while (length > i) {
            int keyIndex = i % 5;
            chars[i] = (char) (chars[i] ^ (keyIndex != 0
                    ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 45 : 105 : 111 : 123
                    : 54));
            i++;
        }
        return new String(chars).intern();
    }

    private static char[] stringToChars(String str) {
        char[] charArray = str.toCharArray();
        if (charArray.length < 2) {
            charArray[0] = (char) (charArray[0] ^ 0x2d);
        }
        return charArray;
    }

    /**
     * Writes the image object first, then the palette object if there is one, then the soft mask
     * object if there is one. getObjectNumber(1) and getObjectNumber(2) refer to those follow-on
     * objects in that order, so their number must match getRequiredPdfObjects.
     */
    @Override
    public void draw(DocumentWriter documentWriter) {
        int controlFlag = ImageData.controlFlag;
        documentWriter.writeBeginObject();
        documentWriter.writeDictionaryOpen();
        documentWriter.writeName(Resource.text_Type);
        documentWriter.writeName(Resource.text_XObject);
        documentWriter.writeName(Resource.text_SubType);
        documentWriter.writeName(Resource.text_Image);
        if (super.getInterpolate()) {
            documentWriter.writeName(ImageData.interpolateName);
            documentWriter.writeBoolean(true);
        }
        documentWriter.writeName(ImageData.widthName);
        documentWriter.writeNumber(this.width);
        documentWriter.writeName(ImageData.heightName);
        documentWriter.writeNumber(this.height);
        documentWriter.writeName(ImageData.bitsPerComponentName);
        documentWriter.writeNumber(this.bitDepth);
        switch (this.colorType) {
            case 0:
                documentWriter.writeName(ImageData.colorSpaceName);
                documentWriter.writeName(ImageData.grayColorSpaceName);
                // Predictor 15 tells FlateDecode that each row starts with a PNG filter byte, and
                // Columns is the pixel width; BitsPerComponent is added only for depths other than
                // 8.
                if (this.bitDepth == 8) {
                    documentWriter.writeName(ImageData.decodeParmsName);
                    documentWriter.writeArrayOpen();
                    documentWriter.writeDictionaryOpen();
                    documentWriter.writeName(predictorName);
                    documentWriter.writeNumber(15);
                    documentWriter.writeName(columnsName);
                    documentWriter.writeNumber(this.width);
                    documentWriter.writeDictionaryClose();
                    documentWriter.writeArrayClose();
                    if (controlFlag == 0) {
                        break;
                    }
                }
                documentWriter.writeName(ImageData.decodeParmsName);
                documentWriter.writeArrayOpen();
                documentWriter.writeDictionaryOpen();
                documentWriter.writeName(predictorName);
                documentWriter.writeNumber(15);
                documentWriter.writeName(columnsName);
                documentWriter.writeNumber(this.width);
                documentWriter.writeName(ImageData.bitsPerComponentName);
                documentWriter.writeNumber(this.bitDepth);
                documentWriter.writeDictionaryClose();
                documentWriter.writeArrayClose();
                if (controlFlag == 0) {
                    break;
                }
            case 2:
                documentWriter.writeName(ImageData.colorSpaceName);
                documentWriter.writeName(ImageData.rgbColorSpaceName);
                // 16-bit RGB was re-decoded without filter bytes, so it gets no DecodeParms; other
                // depths declare Colors 3.
                if (this.bitDepth == 16) {
                    break;
                }
                documentWriter.writeName(ImageData.decodeParmsName);
                documentWriter.writeArrayOpen();
                documentWriter.writeDictionaryOpen();
                documentWriter.writeName(predictorName);
                documentWriter.writeNumber(15);
                documentWriter.writeName(columnsName);
                documentWriter.writeNumber(this.width);
                documentWriter.writeName(colorsName);
                documentWriter.writeNumber(3);
                documentWriter.writeDictionaryClose();
                documentWriter.writeArrayClose();
                if (controlFlag == 0) {
                    break;
                }
            case 3:
                // indexed colour space with the palette stored as object 1
                documentWriter.writeName(ImageData.colorSpaceName);
                documentWriter.writeArrayOpen();
                documentWriter.writeName(ImageData.indexedName);
                documentWriter.writeName(ImageData.rgbColorSpaceName);
                // Hival is the highest palette index: a 48-byte palette holds 16 RGB triples,
                // which gives 15.
                documentWriter.writeNumber(this.palette.length / 3 - 1);
                documentWriter.writeReference(documentWriter.getObjectNumber(1));
                documentWriter.writeArrayClose();
                if (this.bitDepth == 8) {
                    documentWriter.writeName(ImageData.decodeParmsName);
                    documentWriter.writeArrayOpen();
                    documentWriter.writeDictionaryOpen();
                    documentWriter.writeName(predictorName);
                    documentWriter.writeNumber(15);
                    documentWriter.writeName(columnsName);
                    documentWriter.writeNumber(this.width);
                    documentWriter.writeDictionaryClose();
                    documentWriter.writeArrayClose();
                    if (this.softMaskData == null) {
                        break;
                    }
                    // The soft mask follows the palette here, so it is object 2.
                    documentWriter.writeName(smaskName);
                    documentWriter.writeReference(documentWriter.getObjectNumber(2));
                    if (controlFlag == 0) {
                        break;
                    }
                }
                documentWriter.writeName(ImageData.decodeParmsName);
                documentWriter.writeArrayOpen();
                documentWriter.writeDictionaryOpen();
                documentWriter.writeName(predictorName);
                documentWriter.writeNumber(15);
                documentWriter.writeName(columnsName);
                documentWriter.writeNumber(this.width);
                documentWriter.writeName(ImageData.bitsPerComponentName);
                documentWriter.writeNumber(this.bitDepth);
                documentWriter.writeDictionaryClose();
                documentWriter.writeArrayClose();
                if (this.softMaskData == null) {
                    break;
                }
                documentWriter.writeName(smaskName);
                documentWriter.writeReference(documentWriter.getObjectNumber(2));
                if (controlFlag == 0) {
                    break;
                }
            case 4:
                // Types 4 and 6 were decoded into plain samples and need no DecodeParms; their
                // alpha plane is the only extra object, so it is object 1.
                documentWriter.writeName(ImageData.colorSpaceName);
                documentWriter.writeName(ImageData.grayColorSpaceName);
                documentWriter.writeName(smaskName);
                documentWriter.writeReference(documentWriter.getObjectNumber(1));
                if (controlFlag == 0) {
                    break;
                }
            case 6:
                documentWriter.writeName(ImageData.colorSpaceName);
                documentWriter.writeName(ImageData.rgbColorSpaceName);
                documentWriter.writeName(smaskName);
                documentWriter.writeReference(documentWriter.getObjectNumber(1));
                break;
            default:
                break;
        }
        // The colour-key or index-range pairs from readTransparency are written as the Mask array.
        if (this.decodeArray != null) {
            documentWriter.writeName(ImageData.maskName);
            documentWriter.writeArrayOpen();
            int index = 0;
            if (controlFlag != 0 || index < this.decodeArray.length) {
                do {
                    documentWriter.writeNumber(this.decodeArray[index]);
                } while (++index < this.decodeArray.length);
            }
            documentWriter.writeArrayClose();
        }
        documentWriter.writeName(Resource.text_Filter);
        documentWriter.writeArrayOpen();
        documentWriter.writeName(Resource.text_FlateDecode);
        documentWriter.writeArrayClose();
        documentWriter.writeName(Resource.text_Length);
        documentWriter.writeInt(this.imageData.length);
        documentWriter.writeDictionaryClose();
        documentWriter.writeStream(this.imageData, this.imageData.length);
        documentWriter.writeEndObject();
        // The palette stream is written as raw bytes with no filter.
        if (this.palette != null) {
            documentWriter.writeBeginObject();
            documentWriter.writeDictionaryOpen();
            documentWriter.writeName(Resource.text_Length);
            documentWriter.writeInt(this.palette.length);
            documentWriter.writeDictionaryClose();
            documentWriter.writeStream(this.palette, this.palette.length);
            documentWriter.writeEndObject();
        }
        if (this.softMaskData != null) {
            documentWriter.writeBeginObject();
            documentWriter.writeDictionaryOpen();
            documentWriter.writeName(Resource.text_Type);
            documentWriter.writeName(Resource.text_XObject);
            documentWriter.writeName(Resource.text_SubType);
            documentWriter.writeName(Resource.text_Image);
            if (super.getInterpolate()) {
                documentWriter.writeName(ImageData.interpolateName);
                documentWriter.writeBoolean(true);
            }
            documentWriter.writeName(ImageData.widthName);
            documentWriter.writeNumber(this.width);
            documentWriter.writeName(ImageData.heightName);
            documentWriter.writeNumber(this.height);
            documentWriter.writeName(ImageData.bitsPerComponentName);
            // The soft mask is written as 8-bit gray whatever the image depth.
            documentWriter.writeNumber(8);
            documentWriter.writeName(ImageData.colorSpaceName);
            documentWriter.writeName(ImageData.grayColorSpaceName);
            documentWriter.writeName(Resource.text_Filter);
            documentWriter.writeArrayOpen();
            documentWriter.writeName(Resource.text_FlateDecode);
            documentWriter.writeArrayClose();
            documentWriter.writeName(Resource.text_Length);
            documentWriter.writeInt(this.softMaskData.length);
            documentWriter.writeDictionaryClose();
            documentWriter.writeStream(this.softMaskData, this.softMaskData.length);
            documentWriter.writeEndObject();
        }
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public int getRequiredPdfObjects() {
        return this.requiredPdfObjects;
    }

    @Override
    public float getScaleX() {
        return this.scaleX;
    }

    @Override
    public float getScaleY() {
        return this.scaleY;
    }

    @Override
    public int getWidth() {
        return this.width;
    }
}
