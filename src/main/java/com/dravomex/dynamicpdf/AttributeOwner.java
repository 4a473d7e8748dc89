package com.dravomex.dynamicpdf;

/**
 * An enumeration containing valid attribute owner types.
 */
public class AttributeOwner extends Enums {
  /**
   * User properties attribute owner type.
   */
  public static final int VAR_USERPROPERTIES = 11;

  /**
   * Cascading Style Sheets, Level 2 (CSS2) attribute owner type.
   */
  public static final int VAR_CSS_2_00 = 10;

  /**
   * Cascading Style Sheets, Level 1 (CSS1) attribute owner type.
   */
  public static final int VAR_CSS_1_00 = 9;

  /**
   * Rich Text Format (RTF) version 1.05 attribute owner type.
   */
  public static final int VAR_RTF_1_05 = 8;

  /**
   * Open eBook Publication Structure (OEBPS) attribute owner type.
   */
  public static final int VAR_OEB_1_00 = 7;

  /**
   * Hypertext Markup Language (HTML) version 4.01 attribute owner type.
   */
  public static final int VAR_HTML_4_01 = 6;

  /**
   * Hypertext Markup Language (HTML) version 3.20 attribute owner type.
   */
  public static final int VAR_HTML_3_20 = 5;

  /**
   * Extensible Markup Language (XML) version 1.00 attribute owner type.
   */
  public static final int VAR_XML_1_00 = 4;

  /**
   * Table attribute owner type.
   */
  public static final int VAR_TABLE = 3;

  /**
   * Print field attribute owner type.
   */
  public static final int VAR_PRINTFIELD = 2;

  /**
   * List attribute owner type.
   */
  public static final int VAR_LIST = 1;

  /**
   * Layout attribute owner type.
   */
  public static final int VAR_LAYOUT = 0;


  /**
   * Layout attribute owner.
   */
  public static final AttributeOwner LAYOUT = new AttributeOwner(VAR_LAYOUT);

  /**
   * List attribute owner.
   */
  public static final AttributeOwner LIST = new AttributeOwner(VAR_LIST);

  /**
   * Print field attribute owner.
   */
  public static final AttributeOwner PRINTFIELD = new AttributeOwner(VAR_PRINTFIELD);

  /**
   * Table attribute owner.
   */
  public static final AttributeOwner TABLE = new AttributeOwner(VAR_TABLE);

  /**
   * XML version 1.00 attribute owner.
   */
  public static final AttributeOwner XML_1_00 = new AttributeOwner(VAR_XML_1_00);

  /**
   * HTML version 3.20 attribute owner.
   */
  public static final AttributeOwner HTML_3_20 = new AttributeOwner(VAR_HTML_3_20);

  /**
   * HTML version 4.01 attribute owner.
   */
  public static final AttributeOwner HTML_4_01 = new AttributeOwner(VAR_HTML_4_01);

  /**
   * Open eBook Publication Structure (OEBPS) attribute owner.
   */
  public static final AttributeOwner OEB_1_00 = new AttributeOwner(VAR_OEB_1_00);

  /**
   * RTF version 1.05 attribute owner.
   */
  public static final AttributeOwner RTF_1_05 = new AttributeOwner(VAR_RTF_1_05);

  /**
   * CSS version 1.00 attribute owner.
   */
  public static final AttributeOwner CSS_1_00 = new AttributeOwner(VAR_CSS_1_00);

  /**
   * CSS version 2.00 attribute owner.
   */
  public static final AttributeOwner CSS_2_00 = new AttributeOwner(VAR_CSS_2_00);

  /**
   * User properties attribute owner.
   */
  public static final AttributeOwner USERPROPERTIES = new AttributeOwner(VAR_USERPROPERTIES);


  /**
   * Creates a new instance of an AttributeOwner.
   * 
   * @param value AttributeOwner type
   */
  private AttributeOwner(int value)
  {
    super(value);
  }

  /**
   * Compares this object with the specified object.
   * 
   * @return true if the object is the same as the obj argument;
   * 		 false otherwise.
   */
  @Override
  public boolean equals(Object obj) {
    if ((obj instanceof AttributeOwner) && (((AttributeOwner)obj).getValue() == getValue())) return true;
    return false;
  }

  /**
   * Gets the name of the AttributeOwner.
   * 
   * @return the AttributeOwner name.
   */
  @Override
  public String getName() {
    switch (getValue()) {
    case VAR_LAYOUT:
      return VAR_STRING_TABLE[5];
    case VAR_LIST:
      return VAR_STRING_TABLE[9];
    case VAR_PRINTFIELD:
      return VAR_STRING_TABLE[8];
    case VAR_TABLE:
      return VAR_STRING_TABLE[6];
    case VAR_XML_1_00:
      return VAR_STRING_TABLE[7];
    case VAR_HTML_3_20:
      return VAR_STRING_TABLE[10];
    case VAR_HTML_4_01:
      return VAR_STRING_TABLE[2];
    case VAR_OEB_1_00:
      return VAR_STRING_TABLE[0];
    case VAR_RTF_1_05:
      return VAR_STRING_TABLE[1];
    case VAR_CSS_1_00:
      return VAR_STRING_TABLE[3];
    case VAR_CSS_2_00:
      return VAR_STRING_TABLE[4];
    case VAR_USERPROPERTIES:
      return VAR_STRING_TABLE[11];
    default:
      return String.valueOf(getValue());
    }
  }

  /**
   * Gets the string representation of the AttributeOwner.
   * @return the string representation.
   */
  @Override
  public String toString() {
    return getName();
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
      buf[i] = (char)(buf[i] ^ ((i % 5 == 0) ? 'e' : ((i % 5 == 3) ? '\r' : ((i % 5 == 2) ? '?' : ((i % 5 == 1) ? 's' : 'r')))));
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
    if (chars.length < 2) chars[0] = (char)(((int)chars[0]) ^ 114);
    return chars;
  }

  /**
   * Encoded string table.
   */
  private static String[] VAR_STRING_TABLE = new String[] {
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")), 
    decode(toChars("")), 
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars(""))
  };
}
