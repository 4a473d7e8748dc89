/*
 * Subclass of HomeInspectionData whose overrides each forward straight to the parent, so every
 * getter and setter here behaves exactly as the inherited one and adds no state, check or
 * conversion. It covers the send-email flag, SRID, order info, location, time values and the
 * tblVC, tblVCS and tblSelchar lists. Instances can be used wherever HomeInspectionData is
 * expected.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

import java.util.ArrayList;

public class HomeInspectionModel extends HomeInspectionData
{
    /**
     * Boxed Boolean, so the value can be null and must be checked before unboxing to boolean.
     */
    @Override
    public Boolean getSendEmail() {
        return super.getSendEmail();
    }

    @Override
    public void setSendEmail(Boolean sendEmail) {
        super.setSendEmail(sendEmail);
    }
    @Override
    public String getSRID() {
        return super.getSRID();
    }
    @Override
    public void setSRID(String SRID) {
        super.setSRID(SRID);
    }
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

    /**
     * The parameter shares its type's name time; inside the body the name refers to the parameter.
     */
    @Override
    public void setTime(time time) {
        super.setTime(time);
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
}
