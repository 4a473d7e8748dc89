/*
 * An indirect object carrying an int value tied to a page index held in offset. Written for that
 * same page it is just the number; for any other page it becomes a dictionary of name entries, a
 * reference to that page's object from getPageObject(offset), and the value. getLength returns the
 * page index and isFlagged is always true.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.merger.PdfObject;
import com.dravomex.dynamicpdf.merger.PdfReference;

public class NumberObject extends IndirectObject
{
   private int value;
   private int offset;
   private boolean flagged;
   private PdfObject object;
   private PdfReference reference;
   private static byte firstKey[] = new byte[0];
   private static byte firstValue[] = new byte[0];
   private static byte pageKey[] = {
      80, 103
   };
   private static byte valueKey[] = new byte[0];

   public NumberObject(int number, int page, int objectNumber, int generationNumber)
   {
      super(objectNumber, generationNumber);
      value = 0;
      offset = -1;
      flagged = false;
      object = null;
      reference = null;
      value = number;
      offset = page;
   }

   /**
    * Built from an imported reference and object; value stays 0 and the page index -1 until
    * setValue and setOffset are called.
    */
   public NumberObject(PdfReference pdfreference, PdfObject pdfobject)
   {
      super(0, 0);
      value = 0;
      offset = -1;
      flagged = false;
      object = null;
      reference = null;
      reference = pdfreference;
      object = pdfobject;
   }

   @Override
   public void write(DocumentWriter documentwriter, int pageNumber)
   {
      // Example: with offset 2, writing for page 2 gives the bare number, while writing for page 5
      // gives the dictionary pointing at page 2's object.
      if(offset != pageNumber)
      {
         documentwriter.writeDictionaryOpen();
         documentwriter.writeName(firstKey);
         documentwriter.writeName(firstValue);
         documentwriter.writeName(pageKey);
         documentwriter.writeReferenceShallow(documentwriter.getPageObject(offset));
         documentwriter.writeName(valueKey);
         documentwriter.writeNumber(value);
         documentwriter.writeDictionaryClose();
         // With Enums.flowMode nonzero the bare number is also written after the dictionary.
         if(Enums.flowMode == 0)
            return;
      }
      documentwriter.writeNumber(value);
   }

   public void setValue(int value)
   {
      this.value = value;
   }

   @Override
   public void setOffset(int offset)
   {
      this.offset = offset;
   }

   public int getValue()
   {
      return value;
   }

   @Override
   public int getLength()
   {
      return offset;
   }

   @Override
   public boolean isFlagged()
   {
      return true;
   }
}
