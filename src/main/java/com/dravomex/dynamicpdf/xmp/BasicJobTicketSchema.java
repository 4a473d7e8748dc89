/*
 * Writes the Basic Job Ticket schema block of the XMP metadata. draw opens a description on the
 * writer with two table strings and writes an opening fragment. It then lets the job object write
 * its own content, writes a closing fragment and ends the description. The job object is created
 * the first time getJobRef is called, so callers can fill it before drawing. The fragment table is
 * built once, when the class loads, by passing each literal through toChars and decode.
 */
package com.dravomex.dynamicpdf.xmp;

/**
 * The object implementing the information for the Basic Job Ticket schema.
 */
public class BasicJobTicketSchema extends XmpSchema {
    private XmpJob jobRef;

    /*
     * @see
     * com.dravomex.dynamicpdf.xmp.XmpSchema#draw(com.dravomex.dynamicpdf.xmp.XmpWriter
     * writer)
     */
    @Override
    protected void draw(XmpWriter writer) {
        // The description is opened before any fragment and closed last, so the job content must
        // stay between the two fragments in this order.
        writer.beginDescription(strings[1], strings[2], " ");
        writer.draw(strings[3]);
        // Goes through getJobRef rather than the field, so a schema whose job was never touched
        // still writes an empty job instead of failing on null.
        this.getJobRef().draw(writer);
        writer.draw(strings[0]);
        writer.endDescription();
    }

    /**
     * The XmpJob object of this schema, created on first use.
     */
    public XmpJob getJobRef() {
        if (this.jobRef == null) {
            this.jobRef = new XmpJob();
        }
        return this.jobRef;
    }

    // Decodes an XOR-obfuscated string.
    private static String decode(char[] val) {
        int mod;
        int index = 0;
        // Each char is XORed with one of five keys chosen by its index modulo 5, so index 7 uses
        // the same key as index 2. Running the same pass twice gives back the input.
        for (int len = val.length; len > index; index++) {
            switch (index % 5) {
            case 0:
                mod = 98;
                break;
            case 1:
                mod = 41;
                break;
            case 2:
                mod = 62;
                break;
            case 3:
                mod = 75;
                break;
            default:
                mod = 34;
                break;
            }
            val[index] = (char) (val[index] ^ mod);
        }
        // intern returns the JVM's canonical instance, so equal results share one object.
        return new String(val).intern();
    }

    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x22;
        }
        return chars;
    }

    private static String[] strings = new String[] { decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")) };
}
