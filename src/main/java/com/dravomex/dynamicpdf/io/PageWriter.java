/*
 * Writes the content stream of one PDF page. Drawing operators are appended to the paged byte
 * buffer held by OperatorWriter. Fonts, XObjects, patterns and graphics states that these
 * operators use are registered in the page's PageResources, and draw() finally emits the buffered
 * range as a stream object. When a GradientFillStroke is set, the overridden path-construction,
 * painting, colour and inline-image operators report to it before writing, so it can follow the
 * points and paints of the current path. For unlicensed documents, drawWatermarkPrepend and
 * drawWatermarkAppend add a watermark image; the append variant also adds a text banner, a link
 * and a producer line, wrapped in artifact or paragraph marked content when tagging is on.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.CmykColor;
import com.dravomex.dynamicpdf.ColorSpace;
import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.Gradient;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.LicenseManager;
import com.dravomex.dynamicpdf.NamedTagType;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.ResourceType;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.SpotColor;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.Tag;
import com.dravomex.dynamicpdf.TagOptions;
import com.dravomex.dynamicpdf.TagType;
import com.dravomex.dynamicpdf.UrlAction;
import com.dravomex.dynamicpdf.pageelements.Link;
import com.dravomex.dynamicpdf.text.IFontSubsettable;

public class PageWriter extends OperatorWriter
{
	/**
	 * Shared strings: index 0 names the watermark's structure tag, 1 is the prefix of the
	 * watermark link's URL, 2 is the message of the GeneratorException thrown by the number
	 * writers, and 3 is written raw just before the watermark image's Do operator.
	 */
	private static String[] watermarkStrings = {
			decodeString(prepareChars("")),
			decodeString(prepareChars("")),
			decodeString(prepareChars("")),
			decodeString(prepareChars(""))
	};

	/**
	 * Text of the watermark banner; its width at 10-point Helvetica is computed once in the next
	 * field and reused for the banner rectangle and link.
	 */
	private static char[] watermarkText = decodeString(prepareChars("")).toCharArray();

	private static float watermarkTextWidth = Font.getHelvetica().getTextWidth(watermarkText, 10.0F);

	/**
	 * Bytes written into each inline image dictionary after the size entries, in the order
	 * inlineFillC, inlineFillB, inlineFillA.
	 */
	private static byte[] inlineFillA = new byte[] {};

	private static byte[] inlineFillB = new byte[] {};

	private static byte[] inlineFillC = new byte[] {};

	/**
	 * Annotations collected for this page, handed out by getAnnotations.
	 */
	private PageAnnotationList annotations = new PageAnnotationList();

	/**
	 * When non-null, receives the points and paint events of the current path from the overridden
	 * operator methods; colour setters replace it with whatever object their callback returns.
	 */
	private GradientFillStroke pathTracker = null;

	/**
	 * Starts at -1 and is only stored and returned by this class.
	 */
	private int markedContentId = -1;

	private boolean tagged = false;

	/**
	 * Structure parent for tagged content; drawWatermarkAppend attaches its watermark paragraph to
	 * it when it is set.
	 */
	private StructureElement structureElement = null;

	private Page page;
	private PageResources resources;
	private int pageNumber;
	private int sectionPageNumber;

	/**
	 * The page's dimensions go to the base writer, which supplies the margins, edges and PDF
	 * coordinate conversion used by the methods below.
	 */
	public PageWriter(Page page, PageResources resources, DocumentWriter documentWriter, PagedStreamBuffer contents, int pageNumber, int sectionPageNumber)
	{
		super(documentWriter, contents, page.getDimensions());
		this.page = page;
		this.resources = resources;
		this.pageNumber = pageNumber;
		this.sectionPageNumber = sectionPageNumber;
	}

	// XOR-decodes an obfuscated string with a repeating five-value key.
	private static String decodeString(char[] characters)
	{
		int count = characters.length;
		int i = 0;
		while (count > i)
		{
			// The key cycles every five characters, so the character at index 7 uses the same key
			// as index 2.
			switch (i % 5)
			{
				case 0:
					characters[i] = (char) (characters[i] ^ 28);
					break;
				case 1:
					characters[i] = (char) (characters[i] ^ 98);
					break;
				case 2:
					characters[i] = (char) (characters[i] ^ 121);
					break;
				case 3:
					characters[i] = (char) (characters[i] ^ 17);
					break;
				default:
					characters[i] = (char) (characters[i] ^ 126);
					break;
			}
			i += 1;
		}
		// Interning makes equal decoded strings share one instance.
		return new String(characters).intern();
	}

	/**
	 * Converts the string to a char array; a one-character input has that character XORed here,
	 * while longer inputs pass through unchanged.
	 */
	private static char[] prepareChars(String name)
	{
		char[] characters = name.toCharArray();
		if (characters.length < 2)
		{
			characters[0] = (char) (characters[0] ^ 126);
		}
		return characters;
	}

	public GradientFillStroke getGradientFillStroke()
	{
		return pathTracker;
	}

	public int getMarkedContentId()
	{
		return markedContentId;
	}

	public StructureElement getStructureParent()
	{
		return structureElement;
	}

	public boolean isTagged()
	{
		return tagged;
	}

	// Writes the value as ASCII decimal with up to three fractional digits; returns the new offset.
	int writeFloatThousandths(float value, byte[] buffer, int offset)
    {
        int num1 = DocumentWriter.loopFlag;
        // Scaling by 1000 and casting truncates toward zero, so digits past the third decimal are
        // dropped; 1.5 becomes 1500.
        int value1 = (int)(1000f * value);
        if (value1 < 0)
        {
            value1 = -value1;
            buffer[offset] = (byte)45;
            ++offset;
        }
        // num2 is the place value of the first digit to emit; with DocumentWriter.loopFlag at zero
        // it is chosen from the size of value1 below, and 100 stays for values from 100 to 999.
        int num2 = 100;
        int num3 = 0;
        sizeCheck:
        {
            if (value1 < 10 && num1 == 0)
                num2 = 1;
            else
            if (value1 < 100 && num1 == 0)
            {
                num2 = 10;
            }
            else
            if (value1 >= 1000 || num1 != 0)
            {
                // From 10000 up, the start place is 100000 below one million and 10000000 below
                // one hundred million; anything larger throws, bounding the output length.
                if (value1 >= 10000 || num1 != 0)
                {
                    if (value1 < 1000000)
                    {
                        num2 = 100000;
                        if (num1 == 0)
                            break sizeCheck;
                    }
                    if (value1 < 100000000)
                    {
                        num2 = 10000000;
                        if (num1 == 0)
                            break sizeCheck;
                    }
                    throw new GeneratorException(watermarkStrings[2]);
                }
                // Values from 1000 to 9999 start at the thousands place.
                num2 = 1000;
            }
        }
        // Places of 1000 and up form the integer part; leading zeros are skipped until the first
        // non-zero digit, after which num3 records that a digit was written.
        while (num2 >= 1000)
        {
            int num4 = value1 / num2;
            if (num3 != 0 || num4 > 0)
            {
                buffer[offset] = (byte)(num4 + 48);
                ++offset;
                num3 = 1;
            }
            value1 -= num4 * num2;
            num2 /= 10;
        }
        // A remaining fraction writes a decimal point, then digits only until the remainder is
        // zero, so no trailing zeros appear: 1500 writes 1, leaves 500, then .5, giving 1.5. For
        // 600, from 0.6, no integer digit is written, so the result is .6 with no leading zero.
        if (value1 > 0)
        {
            buffer[offset] = (byte)46;
            ++offset;
            do
            {
                int num5 = value1 / num2;
                buffer[offset] = (byte)(num5 + 48);
                value1 -= num5 * num2;
                num2 /= 10;
                ++offset;
                num3 = 1;
            }
            while (value1 > 0);
        }
        // A zero value writes nothing in the loops, so a single 0 digit is written here.
        if (num3 == 0)
            buffer[offset++] = (byte)48;
        return offset;
    }

	public void setStructureElement(StructureElement structureElement)
	{
		this.structureElement = structureElement;
	}

	public void setGradientFillStroke(GradientFillStroke pathTracker)
	{
		this.pathTracker = pathTracker;
	}

	public void setTagged(boolean tagged)
	{
		this.tagged = tagged;
	}

	public void setMarkedContentId(int markedContentId)
	{
		this.markedContentId = markedContentId;
	}

	@Override
	public void draw(DocumentWriter documentWriter)
	{
		documentWriter.getDocument().getCompressionLevel();

		// Emits the page content as an indirect stream object: the dictionary holds Filter
		// FlateDecode only when the contents are a ChunkedBuffer, then the Length, followed by the
		// buffered bytes from the start chunk and offset to the end chunk and offset.
		documentWriter.writeBeginObject();
         documentWriter.writeDictionaryOpen();
         if (this.getContents() instanceof ChunkedBuffer)
         {
         	documentWriter.writeName(Resource.text_Filter);
            documentWriter.writeName(Resource.text_FlateDecode);
         }
         documentWriter.writeName(Resource.text_Length);
         documentWriter.writeInt(this.getContentLength());
         documentWriter.writeDictionaryClose();
         documentWriter.writeStream(this.getContents(), this.getStartChunk(), this.getStartOffset(), this.getEndChunk(), this.getEndOffset(), this.getContentLength());
         documentWriter.writeEndObject();
         // The contents reference is cleared afterwards, so draw comes after all content for the
         // page has been written.
         this.setContents((PagedStreamBuffer) null);
	}

	public void drawWatermarkAppend()
	{
		// requireLicense runs before the check, and only a document reporting itself unlicensed
		// gets a watermark; licensed documents return with nothing written.
		this.getDocument().requireLicense(this.getRequiredLicense());
		if (!this.getDocument().isUnlicensed())
		{
			return;
		}

		// Tagging applies only when the document has tag options and the page has tagging enabled;
		// each marked-content block opened below is closed within this method.
		boolean tagged = false;
		if (this.getDocument().getTag() != null && this.getPage().isTaggingEnabled())
		{
			tagged = true;
		}

		String watermarkData = LicenseManager.getWatermarkData(this.getDocument().getLicenseFlags());
		String watermarkCodesText = LicenseManager.getWatermarkCodesText(this.getDocument().getLicenseFlags());
		// The banner width is the fixed text width plus the width of the licence code text, both
		// at 10-point Helvetica, so the rectangle and link span both strings.
		float watermarkWidth = watermarkTextWidth + Font.getHelvetica().getTextWidth(watermarkCodesText.toCharArray(), 10.0F);

		// The background rectangle is drawn in graphics mode and wrapped as an artifact when
		// tagged.
		this.setGraphicsMode();
		if (tagged)
		{
			Tag.getArtifact().beginMarkedContent(this, null);
		}
		this.setFillColor(new CmykColor(0.25F, 0.1424F, 0.0F, 0.0926F));
		this.setLineWidth(0.0F);
		// The same 12-point offsets minus the left and top margins are used for the rectangle,
		// text matrix and link, keeping them aligned; the rectangle is 10.25 high while the link
		// is 10.
		this.write_re(12.0F - this.getDimensions().getLeftMargin(), 12.0F - this.getDimensions().getTopMargin(), watermarkWidth, 10.25F);
		this.write_f();
		if (tagged)
		{
			Tag.endMarkedContent(this);
		}

		// Text mode is entered before the font, colour and text matrix are set.
		this.setTextMode();
		StructureElement watermarkStructure = null;
		if (tagged)
		{
			// When tagged, the banner text becomes a paragraph-typed structure element, parented
			// to the current structure parent if one is set.
			watermarkStructure = new StructureElement(new NamedTagType(watermarkStrings[0], TagType.getParagraph()));
			if (this.getStructureParent() != null)
			{
				watermarkStructure.setParent(this.getStructureParent());
			}
			watermarkStructure.beginMarkedContent(this, null);
		}
		this.setFont(Font.getHelvetica(), 10.0F);
		this.setFillColor(new Grayscale(0.25F));
		this.write_Tm(1.0F, 0.0F, 0.0F, 1.0F, 12.0F - this.getDimensions().getLeftMargin(), 20.0F - this.getDimensions().getTopMargin());
		this.write_Tj_(watermarkText, false);
		this.write_Tj_(watermarkCodesText.toCharArray(), false);
		// The link covers the banner area and opens a URL made of watermarkStrings[1] followed by
		// the licence watermark data.
		Link watermarkLink = new Link(12.0F - this.getDimensions().getLeftMargin(), 12.0F - this.getDimensions().getTopMargin(), watermarkWidth, 10.0F, new UrlAction(new StringBuffer().append(watermarkStrings[1]).append(watermarkData).toString()));
		// The link receives the structure element, and the marked content is closed before
		// drawLink, so the annotation is emitted outside the open marked-content block.
		if (tagged)
		{
			watermarkLink.setTag(watermarkStructure);
			Tag.endMarkedContent(this);
		}
		watermarkLink.drawLink(this);

		if (tagged)
		{
			Tag.getArtifact().beginMarkedContent(this, null);
		}
		// The producer line sits 12 points above the body's bottom at the same left offset, as its
		// own artifact block.
		this.write_Tm(1.0F, 0.0F, 0.0F, 1.0F, 12.0F - this.getDimensions().getLeftMargin(), this.getDimensions().getBody().getBottom() - 12.0F);
		this.write_Tj_(Document.getProducerChars(), false);
		if (tagged)
		{
			Tag.endMarkedContent(this);
		}

		// The image watermark is written last, so it is painted over all page content written
		// before this call.
		this.writeAppendWatermark();
	}

	public void drawWatermarkPrepend()
	{
		// Same licence check as drawWatermarkAppend; only the image is written here, through the
		// raw-byte path.
		this.getDocument().requireLicense(this.getRequiredLicense());
		if (!this.getDocument().isUnlicensed())
		{
			return;
		}

		this.writePrependWatermark();
	}

	public PageAnnotationList getAnnotations()
	{
		return annotations;
	}

	public Page getPage()
	{
		return page;
	}

	public int getPageNumber()
	{
		return pageNumber;
	}

	@Override
	public ResourceType getResourceType()
	{
		return ResourceType.PAGECONTENTS;
	}

	public PageResources getResources()
	{
		return resources;
	}

	public int getSectionPageNumber()
	{
		return sectionPageNumber;
	}

	public void setFillColorSpace(ColorSpace fillColorSpace)
	{
		// The reference comparison skips the operator when the graphics state already holds this
		// colour space; write_cs_ records the new space, so repeated calls emit nothing.
		if (this.getGraphicsState().fillColorSpace != fillColorSpace)
		{
			this.write_cs_(fillColorSpace);
		}
	}

	public void setStrokeColorSpace(ColorSpace strokeColorSpace)
	{
		// Same skip rule for the stroke colour space, recorded by write_CS.
		if (this.getGraphicsState().strokeColorSpace != strokeColorSpace)
		{
			this.write_CS(strokeColorSpace);
		}
	}

	public void writeInlineImage(float x, float y, float imageWidth, float imageHeight, int pixelWidth, int pixelHeight, byte[] data)
	{
		// When a gradient tracker is set, the image's two opposite corners extend its tracked
		// points before any output.
		if (this.getGradientFillStroke() != null)
		{
			this.getGradientFillStroke().addPoint(x, y);
			this.getGradientFillStroke().addPoint(x + imageWidth, y + imageHeight);
		}
		// q saves state and cm maps the unit square onto the image rectangle, converting x and y
		// to PDF coordinates; the closing Q restores state so the matrix does not affect later
		// content.
		this.write_q_();
		this.write_cm(imageWidth, 0.0F, 0.0F, imageHeight, this.getDimensions().getPdfX(x), this.getDimensions().getPdfY(y));
		this.write_BI();
		// The two size entries carry the pixel width and height, followed by the fixed dictionary
		// bytes and a newline before ID.
		this.writeName((byte) 87);
		this.writeSpace();
		this.write(pixelWidth);
		this.writeName((byte) 72);
		this.writeSpace();
		this.write(pixelHeight);
		this.write(inlineFillC);
		this.writeSpace();
		this.write(inlineFillB);
		this.write(inlineFillA);
		this.writeNewLine();
		this.write_ID();
		this.write(data);
		this.write_EI();
		this.write_Q();
	}

	/**
	 * Fill-and-stroke operators report fillAndStroke to the tracker before the operator is
	 * written; the other B and b variants below follow the same pattern.
	 */
	@Override
	public void write_B()
	{
		if (this.pathTracker != null)
		{
			this.pathTracker.fillAndStroke();
		}
		super.write_B();
	}

	/**
	 * Inline images update the tracker when the image begins and report a fill when it ends, in
	 * write_EI.
	 */
	@Override
	public void write_BI()
	{
		if (this.getGradientFillStroke() != null)
		{
			this.getGradientFillStroke().update(this);
		}
		super.write_BI();
	}

	@Override
	public void write_Bx()
	{
		if (this.pathTracker != null)
		{
			this.pathTracker.fillAndStroke();
		}
		super.write_Bx();
	}

	/**
	 * drawName writes the colour space's name, the operator bytes follow, and the space is
	 * recorded as the stroke colour space so setStrokeColorSpace can skip repeats.
	 */
	public void write_CS(ColorSpace value)
	{
		this.getBuffer().ensureCapacity(20);
		value.drawName(this);
		this.getBuffer().writeByte((byte) 32);
		this.getBuffer().writeByte((byte) 67);
		this.getBuffer().writeByte((byte) 83);
		this.getBuffer().writeByte((byte) 10);
		this.getGraphicsState().strokeColorSpace = value;
	}

	/**
	 * The resource is registered in the page's XObject list, with this writer passed along, before
	 * the operator bytes; writeAppendWatermark draws its image through this method.
	 */
	@Override
	public void write_Do(Resource name)
	{
		this.getBuffer().ensureCapacity(20);
		this.resources.getXObjects().add(name, this);
		this.getBuffer().writeByte((byte) 32);
		this.getBuffer().writeByte((byte) 68);
		this.getBuffer().writeByte((byte) 111);
		this.getBuffer().writeByte((byte) 10);
	}

	@Override
	public void write_EI()
	{
		if (this.getGradientFillStroke() != null)
		{
			this.getGradientFillStroke().fill();
		}
		super.write_EI();
	}

	/**
	 * Stroke colour setters pass the event to the tracker's onStrokeColor and keep the object it
	 * returns as the new tracker.
	 */
	@Override
	public void write_G(Grayscale value)
	{
		if (this.pathTracker != null)
		{
			this.pathTracker = this.pathTracker.onStrokeColor();
		}
		super.write_G(value);
	}

	@Override
	public void write_K(CmykColor value)
	{
		if (this.pathTracker != null)
		{
			this.pathTracker = this.pathTracker.onStrokeColor();
		}
		super.write_K(value);
	}

	@Override
	public void write_RG(RgbColor value)
	{
		if (this.pathTracker != null)
		{
			this.pathTracker = this.pathTracker.onStrokeColor();
		}
		super.write_RG(value);
	}

	/**
	 * Stroking reports stroke to the tracker; write_s_ does the same.
	 */
	@Override
	public void write_S()
	{
		if (this.pathTracker != null)
		{
			this.pathTracker.stroke();
		}
		super.write_S();
	}

	/**
	 * The gradient's pattern resource is registered with the page before the operator is written,
	 * and the gradient itself becomes the stroke colour in the graphics state.
	 */
	public void write_SCN(Gradient value)
	{
		this.getBuffer().ensureCapacity(21);
		this.resources.getPatterns().add(value.getResource(this), this);
		this.getBuffer().writeByte((byte) 32);
		this.getBuffer().writeByte((byte) 83);
		this.getBuffer().writeByte((byte) 67);
		this.getBuffer().writeByte((byte) 78);
		this.getBuffer().writeByte((byte) 10);
		this.getGraphicsState().strokeColor = value;
	}

	/**
	 * The tint is written with four decimals ahead of the operator, and the spot colour becomes
	 * the stroke colour.
	 */
	public void write_SCN(SpotColor value)
	{
		this.getBuffer().ensureCapacity(10);
		this.getBuffer().writeDecimal4(value.getTint());
		this.getBuffer().writeByte((byte) 32);
		this.getBuffer().writeByte((byte) 83);
		this.getBuffer().writeByte((byte) 67);
		this.getBuffer().writeByte((byte) 78);
		this.getBuffer().writeByte((byte) 10);
		this.getGraphicsState().strokeColor = value;
	}

	@Override
	public void write_Tf(Font font, float fontSize)
	{
		// Fonts implementing IFontSubsettable become the document writer's font subsetter, while
		// any other font clears it.
		if (font instanceof IFontSubsettable)
		{
			this.getDocumentWriter().setFontSubsetter((IFontSubsettable) font);
			if (DocumentWriter.loopFlag != 0)
			{
				this.getDocumentWriter().clearFontSubsetter();
			}
		}
		else
		{
			this.getDocumentWriter().clearFontSubsetter();
		}
		// The font is registered in the page's font resources, the size is written with two
		// decimals, and both are recorded in the graphics state.
		this.getBuffer().ensureCapacity(20);
		this.resources.getFonts().add(font, this);
		this.getBuffer().writeByte((byte) 32);
		this.getBuffer().writeDecimal2(fontSize);
		this.getBuffer().writeByte((byte) 32);
		this.getBuffer().writeByte((byte) 84);
		this.getBuffer().writeByte((byte) 102);
		this.getBuffer().writeByte((byte) 10);
		this.getGraphicsState().font = font;
		this.getGraphicsState().fontSize = fontSize;
	}

	@Override
	public void write_b_()
	{
		if (this.pathTracker != null)
		{
			this.pathTracker.fillAndStroke();
		}
		super.write_b_();
	}

	@Override
	public void write_bx_()
	{
		if (this.pathTracker != null)
		{
			this.pathTracker.fillAndStroke();
		}
		super.write_bx_();
	}

	/**
	 * Path construction updates the tracker and adds only the end point; the control points of
	 * curves are not added.
	 */
	@Override
	public void write_c(float x1, float y1, float x2, float y2, float x3, float y3)
	{
		if (this.pathTracker != null)
		{
			this.pathTracker.update(this);
			this.pathTracker.addPoint(x3, y3);
		}
		super.write_c(x1, y1, x2, y2, x3, y3);
	}

	/**
	 * Writes the fill colour-space name and operator and records the space, so setFillColorSpace
	 * can skip repeats.
	 */
	public void write_cs_(ColorSpace value)
	{
		this.getBuffer().ensureCapacity(20);
		value.drawName(this);
		this.getBuffer().writeByte((byte) 32);
		this.getBuffer().writeByte((byte) 99);
		this.getBuffer().writeByte((byte) 115);
		this.getBuffer().writeByte((byte) 10);
		this.getGraphicsState().fillColorSpace = value;
	}

	/**
	 * Fill operators report fill to the tracker before writing.
	 */
	@Override
	public void write_f()
	{
		if (this.pathTracker != null)
		{
			this.pathTracker.fill();
		}
		super.write_f();
	}

	@Override
	public void write_fx()
	{
		if (this.pathTracker != null)
		{
			this.pathTracker.fill();
		}
		super.write_fx();
	}

	/**
	 * Fill colour setters replace the tracker with the result of its onFillColor callback.
	 */
	@Override
	public void write_g_(Grayscale value)
	{
		if (this.pathTracker != null)
		{
			this.pathTracker = this.pathTracker.onFillColor();
		}
		super.write_g_(value);
	}

	/**
	 * The graphics-state resource is registered with the page before the operator is written.
	 */
	public void write_gs(Resource name)
	{
		this.getBuffer().ensureCapacity(12);
		this.resources.getExtGStates().add(name, this);
		this.getBuffer().writeByte((byte) 32);
		this.getBuffer().writeByte((byte) 103);
		this.getBuffer().writeByte((byte) 115);
		this.getBuffer().writeByte((byte) 10);
	}

	@Override
	public void write_k_(CmykColor value)
	{
		if (this.pathTracker != null)
		{
			this.pathTracker = this.pathTracker.onFillColor();
		}
		super.write_k_(value);
	}

	@Override
	public void write_l_(float x, float y)
	{
		if (this.pathTracker != null)
		{
			this.pathTracker.update(this);
			this.pathTracker.addPoint(x, y);
		}
		super.write_l_(x, y);
	}

	@Override
	public void write_m_(float x, float y)
	{
		if (this.pathTracker != null)
		{
			this.pathTracker.update(this);
			this.pathTracker.addPoint(x, y);
		}
		super.write_m_(x, y);
	}

	/**
	 * Both opposite corners are added, so the tracker's points span the whole rectangle.
	 */
	@Override
	public void write_re(float x, float y, float width, float height)
	{
		if (this.pathTracker != null)
		{
			this.pathTracker.update(this);
			this.pathTracker.addPoint(x, y);
			this.pathTracker.addPoint(x + width, y + height);
		}
		super.write_re(x, y, width, height);
	}

	@Override
	public void write_rg_(RgbColor value)
	{
		if (this.pathTracker != null)
		{
			this.pathTracker = this.pathTracker.onFillColor();
		}
		super.write_rg_(value);
	}

	@Override
	public void write_s_()
	{
		if (this.getGradientFillStroke() != null)
		{
			this.getGradientFillStroke().stroke();
		}
		super.write_s_();
	}

	/**
	 * Registers the gradient's pattern and makes the gradient the fill colour, mirroring the
	 * stroke variant.
	 */
	public void write_scn_(Gradient value)
	{
		this.getBuffer().ensureCapacity(21);
		this.resources.getPatterns().add(value.getResource(this), this);
		this.getBuffer().writeByte((byte) 32);
		this.getBuffer().writeByte((byte) 115);
		this.getBuffer().writeByte((byte) 99);
		this.getBuffer().writeByte((byte) 110);
		this.getBuffer().writeByte((byte) 10);
		this.getGraphicsState().fillColor = value;
	}

	/**
	 * The tint is written with four decimals, and the spot colour becomes the fill colour.
	 */
	public void write_scn_(SpotColor value)
	{
		this.getBuffer().ensureCapacity(10);
		this.getBuffer().writeDecimal4(value.getTint());
		this.getBuffer().writeByte((byte) 32);
		this.getBuffer().writeByte((byte) 115);
		this.getBuffer().writeByte((byte) 99);
		this.getBuffer().writeByte((byte) 110);
		this.getBuffer().writeByte((byte) 10);
		this.getGraphicsState().fillColor = value;
	}

	@Override
	public void write_v(float x2, float y2, float x3, float y3)
	{
		if (this.pathTracker != null)
		{
			this.pathTracker.update(this);
			this.pathTracker.addPoint(x3, y3);
		}
		super.write_v(x2, y2, x3, y3);
	}

	@Override
	public void write_y(float x1, float y1, float x3, float y3)
	{
		if (this.pathTracker != null)
		{
			this.pathTracker.update(this);
			this.pathTracker.addPoint(x3, y3);
		}
		super.write_y(x1, y1, x3, y3);
	}

	// Draws the watermark image centred on the page through the regular operator methods.
	private void writeAppendWatermark()
	{
		boolean tagged = false;
		if (this.getDocument().getTag() != null && this.getPage().isTaggingEnabled())
		{
			tagged = true;
		}

		// The image occupies a 1000 by 954 unit area scaled to fit 60% of the page; the smaller of
		// the width and height scales is used, keeping its proportions.
		float contentRatio = 0.6F;

		float suffixScale = this.getDimensions().getWidth() * contentRatio / 1000F;
		float contentScale = this.getDimensions().getHeight() * contentRatio / 954F;
		if (suffixScale > contentScale)
		{
			suffixScale = contentScale;
		}
		// x and y centre the scaled area from the page edge. For a 612 by 792 page the scales are
		// 0.3672 and about 0.498, so 0.3672 is used, and x is 122.4 plus the left edge.
		float x = (this.getDimensions().getWidth() - 1000F * suffixScale) / 2.0F + this.getDimensions().getEdge().getLeft();
		float y = (this.getDimensions().getHeight() - 954F * suffixScale) / 2.0F + this.getDimensions().getEdge().getBottom() - this.getDimensions().getHeight();

		this.setGraphicsMode();
		// Drawn through the regular operator methods, so write_Do registers the watermark resource
		// in the page's XObjects.
		if (tagged)
		{
			Tag.getArtifact().beginMarkedContent(this, null);
		}
		this.write_q_(false);
		this.write_cm(x, y);
		this.write_cm(suffixScale, 0.0F, 0.0F, suffixScale);
		this.write(watermarkStrings[3].getBytes());
		this.write_Do(ResourceIds.getWatermarkResource());
		this.write_Q(false);
		if (tagged)
		{
			Tag.endMarkedContent(this);
		}
	}

	// Builds the watermark image operators as raw bytes and writes them in one block.
	private void writePrependWatermark()
	{
		// The tag decision matches writeAppendWatermark.
		TagOptions tagOptions = this.getDocument().getTag();
		int tagOffset = 0;
		boolean tagged = false;
		if (tagOptions != null)
		{
			if (this.getPage().isTaggingEnabled())
			{
				tagged = true;
			}
		}

		// Scale and position are computed exactly as in writeAppendWatermark.
		float contentRatio = 0.6F;

		float suffixScale = this.getDimensions().getWidth() * contentRatio / 1000F;
		float contentScale = this.getDimensions().getHeight() * contentRatio / 954F;
		if (suffixScale > contentScale)
		{
			suffixScale = contentScale;
		}

		float x = (this.getDimensions().getWidth() - 1000F * suffixScale) / 2F + this.getDimensions().getEdge().getLeft();
		float y = (this.getDimensions().getHeight() - 954F * suffixScale) / 2F + this.getDimensions().getEdge().getBottom() - this.getDimensions().getHeight();

		this.setGraphicsMode();
		byte[] bytes;
		// The tagged array is 18 bytes larger: a 14-byte artifact marked-content opening written
		// here and a 4-byte closing written at the end.
		if (tagged)
		{
			bytes = new byte[146];
			bytes[0] = '/';
			bytes[1] = 'A';
			bytes[2] = 'r';
			bytes[3] = 't';
			bytes[4] = 'i';
			bytes[5] = 'f';
			bytes[6] = 'a';
			bytes[7] = 'c';
			bytes[8] = 't';
			bytes[9] = ' ';
			bytes[10] = 'B';
			bytes[11] = 'M';
			bytes[12] = 'C';
			bytes[13] = '\n';
			tagOffset = 14;
		}
		else
		{
			bytes = new byte[128];
		}
		// The operators are assembled directly: save state, translate by x and y with two
		// decimals, scale by suffixScale with three decimals, set line width 4, paint the image,
		// then restore state. None of the overridden operator methods run, so the gradient tracker
		// and the recorded graphics state are not updated.
		bytes[tagOffset++] = 'q';
		bytes[tagOffset++] = '\n';
		bytes[tagOffset++] = '1';
		bytes[tagOffset++] = ' ';
		bytes[tagOffset++] = '0';
		bytes[tagOffset++] = ' ';
		bytes[tagOffset++] = '0';
		bytes[tagOffset++] = ' ';
		bytes[tagOffset++] = '1';
		bytes[tagOffset++] = ' ';
		tagOffset = this.writeFloatHundredths(x, bytes, tagOffset);
		bytes[tagOffset++] = ' ';
		tagOffset = this.writeFloatHundredths(y, bytes, tagOffset);
		bytes[tagOffset++] = ' ';
		bytes[tagOffset++] = 'c';
		bytes[tagOffset++] = 'm';
		bytes[tagOffset++] = '\n';
		tagOffset = this.writeFloatThousandths(suffixScale, bytes, tagOffset);
		bytes[tagOffset++] = ' ';
		bytes[tagOffset++] = '0';
		bytes[tagOffset++] = ' ';
		bytes[tagOffset++] = '0';
		bytes[tagOffset++] = ' ';
		tagOffset = this.writeFloatThousandths(suffixScale, bytes, tagOffset);
		bytes[tagOffset++] = ' ';
		bytes[tagOffset++] = '0';
		bytes[tagOffset++] = ' ';
		bytes[tagOffset++] = '0';
		bytes[tagOffset++] = ' ';
		bytes[tagOffset++] = 'c';
		bytes[tagOffset++] = 'm';
		bytes[tagOffset++] = '\n';
		bytes[tagOffset++] = '4';
		bytes[tagOffset++] = ' ';
		bytes[tagOffset++] = 'w';
		bytes[tagOffset++] = '\n';
		bytes[tagOffset++] = '/';
		bytes[tagOffset++] = 'X';
		// The image is named by its index in the page's XObject list, found with indexOf, without
		// registering it here.
		tagOffset = this.writeInt(this.resources.getXObjects().indexOf(ResourceIds.getWatermarkResource()), bytes, tagOffset);
		bytes[tagOffset++] = ' ';
		bytes[tagOffset++] = 'D';
		bytes[tagOffset++] = 'o';
		bytes[tagOffset++] = '\n';
		bytes[tagOffset++] = 'Q';
		bytes[tagOffset++] = '\n';
		if (tagged)
		{
			bytes[tagOffset++] = 'E';
			bytes[tagOffset++] = 'M';
			bytes[tagOffset++] = 'C';
			bytes[tagOffset++] = '\n';
		}

		// Only the tagOffset bytes actually filled are copied, so the unused tail of the
		// fixed-size array is never written.
		this.getBuffer().ensureCapacity(tagOffset);
		this.getBuffer().writeBytes(bytes, tagOffset);
	}

	// Writes the value as ASCII decimal with up to two fractional digits; returns the new offset.
	private int writeFloatHundredths(float value, byte[] buffer, int offset)
    {
        int num1 = DocumentWriter.loopFlag;
        // Scaling by 100 truncates toward zero past the second decimal.
        int value1 = (int)(100f * value);
        if (value1 < 0)
        {
            value1 = -value1;
            buffer[offset] = (byte)45;
            ++offset;
        }
        // With DocumentWriter.loopFlag at zero, the start place comes from the size: 1000 for 1000
        // to 9999, 100000 below one million, 10000000 below one hundred million, and larger values
        // throw.
        int num2 = 1000;
        int num3 = 0;
        sizeCheck:
        {
            if (value1 < 10 && num1 == 0)
                num2 = 1;
            else
            if (value1 < 100 && num1 == 0)
            {
                num2 = 10;
            }
            else
            if (value1 < 1000 && num1 == 0)
            {
                num2 = 100;
            }
            else
            if (value1 >= 10000 || num1 != 0)
            {
                if (value1 < 1000000)
                {
                    num2 = 100000;
                    if (num1 == 0)
                        break sizeCheck;
                }
                if (value1 < 100000000)
                {
                    num2 = 10000000;
                    if (num1 == 0)
                        break sizeCheck;
                }
                throw new GeneratorException(watermarkStrings[2]);
            }
        }
        // Places of 100 and up hold the integer part. For 12.5, 1250 starts at 1000, writing 1 and
        // then 2 and leaving 50; the fraction then writes .5, giving 12.5.
        while (num2 >= 100)
        {
            int num4 = value1 / num2;
            if (num3 != 0 || num4 > 0)
            {
                buffer[offset] = (byte)(num4 + 48);
                ++offset;
                num3 = 1;
            }
            value1 -= num4 * num2;
            num2 /= 10;
        }
        if (value1 > 0)
        {
            buffer[offset] = (byte)46;
            ++offset;
            do
            {
                int num5 = value1 / num2;
                buffer[offset] = (byte)(num5 + 48);
                value1 -= num5 * num2;
                num2 /= 10;
                ++offset;
                num3 = 1;
            }
            while (value1 > 0);
        }
        // A zero value writes no digit in the loops, so a single 0 is written.
        if (num3 == 0)
            buffer[offset++] = (byte)48;
        return offset;
    }

	// Writes the integer as ASCII decimal; returns the new offset.
	private int writeInt(int value, byte[] buffer, int offset)
	{
		int loop = DocumentWriter.loopFlag;
		if (value < 0)
		{
			value = -value;
			buffer[offset] = (byte) 45;
			++offset;
		}
		// The start place is picked from the value's size, so leading-zero places are mostly not
		// visited; values of one million or more start at 1000000000.
		int place = 1000;
		boolean nonZero = false;

		if (value < 10 && loop == 0)
		{
			place = 1;
		}
		else if (value < 100 && loop == 0)
		{
			place = 10;
		}
		else if (value < 1000 && loop == 0)
		{
			place = 100;
		}
		else if (value < 10000 && loop == 0)
		{
			place = 1000;
		}
		else if (value < 1000000)
		{
			place = 100000;
			if (loop != 0)
			{
				place = 1000000000;
			}
		}
		else
		{
			place = 1000000000;
		}

		if (loop != 0 || place >= 1)
		{
			// Digits run from the start place down to the ones place, skipping leading zeros: 1234
			// starts at 1000 and writes 1, 2, 3, 4.
			for (;;)
			{
				int digit = value / place;
				if (nonZero || digit > 0)
				{
					buffer[offset] = (byte) (digit + 48);
					++offset;
					nonZero = true;
				}
				value -= digit * place;
				place /= 10;
				if (place < 1)
				{
					break;
				}
			}
		}
		
		// A zero value writes no digit in the loop, so a single 0 is written.
		if (!nonZero)
		{
			buffer[offset] = (byte) 48;
			++offset;
		}

		return offset;
	}
}
