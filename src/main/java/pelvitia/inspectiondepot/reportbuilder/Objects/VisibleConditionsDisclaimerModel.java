/*
 * Has every field of VisibleConditions except Keycode, SectionId and HeaderId, plus VCTypeP,
 * VCTypeS, VCTextS, VCTypeSel and VCTextSel, each behind a plain getter and setter. The ints read
 * 0 and the strings null until set.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class VisibleConditionsDisclaimerModel {
    private int VCID;
    private int VCType;
    private int VCDefault;
    private String VCText;
    private int VCDeleted;
    private int Status;
    /**
     * VCTypeP, VCTypeS and VCTypeSel are ints here but Integers in SummaryModel, so copying from
     * SummaryModel unboxes each value and throws NullPointerException when it is null.
     */
    private int VCTypeP;
    private int VCTypeS;
    private String VCTextS;
    /**
     * VCTypeSel and VCTextSel are set independently; setting the type leaves the text as it was.
     */
    private int VCTypeSel;
    private String VCTextSel;

    public int getVCTypeSel() {
        return VCTypeSel;
    }

    public void setVCTypeSel(int VCTypeSel) {
        this.VCTypeSel = VCTypeSel;
    }

    public String getVCTextSel() {
        return VCTextSel;
    }

    public void setVCTextSel(String VCTextSel) {
        this.VCTextSel = VCTextSel;
    }

    public int getVCTypeP() {
        return VCTypeP;
    }

    public void setVCTypeP(int VCTypeP) {
        this.VCTypeP = VCTypeP;
    }

    public int getVCTypeS() {
        return VCTypeS;
    }

    public void setVCTypeS(int VCTypeS) {
        this.VCTypeS = VCTypeS;
    }

    public String getVCTextS() {
        return VCTextS;
    }

    public void setVCTextS(String VCTextS) {
        this.VCTextS = VCTextS;
    }

    public int getVCID() {
        return VCID;
    }

    public void setVCID(int VCID) {
        this.VCID = VCID;
    }

    public int getVCType() {
        return VCType;
    }

    public void setVCType(int VCType) {
        this.VCType = VCType;
    }

    public int getVCDefault() {
        return VCDefault;
    }

    public void setVCDefault(int VCDefault) {
        this.VCDefault = VCDefault;
    }

    public String getVCText() {
        return VCText;
    }

    public void setVCText(String VCText) {
        this.VCText = VCText;
    }

    public int getVCDeleted() {
        return VCDeleted;
    }

    public void setVCDeleted(int VCDeleted) {
        this.VCDeleted = VCDeleted;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        // No this. prefix is needed because the parameter status differs from the field Status in
        // case.
        Status = status;
    }

}
