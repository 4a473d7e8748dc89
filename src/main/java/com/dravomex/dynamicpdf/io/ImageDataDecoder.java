/*
 * Decompresses zlib data holding PNG-style filtered scanlines and reverses each row's filter
 * (None, Sub, Up, Average, Paeth) to recover raw samples. The constructor picks one of four
 * decoders from the grayscale flag and the sample width. Each decoder inflates one row at a time,
 * reads the row's leading filter-type byte, and splits interleaved colour and alpha samples into
 * data and softMask. Earlier output in those same arrays serves as the left and above reference
 * for later bytes, so rows must be decoded strictly in order. decodeRgb16 instead inflates the
 * whole stream at once and unfilters it through unfilterRow with a shared ByteCursor, filling only
 * data.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.ByteCursor;
import com.dravomex.dynamicpdf.GeneratorException;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * An instance holds the result of one decode in data and softMask; calling another decoder on the
 * same instance overwrites them.
 */
public class ImageDataDecoder {

	/**
	 * Built once when the class loads, by running decodeString and then xorChars; it is prepended
	 * to the message of every GeneratorException thrown here.
	 */
	private static final String ERROR_PREFIX = xorChars(decodeString(""));
	/**
	 * Colour or gray samples with the alpha channel removed, in row-major order, with the same
	 * byte count per sample as the input.
	 */
	private byte[] data;
	/**
	 * Alpha channel, holding one byte per pixel once a constructor-driven decode finishes;
	 * decodeRgb16 does not touch it.
	 */
	private byte[] softMask;

	/**
	 * Leaves data and softMask null until decodeRgb16 is called.
	 */
	public ImageDataDecoder() {}

	/**
	 * Any bytesPerSample other than 1 selects a 16-bit path. For example, grayscale=false with
	 * bytesPerSample=2 goes to decodeRgba16, which expects four 16-bit channels (8 bytes per
	 * pixel). The non-grayscale 8-bit path expects RGBA at 4 bytes per pixel.
	 */
	public ImageDataDecoder(byte[] dataStream, int width, int height, boolean grayscale, int bytesPerSample) {
		if (grayscale) {
			if (bytesPerSample == 1) {
				decodeGrayAlpha8(dataStream, width, height);
			} else {
				decodeGrayAlpha16(dataStream, width, height);
			}
		} else {
			if (bytesPerSample == 1) {
				decodeRgb8(dataStream, width, height);
			} else {
				decodeRgba16(dataStream, width, height);
			}
		}
	}

	/**
	 * Takes the left, above and upper-left bytes in that order and returns whichever is closest to
	 * left+above-upperLeft, with ties going to left first and then above. Example: left=10,
	 * above=20, upperLeft=15 gives p=15, pa=5, pb=5, pc=0, so the upper-left byte 15 is returned.
	 */
	private byte paethPredictor(byte aByte, byte rawByte, byte bByte) {
		int a = toUnsigned(aByte);
		int raw = toUnsigned(rawByte);
		int b = toUnsigned(bByte);
		int p = a + raw - b;
		int pa = Math.abs(p - a);
		int pb = Math.abs(p - raw);
		int pc = Math.abs(p - b);

		if (pa <= pb && pa <= pc) {
			return aByte;
		} else if (pb <= pc) {
			return rawByte;
		} else {
			return bByte;
		}
	}

	/**
	 * Maps a signed byte to 0..255, so -1 becomes 255 and -128 becomes 128, so that sums and
	 * averages work on the unsigned sample values.
	 */
	private static int toUnsigned(byte b) {
		int i = b;
		if (i < 0) {
			i += 256;
		}
		return i;
	}

	/**
	 * Input is 16-bit gray plus 16-bit alpha, 4 bytes per pixel: two gray bytes go to data and two
	 * alpha bytes go to softMask, so each array uses 2 bytes per pixel and width*2 bytes per row.
	 */
	private void decodeGrayAlpha16(byte[] inputData, int width, int height) {
		// Rejects negative sizes, and sizes whose filtered stream of height*(width*4+1) bytes
		// would not fit in an int, before any array is allocated.
		checkImageSize(width, height, 4);
		int bytesPerRow = width * 2;
		int sizeOfRowPlusFilterByte = width * 4 + 1;
		data = new byte[width * height * 2];
		softMask = new byte[width * height * 2];
		// The whole compressed input is handed over once; each inflate call below then pulls the
		// next row's bytes from the same stream.
		Inflater decompresser = new Inflater();
		decompresser.setInput(inputData, 0, inputData.length);
		int outIndex = 0;
		int outIndexForSoftMask = 0;
		for (int row = 0; row < height; row++) {
			// One row buffer per row: the filter byte at index 0, then width*4 filtered bytes.
			byte[] rawRow = new byte[sizeOfRowPlusFilterByte];
			try {
				decompresser.inflate(rawRow, 0, sizeOfRowPlusFilterByte);
			} catch (DataFormatException ex) {
				throw new GeneratorException(ERROR_PREFIX + ex);
			}

			// The filter type byte picks how the remaining bytes of the row are reconstructed.
			switch (rawRow[0]) {
			case 0:
				// None
				for (int i = 1; i < sizeOfRowPlusFilterByte;) {
					data[outIndex++] = rawRow[i++];
					data[outIndex++] = rawRow[i++];
					softMask[outIndexForSoftMask++] = rawRow[i++];
					softMask[outIndexForSoftMask++] = rawRow[i++];
				}
				break;
			case 1:
				// Sub
				data[outIndex++] = rawRow[1];
				data[outIndex++] = rawRow[2];
				softMask[outIndexForSoftMask++] = rawRow[3];
				softMask[outIndexForSoftMask++] = rawRow[4];
				for (int i = 5; i < sizeOfRowPlusFilterByte;) {
					// The byte cast wraps the sum modulo 256; for example, 200 + 100 = 300 is
					// stored as 44.
					data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(data[outIndex - 2]));
					outIndex++;
					data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(data[outIndex - 2]));
					outIndex++;
					softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(softMask[outIndexForSoftMask - 2]));
					outIndexForSoftMask++;
					softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(softMask[outIndexForSoftMask - 2]));
					outIndexForSoftMask++;
				}
				break;
			case 2:
				// Up
				if (row == 0) {
					for (int i = 1; i < sizeOfRowPlusFilterByte;) {
						data[outIndex++] = rawRow[i++];
						data[outIndex++] = rawRow[i++];
						softMask[outIndexForSoftMask++] = rawRow[i++];
						softMask[outIndexForSoftMask++] = rawRow[i++];
					}
					break;
				}
				for (int i = 1; i < sizeOfRowPlusFilterByte;) {
					// Going back bytesPerRow in the output array reaches the same byte one row
					// above, which the previous iteration of the row loop has already
					// reconstructed.
					data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(data[outIndex - bytesPerRow]));
					outIndex++;
					data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(data[outIndex - bytesPerRow]));
					outIndex++;
					softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(softMask[outIndexForSoftMask - bytesPerRow]));
					outIndexForSoftMask++;
					softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(softMask[outIndexForSoftMask - bytesPerRow]));
					outIndexForSoftMask++;
				}
				break;
			case 3:
				// Average
				if (row == 0) {
					data[outIndex++] = rawRow[1];
					data[outIndex++] = rawRow[2];
					softMask[outIndexForSoftMask++] = rawRow[3];
					softMask[outIndexForSoftMask++] = rawRow[4];
					for (int i = 5; i < sizeOfRowPlusFilterByte;) {
						// Only the left byte is halved; the raw byte is added whole. For example,
						// raw 10 with left 201 gives 10 + 100 = 110.
						data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(data[outIndex - 2]) / 2);
						outIndex++;
						data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(data[outIndex - 2]) / 2);
						outIndex++;
						softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(softMask[outIndexForSoftMask - 2]) / 2);
						outIndexForSoftMask++;
						softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(softMask[outIndexForSoftMask - 2]) / 2);
						outIndexForSoftMask++;
					}
					break;
				}
				// The first pixel of a later row has no left neighbour, so it adds only half of
				// the byte above.
				data[outIndex] = (byte) (toUnsigned(rawRow[1]) + toUnsigned(data[outIndex - bytesPerRow]) / 2);
				outIndex++;
				data[outIndex] = (byte) (toUnsigned(rawRow[2]) + toUnsigned(data[outIndex - bytesPerRow]) / 2);
				outIndex++;
				softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[3]) + toUnsigned(softMask[outIndexForSoftMask - bytesPerRow]) / 2);
				outIndexForSoftMask++;
				softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[4]) + toUnsigned(softMask[outIndexForSoftMask - bytesPerRow]) / 2);
				outIndexForSoftMask++;
				for (int i = 5; i < sizeOfRowPlusFilterByte;) {
					// Above and left are added as ints before halving, so there is no byte
					// overflow; for example, 250 + 251 = 501, and 501 / 2 = 250.
					data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + (toUnsigned(data[outIndex - bytesPerRow]) + toUnsigned(data[outIndex - 2])) / 2);
					outIndex++;
					data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + (toUnsigned(data[outIndex - bytesPerRow]) + toUnsigned(data[outIndex - 2])) / 2);
					outIndex++;
					softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[i++]) + (toUnsigned(softMask[outIndexForSoftMask - bytesPerRow]) + toUnsigned(softMask[outIndexForSoftMask - 2])) / 2);
					outIndexForSoftMask++;
					softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[i++]) + (toUnsigned(softMask[outIndexForSoftMask - bytesPerRow]) + toUnsigned(softMask[outIndexForSoftMask - 2])) / 2);
					outIndexForSoftMask++;
				}
				break;
			case 4:
				// Paeth
				if (row == 0) {
					data[outIndex++] = rawRow[1];
					data[outIndex++] = rawRow[2];
					softMask[outIndexForSoftMask++] = rawRow[3];
					softMask[outIndexForSoftMask++] = rawRow[4];
					for (int i = 5; i < sizeOfRowPlusFilterByte;) {
						data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(paethPredictor(data[outIndex - 2], (byte) 0, (byte) 0)));
						outIndex++;
						data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(paethPredictor(data[outIndex - 2], (byte) 0, (byte) 0)));
						outIndex++;
						softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(paethPredictor(softMask[outIndexForSoftMask - 2], (byte) 0, (byte) 0)));
						outIndexForSoftMask++;
						softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(paethPredictor(softMask[outIndexForSoftMask - 2], (byte) 0, (byte) 0)));
						outIndexForSoftMask++;
					}
					break;
				}
				// With left and upper-left zero, the predictor returns the above byte: for
				// above=40, p=40, pa=40, pb=0, pc=40. When above is 0 the predictor returns 0,
				// which is the same value.
				data[outIndex] = (byte) (toUnsigned(rawRow[1]) + toUnsigned(paethPredictor((byte) 0, data[outIndex - bytesPerRow], (byte) 0)));
				outIndex++;
				data[outIndex] = (byte) (toUnsigned(rawRow[2]) + toUnsigned(paethPredictor((byte) 0, data[outIndex - bytesPerRow], (byte) 0)));
				outIndex++;
				softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[3]) + toUnsigned(paethPredictor((byte) 0, softMask[outIndexForSoftMask - bytesPerRow], (byte) 0)));
				outIndexForSoftMask++;
				softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[4]) + toUnsigned(paethPredictor((byte) 0, softMask[outIndexForSoftMask - bytesPerRow], (byte) 0)));
				outIndexForSoftMask++;
				for (int i = 5; i < sizeOfRowPlusFilterByte;) {
					// Upper-left sits bytesPerRow+2 bytes back: one row up and one pixel left.
					data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(paethPredictor(data[outIndex - 2], data[outIndex - bytesPerRow], data[outIndex - bytesPerRow - 2])));
					outIndex++;
					data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(paethPredictor(data[outIndex - 2], data[outIndex - bytesPerRow], data[outIndex - bytesPerRow - 2])));
					outIndex++;
					softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(paethPredictor(softMask[outIndexForSoftMask - 2], softMask[outIndexForSoftMask - bytesPerRow], softMask[outIndexForSoftMask - bytesPerRow - 2])));
					outIndexForSoftMask++;
					softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(paethPredictor(softMask[outIndexForSoftMask - 2], softMask[outIndexForSoftMask - bytesPerRow], softMask[outIndexForSoftMask - bytesPerRow - 2])));
					outIndexForSoftMask++;
				}
				break;
			default:
				break;
			}
		}
		// Keep only the high byte of each 16-bit alpha sample
		byte[] temp = new byte[width * height];
		// The alpha pair of pixel i sits at indexes 2i and 2i+1; index 2i holds the first byte of
		// the pair.
		for (int i = 0; i < temp.length; i++) {
			temp[i] = softMask[i * 2];
		}
		softMask = temp;
	}

	/**
	 * Reads one filter byte and width*bytesPerPixel filtered bytes from rawInputBytes, starting at
	 * cursor.value, and returns the reconstructed row. previousRow is the row returned by the
	 * previous call, or null for the first row, in which case everything above counts as zero.
	 */
	private byte[] unfilterRow(byte[] rawInputBytes, int row, int bytesPerPixel, byte[] previousRow, int width, ByteCursor cursor) {
		byte[] rawRow = new byte[width * bytesPerPixel];
		// Advancing the shared cursor here and after each byte leaves it at the start of the next
		// row's filter byte when the method returns.
		byte filterType = rawInputBytes[cursor.value++];

		switch (filterType) {
			case 0:
				for (int b = 0; b < rawRow.length; b++) {
					rawRow[b] = rawInputBytes[cursor.value++];
				}
				break;
			case 1:
				for (int b = 0; b < rawRow.length; b++) {
					// The first bytesPerPixel bytes have no left pixel and are taken as they are.
					if (b < bytesPerPixel) {
						rawRow[b] = rawInputBytes[cursor.value++];
					} else {
						rawRow[b] = (byte) ((toUnsigned(rawInputBytes[cursor.value++]) + toUnsigned(rawRow[b - bytesPerPixel])) % 256);
					}
				}
				break;
			case 2:
				for (int b = 0; b < rawRow.length; b++) {
					// Without a previous row, Up is a plain copy.
					if (previousRow == null) {
						rawRow[b] = rawInputBytes[cursor.value++];
					} else {
						rawRow[b] = (byte) ((toUnsigned(rawInputBytes[cursor.value++]) + toUnsigned(previousRow[b])) % 256);
					}
				}
				break;
			case 3:
				for (int b = 0; b < rawRow.length; b++) {
					if (previousRow == null) {
						if (b >= bytesPerPixel) {
							// With no row above, only the left byte, halved, is added.
							rawRow[b] = (byte) ((toUnsigned(rawInputBytes[cursor.value++]) + toUnsigned(rawRow[b - bytesPerPixel]) / 2) % 256);
						} else {
							rawRow[b] = rawInputBytes[cursor.value++];
						}
					} else if (b < bytesPerPixel) {
						// The first pixel adds half of the byte above, since there is no left
						// neighbour.
						rawRow[b] = (byte) ((toUnsigned(rawInputBytes[cursor.value++]) + toUnsigned(previousRow[b]) / 2) % 256);
					} else {
						// Example with bytesPerPixel 6: byte 7 adds (rawRow[1] + previousRow[7]) /
						// 2 to the raw byte.
						rawRow[b] = (byte) ((toUnsigned(rawInputBytes[cursor.value++]) + (toUnsigned(rawRow[b - bytesPerPixel]) + toUnsigned(previousRow[b])) / 2) % 256);
					}
				}
				break;
			case 4:
				for (int b = 0; b < rawRow.length; b++) {
					if (previousRow == null) {
						if (b >= bytesPerPixel) {
							// On the first row the predictor would return the left byte, so it is
							// added directly without calling paethPredictor.
							rawRow[b] = (byte) ((toUnsigned(rawInputBytes[cursor.value++]) + toUnsigned(rawRow[b - bytesPerPixel])) % 256);
						} else {
							rawRow[b] = rawInputBytes[cursor.value++];
						}
					} else if (b < bytesPerPixel) {
						// For the first pixel the predictor would return the byte above, so that
						// byte is added directly.
						rawRow[b] = (byte) ((toUnsigned(rawInputBytes[cursor.value++]) + toUnsigned(previousRow[b])) % 256);
					} else {
						int raw = toUnsigned(rawInputBytes[cursor.value++]);
						int left = b - bytesPerPixel;
						// Upper-left is previousRow[left]: the same byte one pixel to the left in
						// the row above.
						rawRow[b] = (byte) ((raw + toUnsigned(paethPredictor(rawRow[left], previousRow[b], previousRow[left]))) % 256);
					}
				}
				break;
			default:
				break;
		}
		// The returned array becomes previousRow for the next call, so every row is reconstructed
		// against the finished row above it.
		return rawRow;
	}

	/**
	 * Input is 8-bit gray plus 8-bit alpha, 2 bytes per pixel, split into one byte per pixel in
	 * data and one in softMask.
	 */
	private void decodeGrayAlpha8(byte[] inputData, int width, int height) {
		checkImageSize(width, height, 2);
		// The row holds one filter byte followed by two bytes per pixel.
		int sizeOfRow = width * 2 + 1;
		data = new byte[width * height];
		softMask = new byte[width * height];
		Inflater decompresser = new Inflater();
		decompresser.setInput(inputData, 0, inputData.length);
		int outIndex = 0;
		int outIndexForSoftMask = 0;
		for (int row = 0; row < height; row++) {
			byte[] rawRow = new byte[sizeOfRow];
			try {
				decompresser.inflate(rawRow, 0, sizeOfRow);
			} catch (DataFormatException ex) {
				throw new GeneratorException(ERROR_PREFIX + ex);
			}
			// The same five filters as in the 16-bit path, but every left offset is 1 and every
			// above offset is width.
			switch (rawRow[0]) {
				case 0: {
					for (int i = 1; i < sizeOfRow;) {
						data[outIndex++] = rawRow[i++];
						softMask[outIndexForSoftMask++] = rawRow[i++];
					}
					break;
				}
				case 1: {
					// The first pixel of a Sub row is copied; each later byte adds the previous
					// pixel's byte in the same array.
					data[outIndex++] = rawRow[1];
					softMask[outIndexForSoftMask++] = rawRow[2];
					for (int i = 3; i < sizeOfRow;) {
						data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(data[outIndex - 1]));
						outIndex++;
						softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(softMask[outIndexForSoftMask - 1]));
						outIndexForSoftMask++;
					}
					break;
				}
				case 2: {
					if (row == 0) {
						for (int i = 1; i < sizeOfRow;) {
							data[outIndex++] = rawRow[i++];
							softMask[outIndexForSoftMask++] = rawRow[i++];
						}
					} else {
						for (int i = 1; i < sizeOfRow;) {
							// With one byte per pixel in each output array, going back width bytes
							// reaches the pixel above.
							data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(data[outIndex - width]));
							outIndex++;
							softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(softMask[outIndexForSoftMask - width]));
							outIndexForSoftMask++;
						}
					}
					break;
				}
				case 3: {
					if (row == 0) {
						data[outIndex++] = rawRow[1];
						softMask[outIndexForSoftMask++] = rawRow[2];
						for (int i = 3; i < sizeOfRow;) {
							data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(data[outIndex - 1]) / 2);
							outIndex++;
							softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(softMask[outIndexForSoftMask - 1]) / 2);
							outIndexForSoftMask++;
						}
					} else {
						// The first pixel adds half of the pixel above; the loop then averages the
						// above and left pixels.
						data[outIndex] = (byte) (toUnsigned(rawRow[1]) + toUnsigned(data[outIndex - width]) / 2);
						outIndex++;
						softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[2]) + toUnsigned(softMask[outIndexForSoftMask - width]) / 2);
						outIndexForSoftMask++;
						for (int i = 3; i < sizeOfRow;) {
							data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + (toUnsigned(data[outIndex - width]) + toUnsigned(data[outIndex - 1])) / 2);
							outIndex++;
							softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[i++]) + (toUnsigned(softMask[outIndexForSoftMask - width]) + toUnsigned(softMask[outIndexForSoftMask - 1])) / 2);
							outIndexForSoftMask++;
						}
					}
					break;
				}
				case 4: {
					if (row == 0) {
						data[outIndex++] = rawRow[1];
						softMask[outIndexForSoftMask++] = rawRow[2];
						for (int i = 3; i < sizeOfRow;) {
							data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(paethPredictor(data[outIndex - 1], (byte) 0, (byte) 0)));
							outIndex++;
							softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(paethPredictor(softMask[outIndexForSoftMask - 1], (byte) 0, (byte) 0)));
							outIndexForSoftMask++;
						}
					} else {
						data[outIndex] = (byte) (toUnsigned(rawRow[1]) + toUnsigned(paethPredictor((byte) 0, data[outIndex - width], (byte) 0)));
						outIndex++;
						softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[2]) + toUnsigned(paethPredictor((byte) 0, softMask[outIndexForSoftMask - width], (byte) 0)));
						outIndexForSoftMask++;
						for (int i = 3; i < sizeOfRow;) {
							// Upper-left is width+1 back: one row up and one pixel left.
							data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(paethPredictor(data[outIndex - 1], data[outIndex - width], data[outIndex - width - 1])));
							outIndex++;
							softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(paethPredictor(softMask[outIndexForSoftMask - 1], softMask[outIndexForSoftMask - width], softMask[outIndexForSoftMask - width - 1])));
							outIndexForSoftMask++;
						}
					}
					break;
				}
				default:
					break;
			}
		}
	}

	/**
	 * Input is 8-bit RGBA, 4 bytes per pixel: three colour bytes go to data and the alpha byte
	 * goes to softMask.
	 */
	private void decodeRgb8(byte[] inputData, int width, int height) {
		checkImageSize(width, height, 4);
		int bytesPerRow = width * 3;
		int sizeOfRowPlusFilterByte = width * 4 + 1;
		data = new byte[width * height * 3];
		// One alpha byte per pixel, so no later reduction of softMask is needed here.
		softMask = new byte[width * height];
		Inflater decompresser = new Inflater();
		decompresser.setInput(inputData, 0, inputData.length);
		int outIndex = 0;
		int outIndexForSoftMask = 0;
		for (int row = 0; row < height; row++) {
			byte[] rawRow = new byte[sizeOfRowPlusFilterByte];
			try {
				decompresser.inflate(rawRow, 0, sizeOfRowPlusFilterByte);
			} catch (DataFormatException ex) {
				throw new GeneratorException(ERROR_PREFIX + ex);
			}

			switch (rawRow[0]) {
			case 0:
				// None
				for (int i = 1; i < sizeOfRowPlusFilterByte;) {
					data[outIndex++] = rawRow[i++];
					data[outIndex++] = rawRow[i++];
					data[outIndex++] = rawRow[i++];
					softMask[outIndexForSoftMask++] = rawRow[i++];
				}
				break;
			case 1:
				// Sub
				data[outIndex++] = rawRow[1];
				data[outIndex++] = rawRow[2];
				data[outIndex++] = rawRow[3];
				softMask[outIndexForSoftMask++] = rawRow[4];
				// Colour bytes look back 3 positions, one pixel in data; alpha looks back 1
				// position, one pixel in softMask.
				for (int i = 5; i < sizeOfRowPlusFilterByte;) {
					// R
					data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(data[outIndex - 3]));
					outIndex++;
					// G
					data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(data[outIndex - 3]));
					outIndex++;
					// B
					data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(data[outIndex - 3]));
					outIndex++;
					// Alpha
					softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(softMask[outIndexForSoftMask - 1]));
					outIndexForSoftMask++;
				}
				break;
			case 2:
				// Up
				if (row == 0) {
					for (int i = 1; i < sizeOfRowPlusFilterByte;) {
						data[outIndex++] = rawRow[i++];
						data[outIndex++] = rawRow[i++];
						data[outIndex++] = rawRow[i++];
						softMask[outIndexForSoftMask++] = rawRow[i++];
					}
					break;
				}
				// The two arrays use different row strides: bytesPerRow (width*3) for colour and
				// width for alpha.
				for (int i = 1; i < sizeOfRowPlusFilterByte;) {
					data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(data[outIndex - bytesPerRow]));
					outIndex++;
					data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(data[outIndex - bytesPerRow]));
					outIndex++;
					data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(data[outIndex - bytesPerRow]));
					outIndex++;
					softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(softMask[outIndexForSoftMask - width]));
					outIndexForSoftMask++;
				}
				break;
			case 3:
				// Average
				if (row == 0) {
					data[outIndex++] = rawRow[1];
					data[outIndex++] = rawRow[2];
					data[outIndex++] = rawRow[3];
					softMask[outIndexForSoftMask++] = rawRow[4];
					for (int i = 5; i < sizeOfRowPlusFilterByte;) {
						data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(data[outIndex - 3]) / 2);
						outIndex++;
						data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(data[outIndex - 3]) / 2);
						outIndex++;
						data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(data[outIndex - 3]) / 2);
						outIndex++;
						softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(softMask[outIndexForSoftMask - 1]) / 2);
						outIndexForSoftMask++;
					}
					break;
				}
				// The first pixel of later rows uses only half of the byte above, since it has no
				// left neighbour.
				data[outIndex] = (byte) (toUnsigned(rawRow[1]) + toUnsigned(data[outIndex - bytesPerRow]) / 2);
				outIndex++;
				data[outIndex] = (byte) (toUnsigned(rawRow[2]) + toUnsigned(data[outIndex - bytesPerRow]) / 2);
				outIndex++;
				data[outIndex] = (byte) (toUnsigned(rawRow[3]) + toUnsigned(data[outIndex - bytesPerRow]) / 2);
				outIndex++;
				softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[4]) + toUnsigned(softMask[outIndexForSoftMask - width]) / 2);
				outIndexForSoftMask++;
				// Each colour byte averages the bytes above and 3 back before adding the raw byte;
				// alpha does the same with offsets width and 1.
				for (int i = 5; i < sizeOfRowPlusFilterByte;) {
					data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + (toUnsigned(data[outIndex - bytesPerRow]) + toUnsigned(data[outIndex - 3])) / 2);
					outIndex++;
					data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + (toUnsigned(data[outIndex - bytesPerRow]) + toUnsigned(data[outIndex - 3])) / 2);
					outIndex++;
					data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + (toUnsigned(data[outIndex - bytesPerRow]) + toUnsigned(data[outIndex - 3])) / 2);
					outIndex++;
					softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[i++]) + (toUnsigned(softMask[outIndexForSoftMask - width]) + toUnsigned(softMask[outIndexForSoftMask - 1])) / 2);
					outIndexForSoftMask++;
				}
				break;
			case 4:
				// Paeth
				if (row == 0) {
					data[outIndex++] = rawRow[1];
					data[outIndex++] = rawRow[2];
					data[outIndex++] = rawRow[3];
					softMask[outIndexForSoftMask++] = rawRow[4];
					for (int i = 5; i < sizeOfRowPlusFilterByte;) {
						data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(paethPredictor(data[outIndex - 3], (byte) 0, (byte) 0)));
						outIndex++;
						data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(paethPredictor(data[outIndex - 3], (byte) 0, (byte) 0)));
						outIndex++;
						data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(paethPredictor(data[outIndex - 3], (byte) 0, (byte) 0)));
						outIndex++;
						softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(paethPredictor(softMask[outIndexForSoftMask - 1], (byte) 0, (byte) 0)));
						outIndexForSoftMask++;
					}
					break;
				}
				// For the first pixel, the predictor with left and upper-left at zero yields the
				// byte above.
				data[outIndex] = (byte) (toUnsigned(rawRow[1]) + toUnsigned(paethPredictor((byte) 0, data[outIndex - bytesPerRow], (byte) 0)));
				outIndex++;
				data[outIndex] = (byte) (toUnsigned(rawRow[2]) + toUnsigned(paethPredictor((byte) 0, data[outIndex - bytesPerRow], (byte) 0)));
				outIndex++;
				data[outIndex] = (byte) (toUnsigned(rawRow[3]) + toUnsigned(paethPredictor((byte) 0, data[outIndex - bytesPerRow], (byte) 0)));
				outIndex++;
				softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[4]) + toUnsigned(paethPredictor((byte) 0, softMask[outIndexForSoftMask - width], (byte) 0)));
				outIndexForSoftMask++;
				// Colour upper-left is bytesPerRow+3 back and alpha upper-left is width+1 back,
				// matching each array's own layout.
				for (int i = 5; i < sizeOfRowPlusFilterByte;) {
					data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(paethPredictor(data[outIndex - 3], data[outIndex - bytesPerRow], data[outIndex - bytesPerRow - 3])));
					outIndex++;
					data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(paethPredictor(data[outIndex - 3], data[outIndex - bytesPerRow], data[outIndex - bytesPerRow - 3])));
					outIndex++;
					data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(paethPredictor(data[outIndex - 3], data[outIndex - bytesPerRow], data[outIndex - bytesPerRow - 3])));
					outIndex++;
					softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(paethPredictor(softMask[outIndexForSoftMask - 1], softMask[outIndexForSoftMask - width], softMask[outIndexForSoftMask - width - 1])));
					outIndexForSoftMask++;
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Input is 16-bit RGBA, 8 bytes per pixel: six colour bytes go to data and two alpha bytes go
	 * to softMask.
	 */
	private void decodeRgba16(byte[] inputData, int width, int height) {
		checkImageSize(width, height, 8);
		int bytesPerRow = width * 6;
		// Row stride inside softMask, which holds 2 bytes per pixel until the final reduction.
		int maskBytesPerRow = width * 2;
		int sizeOfRowPlusFilterByte = width * 8 + 1;
		data = new byte[width * height * 6];
		softMask = new byte[width * height * 2];
		Inflater decompresser = new Inflater();
		decompresser.setInput(inputData, 0, inputData.length);
		int outIndex = 0;
		int outIndexForSoftMask = 0;
		for (int row = 0; row < height; row++) {
			byte[] rawRow = new byte[sizeOfRowPlusFilterByte];
			try {
				decompresser.inflate(rawRow, 0, sizeOfRowPlusFilterByte);
			} catch (DataFormatException ex) {
				throw new GeneratorException(ERROR_PREFIX + ex);
			}

			switch (rawRow[0]) {
			case 0:
				// None
				for (int i = 1; i < sizeOfRowPlusFilterByte;) {
					// Each pixel is 6 colour bytes followed by 2 alpha bytes, so the row index i
					// advances by 8 per pixel.
					for (int k = 0; k < 6; k++) {
						data[outIndex++] = rawRow[i++];
					}
					for (int k = 0; k < 2; k++) {
						softMask[outIndexForSoftMask++] = rawRow[i++];
					}
				}
				break;
			case 1:
				// Sub
				for (int k = 1; k <= 6; k++) {
					data[outIndex++] = rawRow[k];
				}
				softMask[outIndexForSoftMask++] = rawRow[7];
				softMask[outIndexForSoftMask++] = rawRow[8];
				for (int i = 9; i < sizeOfRowPlusFilterByte;) {
					for (int k = 0; k < 6; k++) {
						data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(data[outIndex - 6]));
						outIndex++;
					}
					for (int k = 0; k < 2; k++) {
						softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(softMask[outIndexForSoftMask - 2]));
						outIndexForSoftMask++;
					}
				}
				break;
			case 2:
				// Up
				if (row == 0) {
					for (int i = 1; i < sizeOfRowPlusFilterByte;) {
						for (int k = 0; k < 6; k++) {
							data[outIndex++] = rawRow[i++];
						}
						for (int k = 0; k < 2; k++) {
							softMask[outIndexForSoftMask++] = rawRow[i++];
						}
					}
					break;
				}
				// Colour looks back bytesPerRow (width*6) bytes and alpha looks back
				// maskBytesPerRow bytes, to reach the row above in each array.
				for (int i = 1; i < sizeOfRowPlusFilterByte;) {
					for (int k = 0; k < 6; k++) {
						data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(data[outIndex - bytesPerRow]));
						outIndex++;
					}
					for (int k = 0; k < 2; k++) {
						softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(softMask[outIndexForSoftMask - maskBytesPerRow]));
						outIndexForSoftMask++;
					}
				}
				break;
			case 3:
				// Average
				if (row == 0) {
					for (int k = 1; k <= 6; k++) {
						data[outIndex++] = rawRow[k];
					}
					softMask[outIndexForSoftMask++] = rawRow[7];
					softMask[outIndexForSoftMask++] = rawRow[8];
					for (int i = 9; i < sizeOfRowPlusFilterByte;) {
						for (int k = 0; k < 6; k++) {
							data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(data[outIndex - 6]) / 2);
							outIndex++;
						}
						for (int k = 0; k < 2; k++) {
							softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(softMask[outIndexForSoftMask - 2]) / 2);
							outIndexForSoftMask++;
						}
					}
					break;
				}
				// The first pixel of a later row adds half of the bytes above; rawRow indexes 1 to
				// 6 are colour and 7 to 8 are alpha.
				for (int k = 1; k <= 6; k++) {
					data[outIndex] = (byte) (toUnsigned(rawRow[k]) + toUnsigned(data[outIndex - bytesPerRow]) / 2);
					outIndex++;
				}
				for (int k = 7; k <= 8; k++) {
					softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[k]) + toUnsigned(softMask[outIndexForSoftMask - maskBytesPerRow]) / 2);
					outIndexForSoftMask++;
				}
				// For later pixels the left neighbour is 6 bytes back in data and 2 bytes back in
				// softMask.
				for (int i = 9; i < sizeOfRowPlusFilterByte;) {
					for (int k = 0; k < 6; k++) {
						data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + (toUnsigned(data[outIndex - bytesPerRow]) + toUnsigned(data[outIndex - 6])) / 2);
						outIndex++;
					}
					for (int k = 0; k < 2; k++) {
						softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[i++]) + (toUnsigned(softMask[outIndexForSoftMask - maskBytesPerRow]) + toUnsigned(softMask[outIndexForSoftMask - 2])) / 2);
						outIndexForSoftMask++;
					}
				}
				break;
			case 4:
				// Paeth
				if (row == 0) {
					for (int k = 1; k <= 6; k++) {
						data[outIndex++] = rawRow[k];
					}
					softMask[outIndexForSoftMask++] = rawRow[7];
					softMask[outIndexForSoftMask++] = rawRow[8];
					for (int i = 9; i < sizeOfRowPlusFilterByte;) {
						for (int k = 0; k < 6; k++) {
							data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(paethPredictor(data[outIndex - 6], (byte) 0, (byte) 0)));
							outIndex++;
						}
						for (int k = 0; k < 2; k++) {
							softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(paethPredictor(softMask[outIndexForSoftMask - 2], (byte) 0, (byte) 0)));
							outIndexForSoftMask++;
						}
					}
					break;
				}
				for (int k = 1; k <= 6; k++) {
					data[outIndex] = (byte) (toUnsigned(rawRow[k]) + toUnsigned(paethPredictor((byte) 0, data[outIndex - bytesPerRow], (byte) 0)));
					outIndex++;
				}
				for (int k = 7; k <= 8; k++) {
					softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[k]) + toUnsigned(paethPredictor((byte) 0, softMask[outIndexForSoftMask - maskBytesPerRow], (byte) 0)));
					outIndexForSoftMask++;
				}
				// Upper-left is bytesPerRow+6 back for colour and maskBytesPerRow+2 back for
				// alpha.
				for (int i = 9; i < sizeOfRowPlusFilterByte;) {
					for (int k = 0; k < 6; k++) {
						data[outIndex] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(paethPredictor(data[outIndex - 6], data[outIndex - bytesPerRow], data[outIndex - bytesPerRow - 6])));
						outIndex++;
					}
					for (int k = 0; k < 2; k++) {
						softMask[outIndexForSoftMask] = (byte) (toUnsigned(rawRow[i++]) + toUnsigned(paethPredictor(softMask[outIndexForSoftMask - 2], softMask[outIndexForSoftMask - maskBytesPerRow], softMask[outIndexForSoftMask - maskBytesPerRow - 2])));
						outIndexForSoftMask++;
					}
				}
				break;
			default:
				break;
			}
		}
		// Keep only the high byte of each 16-bit alpha sample
		byte[] temp = new byte[width * height];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = softMask[i * 2];
		}
		softMask = temp;
	}

	/**
	 * 16-bit RGB without alpha, 6 bytes per pixel; the constructor never calls this method. It
	 * stores the result in data, returns that same array, and leaves softMask unchanged.
	 */
	public byte[] decodeRgb16(byte[] inputData, int width, int height) {
		checkImageSize(width, height, 6);
		Inflater decompresser = new Inflater();
		decompresser.setInput(inputData);
		ByteCursor cursor = new ByteCursor(0);
		// Decoded size without filter bytes, which the size check keeps within int range.
		int imageSize = height * width * 6;
		// Each row carries one extra filter-type byte
		byte[] rawInputBytes = new byte[imageSize + height];
		try {
			// A single inflate call fills the whole buffer, unlike the per-row inflation in the
			// other decoders.
			decompresser.inflate(rawInputBytes);
		} catch (DataFormatException e) {
			e.printStackTrace(System.err);
		}

		byte[] fullImageUnfiltered = new byte[imageSize];
		// A null previousRow tells unfilterRow that the first row has nothing above it.
		byte[] previousRow = null;
		int outIndex = 0;
		for (int row = 0; row < height; row++) {
			// Each returned row replaces previousRow, which both feeds the next call and supplies
			// this row's bytes for the copy below.
			previousRow = unfilterRow(rawInputBytes, row, 6, previousRow, width, cursor);
			for (int raw = 0; raw < previousRow.length;) {
				// Each big-endian byte pair is joined into an int and then split again, so the
				// bytes come out as they went in. For example, 0xF0,0x12 gives -4096 + 18 = -4078;
				// -4078 >> 8 is -16, which is 0xF0, and the low byte of -4078 is 0x12.
				int ibLeft = previousRow[raw++] << 8;
				ibLeft += toUnsigned(previousRow[raw++]);
				int ibRight = previousRow[raw++] << 8;
				ibRight += toUnsigned(previousRow[raw++]);
				int mcLeft = previousRow[raw++] << 8;
				mcLeft += toUnsigned(previousRow[raw++]);
				fullImageUnfiltered[outIndex++] = (byte) (ibLeft >> 8);
				fullImageUnfiltered[outIndex++] = (byte) ibLeft;
				fullImageUnfiltered[outIndex++] = (byte) (ibRight >> 8);
				fullImageUnfiltered[outIndex++] = (byte) ibRight;
				fullImageUnfiltered[outIndex++] = (byte) (mcLeft >> 8);
				fullImageUnfiltered[outIndex++] = (byte) mcLeft;
			}
		}
		data = fullImageUnfiltered;
		return data;
	}

	/**
	 * The row size includes the filter byte and is computed as a long so the multiplication cannot
	 * overflow. When height is at least 1, the check also keeps width*bytesPerPixel+1 within int
	 * range. Example: width 1000 and 4 bytes per pixel give rowSize 4001, so heights up to 536736
	 * pass.
	 */
	private static void checkImageSize(int width, int height, int bytesPerPixel) {
		long rowSize = (long) width * bytesPerPixel + 1;
		if (width < 0 || height < 0 || height > Integer.MAX_VALUE / rowSize) {
			throw new GeneratorException(ERROR_PREFIX + "invalid image size " + width + "x" + height);
		}
	}

	// Reverses the XOR masking of an embedded string
	private static String xorChars(char[] chars) {
		// The key cycles through five values by index mod 5; the input array itself is modified
		// and then wrapped in a String.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 86;
				break;
			case 1:
				key = 30;
				break;
			case 2:
				key = 106;
				break;
			case 3:
				key = 18;
				break;
			default:
				key = 31;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning means equal decoded strings share a single String instance.
		return new String(chars).intern();
	}

	private static char[] decodeString(String s) {
		char[] c = s.toCharArray();
		// A one-char string has its char XORed with 0x1f; strings of two or more chars are
		// returned as their char array without change.
		if (c.length < 2) {
			c[0] ^= 0x1f;
		}
		return c;
	}

	/**
	 * Returns the field itself, so changes by the caller show up in this decoder; it is null until
	 * some decode has run.
	 */
	public byte[] getData() {
		return data;
	}

	/**
	 * Returns the field itself; it stays null on an instance built with the no-arg constructor and
	 * used only through decodeRgb16.
	 */
	public byte[] getSoftMask() {
		return softMask;
	}

}
