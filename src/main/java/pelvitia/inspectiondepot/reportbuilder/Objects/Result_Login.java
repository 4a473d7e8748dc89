/*
 * Holds a login response: a status code and message, a nested Pojo_InspectorInfo, and flat copies
 * of name, inspector id, HomeEnergyPartner and assessor fields. The flat strings start empty while
 * StatusCode, StatusMessage and InspectorInfo start null, and nothing here keeps the flat fields
 * in step with the nested profile.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class Result_Login {

	/**
	 * StatusCode is a String, so callers compare it by text with equals, and a missing code reads
	 * null.
	 */
	private String StatusCode;

	private Pojo_InspectorInfo InspectorInfo;

	private String StatusMessage;
	
	private String Firstname="";
	
	private String Lastname="";
	
	private String InspectorId="";
	
	private String HomeEnergyPartner="";
	
	private String AssessorsId="";
	
	private String AssessorsPassword="";

	public String getFirstname() {
		return Firstname;
	}

	public void setFirstname(String firstname) {
		Firstname = firstname;
	}

	public String getLastname() {
		return Lastname;
	}

	public void setLastname(String lastname) {
		Lastname = lastname;
	}

	public String getInspectorId() {
		return InspectorId;
	}

	public void setInspectorId(String inspectorId) {
		InspectorId = inspectorId;
	}

	public String getHomeEnergyPartner() {
		return HomeEnergyPartner;
	}

	public void setHomeEnergyPartner(String homeEnergyPartner) {
		HomeEnergyPartner = homeEnergyPartner;
	}

	public String getAssessorsId() {
		return AssessorsId;
	}

	public void setAssessorsId(String assessorsId) {
		AssessorsId = assessorsId;
	}

	public String getAssessorsPassword() {
		return AssessorsPassword;
	}

	public void setAssessorsPassword(String assessorsPassword) {
		AssessorsPassword = assessorsPassword;
	}

	public Pojo_InspectorInfo getInspectorInfo ()
	{
		return InspectorInfo;
	}

	public void setInspectorInfo (Pojo_InspectorInfo InspectorInfo)
	{
		this.InspectorInfo = InspectorInfo;
	}

	public String getStatusCode ()
	{
		return StatusCode;
	}

	public void setStatusCode (String StatusCode)
	{
		this.StatusCode = StatusCode;
	}

	public String getStatusMessage ()
	{
		return StatusMessage;
	}

	public void setStatusMessage (String StatusMessage)
	{
		this.StatusMessage = StatusMessage;
	}

	/**
	 * Prints only InspectorInfo, StatusCode and StatusMessage; the nested profile appears through
	 * its own toString, which includes its Password field.
	 */
	@Override
	public String toString()
	{
		return "ClassPojo [InspectorInfo = "+InspectorInfo+", StatusCode = "+StatusCode+", StatusMessage = "+StatusMessage+"]";
	}
}
