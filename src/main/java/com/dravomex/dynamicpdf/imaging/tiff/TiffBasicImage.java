/*
 * Gathers a TIFF image's pixel bytes from its strips and writes them out as a PDF image XObject.
 * The constructor reads the fill order, strip offsets, strip byte counts and an optional color map
 * from the TiffReader, joins the strips into one buffer in order, and reverses the bit order if
 * needed. draw then writes the image dictionary, choosing the color space from the photometric
 * interpretation, and streams the buffer. When a color map was read, draw writes it as a separate
 * stream object right after the image.
 */
package com.dravomex.dynamicpdf.imaging.tiff;

import com.dravomex.dynamicpdf.imaging.ImageParsingException;
import com.dravomex.dynamicpdf.imaging.TiffImageData;
import com.dravomex.dynamicpdf.io.DocumentWriter;

public class TiffBasicImage extends TiffImageBase {
  /**
   * Messages used when draw rejects a photometric value: index 1 for 4 (transparency mask), index
   * 0 for 6 (YCbCr), index 2 for any other unsupported value.
   */
  private static String[] errorMessages = {
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
  };

  private byte[] pixelData = null;
  private byte[] colorTable = null;
  private TiffImageData source;

  private static byte[] emptyName = new byte[] {};

  public TiffBasicImage(TiffImageData image, TiffReader tiffReader) {
    super();
    this.source = image;
    // Photometric 3 is a palette image in TIFF, and its image mode is changed before any strip
    // data is read.
    if (image.getPhotometric() == 3) {
      image.setImageMode(2);
    }
    // Tag 266: FillOrder, 2 means the bits of each byte are stored reversed
    boolean bitOrderFlag = (tiffReader.moveTo(266) == true) ? (tiffReader.readShort() == 2 ? true : false) : false;
    int[] stripOffsets = null;
    int[] stripByteCounts = null;
    // Tag 273: StripOffsets
    if (tiffReader.moveTo(273)) {
      stripOffsets = tiffReader.readIntArray();
    }

    // Tag 279: StripByteCounts
    if (tiffReader.moveTo(279)) {
      stripByteCounts = tiffReader.readIntArray();
    }

    // Tag 320: ColorMap
    if (tiffReader.moveTo(320)) {
      this.colorTable = tiffReader.readByteArray();
    }

    {
      // Counts are summed as a long and each one passes checkedSize, so a negative count or an
      // oversized total is rejected before allocation; for example, strips of 1,500,000,000 and
      // 1,000,000,000 bytes total 2,500,000,000, which is above Integer.MAX_VALUE and throws.
      long tempSum = 0;
      int idx = 0;
      for ( ; idx < stripByteCounts.length; ++idx) {
        tempSum += checkedSize(stripByteCounts[idx]);
      }

      pixelData = new byte[checkedSize(tempSum)];
    }

    // Each offset must have a matching byte count; extra counts beyond the offsets are allowed but
    // leave the end of pixelData zero.
    if (stripOffsets.length > stripByteCounts.length) {
      throw new ImageParsingException("Invalid TIFF strip data.");
    }

    {
      // Strips are copied back to back in file order, with pos advancing by each strip's count, so
      // strip n starts at the sum of the counts before it.
      int pos = 0;
      for (int idx = 0; idx < stripOffsets.length; ++idx) {
        tiffReader.readBytes(stripOffsets[idx], pixelData, pos, stripByteCounts[idx]);
        pos += stripByteCounts[idx];
      }
    }

    // This runs after every strip is in place, so the whole buffer is handled in one pass.
    if (bitOrderFlag == true) {
      super.reverseBitOrder(this.pixelData);
    }
  }

  /**
   * Narrows a long size to an int and throws ImageParsingException when the value is negative or
   * above Integer.MAX_VALUE.
   */
  private static int checkedSize(long size) {
    if (size < 0 || size > Integer.MAX_VALUE) {
      throw new ImageParsingException("Invalid TIFF image size.");
    }
    return (int) size;
  }

  /**
   * XORs each char in place with one of five key values, chosen by its position modulo 5, and
   * returns the interned string.
   */
  private static String decodeString(char[] cb) {
    int ub = cb.length;
    for (int idx = 0; ub > idx; ++idx) {
      char curCh = cb[idx];
      int chBase;
      switch (idx % 5) {
        case 0 : {
          chBase = 64;
          break;
        }
        case 1 : {
          chBase = 89;
          break;
        }
        case 2 : {
          chBase = 7;
          break;
        }
        case 3 : {
          chBase = 68;
          break;
        }
        default : {
          chBase = 60;
          break;
        }
      }

      int tempCh = curCh;
      curCh = (char)(chBase ^ tempCh);
      cb[idx] = curCh;
    }

    return new String(cb).intern();
  }

  /**
   * A one-character string has its single char XORed with 60 here; longer strings go on to
   * decodeString as plain char arrays.
   */
  private static char[] stringToChars(String str) {
    char[] cb = str.toCharArray();

    if (cb.length < 2) {
      cb[0] = (char)(cb[0] ^ 60);
    }

    return cb;
  }

  @Override
  public void draw(DocumentWriter document) {
    document.writeBeginObject();
    document.writeDictionaryOpen();
    document.writeName(text_Type);
    document.writeName(text_XObject);
    document.writeName(text_Subtype);
    document.writeName(text_Image);
    if (source.getInterpolate()) {
      document.writeName(text_Interpolate);
      document.writeBoolean(true);
    }

    document.writeName(text_Width);
    document.writeNumber(source.getWidth());
    document.writeName(text_Height);
    document.writeNumber(source.getHeight());
    document.writeName(text_BitsPerComponent);
    // Only the first BitsPerSample entry sets BitsPerComponent.
    document.writeNumber(source.getBitsPerSample()[0]);
    switch (source.getPhotometric()) {
      // WhiteIsZero has no break: it writes Decode [1 0] to invert the gray values, then falls
      // into case 1, which sets DeviceGray.
      case 0 : {
        document.writeName(text_Decode);
        document.writeArrayOpen();
        document.writeNumber1();
        document.writeNumber0();
        document.writeArrayClose();
      }
      case 1 : {
        document.writeName(text_ColorSpace);
        document.writeName(text_DeviceGray);
        break;
      }
      case 2 : {
        document.writeName(text_ColorSpace);
        document.writeName(text_DeviceRGB);
        break;
      }
      case 5 : {
        document.writeName(text_ColorSpace);
        document.writeName(text_DeviceCMYK);
        break;
      }
      case 8 : {
        document.writeName(text_ColorSpace);
        document.writeName(text_Lab);
        break;
      }
      case 3 : {
        document.writeName(text_ColorSpace);
        document.writeArrayOpen();
        document.writeName(text_Indexed);
        document.writeName(text_DeviceRGB);
        // The Indexed high value is the largest palette index, so a 768-byte color map gives 768 /
        // 3 - 1 = 255.
        document.writeNumber((this.colorTable.length / 3) - 1);
        document.writeReference(document.getObjectNumber(1));
        document.writeArrayClose();
        break;
      }
      case 4 : {
        throw new ImageParsingException(errorMessages[1]);
      }
      case 6 : {
        throw new ImageParsingException(errorMessages[0]);
      }
      default : {
        throw new ImageParsingException(errorMessages[2]);
      }
    }

    document.writeName(text_Filter);
    document.writeArrayOpen();
    document.writeName(emptyName);
    document.writeArrayClose();
    document.writeName(text_Length);
    // Length is the size of the whole pixel buffer, the same count that writeStream is given
    // below.
    document.writeInt(this.pixelData.length);
    document.writeDictionaryClose();
    document.writeStream(this.pixelData, this.pixelData.length);
    document.writeEndObject();
    // The color map bytes from tag 320 go into their own stream object, written after the image
    // object has been closed.
    if (this.colorTable != null) {
      document.writeBeginObject();
      document.writeDictionaryOpen();
      document.writeName(text_Length);
      document.writeInt(this.colorTable.length);
      document.writeDictionaryClose();
      document.writeStream(this.colorTable, this.colorTable.length);
      document.writeEndObject();
    }

  }

}
