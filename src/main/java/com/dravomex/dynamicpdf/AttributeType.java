package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * A class which represents a high-level abstraction of an attribute type.
 */
public abstract class AttributeType {

  /**
   * Message of the exception thrown by write.
   */
  private static String errorMessage = decode(toChars(""));


  /**
   * Gets the owner of the attribute type.
   * 
   * @return an AttributeOwner object representing the owner of the attribute type.
   */
  public abstract AttributeOwner getOwner();

  /**
   * Gets the id of the attribute type.
   * 
   * @return an id.
   */
  public abstract int getId();

  /**
   * Writes the attribute type to a document writer.
   * 
   * @param writer a document writer.
   * 
   * @exception GeneratorException always, unless overridden.
   */
  public void write(DocumentWriter writer) {
    // The base type does not support writing.
    throw new GeneratorException(errorMessage);
  }

  /**
   * Decodes an array of chars into a string.
   * 
   * @param buf An encoded array of chars.
   * 
   * @return A decoded string.
   */
  private static String decode(char[] buf) {
    for (int i = 0, length = buf.length; i < length; i++) {
      buf[i] = (char)(buf[i] ^ ((i % 5 == 0) ? 53 : ((i % 5 == 3) ? 83 : ((i % 5 == 2) ? '@' : ((i % 5 == 1) ? '`' : 'g')))));
    }
    return (new String(buf)).intern();
  }

  /**
   * Makes an array of chars out of a given string.
   * 
   * @param str A given string.
   * 
   * @return An array of chars.
   */
  private static char[] toChars(String str) {
    char[] chars = str.toCharArray();
    if (chars.length < 2) chars[0] = (char)(((int)chars[0]) ^ 103);
    return chars;
  }

}
