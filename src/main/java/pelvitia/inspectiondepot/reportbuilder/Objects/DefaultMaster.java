/*
 * Mutable bean pairing a user ID, a type ID and a record ID with a name and an inspector name. The
 * getters return exactly what the setters stored, with the int fields reading 0 and the strings
 * null until set.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class DefaultMaster {
    private int UserId, vcTypeId, ID;
    private String Name, InspectorName;
    public void setUserId(int uI) {
        UserId = uI;
    }
    public int getUserId() {
        return UserId;
    }
    public void setVcTypeId(int vId) {
        vcTypeId = vId;
    }
    public int getVcTypeId() {
        return vcTypeId;
    }
    public void setID(int id) {
        ID = id;
    }
    public int getID() {
        return ID;
    }
    public void setName(String Name) {
        this.Name = Name;
    }
    public String getName() {
        return Name;
    }
    public void setInspectorName(String InspectorName) {
        this.InspectorName = InspectorName;
    }
    public String getInspectorName() {
        return InspectorName;
    }
}
