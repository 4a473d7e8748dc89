package com.dravomex.dynamicpdf.xmp;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.XmlEscaper;

/**
 * The object implementing the information for the Dublin Core schema.
 */
public class DublinCoreSchema extends XmpSchema {

    /**
     * The coverage of the document.
     */
    private String coverage;

    /**
     * The contributors of the document.
     */
    private XmpArray contributors;

    /**
     * The creators of the document.
     */
    private XmpArray creators;

    /**
     * The dates of the document.
     */
    private XmpArray date;

    /**
     * The description of the document.
     */
    private XmpLangAltList description;

    /**
     * The publishers of the document.
     */
    private XmpArray publisher;

    /**
     * The relations of the document.
     */
    private XmpArray relation;

    /**
     * The rights of the document.
     */
    private XmpLangAltList rights;

    /**
     * The source of the document.
     */
    private String source;

    /**
     * The subjects of the document.
     */
    private XmpArray subject;

    /**
     * The title of the document.
     */
    private XmpLangAltList title;

    /**
     * The types of the document.
     */
    private XmpArray type;

    /**
     * The Identifier of the document.
     */
    private String identifier;

    /**
     * Specifies whether or not to import the document keywords into the
     * Document Subject property.
     */
    private boolean importKeywords = true;

    private final String fixedValue = strings[29];

    /*
     * @see
     * com.dravomex.dynamicpdf.xmp.XmpSchema#draw(com.dravomex.dynamicpdf.xmp.XmpWriter
     * writer)
     */
    @Override
    protected void draw(XmpWriter writer) {
        int savedCounter = XmpDataType.counter;
        int index = 0;
        writer.beginDescription(strings[0], strings[12], " ");

        if (this.contributors != null) {
            writer.draw(strings[18]);
            this.contributors.draw(writer);
            writer.draw(strings[26]);
        }

        if (this.coverage != null) {
            writer.draw(strings[23] + XmlEscaper.escape(this.coverage) + strings[2]);
        }

        if (writer.getAuthor() != null && writer.getAuthor().length() != 0) {
            this.getCreators().add(writer.getAuthor());
        }

        if (this.creators != null) {
            writer.draw(strings[21]);
            this.creators.draw(writer);
            writer.draw(strings[1]);
        }

        if (this.date != null) {
            writer.draw(strings[24]);
            this.date.draw(writer);
            writer.draw(strings[14]);
        }

        if (this.description != null) {
            writer.draw(strings[17]);
            this.description.draw(writer);
            writer.draw(strings[20]);
        }

        writer.draw(strings[19]);

        if (this.identifier != null) {
            writer.draw(strings[8]
                    + XmlEscaper.escape(this.identifier) + strings[11]);
        }

        if (this.publisher != null) {
            writer.draw(strings[25]);
            this.publisher.draw(writer);
            writer.draw(strings[6]);
        }

        if (this.relation != null) {
            writer.draw(strings[13]);
            this.relation.draw(writer);
            writer.draw(strings[4]);
        }

        if (this.rights != null) {
            writer.draw(strings[9]);
            this.rights.draw(writer);
            writer.draw(strings[22]);
        }

        if (this.source != null) {
            writer.draw(strings[27]
                    + XmlEscaper.escape(this.source) + strings[15]);
        }

        if (this.importKeywords && writer.getKeywords() != null) {
            String[] keywords = writer.getKeywords().split("");
            if (this.subject != null) {
                if (savedCounter != 0 || 0 < keywords.length) {
                    do {
                        this.subject.add(keywords[index].trim());
                        ++index;
                    } while (index < keywords.length);
                }
            } else {
                this.subject = new XmpArray(XmpArrayKind.BAG);

                if (savedCounter != 0 || 0 < keywords.length) {
                    do {
                        this.subject.add(keywords[index].trim());
                        ++index;
                    } while (index < keywords.length);
                }
            }
        }

        if (this.subject != null) {
            writer.draw(strings[10]);
            this.subject.draw(writer);
            writer.draw(strings[3]);
        }

        if (this.title != null) {
            writer.draw(strings[16]);
            this.title.draw(writer);
            writer.draw(strings[7]);
        }

        if (this.type != null) {
            writer.draw(strings[5]);
            this.type.draw(writer);
            writer.draw(strings[28]);
        }

        writer.endDescription();
        if (Resource.counter != 0) {
            XmpDataType.counter = savedCounter + 1;
        }
    }

    /**
     * Creates a new instance of this class.
     */
    DublinCoreSchema() {
    }

    /**
     * The XmpArray object holding the contributors, created on first use.
     */
    public XmpArray getContributors() {
        if (this.contributors == null) {
            this.contributors = new XmpArray(XmpArrayKind.BAG);
        }
        return this.contributors;
    }

    /**
     * Returns the coverage of the document.
     */
    public String getCoverage() {
        return this.coverage;
    }

    /**
     * The XmpArray object holding the creators, created on first use.
     */
    public XmpArray getCreators() {
        if (this.creators == null) {
            this.creators = new XmpArray(XmpArrayKind.SEQ);
        }
        return this.creators;
    }

    /**
     * The XmpArray object holding the dates, created on first use.
     */
    public XmpArray getDate() {
        if (this.date == null) {
            this.date = new XmpArray(XmpArrayKind.SEQ);
        }
        return this.date;
    }

    /**
     * The XmpLangAltList object holding the description, created on first use.
     */
    public XmpLangAltList getDescription() {
        if (this.description == null) {
            this.description = new XmpLangAltList();
        }
        return this.description;
    }

    /**
     * Returns the identifier of the document.
     */
    public String getIdentifier() {
        return this.identifier;
    }

    /**
     * Returns a value indicating if the document keywords should be added to
     * the document subject property or not.
     */
    public boolean getImportKeywords() {
        return this.importKeywords;
    }

    /**
     * The XmpArray object holding the publishers, created on first use.
     */
    public XmpArray getPublisher() {
        if (this.publisher == null) {
            this.publisher = new XmpArray(XmpArrayKind.BAG);
        }
        return this.publisher;
    }

    /**
     * The XmpArray object holding the relations, created on first use.
     */
    public XmpArray getRelation() {
        if (this.relation == null) {
            this.relation = new XmpArray(XmpArrayKind.BAG);
        }
        return this.relation;
    }

    /**
     * The XmpLangAltList object holding the rights, created on first use.
     */
    public XmpLangAltList getRights() {
        if (this.rights == null) {
            this.rights = new XmpLangAltList();
        }
        return this.rights;
    }

    /**
     * Returns the source of the document.
     */
    public String getSource() {
        return this.source;
    }

    /**
     * The XmpArray object holding the subjects, created on first use.
     */
    public XmpArray getSubject() {
        if (this.subject == null) {
            this.subject = new XmpArray(XmpArrayKind.BAG);
        }

        return this.subject;
    }

    /**
     * The XmpLangAltList object holding the title, created on first use.
     */
    public XmpLangAltList getTitle() {
        if (this.title == null) {
            this.title = new XmpLangAltList();
        }
        return this.title;
    }

    /**
     * The XmpArray object holding the types, created on first use.
     */
    public XmpArray getType() {
        if (this.type == null) {
            this.type = new XmpArray(XmpArrayKind.BAG);
        }

        return this.type;
    }

    /**
     * The coverage of the document.
     *
     * @param coverage
     *            The coverage of the document.
     */
    public void setCoverage(String coverage) {
        this.coverage = coverage;
    }

    /**
     * Sets the identifier of the document.
     *
     * @param identifier
     *            Identifier of the document.
     */
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * Specifies whether or not to add document keywords to the document subject
     * property.
     *
     * @param importKeywords
     *            true or false.
     */
    public void setImportKeywords(boolean importKeywords) {
        this.importKeywords = importKeywords;
    }

    /**
     * The source of the document.
     *
     * @param source
     *            The source of the document.
     */
    public void setSource(String source) {
        this.source = source;
    }

    // Decodes an XOR-obfuscated string.
    private static String decode(char[] val) {
        int mod;
        int index = 0;
        for (int len = val.length; len > index; index++) {
            switch (index % 5) {
            case 0:
                mod = 44;
                break;
            case 1:
                mod = 109;
                break;
            case 2:
                mod = 88;
                break;
            case 3:
                mod = 2;
                break;
            default:
                mod = 124;
                break;
            }
            val[index] = (char) (val[index] ^ mod);
        }
        return new String(val).intern();
    }

    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x7c;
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
