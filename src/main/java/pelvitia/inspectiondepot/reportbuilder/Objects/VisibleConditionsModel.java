package pelvitia.inspectiondepot.reportbuilder.Objects;

/**
 * Plain holder with no validation: ints read as 0 and Strings as null until set. VCTypeSel and
 * VCTextSel share names with fields of tblVC, and VCTypeP, VCTypeS and VCTextS with fields of
 * tblVCS, so one instance can carry values from both.
 */
public class VisibleConditionsModel {
    private String  VCTextSel;
    private String  VCTextS;
    /**
     * text, value and valueText are independent of VCText and of each other; setting one never
     * changes another.
     */
    private String text;
    private String value;
    private String valueText;
    private int      VCTypeSel;
    private int      VCTypeP;
    private int      VCTypeS;
    /**
     * The field is HeaderId but its accessors are getHeaderID and setHeaderID, so name-based
     * property mapping sees headerID rather than headerId.
     */
    private int      HeaderId;
    private int      VCID;
    private int      VCType;
    private int      VCDefault;
    private String  VCText;
    /**
     * VCDeleted and Status are plain ints; nothing here limits their range.
     */
    private int      VCDeleted;
    private int      Status;
    /**
     * @return the VCTypeSel
     */
    public int getVCTypeSel() {
        return VCTypeSel;
    }
    /**
     * @param vCTypeSel the VCTypeSel to set
     */
    public void setVCTypeSel(int vCTypeSel) {
        VCTypeSel = vCTypeSel;
    }
    /**
     * @return the VCTextSel
     */
    public String getVCTextSel() {
        return VCTextSel;
    }
    /**
     * @param vCTextSel the VCTextSel to set
     */
    public void setVCTextSel(String vCTextSel) {
        VCTextSel = vCTextSel;
    }
    /**
     * @return the VCTypeP
     */
    public int getVCTypeP() {
        return VCTypeP;
    }
    /**
     * @param vCTypeP the VCTypeP to set
     */
    public void setVCTypeP(int vCTypeP) {
        VCTypeP = vCTypeP;
    }
    /**
     * @return the VCTypeS
     */
    public int getVCTypeS() {
        return VCTypeS;
    }
    /**
     * @param vCTypeS the VCTypeS to set
     */
    public void setVCTypeS(int vCTypeS) {
        VCTypeS = vCTypeS;
    }
    /**
     * @return the VCTextS
     */
    public String getVCTextS() {
        return VCTextS;
    }
    /**
     * @param vCTextS the VCTextS to set
     */
    public void setVCTextS(String vCTextS) {
        VCTextS = vCTextS;
    }
    /**
     * @return the headerId
     */
    public int getHeaderID() {
        return HeaderId;
    }
    /**
     * @param headerId the headerId to set
     */
    public void setHeaderID(int headerId) {
        HeaderId = headerId;
    }
    /**
     * @return the vCID
     */
    public int getVCID() {
        return VCID;
    }
    /**
     * @param vCID the vCID to set
     */
    public void setVCID(int vCID) {
        VCID = vCID;
    }
    /**
     * @return the vCType
     */
    public int getVCType() {
        return VCType;
    }
    /**
     * @param vCType the vCType to set
     */
    public void setVCType(int vCType) {
        VCType = vCType;
    }
    /**
     * @return the vCDefault
     */
    public int getVCDefault() {
        return VCDefault;
    }
    /**
     * @param vCDefault the vCDefault to set
     */
    public void setVCDefault(int vCDefault) {
        VCDefault = vCDefault;
    }
    /**
     * @return the vCText
     */
    public String getVCText() {
        return VCText;
    }
    /**
     * @param vCText the vCText to set
     */
    public void setVCText(String vCText) {
        VCText = vCText;
    }
    /**
     * @return the vCDeleted
     */
    public int getVCDeleted() {
        return VCDeleted;
    }
    /**
     * @param vCDeleted the vCDeleted to set
     */
    public void setVCDeleted(int vCDeleted) {
        VCDeleted = vCDeleted;
    }
    /**
     * @return the status
     */
    public int getStatus() {
        return Status;
    }
    /**
     * @param status the status to set
     */
    public void setStatus(int status) {
        Status = status;
    }
    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }
    /**
     * @param value the value to set
     */
    public void setValue(String value) {
        this.value = value;
    }
    /**
     * @return the text
     */
    public String getText() {
        return text;
    }
    /**
     * @param text the text to set
     */
    public void setText(String text) {
        this.text = text;
    }
    /**
     * @return the valueText
     */
    public String getValueText() {
        return valueText;
    }
    /**
     * @param valueText the valueText to set
     */
    public void setValueText(String valueText) {
        this.valueText = valueText;
    }
}
