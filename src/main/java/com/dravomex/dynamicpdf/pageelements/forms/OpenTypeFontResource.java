/*
 * Wraps an OpenTypeFont as a Font resource: the glyph metrics, name and underline values come from
 * the wrapped font, while the line breaker is the one passed to the constructor. Calling draw
 * emits exactly four PDF objects in this order: the font dictionary with its 256 widths, the font
 * descriptor, the font file stream, and an object holding the stream's compressed length. Each of
 * the first three writes a reference obtained from writer.getObjectNumber(1).
 * getRequiredPdfObjects must stay in step with the number of writeBeginObject calls in draw.
 */
package com.dravomex.dynamicpdf.pageelements.forms;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.text.LineBreaker;
import com.dravomex.dynamicpdf.text.OpenTypeFont;

public class OpenTypeFontResource extends Font {

    /** Constructor */
    public OpenTypeFontResource(OpenTypeFont openTypeFont, LineBreaker lineBreaker) {
        
        // The encoder handed to the base Font is taken from the wrapped font, so a null
        // openTypeFont fails here before any field is set.
        super( openTypeFont.getEncoder() );
        
        this.font = openTypeFont;
        this.lineBreaker = lineBreaker;
    }

    @Override
    public short getAscender() {
        return this.font.getAscender();
    }

    @Override
    public short getDescender() {
        return this.font.getDescender();
    }

    @Override
    public int getGlyphWidth(char ch) {
        return this.font.getGlyphWidth(ch);
    }

    @Override
    public LineBreaker getLineBreaker() {
        return this.lineBreaker;
    }

    @Override
    public String getName() {
        return this.font.getName();
    }
    
    @Override
    public short getUnderlinePosition() {
        return this.font.getUnderlinePosition();
    }
    
    @Override
    public short getUnderlineThickness() {
        return this.font.getUnderlineThickness();
    }

    /**
     * Four matches the four writeBeginObject calls made by writeWidths, writeFontDictionary and
     * draw; adding or removing an object in draw means changing this count.
     */
    @Override
    public int getRequiredPdfObjects() {
        return 4;
    }

    @Override
    public String getBaseFontName() {
        // The base font name is the same value that getName returns, which in turn is the wrapped
        // font's name.
        return this.getName();
    }

    @Override
    public void draw(DocumentWriter writer) {
        
        // The order of these calls fixes the order in which objects are numbered, and so what each
        // getObjectNumber(1) reference resolves to.
        this.writeWidths(writer);
        
        this.writeFontDictionary(writer);        
        
        writer.writeBeginObject();
        writer.writeDictionaryOpen();

        writer.writeName( Font.getLengthKey() );
        writer.writeReference( writer.getObjectNumber( 1 ) );
        
        writer.writeName( Resource.text_Filter );
        writer.writeName( Resource.text_FlateDecode );
        
        writer.writeName( OpenTypeFontResource.streamLengthName );
        // The uncompressed size of the font data is written here as a direct number, separate from
        // the compressed length that the Length key references.
        writer.writeInt( this.font.getFontReader().getFontData().length );

        // Only outline type 1 adds a subtype entry to the stream dictionary.
        if( this.font.getOutLineType().getValue() == 1 ) {
            writer.writeName( Font.getSubtypeKey() );
            writer.writeName( OpenTypeFontResource.lengthName2 );
        }
        
        writer.writeDictionaryClose();
        
        // The compressed size is only known after the stream is written, which is why it goes into
        // the following object and is reached through the indirect Length reference above.
        int streamLength = writer.writeStreamWithCompression(this.font.getFontReader().getFontData(), this.font.getFontReader().getFontData().length);
        
        writer.writeEndObject();

        writer.writeBeginObject();
        writer.writeNumber( streamLength );
        writer.writeEndObject();
    }

    private void writeFontDictionary(DocumentWriter writer) {
        
        writer.writeBeginObject();
        writer.writeDictionaryOpen();
        writer.writeName( Font.text_Type );
        writer.writeName( Font.getFontDescriptorValue() );
        writer.writeName( Font.getFlagsKey() );
        // 32 is the Nonsymbolic bit of the PDF font descriptor flags; no other flag bits are set.
        writer.writeNumber( 32 );
        writer.writeName( Font.getFontNameKey() );
        writer.writeName( this.font.getName() );
        writer.writeName( Font.getFontBBoxKey() );
        writer.writeArrayOpen();
        writer.writeNumber( this.font.getFontReader().getHeadTable().getBoundingBoxLeft() );
        writer.writeNumber( this.font.getFontReader().getHeadTable().getBoundingBoxBottom() );
        writer.writeNumber( this.font.getFontReader().getHeadTable().getBoundingBoxRight() );
        writer.writeNumber( this.font.getFontReader().getHeadTable().getBoundingBoxTop() );
        writer.writeArrayClose();
        writer.writeName( Font.getItalicAngleKey() );
        writer.writeNumber( this.font.getFontReader().getPostTable().getItalicAngle() );
        writer.writeName( Font.getAscentKey() );
        // Ascent and Descent reuse the head table's bounding box top and bottom rather than
        // separate ascender values, and StemV is written as 0.
        writer.writeNumber( this.font.getFontReader().getHeadTable().getBoundingBoxTop() );
        writer.writeName( Font.getDescentKey() );
        writer.writeNumber( this.font.getFontReader().getHeadTable().getBoundingBoxBottom() );
        writer.writeName( Font.getCapHeightKey() );
        writer.writeNumber( this.font.getFontReader().getCapHeight() );
        writer.writeName( Font.getStemVKey() );
        writer.writeNumber0();

        // Outline type 0 references the font file under fontFileName and closes the object early;
        // outline type 1 uses fontFile2Name instead.
        if( this.font.getOutLineType().getValue() == 0 ) {
            writer.writeName( OpenTypeFontResource.fontFileName );
            writer.writeReference( writer.getObjectNumber( 1 ) );
            writer.writeDictionaryClose();
            writer.writeEndObject();
            return;
        }
        
        if( this.font.getOutLineType().getValue() == 1 ) {
            writer.writeName( OpenTypeFontResource.fontFile2Name );
        }

        writer.writeReference( writer.getObjectNumber( 1 ) );

        writer.writeDictionaryClose();
        writer.writeEndObject();
        
    }

    private void writeWidths(DocumentWriter writer) {
        writer.writeBeginObject();
        writer.writeDictionaryOpen();

        writer.writeName( Font.getTypeKey() );
        writer.writeName( Font.getFontValue() );
        writer.writeName( Font.getSubtypeKey() );

        if( this.font.getOutLineType().getValue() == 0 ) {
            writer.writeName( OpenTypeFontResource.type0SubtypeName );
        } else if( this.font.getOutLineType().getValue() == 1 ) {
            writer.writeName( Font.text_Type1 );
        }

        writer.writeName( Font.getBaseFontKey() );
        writer.writeName( this.font.getName() );

        writer.writeName( Font.text_FirstChar );
        writer.writeNumber0();

        writer.writeName( Font.text_LastChar );
        writer.writeNumber( 255 );

        writer.writeName( Font.text_FontDescriptor );
        writer.writeReference( writer.getObjectNumber( 1 ) );

        writer.writeName( Font.getEncodingKey() );
        writer.writeName( OpenTypeFontResource.encodingName );
        
        writer.writeName( Font.text_Widths );
        writer.writeArrayOpen();

        // Widths are found by a linear scan of the cmap's glyph-to-unicode array for each of the
        // 256 codes, so the cost grows with 256 times the glyph count. For example, if code 65
        // first appears at index 36, its width is hmtx width 36.
        short[] widths = new short[256];
        
        for( int i = 0; i < 256; i++ ) {
            // look up the width of the glyph mapped to this character code
            for( int j = 0; j < this.font.getFontReader().getCmapTable().getGlyphIndexToUnicodes().length; j++ ) {
                if( this.font.getFontReader().getCmapTable().getGlyphIndexToUnicodes()[j] == i ) {
                    widths[i] = this.font.getFontReader().getHmtxTable().getGlyphWidths()[j];
                    break;
                }
            }
        
            // unmapped codes fall back to the width of code 0
            if( i > 0 && widths[i] == 0 ) {
                // A zero width, whether from an unmapped code or a glyph that is really
                // zero-width, becomes the width of code 0. If code 0 is itself unmapped, it stays
                // 0 and so do all such fallbacks.
                widths[i] = widths[0];
            }
        
            writer.writeNumber( widths[i] );
        }
        
        writer.writeArrayClose();

        writer.writeDictionaryClose();
        writer.writeEndObject();
    }

    private static byte[] streamLengthName = new byte[]{};
    
    private static byte[] lengthName2 = new byte[]{};
    
    private static byte[] type0SubtypeName = new byte[]{};
    
    private static byte[] fontFileName = new byte[]{};
    
    private static byte[] fontFile2Name = new byte[]{};
    
    private static byte[] encodingName = new byte[]{};
    
    /**
     * Set only by the constructor; every metric getter and all three writer methods read through
     * this font.
     */
    OpenTypeFont font;
    LineBreaker lineBreaker;
}
