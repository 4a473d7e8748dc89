package com.dravomex.dynamicpdf;

/**
 * An enumeration containing valid attribute types.
 */
public class Attribute extends Enums {
  /**
   * Attribute type: O.
   */
  public static final int VAR_O = 0;

  /**
   * Attribute type: WritingMode.
   */
  public static final int VAR_WRITINGMODE = 101;

  /**
   * Attribute type: BorderColor.
   */
  public static final int VAR_BORDERCOLOR = 102;

  /**
   * Attribute type: BorderThickness.
   */
  public static final int VAR_BORDERTHICKNESS = 103;

  /**
   * Attribute type: Color.
   */
  public static final int VAR_COLOR = 104;

  /**
   * Attribute type: StartIndent.
   */
  public static final int VAR_STARTINDENT = 105;

  /**
   * Attribute type: EndIndent.
   */
  public static final int VAR_ENDINDENT = 106;

  /**
   * Attribute type: TextIndent.
   */
  public static final int VAR_TEXTINDENT = 107;

  /**
   * Attribute type: TextAlign.
   */
  public static final int VAR_TEXTALIGN = 108;

  /**
   * Attribute type: BlockAlign.
   */
  public static final int VAR_BLOCKALIGN = 109;

  /**
   * Attribute type: InlineAlign.
   */
  public static final int VAR_INLINEALIGN = 110;

  /**
   * Attribute type: TBorderStyle.
   */
  public static final int VAR_TBORDERSTYLE = 111;

  /**
   * Attribute type: TPadding.
   */
  public static final int VAR_TPADDING = 112;

  /**
   * Attribute type: LineHeight.
   */
  public static final int VAR_LINEHEIGHT = 113;

  /**
   * Attribute type: TextDecorationColor.
   */
  public static final int VAR_TEXTDECORATIONCOLOR = 114;

  /**
   * Attribute type: TextDecorationThickness.
   */
  public static final int VAR_TEXTDECORATIONTHICKNESS = 115;

  /**
   * Attribute type: GlyphOrientationVertical.
   */
  public static final int VAR_GLYPHORIENTATIONVERTICAL = 116;

  /**
   * Attribute type: RubyAlign.
   */
  public static final int VAR_RUBYALIGN = 117;

  /**
   * Attribute type: RubyPosition.
   */
  public static final int VAR_RUBYPOSITION = 118;

  /**
   * Attribute type: Role.
   */
  public static final int VAR_ROLE = 119;

  /**
   * Attribute type: Checked.
   */
  public static final int VAR_CHECKED = 120;

  /**
   * Attribute type: Desc.
   */
  public static final int VAR_DESC = 121;

  /**
   * Attribute type: ListNumbering.
   */
  public static final int VAR_LISTNUMBERING = 122;

  /**
   * Attribute type: RowSpan.
   */
  public static final int VAR_ROWSPAN = 123;

  /**
   * Attribute type: ColSpan.
   */
  public static final int VAR_COLSPAN = 124;

  /**
   * Attribute type: Headers.
   */
  public static final int VAR_HEADERS = 125;

  /**
   * Attribute type: Scope.
   */
  public static final int VAR_SCOPE = 126;

  /**
   * Attribute type: Summary.
   */
  public static final int VAR_SUMMARY = 127;

  /**
   * Attribute type: Placement.
   */
  public static final int VAR_PLACEMENT = 201;

  /**
   * Attribute type: BackgroundColor.
   */
  public static final int VAR_BACKGROUNDCOLOR = 202;

  /**
   * Attribute type: BorderStyle.
   */
  public static final int VAR_BORDERSTYLE = 203;

  /**
   * Attribute type: Padding.
   */
  public static final int VAR_PADDING = 204;

  /**
   * Attribute type: SpaceBefore.
   */
  public static final int VAR_SPACEBEFORE = 205;

  /**
   * Attribute type: SpaceAfter.
   */
  public static final int VAR_SPACEAFTER = 206;

  /**
   * Attribute type: BBox.
   */
  public static final int VAR_BBOX = 207;

  /**
   * Attribute type: Width.
   */
  public static final int VAR_WIDTH = 208;

  /**
   * Attribute type: Height.
   */
  public static final int VAR_HEIGHT = 209;

  /**
   * Attribute type: BaselineShift.
   */
  public static final int VAR_BASELINESHIFT = 210;

  /**
   * Attribute type: TextDecorationType.
   */
  public static final int VAR_TEXTDECORATIONTYPE = 211;

  /**
   * Attribute type: ColumnCount.
   */
  public static final int VAR_COLUMNCOUNT = 212;

  /**
   * Attribute type: ColumnWidths.
   */
  public static final int VAR_COLUMNWIDTHS = 213;

  /**
   * Attribute type: ColumnGap.
   */
  public static final int VAR_COLUMNGAP = 214;

  /**
   * Attribute type: variable BBox.
   */
  public static final int VAR_VARIABLE_BBOX = 300;

  /**
   * Attribute type: O.
   */
  public static final Attribute O = new Attribute(VAR_O);

  /**
   * Attribute type: WritingMode.
   */
  public static final Attribute WRITINGMODE = new Attribute(VAR_WRITINGMODE);

  /**
   * Attribute type: BorderColor.
   */
  public static final Attribute BORDERCOLOR = new Attribute(VAR_BORDERCOLOR);

  /**
   * Attribute type: BorderThickness.
   */
  public static final Attribute BORDERTHICKNESS = new Attribute(VAR_BORDERTHICKNESS);

  /**
   * Attribute type: Color.
   */
  public static final Attribute COLOR = new Attribute(VAR_COLOR);

  /**
   * Attribute type: StartIndent.
   */
  public static final Attribute STARTINDENT = new Attribute(VAR_STARTINDENT);

  /**
   * Attribute type: EndIndent.
   */
  public static final Attribute ENDINDENT = new Attribute(VAR_ENDINDENT);

  /**
   * Attribute type: TextIndent.
   */
  public static final Attribute TEXTINDENT = new Attribute(VAR_TEXTINDENT);

  /**
   * Attribute type: TextAlign.
   */
  public static final Attribute TEXTALIGN = new Attribute(VAR_TEXTALIGN);

  /**
   * Attribute type: BlockAlign.
   */
  public static final Attribute BLOCKALIGN = new Attribute(VAR_BLOCKALIGN);

  /**
   * Attribute type: InlineAlign.
   */
  public static final Attribute INLINEALIGN = new Attribute(VAR_INLINEALIGN);

  /**
   * Attribute type: TBorderStyle.
   */
  public static final Attribute TBORDERSTYLE = new Attribute(VAR_TBORDERSTYLE);

  /**
   * Attribute type: TPadding.
   */
  public static final Attribute TPADDING = new Attribute(VAR_TPADDING);

  /**
   * Attribute type: LineHeight.
   */
  public static final Attribute LINEHEIGHT = new Attribute(VAR_LINEHEIGHT);

  /**
   * Attribute type: TextDecorationColor.
   */
  public static final Attribute TEXTDECORATIONCOLOR = new Attribute(VAR_TEXTDECORATIONCOLOR);

  /**
   * Attribute type: TextDecorationThickness.
   */
  public static final Attribute TEXTDECORATIONTHICKNESS = new Attribute(VAR_TEXTDECORATIONTHICKNESS);

  /**
   * Attribute type: GlyphOrientationVertical.
   */
  public static final Attribute GLYPHORIENTATIONVERTICAL = new Attribute(VAR_GLYPHORIENTATIONVERTICAL);

  /**
   * Attribute type: RubyAlign.
   */
  public static final Attribute RUBYALIGN = new Attribute(VAR_RUBYALIGN);

  /**
   * Attribute type: RubyPosition.
   */
  public static final Attribute RUBYPOSITION = new Attribute(VAR_RUBYPOSITION);

  /**
   * Attribute type: Role.
   */
  public static final Attribute ROLE = new Attribute(VAR_ROLE);

  /**
   * Attribute type: Checked.
   */
  public static final Attribute CHECKED = new Attribute(VAR_CHECKED);

  /**
   * Attribute type: Desc.
   */
  public static final Attribute DESC = new Attribute(VAR_DESC);

  /**
   * Attribute type: ListNumbering.
   */
  public static final Attribute LISTNUMBERING = new Attribute(VAR_LISTNUMBERING);

  /**
   * Attribute type: RowSpan.
   */
  public static final Attribute ROWSPAN = new Attribute(VAR_ROWSPAN);

  /**
   * Attribute type: ColSpan.
   */
  public static final Attribute COLSPAN = new Attribute(VAR_COLSPAN);

  /**
   * Attribute type: Headers.
   */
  public static final Attribute HEADERS = new Attribute(VAR_HEADERS);

  /**
   * Attribute type: Scope.
   */
  public static final Attribute SCOPE = new Attribute(VAR_SCOPE);

  /**
   * Attribute type: Summary.
   */
  public static final Attribute SUMMARY = new Attribute(VAR_SUMMARY);

  /**
   * Attribute type: Placement.
   */
  public static final Attribute PLACEMENT = new Attribute(VAR_PLACEMENT);

  /**
   * Attribute type: BackgroundColor.
   */
  public static final Attribute BACKGROUNDCOLOR = new Attribute(VAR_BACKGROUNDCOLOR);

  /**
   * Attribute type: BorderStyle.
   */
  public static final Attribute BORDERSTYLE = new Attribute(VAR_BORDERSTYLE);

  /**
   * Attribute type: Padding.
   */
  public static final Attribute PADDING = new Attribute(VAR_PADDING);

  /**
   * Attribute type: SpaceBefore.
   */
  public static final Attribute SPACEBEFORE = new Attribute(VAR_SPACEBEFORE);

  /**
   * Attribute type: SpaceAfter.
   */
  public static final Attribute SPACEAFTER = new Attribute(VAR_SPACEAFTER);

  /**
   * Attribute type: BBox.
   */
  public static final Attribute BBOX = new Attribute(VAR_BBOX);

  /**
   * Attribute type: Width.
   */
  public static final Attribute WIDTH = new Attribute(VAR_WIDTH);

  /**
   * Attribute type: Height.
   */
  public static final Attribute HEIGHT = new Attribute(VAR_HEIGHT);

  /**
   * Attribute type: BaselineShift.
   */
  public static final Attribute BASELINESHIFT = new Attribute(VAR_BASELINESHIFT);

  /**
   * Attribute type: TextDecorationType.
   */
  public static final Attribute TEXTDECORATIONTYPE = new Attribute(VAR_TEXTDECORATIONTYPE);

  /**
   * Attribute type: ColumnCount.
   */
  public static final Attribute COLUMNCOUNT = new Attribute(VAR_COLUMNCOUNT);

  /**
   * Attribute type: ColumnWidths.
   */
  public static final Attribute COLUMNWIDTHS = new Attribute(VAR_COLUMNWIDTHS);

  /**
   * Attribute type: ColumnGap.
   */
  public static final Attribute COLUMNGAP = new Attribute(VAR_COLUMNGAP);

  /**
   * Attribute type: variable BBox.
   */
  public static final Attribute VARIABLE_BBOX = new Attribute(VAR_VARIABLE_BBOX);


  /**
   * Creates a new instance of an Attribute.
   * 
   * @param value Attribute type
   */
  private Attribute(int value)
  {
    super(value);
  }

  /**
   * Compares this object Attribute and the specified object.
   * @return true if the object is the same as the obj argument;
   * 		 false otherwise.
   */
  @Override
  public boolean equals(Object obj) {
    if ((obj instanceof Attribute) && (((Attribute)obj).getValue() == getValue())) return true;
    return false;
  }

  /**
   * Gets the name of the Attribute.
   * 
   * @return the Attribute name, or an empty string for O.
   */
  @Override
  public String getName() {
    switch (getValue()) {
    case VAR_O:
      return "";
    case VAR_WRITINGMODE:
      return VAR_STRING_TABLE[29];
    case VAR_BORDERCOLOR:
      return VAR_STRING_TABLE[2];
    case VAR_BORDERTHICKNESS:
      return VAR_STRING_TABLE[6];
    case VAR_COLOR:
      return VAR_STRING_TABLE[27];
    case VAR_STARTINDENT:
      return VAR_STRING_TABLE[25];
    case VAR_ENDINDENT:
      return VAR_STRING_TABLE[30];
    case VAR_TEXTINDENT:
      return VAR_STRING_TABLE[13];
    case VAR_TEXTALIGN:
      return VAR_STRING_TABLE[17];
    case VAR_BLOCKALIGN:
      return VAR_STRING_TABLE[35];
    case VAR_INLINEALIGN:
      return VAR_STRING_TABLE[24];
    case VAR_TBORDERSTYLE:
      return VAR_STRING_TABLE[12];
    case VAR_TPADDING:
      return VAR_STRING_TABLE[9];
    case VAR_LINEHEIGHT:
      return VAR_STRING_TABLE[31];
    case VAR_TEXTDECORATIONCOLOR:
      return VAR_STRING_TABLE[21];
    case VAR_TEXTDECORATIONTHICKNESS:
      return VAR_STRING_TABLE[15];
    case VAR_GLYPHORIENTATIONVERTICAL:
      return VAR_STRING_TABLE[5];
    case VAR_RUBYALIGN:
      return VAR_STRING_TABLE[11];
    case VAR_RUBYPOSITION:
      return VAR_STRING_TABLE[20];
    case VAR_ROLE:
      return VAR_STRING_TABLE[16];
    case VAR_CHECKED:
      return VAR_STRING_TABLE[8];
    case VAR_DESC:
      return VAR_STRING_TABLE[39];
    case VAR_LISTNUMBERING:
      return VAR_STRING_TABLE[28];
    case VAR_ROWSPAN:
      return VAR_STRING_TABLE[10];
    case VAR_COLSPAN:
      return VAR_STRING_TABLE[23];
    case VAR_HEADERS:
      return VAR_STRING_TABLE[3];
    case VAR_SCOPE:
      return VAR_STRING_TABLE[40];
    case VAR_SUMMARY:
      return VAR_STRING_TABLE[4];
    case VAR_PLACEMENT:
      return VAR_STRING_TABLE[37];
    case VAR_BACKGROUNDCOLOR:
      return VAR_STRING_TABLE[19];
    case VAR_BORDERSTYLE:
      return VAR_STRING_TABLE[36];
    case VAR_PADDING:
      return VAR_STRING_TABLE[38];
    case VAR_SPACEBEFORE:
      return VAR_STRING_TABLE[26];
    case VAR_SPACEAFTER:
      return VAR_STRING_TABLE[22];
    case VAR_BBOX:
      return VAR_STRING_TABLE[7];
    case VAR_WIDTH:
      return VAR_STRING_TABLE[33];
    case VAR_HEIGHT:
      return VAR_STRING_TABLE[18];
    case VAR_BASELINESHIFT:
      return VAR_STRING_TABLE[34];
    case VAR_TEXTDECORATIONTYPE:
      return VAR_STRING_TABLE[32];
    case VAR_COLUMNCOUNT:
      return VAR_STRING_TABLE[14];
    case VAR_COLUMNWIDTHS:
      return VAR_STRING_TABLE[1];
    case VAR_COLUMNGAP:
      return VAR_STRING_TABLE[0];
    default:
      return String.valueOf(getValue());
    }
  }

  /**
   * Gets the string representation of the Attribute.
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
      buf[i] = (char)(buf[i] ^ ((i % 5 == 2) ? 'v' : ((i % 5 == 4) ? '*' : ((i % 5 == 0) ? ')' : 'i'))));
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
    if (chars.length < 2) chars[0] = (char)(((int)chars[0]) ^ 42);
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
