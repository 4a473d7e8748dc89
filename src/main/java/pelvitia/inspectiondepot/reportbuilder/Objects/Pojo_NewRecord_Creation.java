package pelvitia.inspectiondepot.reportbuilder.Objects;

/**
 * A new record's owner and property details, read by Gson from the "NewRecord" preference and
 * posted as the body of RegisterNewOrder. The field names are the JSON keys.
 */
public class Pojo_NewRecord_Creation {

	private String FirstName;
	private String LastName;
	private String Address;
	private String City;
	private String State;
	private String Zip;
	private String Phone;
	private String Email;
	private String PolicyNumber;
	private String SquareFootage;
	private String NoOfStories;
	private String Yearbuilt;
	private String InspectionDate;

	public String getFirstName() {
		return FirstName;
	}

	public String getLastName() {
		return LastName;
	}

	public String getAddress() {
		return Address;
	}

	public String getCity() {
		return City;
	}

	public String getState() {
		return State;
	}

	public String getZip() {
		return Zip;
	}

	public String getPhone() {
		return Phone;
	}

	public String getEmail() {
		return Email;
	}

	public String getPolicyNumber() {
		return PolicyNumber;
	}

	public String getSquareFootage() {
		return SquareFootage;
	}

	public String getNoOfStories() {
		return NoOfStories;
	}

	public String getYearbuilt() {
		return Yearbuilt;
	}

	public String getInspectionDate() {
		return InspectionDate;
	}
}
