/*
 * Carries four int values and one string, each through a plain getter and setter pair; the ints
 * start at 0 and the string at null until set, and nothing ties the fields to one another.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class SecondaryConditionModel {
    private int VCType, VCIDS, VCDefault, VCTypeS;
    private String VCTextS;

    public int getVCTypeS() {
        return VCTypeS;
    }

    public void setVCTypeS(int VCTypeS) {
        // The this. prefix is needed because the parameter has the field's exact name; without it
        // the field would stay 0.
        this.VCTypeS = VCTypeS;
    }

    public int getVCType() {
        return VCType;
    }

    public void setVCType(int VCType) {
        this.VCType = VCType;
    }

    public int getVCIDS() {
        return VCIDS;
    }

    public void setVCIDS(int VCIDS) {
        this.VCIDS = VCIDS;
    }

    public String getVCTextS() {
        return VCTextS;
    }

    public void setVCTextS(String VCTextS) {
        this.VCTextS = VCTextS;
    }

    public int getVCDefault() {
        return VCDefault;
    }

    public void setVCDefault(int VCDefault) {
        this.VCDefault = VCDefault;
    }
}
