/*
 * Holds a Keycode string, the int values VCID, VCType, VCDefault, VCDeleted, Status, SectionId and
 * HeaderId, and the VCText string, each through a plain setter and getter; ints start at 0 and
 * strings at null.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class VisibleConditions {
    private String Keycode;
    private int VCID;
    private int VCType;
    private int VCDefault;
    private String VCText;
    /**
     * VCDeleted and Status are plain ints with no check, so any int is accepted and an unset value
     * reads 0.
     */
    private int VCDeleted;
    private int Status;
    private int SectionId;
    private int HeaderId;

    public void setKeycode(String keycode) {
        Keycode = keycode;
    }

    public String getKeycode() {
        return Keycode;
    }

    public void setVCID(int VCID) {
        this.VCID = VCID;
    }

    public int getVCID() {
        return VCID;
    }

    /**
     * VCType is an int here but a String in TblVCSectionHeaders_Items, so joining the two needs a
     * conversion.
     */
    public void setVCType(int VCType) {
        this.VCType = VCType;
    }

    public int getVCType() {
        return VCType;
    }

    public void setVCDefault(int VCDefault) {
        this.VCDefault = VCDefault;
    }

    public int getVCDefault() {
        return VCDefault;
    }

    public void setVCText(String VCText) {
        this.VCText = VCText;
    }

    public String getVCText() {
        return VCText;
    }

    public void setVCDeleted(int VCDeleted) {
        this.VCDeleted = VCDeleted;
    }

    public int getVCDeleted() {
        return VCDeleted;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getStatus() {
        return Status;
    }

    public void setSectionId(int sectionId) {
        SectionId = sectionId;
    }

    public int getSectionId() {
        return SectionId;
    }

    public void setHeaderId(int headerId) {
        HeaderId = headerId;
    }

    public int getHeaderId() {
        return HeaderId;

    }
}
