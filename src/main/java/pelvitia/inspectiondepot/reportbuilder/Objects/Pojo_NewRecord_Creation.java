package pelvitia.inspectiondepot.reportbuilder.Objects;

/**
 * A new record's owner and property details, read by Gson from the "NewRecord" preference and
 * posted as the body of RegisterNewOrder, with the inspector and inspection type the order is
 * for. The field names are the JSON keys.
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
	private String InspectorId;
	private String InspectionTypeId;
	private String InspectionType;

	/** A new order of the given type for the inspector, with what Start_new_inspection asks for; the rest stays "". */
	public Pojo_NewRecord_Creation(String firstName, String lastName, String address, String city, String state, String zip,
			String inspectionDate, String inspectorId, String inspectionTypeId, String inspectionType) {
		FirstName = firstName;
		LastName = lastName;
		Address = address;
		City = city;
		State = state;
		Zip = zip;
		InspectionDate = inspectionDate;
		InspectorId = inspectorId;
		InspectionTypeId = inspectionTypeId;
		InspectionType = inspectionType;
		Phone = Email = PolicyNumber = SquareFootage = NoOfStories = Yearbuilt = "";
	}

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
