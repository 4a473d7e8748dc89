/*
 * Writes the Paged Text schema block from the writer's state alone. draw opens a description and
 * places the writer's page size object, which draws itself, between two fragments. It then writes
 * the total page count between two more fragments and closes the description. The class keeps no
 * fields, so each draw reflects the page size and count the writer reports at that moment.
 */
package com.dravomex.dynamicpdf.xmp;

/**
 * The object implementing the information for the Paged Text schema.
 */
public class PagedTextSchema extends XmpSchema {

    /*
     * @see
     * com.dravomex.dynamicpdf.xmp.XmpSchema#draw(com.dravomex.dynamicpdf.xmp.XmpWriter
     * writer)
     */
    @Override
    protected void draw(XmpWriter writer) {
        writer.beginDescription(strings[3], strings[5], " ");
        writer.draw(strings[2]);
        // The page size object writes its content through the same writer, so it has to be drawn
        // between the opening and closing fragments.
        writer.getPageSize().draw(writer);
        writer.draw(strings[1]);
        // String concatenation writes the text form of the count between the two fragments.
        writer.draw(strings[4] + writer.getTotalPages()
                + strings[0]);
        writer.endDescription();
    }

    // Decodes an XOR-obfuscated string.
    private static String decode(char[] val) {
        int mod;
        int index = 0;
        // Each char is XORed with one of five keys chosen by index modulo 5. A second pass with
        // the same keys restores the input.
        for (int len = val.length; len > index; index++) {
            switch (index % 5) {
            case 0:
                mod = 118;
                break;
            case 1:
                mod = 36;
                break;
            case 2:
                mod = 108;
                break;
            case 3:
                mod = 86;
                break;
            default:
                mod = 61;
                break;
            }
            val[index] = (char) (val[index] ^ mod);
        }
        return new String(val).intern();
    }

    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x3d;
        }
        return chars;
    }

    private static String[] strings = new String[] { decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")) };
}
