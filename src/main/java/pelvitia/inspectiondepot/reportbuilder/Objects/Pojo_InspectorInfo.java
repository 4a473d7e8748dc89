/*
 * Holds an inspector's profile: personal name, login, contact and address details, company
 * identity, image strings for logo, signature and headshot, and extra license and address fields.
 * Twenty fields have no initializer and stay null until set, while the twenty inspe_ fields and
 * APIKey start as empty strings, so the two groups behave differently when a caller reads an unset
 * value. Every accessor is a plain read or write with no trimming or validation, and toString
 * flattens most of the state into one line.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class Pojo_InspectorInfo {

	/**
	 * Logo, Signature and Headshot are held as plain strings; this class does not decode or load
	 * them, so whatever format the caller stores comes back unchanged.
	 */
	private String Logo;

	private String CompanyId;

	/**
	 * Password is stored and returned exactly as set, and toString includes it in its output.
	 */
	private String Password;

	private String HomeEnergyPartner;

	private String UserName;

	private String PhoneNumber;

	private String CompanyName;

	private String LastName;

	private String Zipcode;

	private String Signature;

	private String City;

	private String AssessorsId;

	/**
	 * InspectorId is a String, so ids compare by text; a caller must use equals rather than == to
	 * match two ids.
	 */
	private String InspectorId;

	private String County;

	private String State;

	private String Email;

	private String Address;

	private String Headshot;

	private String FirstName;

	/**
	 * AssessorsPassword has no initializer, unlike the fields below, so it reads null until
	 * setAssessorsPassword runs.
	 */
	private String AssessorsPassword;
	
	/**
	 * From here on every field starts as an empty string, so their getters return "" rather than
	 * null on a fresh instance, unless a setter stores null.
	 */
	private String inspe_address2="";
	private String inspe_license_no="";
	private String inspe_license_type="";
	private String inspe_license_cmt="";
	private String inspe_lice_image="";
	/**
	 * The inspe_com_ group holds a website and a two-part address with city, state, zip and
	 * county, kept apart from the Address, City, State, Zipcode and County fields above; setting
	 * one group never changes the other.
	 */
	private String inspe_com_website="";
	private String inspe_com_address1="";
	private String inspe_com_address2="";
	private String inspe_com_city="";
	private String inspe_com_state="";
	private String inspe_com_zip="";
	private String inspe_com_county="";
	/**
	 * The inspe_bus_ group adds a phone number and email id to its own address set, again
	 * independent of both other address groups.
	 */
	private String inspe_bus_phone_no="";
	private String inspe_bus_email_id="";
	private String inspe_bus_address1="";
	private String inspe_bus_address2="";
	private String inspe_bus_city="";
	private String inspe_bus_state="";
	private String inspe_bus_county="";
	private String inspe_bus_zip="";
	
	/**
	 * APIKey also starts empty and changes only through setAPIKey; toString leaves it out.
	 */
	private String APIKey="";
	

	/**
	 * The stored string itself is returned; Strings are immutable, so callers cannot change this
	 * object through it.
	 */
	public String getLogo() {
		return Logo;
	}

	/**
	 * Setters here assign by the capitalised field name; the parameter names differ in case, so no
	 * this. prefix is needed and the field is never shadowed.
	 */
	public void setLogo(String logo) {
		Logo = logo;
	}

	public String getCompanyId() {
		return CompanyId;
	}

	public void setCompanyId(String companyId) {
		CompanyId = companyId;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public String getHomeEnergyPartner() {
		return HomeEnergyPartner;
	}

	public void setHomeEnergyPartner(String homeEnergyPartner) {
		HomeEnergyPartner = homeEnergyPartner;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getPhoneNumber() {
		return PhoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		PhoneNumber = phoneNumber;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public String getLastName() {
		return LastName;
	}

	public void setLastName(String lastName) {
		LastName = lastName;
	}

	public String getZipcode() {
		return Zipcode;
	}

	public void setZipcode(String zipcode) {
		Zipcode = zipcode;
	}

	public String getSignature() {
		return Signature;
	}

	public void setSignature(String signature) {
		Signature = signature;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getAssessorsId() {
		return AssessorsId;
	}

	public void setAssessorsId(String assessorsId) {
		AssessorsId = assessorsId;
	}

	public String getInspectorId() {
		return InspectorId;
	}

	public void setInspectorId(String inspectorId) {
		InspectorId = inspectorId;
	}

	public String getCounty() {
		return County;
	}

	public void setCounty(String county) {
		County = county;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getHeadshot() {
		return Headshot;
	}

	public void setHeadshot(String headshot) {
		Headshot = headshot;
	}

	public String getFirstName() {
		return FirstName;
	}

	public void setFirstName(String firstName) {
		FirstName = firstName;
	}

	public String getAssessorsPassword() {
		return AssessorsPassword;
	}

	public void setAssessorsPassword(String assessorsPassword) {
		AssessorsPassword = assessorsPassword;
	}

	/**
	 * Builds one line from the nineteen untagged fields Logo through FirstName and all twenty
	 * inspe_ fields; AssessorsPassword and APIKey are not included, while Password is. Null fields
	 * print as the text null and empty inspe_ fields print nothing after their equals sign, so an
	 * unset FirstName and an unset inspe_bus_city read differently. The text starts with
	 * ClassPojo, not the class name.
	 */
	@Override
	public String toString() {
		return "ClassPojo [Logo = " + Logo + ", CompanyId = " + CompanyId + ", Password = " + Password + ", HomeEnergyPartner = " + HomeEnergyPartner + ", UserName = " + UserName + ", PhoneNumber = " + PhoneNumber + ", CompanyName = " + CompanyName + ", LastName = " + LastName + ", Zipcode = " + Zipcode + ", Signature = " + Signature + ", City = " + City + ", AssessorsId = " + AssessorsId + ", InspectorId = " + InspectorId + ", County = " + County + ", State = " + State + ", Email = " + Email + ", Address = " + Address + ", Headshot = " + Headshot + ", FirstName = " + FirstName + " inspe_address2 = "+ inspe_address2 +", inspe_license_no = "+ inspe_license_no +", inspe_license_type = "+  inspe_license_type +", inspe_license_cmt = "+  inspe_license_cmt +", inspe_lice_image = "+  inspe_lice_image +", inspe_com_website = "+  inspe_com_website +", inspe_com_address1 = "+  inspe_com_address1 +", inspe_com_address2 = "+  inspe_com_address2 +", inspe_com_city = "+  inspe_com_city +", inspe_com_state = "+  inspe_com_state +", inspe_com_zip = "+  inspe_com_zip +", inspe_com_county = "+  inspe_com_county +", inspe_bus_phone_no = "+  inspe_bus_phone_no +", inspe_bus_email_id = "+  inspe_bus_email_id +", inspe_bus_address1 = "+  inspe_bus_address1 +", inspe_bus_address2 = "+  inspe_bus_address2 +", inspe_bus_city = "+  inspe_bus_city +", inspe_bus_state = "+  inspe_bus_state +", inspe_bus_county = "+  inspe_bus_county +", inspe_bus_zip = "+ inspe_bus_zip +"]";
	}
	
	

	/**
	 * The inspe_ accessors below mirror their fields one to one; passing null to any setter
	 * replaces the empty default with null, which toString then prints as null.
	 */
	public String getInspe_address2() {
		return inspe_address2;
	}

	public void setInspe_address2(String inspe_address2) {
		this.inspe_address2 = inspe_address2;
	}

	public String getInspe_license_no() {
		return inspe_license_no;
	}

	public void setInspe_license_no(String inspe_license_no) {
		this.inspe_license_no = inspe_license_no;
	}

	public String getInspe_license_type() {
		return inspe_license_type;
	}

	public void setInspe_license_type(String inspe_license_type) {
		this.inspe_license_type = inspe_license_type;
	}

	public String getInspe_license_cmt() {
		return inspe_license_cmt;
	}

	public void setInspe_license_cmt(String inspe_license_cmt) {
		this.inspe_license_cmt = inspe_license_cmt;
	}

	/**
	 * inspe_lice_image is a string like the other image fields; its format is whatever the caller
	 * stored.
	 */
	public String getInspe_lice_image() {
		return inspe_lice_image;
	}

	public void setInspe_lice_image(String inspe_lice_image) {
		this.inspe_lice_image = inspe_lice_image;
	}

	public String getInspe_com_website() {
		return inspe_com_website;
	}

	public void setInspe_com_website(String inspe_com_website) {
		this.inspe_com_website = inspe_com_website;
	}

	public String getInspe_com_address1() {
		return inspe_com_address1;
	}

	public void setInspe_com_address1(String inspe_com_address1) {
		this.inspe_com_address1 = inspe_com_address1;
	}

	public String getInspe_com_address2() {
		return inspe_com_address2;
	}

	public void setInspe_com_address2(String inspe_com_address2) {
		this.inspe_com_address2 = inspe_com_address2;
	}

	public String getInspe_com_city() {
		return inspe_com_city;
	}

	public void setInspe_com_city(String inspe_com_city) {
		this.inspe_com_city = inspe_com_city;
	}

	public String getInspe_com_state() {
		return inspe_com_state;
	}

	public void setInspe_com_state(String inspe_com_state) {
		this.inspe_com_state = inspe_com_state;
	}

	public String getInspe_com_zip() {
		return inspe_com_zip;
	}

	public void setInspe_com_zip(String inspe_com_zip) {
		this.inspe_com_zip = inspe_com_zip;
	}

	public String getInspe_com_county() {
		return inspe_com_county;
	}

	public void setInspe_com_county(String inspe_com_county) {
		this.inspe_com_county = inspe_com_county;
	}

	/**
	 * Phone and email are kept as unvalidated text; any format, including an empty string, is
	 * accepted.
	 */
	public String getInspe_bus_phone_no() {
		return inspe_bus_phone_no;
	}

	public void setInspe_bus_phone_no(String inspe_bus_phone_no) {
		this.inspe_bus_phone_no = inspe_bus_phone_no;
	}

	public String getInspe_bus_email_id() {
		return inspe_bus_email_id;
	}

	public void setInspe_bus_email_id(String inspe_bus_email_id) {
		this.inspe_bus_email_id = inspe_bus_email_id;
	}

	public String getInspe_bus_address1() {
		return inspe_bus_address1;
	}

	public void setInspe_bus_address1(String inspe_bus_address1) {
		this.inspe_bus_address1 = inspe_bus_address1;
	}

	public String getInspe_bus_address2() {
		return inspe_bus_address2;
	}

	public void setInspe_bus_address2(String inspe_bus_address2) {
		this.inspe_bus_address2 = inspe_bus_address2;
	}

	public String getInspe_bus_city() {
		return inspe_bus_city;
	}

	public void setInspe_bus_city(String inspe_bus_city) {
		this.inspe_bus_city = inspe_bus_city;
	}

	public String getInspe_bus_state() {
		return inspe_bus_state;
	}

	public void setInspe_bus_state(String inspe_bus_state) {
		this.inspe_bus_state = inspe_bus_state;
	}

	public String getInspe_bus_county() {
		return inspe_bus_county;
	}

	public void setInspe_bus_county(String inspe_bus_county) {
		this.inspe_bus_county = inspe_bus_county;
	}

	public String getInspe_bus_zip() {
		return inspe_bus_zip;
	}

	public void setInspe_bus_zip(String inspe_bus_zip) {
		this.inspe_bus_zip = inspe_bus_zip;
	}

	/**
	 * getAPIKey returns "" until setAPIKey runs, unlike the null-default getters earlier in the
	 * class.
	 */
	public String getAPIKey() {
		return APIKey;
	}

	public void setAPIKey(String apiKey) {
		APIKey = apiKey;
	}
	

}
