/*
 * Wraps a JPEG file as a PDF image XObject without re-encoding it. The constructors read the whole
 * file into imageData. loadStream then walks the markers up to the start of scan to pick up the
 * frame size, sample precision, component count and any JFIF density. draw writes those values
 * into the image dictionary, followed by the untouched file bytes as the stream. The scale fields
 * set from the density are what getScaleX and getScaleY report.
 */
package com.dravomex.dynamicpdf.imaging;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.ByteReader;
import com.dravomex.dynamicpdf.io.DataSource;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.StreamDataSource;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class JpegImageData extends ImageData {

    /**
     * Decoded once when the class loads: index 0 is the message passed to ImageParsingException
     * when parsing fails, and indexes 1 to 3 are the strings isValid(String) accepts.
     */
    private static String[] markerStrings = new String[]{
            decodeString(stringToChars("")),
            decodeString(stringToChars("")),
            decodeString(stringToChars("")),
            decodeString(stringToChars(""))
    };

    /**
     * Name bytes written by draw: dctFilterName is the only entry of the Filter array, and
     * decodeName is the key placed before the CMYK Decode array.
     */
    private static byte[] dctFilterName = {};
    private static byte[] decodeName = {};

    private int height;
    private int colorComponents;
    private int bitsPerComponent;
    private int width = 0;
    private int requiredPdfObjects = 1;
    private byte[] imageData;
    /**
     * The default 0.24 is what the dots-per-inch branch of readDensity gives for 300 (72 / 300);
     * it stays in force when no APP0 segment is seen.
     */
    private float scaleX = 0.24F;
    private float scaleY = 0.24F;

    /**
     * Package-private entry for callers that already hold a DataSource; all parsing happens here,
     * so the instance is complete once constructed.
     */
    JpegImageData(DataSource dataSource) {
        this.loadStream(dataSource);
    }

    /**
     * Opens, parses and then closes the source; a missing file surfaces as FileNotFoundException
     * from the FileInputStream constructor.
     */
    public JpegImageData(String filePath) throws FileNotFoundException {
        FileInputStream fileInputStream = new FileInputStream(filePath);
        StreamDataSource streamDataSource = new StreamDataSource(fileInputStream);
        this.loadStream(streamDataSource);
        streamDataSource.close();
    }

    /**
     * Reads a signed byte as 0 to 255; for example -1 becomes 256 + -1 = 255, and -40 becomes 216,
     * the SOI marker byte.
     */
    private static int toUnsigned(byte b) {
        if (b < 0) {
            return 256 + b;
        } else {
            return b;
        }
    }

    /**
     * Skips 7 bytes, reads the unit byte and two 16-bit densities, and turns them into the
     * points-per-pixel values kept in scaleX and scaleY.
     */
    private void readDensity(TokenKind tokenKind) {
        int controlFlag = ImageData.controlFlag;
        tokenKind.skip(7);
        byte units = tokenKind.readByte();
        int xDensity = tokenKind.readShort();
        int yDensity = tokenKind.readShort();
        // A zero or negative density cannot be divided by, so a fixed 0.75 scale is used instead.
        if (xDensity <= 0 || yDensity <= 0) {
            this.scaleX = 0.75F;
            this.scaleY = 0.75F;
            return;
        }
        // JFIF units: 0 = aspect ratio only, 1 = dots per inch, 2 = dots per centimetre
        switch (units) {
            case 0:
                // Aspect ratio only: a total of 0.48 is split in proportion, so 1:1 gives f = 2 /
                // 0.48 ≈ 4.167 and 0.24 on each axis, while 2:1 gives f = 6.25, 0.32 and 0.16.
                float f = (xDensity + yDensity) / 0.48F;
                this.scaleX = xDensity / f;
                this.scaleY = yDensity / f;
                if (controlFlag == 0) {
                    return;
                }
            case 1:
                // 72 points per inch divided by dots per inch; 300 dpi gives 0.24 and 72 dpi gives
                // 1.0.
                this.scaleX = 72.0f / xDensity;
                this.scaleY = 72.0f / yDensity;
                if (controlFlag == 0) {
                    return;
                }
            case 2:
                // 28.346457 is 72 / 2.54 points per centimetre; 118 dots per cm gives about 0.240.
                this.scaleX = 28.346457F / xDensity;
                this.scaleY = 28.346457F / yDensity;
                break;
        }
    }

    /**
     * Loads every byte first so draw can later write the file unchanged, then reads marker after
     * marker with TokenKind. The scan stops at SOS because the frame header and APP0 come before
     * the scan data.
     */
    private void loadStream(ByteReader byteReader) {
        int controlFlag = ImageData.controlFlag;
        this.imageData = new byte[byteReader.length()];
        byteReader.read(this.imageData, 0, byteReader.length());
        if (toUnsigned(this.imageData[0]) == 255 || toUnsigned(this.imageData[1]) == 216 || toUnsigned(this.imageData[2]) == 255) {
            TokenKind tokenKind = new TokenKind(this.imageData);
            int readMarker = tokenKind.readMarker();
            // 218 = SOS (start of scan)
            if (controlFlag != 0 || readMarker != 218) {
                do {
                    // 224 = APP0
                    if (readMarker == 224) {
                        readDensity(tokenKind);
                    } else {
                        switch (readMarker) {
                            // SOF0, SOF1, SOF2 frame headers
                            case 194:
                            case 193:
                            case 192:
                                // The frame header order is one byte of sample precision, then
                                // height before width, then the component count that draw maps to
                                // a colour space.
                                this.bitsPerComponent = toUnsigned(tokenKind.readByte());
                                this.height = tokenKind.readShort();
                                this.width = tokenKind.readShort();
                                this.colorComponents = toUnsigned(tokenKind.readByte());
                                if (controlFlag != 0) {
                                    readDensity(tokenKind);
                                    break;
                                }
                                break;
                        }
                    }
                    readMarker = tokenKind.readMarker();
                } while (readMarker != 218);
                return;
            }
            return;
        }
        // Reached when the opening bytes fail the start-of-image check.
        throw new ImageParsingException(markerStrings[0]);
    }

    /**
     * Case-sensitive match against markerStrings entries 1 to 3; str must not be null.
     */
    public static boolean isValid(String str) {
        return str.equals(markerStrings[2]) || str.equals(markerStrings[1]) || str.equals(markerStrings[3]);
    }

    /**
     * Checks for the SOI marker FF D8 followed by the FF that opens the next marker; the array
     * needs at least three bytes.
     */
    public static boolean isValid(byte[] bytes) {
        return toUnsigned(bytes[0]) == 255 && toUnsigned(bytes[1]) == 216 && toUnsigned(bytes[2]) == 255;
    }

    /**
     * XORs each char with a five-value key picked by index modulo 5, then interns the result so
     * equal strings share one instance.
     */
    private static String decodeString(char[] chars) {
        int length = chars.length;
        int i = 0;
        while (length > i) {
            int keyIndex = i % 5;
            chars[i] = (char) (chars[i] ^ (keyIndex != 0
                    ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 108 : 96 : 62 : 63
                    : 70));
            i++;
        }
        return new String(chars).intern();
    }

    /**
     * Converts the literal to a char array, applying one extra XOR to the first char when the
     * literal is shorter than two chars.
     */
    private static char[] stringToChars(String str) {
        char[] charArray = str.toCharArray();
        if (charArray.length < 2) {
            charArray[0] = (char) (charArray[0] ^ 'l');
        }
        return charArray;
    }

    /**
     * Writes one image XObject: entries for size, precision and colour space, then the filter and
     * the original bytes as the stream, so the JPEG is embedded without decoding.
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
        documentWriter.writeNumber(this.bitsPerComponent);
        int components = this.colorComponents;
        // The component count picks the colour space: 1 is gray, 4 is CMYK with a Decode array of
        // four 1 0 pairs that inverts every channel, and any other count, 3 included, is written
        // as RGB.
        if (components != 1 && components != 4) {
            documentWriter.writeName(ImageData.colorSpaceName);
            documentWriter.writeName(ImageData.rgbColorSpaceName);
        } else {
            if (components == 1) {
                documentWriter.writeName(ImageData.colorSpaceName);
                documentWriter.writeName(ImageData.grayColorSpaceName);
            }
            if (components == 4 || controlFlag != 0) {
                documentWriter.writeName(ImageData.colorSpaceName);
                documentWriter.writeName(ImageData.cmykColorSpaceName);
                documentWriter.writeName(decodeName);
                documentWriter.writeArrayOpen();
                documentWriter.writeNumber1();
                documentWriter.writeNumber0();
                documentWriter.writeNumber1();
                documentWriter.writeNumber0();
                documentWriter.writeNumber1();
                documentWriter.writeNumber0();
                documentWriter.writeNumber1();
                documentWriter.writeNumber0();
                documentWriter.writeArrayClose();
                if (controlFlag != 0) {
                    documentWriter.writeName(ImageData.colorSpaceName);
                    documentWriter.writeName(ImageData.rgbColorSpaceName);
                }
            }
        }
        documentWriter.writeName(Resource.text_Filter);
        documentWriter.writeArrayOpen();
        documentWriter.writeName(dctFilterName);
        documentWriter.writeArrayClose();
        documentWriter.writeName(Resource.text_Length);
        // Length is the full file size, because imageData holds the file exactly as it was read.
        documentWriter.writeInt(this.imageData.length);
        documentWriter.writeDictionaryClose();
        documentWriter.writeStream(this.imageData, this.imageData.length);
        documentWriter.writeEndObject();
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    /**
     * Always 1, because draw writes only the image object.
     */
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
