/*
 * Converts a TIFF image into PDF image XObjects and splits off an alpha mask when the file has
 * exactly one extra sample. The constructor checks bit depths and the photometric interpretation,
 * then reads and joins the strips and reverses the bit order if FillOrder requires it. It then
 * either keeps the buffer as pixelData or separates it into pixelData and alphaData, and 16-bit
 * samples from little-endian files are put into big-endian order first. draw writes the image
 * object, then the alpha mask object if alphaData exists, then the color map object if colorTable
 * exists.
 */
package com.dravomex.dynamicpdf.imaging.tiff;

import com.dravomex.dynamicpdf.imaging.ImageParsingException;
import com.dravomex.dynamicpdf.imaging.TiffImageData;
import com.dravomex.dynamicpdf.io.DocumentWriter;

public class TiffExtendedImage extends TiffImageBase {
  /**
   * Indexes used: 0 for an unsupported photometric, 1 for YCbCr, 2 for a transparency mask, 3 for
   * 32-bit samples, 4 for missing or zero ExtraSamples, 5 for mixed bit depths, 6 for more than
   * one extra sample, and 7 for alpha on an image that is neither RGB nor CMYK.
   */
  private static String[] errorMessages = {
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
  };

  private byte[] pixelData = null;
  /**
   * Stays null unless the constructor split off an alpha sample, and draw checks this null to
   * decide whether to write the SMask entry and the mask object.
   */
  private byte[] alphaData = null;
  private byte[] colorTable = null;
  private TiffImageData source;
  /**
   * Set when the ExtraSamples value read equals 1, which TIFF defines as associated
   * (premultiplied) alpha.
   */
  private boolean associatedAlpha = false;
  /**
   * Number of color samples per pixel implied by the photometric value; when samples per pixel is
   * higher than this, an alpha sample follows the color samples.
   */
  private int colorComponents;

  private static byte[] grayName = new byte[] {};
  private static byte[] rgbName = new byte[] {};
  private static byte[] cmykName = new byte[] {};
  private static byte[] smaskKey = new byte[] {};

  public TiffExtendedImage(TiffImageData image, TiffReader tiffReader) {
    super();
    // 32-bit samples are rejected before any tag is read.
    if (image.getBitsPerSample()[0] == 32) {
      throw new ImageParsingException(errorMessages[3]);
    }

    // All samples must share the same bit depth
    int bpc = image.getBitsPerSample()[0];
    {
      // Index 0 sets bpc, so the loop starts at 1; for example, [8, 8, 16] throws at index 2.
      for (int idx = 1; idx < image.getBitsPerSample().length; ++idx) {
        if (image.getBitsPerSample()[idx] != bpc) {
          throw new ImageParsingException(errorMessages[5]);
        }
      }
    }

    this.source = image;
    if (this.source.getPhotometric() == 3) {
      this.source.setImageMode(2);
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

    // RGB and CIELab give 3 components, CMYK gives 4, and WhiteIsZero, BlackIsZero and palette
    // give 1; transparency mask, YCbCr and any other value throw.
    switch (this.source.getPhotometric()) {
      case 2 : {
        this.colorComponents = 3;
        break;
      }
      case 5 : {
        this.colorComponents = 4;
        break;
      }
      case 1 : {
        this.colorComponents = 1;
        break;
      }
      case 8 : {
        this.colorComponents = 3;
        break;
      }
      case 3 : {
        this.source.setImageMode(2);
        this.colorComponents = 1;
        break;
      }
      case 4 : {
        throw new ImageParsingException(errorMessages[2]);
      }
      case 0 : {
        this.colorComponents = 1;
        break;
      }
      case 6 : {
        throw new ImageParsingException(errorMessages[1]);
      }
      default : {
        throw new ImageParsingException(errorMessages[0]);
      }
    }

    // Each count is checked and summed as a long, so a negative count or a total above
    // Integer.MAX_VALUE throws instead of wrapping.
    long tempSum = 0;
    {
      for (int idx = 0; idx < stripByteCounts.length; ++idx) {
        tempSum += checkedSize(stripByteCounts[idx]);
      }
    }

    if (stripOffsets.length > stripByteCounts.length) {
      throw new ImageParsingException("Invalid TIFF strip data.");
    }

    byte[] imageData = new byte[checkedSize(tempSum)];
    {
      int pos = 0;
      // Strips are joined in file order, and each strip starts where the one before it ended.
      for (int idx = 0; idx < stripOffsets.length; ++idx) {
        tiffReader.readBytes(stripOffsets[idx], imageData, pos, stripByteCounts[idx]);
        pos += stripByteCounts[idx];
      }
    }

    if (bitOrderFlag == true) {
      super.reverseBitOrder(imageData);
    }

    // One extra sample beyond the color components is split off as an alpha mask
    if (this.colorComponents < image.getSamplesPerPixel()) {
      // Only RGB (2) and CMYK (5) may carry alpha, so gray or palette data with extra samples is
      // rejected.
      if (image.getPhotometric() != 2 && image.getPhotometric() != 5) {
        throw new ImageParsingException(errorMessages[7]);
      }

      // Exactly one extra sample is accepted; for example, RGB with 5 samples per pixel throws.
      if (image.getSamplesPerPixel() - this.colorComponents != 1) {
        throw new ImageParsingException(errorMessages[6]);
      }

      // Tag 338: ExtraSamples
      if (!tiffReader.moveTo(338) || tiffReader.readShort() == 0) {
        throw new ImageParsingException(errorMessages[4]);
      }

      // The first short read above only has to be non-zero to pass that check; this second short
      // decides whether the alpha is associated.
      if (tiffReader.readShort() == 1) {
        this.associatedAlpha = true;
      }

      image.setImageMode(2);
      // 16-bit samples are swapped into big-endian order before they are split
      if (this.source.isLittleEndian() && bpc == 16) {
        // Every byte pair is swapped in place; a trailing odd byte is left as it is because the
        // loop needs imgPos + 1 < length.
        for (int imgPos = 0; imgPos + 1 < imageData.length; imgPos += 2) {
          byte low = imageData[imgPos];
          imageData[imgPos] = imageData[imgPos + 1];
          imageData[imgPos + 1] = low;
        }
      }

      // Only photometric 2 and 5 reach this point, so this branch handles CMYK: four color
      // samples, then one alpha sample per pixel.
      if (image.getPhotometric() != 2) {
        if (bpc == 16) {
          // At 16 bits, alpha takes 2 bytes per pixel and color takes 4 times that, 8 bytes; a
          // 10x10 image gives 200 alpha bytes and 800 pixel bytes.
          this.alphaData = new byte[checkedSize((long) image.getWidth() * image.getHeight() * 2)];
          this.pixelData = new byte[checkedSize((long) this.alphaData.length * 4)];
          {
            int idx = 0;
            int imgPos = 0;
            int alphaPos = 0;
            // Each pass moves one 10-byte pixel, 8 bytes to pixelData and 2 to alphaData. The loop
            // stops when a whole pixel no longer fits or the alpha buffer is full, so short data
            // leaves zeros at the end and surplus bytes are ignored.
            while (imgPos + 10 <= imageData.length
                && alphaPos < this.alphaData.length) {
              this.pixelData[idx++] = imageData[imgPos++];
              this.pixelData[idx++] = imageData[imgPos++];
              this.pixelData[idx++] = imageData[imgPos++];
              this.pixelData[idx++] = imageData[imgPos++];
              this.pixelData[idx++] = imageData[imgPos++];
              this.pixelData[idx++] = imageData[imgPos++];
              this.pixelData[idx++] = imageData[imgPos++];
              this.pixelData[idx++] = imageData[imgPos++];
              this.alphaData[alphaPos++] = imageData[imgPos++];
              this.alphaData[alphaPos++] = imageData[imgPos++];
            }
          }

          // Returning here skips the 8-bit split below.
          return;
        }

        // At 8 bits, each pixel has one alpha byte and four color bytes.
        this.alphaData = new byte[checkedSize((long) image.getWidth() * image.getHeight())];
        this.pixelData = new byte[checkedSize((long) this.alphaData.length * 4)];
        {
          int idx = 0;
          int imgPos = 0;
          int alphaPos = 0;
          // Worked case: a 2x1 image with 10 bytes C M Y K A C M Y K A gives pixelData C M Y K C M
          // Y K and alphaData A A.
          while (imgPos + 5 <= imageData.length
              && alphaPos < this.alphaData.length) {
            this.pixelData[idx++] = imageData[imgPos++];
            this.pixelData[idx++] = imageData[imgPos++];
            this.pixelData[idx++] = imageData[imgPos++];
            this.pixelData[idx++] = imageData[imgPos++];
            this.alphaData[alphaPos++] = imageData[imgPos++];
          }
        }

      } else {
        if (bpc == 16) {
          // RGB with 16-bit samples: 2 alpha bytes and 6 color bytes per pixel.
          this.alphaData = new byte[checkedSize((long) image.getWidth() * image.getHeight() * 2)];
          this.pixelData = new byte[checkedSize((long) this.alphaData.length * 3)];
          {
            int idx = 0;
            int imgPos = 0;
            int alphaPos = 0;
            // Each 8-byte group is split into 6 color bytes followed by 2 alpha bytes.
            while (imgPos + 8 <= imageData.length
                && alphaPos < this.alphaData.length) {
              this.pixelData[idx++] = imageData[imgPos++];
              this.pixelData[idx++] = imageData[imgPos++];
              this.pixelData[idx++] = imageData[imgPos++];
              this.pixelData[idx++] = imageData[imgPos++];
              this.pixelData[idx++] = imageData[imgPos++];
              this.pixelData[idx++] = imageData[imgPos++];
              this.alphaData[alphaPos++] = imageData[imgPos++];
              this.alphaData[alphaPos++] = imageData[imgPos++];
            }
          }

          return;
        }

        // RGB with 8-bit samples: a 1x1 pixel stored as R G B A gives pixelData [R, G, B] and
        // alphaData [A].
        this.alphaData = new byte[checkedSize((long) image.getWidth() * image.getHeight())];
        this.pixelData = new byte[checkedSize((long) this.alphaData.length * 3)];
        {
          int idx = 0;
          int imgPos = 0;
          int alphaPos = 0;
          while (imgPos + 4 <= imageData.length
              && alphaPos < this.alphaData.length) {
            this.pixelData[idx++] = imageData[imgPos++];
            this.pixelData[idx++] = imageData[imgPos++];
            this.pixelData[idx++] = imageData[imgPos++];
            this.alphaData[alphaPos++] = imageData[imgPos++];
          }
        }
      }
    } else {
      // 16-bit samples are swapped into big-endian order
      if (this.source.isLittleEndian() && bpc == 16) {
        // With no alpha, the bytes are swapped into a new array rather than in place; a trailing
        // odd byte stays zero.
        this.pixelData = new byte[imageData.length];
        int imgPos = 0;
        while (imgPos + 1 < imageData.length) {
          this.pixelData[imgPos] = imageData[imgPos + 1];
          this.pixelData[imgPos + 1] = imageData[imgPos];
          imgPos += 2;
        }

        return;
      }

      // All other cases use the joined strip buffer directly, with no copy.
      this.pixelData = imageData;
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
   * Uses the same XOR scheme as TiffBasicImage but with its own five keys, which cycle by position
   * modulo 5.
   */
  private static String decodeString(char[] string) {
    int counter = string.length;
    for (int position = 0; counter > position; ++position) {
      char character = string[position];
      int modValue;
      switch (position % 5) {
        case 0 : {
          modValue = 62;
          break;
        }
        case 1 : {
          modValue = 18;
          break;
        }
        case 2 : {
          modValue = 93;
          break;
        }
        case 3 : {
          modValue = 11;
          break;
        }
        default : {
          modValue = 88;
        }
      }

      int ordinalValue = (int)character;
      character = (char)(modValue ^ ordinalValue);
      string[position] = character;
    }

    return new String(string).intern();
  }

  /**
   * A one-character string has its single char XORed with 88; longer strings go to decodeString as
   * they are.
   */
  private static char[] stringToChars(String string) {
    char[] charArr = string.toCharArray();

    if (charArr.length < 2) {
      charArr[0] = (char)(charArr[0] ^ 88);
    }

    return charArr;
  }

  @Override
  public void draw(DocumentWriter document) {
    // The image object comes first, then the optional alpha mask and color map objects, each
    // written as its own complete object.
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
    document.writeNumber(source.getBitsPerSample()[0]);
    switch (source.getPhotometric()) {
      // WhiteIsZero falls through after writing Decode [1 0], which inverts the gray values, and
      // ends on DeviceGray in case 1.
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
        // The Indexed high value is the entry count minus one, so a 768-byte map gives 255.
        document.writeNumber((this.colorTable.length / 3) - 1);
        document.writeReference(document.getObjectNumber(1));
        document.writeArrayClose();
        break;
      }
      case 4 : {
        throw new ImageParsingException(errorMessages[2]);
      }
      case 6 : {
        throw new ImageParsingException(errorMessages[1]);
      }
      default : {
        throw new ImageParsingException(errorMessages[0]);
      }
    }

    document.writeName(text_Length);
    int writeLength = this.pixelData.length;
    document.writeNumber(writeLength);
    // The SMask reference comes from getObjectNumber(1), and the alpha mask object is written
    // directly after this image object.
    if (this.alphaData != null) {
      document.writeName(smaskKey);
      document.writeReference(document.getObjectNumber(1));
    }

    document.writeDictionaryClose();
    writeLength = this.pixelData.length;
    document.writeStream(this.pixelData, writeLength);
    document.writeEndObject();
    if (this.alphaData != null) {
      document.writeBeginObject();
      document.writeDictionaryOpen();
      document.writeName(text_Type);
      document.writeName(text_XObject);
      document.writeName(text_Subtype);
      document.writeName(text_Image);
      document.writeName(text_Width);
      document.writeNumber(source.getWidth());
      document.writeName(text_Height);
      document.writeNumber(source.getHeight());
      document.writeName(text_BitsPerComponent);
      document.writeNumber(source.getBitsPerSample()[0]);
      // For associated alpha only, one extra name is written, chosen by photometric: grayName for
      // 0 and 1, rgbName for 2, 3 and 8, and cmykName for 5. Any other value writes nothing.
      if (this.associatedAlpha) {
        switch (source.getPhotometric()) {
          case 2 : {
            document.writeName(rgbName);
            break;
          }
          case 5 : {
            document.writeName(cmykName);
            break;
          }
          case 8 : {
            document.writeName(rgbName);
            break;
          }
          case 1 : {
            document.writeName(grayName);
            break;
          }
          case 3 : {
            document.writeName(rgbName);
            break;
          }
          case 0 : {
            document.writeName(grayName);
            break;
          }
          default : {
            break;
          }
        }

      }

      // The mask is always DeviceGray, with the same width, height and bit depth as the image.
      document.writeName(text_ColorSpace);
      document.writeName(text_DeviceGray);
      document.writeName(text_Length);
      writeLength = this.alphaData.length;
      document.writeNumber(writeLength);
      document.writeDictionaryClose();
      writeLength = this.alphaData.length;
      document.writeStream(this.alphaData, writeLength);
      document.writeEndObject();
    }

    // The color map is written last, after the mask object when there is one.
    if (this.colorTable != null) {
      document.writeBeginObject();
      document.writeDictionaryOpen();
      document.writeName(text_Length);
      writeLength = this.colorTable.length;
      document.writeNumber(writeLength);
      document.writeDictionaryClose();
      writeLength = this.colorTable.length;
      document.writeStream(this.colorTable, writeLength);
      document.writeEndObject();
    }

  }


}
