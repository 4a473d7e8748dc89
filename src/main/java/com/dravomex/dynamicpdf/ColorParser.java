/*
 * Turns a color specification held in a char array into a CmykColor, RgbColor or Grayscale.
 * isCmyk, isRgb and isGray test the leading keyword letters in either case, and the matching parse
 * method then walks the array, treating each run that starts with a digit or a dot as the next
 * component. parseNumber reads one such run and leaves the shared position field on the first
 * character after it, or on the last character of the array when the run reaches the end, so the
 * caller's position++ resumes past it. Components above 1 are clamped to 1, and each parse method
 * resets position to zero before scanning.
 */
package com.dravomex.dynamicpdf;

class ColorParser
{
   private char[] chars;
   private int position;

   ColorParser(char[] chars)
   {
      this.chars = chars;
      position = 0;
   }

   /**
    * Reads an unsigned decimal starting at index i, normally a digit or a dot, and returns it as a
    * float. Digits before and after the dot build one int that is divided by ten per fraction
    * digit, so the digits together must fit in an int. Example "0.25": the leading zero is
    * skipped, the dot moves i to the 2, the fraction loop builds 2 then 25 with divisor 100,
    * giving 0.25 and leaving position on the 5.
    */
   float parseNumber(char[] chars, int i)
   {
      int flowMode = Enums.flowMode;
      int value;
      skipZeros:
      {
         // With Enums.flowMode zero, a first character other than '0' bypasses the zero-skipping
         // loop; value starts at zero either way.
         if(flowMode == 0)
         {
            value = 0;
            if(chars[i] != '0')
               break skipZeros;
         }
         // skip leading zeros, stopping at the last character
         do
         {
            if(i < chars.length - 1)
               i++;
            value = 0;
         }
         while(chars[i] == '0' && i < chars.length - 1);
      }
      for(; isDigit(chars[i]); i++)
      {
         // Subtracting 48, the code of '0', turns the character into its digit, so value 2
         // followed by '5' becomes 25.
         value = (value * 10 + chars[i]) - 48;
         // Stopping on the last character instead of stepping past it keeps the chars[i] test
         // below in range.
         if(i >= chars.length - 1)
            break;
      }
      if(chars[i] == '.')
      {
         // If the dot is the last character, i stays on it and the non-digit check returns the
         // integer part unchanged.
         if(i < chars.length - 1)
            i++;
         int divisor = 1;
         if(flowMode != 0)
            divisor = 1;
         else
            if(!isDigit(chars[i]))
            {
               position = i;
               return (float)value / divisor;
            }
         // Each fraction digit extends value and multiplies divisor by ten, so "1.5" ends as 15 /
         // 10.
         do
         {
            value = (value * 10 + chars[i]) - 48;
            divisor *= 10;
         }
         while(i < chars.length - 1 && isDigit(chars[++i]));
         position = i;
         return (float)value / divisor;
      }
      else
      {
         position = i;
         return value;
      }
   }

   /**
    * With Enums.flowMode zero, returns true when the array starts with c, m, y, k in that order in
    * either case, ignoring anything after the k. It also returns true for an empty array or one
    * that is only a leading part of that keyword, such as "cm", because the loop ends before any
    * letter fails.
    */
   boolean isCmyk()
   {
      int flowMode = Enums.flowMode;
      int i;
      int matched;
      if(flowMode != 0)
      {
         i = 0;
         matched = 0;
      }
      else
      {
         i = 0;
         matched = 0;
         if(i > chars.length - 1)
            return true;
      }
      do
      {
         // Each letter counts only in its place: c at index 0, then m, y and k each need the count
         // so far, so "cmky" returns false at its k.
         if((chars[i] == 'c' || chars[i] == 'C') && i == 0)
         {
            matched++;
            if(flowMode == 0)
               continue;
         }
         if((chars[i] == 'm' || chars[i] == 'M') && matched == 1)
         {
            matched++;
            if(flowMode == 0)
               continue;
         }
         if((chars[i] == 'y' || chars[i] == 'Y') && matched == 2)
         {
            matched++;
            if(flowMode == 0)
               continue;
         }
         if(chars[i] != 'k' && chars[i] != 'K' || matched != 3 || flowMode != 0)
            return false;
         break;
      }
      while(++i <= chars.length - 1);
      return true;
   }

   boolean isDigit(char c)
   {
      return c >= '0' && c <= '9';
   }

   /**
    * Same test as isCmyk for the letters r, g, b: true for an array starting with them in order,
    * for an empty array or for a leading part such as "rg", false once a letter is out of place.
    */
   boolean isRgb()
   {
      int flowMode = Enums.flowMode;
      int i;
      int matched;
      if(flowMode != 0)
      {
         i = 0;
         matched = 0;
      }
      else
      {
         i = 0;
         matched = 0;
         if(i > chars.length - 1)
            return true;
      }
      do
      {
         if((chars[i] == 'r' || chars[i] == 'R') && i == 0)
         {
            matched++;
            if(flowMode == 0)
               continue;
         }
         if((chars[i] == 'g' || chars[i] == 'G') && matched == 1)
         {
            matched++;
            if(flowMode == 0)
               continue;
         }
         if(chars[i] != 'b' && chars[i] != 'B' || matched != 2 || flowMode != 0)
            return false;
         break;
      }
      while(++i <= chars.length - 1);
      return true;
   }

   /**
    * Same test as isCmyk for the letters g, r, a, y; "grey" returns false because its e is not an
    * a at index 2.
    */
   boolean isGray()
   {
      int flowMode = Enums.flowMode;
      int i;
      int matched;
      if(flowMode != 0)
      {
         i = 0;
         matched = 0;
      }
      else
      {
         i = 0;
         matched = 0;
         if(i > chars.length - 1)
            return true;
      }
      do
      {
         if((chars[i] == 'g' || chars[i] == 'G') && i == 0)
         {
            matched++;
            if(flowMode == 0)
               continue;
         }
         if((chars[i] == 'r' || chars[i] == 'R') && matched == 1)
         {
            matched++;
            if(flowMode == 0)
               continue;
         }
         if((chars[i] == 'a' || chars[i] == 'A') && matched == 2)
         {
            matched++;
            if(flowMode == 0)
               continue;
         }
         if(chars[i] != 'y' && chars[i] != 'Y' || matched != 3 || flowMode != 0)
            return false;
         break;
      }
      while(++i <= chars.length - 1);
      return true;
   }

   /**
    * Assigns the first four numbers found to cyan, magenta, yellow and black in that order;
    * components with no number stay zero, and a fifth number returns CmykColor.getBlack(). Example
    * with Enums.flowMode zero: "cmyk 0.5 0 1.2 -0.3" gives cyan 0.5, magenta 0, yellow clamped to
    * 1 and black 0 because of the minus sign. An empty array gives all four components zero.
    */
   Color parseCmyk()
   {
      int flowMode = Enums.flowMode;
      int componentsRead = 0;
      position = 0;
      float cyan;
      float magenta;
      float yellow;
      float black;
      scan:
      {
         if(flowMode != 0)
         {
            cyan = 0.0F;
            magenta = 0.0F;
            yellow = 0.0F;
            black = 0.0F;
         }
         else
         {
            cyan = 0.0F;
            magenta = 0.0F;
            yellow = 0.0F;
            black = 0.0F;
            componentsRead = 0;
            if(position > chars.length - 1)
               break scan;
         }
         do
         {
            component:
            {
               if(isDigit(chars[position]) || chars[position] == '.')
               {
                  if(componentsRead == 0)
                  {
                     readCyan:
                     {
                        // a negative value is skipped and taken as zero
                        if(chars[position - 1] == '-')
                        {
                           // The number is still read so that position moves past its digits; its
                           // value is dropped.
                           parseNumber(chars, position);
                           if(flowMode == 0)
                           {
                              cyan = 0.0F;
                              break readCyan;
                           }
                        }
                        cyan = parseNumber(chars, position);
                        if(cyan > 1.0F)
                           cyan = 1.0F;
                     }
                     // The count selects the slot for the next number, and leaving the component
                     // block skips the later slots, so one number fills exactly one component.
                     componentsRead++;
                     if(flowMode == 0)
                        break component;
                  }
                  if(componentsRead == 1)
                  {
                     readMagenta:
                     {
                        if(chars[position - 1] == '-')
                        {
                           parseNumber(chars, position);
                           if(flowMode == 0)
                           {
                              magenta = 0.0F;
                              break readMagenta;
                           }
                        }
                        magenta = parseNumber(chars, position);
                        if(magenta > 1.0F)
                           magenta = 1.0F;
                     }
                     componentsRead++;
                     if(flowMode == 0)
                        break component;
                  }
                  if(componentsRead == 2)
                  {
                     readYellow:
                     {
                        if(chars[position - 1] == '-')
                        {
                           parseNumber(chars, position);
                           if(flowMode == 0)
                           {
                              yellow = 0.0F;
                              break readYellow;
                           }
                        }
                        yellow = parseNumber(chars, position);
                        if(yellow > 1.0F)
                           yellow = 1.0F;
                     }
                     componentsRead++;
                     if(flowMode == 0)
                        break component;
                  }
                  // A count other than 3 here means all four components are already filled, so an
                  // extra number gives black.
                  if(componentsRead != 3)
                     return CmykColor.getBlack();
                  readKey:
                  {
                     if(chars[position - 1] == '-')
                     {
                        parseNumber(chars, position);
                        if(flowMode == 0)
                        {
                           black = 0.0F;
                           break readKey;
                        }
                     }
                     black = parseNumber(chars, position);
                     if(black > 1.0F)
                        black = 1.0F;
                  }
                  componentsRead++;
                  if(flowMode != 0)
                     return CmykColor.getBlack();
               }
            }
            position++;
         }
         while(position <= chars.length - 1);
      }
      return new CmykColor(cyan, magenta, yellow, black);
   }

   /**
    * Works like parseCmyk with three components: the first three numbers become red, green and
    * blue, each clamped to 1, a minus sign right before a number makes it zero, and a fourth
    * number returns RgbColor.getBlack(). For "rgb 1 0.5 2" the result is red 1, green 0.5 and blue
    * 1.
    */
   Color parseRgb()
   {
      int flowMode = Enums.flowMode;
      int componentsRead = 0;
      position = 0;
      float red;
      float green;
      float blue;
      scan:
      {
         if(flowMode != 0)
         {
            red = 0.0F;
            green = 0.0F;
            blue = 0.0F;
         }
         else
         {
            red = 0.0F;
            green = 0.0F;
            blue = 0.0F;
            componentsRead = 0;
            if(position > chars.length - 1)
               break scan;
         }
         do
         {
            component:
            {
               if(isDigit(chars[position]) || chars[position] == '.')
               {
                  if(componentsRead == 0)
                  {
                     readRed:
                     {
                        // a negative value is skipped and taken as zero
                        if(chars[position - 1] == '-')
                        {
                           parseNumber(chars, position);
                           if(flowMode == 0)
                           {
                              red = 0.0F;
                              break readRed;
                           }
                        }
                        red = parseNumber(chars, position);
                        if(red > 1.0F)
                           red = 1.0F;
                     }
                     componentsRead++;
                     if(flowMode == 0)
                        break component;
                  }
                  if(componentsRead == 1)
                  {
                     readGreen:
                     {
                        if(chars[position - 1] == '-')
                        {
                           parseNumber(chars, position);
                           if(flowMode == 0)
                           {
                              green = 0.0F;
                              break readGreen;
                           }
                        }
                        green = parseNumber(chars, position);
                        if(green > 1.0F)
                           green = 1.0F;
                     }
                     componentsRead++;
                     if(flowMode == 0)
                        break component;
                  }
                  if(componentsRead != 2)
                     return RgbColor.getBlack();
                  readBlue:
                  {
                     if(chars[position - 1] == '-')
                     {
                        parseNumber(chars, position);
                        if(flowMode == 0)
                        {
                           blue = 0.0F;
                           break readBlue;
                        }
                     }
                     blue = parseNumber(chars, position);
                     if(blue > 1.0F)
                        blue = 1.0F;
                  }
                  componentsRead++;
                  if(flowMode != 0)
                     return RgbColor.getBlack();
               }
            }
            position++;
         }
         while(position <= chars.length - 1);
      }
      return new RgbColor(red, green, blue);
   }

   /**
    * Reads one number as the gray level, clamped to at most 1; a second number returns
    * Grayscale.getBlack(), and an array with no digits gives gray 0. For "gray 0.4 0.2" the result
    * is black, for "gray 0.4" it is Grayscale(0.4).
    */
   Color parseGray()
   {
      int flowMode = Enums.flowMode;
      int componentsRead = 0;
      position = 0;
      float gray;
      scan:
      {
         if(flowMode != 0)
         {
            gray = 0.0F;
         } else
         {
            gray = 0.0F;
            componentsRead = 0;
            if(position > chars.length - 1)
               break scan;
         }
         do
         {
            if(isDigit(chars[position]) || chars[position] == '.')
            {
               if(componentsRead != 0)
                  return Grayscale.getBlack();
               if(chars[position - 1] == '-' && flowMode == 0)
               {
                  gray = 0.0F;
               } else
               {
                  gray = parseNumber(chars, position);
                  if(gray > 1.0F)
                     gray = 1.0F;
                  componentsRead++;
                  if(flowMode != 0)
                     return Grayscale.getBlack();
               }
            }
            position++;
         } while(position <= chars.length - 1);
      }
      return new Grayscale(gray);
   }
}
