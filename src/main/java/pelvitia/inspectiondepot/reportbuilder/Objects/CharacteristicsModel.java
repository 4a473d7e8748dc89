/*
 * Holds one characteristic entry as a mutable bean: header text and ID, characteristic text and
 * ID, a status, selected text, an object type, a selection flag and a section ID. Each field has a
 * plain getter and setter, with no validation and no derived values.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class CharacteristicsModel {

private String HeaderText;

private  String CharText;

private int CharID;

private int HeaderID;

private int Status;

private String SelectedText;

private int ObjType;

/**
 * Kept as an int, not a boolean, so it accepts any int. This class gives no meaning to nonzero
 * values, and an unset instance reads 0.
 */
private int IsSelected;
    /**
     * Unlike the int IDs above, this is a String, so it is null rather than 0 until setSectionId
     * is called.
     */
    private String SectionId;


public String getHeaderText() {
        return HeaderText;
        }

public void setHeaderText(String headerText) {
        HeaderText = headerText;
        }

public String getCharText() {
        return CharText;
        }

public void setCharText(String charText) {
        CharText = charText;
        }

public String getSelectedText() {
        return SelectedText;
        }

public void setSelectedText(String selectedText) {
        SelectedText = selectedText;
        }

public int getObjType() {
        return ObjType;
        }

public void setObjType(int objType) {
        ObjType = objType;
        }

public int getStatus() {
        return Status;
        }

public void setStatus(int status) {
        Status = status;
        }

public int getHeaderID() {
        return HeaderID;
        }

public void setHeaderID(int headerID) {
        HeaderID = headerID;
        }

public int getCharID() {
        return CharID;
        }

public void setCharID(int charID) {
        CharID = charID;
        }

public int getIsSelected() {
        return IsSelected;
        }

public void setIsSelected(int isSelected) {
        IsSelected = isSelected;
        }

    public String getSectionId() {
        return SectionId;
    }

    public void setSectionId(String sectionId) {
        SectionId = sectionId;
    }

}
