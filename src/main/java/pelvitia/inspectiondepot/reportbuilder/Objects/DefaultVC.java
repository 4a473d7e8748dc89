/*
 * Holds a user ID, a default type, a selected type ID, ID and text, three boolean flags, five int
 * flags, comments and a vcfind string. Each field sits behind a plain getter and setter, and
 * nothing is checked or derived.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class DefaultVC {
    /**
     * Major, Minor and SD start false, and their getters are named getX rather than isX.
     */
    private boolean Major, Minor, SD;
    /**
     * Additional, Unknown, Hazard, Summary and WDO are ints, not booleans like the three above.
     * They hold any int value and read 0 until set.
     */
    private int DefaultType, Additional, Unknown, Hazard, Summary, WDO, UserId,VCTypeSel, VCIDSel;
    /**
     * Comments, VCTextSel and vcfind read null, not an empty string, until their setters run.
     */
    private String Comments,VCTextSel, vcfind;
    public void setUserId(int uI) {
        UserId = uI;
    }
    public int getUserId() {
        return UserId;
    }
    public void setVCTypeSel(int vTS) {
        VCTypeSel = vTS;
    }
    public int getVCTypeSel() {
        return VCTypeSel;
    }
    public void setVCIDSel(int vIS) {
        VCIDSel = vIS;
    }
    public int getVCIDSel() {
        return VCIDSel;
    }
    public void setVCTextSel(String vTS) {
        VCTextSel = vTS;
    }
    public String getVCTextSel() {
        return VCTextSel;
    }
    public void setMajor(boolean D) {
        Major = D;
    }
    public boolean getMajor() {
        return Major;
    }
    public void setMinor(boolean D) {
        Minor = D;
    }
    public boolean getMinor() {
        return Minor;
    }
    public void setSD(boolean d) {
        SD = d;
    }
    public boolean getSD() {
        return SD;
    }
    public void setAdditional(int d) {
        Additional = d;
    }
    public int getAdditional() {
        return Additional;
    }
    public void setUnknown(int d) {
        Unknown = d;
    }
    public int getUnknown() {
        return Unknown;
    }
    public void setHazard(int d) {
        Hazard = d;
    }
    public int getHazard() {
        return Hazard;
    }
    public void setSummary(int d) {
        Summary = d;
    }
    public int getSummary() {
        return Summary;
    }
    public void setWDO(int d) {
        WDO = d;
    }
    public int getWDO() {
        return WDO;
    }
    public void setComments(String C) {
        Comments = C;
    }
    public String getComments() {
        return Comments;
    }
    public void setDefaultType(int dT) {
        DefaultType = dT;
    }
    public int getDefaultType() {
        return DefaultType;
    }
    public void setVcfind(String vcfind) {
        this.vcfind = vcfind;
    }
    public String getVcfind() {
        return vcfind;
    }
}
