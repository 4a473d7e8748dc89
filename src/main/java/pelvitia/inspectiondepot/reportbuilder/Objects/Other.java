/*
 * Holds one record: a key code, an id and a type, an optional Float index, text and description,
 * int markers for deletion and upload, a timestamp kept as text and an ordering number. Each sits
 * behind a plain getter and setter with no validation.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class Other{
    private String Keycode;
    private int OtherID;
    private int OtherType;
    /**
     * Boxed Float, unlike the int fields: it stays null until set, and unboxing a null into a
     * float throws NullPointerException.
     */
    private Float cboIndex;
    private String OtherText;
    private String OtherDesc;
    /**
     * Deleted and IsUpload are plain ints with no range check, so any value, not just 0 or 1, can
     * be stored.
     */
    private int Deleted;
    /**
     * Held as a String; it is not parsed into a date or time here.
     */
    private String SSMA_TimeStamp;
    private int IsUpload;
    private int OrderBy;

    public void setKeycode(String keycode) {
        this.Keycode = keycode;
    }

    public String getKeycode() {
        return Keycode;
    }

    public void setOtherID(int otherID) {
        this.OtherID = otherID;
    }

    public int getOtherID() {
        return OtherID;
    }

    public void setOtherType(int otherType) {
        this.OtherType = otherType;
    }

    public int getOtherType() {
        return OtherType;
    }

    public void setCboIndex(Float cboIndex) {
        this.cboIndex = cboIndex;
    }

    public Float getCboIndex() {
        return cboIndex;
    }

    public void setOtherText(String otherText) {
        this.OtherText = otherText;
    }

    public String getOtherText() {
        return OtherText;
    }

    public void setOtherDesc(String otherDesc) {
        this.OtherDesc = otherDesc;
    }

    public String getOtherDesc() {
        return OtherDesc;
    }

    public void setDeleted(int deleted) {
        this.Deleted = deleted;
    }

    public int getDeleted() {
        return Deleted;
    }

    public void setSSMA_TimeStamp(String SSMA_TimeStamp) {
        this.SSMA_TimeStamp = SSMA_TimeStamp;
    }

    public String getSSMA_TimeStamp() {
        return SSMA_TimeStamp;
    }

    public void setIsUpload(int isUpload) {
        this.IsUpload = isUpload;
    }

    public int getIsUpload() {
        return IsUpload;
    }

    public void setOrderBy(int orderBy) {
        this.OrderBy = orderBy;
    }

    public int getOrderBy() {
        return OrderBy;
    }
}
