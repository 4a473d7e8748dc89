package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.AreaDimensions;
import com.dravomex.dynamicpdf.Dimensions;
import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.PageDimensions;
import com.dravomex.dynamicpdf.Tag;
import com.dravomex.dynamicpdf.io.PageWriter;

import java.io.UnsupportedEncodingException;
import java.util.BitSet;

/**
 * Represents a Pdf417 two-dimensional barcode. Instances of the PDF417 barcode can be easily
 * positioned and customized on the page.
 * 
 * <br><br> 설 명 : PDF417 바코드의 인스턴스 (Instance)  
 */
public class Pdf417 extends Dim2Barcode
{
	/** 문자열 값 */
	private String valueText;
	protected byte[] value;
	protected int[]   codeWords;
	private BitSet  bitMatrix;
	protected int    paddingCodewords;
	protected int[]   symbolCodewords;
	protected int[]   errorCorrections;
	protected BarCodeEncoder pdf417Encoder;
	protected int    dataCodewordCount;
	private int      bitCursor;
	private int      clusterIndex;
	protected int securityLevel;
	protected float  yDimension;
	private boolean  built;
	private boolean  validated;
	protected float  width;
	protected float  height;
	private boolean  compactPdf417;
	protected Compaction          compaction;
	protected ErrorCorrection     errorCorrectionLevel;
	protected int rows, cols;
	protected int  errorCorrectionCount;
	protected int symbolLengthDescriptor;
	protected float  aspectRatio;
	protected float  x1,y1;

	private static String[] messages={

			xorDecode(stringToChars("")),
			xorDecode(stringToChars("")),
			xorDecode(stringToChars("")),
			xorDecode(stringToChars("")),
			xorDecode(stringToChars("")),
			xorDecode(stringToChars("")),
			xorDecode(stringToChars("")),
			xorDecode(stringToChars("")),
			xorDecode(stringToChars("")),
			xorDecode(stringToChars("")),
			xorDecode(stringToChars("")),
			xorDecode(stringToChars("")),
			xorDecode(stringToChars("")),
			xorDecode(stringToChars("")),
			xorDecode(stringToChars(""))
	};


	/**
	 * Constructor that gets the PDF417 bar code encoded String value.
	 *
	 * @param value             바코드가 표현할 문자열 값.
	 * @param x                 Horizontal position of the bar code relative to the
	 *                          left edge of the page.
	 * @param y                 Vertical position of the bar code relative to the
	 *                          bottom of the page.
	 * @param yDim              바코드의 X 축 Dimension.
	 * @param columns           바코드의 세로 Column 값.
	 */
	public Pdf417(String value, float x, float y, int columns,
			float yDim)
	{
		super(x,y);
		aspectRatio = -1;
		errorCorrectionLevel = ErrorCorrection.AUTO;
		rows = -1;
		this.cols = -1;
		codeWords = new int[1024];
		symbolCodewords = new int[1024];
		compactPdf417 = false;
		compaction = Compaction.AUTOMATIC;
		built = false;
		validated = false;
		bitCursor = 0;
		valueText = value;
		try {
			this.value = value.getBytes(messages[0]);
		}
		catch (UnsupportedEncodingException ueex)
		{
			throw new GeneratorException(messages[5] + ueex);
		}
		this.cols = columns;
		super.setXDimension(yDim);
	}

	Pdf417(String value, float x, float y, int columns, int rows,
			float yDim)
	{
		super(x,y);
		aspectRatio = -1;
		errorCorrectionLevel = ErrorCorrection.AUTO;
		this.rows = -1;
		cols = -1;
		codeWords = new int[1024];
		symbolCodewords = new int[1024];
		compactPdf417 = false;
		compaction = Compaction.AUTOMATIC;
		built = false;
		validated = false;
		bitCursor = 0;
		valueText = value;
		try {
			this.value = value.getBytes(messages[0]);
		}
		catch (UnsupportedEncodingException ueex)
		{
			throw new GeneratorException(messages[5] + ueex);
		}
		this.cols = columns;
		this.rows = rows;
		super.setXDimension(yDim);
	}

	/**
	 * Constructor that gets the PDF417 bar code encoded byte array value.
	 *
	 * @param value             The PDF417 encoding data.
	 * @param x                 Horizontal position of the bar code relative to the
	 *                          left edge of the page.
	 * @param y                 Vertical position of the bar code relative to the
	 *                          bottom of the page.
	 * @param yDim              The dimension of the X dimension in printer's points (1pt =
	 *                          1/72 of an inch).
	 * @param columns           A positive integer representing the number of encoded columns of
	 *                          bars supported by the PDF417 bar code.
	 */
	public Pdf417(byte[] value, float x, float y, int columns,
			float yDim)
	{
		super(x,y);
		aspectRatio = -1;
		errorCorrectionLevel = ErrorCorrection.AUTO;
		rows = -1;
		cols = -1;
		codeWords = new int[1024];
		symbolCodewords = new int[1024];
		compactPdf417 = false;
		compaction = Compaction.AUTOMATIC;
		built = false;
		validated = false;
		bitCursor = 0;
		this.value = value;
		cols = columns;
		super.setXDimension(yDim);
	}

	Pdf417(byte[] value, float x, float y, int columns, int rows,
			float yDim)
	{
		super(x,y);
		aspectRatio = -1;
		errorCorrectionLevel = ErrorCorrection.AUTO;
		this.rows = -1;
		cols = -1;
		codeWords = new int[1024];
		symbolCodewords = new int[1024];
		compactPdf417 = false;
		compaction = Compaction.AUTOMATIC;
		built = false;
		validated = false;
		bitCursor = 0;
		this.value = value;
		cols = columns;
		this.rows = rows;
		super.setXDimension(yDim);
	}

	// Each digit gives a run length; runs alternate between spaces and bars.
	private void appendDigitPattern(String pattern)
	{
		for (int j = 0; j < pattern.length(); j++)
		{
			int i = Character.digit(pattern.charAt(j), 10);
			if (j % 2 == 0)
				for (int k = 0; k < i; k++)
					bitMatrix.set(bitCursor++, false);

			else
				for (int l = 0; l < i; l++)
					bitMatrix.set(bitCursor++, true);

		}

	}

	private String leftRowIndicator(int row)
	{
		String pattern = "";
		clusterIndex = ((row - 1) % 3) * 3;
		if (clusterIndex == 0)
		{
			int index = ((row - 1) / 3) * 30 +
					(rows - 1) / 3;
			pattern = String.valueOf(Pdf417Patterns.cluster0Patterns[index]);
		}
		if (clusterIndex == 3)
		{
			int index = ((row - 1) / 3) * 30 +
					securityLevel * 3 +
					(rows - 1) % 3;
			pattern = String.valueOf(Pdf417Patterns.cluster3Patterns[index]);
		}
		if (clusterIndex == 6)
		{
			int index = ((row - 1) / 3) * 30 +
					(cols - 1);
			pattern = String.valueOf(Pdf417Patterns.cluster6Patterns[index]);
		}
		return pattern;
	}

	private void drawStandard(PageWriter writer)
	{
		writer.setGraphicsMode();
		writer.setFillColor(super.getColor());
		bitMatrix = new BitSet((17 * cols + 69) * rows);
		bitCursor = 0;
		float symbolWidth = getSymbolWidth();
		int k = 0;
		int l = 1;

		for (; l <= rows; l++)
		{
			appendDigitPattern(Pdf417Patterns.startPattern());
			appendDigitPattern(leftRowIndicator(l));

			for (int i = 1; i <= cols; i++)
			{
				int j = symbolCodewords[k++];

				appendDigitPattern(Pdf417Patterns.codewordPattern(j, l));
			}

			appendDigitPattern(rightRowIndicator(l));
			appendDigitPattern(Pdf417Patterns.stopPattern());
		}

		byte[] imageData = BarCode.toImageBytes(bitMatrix, bitCursor, bitCursor / rows, rows);
		writer.writeInlineImage(getX(), getY() + getSymbolHeight(), symbolWidth, getSymbolHeight(), bitCursor / rows, rows, imageData);
	}

	private String rightRowIndicator(int row)
	{
		String pattern = "";
		clusterIndex = ((row - 1) % 3) * 3;
		if (clusterIndex == 0)
		{
			int index = ((row - 1) / 3) * 30 + cols - 1;
			pattern = String.valueOf(Pdf417Patterns.cluster0Patterns[index]);
		}
		if (clusterIndex == 3)
		{
			int index = ((row - 1) / 3) * 30 + (rows - 1) / 3;
			pattern = String.valueOf(Pdf417Patterns.cluster3Patterns[index]);
		}
		if (clusterIndex == 6)
		{
			int index = ((row - 1) / 3) * 30 + securityLevel * 3 +
					(rows - 1) % 3;
			pattern = String.valueOf(Pdf417Patterns.cluster6Patterns[index]);
		}
		return pattern;
	}

	private void drawCompact(PageWriter writer)
	{
		writer.setGraphicsMode();
		writer.setFillColor(super.getColor());
		bitMatrix = new BitSet((17 * cols + 69) * rows);
		bitCursor = 0;
		float symbolWidth = getSymbolWidth();
		int k = 0;
		int l = 1;

		for (; l <= rows; l++)
		{
			appendDigitPattern(Pdf417Patterns.startPattern());
			appendDigitPattern(leftRowIndicator(l));

			for (int i = 1; i <= cols; i++)
			{
				int j = symbolCodewords[k++];

				appendDigitPattern(Pdf417Patterns.codewordPattern(j, l));
			}

			appendDigitPattern(Pdf417Patterns.stopPattern());
		}

		byte[] imageData = BarCode.toImageBytes(bitMatrix, bitCursor, bitCursor / rows, rows);
		writer.writeInlineImage(getX(), getY() + getSymbolHeight(), symbolWidth, getSymbolHeight(), bitCursor / rows, rows, imageData);
	}

	private void encode()
	{
		codeWords = (new BarCodeEncoder(value, compaction)).encode();
		dataCodewordCount = codeWords.length;
		if (errorCorrectionLevel == ErrorCorrection.AUTO)
		{
			errorCorrectionLevel = selectErrorCorrection(codeWords.length);
			securityLevel = errorCorrectionLevel.getValue();
			errorCorrectionCount = (int)Math.pow(2D, securityLevel + 1);
		} else
		{
			securityLevel = errorCorrectionLevel.getValue();
			errorCorrectionCount = (int)Math.pow(2D, securityLevel + 1);
		}
		if (aspectRatio != -1F)
			computeColumnsFromAspect();
		else
		if (this.cols != -1)
			fitRowsToColumns();
		built = true;
		symbolLengthDescriptor = 1 + dataCodewordCount + paddingCodewords;
		symbolCodewords = new int[1 + codeWords.length + paddingCodewords];
		symbolCodewords[0] = symbolLengthDescriptor;
		System.arraycopy(codeWords, 0, symbolCodewords, 1, codeWords.length);
		// fill the padding slots with codeword 900
		for(int i = 1 + codeWords.length; i < symbolCodewords.length; i++)
			symbolCodewords[i] = 900;
		errorCorrections = ErrorCorrectionEncoder.computeCodewords(symbolCodewords, errorCorrectionLevel);
		int[] combined = new int[symbolCodewords.length + errorCorrections.length];
		System.arraycopy(symbolCodewords, 0, combined, 0, symbolCodewords.length);

		// error correction codewords are appended in reverse order
		for(int j = errorCorrections.length - 1; j >= 0; j--)
		{
			combined[symbolCodewords.length + (errorCorrections.length - 1) - j] = errorCorrections[j];
		}

		symbolCodewords = new int[combined.length];
		System.arraycopy(combined, 0, symbolCodewords, 0, combined.length);
	}
    
	/**
	 * Decodes a string by XOR-ing each character with a key that repeats every five characters.
	 */
	private static String xorDecode(char[] chars)
	{
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
				case 3:
					key = 89;
					break;
				case 1:
					key = 12;
					break;
				case 2:
					key = 115;
					break;
				default:
					key = 1;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return (new String(chars)).intern();
	}

	private static char[] stringToChars(String text)
	{
		char[] chars = text.toCharArray();
		if(chars.length < 2){
			chars[0] ^= 1;
		}
		return chars;
	}

	ErrorCorrection selectErrorCorrection(int codewordCount)
	{
		ErrorCorrection correction = ErrorCorrection.LEVEL1;
		if (codewordCount >= 1 && codewordCount <= 10)
			correction = ErrorCorrection.LEVEL1;
		if (codewordCount >= 11 && codewordCount <= 40)
			correction = ErrorCorrection.LEVEL2;
		if (codewordCount >= 41 && codewordCount <= 160)
			correction = ErrorCorrection.LEVEL3;
		if (codewordCount >= 161 && codewordCount <= 320)
			correction = ErrorCorrection.LEVEL4;
		if (codewordCount >= 321 && codewordCount <= 863)
			correction = ErrorCorrection.LEVEL5;
		return correction;
	}

	void drawAt(PageWriter writer, float x, float y)
	{
		x1 = x;
		y1 = y;
		if (writer.getDocument().getTag() != null)
		{
			writer.setGraphicsMode();
			super.writeTagStart(writer);
		}
		if (compactPdf417)
			drawCompact(writer);
		else
			drawStandard(writer);
		if (writer.getDocument().getTag() != null)
		{
			Tag.writeTagEnd(writer);
		}
	}

	void setBuilt(boolean flag)
	{
		built = flag;
	}

	void setValidated(boolean flag)
	{
		validated = flag;
	}

	void computeColumnsFromAspect()
	{
		yDimension = getXDimension() * 3F;
		if (aspectRatio >= 1.0D)
			throw new GeneratorException(messages[2]);
		float f = (float)Math.pow(aspectRatio * 17.0F * 4.0F * ((dataCodewordCount + 1 + errorCorrectionCount) * (yDimension / getXDimension())) + (float)Math.pow(aspectRatio * 73.0F - 4.0F, 2D), 0.5D);
		getXDimension();
		getXDimension();
		cols = (int)((-(73.0F * aspectRatio - 4.0F) + f) / (aspectRatio * 17.0F * 2.0F));
		rows = ((dataCodewordCount + 1 + errorCorrectionCount) / cols) + 1;
		if (cols * rows >= dataCodewordCount + 1 + errorCorrectionCount + cols)
			rows--;
		if (dataCodewordCount + 1 + errorCorrectionCount <= cols * rows && cols * rows < 929)
		{
			paddingCodewords = (cols * rows - ((dataCodewordCount + 1) + errorCorrectionCount));
		}
		if (compactPdf417)
		{
			width = (17 * cols + 35) * getXDimension();
		} else
		{
			width = (17 * cols + 69) * getXDimension();
		}
		height = yDimension * rows;
		if (cols > 30)
			throw new GeneratorException(messages[4]);
		if (rows > 90)
			throw new GeneratorException(messages[3]);
	}

	void fitRowsToColumns()
	{
		yDimension = getXDimension() * 3F;
		getXDimension();
		getXDimension();
		if (cols > 30)
			throw new GeneratorException(messages[10]);
		rows = (dataCodewordCount + 1 + errorCorrectionCount) / cols + 1;
		if (cols * rows >= dataCodewordCount + 1 + errorCorrectionCount + cols)
			rows--;
		if (rows < 3)
			rows = 3;
		if (dataCodewordCount + 1 + errorCorrectionCount <= cols * rows && cols * rows < 929)
		{
			paddingCodewords = (cols * rows - ((dataCodewordCount + 1) + errorCorrectionCount));
		}
		if (compactPdf417)
		{
			width = (17 * cols + 35) * getXDimension();
		} else
		{
			width = (17 * cols + 69) * getXDimension();
		}
		height = yDimension * rows;
		if (rows > 90)
			throw new GeneratorException(messages[9]);
		else
			return;
	}

	void drawRotated(PageWriter writer)
	{
		float f = getAngle();
		if (f != 0.0F)
		{
			writer.write_q_(true);
			AreaDimensions dimensions = writer.getDimensions();
			writer.write_cm(writer.getDimensions().getPdfX(getX()), writer.getDimensions().getPdfY(getY()));
			writer.write_cm(f);
			writer.setDimensions(new PageDimensions(new Dimensions(-getX(), 0.0F, 0.0F, getY()), 0.0F));
			drawAt(writer, super.getX(), super.getY());
			writer.setDimensions(dimensions);
			writer.write_Q(true);
		} else
		{
			drawAt(writer, super.getX(), super.getY());
		}
	}

    /**
     * The draw method should initiate the actual drawing of the PDF417 bar
     * code on a page. Coordinates for the drawing are relative to the location
     * the PDF417 bar code is placed on.
     *
     * @param writer            The PageWriter to which the PDF417 bar code is drawn.
     */
	@Override
	public void draw(PageWriter writer)
	{
		if (!built)
			encode();
		drawRotated(writer);
	}

	void validateDimensions()
	{
		if (rows < 3)
			throw new GeneratorException(messages[13]);
		yDimension = getXDimension() * 3F;
		getXDimension();
		getXDimension();
		if (cols > 30 || rows > 90)
			throw new GeneratorException(messages[14]);
		if (cols * rows > 929)
			throw new GeneratorException(messages[11]);
		if (rows * cols < dataCodewordCount + 1 + errorCorrectionCount)
			throw new GeneratorException(messages[12]);
		if (compactPdf417)
		{
			width = (17 * cols + 35) * getXDimension();
		} else
		{
			width = (17 * cols + 69) * getXDimension();
		}
		height = yDimension * rows;
		validated = true;
	}

	boolean isBuilt()
	{
		return built;
	}

	boolean isValidated()
	{
		return validated;
	}

    /**
     * Gets a Boolean indicating whether the bar code is to be encoded as a
     * Compact PDF417 bar code.
     * 
     * @return True if the bar code is to be encoded as a Compact PDF417 bar code,
     *  false if the bar code is to be encoded as a regular PDF417 bar code.
     */
	public boolean getCompactPdf417()
	{
		return compactPdf417;
	}

    /**
     * Gets a Compaction value indicating whether the bar code data will only be
     * compacted into text characters, only be compacted into bytes, only be
     * compacted into number characters, or can be compacted automatically into
     * any of these encodings.
     * 
     * @return Compaction value indicating how the bar code data will be compacted.
     */
	public Compaction getCompaction()
	{
		return compaction;
	}

    /**
     * Gets an Error Correction value representing the error correction level 
     * applied to the generated bar code.
     * 
     * @return ErrorCorrection value representing the error correction level
     * applied to the generated bar code.
     */
	public ErrorCorrection getErrorCorrectionLevel()
	{
		return errorCorrectionLevel;
	}

    /**
     * Gets the dimension of the Pdf417 bar code height in printer's points
     * (1pt = 1/72 of an inch).
     * 
     * @return The height of the Pdf417 bar code in printer's points.
     */
	@Override
	public float getSymbolHeight()
	{
		if (!built)
		{
			encode();
			built = false;
		}
		return height;
	}

    /**
     * Gets the dimension of the Pdf417 bar code width in printer's points
     * (1pt = 1/72 of an inch).
     * 
     * @return The width of the Pdf417 bar code in printer's points.
     */
	@Override
	public float getSymbolWidth()
	{
		if (!built)
		{
			encode();
			built = false;
		}
		return width;
	}

    /**
     * Gets the encoded String value of the bar code.
     * 
     * @return encoded String value of the bar code.
     */
	public String getValue()
	{
		return valueText;
	}

    /**
     * Gets the dimension of the Pdf417 bar code X dimension in millimeters.
     * 
     * @return The X Dimension of the Pdf417 bar code in millimeters.
     */
	@Override
	public float getXDimensionMilliMeters()
	{
		return getXDimension() * 0.35277778F;
	}

    /**
     * Gets the dimension of the Pdf417 bar code X dimension in thousandths of
     * an inch.
     * 
     * @return The X Dimension of the Pdf417 bar code in thousandths of an inch.
     */
	@Override
	public float getXDimensionMils()
	{
		return getXDimension() * 13.888889F;
	}

    /**
     * Gets the dimension of the Pdf417 bar code Y dimension in printer's points
     * (1pt = 1/72 of an inch).
     * 
     * @return The Y Dimension of the Pdf417 bar code in printer's points.
     */
	public float getYDimension()
	{
		return yDimension;
	}

    /**
     * Gets the dimension of the Pdf417 bar code Y dimension in millimeters.
     * 
     * @return The Y Dimension of the Pdf417 bar code in millimeters.
     */
	public float getYDimensionMilliMeters()
	{
		return getYDimension() * 0.35277778F;
	}

    /**
     * Gets the dimension of the Pdf417 bar code Y dimension in thousandths of
     * an inch.
     * 
     * @return The Y Dimension of the Pdf417 bar code in thousandths of an inch.
     */
	public float getYDimensionMils()
	{
		return getYDimension() * 13.888889F;
	}

    /**
     * Gets the Y dimension of the Pdf417 bar code expressed in terms of the quantity
     * of Y dimension units that fit a centimeter.
     * 
     * @return The Y dimensions per centimeter for this bar code.
     */
	public float getYDimensionsPerCentiMeter()
	{
		return 28.346457F / yDimension;
	}

    /**
     * Gets the Y dimension of the Pdf417 bar code expressed in terms of the quantity
     * of Y dimension units that fit an inch.
     * 
     * @return The Y dimensions per inch for this bar code.
     */
	public float getYDimensionsPerInch()
	{
		return 72F / yDimension;
	}

    /**
     * Sets a Boolean indicating whether the bar code is to be encoded as a
     * Compact PDF417 bar code.
     * 
     * @param val True if the bar code is to be encdoed as a Compact PDF417 bar
     * code, false if the bar is to encoded as a regular PDF417 bar code (default).
     */
	public void setCompactPdf417(boolean val)
	{
		compactPdf417 = val;
	}

    /**
     * Sets a Compaction value indicating whether the bar code data will only be
     * compacted into text characters, only be compacted into bytes, only be
     * compacted into number characters, or can be compacted automatically into
     * any of these encodings.
     * 
     * @param val Compaction value indicating how the bar code data will be compacted.
     */
	public void setCompaction(Compaction val)
	{
		compaction = val;
	}

	/**
	 * Sets the error correction level to be applied to the bar code.
	 * 
	 * @param level The error correction level to be applied to the bar code.
	 */
	public void setErrorCorrection(ErrorCorrection level)
	{
		int dataCodewords = (new BarCodeEncoder(value, compaction)).encode().length;
		if (dataCodewords >= 415 && level == ErrorCorrection.LEVEL8)
			throw new GeneratorException(messages[6]);
		if (dataCodewords >= 671 && (level == ErrorCorrection.LEVEL7 || level == ErrorCorrection.LEVEL8))
			throw new GeneratorException(messages[7]);
		if (dataCodewords >= 799 && (level == ErrorCorrection.LEVEL6 || level == ErrorCorrection.LEVEL7 || level == ErrorCorrection.LEVEL8))
			throw new GeneratorException(messages[8]);
		errorCorrectionLevel = level;
	}

	/**
	 * Sets the String value of the bar code to be encoded.
	 * 
	 * @param val String representing the data the bar code is to encode.
	 */
	public void setValue(String val)
	{
		valueText = val;
		try
		{
			value = val.getBytes(messages[0]);
		}
		catch (UnsupportedEncodingException ueex)
		{
			throw new GeneratorException(messages[1] + ueex);
		}
	}

    /**
     * 바큐드 컨덴츠 영역의 X 축 길이 측정 단위를 millimeters.으로 셋팅한다.
     * 
     * @param val The dimension in millimeters of the Pdf417 bar code X Dimension.
     */
	@Override
	public void setXDimensionMilliMeters(float val)
	{
		setXDimension(val / 0.35277778F);
	}

    /**
     * 바큐드 컨덴츠 영역의 X 축 길이 측정 단위를 thousandths.으로 셋팅한다.
     * 
     * @param val The dimension in thousandths of an inch of the Pdf417 bar code 
     * X Dimension.
     */
	@Override
	public void setXDimensionMils(float val)
	{
		setXDimension(val / 13.888889F);
	}

    /**
     * Sets the dimension of the Pdf417 bar code Y dimension in printer's points;
     * the X dimension is set to a third of it.
     * 
     * @param val The dimension in printer's points of the Pdf417 bar code Y dimension.
     */
	public void setYDimension(float val)
	{
		yDimension = val;
		setXDimension(yDimension / 3F);
	}

    /**
     * 바큐드 컨덴츠 영역의 Y 축 길이 측정 단위를 millimeters.으로 셋팅한다.
     * 
     * @param val The dimension in millimeters of the Pdf417 bar code Y dimension.
     */
	public void setYDimensionMilliMeters(float val)
	{
		setYDimension(val / 0.35277778F);
	}

    /**
     * 바큐드 컨덴츠 영역의 Y 축 길이 측정 단위를 thousandths.으로 셋팅한다.
     * 
     * @param val The dimension in thousandths of an inch of the Pdf417 bar code 
     * Y dimension.
     */
	public void setYDimensionMils(float val)
	{
		setYDimension(val / 13.888889F);
	}

    /**
     * Sets the Y dimension of the Pdf417 bar code in terms of its Y dimension
     * units in centimeters.
     * 
     * @param val The quantity of Y dimension units that are to fit a centimeter
     * of the Pdf417 bar code.
     */
	public void setYDimensionsPerCentiMeter(float val)
	{
		yDimension = 28.346457F / val;
		setXDimension(yDimension / 3F);
	}

    /**
     * Sets the Y dimension of the Pdf417 bar code in terms of its Y dimension
     * units in inches.
     * 
     * @param val The quantity of Y dimension units that are to fit an inch of
     * the Pdf417 bar code.
     */
	public void setYDimensionsPerInch(float val)
	{
		yDimension = 72F / val;
		setXDimension(yDimension / 3F);
	}
}
