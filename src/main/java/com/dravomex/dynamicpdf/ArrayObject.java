/*
 * Holds an array of strings and writes it as an array object: the writer opens the array, writes
 * each value as text in order, then closes it.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

class ArrayObject extends ContentObject
{
   private final AttributeObject attributeObject;
   String values[];

   ArrayObject(AttributeObject attributeobject, String args[])
   {
      super(attributeobject, null);
      attributeObject = attributeobject;
      values = null;
      values = args;
   }

   @Override
   byte getType()
   {
      return 54;
   }

   @Override
   void write(DocumentWriter documentwriter)
   {
      documentwriter.writeArrayOpen();
      int flowMode = Enums.flowMode;
      int i = 0;
      // values must be non-null; with Enums.flowMode zero an empty array writes only the open and
      // close, otherwise the loop body runs before the length is checked.
      if(flowMode != 0 || i < values.length)
      {
         do
            documentwriter.writeText(values[i]);
         while(++i < values.length);
      }
      documentwriter.writeArrayClose();
   }

   void setValues(String args[])
   {
      values = args;
   }

   String[] getValues()
   {
      return values;
   }
}
