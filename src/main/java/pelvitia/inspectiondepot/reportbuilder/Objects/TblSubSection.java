/*
 * Holds a Keycode string, four int values (SubID, SubSectionID, SectionID, OrderBy) and the
 * SubSection text, each behind a plain setter and getter, with ints at 0 and the string at null
 * until set.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class TblSubSection {
    private String Keycode;
    /**
     * SubID and SubSectionID are separate fields; setting one never changes the other, so both
     * must be set when both are read.
     */
    private int SubID;
    private int SubSectionID;
    private int SectionID;
    private String SubSection;
    /**
     * OrderBy is only stored; no method here sorts or validates by it.
     */
    private int OrderBy;

    public void setKeycode(String keycode) {
        Keycode = keycode;
    }

    public String getKeycode() {
        return Keycode;
    }

    public void setSubID(int subID) {
        SubID = subID;
    }

    public int getSubID() {
        return SubID;
    }

    public void setSubSectionID(int subSectionID) {
        SubSectionID = subSectionID;
    }

    public int getSubSectionID() {
        return SubSectionID;
    }

    public void setSectionID(int sectionID) {
        SectionID = sectionID;
    }

    public int getSectionID() {
        return SectionID;
    }

    public void setSubSection(String subSection) {
        SubSection = subSection;
    }

    public String getSubSection() {
        return SubSection;
    }

    public void setOrderBy(int orderBy) {
        OrderBy = orderBy;
    }

    public int getOrderBy() {
        return OrderBy;
    }
}
