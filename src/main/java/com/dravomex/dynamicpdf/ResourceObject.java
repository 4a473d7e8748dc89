/*
 * An indirect object that ties a Resource to a page index kept in offset. write emits a dictionary
 * of name entries and a reference to the number returned by adding the resource to the writer's
 * resources, plus a page entry pointing at getPageObject(offset) only when that index differs from
 * the page being written. isFlagged reports the value given to setFlag, and getLength returns the
 * page index.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.merger.PdfDictionary;
import com.dravomex.dynamicpdf.merger.PdfReference;

public class ResourceObject extends IndirectObject
{
   private int offset;
   private Resource resource;
   private PdfDictionary dictionary;
   private PdfReference reference;
   private boolean flagged;
   private static byte firstKey[] = new byte[0];
   private static byte firstValue[] = new byte[0];
   private static byte secondKey[] = new byte[0];
   private static byte pageKey[] = {
      80, 103
   };

   /**
    * Leaves the resource null and the page index -1 for setResource and setOffset to fill.
    */
   public ResourceObject(int objectNumber, int generationNumber)
   {
      super(objectNumber, generationNumber);
      offset = -1;
      resource = null;
      dictionary = null;
      reference = null;
      flagged = false;
   }

   public ResourceObject(int objectNumber, int generationNumber, Resource resource, int page)
   {
      super(objectNumber, generationNumber);
      offset = -1;
      this.resource = null;
      dictionary = null;
      reference = null;
      flagged = false;
      this.resource = resource;
      offset = page;
   }

   public ResourceObject(PdfReference pdfreference, PdfDictionary pdfdictionary)
   {
      super(0, 0);
      offset = -1;
      resource = null;
      dictionary = null;
      reference = null;
      flagged = false;
      dictionary = pdfdictionary;
      reference = pdfreference;
   }

   public void setResource(Resource resource)
   {
      this.resource = resource;
   }

   @Override
   public void write(DocumentWriter documentwriter, int pageNumber)
   {
      documentwriter.writeDictionaryOpen();
      documentwriter.writeName(firstKey);
      documentwriter.writeName(firstValue);
      documentwriter.writeName(secondKey);
      // The resource is added to the writer's collection on every write, and the number that call
      // returns becomes the reference.
      documentwriter.writeReferenceShallow(documentwriter.getResources().add(resource));
      // Example: a resource with page index 3 written on page 3 gets no page entry; written on
      // page 0 it refers to page 3's object.
      if(offset != pageNumber)
      {
         documentwriter.writeName(pageKey);
         documentwriter.writeReferenceShallow(documentwriter.getPageObject(offset));
      }
      documentwriter.writeDictionaryClose();
   }

   @Override
   public void setFlag(boolean flag)
   {
      flagged = flag;
   }

   @Override
   public void setOffset(int offset)
   {
      this.offset = offset;
   }

   @Override
   public boolean isIndirect()
   {
      return true;
   }

   @Override
   public int getLength()
   {
      return offset;
   }

   public boolean hasEntry(int j)
   {
      return false;
   }

   @Override
   public boolean isFlagged()
   {
      return flagged;
   }

   public Resource getResource()
   {
      return resource;
   }
}
