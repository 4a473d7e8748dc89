/*
 * Holds a Keycode string, eight int fields (CharID, SectionID, SubSectionID, HeaderID, CharOrder,
 * ObjType, Status, lcINDEX) and the CharText string. Each int starts at 0 and each string at null
 * until set; the accessors store and return values unchanged.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class TblChar {
    private String Keycode;
    private int CharID;
    private int SectionID;
    private int SubSectionID;
    private int HeaderID;
    /**
     * CharOrder is only stored here; no method sorts by it or checks it, so an unset order reads
     * as 0, the same as an explicit 0.
     */
    private int CharOrder;
    private int ObjType;
    private String CharText;
    private int Status;
    private int lcINDEX;

    public void setKeycode(String keycode) {
        Keycode = keycode;
    }

    public String getKeycode() {
        return Keycode;
    }

    public void setCharID(int charID) {
        CharID = charID;
    }

    public int getCharID() {
        return CharID;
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

    public void setHeaderID(int headerID) {
        HeaderID = headerID;
    }

    public int getHeaderID() {
        return HeaderID;
    }

    public void setLcINDEX(int lcINDEX) {
        // The this. prefix is required since the parameter lcINDEX has the same spelling as the
        // field.
        this.lcINDEX = lcINDEX;
    }

    public int getLcINDEX() {
        return lcINDEX;
    }

    public void setCharOrder(int charOrder) {
        CharOrder = charOrder;
    }

    public int getCharOrder() {
        return CharOrder;
    }

    public void setObjType(int objType) {
        ObjType = objType;
    }

    public int getObjType() {
        return ObjType;
    }

    public void setCharText(String charText) {
        CharText = charText;
    }

    public String getCharText() {
        return CharText;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getStatus() {
        return Status;

    }
}
