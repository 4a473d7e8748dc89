/*
 * Holds a Keycode string, int SectionId and HeaderId, and VCType as a String, each with a plain
 * setter and getter.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class TblVCSectionHeaders_Items {
    private String Keycode;
    private int SectionId;
    private int HeaderId;
    /**
     * VCType is a String here while the VCType fields of VisibleConditions and TblSC are ints, so
     * matching them needs a parse or a conversion to text.
     */
    private String VCType;

    public void setKeycode(String keycode) {
        Keycode = keycode;
    }

    public String getKeycode() {
        return Keycode;
    }

    public void setSectionId(int sectionId) {
        SectionId = sectionId;
    }

    public int getSectionId() {
        return SectionId;
    }

    public void setHeaderId(int headerId) {
        HeaderId = headerId;
    }

    public int getHeaderId() {
        return HeaderId;
    }

    public void setVCType(String VCType) {
        this.VCType = VCType;
    }

    public String getVCType() {
        return VCType;
    }
}
