/*
 * Holds a Keycode string, int SectionId, HeaderId, OrderBy and Status, and the HeaderName string,
 * each through a plain setter and getter; ints read 0 and strings null until set.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class VCSectionHeaders {
    private String Keycode;
    private int SectionId;
    private int HeaderId;
    private String HeaderName;
    private int OrderBy;
    private int Status;

    public void setKeycode(String keycode) {
        Keycode = keycode;
    }

    public String getKeycode() {
        return Keycode;
    }

    public void setSectionId(int sectionId) {
        SectionId = sectionId;
    }

    public int getSectionId() {
        return SectionId;
    }

    public void setHeaderId(int headerId) {
        HeaderId = headerId;
    }

    public int getHeaderId() {
        return HeaderId;
    }

    public void setHeaderName(String headerName) {
        HeaderName = headerName;
    }

    public String getHeaderName() {
        return HeaderName;
    }

    /**
     * The parameter is named OrderBy like the field, so this. is required; setStatus uses a
     * lower-case parameter and needs none.
     */
    public void setOrderBy(int OrderBy) {
        this.OrderBy = OrderBy;
    }

    public int getOrderBy() {
        return OrderBy;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getStatus() {
        return Status;

    }
}
