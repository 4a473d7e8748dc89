/*
 * Collects embedded thumbnail images and writes them into XMP as a sequence with one description
 * per image. Each description holds the image's height, width, format and bytes as Base64 text.
 * Four parallel arrays share the index count: add fills slot count in each of them and then
 * increments it, so entry i in widths, heights, names and data describes the same image.
 * ensureCapacity doubles all four together, which keeps their lengths equal. draw writes nothing
 * until add has been called at least once, because the arrays are created there.
 */
package com.dravomex.dynamicpdf.xmp;

import com.dravomex.dynamicpdf.Base64Codec;

/** @exclude */
public class XmpThumbnail extends XmpDataType {

  /**
   * Number of stored thumbnails, and also the next free slot in each parallel array.
   */
  private int count = 0;
  private int[] widths;
  private int[] heights;
  private String[] names;
  private String[] data;
  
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
 decrypt(toChars("")), // 10
 decrypt(toChars("")), // 11
 decrypt(toChars("")), // 12
 decrypt(toChars("")), // 13
 decrypt(toChars("")) // 14
  };

 // Decodes an obfuscated string literal with a five-value XOR key.
 private static String decrypt( char[] buffer )
 {

   int j = 0;
   for( ; buffer.length > j;j++ )
     buffer[j] = (char)( ((int)buffer[j]) ^ ( j% 5 >= 2 ? j% 5 >= 4 ? 107: j% 5 >= 3 ? 72: 122: j% 5 >= 1 ? 33: 62 ) );

   return new String( buffer ).intern();
 }

  static private char[] toChars( String arg )
  {
    char[] buffer = arg.toCharArray();
    if(buffer.length < 2)
        buffer[0] = (char)(((int)buffer[0]) ^ 0x6b);
   return buffer;
  }

  
  XmpThumbnail(){}

  /**
   * Only widths.length is tested, which is enough because all four arrays are created and grown
   * together. Starting at one slot, the second add grows them to 2 and the third to 4.
   */
  private void ensureCapacity(int size){
    
    //expand items arrays, if necessary 
    
    if(widths.length - count < size){
      
      int[] w = new int[widths.length * 2];
      int[] h = new int[heights.length * 2];
      String[] n = new String[names.length * 2];
      String[] d = new String[data.length * 2];
      
      System.arraycopy(widths, 0, w, 0, widths.length);
      System.arraycopy(heights, 0, h, 0, heights.length);
      System.arraycopy(names, 0, n, 0, names.length);
      System.arraycopy(data, 0, d, 0, data.length);
      
      widths = w;
      heights = h;
      names = n;
      data = d;
      
    }
  }

  /**
   * Add an embedded thumbnail.
   * @param width The width of the image.
   * @param height The height of the image.
   * @param format The format of the image.
   * @param data The binary data that represents the image.
   */
  public void add(int width, int height, String format, byte[] data){
         
    //init item arrays on first access
    
    if(this.data == null){
          
      // The arrays are created even when the first call is then rejected, so draw still writes the
      // outer wrapper with no items.
      widths = new int[1];
      heights = new int[1];
      names = new String[1];
      this.data = new String[1];
      
    }
    
    // An image with a non-positive width or height, a null format or null data is dropped without
    // error, and count is unchanged.
    if(width > 0 && height > 0){

      if(format != null && data != null){
       
        ensureCapacity(1);
        
        this.widths[count] = width;
        this.heights[count] = height;
        this.names[count] = format;
        // The image is stored already Base64-encoded, so draw only copies the text into the
        // output.
        this.data[count] = Base64Codec.encode(data);
        count++;
        
      }
      
    }
      
  }
  
  /** @exclude */
  @Override
  public void draw(XmpWriter writer){
    
    if(this.data != null && names != null){
    
      int j = 0;

      writer.draw(strings[6]);

      if(XmpDataType.mode != 0 || j < count){
        do{
          
          writer.draw(strings[1]);

          // Opens a separate description for each image; its height, width, format and data
          // properties follow in that order.
          writer.beginDescription(strings[3], 
              strings[13]);
          
          writer.draw(new StringBuffer()
          .append(strings[0])
          .append(heights[j])
          .append(strings[4])
          .toString());

          writer.draw(new StringBuffer()
          .append(strings[12])
          .append(widths[j])
          .append(strings[9])
          .toString());

          writer.draw(new StringBuffer()
          .append(strings[14])
          .append(names[j])
          .append(strings[2])
          .toString());

          writer.draw(new StringBuffer()
          .append(strings[8])
          .append(data[j])
          .append(strings[5])
          .toString());

          writer.draw(strings[11]);
          writer.draw(strings[10]);
        
        }while(++j < count);
      }

      writer.draw(strings[7]);

    }
    
  }
  
}
