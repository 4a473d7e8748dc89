/*
 * Plain holder for one time entry, keyed by the int pk and carrying an SRID string. It also holds
 * a total, comments, initials, a closing date, signature data, an employee type id and an IP
 * address. Each accessor only stores or returns its field, with no parsing or checks.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class time {
    private int pk;
    private String SRID;
    /**
     * TimeTotal is an int, while ClosingDate is kept as a String, so any date format or conversion
     * is left to whoever sets it.
     */
    private int TimeTotal;
    private String Comments;
    private String Initials;
    private String ClosingDate;
    /**
     * Signature and SignBlob are two separate String fields, and setting one leaves the other
     * unchanged.
     */
    private String Signature;
    /**
     * EmplyeeTypeId is the field's spelling, and its getter and setter use the same spelling.
     */
    private int EmplyeeTypeId;
    private String IPAddress;
    private String SignBlob;

    public int getPk() {
        return pk;
    }

    public void setPk(int pk) {
        this.pk = pk;
    }

    public String getSRID() {
        return SRID;
    }

    public void setSRID(String SRID) {
        this.SRID = SRID;
    }

    public int getTimeTotal() {
        return TimeTotal;
    }

    public void setTimeTotal(int timeTotal) {
        TimeTotal = timeTotal;
    }

    public String getComments() {
        return Comments;
    }

    public void setComments(String comments) {
        Comments = comments;
    }

    public String getInitials() {
        return Initials;
    }

    public void setInitials(String initials) {
        Initials = initials;
    }

    public String getClosingDate() {
        return ClosingDate;
    }

    public void setClosingDate(String closingDate) {
        ClosingDate = closingDate;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    public int getEmplyeeTypeId() {
        return EmplyeeTypeId;
    }

    public void setEmplyeeTypeId(int emplyeeTypeId) {
        EmplyeeTypeId = emplyeeTypeId;
    }

    public String getIPAddress() {
        return IPAddress;
    }

    public void setIPAddress(String IPAddress) {
        this.IPAddress = IPAddress;
    }

    public String getSignBlob() {
        return SignBlob;
    }

    public void setSignBlob(String signBlob) {
        SignBlob = signBlob;
    }
}
