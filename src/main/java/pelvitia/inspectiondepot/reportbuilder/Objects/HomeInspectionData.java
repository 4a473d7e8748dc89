/*
 * Abstract container for one inspection's data, keyed by an SRID. It holds order info, a location,
 * a time record and a list of time values, selected characteristics, two VC lists, photos, a
 * status code and message, and an email flag. It declares no abstract methods, yet it can only be
 * created through a subclass. Every setter stores the given reference, lists included, so callers
 * share and can change the same ArrayList.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

import java.util.ArrayList;

public abstract class HomeInspectionData {


    private String SRID;

    private Orderinfo Orderinfo;

    private ArrayList<tblSelChar> tblSelchar;

    private Location Location;

    /**
     * The fields time, Location and Orderinfo share their names with their types. Java resolves
     * each name as a field in expressions and as a type in declarations.
     */
    private time time;

    private ArrayList<timeValue> timevalue;

    private ArrayList<tblVC> tblVC;

    private ArrayList<tblVCS> tblVCS;

    private int StatusCode;

    private String StatusMessage;

    /**
     * A boxed Boolean, so it can be null. getSendEmail returns that null, and unboxing it to a
     * boolean would throw a NullPointerException.
     */
    private Boolean IsSendEmail;

    private ArrayList<FileUpload> photos;


    public Boolean getSendEmail() {
        return IsSendEmail;
    }

    public void setSendEmail(Boolean sendEmail) {
        IsSendEmail = sendEmail;
    }

    public String getSRID() {
        return SRID;
    }

    public ArrayList<tblVC> getTblVC() {
        return tblVC;
    }

    public void setTblVC(ArrayList<tblVC> tblVC) {
        this.tblVC = tblVC;
    }

    public ArrayList<tblVCS> getTblVCS() {
        return tblVCS;
    }

    public void setTblVCS(ArrayList<tblVCS> tblVCS) {
        this.tblVCS = tblVCS;
    }

    public time getTime() {
        return time;
    }

    public void setTime(time time) {
        this.time = time;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }

    public String getStatusMessage() {
        return StatusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        StatusMessage = statusMessage;
    }

    public Orderinfo getOrderinfo() {
        return Orderinfo;
    }

    public void setOrderinfo(Orderinfo orderinfo) {
        Orderinfo = orderinfo;
    }

    public void setSRID(String SRID) {
        this.SRID = SRID;
    }

    public ArrayList<tblSelChar> getTblSelchar() {
        return tblSelchar;
    }

    public void setTblSelchar(ArrayList<tblSelChar> tblSelchar) {
        this.tblSelchar = tblSelchar;
    }

    public Location getLocation() {
        return Location;
    }

    public void setLocation(Location location) {
        this.Location = location;
    }

    public ArrayList<timeValue> getTimevalue() {
        return timevalue;
    }

    public void setTimevalue(ArrayList<timeValue> timevalue) {
        this.timevalue = timevalue;
    }

    public ArrayList<FileUpload> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<FileUpload> photos) {
        this.photos = photos;
    }

}
