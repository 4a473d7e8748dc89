/*
 * Holds only a status code and message for a response; both start null, and the code is a boxed
 * Integer that must be null-checked before unboxing.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class HomeInspectionResponse {

    private Integer StatusCode;
    private String StatusMessage;

    public Integer getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(Integer statusCode) {
        StatusCode = statusCode;
    }

    public String getStatusMessage() {
        return StatusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        StatusMessage = statusMessage;
    }

}
