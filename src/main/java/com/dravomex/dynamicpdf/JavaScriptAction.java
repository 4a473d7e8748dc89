/*
 * Holds document JavaScript whose text may come from an imported PDF dictionary. While that
 * dictionary is held, each getJavaScript call reads the script out of it into the inherited field,
 * and drawReference writes it as an ImportedJavaScript. Calling setJavaScript, or finding no
 * usable script, drops the dictionary, after which only the inherited behavior remains.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.merger.CompressedStream;
import com.dravomex.dynamicpdf.merger.DictionaryEntry;
import com.dravomex.dynamicpdf.merger.DocumentContext;
import com.dravomex.dynamicpdf.merger.PdfDictionary;
import com.dravomex.dynamicpdf.merger.PdfDocument;
import com.dravomex.dynamicpdf.merger.PdfDocEncoding;
import com.dravomex.dynamicpdf.merger.PdfObject;
import com.dravomex.dynamicpdf.merger.PdfReference;
import com.dravomex.dynamicpdf.merger.PdfString;

import java.io.UnsupportedEncodingException;

class JavaScriptAction extends DocumentJavaScript
{
   private PdfDictionary dictionary;
   /**
    * strings[0] prefixes the message of the GeneratorException thrown for an unsupported encoding;
    * strings[1] is the charset name used for text behind the byte order mark.
    */
   private static String[] strings;

   private static String decodeString(char[] ac)
   {
      int i = ac.length;
      for(int j = 0; i > j; j++)
      {
         char c = ac[j];
         int k = 0;
         if(j % 5 == 0)
            k = 1;
         else
         if(j % 5 == 1)
            k = 84;
         else
         if(j % 5 == 2)
            k = 1;
         else
         if(j % 5 == 3)
            k = 53;
         else
            k = 80;
         ac[j] = (char)(c ^ k);
      }

      return (new String(ac)).intern();
   }

   private static char[] stringToChars(String s)
   {
      char ac[] = s.toCharArray();
      if(ac.length < 2)
         ac[0] ^= 0x50;
      return ac;
   }

   JavaScriptAction(PdfDocument pdfdocument, PdfDictionary pdfdictionary)
   {
      super(pdfdocument);
      dictionary = pdfdictionary;
   }

   /**
    * Takes the value of the last entry whose key number is 659, resolves it if it is a reference,
    * and stores its text: a string is used as is, a stream is decoded from its bytes, and anything
    * else, including no such entry, sets an empty script.
    */
   private void readJavaScript()
   {
      PdfObject pdfobject = null;
      for(DictionaryEntry dictionaryentry = dictionary.getFirstEntry(); dictionaryentry != null; dictionaryentry = dictionaryentry.getNext())
      {
         if(dictionaryentry.getKey().getNumber() == 659)
            pdfobject = dictionaryentry.getValue();
      }

      if(pdfobject instanceof PdfString)
      {
         super.setJavaScript(((PdfString)pdfobject).getText());
         return;
      }
      if(pdfobject instanceof PdfReference)
      {
         // Resolving uses a fresh context from the owning document, released right afterwards.
         DocumentContext documentcontext = dictionary.getContext().getDocument().createContext();
         pdfobject = pdfobject.resolve(documentcontext);
         documentcontext.release();
      }
      if(pdfobject instanceof PdfString)
      {
         super.setJavaScript(((PdfString)pdfobject).getText());
         return;
      }
      if(pdfobject instanceof CompressedStream)
      {
         // Stream data is decoded first; bytes without the leading mark go through
         // PdfDocEncoding.decode.
         byte data[] = ((CompressedStream)pdfobject).getDecodedData();
         // text starting with the byte order mark 0xFE 0xFF
         if(data.length > 1 && data[0] == -2 && data[1] == -1)
            try
            {
               // Offset 2 and length minus 2 drop the two mark bytes before decoding.
               super.setJavaScript(new String(data, 2, data.length - 2, strings[1]));
            }
            catch(UnsupportedEncodingException unsupportedencodingexception)
            {
               throw new GeneratorException(strings[0] + unsupportedencodingexception);
            }
         else
            super.setJavaScript(PdfDocEncoding.decode(data));
         return;
      } else
      {
         super.setJavaScript("");
         // Clearing the dictionary makes later getJavaScript and drawReference calls use the
         // inherited state.
         dictionary = null;
         return;
      }
   }

   @Override
   public void drawReference(DocumentWriter documentwriter)
   {
      if(dictionary != null)
      {
         documentwriter.writeReferenceUnique(new ImportedJavaScript(dictionary));
         // With Enums.flowMode zero the imported reference replaces the inherited one; otherwise
         // both are written.
         if(Enums.flowMode == 0)
            return;
      }
      super.drawReference(documentwriter);
   }

   @Override
   public String getJavaScript()
   {
      if(dictionary != null)
         readJavaScript();
      return super.getJavaScript();
   }

   @Override
   public void setJavaScript(String javaScript)
   {
      super.setJavaScript(javaScript);
      // Dropping the dictionary keeps a later getJavaScript from replacing the new text with the
      // imported one.
      dictionary = null;
   }

   static
   {
      strings = new String[2];
      strings[0] = decodeString(stringToChars(""));
      strings[1] = decodeString(stringToChars(""));
   }
}
