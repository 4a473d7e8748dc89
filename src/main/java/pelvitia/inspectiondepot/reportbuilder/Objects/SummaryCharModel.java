/*
 * Groups ids and texts at section, subsection, header and char level, each id paired with its
 * text, plus SelCharText, ObjType and IsSelected. All fields are boxed Integer or String, so every
 * value starts null and each accessor passes it through unchanged.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class SummaryCharModel {
    /**
     * Boxed types let a missing id stay null instead of defaulting to 0 as the int fields of
     * TblChar do.
     */
    private Integer SectionID;
    private String SectionName;
    private Integer SubSectionID;
    private String SubSection;
    private Integer HeaderID;
    private String HeaderText;
    private Integer CharID;
    private String CharText;
    /**
     * CharText and SelCharText are separate fields; setting one leaves the other unchanged.
     */
    private String SelCharText;
    private Integer ObjType;
    /**
     * IsSelected is an Integer rather than a boolean, so it can hold null or any int; unboxing a
     * null value, as in int s = getIsSelected(), throws NullPointerException.
     */
    private Integer IsSelected;

    public Integer getSectionID() {
        return SectionID;
    }

    public void setSectionID(Integer sectionID) {
        SectionID = sectionID;
    }

    public String getSectionName() {
        return SectionName;
    }

    public void setSectionName(String sectionName) {
        SectionName = sectionName;
    }

    public Integer getSubSectionID() {
        return SubSectionID;
    }

    public void setSubSectionID(Integer subSectionID) {
        SubSectionID = subSectionID;
    }

    public String getSubSection() {
        return SubSection;
    }

    public void setSubSection(String subSection) {
        SubSection = subSection;
    }

    public Integer getHeaderID() {
        return HeaderID;
    }

    public void setHeaderID(Integer headerID) {
        HeaderID = headerID;
    }

    public String getHeaderText() {
        return HeaderText;
    }

    public void setHeaderText(String headerText) {
        HeaderText = headerText;
    }

    public Integer getCharID() {
        return CharID;
    }

    public void setCharID(Integer charID) {
        CharID = charID;
    }

    public String getCharText() {
        return CharText;
    }

    public void setCharText(String charText) {
        CharText = charText;
    }

    public String getSelCharText() {
        return SelCharText;
    }

    public void setSelCharText(String selCharText) {
        SelCharText = selCharText;
    }

    public Integer getObjType() {
        return ObjType;
    }

    public void setObjType(Integer objType) {
        ObjType = objType;
    }

    public Integer getIsSelected() {
        return IsSelected;
    }

    public void setIsSelected(Integer isSelected) {
        IsSelected = isSelected;
    }
}
