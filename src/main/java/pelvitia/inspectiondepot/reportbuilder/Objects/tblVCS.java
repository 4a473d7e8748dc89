/*
 * Plain holder for a secondary visible-condition row, set and read only through the accessors
 * below. VCTypeP and VCID hold the parent's type and id, and VCIDS, VCTypeS and VCTextS hold the
 * secondary entry's own id, type and text.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

//Visible conditions secondary table

public class tblVCS {

    private int SectionId;
    private int VCTypeP;
    /**
     * VCID and VCIDS are separate fields, so one parent id can appear on many rows with different
     * secondary ids.
     */
    private int VCID;
    private int VCIDS;
    private int VCTypeS;
    private String VCTextS;

    public int getSectionId() {
        return SectionId;
    }

    public int getVCTypeP() {
        return VCTypeP;
    }

    public int getVCID() {
        return VCID;
    }

    public int getVCIDS() {
        return VCIDS;
    }

    public int getVCTypeS() {
        return VCTypeS;
    }

    public String getVCTextS() {
        return VCTextS;
    }

    public void setSectionId(int sectionId) {
        SectionId = sectionId;
    }

    public void setVCTypeP(int VCTypeP) {
        this.VCTypeP = VCTypeP;
    }

    public void setVCID(int VCID) {
        this.VCID = VCID;
    }

    public void setVCIDS(int VCIDS) {
        this.VCIDS = VCIDS;
    }

    public void setVCTypeS(int VCTypeS) {
        this.VCTypeS = VCTypeS;
    }

    public void setVCTextS(String VCTextS) {
        this.VCTextS = VCTextS;
    }
}
