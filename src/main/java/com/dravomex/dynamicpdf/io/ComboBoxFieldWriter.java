/*
 * Writes the PDF appearance stream of a combo box form field: the background, the border and the
 * displayed text inside a clipped text object. drawContents() paints the background and border,
 * then calls writeAppearance() when the field has a default value. writeAppearance() picks the
 * font, sizes it and emits the text operators. The font comes from prepareFonts(), which may
 * register an OpenType font resource with the document's form, or else from the form's substitute
 * font. When no font size is set, fitFontSize() searches for the largest size at which the longest
 * item string fits.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.DeviceColor;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.forms.ComboBoxField;
import com.dravomex.dynamicpdf.merger.forms.FontNotFoundException;
import com.dravomex.dynamicpdf.text.LineBreaker;
import com.dravomex.dynamicpdf.text.OpenTypeFont;

public class ComboBoxFieldWriter extends FormFieldAppearance
{
	// This implements a default 'appearance' of a Combo Box Field.
	private static String FONT_NOT_FOUND_MESSAGE = decodeString( toCharsFixed(""));
	private ComboBoxField field;
	private String text;

	public ComboBoxFieldWriter( ComboBoxField formField, float width, float height,  DocumentWriter documentWriter, PagedStreamBuffer pageBuffer )
	{
		super( formField, width, height, documentWriter, pageBuffer);
		this.field = formField;
		this.text = "";
	}

	private void writeAppearance()
	{
		Font font = this.field.getFont();
		
		float fontSize = this.field.getFontSize(); 
		DeviceColor deviceColor = this.getField().getTextColor();		
		// Inset of the clipping rectangle: the border width, or 2 when there is no border or its
		// width is zero.
		int offset = 2;
		if ( ( this.field.getBorderStyle() != null ) && ( field.getBorderStyle().getBorderWidth() != 0 ) )
		{
			offset = this.field.getBorderStyle().getBorderWidth();
		}
		
		setAppearanceFlag( true );

		if ( font != null )
		{							
			setFonts( this.prepareFonts( font));
		}

		if ( ( font == null ) || FormFieldAppearance.flowFlag )
		{
			// Without a font, the substitute font is used only if the field allows it and the form
			// has one; otherwise FontNotFoundException is thrown.
			if ( ( !this.getField().getUseSubstituteFont()  ) || ( ( this.getField().getUseSubstituteFont() ) && ( this.getDocument().getForm().getSubstituteFont() == null ) ) )
			{
				throw new FontNotFoundException( FONT_NOT_FOUND_MESSAGE );
			}

			font = this.getDocument().getForm().getSubstituteFont();
			super.setFont( font );
		}

		if ( super.getFonts() != null )
		{
			// Prefers slot 1, then slot 0, then the field's own font; for an OpenType font, slot 1
			// holds the font and slot 0 may hold the resource made by prepareFonts().
			font = ( super.getFonts()[1] != null ) ? super.getFonts()[1] : ( ( super.getFonts()[0] != null ) ? super.getFonts()[0] : this.field.getFont() );
		}

		// Border width used when fitting the text: 1 when there is no border or its width is zero.
		float borderWidth = ( this.field.getBorderStyle() != null ) && ( this.field.getBorderStyle().getBorderWidth() != 0 ) ? this.field.getBorderStyle().getBorderWidth() : 1;

		String longest = longestString( this.field.getItemStrings() );
		
		if ( fontSize <= 0 )
		{
			// auto-sizing of font
			fontSize = fitFontSize( longest.toCharArray(), font, this.width - ( 2 * borderWidth ), this.height - ( 2 * borderWidth) );
		}
		
		float fontHeight = font.getDefaultLeading( fontSize );
		
		// Marked content wraps a saved graphics state, and re, W and n clip to the inset rectangle
		// without painting it.
		this.write_BMC();

		this.write_q_();

		this.write_re( (float) offset, (float) offset, this.width - (float) ( 2 * offset ), this.height - (float)( 2 * offset )  );

		this.write_W();

		this.write_n();

		this.write_BT();
		
		this.write_Tf( font, fontSize );
		
		deviceColor.drawFill( this );

		// Roughly centres the line vertically: a 20-point-high field with 12-point leading starts
		// the text 4 points up and 2 points in from the left.
		this.write_Td_( 2f, ( this.height - fontHeight )/2f );

		// Shows the text stored by setText() when the default value is empty, and the default
		// value otherwise.
		if ( this.field.getDefault().compareTo( "" ) == 0 )
		{
			this.write_Tj_( this.text.toCharArray(), false );
		}
		else
		{
			this.write_Tj_( this.field.getDefault().toCharArray(), false );

			if ( FormFieldAppearance.flowFlag )
			{
				this.write_Tj_( this.text.toCharArray(), false );
			}
		}

		this.write_ET();

		this.write_Q();

		this.write_EMC();
	}

	/**
	 * Starts at size 1 with a step of 5 and checks both the text width and the leading against the
	 * box. For text 4 units wide per point in a box 42 wide, it tries 1, 6 and 11; 11 overflows,
	 * so it goes back to 6 and tries 8.5 with a step of 2.5, closing in on 10.5 from below.
	 */
	private float fitFontSize( char[] characters, Font font, float width, float height )
	{
		float fitFontSize = 1;

		float step = 5;
		boolean searching = true;
		// Border types 'B' and 'I' take twice the border width, or 2 when that width is zero, off
		// both dimensions.
		boolean insetBorder = ( this.field.getBorderStyle()!= null ) && ( ( this.field.getBorderStyle().getType() == 'B' )|| ( this.field.getBorderStyle().getType() == 'I' ) );

		if ( insetBorder )
		{
			float inset = 2 * ( getBorderWidth() == 0.0f ? 1.0f : getBorderWidth() );

			width -= inset;
			height -= inset;
		}

		// Grow the size while the text fits; on overflow step back and halve the step.
		do
		{
			float textWidth = font.getTextWidth( characters, fitFontSize );
			float textHeight = font.getDefaultLeading( fitFontSize );

			if ( ( textWidth < width ) && ( textHeight < height ) )
			{
				fitFontSize += step;
			}
			else
			{
				// Once the step is at most 0.01, an overflow steps back to the last size that fit
				// and ends the search.
				if ( step <= 0.01F )
				{
					fitFontSize -= step;
					searching = false;
				}

				if ( ( step > 0.01F ) || FormFieldAppearance.flowFlag )
				{
					fitFontSize -= step;
					step /= 2;

					if ( FormFieldAppearance.flowFlag )
					{
						fitFontSize += step;
					}
				}
			}
		} while ( searching && ( fitFontSize < 1600 ) );

		// Sizes below 4 are raised to 4, and the loop above stops at 1600 even while the text
		// still fits.
		if ( fitFontSize < 4 )
		{
			fitFontSize = 4;
		}

		return fitFontSize;
	}
	
	/**
	 * Returns the first of the longest strings, because only a strictly longer string replaces it;
	 * with flowFlag false, an empty array gives an empty string.
	 */
	private String longestString( String[] strings )
	{
		String string = "";
		int i = 0;
		int length = 0;

		if ( FormFieldAppearance.flowFlag || ( i < strings.length ) )
		{
			do
			{
				if ( length < strings[i].length() )
				{
					length = strings[i].length();
					string = strings[i];
				}

				i++;
			} while ( i < strings.length );
		}

		return string;
	}
	
	/**
	 * Returns two slots. A plain font goes in slot 0. An OpenType font goes in slot 1, and when
	 * its reader is not enabled, slot 0 gets an OpenTypeFontResource built with the default line
	 * breaker.
	 */
	private Font[] prepareFonts( Font font )
	{
		Font[] fontArray = new Font[ 2 ];

		if ( font instanceof OpenTypeFont )
		{
			Font ottfResource = null;

			Font openTypeFont = font;
			
			if ( !( ( (OpenTypeFont) openTypeFont ).getFontReader().getEnabled() ) )
			{
				ottfResource = new com.dravomex.dynamicpdf.pageelements.forms.OpenTypeFontResource( (OpenTypeFont) openTypeFont, LineBreaker.getDefault() );

				// An equal resource already in the form's font resources is reused in place of the
				// new one.
				if ( this.getDocument().getForm().getFontResources().find( ottfResource ) == null )
				{
					this.getDocument().getForm().getFontResources().add( ottfResource );

					if ( FormFieldAppearance.flowFlag )
					{
						ottfResource = this.getDocument().getForm().getFontResources().find( ottfResource );
					}
				}
				else
				{
					ottfResource = this.getDocument().getForm().getFontResources().find( ottfResource );
				}

				this.getDocument().getForm().getFontResources().add( ottfResource );

				fontArray[0] = ottfResource;
			}

			fontArray[1] = font;
		}
		else
		{			
			fontArray[0] = font;
		}

		return fontArray;
	}

	private static String decodeString( char[] chars ) 
	{
		for( int i=0,length=chars.length; length>i; i++) chars[i]=(char)(chars[i]^(i%5==0?13:i%5==1?11:i%5==2?55:i%5==3?43:14));
		return new String(chars).intern();
	}
	
	private static char[] toCharsFixed(String value){ char[] v=value.toCharArray();if(v.length < 2) v[0]^=(char)14; return v; }
	
	public String getText() 
    {
		return this.text;
	}

	public void drawContents() 
	{
		if (this.getField().getBackgroundColor() != null) 
		{
			// Fills the whole field rectangle with the background colour.
			this.getField().getBackgroundColor().drawFill(this);

			this.write_re( 0,0,this.width, this.height);

			this.write_f();

		}

		if (this.getField().getBorderColor() != null) 
		{
			// This only sets the stroke colour; the border itself is stroked below.
			this.getField().getBorderColor().drawStroke(this);
		}
		
		if (this.getField().getBorderStyle() != null) 
		{
			this.drawBorderStyle(this.getField().getBorderStyle());

			if (this.getField().getBorderStyle().getType() == 'U')
			{
				write_s_();
			}

			if ( ( this.getField().getBorderStyle().getType() != 'U' ) || FormFieldAppearance.flowFlag )
			{
				float borderWidth = ( this.field.getBorderStyle() != null ) ? this.field.getBorderStyle().getBorderWidth() : (float) 1;
				float halfBorder = ( borderWidth / 2);
			
				// The rectangle is inset by half the border width so the stroke stays inside the
				// field: a width of 2 gives a rectangle at (1, 1) sized width-2 by height-2.
				this.write_re( halfBorder, borderWidth-halfBorder, this.width-borderWidth, this.height-borderWidth);

				write_s_();
			}
		}
		
		// Text is drawn only when the field has a default value, even if setText() stored some
		// text.
		if ( this.field.getDefault() != null )
		{
			writeAppearance();			
		}
		
	}
	
	public String setText( String text ) 
	{
		this.text = text;						
		return this.text;
	}

}
