/*
 * Holds an image ID, a status code and a message, the same three fields FileUploadSuccess has,
 * plus an SRID and an inspection type ID. Each is a plain getter and setter pair.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class FileUploadPostModel {

    private String ImageId;

    /**
     * StatusCode reads 0 until set, so an unset instance cannot be told apart from one given the
     * code 0.
     */
    private int StatusCode;

    private String StatusMessage;

    private String SRID;
    private int    InspectionTypeId;



    public String getImageId() {
        return ImageId;
    }

    public void setImageId(String ImageId) {
        this.ImageId = ImageId;
    }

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

    public int getInspectionTypeId() {
        return InspectionTypeId;
    }

    public void setInspectionTypeId(int inspectionTypeId) {
        InspectionTypeId = inspectionTypeId;
    }
}
