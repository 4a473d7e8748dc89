package com.dravomex.dynamicpdf.xmp;

import com.dravomex.dynamicpdf.DateFormatter;
import com.dravomex.dynamicpdf.XmlEscaper;

import java.util.Date;

/**
 * Represents an XMP array of items.
 * 
 */
public class XmpArray extends XmpCollection { 

  private static String[] strings = {
 decrypt(toChars("")), // 0
 decrypt(toChars("")), // 1
 decrypt(toChars("")), // 2
 decrypt(toChars("")), // 3
 decrypt(toChars("")), // 4
 decrypt(toChars("")), // 5
 decrypt(toChars("")), // 6
 decrypt(toChars("")), // 7
    };

 // Decodes an obfuscated string literal with a five-value XOR key.
 private static String decrypt( char[] buffer )
 {

   int j = 0;
   for( ; buffer.length > j;j++ )
     buffer[j] = (char)( ((int)buffer[j]) ^ ( j% 5 >= 2 ? j% 5 >= 4 ? 127: j% 5 >= 3 ? 76: 18: j% 5 >= 1 ? 91: 23 ) );

   return new String( buffer ).intern();
 }

  static private char[] toChars( String arg )
  {
    char[] buffer = arg.toCharArray();
    if(buffer.length < 2)
        buffer[0] = (char)(((int)buffer[0]) ^ 0x7f);
   return buffer;
  }

  private int count = 0;
  private XmpArrayKind kind;
  private String[] items;
  
  XmpArray(XmpArrayKind kind){
    this.kind = kind;
  }
  
  private void ensureCapacity(int size){
    
    //expand items array, if necessary 
    
    if(items.length - count < size){
      String[] temp = new String[items.length * 2];
      System.arraycopy(items, 0, temp, 0, items.length);
      items = temp;
    }
  }
  
  private void drawItems(XmpWriter writer){
  
    int j = 0;
    if(XmpDataType.mode != 0 || j < count){
      do{
        
        writer.draw(strings[6]);
        writer.draw(XmlEscaper.escape(items[j]));
        writer.draw(strings[7]);

      }
      while(++j < count);
    }


  }
  
  /**
   * Adds an XmpArray item.
   * @param item A String representing the item to add.
   */
  public void add(String item){
  
    //init item array on first access
    
    if (items == null)
      items = new String[1];

    ensureCapacity(1);
    
    items[count] = item;
    
    count++;
    
  }

  /**
   * Adds an XmpArray date item.
   * @param date A java.util.Date representing the item to add.
   */
  public void add(Date date){
    
    //init item array on first access
    
    if (items == null)
      items = new String[1];

    ensureCapacity(1);

    items[count] = DateFormatter.w3cDate(date);

    count++;
      
  }
  
  /** @exclude */
  @Override
  public void draw(XmpWriter writer){
  
    if(items != null){
    
      switch(kind.getValue()){
      
        case(0):
          writer.draw(strings[5]);
          drawItems(writer);
          writer.draw(strings[4]);
          // falls through to the following kinds when mode is set
          if(XmpDataType.mode == 0)
            break;

        case (1):
          writer.draw(strings[2]);
          drawItems(writer);
          writer.draw(strings[1]);
          // falls through to the following kind when mode is set
          if(XmpDataType.mode == 0)
            break;

        case (2): 
          writer.draw(strings[0]);
          drawItems(writer);
          writer.draw(strings[3]);
          break;
      
      }
      
    }
    
  }
  
  /**
   * Returns the number of array items.
   * @return The number of array items.
   */
  @Override
  public int size(){
    return count;
  }
  
  /** @exclude */
  @Override
  public int getSize(){
  	return count;
  }
  
}
