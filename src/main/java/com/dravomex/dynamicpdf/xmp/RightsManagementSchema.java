package com.dravomex.dynamicpdf.xmp;

import com.dravomex.dynamicpdf.XmlEscaper;

import java.net.URL;

public class RightsManagementSchema extends XmpSchema {

  private URL certificate;
  private CopyrightStatus copyrightStatus = CopyrightStatus.UNKNOWN;
  private XmpArray owner;
  private XmpLangAltList usageTerms;
  private URL webStatement;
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

   };

 // Decodes an obfuscated string literal with a five-value XOR key.
 private static String decrypt( char[] buffer )
 {

   int j = 0;
   for( ; buffer.length > j;j++ )
     buffer[j] = (char)( ((int)buffer[j]) ^ ( j% 5 >= 2 ? j% 5 >= 4 ? 90: j% 5 >= 3 ? 33: 36: j% 5 >= 1 ? 5: 50 ) );

   return new String( buffer ).intern();
 }

  static private char[] toChars( String arg )
  {
    char[] buffer = arg.toCharArray();
    if(buffer.length < 2)
        buffer[0] = (char)(((int)buffer[0]) ^ 0x5a);
   return buffer;
  }

 /** @exclude */
  @Override
  protected void draw(XmpWriter writer){

    writer.beginDescription(strings[6], strings[9], " ");

        
    // Each URL passes through XmlEscaper before it is placed between the fixed opening and closing
    // fragments.
    if (certificate != null){
      writer.draw(new StringBuffer().append(strings[4]).append(XmlEscaper.escape(certificate.toString())).append(strings[1]).toString());
    }
    
    if (copyrightStatus != CopyrightStatus.UNKNOWN){
      writer.draw(strings[11]);
      if (copyrightStatus == CopyrightStatus.COPYRIGHTED){
        writer.draw(true);
        if (XmpDataType.mode != 0)
          writer.draw(false);
      } else {
        writer.draw(false);
      }
      writer.draw(strings[3]);
    }
    
    // owner and usageTerms stay null until their getters are first called, so these elements
    // appear only after a caller has asked for the collection.
    if (owner != null){
      writer.draw(strings[10]);
      owner.draw(writer);
      writer.draw(strings[7]);
    }
    
    if (usageTerms != null){
      writer.draw(strings[5]);
      usageTerms.draw(writer);
      writer.draw(strings[2]);
    }
    
    if (webStatement != null){
      writer.draw(new StringBuffer().append(strings[8]).append(XmlEscaper.escape(webStatement.toString())).append(strings[0]).toString());
    }
    
    writer.endDescription();
    
  }

  public URL getCertificate(){
    return certificate;
  }
  
  public boolean getMarked(){
    return (copyrightStatus == CopyrightStatus.COPYRIGHTED);
  }
   
  public CopyrightStatus getMarked2(){
    return copyrightStatus;
  }
 
  public XmpArray getOwner(){
    // Created as a SEQ array on first access, so callers can add owners to the returned object
    // directly.
    if (owner == null)
        owner = new XmpArray(XmpArrayKind.SEQ);
    return owner;
  }
 
  public XmpLangAltList getUsageTerms(){
    if (usageTerms == null)
        usageTerms = new XmpLangAltList();
    return usageTerms;
  }
  
  public URL getWebStatemet(){
    return webStatement;
  }
  
  public void setCertificate(URL certificate){
    this.certificate = certificate;
  }
  
  public void setMarked(boolean marked){
   if (marked){
     copyrightStatus = CopyrightStatus.COPYRIGHTED;
     if (XmpDataType.mode == 0)
       return;
   }
   copyrightStatus = CopyrightStatus.PUBLICDOMAIN;
  }
  
  public void setMarked2(CopyrightStatus status){
   copyrightStatus = status;
  }
  
  public void setWebStatemet(URL webStatement){
    this.webStatement = webStatement;
  }
  
}
