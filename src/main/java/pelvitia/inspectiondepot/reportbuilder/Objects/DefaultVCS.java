/*
 * Mutable bean holding a user ID, a default type, two type IDs, two record IDs and one text value.
 * Each field is a plain getter and setter pair, and the values read back exactly as stored.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class DefaultVCS {
    /**
     * All six ints default to 0, and the setters store any value, including negatives, without
     * checks.
     */
    private int UserId, VCTypeP, VCID, VCIDS, VCTypeS, DefaultType;
    private String VCTextS;
    public void setUserId(int uI) {
        UserId = uI;
    }
    public int getUserId() {
        return UserId;
    }
    public void setVCTypeP(int vTP) {
        VCTypeP = vTP;
    }
    public int getVCTypeP() {
        return VCTypeP;
    }
    public void setVCID(int vI) {
        VCID = vI;
    }
    public int getVCID() {
        return VCID;
    }
    public void setVCIDS(int vIS) {
        VCIDS = vIS;
    }
    public int getVCIDS() {
        return VCIDS;
    }
    public void setVCTypeS(int vTS) {
        VCTypeS = vTS;
    }
    public int getVCTypeS() {
        return VCTypeS;
    }
    public void setVCTextS(String vTS) {
        VCTextS = vTS;
    }
    public String getVCTextS() {
        return VCTextS;
    }
    public void setDefaultType(int dT) {
        DefaultType = dT;
    }
    public int getDefaultType() {
        return DefaultType;
    }
}
