/*
 * Builds the PDF appearance stream for a list box form field: drawContents paints the background
 * and border, then calls drawOptions to draw as many item names as fit, grey bars behind the
 * selected items, and finally the border again on top. drawOptions first settles on a font through
 * resolveFonts or the form's substitute font. If no font size is set, fitFontSize picks one from
 * the longest item found by longestItem. Output goes through the inherited write_* operators into
 * the buffer handed to the constructor, so calls must keep the q/Q, BT/ET and BMC/EMC pairs
 * balanced.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.DeviceColor;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.forms.ListBoxField;
import com.dravomex.dynamicpdf.merger.forms.FontNotFoundException;
import com.dravomex.dynamicpdf.pageelements.forms.BorderStyle;
import com.dravomex.dynamicpdf.pageelements.forms.OpenTypeFontResource;
import com.dravomex.dynamicpdf.text.LineBreaker;
import com.dravomex.dynamicpdf.text.OpenTypeFont;

public class ListBoxFieldAppearance
  extends FormFieldAppearance
{
  /**
   * Two message strings are built when the class loads; index 1 is thrown when no font can be
   * found and index 0 when too many items are selected.
   */
  private static String[] messages = { decodeString(toKeyChars("")), decodeString(
    toKeyChars("")) };
  /**
   * The same field that is passed to the superclass, kept here with its list box type so item
   * names, flags and value can be read.
   */
  private ListBoxField listBox;
  
  public ListBoxFieldAppearance(ListBoxField listBox, float width, float height, DocumentWriter documentWriter, PagedStreamBuffer buffer)
  {
    super(listBox, width, height, documentWriter, buffer);
    this.listBox = listBox;
  }
  
  /**
   * Emits marked content holding a clip rectangle, the selection highlights and the visible item
   * names; nothing is drawn when not even one line fits.
   */
  private void drawOptions()
  {
    boolean loopFlag = FormFieldAppearance.loopFlag;
    
    Font font = this.listBox.getFont();
    float fontSize = this.listBox.getFontSize();
    DeviceColor textColor = getField().getTextColor();
    
    float boxWidth = this.width;
    float boxHeight = this.height;
    float inset;
    // The inset is twice the border width, or 2 when there is no border style. A 1-point border
    // therefore keeps the text 2 points in from the edges.
    if (this.listBox.getBorderStyle() != null) {
      inset = this.listBox.getBorderStyle().getBorderWidth() * 2;
    } else {
      inset = 2.0F;
    }
    String[] itemNames = this.listBox.getItemNames();
    String longest = longestItem(itemNames);
    // A field font goes through resolveFonts; when loopFlag is false, a non-null font skips the
    // substitute branch below.
    label1:
    {
      if (font != null)
      {
        setFonts(resolveFonts(font));
        if (!loopFlag) {
          break label1;
        }
      }
      // With no field font, the form's substitute font is used, but only if the field allows it
      // and the form has one; otherwise FontNotFoundException is thrown.
      if ((!super.getField().getUseSubstituteFont())
          || ((super.getField().getUseSubstituteFont()) && (super.getDocument().getForm().getSubstituteFont() == null))) {
        throw new FontNotFoundException(messages[1]);
      }
      font = super.getDocument().getForm().getSubstituteFont();
      super.setFont(font);
    }
    // The second slot (the original OpenType font) wins over the first, so text metrics come from
    // the font the field named.
    if (super.getFonts() != null)
    {
      if (super.getFonts()[1] != null) {
        font = super.getFonts()[1];
      } else if (super.getFonts()[0] != null) {
        font = super.getFonts()[0];
      } else {
        font = this.listBox.getFont();
      }
    }
    // A size of zero or less means the size is chosen automatically, fitted to the longest item
    // across the width left between both insets.
    if (fontSize <= 0.0F) {
      fontSize = fitFontSize(longest.toCharArray(), font, boxWidth - inset * 2.0F);
    }
    // The font's metrics are in thousandths of the size. With ascent 800, descent -200 and size
    // 10, a line is (800+200)*10/1000 = 10 points high.
    float lineHeight = (font.getAscent() - font.getDescent()) * fontSize / 1000.0F;
    float clipHeight = boxHeight - inset;
    // Number of lines that fit in the box
    int lineCount = Math.round(clipHeight / lineHeight);
    // Example: box height 50 and inset 2 give clipHeight 48, and 48/10 rounds to 5 lines; a result
    // of 0 skips all drawing.
    if (lineCount > 0)
    {
      setClipping(true);
      setFont(font);
      write_BMC();
      write_q_();
      float halfInset = inset / 2.0F;
      // The x and y offsets both equal half the inset, and the clip height is the box height less
      // the full inset, so the clip is centred vertically.
      write_re(halfInset, inset - halfInset, boxWidth - inset, clipHeight);
      write_W();
      write_n();
      float topLineY = boxHeight - lineHeight;
      
      // The number of lines actually drawn is the smaller of the item count and the line count.
      int shownCount = itemNames.length;
      if (shownCount > lineCount) {
        shownCount = lineCount;
      }
      // Index of the first item shown
      int itemIndex;
      if (this.listBox.getValue() != null)
      {
        String[] selectedNames = this.listBox.getValue().split("");
        // More than one selected name is only allowed when the field's flags value is exactly
        // 2097152; otherwise a GeneratorException is thrown.
        if ((selectedNames.length > 1) && (this.listBox.getFlags().getValue() != 2097152)) {
          throw new GeneratorException(messages[0]);
        }
        label2:
        {
          int m;
          if (loopFlag)
          {
            m = 0;
            itemIndex = 0;
          }
          else
          {
            m = 0;
            itemIndex = 0;
            if (m >= selectedNames.length) {
              break label2;
            }
          }
          do
          {
            // Names not found in the list (index -1) are skipped and draw no highlight.
            int selected = this.listBox.indexOfItem(selectedNames[m]);
            if (selected != -1)
            {
              // Only the first selected name can move the starting item, and only when it lies at
              // or below the last visible line. Later names are just shifted by the start that was
              // already chosen.
              if (m <= 0)
              {
                int position = selected + 1;
                if (position >= lineCount)
                {
                  // Scroll so that the first selected item is visible
                  label3:
                  {
                    // Example with 10 items and 5 lines: selecting index 9 gives position 10, the
                    // item count, so drawing starts at 5 and the highlight sits on row 4.
                    // Selecting index 6 starts at min(6, 5) = 5, which leaves it on row 1.
                    if (itemNames.length == position)
                    {
                      itemIndex = itemNames.length - lineCount;
                      if (!loopFlag) {
                        break label3;
                      }
                    }
                    if (position == lineCount)
                    {
                      itemIndex = Math.min(selected, itemNames.length - lineCount);
                      if (loopFlag) {
                        itemIndex = itemNames.length - selected;
                      }
                    }
                    else
                    {
                      itemIndex = Math.min(selected, itemNames.length - lineCount);
                    }
                  }
                  selected -= itemIndex;
                  if (loopFlag) {
                    selected -= itemIndex;
                  }
                }
                else
                {
                  selected -= itemIndex;
                }
              }
              else
              {
                selected -= itemIndex;
              }
              // Highlight the selected item
              if (selected <= lineCount)
              {
                // Rows are counted down from the top line, one line height per row, and also
                // shifted by the inherited top offset.
                float highlightY = topLineY - getTopOffset() - selected * lineHeight;
                write_rg_(new RgbColor(0.698044F, 0.705887F, 0.749023F));
                // For border types 66 and 73 the bar is pulled in by a full inset on each side and
                // moved down by half an inset; every other border keeps only half an inset on each
                // side.
                if ((this.listBox.getBorderStyle() != null)
                    && ((this.listBox.getBorderStyle().getType() == 66) || (this.listBox.getBorderStyle().getType() == 73)))
                {
                  write_re(inset, highlightY - inset / 2.0F, boxWidth - inset * 2.0F, lineHeight);
                  if (loopFlag) {
                    write_re(inset / 2.0F, highlightY, boxWidth - inset, lineHeight);
                  }
                }
                else
                {
                  write_re(inset / 2.0F, highlightY, boxWidth - inset, lineHeight);
                }
                write_f();
              }
            }
            m++;
          } while (m < selectedNames.length);
        }
      }
      else
      {
        itemIndex = 0;
      }
      // Taking away the scaled descent sets the first baseline within the top line, so descenders
      // stay inside it.
      float textY = topLineY - font.getDescent() * fontSize / 1000.0F - getTopOffset();
      // For border types 66 and 73 the text moves down half an inset and the left margin is
      // doubled, so it clears the deeper border.
      if ((this.listBox.getBorderStyle() != null)
          && ((this.listBox.getBorderStyle().getType() == 66) || (this.listBox.getBorderStyle().getType() == 73)))
      {
        textY -= inset / 2.0F;
        inset += inset;
      }
      // Font and fill colour are set only in this first text object. They belong to the PDF
      // graphics state, so they still apply in the text objects that follow.
      write_BT();
      write_Tf(font, fontSize);
      textColor.drawFill(this);
      write_Td_(inset, textY);
      write_Tj_(itemNames[itemIndex].toCharArray(), false);
      write_ET();
      // Each further item gets its own text object, and Td places it absolutely one line lower.
      // Drawing stops at shownCount lines or at the last item, whichever comes first.
      label4:
      {
        int m;
        if (loopFlag)
        {
          m = 1;
        }
        else
        {
          m = 1;
          if ((m >= shownCount) || (itemIndex >= itemNames.length - 1)) {
            break label4;
          }
        }
        do
        {
          textY -= lineHeight;
          write_BT();
          write_Td_(inset, textY);
          itemIndex++;
          write_Tj_(itemNames[itemIndex].toCharArray(), false);
          write_ET();
          m++;
        } while ((m < shownCount) && (itemIndex < itemNames.length - 1));
      }
      // Restores the graphics state saved before the clip, which also removes the clip, then
      // closes the marked content.
      write_Q();
      write_EMC();
    }
  }
  
  // Finds the size at which the text fits the width, kept between 4 and 12 points
  private float fitFontSize(char[] text, Font font, float maxWidth)
  {
    // The search starts at size 1 with a step of 5, and the result starts at the 4-point floor.
    boolean loopFlag = FormFieldAppearance.loopFlag;
    BorderStyle borderStyle = this.listBox.getBorderStyle();
    float size = 1.0F;
    float result = 4.0F;
    boolean searching = true;
    float step = 5.0F;
    label1:
    {
      label2:
      {
        // A border of type 66 or 73 takes four border widths off the available width, counting a
        // zero width as 1.
        if ((borderStyle != null) && ((this.listBox.getBorderStyle().getType() == 66) || (this.listBox.getBorderStyle().getType() == 73)))
        {
          maxWidth -= (this.listBox.getBorderStyle().getBorderWidth() == 0 ? 1.0F : this.listBox.getBorderStyle().getBorderWidth()) * 4.0F;
          if (loopFlag) {
            break label2;
          }
        }
        if ((!searching) || (!(size < 1600.0F))) {
          break label1;
        }
      }
      // The size climbs by the step until the text no longer fits, then backs off and halves the
      // step; it stops once the step is 0.01 or less, or the size reaches 1600. With a width of 5
      // points per point of size and 40 available, the size ends just under 8.
      do
      {
        if (!(font.getTextWidth(text, size) < maxWidth))
        {
          if (step <= 0.01F)
          {
            size -= step;
            searching = false;
            if (!loopFlag) {
              continue;
            }
          }
          size -= step;
          step /= 2.0F;
          if (!loopFlag) {
            continue;
          }
        }
        size += step;
      } while ((searching) && (size < 1600.0F));
    }
    // Sizes under 4 return the floor of 4, and larger ones are capped at 12.
    if (size < 4.0F)
    {
      if (!loopFlag) {
        return result;
      }
    }
    else
    {
      result = size;
    }
    if (result > 12.0F) {
      result = 12.0F;
    }
    return result;
  }
  
  /**
   * Returns the first item of the greatest length, so in a tie the earlier item wins; an empty
   * array gives "" when loopFlag is false.
   */
  private String longestItem(String[] items)
  {
    boolean loopFlag = FormFieldAppearance.loopFlag;
    int j = 0;
    String longest;
    int longestLength;
    if (loopFlag)
    {
      longest = "";
      longestLength = 0;
    }
    else
    {
      longest = "";
      longestLength = 0;
      if (j >= items.length) {
        return longest;
      }
    }
    do
    {
      if (longestLength < items[j].length())
      {
        longestLength = items[j].length();
        longest = items[j];
      }
    } while (++j < items.length);
    return longest;
  }
  
  /**
   * Returns two slots: slot 0 holds a font ready for output, and slot 1 holds the original font,
   * filled only for OpenType fonts.
   */
  private Font[] resolveFonts(Font font)
  {
    Font[] fonts = new Font[2];
    if ((font instanceof OpenTypeFont))
    {
      OpenTypeFont openTypeFont = (OpenTypeFont)font;
      // OpenType fonts whose OS/2 table marks them restricted get no output resource, so slot 0
      // stays null.
      if (!openTypeFont.getFontReader().getOs2Table().isRestricted())
      {
        Font resourceFont = new OpenTypeFontResource(openTypeFont, LineBreaker.getDefault());
        if (getDocument().getForm().getFontCache().find(resourceFont) == null)
        {
          getDocument().getForm().getFontCache().add(resourceFont);
          if (FormFieldAppearance.loopFlag) {
            resourceFont = getDocument().getForm().getFontCache().find(resourceFont);
          }
        }
        else
        {
          // Any copy already in the form's font cache is reused, so fields that share a font refer
          // to a single cached resource.
          resourceFont = getDocument().getForm().getFontCache().find(resourceFont);
        }
        getDocument().getForm().getFontCache().add(resourceFont);
        fonts[0] = resourceFont;
      }
      fonts[1] = font;
    }
    else
    {
      fonts[0] = font;
    }
    return fonts;
  }
  
  /**
   * XORs each character in place with a key that cycles every five positions, then interns the
   * result.
   */
  private static String decodeString(char[] paramArrayOfChar)
  {
    int i = paramArrayOfChar.length;
    for (int j = 0; i > j; j++)
    {
      char c = paramArrayOfChar[j];
      int k;
      switch (j % 5)
      {
      case 0: 
        k = 95;
        break;
      case 1: 
        k = 31;
        break;
      case 2: 
        k = 34;
        break;
      case 3: 
        k = 93;
        break;
      default: 
        k = 94;
        break;
      }
      paramArrayOfChar[j] = ((char)(c ^ k));
    }
    return new String(paramArrayOfChar).intern();
  }
  
  /**
   * Arrays of fewer than two characters have their single character XORed with 0x5E before
   * decodeString runs.
   */
  private static char[] toKeyChars(String paramString)
  {
    char[] arrayOfChar = paramString.toCharArray();
    if (arrayOfChar.length < 2) {
      arrayOfChar[0] = ((char)(arrayOfChar[0] ^ 0x5E));
    }
    return arrayOfChar;
  }
  
  /**
   * Drawing order matters: the background goes first, then the border path, then the items, and at
   * the end the border is stroked again so items and highlights cannot cover it.
   */
  public void drawContents()
  {
    if (getField().getBackgroundColor() != null)
    {
      getField().getBackgroundColor().drawFill(this);
      write_re(0.0F, 0.0F, this.width, this.height);
      write_f();
    }
    boolean underline = false;
    if (getField().getBorderColor() != null) {
      getField().getBorderColor().drawStroke(this);
    }
    float borderWidth;
    if (this.listBox.getBorderStyle() != null) {
      borderWidth = this.listBox.getBorderStyle().getBorderWidth();
    } else {
      borderWidth = 1.0F;
    }
    if (getField().getBorderStyle() != null)
    {
      drawBorderStyle(getField().getBorderStyle());
      float halfBorder;
      // For border type 85 the path from drawBorderStyle is stroked as it is and underline is set,
      // so no rectangle is added now or after the items.
      if (getField().getBorderStyle().getType() == 85)
      {
        write_s_();
        underline = true;
        if (FormFieldAppearance.loopFlag)
        {
          halfBorder = borderWidth / 2.0F;
          write_re(halfBorder, borderWidth - halfBorder, this.width - borderWidth, this.height - borderWidth);
          write_s_();
        }
      }
      else
      {
        // The stroke is centred on the path, so a rectangle inset by half the border width keeps
        // all of it in the box. A 2-point border gives a rectangle at (1,1) that is 2 smaller in
        // each dimension.
        halfBorder = borderWidth / 2.0F;
        write_re(halfBorder, borderWidth - halfBorder, this.width - borderWidth, this.height - borderWidth);
        write_s_();
      }
    }
    // drawOptions reads the first item unconditionally, so it is only called when the list has at
    // least one item.
    if (this.listBox.getItemCount() > 0) {
      drawOptions();
    }
    // Redraw the border over the items
    if ((getField().getBorderStyle() != null) && (!underline))
    {
      float halfBorder = borderWidth / 2.0F;
      write_re(halfBorder, borderWidth - halfBorder, this.width - borderWidth, this.height - borderWidth);
    }
    write_s_();
  }
}
