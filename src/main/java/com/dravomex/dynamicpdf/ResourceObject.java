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

   public ResourceObject(int i1, int j)
   {
      super(i1, j);
      offset = -1;
      resource = null;
      dictionary = null;
      reference = null;
      flagged = false;
   }

   public ResourceObject(int i1, int j, Resource resource, int k)
   {
      super(i1, j);
      offset = -1;
      this.resource = null;
      dictionary = null;
      reference = null;
      flagged = false;
      this.resource = resource;
      offset = k;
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
   public void write(DocumentWriter documentwriter, int j)
   {
      documentwriter.writeDictionaryOpen();
      documentwriter.writeName(firstKey);
      documentwriter.writeName(firstValue);
      documentwriter.writeName(secondKey);
      int k = documentwriter.getResources().add(resource);
      documentwriter.writeReferenceShallow(k);
      if(offset != j)
      {
         documentwriter.writeName(pageKey);
         int l = documentwriter.getPageObject(offset);
         documentwriter.writeReferenceShallow(l);
      }
      documentwriter.writeDictionaryClose();
   }

   @Override
   public void setFlag(boolean flag)
   {
      flagged = flag;
   }

   @Override
   public void setOffset(int j)
   {
      offset = j;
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
