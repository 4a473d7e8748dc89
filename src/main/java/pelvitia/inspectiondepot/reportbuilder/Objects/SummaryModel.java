/*
 * Gathers a section id and name, several VC type, id and text values, three Integer values
 * (Additional, UnKnown, Hazard), Finds and Comments; every field is an Integer or String that
 * stays null until its setter is called, and no method checks or combines them.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class SummaryModel {
    private Integer SectionId;
    private String SectionName;
    private String VCTextS;
    private String VCTextSel;
    /**
     * VCIDSel and VCTypeSel are boxed Integers, so a null selection differs from a selection of 0;
     * comparing two of them with == compares object references, which match reliably only for
     * cached values from -128 to 127, so equals is the comparison that holds.
     */
    private Integer VCIDSel;
    private Integer VCTypeS;
    private Integer VCTypeSel;
    private String Finds;
    /**
     * Additional, UnKnown and Hazard are Integer here but int in VisibleConditionPopupModel, so
     * copying from there boxes cleanly, while copying back unboxes and throws NullPointerException
     * on null.
     */
    private Integer Additional;
    private Integer UnKnown;
    private Integer Hazard;
    private Integer VCTypeP;
    private String Comments;

    public Integer getSectionId() {
        return SectionId;
    }

    public void setSectionId(Integer sectionId) {
        SectionId = sectionId;
    }

    public String getSectionName() {
        return SectionName;
    }

    public void setSectionName(String sectionName) {
        SectionName = sectionName;
    }

    public Integer getVCTypeP() {
        return VCTypeP;
    }

    public void setVCTypeP(Integer VCTypeP) {
        this.VCTypeP = VCTypeP;
    }

    public Integer getVCTypeS() {
        return VCTypeS;
    }

    public void setVCTypeS(Integer VCTypeS) {
        this.VCTypeS = VCTypeS;
    }

    public String getVCTextS() {
        return VCTextS;
    }

    public void setVCTextS(String VCTextS) {
        this.VCTextS = VCTextS;
    }

    public Integer getVCTypeSel() {
        return VCTypeSel;
    }

    public void setVCTypeSel(Integer VCTypeSel) {
        this.VCTypeSel = VCTypeSel;
    }

    public String getVCTextSel() {
        return VCTextSel;
    }

    public void setVCTextSel(String vcTextSel) {
        this.VCTextSel = vcTextSel;
    }

    public String getFinds() {
        return Finds;
    }

    public void setFinds(String finds) {
        this.Finds = finds;
    }

    public Integer getAdditional() {
        return Additional;
    }

    public void setAdditional(Integer additional) {
        this.Additional = additional;
    }

    public Integer getUnKnown() {
        return UnKnown;
    }

    public void setUnKnown(Integer unKnown) {
        this.UnKnown = unKnown;
    }

    public Integer getHazard() {
        return Hazard;
    }

    public void setHazard(Integer hazard) {
        this.Hazard = hazard;
    }

    public String getComments() {
        return Comments;
    }

    public void setComments(String comments) {
        this.Comments = comments;
    }

    public Integer getVCIDSel() {
        return VCIDSel;
    }

    public void setVCIDSel(Integer VCIDSel) {
        this.VCIDSel = VCIDSel;
    }
}
