/*
 * Groups four faces of a font, with lazily built, cached families for the standard fonts. The
 * standard families reuse the shared instances from Font.getStandardFont, so their faces are the
 * same objects other code gets for those indexes.
 */
package com.dravomex.dynamicpdf;

/**
 * The regular, bold, italic and bold italic faces of one font design.
 */
public class FontFamily {
    private static FontFamily helvetica;
    private static FontFamily times;
    private static FontFamily courier;
    private static FontFamily symbol;
    private static FontFamily zapfDingbats;

    private Font regular;
    private Font bold;
    private Font italic;
    private Font boldItalic;

    public FontFamily(Font regular, Font bold, Font italic, Font boldItalic) {
        this.regular = regular;
        this.bold = bold;
        this.italic = italic;
        this.boldItalic = boldItalic;
    }

    /**
     * Takes four consecutive standard font indexes as regular, bold, italic and bold italic, which
     * matches the constant order: COURIER (8) gives 8, 9, 10 and 11.
     */
    private static FontFamily standard(int first) {
        return new FontFamily(Font.getStandardFont(first), Font.getStandardFont(first + 1),
                Font.getStandardFont(first + 2), Font.getStandardFont(first + 3));
    }

    /**
     * Symbol and ZapfDingbats have one face, so all four roles point to the same font.
     */
    private static FontFamily standardSingle(int index) {
        Font font = Font.getStandardFont(index);
        return new FontFamily(font, font, font, font);
    }

    /**
     * Synchronized so that concurrent first calls build the family only once; later calls return
     * the cached family.
     */
    public static synchronized FontFamily getHelvetica() {
        if (helvetica == null)
            helvetica = standard(Font.StandardFont.HELVETICA);
        return helvetica;
    }

    public static synchronized FontFamily getTimes() {
        if (times == null)
            times = standard(Font.StandardFont.TIMES_ROMAN);
        return times;
    }

    public static synchronized FontFamily getCourier() {
        if (courier == null)
            courier = standard(Font.StandardFont.COURIER);
        return courier;
    }

    public static synchronized FontFamily getSymbol() {
        if (symbol == null)
            symbol = standardSingle(Font.StandardFont.SYMBOL);
        return symbol;
    }

    public static synchronized FontFamily getZapfDingbats() {
        if (zapfDingbats == null)
            zapfDingbats = standardSingle(Font.StandardFont.ZAPF_DINGBATS);
        return zapfDingbats;
    }

    public Font getRegular() {
        return regular;
    }

    public Font getBold() {
        return bold;
    }

    public Font getItalic() {
        return italic;
    }

    public Font getBoldItalic() {
        return boldItalic;
    }
}
