/*
 * Holds SRID, StructureVCID, a section id, the selected VC type, id and text, eight int values
 * from Major to WDO, Comments and DefaultId, each through a plain getter and setter. Every int
 * field starts at 0 and both strings at null, so an unset field cannot be told from an explicit 0.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class VisibleConditionPopupModel {
    private String SRID;
    private int StructureVCID;
    private int SectionId;
    private int VCTypeSel;
    private int VCIDSel;
    private String VCTextSel;
    /**
     * Major through WDO are plain ints with no range check, so each setter accepts any int,
     * including negatives, and no method relates one value to another.
     */
    private int Major;
    private int Minor;
    private int SD;
    /**
     * Additional, UnKnown and Hazard are int here but Integer in SummaryModel; passing a null
     * Integer from there to these setters unboxes it and throws NullPointerException.
     */
    private int Additional;
    private int UnKnown;
    private int Hazard;
    private int Summary;
    private int WDO;
    private String Comments;
    /**
     * DefaultId is separate from VCIDSel; nothing here copies one into the other.
     */
    private int DefaultId;

    public int getStructureVCID() {
        return StructureVCID;
    }

    public void setStructureVCID(int structureVCID) {
        StructureVCID = structureVCID;
    }

    public String getSRID() {
        return SRID;
    }

    public void setSRID(String SRID) {
        this.SRID = SRID;
    }

    public int getSectionId() {
        return SectionId;
    }

    public void setSectionId(int sectionId) {
        SectionId = sectionId;
    }

    public int getVCTypeSel() {
        return VCTypeSel;
    }

    public void setVCTypeSel(int VCTypeSel) {
        this.VCTypeSel = VCTypeSel;
    }

    public int getVCIDSel() {
        return VCIDSel;
    }

    public void setVCIDSel(int VCIDSel) {
        this.VCIDSel = VCIDSel;
    }

    public String getVCTextSel() {
        return VCTextSel;
    }

    public void setVCTextSel(String VCTextSel) {
        this.VCTextSel = VCTextSel;
    }

    public int getMajor() {
        return Major;
    }

    /**
     * Parameters such as Major share the field's name, so this. is needed to write the field
     * rather than the parameter.
     */
    public void setMajor(int Major) {
        this.Major = Major;
    }

    public int getMinor() {
        return Minor;
    }

    public void setMinor(int Minor) {
        this.Minor = Minor;
    }

    public int getSD() {
        return SD;
    }

    public void setSD(int SD) {
        this.SD = SD;
    }

    public int getAdditional() {
        return Additional;
    }

    public void setAdditional(int Additional) {
        this.Additional = Additional;
    }

    public int getUnKnown() {
        return UnKnown;
    }

    public void setUnKnown(int UnKnown) {
        this.UnKnown = UnKnown;
    }

    public int getHazard() {
        return Hazard;
    }

    public void setHazard(int Hazard) {
        this.Hazard = Hazard;
    }

    public int getSummary() {
        return Summary;
    }

    public void setSummary(int Summary) {
        this.Summary = Summary;
    }

    public int getWDO() {
        return WDO;
    }

    public void setWDO(int WDO) {
        this.WDO = WDO;
    }

    public String getComments() {
        return Comments;
    }

    public void setComments(String comments) {
        this.Comments = comments;
    }

    public int getDefaultId() {
        return DefaultId;
    }

    public void setDefaultId(int DefaultId) {
        this.DefaultId = DefaultId;
    }
}
