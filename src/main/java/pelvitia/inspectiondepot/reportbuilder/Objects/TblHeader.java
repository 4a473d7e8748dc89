/*
 * Holds a Keycode string, four int values (HeaderID, SectionID, SubSectionID, HeaderOrder) and
 * HeaderText, each with a plain setter and getter; ints start at 0 and strings at null.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class TblHeader {
    private String Keycode;
    private int HeaderID;
    private int SectionID;
    private int SubSectionID;
    /**
     * HeaderOrder is stored as given with no range check; a header whose order was never set reads
     * 0, the same as an explicit order of 0.
     */
    private int HeaderOrder;
    private String HeaderText;

    public void setKeycode(String keycode) {
        Keycode = keycode;
    }

    public String getKeycode() {
        return Keycode;
    }

    public void setHeaderID(int headerID) {
        HeaderID = headerID;
    }

    public int getHeaderID() {
        return HeaderID;
    }

    public void setSectionID(int sectionID) {
        SectionID = sectionID;
    }

    public int getSectionID() {
        return SectionID;
    }

    public void setSubSectionID(int subSectionID) {
        SubSectionID = subSectionID;
    }

    public int getSubSectionID() {
        return SubSectionID;
    }

    public void setHeaderOrder(int headerOrder) {
        HeaderOrder = headerOrder;
    }

    public int getHeaderOrder() {
        return HeaderOrder;
    }

    public void setHeaderText(String headerText) {
        HeaderText = headerText;
    }

    public String getHeaderText() {
        return HeaderText;
    }
}
