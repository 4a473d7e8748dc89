package com.dravomex.dynamicpdf.xmp;

import com.dravomex.dynamicpdf.XmlEscaper;

import java.util.ArrayList;

/**
 * Represents an alternative list of language items.
 *
 */
public class XmpLangAltList extends XmpCollection {
  
  private ArrayList entries;
  private static String[] strings = { 
 decrypt(toChars("")), // 0

 decrypt(toChars("")), // 1

 decrypt(toChars("")), // 2

 decrypt(toChars("")), // 3

 decrypt(toChars("")), // 4

 decrypt(toChars("")),  // 5 
  };

 // Decodes an obfuscated string literal with a five-value XOR key.
 private static String decrypt( char[] buffer )
 {

   int j = 0;
   for( ; buffer.length > j;j++ )
     buffer[j] = (char)( ((int)buffer[j]) ^ ( j% 5 >= 2 ? j% 5 >= 4 ? 48: j% 5 >= 3 ? 11: 108: j% 5 >= 1 ? 59: 55 ) );

   return new String( buffer ).intern();
 }

  static private char[] toChars( String arg )
  {
    char[] buffer = arg.toCharArray();
    if(buffer.length < 2)
        buffer[0] = (char)(((int)buffer[0]) ^ 0x30);
   return buffer;
  }


  private String defaultText = "";
  
  XmpLangAltList(){}
  
  
  /**
   * Appends a language item.
   * @param lang The language name.
   * @param text The language item text.
   */
  public void addLang(String lang, String text){
    
    //lazy init
    
    if (entries == null)
      entries = new ArrayList();
      
    entries.add(new XmpLangEntry(lang, text));
    
  }
  
  /** @exclude */
  @Override
  public void draw(XmpWriter writer){
    
    writer.draw(strings[4]);

    if(defaultText.equals("") && writer.getTitle() != null)
        defaultText = writer.getTitle();

    writer.draw((new StringBuffer().append(strings[3]).append(XmlEscaper.escape(defaultText)).append(strings[2]).toString()));

    if(entries != null){

      int j = 0;
      if(XmpDataType.mode != 0 || j < entries.size()){
        do{

          XmpLangEntry entry = (XmpLangEntry)entries.get(j);

          StringBuffer buffer = new StringBuffer()
          .append(strings[0])
          .append(entry.getLang())
          .append(strings[5])
          .append(XmlEscaper.escape(entry.getText()))
          .append(strings[2]);

          writer.draw(buffer.toString());
          
        }
        
        while(++j < entries.size());
      }
      
    }
      
    writer.draw(strings[1]);
    
  }
  
  /**
   * Returns the number of language entries.
   * @return The number of language entries.
   */
  @Override
  public int size(){
    return entries == null ? 0 : entries.size();
  }
  
  /** @exclude */
  @Override
  public int getSize(){
    return entries == null ? 0 : entries.size();
  }
  
  /**
   * Overrides the default text that is generated at render time.
   * @param text The text to use as the default.
   */
  public void setDefault(String text){
    defaultText = text;
  }
  
}
