/*
 * Subclass of HomeInspectionData in which each override only forwards to the parent, so values
 * live in the parent's state and behave as they do there. Compared with HomeInspectionModel, it
 * adds pass-throughs for the status code, status message and photo list, and leaves out the
 * send-email flag and SRID, which stay reachable through inheritance. Because every method just
 * delegates, deleting any one of them does not change behaviour.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

import java.util.ArrayList;

public class ImportHomeInspectionResponse extends HomeInspectionData {


    @Override
    public ArrayList<tblVC> getTblVC() {
        return super.getTblVC();
    }

    @Override
    public void setTblVC(ArrayList<tblVC> tblVCs) {
        super.setTblVC(tblVCs);
    }

    @Override
    public ArrayList<tblVCS> getTblVCS() {
        return super.getTblVCS();
    }

    @Override
    public void setTblVCS(ArrayList<tblVCS> tblVCSs) {
        super.setTblVCS(tblVCSs);
    }

    @Override
    public time getTime() {
        return super.getTime();
    }

    @Override
    public void setTime(time time) {
        super.setTime(time);
    }

    /**
     * Returns a primitive int, so unlike HomeInspectionResponse's Integer code it can never be
     * null.
     */
    @Override
    public int getStatusCode() {
        return super.getStatusCode();
    }

    @Override
    public void setStatusCode(int statusCode) {
        super.setStatusCode(statusCode);
    }

    @Override
    public String getStatusMessage() {
        return super.getStatusMessage();
    }

    @Override
    public void setStatusMessage(String statusMessage) {
        super.setStatusMessage(statusMessage);
    }

    @Override
    public Orderinfo getOrderinfo() {
        return super.getOrderinfo();
    }

    @Override
    public void setOrderinfo(Orderinfo orderinfo) {
        super.setOrderinfo(orderinfo);
    }

    @Override
    public ArrayList<tblSelChar> getTblSelchar() {
        return super.getTblSelchar();
    }

    @Override
    public void setTblSelchar(ArrayList<tblSelChar> tblSelchar) {
        super.setTblSelchar(tblSelchar);
    }

    @Override
    public Location getLocation() {
        return super.getLocation();
    }

    @Override
    public void setLocation(Location location) {
        super.setLocation(location);
    }

    @Override
    public ArrayList<timeValue> getTimevalue() {
        return super.getTimevalue();
    }

    @Override
    public void setTimevalue(ArrayList<timeValue> timevalue) {
        super.setTimevalue(timevalue);
    }

    @Override
    public ArrayList<FileUpload> getPhotos() {
        return super.getPhotos();
    }

    /**
     * Passes the list reference on unchanged; FileUpload items are neither copied nor checked
     * here.
     */
    @Override
    public void setPhotos(ArrayList<FileUpload> photos) {
        super.setPhotos(photos);
    }


}
