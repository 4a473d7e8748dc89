/*
 * Plain holder for one timed line, keyed by pk with an SRID string, a description and a minute
 * count. Like time, it does no checks, and an unset Minutes reads as 0.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class timeValue {

    private int pk;
    private String SRID;
    private String TimeDescription;
    private int Minutes;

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

    public String getTimeDescription() {
        return TimeDescription;
    }

    public void setTimeDescription(String timeDescription) {
        TimeDescription = timeDescription;
    }

    public int getMinutes() {
        return Minutes;
    }

    public void setMinutes(int minutes) {
        Minutes = minutes;
    }
}
