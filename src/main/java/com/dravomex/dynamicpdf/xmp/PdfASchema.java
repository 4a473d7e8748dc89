package com.dravomex.dynamicpdf.xmp;

/**
 * The object implementing the information for the PDF/A schema.
 */
public class PdfASchema extends XmpSchema {
    private PdfAStandard standard = PdfAStandard.PDF_A_1b_2005;

    /**
    * Returns true, as this is the PDF/A schema.
    */
    @Override
    public boolean isPdfASchema() {
	return true;
    }

    /**
    * Returns the PDF/A standard used by this schema.
    * @return Returns the PDF/A standard.
    */
    public PdfAStandard getStandard() {
	return this.standard;
    }

    /**
     * Draws the PdfASchema Object.
     * @param writer The XmpWriter object used for writing PdfASchema information to the resulting document.
     */
    @Override
    protected void draw(XmpWriter writer) {
        writer.beginDescription(strings[4], strings[0], " ");

        if(this.standard == PdfAStandard.PDF_A_1a_2005) {
            writer.draw(strings[3]);
            writer.draw(strings[1]);
            if(XmpDataType.counter != 0) {
                writer.draw(strings[3]);
                writer.draw(strings[2]);
            }
        }
        else {
            writer.draw(strings[3]);
    	    writer.draw(strings[2]);
        }

        writer.endDescription();
    }

    /**
    * Creates a schema for the given PDF/A standard.
    */
    public PdfASchema(PdfAStandard standard) {
	this.standard = standard;
    }

    // Decodes an XOR-obfuscated string.
    private static String decode(char[] val) {
        int mod;
        int index = 0;
        for (int len = val.length; len > index; index++) {
            switch (index % 5) {
            case 0:
                mod = 123;
                break;
            case 1:
                mod = 76;
                break;
            case 2:
                mod = 112;
                break;
            case 3:
                mod = 16;
                break;
            default:
                mod = 26;
                break;
            }
            val[index] = (char) (val[index] ^ mod);
        }
        return new String(val).intern();
    }

    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x1a;
        }
        return chars;
    }

    private static String[] strings = new String[] { decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")) };
}
