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

   float parseNumber(char[] ac, int i)
   {
      int flow = Enums.flowMode;
      int j;
      skipZeros:
      {
         if(flow == 0)
         {
            j = 0;
            if(ac[i] != '0')
               break skipZeros;
         }
         // skip leading zeros, stopping at the last character
         do
         {
            if(i < ac.length - 1)
               i++;
            j = 0;
         }
         while(ac[i] == '0' && i < ac.length - 1);
      }
      for(; isDigit(ac[i]); i++)
      {
         j = (j * 10 + ac[i]) - 48;
         if(i >= ac.length - 1)
            break;
      }
      if(ac[i] == '.')
      {
         if(i < ac.length - 1)
            i++;
         int k = 1;
         if(flow != 0)
            k = 1;
         else
            if(!isDigit(ac[i]))
            {
               position = i;
               return (float)j / k;
            }
         do
         {
            j = (j * 10 + ac[i]) - 48;
            k *= 10;
         }
         while(i < ac.length - 1 && isDigit(ac[++i]));
         position = i;
         return (float)j / k;
      }
      else
      {
         position = i;
         return j;
      }
   }

   boolean isCmyk()
   {
      int flow = Enums.flowMode;
      int i;
      int j;
      if(flow != 0)
      {
         i = 0;
         j = 0;
      }
      else
      {
         i = 0;
         j = 0;
         if(i > chars.length - 1)
            return true;
      }
      do
      {
         if((chars[i] == 'c' || chars[i] == 'C') && i == 0)
         {
            j++;
            if(flow == 0)
               continue;
         }
         if((chars[i] == 'm' || chars[i] == 'M') && j == 1)
         {
            j++;
            if(flow == 0)
               continue;
         }
         if((chars[i] == 'y' || chars[i] == 'Y') && j == 2)
         {
            j++;
            if(flow == 0)
               continue;
         }
         if(chars[i] != 'k' && chars[i] != 'K' || j != 3 || flow != 0)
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

   boolean isRgb()
   {
      int flow = Enums.flowMode;
      int i;
      int j;
      if(flow != 0)
      {
         i = 0;
         j = 0;
      }
      else
      {
         i = 0;
         j = 0;
         if(i > chars.length - 1)
            return true;
      }
      do
      {
         if((chars[i] == 'r' || chars[i] == 'R') && i == 0)
         {
            j++;
            if(flow == 0)
               continue;
         }
         if((chars[i] == 'g' || chars[i] == 'G') && j == 1)
         {
            j++;
            if(flow == 0)
               continue;
         }
         if(chars[i] != 'b' && chars[i] != 'B' || j != 2 || flow != 0)
            return false;
         break;
      }
      while(++i <= chars.length - 1);
      return true;
   }

   boolean isGray()
   {
      int flow = Enums.flowMode;
      int i;
      int j;
      if(flow != 0)
      {
         i = 0;
         j = 0;
      }
      else
      {
         i = 0;
         j = 0;
         if(i > chars.length - 1)
            return true;
      }
      do
      {
         if((chars[i] == 'g' || chars[i] == 'G') && i == 0)
         {
            j++;
            if(flow == 0)
               continue;
         }
         if((chars[i] == 'r' || chars[i] == 'R') && j == 1)
         {
            j++;
            if(flow == 0)
               continue;
         }
         if((chars[i] == 'a' || chars[i] == 'A') && j == 2)
         {
            j++;
            if(flow == 0)
               continue;
         }
         if(chars[i] != 'y' && chars[i] != 'Y' || j != 3 || flow != 0)
            return false;
         break;
      }
      while(++i <= chars.length - 1);
      return true;
   }

   Color parseCmyk()
   {
      int flow = Enums.flowMode;
      int j = 0;
      position = 0;
      float f;
      float f1;
      float f2;
      float f3;
      scan:
      {
         if(flow != 0)
         {
            f = 0.0F;
            f1 = 0.0F;
            f2 = 0.0F;
            f3 = 0.0F;
         }
         else
         {
            f = 0.0F;
            f1 = 0.0F;
            f2 = 0.0F;
            f3 = 0.0F;
            j = 0;
            if(position > chars.length - 1)
               break scan;
         }
         do
         {
            component:
            {
               if(isDigit(chars[position]) || chars[position] == '.')
               {
                  if(j == 0)
                  {
                     readCyan:
                     {
                        // a negative value is skipped and taken as zero
                        if(chars[position - 1] == '-')
                        {
                           parseNumber(chars, position);
                           if(flow == 0)
                           {
                              f = 0.0F;
                              break readCyan;
                           }
                        }
                        f = parseNumber(chars, position);
                        if(f > 1.0F)
                           f = 1.0F;
                     }
                     j++;
                     if(flow == 0)
                        break component;
                  }
                  if(j == 1)
                  {
                     readMagenta:
                     {
                        if(chars[position - 1] == '-')
                        {
                           parseNumber(chars, position);
                           if(flow == 0)
                           {
                              f1 = 0.0F;
                              break readMagenta;
                           }
                        }
                        f1 = parseNumber(chars, position);
                        if(f1 > 1.0F)
                           f1 = 1.0F;
                     }
                     j++;
                     if(flow == 0)
                        break component;
                  }
                  if(j == 2)
                  {
                     readYellow:
                     {
                        if(chars[position - 1] == '-')
                        {
                           parseNumber(chars, position);
                           if(flow == 0)
                           {
                              f2 = 0.0F;
                              break readYellow;
                           }
                        }
                        f2 = parseNumber(chars, position);
                        if(f2 > 1.0F)
                           f2 = 1.0F;
                     }
                     j++;
                     if(flow == 0)
                        break component;
                  }
                  if(j != 3)
                     return CmykColor.getBlack();
                  readKey:
                  {
                     if(chars[position - 1] == '-')
                     {
                        parseNumber(chars, position);
                        if(flow == 0)
                        {
                           f3 = 0.0F;
                           break readKey;
                        }
                     }
                     f3 = parseNumber(chars, position);
                     if(f3 > 1.0F)
                        f3 = 1.0F;
                  }
                  j++;
                  if(flow != 0)
                     return CmykColor.getBlack();
               }
            }
            position++;
         }
         while(position <= chars.length - 1);
      }
      return new CmykColor(f, f1, f2, f3);
   }

   Color parseRgb()
   {
      int flow = Enums.flowMode;
      int l = 0;
      position = 0;
      float f;
      float f1;
      float f2;
      scan:
      {
         if(flow != 0)
         {
            f = 0.0F;
            f1 = 0.0F;
            f2 = 0.0F;
         }
         else
         {
            f = 0.0F;
            f1 = 0.0F;
            f2 = 0.0F;
            l = 0;
            if(position > chars.length - 1)
               break scan;
         }
         do
         {
            component:
            {
               if(isDigit(chars[position]) || chars[position] == '.')
               {
                  if(l == 0)
                  {
                     readRed:
                     {
                        // a negative value is skipped and taken as zero
                        if(chars[position - 1] == '-')
                        {
                           parseNumber(chars, position);
                           if(flow == 0)
                           {
                              f = 0.0F;
                              break readRed;
                           }
                        }
                        f = parseNumber(chars, position);
                        if(f > 1.0F)
                           f = 1.0F;
                     }
                     l++;
                     if(flow == 0)
                        break component;
                  }
                  if(l == 1)
                  {
                     readGreen:
                     {
                        if(chars[position - 1] == '-')
                        {
                           parseNumber(chars, position);
                           if(flow == 0)
                           {
                              f1 = 0.0F;
                              break readGreen;
                           }
                        }
                        f1 = parseNumber(chars, position);
                        if(f1 > 1.0F)
                           f1 = 1.0F;
                     }
                     l++;
                     if(flow == 0)
                        break component;
                  }
                  if(l != 2)
                     return RgbColor.getBlack();
                  readBlue:
                  {
                     if(chars[position - 1] == '-')
                     {
                        parseNumber(chars, position);
                        if(flow == 0)
                        {
                           f2 = 0.0F;
                           break readBlue;
                        }
                     }
                     f2 = parseNumber(chars, position);
                     if(f2 > 1.0F)
                        f2 = 1.0F;
                  }
                  l++;
                  if(flow != 0)
                     return RgbColor.getBlack();
               }
            }
            position++;
         }
         while(position <= chars.length - 1);
      }
      return new RgbColor(f, f1, f2);
   }

   Color parseGray()
   {
      int flow = Enums.flowMode;
      int i = 0;
      position = 0;
      float f;
      scan:
      {
         if(flow != 0)
         {
            f = 0.0F;
         } else
         {
            f = 0.0F;
            i = 0;
            if(position > chars.length - 1)
               break scan;
         }
         do
         {
            if(isDigit(chars[position]) || chars[position] == '.')
            {
               if(i != 0)
                  return Grayscale.getBlack();
               if(chars[position - 1] == '-' && flow == 0)
               {
                  f = 0.0F;
               } else
               {
                  f = parseNumber(chars, position);
                  if(f > 1.0F)
                     f = 1.0F;
                  i++;
                  if(flow != 0)
                     return Grayscale.getBlack();
               }
            }
            position++;
         } while(position <= chars.length - 1);
      }
      return new Grayscale(f);
   }
}
