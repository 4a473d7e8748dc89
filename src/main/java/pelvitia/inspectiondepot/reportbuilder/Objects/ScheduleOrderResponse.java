/*
 * Holds four string values, each stored by its setter and returned unchanged by its getter, with
 * no constructor, validation or conversion, so any value never set reads back as null.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class ScheduleOrderResponse {

    private String SRID;

    /**
     * StatusCode is kept as a String here, so checking it against a number needs equals on text or
     * a parse first, and Integer.parseInt on a null code throws.
     */
    private String StatusCode;

    private  String StatusMessage;

    private String InspectionTypeId;


    public void setSRID(String SRID) {
        // The this. prefix is required because the parameter has the field's exact name; without
        // it the parameter would be assigned to itself.
        this.SRID = SRID;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        StatusMessage = statusMessage;
    }

    public void setInspectionTypeId(String inspectionTypeId) {
        InspectionTypeId = inspectionTypeId;
    }

    public String getSRID() {
        return SRID;
    }

    public String getStatusCode() {
        return StatusCode;
    }

    public String getStatusMessage() {
        return StatusMessage;
    }

    public String getInspectionTypeId() {
        return InspectionTypeId;
    }
}
