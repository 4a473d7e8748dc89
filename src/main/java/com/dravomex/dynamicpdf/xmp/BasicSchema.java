/*
 * Writes the basic XMP schema block. draw opens a description and writes the advisory bag if one
 * was created. It then writes the creator tool and three entries that all carry the writer's date
 * in W3C form, then the nickname and thumbnails when present, and closes the description. The
 * creator tool and date have no setters here. Each draw copies them from the writer into the
 * fields, so they match the writer at the moment of drawing. The advisory and thumbnail objects
 * are created only by their getters, so a schema whose getters were never called leaves those
 * parts out. draw also reads the shared static XmpDataType.counter and may increment
 * Resource.counter.
 */
package com.dravomex.dynamicpdf.xmp;

import com.dravomex.dynamicpdf.DateFormatter;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.XmlEscaper;

import java.util.Date;

/**
 * The object implementing the information for the basic XMP schema.
 */
public class BasicSchema extends XmpSchema {
    /**
     * Set only by draw, from writer.getDate(). The same value feeds all three date entries.
     */
    private Date date;

    private String nickname;

    private XmpArray advisory;

    private XmpThumbnail thumbnails;

    /**
     * Overwritten by every draw from writer.getCreatorTool(), so any earlier value is lost.
     */
    private String creatorTool;

    /*
     * @see
     * com.dravomex.dynamicpdf.xmp.XmpSchema#draw(com.dravomex.dynamicpdf.xmp.XmpWriter
     * writer)
     */
    @Override
    protected void draw(XmpWriter writer) {
        // The shared counter is read before anything is written. If it was non-zero on entry,
        // Resource.counter is incremented once after the description closes.
        int savedCounter = XmpDataType.counter;
        writer.beginDescription(strings[14], strings[6], " ");

        // Null means getAdvisory was never called, so the bag and both of its wrapper fragments
        // are skipped.
        if (this.advisory != null) {
            writer.draw(strings[10]);
            this.advisory.draw(writer);
            writer.draw(strings[15]);
        }

        this.creatorTool = writer.getCreatorTool();
        writer.draw(strings[13] + XmlEscaper.escape(this.creatorTool)
                + strings[3]);

        this.date = writer.getDate();
        // All three entries are formatted from the one Date read above, so they always carry the
        // same instant.
        writer.draw(strings[7] + DateFormatter.w3cDate(this.date) + strings[2]);
        writer.draw(strings[12] + DateFormatter.w3cDate(this.date) + strings[8]);
        writer.draw(strings[0] + DateFormatter.w3cDate(this.date) + strings[5]);

        // Only a null nickname is skipped. An empty string is still written, as an empty entry.
        if (this.nickname != null) {
            writer.draw(strings[11] + XmlEscaper.escape(this.nickname)
                    + strings[4]);
        }

        if (this.thumbnails != null) {
            writer.draw(strings[1]);
            this.thumbnails.draw(writer);
            writer.draw(strings[9]);
        }

        writer.endDescription();
        if (savedCounter != 0) {
            Resource.counter++;
        }
    }

    /**
     * Creates a new instance of this class.
     */
    BasicSchema() {
    }

    /**
     * The XmpArray object holding the advisory entries, created on first use.
     */
    public XmpArray getAdvisory() {
        if (this.advisory == null) {
            // Created as a BAG, the XMP array kind whose items have no defined order.
            this.advisory = new XmpArray(XmpArrayKind.BAG);
        }
        return this.advisory;
    }

    /**
     * Returns the nickname.
     */
    public String getNickname() {
        return this.nickname;
    }

    /**
     * The XmpThumbnail object of this schema, created on first use.
     */
    public XmpThumbnail getThumbnails() {
        if (this.thumbnails == null) {
            this.thumbnails = new XmpThumbnail();
        }
        return this.thumbnails;
    }

    /**
     * Sets the nickname.
     */
    public void setNickname(String nickname) {
        // Passing null makes draw leave the nickname entry out.
        this.nickname = nickname;
    }

    // Decodes an XOR-obfuscated string.
    private static String decode(char[] val) {
        int mod;
        int index = 0;
        for (int len = val.length; len > index; index++) {
            switch (index % 5) {
            case 0:
                mod = 102;
                break;
            case 1:
                mod = 111;
                break;
            case 2:
                mod = 13;
                break;
            case 3:
                mod = 73;
                break;
            default:
                mod = 115;
                break;
            }
            val[index] = (char) (val[index] ^ mod);
        }
        return new String(val).intern();
    }

    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x73;
        }
        return chars;
    }

    private static String[] strings = new String[] { decode(toChars("")),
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
            decode(toChars("")) };
}
