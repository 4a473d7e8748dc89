/*
 * An EmbeddedFile whose name and description come from an imported PDF dictionary. The constructor
 * loads them at once; fileName and getDescription repeat the load through the stored context only
 * while loaded is false, which stays so when the dictionary is null. While the dictionary is held,
 * drawReference writes it as an ImportedEmbeddedFile.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.merger.DictionaryEntry;
import com.dravomex.dynamicpdf.merger.DocumentContext;
import com.dravomex.dynamicpdf.merger.PdfDictionary;
import com.dravomex.dynamicpdf.merger.PdfDocument;
import com.dravomex.dynamicpdf.merger.PdfString;

class PageEmbeddedFile extends EmbeddedFile
{
   private boolean loaded;
   private DocumentContext context;
   private PdfDictionary dictionary;

   PageEmbeddedFile(PdfDocument pdfdocument, PdfDictionary pdfdictionary, DocumentContext documentcontext)
   {
      super(pdfdocument);
      loaded = false;
      context = null;
      dictionary = pdfdictionary;
      context = documentcontext;
      load(documentcontext);
   }

   private void load(DocumentContext documentcontext)
   {
      int flowMode = Enums.flowMode;
      // With Enums.flowMode zero, each entry is checked: key number 1350 sets the file name,
      // 1203427 sets the description, 326 has its value cast to PdfDictionary and dropped, and
      // other keys are ignored. A null value is skipped, and a value of another type throws
      // ClassCastException at its cast.
      if(dictionary != null)
      {
         for(DictionaryEntry dictionaryentry = dictionary.getFirstEntry(); dictionaryentry != null; dictionaryentry = dictionaryentry.getNext())
         {
            int key = dictionaryentry.getKey().getNumber();
            description:
            {
               if(key != 326)
               {
                  if(key != 1350)
                  {
                     if(key != 1203427)
                        continue;
                     break description;
                  }
                  PdfString fileName = (PdfString)dictionaryentry.getValue();
                  if(fileName == null)
                     continue;
                  super.setFileName(fileName.getText());
                  if(flowMode == 0)
                     continue;
               }
               PdfDictionary pdfdictionary = (PdfDictionary)dictionaryentry.getValue();
               if(flowMode == 0)
                  continue;
            }
            PdfString description = (PdfString)dictionaryentry.getValue();
            if(description != null)
               super.setDescription(description.getText());
         }

         // Set only after the whole walk, so a load that throws is tried again on the next
         // fileName or getDescription call.
         loaded = true;
      }
   }

   @Override
   public void drawReference(DocumentWriter documentwriter)
   {
      if(dictionary != null)
      {
         documentwriter.writeReferenceUnique(new ImportedEmbeddedFile(dictionary));
         // With Enums.flowMode zero the imported reference replaces the inherited one.
         if(Enums.flowMode == 0)
            return;
      }
      super.drawReference(documentwriter);
   }

   @Override
   public String fileName()
   {
      if(!loaded)
         load(context);
      return super.fileName();
   }

   @Override
   public String getDescription()
   {
      if(!loaded)
         load(context);
      return super.getDescription();
   }
}
