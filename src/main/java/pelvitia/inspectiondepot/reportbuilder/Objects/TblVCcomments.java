/*
 * Holds a Keycode string, three int values (VCCOmID, VCType, VCComOrderNum) and the VCComment
 * text, each stored and returned as given, with ints at 0 and strings at null until set.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class TblVCcomments {
    private String Keycode;
    private int VCCOmID;
    private int VCType;
    /**
     * VCComOrderNum is stored only; no method here orders entries by it.
     */
    private int VCComOrderNum;
    private String VCComment;

    public void setKeycode(String keycode) {
        Keycode = keycode;
    }

    public String getKeycode() {
        return Keycode;

    }

    public void setVCCOmID(int VCCOmID) {
        this.VCCOmID = VCCOmID;
    }

    public int getVCCOmID() {
        return VCCOmID;
    }

    public void setVCType(int VCType) {
        this.VCType = VCType;
    }

    public int getVCType() {
        return VCType;
    }

    public void setVCComOrderNum(int VCComOrderNum) {
        this.VCComOrderNum = VCComOrderNum;
    }

    public int getVCComOrderNum() {
        return VCComOrderNum;
    }

    public void setVCComment(String VCComment) {
        this.VCComment = VCComment;
    }

    public String getVCComment() {
        return VCComment;

    }
}
