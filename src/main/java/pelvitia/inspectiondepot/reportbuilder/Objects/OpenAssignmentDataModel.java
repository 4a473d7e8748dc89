/*
 * Holds one assignment's property, owner contact and inspection details, mostly as Strings. All
 * fields are public, so code can read or write them directly and bypass the accessors. The
 * accessors themselves only copy values in and out, except that the three int ids are returned as
 * text. Nothing links the fields to each other.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class OpenAssignmentDataModel {

    /**
     * Public fields make the getters and setters optional; a direct write such as model.City = x
     * is seen by getCity just the same.
     */
    public String Id;
    public String DRBInspectiontypeID;
    /**
     * Square footage, year built and story count are Strings here, while Orderinfo stores
     * SquareFoot and NoOfStories as int. Moving values across therefore needs Integer.parseInt,
     * which throws NumberFormatException on empty or non-numeric text.
     */
    public String squareFootage;
    public String yearbuilt;
    public String FirstName;
    public String LastName;
    public String Address;
    public String City;
    public String State;
    public String Zip;
    public String Phone;
    public String Email;
    public String NoOfStories;
    public String PolicyNumber;

    public String InspectionName;
    public String RegisterDate;
    public String InspectionStatus;
    /**
     * These three ids are stored as int and default to 0, but their getters return Strings.
     */
    public int InspectionTypeId;
    public int StatusId;
    public int SubStatusId;

    public String tableName;

    public String getAddress() { return Address; }

    public String getCity() {
        return City;
    }

    public String getDRBInspectiontypeID() {
        return DRBInspectiontypeID;
    }

    public String getEmail() {
        return Email;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getId() {
        return Id;
    }

    public String getLastName() {
        return LastName;
    }

    public String getNoOfStories() {
        return NoOfStories;
    }

    public String getPhone() {
        return Phone;
    }

    public String getPolicyNumber() {
        return PolicyNumber;
    }

    public String getSquareFootage() {
        return squareFootage;
    }

    public String getState() {
        return State;
    }

    public String getYearbuilt() {
        return yearbuilt;
    }

    public String getZip() {
        return Zip;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setDRBInspectiontypeID(String DRBInspectiontypeID) {
        this.DRBInspectiontypeID = DRBInspectiontypeID;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setNoOfStories(String noOfStories) {
        NoOfStories = noOfStories;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setPolicyNumber(String policyNumber) {
        PolicyNumber = policyNumber;
    }

    public void setSquareFootage(String squareFootage) {
        this.squareFootage = squareFootage;
    }

    public void setState(String state) {
        State = state;
    }

    public void setYearbuilt(String yearbuilt) {
        this.yearbuilt = yearbuilt;
    }

    public void setZip(String zip) {
        Zip = zip;
    }

    public String getInspectionName() {
        return InspectionName;
    }

    public void setInspectionName(String inspectionName) {
        this.InspectionName = inspectionName;
    }

    public String getRegisterDate() {
        return RegisterDate;
    }

    public void setRegisterDate(String registerDate) {
        this.RegisterDate = registerDate;
    }

    public String getInspectionStatus() {
        return InspectionStatus;
    }

    public void setInspectionStatus(String inspectionStatus) {
        this.InspectionStatus = inspectionStatus;
    }

    /**
     * Converts with String.valueOf: after setInspectionTypeId(12) this returns "12", and when
     * never set it returns "0", never null.
     */
    public String getInspectionTypeId() {
        return String.valueOf(InspectionTypeId);
    }

    public void setInspectionTypeId(int inspectionTypeId) {
        this.InspectionTypeId = inspectionTypeId;
    }

    /**
     * Same conversion as getInspectionTypeId; a negative id such as -1 comes back as "-1".
     */
    public String getStatusId() {
        return String.valueOf(StatusId);
    }

    public void setStatusId(int statusId) {
        this.StatusId = statusId;
    }

    public String getSubStatusId() {
        return String.valueOf(SubStatusId);
    }

    public void setSubStatusId(int subStatusId) {
        this.SubStatusId = subStatusId;
    }

    public String getTableName() {
        return tableName;
    }

    /**
     * The only setter for tableName. Its name uses an underscore while the getter is getTableName,
     * so callers must use this exact name.
     */
    public void setTable_name(String table_name) {
        this.tableName = table_name;
    }
}
