/*
 * Pairs a Keycode string with two int values, VCType and VCTypeS, each with a plain setter and
 * getter; the ints read 0 until set.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class TblSC {
    private String Keycode;
    private int VCType;
    private int VCTypeS;

    public void setKeycode(String keycode) {
        Keycode = keycode;
    }

    public String getKeycode() {
        return Keycode;
    }

    public void setVCType(int VCType) {
        this.VCType = VCType;
    }

    public int getVCType() {
        return VCType;
    }

    public void setVCTypeS(int VCTypeS) {
        this.VCTypeS = VCTypeS;
    }

    public int getVCTypeS() {
        return VCTypeS;
    }
}
