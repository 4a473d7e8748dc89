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
  private static String[] messages = { decodeString(toKeyChars("")), decodeString(
    toKeyChars("")) };
  private ListBoxField listBox;
  
  public ListBoxFieldAppearance(ListBoxField paramListBoxField, float paramFloat1, float paramFloat2, DocumentWriter paramDocumentWriter, PagedStreamBuffer paramPagedStreamBuffer)
  {
    super(paramListBoxField, paramFloat1, paramFloat2, paramDocumentWriter, paramPagedStreamBuffer);
    this.listBox = paramListBoxField;
  }
  
  private void drawOptions()
  {
    boolean bool = FormFieldAppearance.loopFlag;
    
    Font localFont1 = this.listBox.getFont();
    float f1 = this.listBox.getFontSize();
    DeviceColor localDeviceColor = getField().getTextColor();
    
    float f2 = this.width;
    float f3 = this.height;
    float f4;
    if (this.listBox.getBorderStyle() != null) {
      f4 = this.listBox.getBorderStyle().getBorderWidth() * 2;
    } else {
      f4 = 2.0F;
    }
    String[] arrayOfString = this.listBox.getItemNames();
    String str = longestItem(arrayOfString);
    label1:
    {
      if (localFont1 != null)
      {
        setFonts(resolveFonts(localFont1));
        if (!bool) {
          break label1;
        }
      }
      if ((!super.getField().getUseSubstituteFont())
          || ((super.getField().getUseSubstituteFont()) && (super.getDocument().getForm().getSubstituteFont() == null))) {
        throw new FontNotFoundException(messages[1]);
      }
      localFont1 = super.getDocument().getForm().getSubstituteFont();
      super.setFont(localFont1);
    }
    if (super.getFonts() != null)
    {
      if (super.getFonts()[1] != null) {
        localFont1 = super.getFonts()[1];
      } else if (super.getFonts()[0] != null) {
        localFont1 = super.getFonts()[0];
      } else {
        localFont1 = this.listBox.getFont();
      }
    }
    if (f1 <= 0.0F) {
      f1 = fitFontSize(str.toCharArray(), localFont1, f2 - f4 * 2.0F);
    }
    float f7 = (localFont1.getAscent() - localFont1.getDescent()) * f1 / 1000.0F;
    float f8 = f3 - f4;
    // Number of lines that fit in the box
    int i = Math.round(f8 / f7);
    if (i > 0)
    {
      setClipping(true);
      setFont(localFont1);
      write_BMC();
      write_q_();
      float f5 = f4 / 2.0F;
      write_re(f5, f4 - f5, f2 - f4, f8);
      write_W();
      write_n();
      float f9 = f3 - f7;
      
      int j = arrayOfString.length;
      if (j > i) {
        j = i;
      }
      // Index of the first item shown
      int k;
      if (this.listBox.getValue() != null)
      {
        String[] arrayOfString1 = this.listBox.getValue().split("");
        if ((arrayOfString1.length > 1) && (this.listBox.getFlags().getValue() != 2097152)) {
          throw new GeneratorException(messages[0]);
        }
        label2:
        {
          int m;
          if (bool)
          {
            m = 0;
            k = 0;
          }
          else
          {
            m = 0;
            k = 0;
            if (m >= arrayOfString1.length) {
              break label2;
            }
          }
          do
          {
            int i1 = this.listBox.indexOfItem(arrayOfString1[m]);
            if (i1 != -1)
            {
              if (m <= 0)
              {
                int i2 = i1 + 1;
                if (i2 >= i)
                {
                  // Scroll so that the first selected item is visible
                  label3:
                  {
                    if (arrayOfString.length == i2)
                    {
                      k = arrayOfString.length - i2;
                      if (!bool) {
                        break label3;
                      }
                    }
                    if (i2 == i)
                    {
                      k = arrayOfString.length - i1 - 1;
                      if (bool) {
                        k = arrayOfString.length - i1;
                      }
                    }
                    else
                    {
                      k = arrayOfString.length - i1;
                    }
                  }
                  i1 -= k;
                  if (bool) {
                    i1 -= k;
                  }
                }
                else
                {
                  i1 -= k;
                }
              }
              else
              {
                i1 -= k;
              }
              // Highlight the selected item
              if (i1 <= i)
              {
                float f10 = getTopOffset() + i1 * f7;
                write_rg_(new RgbColor(0.698044F, 0.705887F, 0.749023F));
                if ((this.listBox.getBorderStyle() != null)
                    && ((this.listBox.getBorderStyle().getType() == 66) || (this.listBox.getBorderStyle().getType() == 73)))
                {
                  write_re(f4, f4 / 2.0F + f10, f2 - f4 * 2.0F, f7);
                  if (bool) {
                    write_re(f4 / 2.0F, f10, f2 - f4, f7);
                  }
                }
                else
                {
                  write_re(f4 / 2.0F, f10, f2 - f4, f7);
                }
                write_f();
              }
            }
            m++;
          } while (m < arrayOfString1.length);
        }
      }
      else
      {
        k = 0;
      }
      float f11 = f9 - localFont1.getDescent() * f1 / 1000.0F - getTopOffset();
      if ((this.listBox.getBorderStyle() != null)
          && ((this.listBox.getBorderStyle().getType() == 66) || (this.listBox.getBorderStyle().getType() == 73)))
      {
        f11 -= f4 / 2.0F;
        f4 += f4;
      }
      write_BT();
      write_Tf(localFont1, f1);
      localDeviceColor.drawFill(this);
      write_Td_(f4, f11);
      write_Tj_(arrayOfString[k].toCharArray(), false);
      write_ET();
      label4:
      {
        int m;
        if (bool)
        {
          m = 1;
        }
        else
        {
          m = 1;
          if ((m >= j) || (k >= arrayOfString.length - 1)) {
            break label4;
          }
        }
        do
        {
          f11 -= f7;
          write_BT();
          write_Td_(f4, f11);
          k++;
          write_Tj_(arrayOfString[k].toCharArray(), false);
          write_ET();
          m++;
        } while ((m < j) && (k < arrayOfString.length - 1));
      }
      write_Q();
      write_EMC();
    }
  }
  
  // Finds the size at which the text fits the width, kept between 4 and 12 points
  private float fitFontSize(char[] paramArrayOfChar, Font paramFont, float paramFloat)
  {
    boolean bool1 = FormFieldAppearance.loopFlag;
    BorderStyle localBorderStyle = this.listBox.getBorderStyle();
    float f1 = 1.0F;
    float f2 = 4.0F;
    boolean bool3 = true;
    float f3 = 5.0F;
    label1:
    {
      label2:
      {
        if ((localBorderStyle != null) && ((this.listBox.getBorderStyle().getType() == 66) || (this.listBox.getBorderStyle().getType() == 73)))
        {
          paramFloat -= (this.listBox.getBorderStyle().getBorderWidth() == 0 ? 1.0F : this.listBox.getBorderStyle().getBorderWidth()) * 4.0F;
          if (bool1) {
            break label2;
          }
        }
        if ((!bool3) || (!(f1 < 1600.0F))) {
          break label1;
        }
      }
      do
      {
        if (!(paramFont.getTextWidth(paramArrayOfChar, f1) < paramFloat))
        {
          if (f3 <= 0.01F)
          {
            f1 -= f3;
            bool3 = false;
            if (!bool1) {
              continue;
            }
          }
          f1 -= f3;
          f3 /= 2.0F;
          if (!bool1) {
            continue;
          }
        }
        f1 += f3;
      } while ((bool3) && (f1 < 1600.0F));
    }
    if (f1 < 4.0F)
    {
      if (!bool1) {
        return f2;
      }
    }
    else
    {
      f2 = f1;
    }
    if (f2 > 12.0F) {
      f2 = 12.0F;
    }
    return f2;
  }
  
  private String longestItem(String[] paramArrayOfString)
  {
    boolean bool1 = FormFieldAppearance.loopFlag;
    int j = 0;
    String str;
    int i;
    if (bool1)
    {
      str = "";
      i = 0;
    }
    else
    {
      str = "";
      i = 0;
      if (j >= paramArrayOfString.length) {
        return str;
      }
    }
    do
    {
      if (i < paramArrayOfString[j].length())
      {
        i = paramArrayOfString[j].length();
        str = paramArrayOfString[j];
      }
    } while (++j < paramArrayOfString.length);
    return str;
  }
  
  private Font[] resolveFonts(Font paramFont)
  {
    Font[] arrayOfFont = new Font[2];
    if ((paramFont instanceof OpenTypeFont))
    {
      OpenTypeFont localOpenTypeFont = (OpenTypeFont)paramFont;
      if (!localOpenTypeFont.getFontReader().getOs2Table().isRestricted())
      {
        Font localFont = new OpenTypeFontResource(localOpenTypeFont, LineBreaker.getDefault());
        if (getDocument().getForm().getFontCache().find(localFont) == null)
        {
          getDocument().getForm().getFontCache().add(localFont);
          if (FormFieldAppearance.loopFlag) {
            localFont = getDocument().getForm().getFontCache().find(localFont);
          }
        }
        else
        {
          localFont = getDocument().getForm().getFontCache().find(localFont);
        }
        getDocument().getForm().getFontCache().add(localFont);
        arrayOfFont[0] = localFont;
      }
      arrayOfFont[1] = paramFont;
    }
    else
    {
      arrayOfFont[0] = paramFont;
    }
    return arrayOfFont;
  }
  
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
  
  private static char[] toKeyChars(String paramString)
  {
    char[] arrayOfChar = paramString.toCharArray();
    if (arrayOfChar.length < 2) {
      arrayOfChar[0] = ((char)(arrayOfChar[0] ^ 0x5E));
    }
    return arrayOfChar;
  }
  
  public void drawContents()
  {
    if (getField().getBackgroundColor() != null)
    {
      getField().getBackgroundColor().drawFill(this);
      write_re(0.0F, 0.0F, this.width, this.height);
      write_f();
    }
    boolean bool1 = false;
    if (getField().getBorderColor() != null) {
      getField().getBorderColor().drawStroke(this);
    }
    float f2;
    if (this.listBox.getBorderStyle() != null) {
      f2 = this.listBox.getBorderStyle().getBorderWidth();
    } else {
      f2 = 1.0F;
    }
    if (getField().getBorderStyle() != null)
    {
      drawBorderStyle(getField().getBorderStyle());
      float f1;
      if (getField().getBorderStyle().getType() == 85)
      {
        write_s_();
        bool1 = true;
        if (FormFieldAppearance.loopFlag)
        {
          f1 = f2 / 2.0F;
          write_re(f1, f2 - f1, this.width - f2, this.height - f2);
          write_s_();
        }
      }
      else
      {
        f1 = f2 / 2.0F;
        write_re(f1, f2 - f1, this.width - f2, this.height - f2);
        write_s_();
      }
    }
    if (this.listBox.getItemCount() > 0) {
      drawOptions();
    }
    // Redraw the border over the items
    if ((getField().getBorderStyle() != null) && (!bool1))
    {
      float f1 = f2 / 2.0F;
      write_re(f1, f2 - f1, this.width - f2, this.height - f2);
    }
    write_s_();
  }
}
