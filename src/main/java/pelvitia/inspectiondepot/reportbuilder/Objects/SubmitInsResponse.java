/*
 * Holds three int values (StatusId, SubStatusId, StatusCode) and four strings, each read and
 * written through its own accessor. The ints default to 0 and the strings to null, so a reader
 * cannot tell an unset id from a real 0.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class SubmitInsResponse {
    private int StatusId;
    private int SubStatusId;
    private  String InspectionStatus;
    /**
     * StatusCode is an int here, unlike the String code in ScheduleOrderResponse, so it compares
     * with == and never reads as null.
     */
    private int StatusCode;
    private  String StatusMessage;
    private  String SRID;
    private String InspectionTypeId;

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }

    public String getStatusMessage() {
        return StatusMessage;
    }

    public void setStatusMessage(String StatusMessage) {
        this.StatusMessage = StatusMessage;
    }

    public String getSRID() {
        return SRID;
    }

    public void setSRID(String SRID) {
        this.SRID = SRID;
    }

    public String getInspectionTypeId() {
        return InspectionTypeId;
    }

    public void setInspectionTypeId(String InspectionTypeId) {
        this.InspectionTypeId = InspectionTypeId;
    }

    public int getStatusId() {
        return StatusId;
    }

    public void setInspectionStatus(String inspectionStatus) {
        this.InspectionStatus = inspectionStatus;
    }

    public int getSubStatusId() {
        return SubStatusId;
    }

    public String getInspectionStatus() {
        return InspectionStatus;
    }

    public void setStatusId(int statusId) {
        // No this. prefix is needed because the parameter statusId differs from StatusId in case,
        // and Java names are case-sensitive.
        StatusId = statusId;
    }

    public void setSubStatusId(int subStatusId) {
        SubStatusId = subStatusId;
    }
}
