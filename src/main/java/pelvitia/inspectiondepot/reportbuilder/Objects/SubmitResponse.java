/*
 * Holds two strings, Status and Message, each set and read through a plain accessor pair and null
 * until set.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class SubmitResponse {
    private String Status;
    private String Message;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        this.Message = message;
    }
}
