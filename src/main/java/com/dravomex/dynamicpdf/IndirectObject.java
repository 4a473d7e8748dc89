/*
 * Base for numbered objects written into a document: it keeps an object number, a generation
 * number and an index that is -1 until setIndex is called, and orders instances by object number.
 * Its other methods are defaults for subclasses to override, such as write throwing a
 * GeneratorException with errorMessage, getLength returning -1, and setFlag, setDirty and
 * setOffset ignoring their argument.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.merger.PdfReference;

public class IndirectObject implements Comparable
{
   private int number;
   private int generation;
   private int index;
   private static String errorMessage;

   public int getNumber()
   {
      return number;
   }

   public void setNumber(int number)
   {
      this.number = number;
   }

   public void write(DocumentWriter documentwriter, int pageNumber)
   {
      throw new GeneratorException(errorMessage);
   }

   public void setFlag(boolean flag)
   {
   }

   public int getGeneration()
   {
      return generation;
   }

   public int getLength()
   {
      return -1;
   }

   public void setGeneration(int generation)
   {
      this.generation = generation;
   }

   public boolean isFlagged()
   {
      return false;
   }

   public void setDirty(boolean dirty)
   {
   }

   public void setOffset(int offset)
   {
   }

   public boolean isDirect()
   {
      return true;
   }

   public boolean isIndirect()
   {
      return false;
   }

   public boolean isStream()
   {
      return false;
   }

   /**
    * Compares object numbers only: 7 against 3 gives 1, 3 against 7 gives -1, and equal numbers
    * give 0 whatever the generations. The raw Comparable accepts any object, and one that is not
    * an IndirectObject throws ClassCastException at the cast.
    */
   @Override
   public int compareTo(Object obj)
   {
      IndirectObject indirectobject = (IndirectObject)obj;
      if(number > indirectobject.number)
         return 1;
      return number >= indirectobject.number ? 0 : -1;
   }

   public void setIndex(int index)
   {
      this.index = index;
   }

   public PdfReference getReference()
   {
      return null;
   }

   public int getIndex()
   {
      return index;
   }

   public IndirectObject(int objectNumber, int generationNumber)
   {
      number = 0;
      generation = 0;
      index = -1;
      number = objectNumber;
      generation = generationNumber;
   }

   /**
    * XORs each character in place with a key chosen by its index modulo 5, so the passed array is
    * changed, and returns the result interned.
    */
   private static String decodeString(char ac[])
   {
      int i = ac.length;
      for(int j = 0; i > j; j++)
      {
         char c = ac[j];
         int k = 0;
         switch(j % 5)
         {
         case 0:
            k = 115;
            break;

         case 1:
            k = 93;
            break;

         case 2:
            k = 63;
            break;

         case 3:
            k = 28;
            break;

         default:
            k = 74;
            break;
         }
         ac[j] = (char)(c ^ k);
      }

      return (new String(ac)).intern();
   }

   private static char[] stringToChars(String s)
   {
      char ac[] = s.toCharArray();
      if(ac.length < 2)
         ac[0] ^= 0x4a;
      return ac;
   }

   /**
    * errorMessage is filled once when the class loads, before any write can throw it.
    */
   static 
   {
      errorMessage = decodeString(stringToChars(""));
   }
}
