/*
 * Plain holder for one row: a section id, a character id and its text, set and read only through
 * the accessors below, with no checks on the values.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class tblSelChar {

    private int SectionId;
    private int CharID;
    private String SelCharText;

    public int getSectionId() {
        return SectionId;
    }

    public void setSectionId(int sectionId) {
        SectionId = sectionId;
    }

    public int getCharID() {
        return CharID;
    }

    public void setCharID(int charID) {
        CharID = charID;
    }

    public String getSelCharText() {
        return SelCharText;
    }

    public void setSelCharText(String selCharText) {
        SelCharText = selCharText;
    }

}
