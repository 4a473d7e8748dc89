/*
 * Groups an inspector id, a type id, a policy id and two latitude/longitude pairs behind plain
 * getters and setters, all as Strings with no parsing or validation.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class Location {
    private String Inspectorid;
    private String Typeid;
    private String policy_id;
    /**
     * Coordinates are text, so a value such as "27.95" is stored as given. Callers needing a
     * number must parse it, and Double.parseDouble throws NumberFormatException on empty or
     * non-numeric text.
     */
    private String Latitude;
    private String Longitude;
    /**
     * A second coordinate pair, separate from Latitude and Longitude; setting one pair never
     * changes the other.
     */
    private String Inspectors_longitude;
    private String Inspectors_latitude;

    public String getInspectorid() {
        return Inspectorid;
    }

    public String getTypeid() {
        return Typeid;
    }

    public String getPolicy_id() {
        return policy_id;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getInspectors_longitude() {
        return Inspectors_longitude;
    }

    public String getInspectors_latitude() {
        return Inspectors_latitude;
    }


    public void setInspectorid(String inspectorid) {
        this.Inspectorid = inspectorid;
    }

    public void setTypeid(String typeid) {
        this.Typeid = typeid;
    }

    public void setPolicy_id(String policy_id) {
        this.policy_id = policy_id;
    }

    public void setLatitude(String latitude) {
        this.Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.Longitude = longitude;
    }

    public void setInspectors_longitude(String inspectors_longitude) {
        this.Inspectors_longitude = inspectors_longitude;
    }

    public void setInspectors_latitude(String inspectors_latitude) {
        this.Inspectors_latitude = inspectors_latitude;
    }
}
