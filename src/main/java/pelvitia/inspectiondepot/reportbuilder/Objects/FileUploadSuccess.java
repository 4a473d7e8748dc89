/*
 * Holds an image ID, a status code and a message: the fields FileUploadPostModel has, minus its
 * SRID and inspection type ID. StatusCode reads 0 and the strings read null until set.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class FileUploadSuccess {


    private String ImageId;

    private int StatusCode;

    private String StatusMessage;

    public String getStatusMessage() {
        return StatusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        StatusMessage = statusMessage;
    }

    public String getImageId() {
        return ImageId;
    }

    public void setImageId(String imageId) {
        ImageId = imageId;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }
}
