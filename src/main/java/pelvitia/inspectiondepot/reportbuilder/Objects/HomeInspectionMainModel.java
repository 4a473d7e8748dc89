/*
 * Carries a status code and message together with twelve lists of row objects, each under its own
 * getter and setter. Every setter stores the caller's list reference as is, with no copy, check or
 * sorting, so later changes the caller makes to that list show through the matching getter.
 * Nothing is computed or cross-checked between fields, and no call order is required. A list that
 * was never set reads back as null and the status code as 0.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

import java.util.List;

public class HomeInspectionMainModel {

    /**
     * A primitive int, so an unset code reads as 0 rather than null, unlike the Integer used in
     * HomeInspectionResponse.
     */
    private int statusCode;
    private String statusMessage;

    /**
     * The field shares its name with its element type. In expressions the name Other means this
     * field, while in type positions such as List<Other> it still names the class; the same holds
     * for the two fields below.
     */
    private List<Other> Other;
    private List<VisibleConditions> VisibleConditions;
    private List<VCSectionHeaders> VCSectionHeaders;
    private List<TblChar> tblChar;
    private List<TblVCSectionHeaders_Items> tblVCSectionHeaders_Items;
    private List<TblSubSection> tblSubSection;
    private List<TblSC> tblSC;
    private List<TblVCcomments> tblVCcomments;
    private List<TblHeader> tblHeader;
    private List<DefaultMaster> defaultMaster;
    private List<DefaultVC> defaultVC;
    private List<DefaultVCS> defaultVCS;


    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * Keeps the passed reference itself; passing null clears the list.
     */
    public void setOther(List<Other> other) {
        this.Other = other;
    }

    public List<Other> getOther() {
        return Other;
    }

    public void setVisibleConditions(List<VisibleConditions> visibleConditions) {
        this.VisibleConditions = visibleConditions;
    }

    public List<VisibleConditions> getVisibleConditions() {
        return VisibleConditions;
    }

    /**
     * The parameter has the field's exact name, so this. is what makes the assignment reach the
     * field.
     */
    public void setVCSectionHeaders(List<VCSectionHeaders> VCSectionHeaders) {
        this.VCSectionHeaders = VCSectionHeaders;
    }

    public List<VCSectionHeaders> getVCSectionHeaders() {
        return VCSectionHeaders;
    }

    public void setTblChar(List<TblChar> tblChar) {
        this.tblChar = tblChar;
    }

    public List<TblChar> getTblChar() {
        return tblChar;
    }

    public void setTblVCSectionHeaders_Items(List<TblVCSectionHeaders_Items> tblVCSectionHeaders_Items) {
        this.tblVCSectionHeaders_Items = tblVCSectionHeaders_Items;
    }

    public List<TblVCSectionHeaders_Items> getTblVCSectionHeaders_Items() {
        return tblVCSectionHeaders_Items;
    }

    public void setTblSubSection(List<TblSubSection> tblSubSection) {
        this.tblSubSection = tblSubSection;
    }

    public List<TblSubSection> getTblSubSection() {
        return tblSubSection;
    }

    public void setTblSC(List<TblSC> tblSC) {
        this.tblSC = tblSC;
    }

    public List<TblSC> getTblSC() {
        return tblSC;
    }

    public void setTblVCcomments(List<TblVCcomments> tblVCcomments) {
        this.tblVCcomments = tblVCcomments;
    }

    public List<TblVCcomments> getTblVCcomments() {
        return tblVCcomments;
    }

    public void setTblHeader(List<TblHeader> tblHeader) {
        this.tblHeader = tblHeader;
    }

    public List<TblHeader> getTblHeader() {
        return tblHeader;
    }

    public void setDefaultMaster(List<DefaultMaster> defaultMaster) {
        this.defaultMaster = defaultMaster;
    }

    public List<DefaultMaster> getDefaultMaster() {
        return defaultMaster;
    }

    public void setDefaultVC(List<DefaultVC> defaultVC) {
        this.defaultVC = defaultVC;
    }

    public List<DefaultVC> getDefaultVC() {
        return defaultVC;
    }

    public void setDefaultVCS(List<DefaultVCS> defaultVCS) {
        this.defaultVCS = defaultVCS;
    }

    public List<DefaultVCS> getDefaultVCS() {
        return defaultVCS;
    }
}
