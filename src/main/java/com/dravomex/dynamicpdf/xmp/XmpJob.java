package com.dravomex.dynamicpdf.xmp;

import com.dravomex.dynamicpdf.XmlEscaper;

import java.net.URL;

/** @exclude */
 public class XmpJob extends XmpCollection {

   /*
     Items are stored in groups of three consecutive strings:
     id, name and url.
   */
   
   private String[] items; 
   private int count = 0;
   private static String[] strings = { 
 decrypt(toChars("")), // 0
 decrypt(toChars("")), // 1
 decrypt(toChars("")), // 2
 decrypt(toChars("")), // 3
 decrypt(toChars("")), // 4
 decrypt(toChars("")), // 5
 decrypt(toChars("")), // 6
 decrypt(toChars("")), // 7
 decrypt(toChars("")), // 8
 decrypt(toChars("")), // 9
 decrypt(toChars("")) // 10
  };

 // Decodes an obfuscated string literal with a five-value XOR key.
 private static String decrypt( char[] buffer )
 {

   int j = 0;
   for( ; buffer.length > j;j++ )
     buffer[j] = (char)( ((int)buffer[j]) ^ ( j% 5 >= 2 ? j% 5 >= 4 ? 56: j% 5 >= 3 ? 65: 66: j% 5 >= 1 ? 9: 11 ) );

   return new String( buffer ).intern();
 }

  static private char[] toChars( String arg )
  {
    char[] buffer = arg.toCharArray();
    if(buffer.length < 2)
        buffer[0] = (char)(((int)buffer[0]) ^ 0x38);
   return buffer;
  }

  XmpJob(){}
  
  
  private void ensureCapacity(int size){
    
    //expand items array, if necessary 
    
    if(items.length - count < size){
      String[] temp = new String[items.length * 2];
      System.arraycopy(items, 0, temp, 0, items.length);
      items = temp;
    }
  }
  
  private void drawItems(XmpWriter writer){
  
    int i = 0;
    int j = 0;
    if(XmpDataType.mode == 0 && i >= size())
      return;
    do{
      
      writer.draw(strings[4]);
      
      writer.draw((new StringBuffer().append(strings[2]).append(XmlEscaper.escape(items[j])).append(strings[6]).toString()));
      
      writer.draw((new StringBuffer().append(strings[0]).append(XmlEscaper.escape(items[j + 1])).append(strings[1]).toString()));
  
      writer.draw((new StringBuffer().append(strings[8]).append(XmlEscaper.escape(items[j + 2])).append(strings[3]).toString()));
      
      writer.draw(strings[7]);
      writer.draw(strings[5]);
      
      i++;
      j+=3;
      
    }
    while(i < size());


  }

  /**
   * Adds an Job item.
   * @param id The id of the Job item.
   * @param name The name of the Job item.
   * @param domain The domain of the Job item.
   */
    public void add(String id, String name, URL domain){
    
    //init item array on first access
    
    if (items == null)
      items = new String[3];

    ensureCapacity(3);
    
    items[count] = id;
    count++;
    
    items[count] =  name;
    count++;
    
    if(domain != null){
      items[count] = domain.toString();
      count++;
      
      if(XmpDataType.mode == 0)
      return;
    }
    
    items[count] = "";
    count++;
    
  }
  
  /** @exclude */
  @Override
  public void draw(XmpWriter writer){
  
    if(items != null){

      writer.draw(strings[9]);
      
      drawItems(writer);
      
      writer.draw(strings[10]);
    
    }
    
  }

  /**
   * Returns the number of array items.
   * @return The number of array items.
   */
  @Override
  public int size(){
    return count / 3;
  }
  
  /** @exclude */
  @Override
  public int getSize(){
  	return count / 3;
  }
  
}
