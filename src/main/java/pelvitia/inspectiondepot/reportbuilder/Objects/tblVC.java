/*
 * Plain holder for one visible-condition selection in a section. It keeps the selected type, id
 * and text, three boolean flags, four integer fields, free-text comments and a default id. Every
 * accessor only stores or returns its field, with no validation or defaults. An unset int reads as
 * 0, an unset boolean as false and an unset String as null.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class tblVC {

    private int SectionId;
    private int VCTypeSel;
    private int VCIDSel;
    private String VCTextSel;
    /**
     * Major, Minor and SD are booleans, while the four fields after them are ints; code that
     * copies this row to or from storage must convert each group to match.
     */
    private boolean Major;
    private boolean Minor;
    private boolean SD;
    private int Additional;
    private int Unknown;
    private int Hazard;
    private int Summary;
    private String VCComments;
    /**
     * DefaultId is kept apart from VCIDSel, so a row can carry both a chosen id and a default id
     * at once.
     */
    private int DefaultId;

    public int getSectionId() {
        return SectionId;
    }

    public int getVCTypeSel() {
        return VCTypeSel;
    }

    public int getVCIDSel() {
        return VCIDSel;
    }

    public String getVCTextSel() {
        return VCTextSel;
    }

    /**
     * Boolean getters here use the get prefix rather than is, so callers look for getMajor,
     * getMinor and getSD.
     */
    public boolean getMajor() {
        return Major;
    }

    public boolean getMinor() {
        return Minor;
    }

    public boolean getSD() {
        return SD;
    }

    public int getAdditional() {
        return Additional;
    }

    public int getUnknown() {
        return Unknown;
    }

    public int getHazard() {
        return Hazard;
    }

    public int getSummary() {
        return Summary;
    }

    public String getVCComments() {
        return VCComments;
    }

    public int getDefaultId() {
        return DefaultId;
    }

    public void setSectionId(int sectionId) {
        SectionId = sectionId;
    }

    public void setVCTypeSel(int VCTypeSel) {
        this.VCTypeSel = VCTypeSel;
    }

    public void setVCIDSel(int VCIDSel) {
        this.VCIDSel = VCIDSel;
    }

    public void setVCTextSel(String VCTextSel) {
        this.VCTextSel = VCTextSel;
    }

    public void setMajor(boolean major) {
        Major = major;
    }

    public void setMinor(boolean minor) {
        Minor = minor;
    }

    public void setSD(boolean SD) {
        this.SD = SD;
    }

    public void setAdditional(int additional) {
        Additional = additional;
    }

    public void setUnknown(int unknown) {
        Unknown = unknown;
    }

    public void setHazard(int Hazard) {
        this.Hazard = Hazard;
    }

    public void setSummary(int Summary) {
        this.Summary = Summary;
    }

    public void setVCComments(String VCComments) {
        this.VCComments = VCComments;
    }

    public void setDefaultId(int DefaultId) {
        this.DefaultId = DefaultId;
    }
}
