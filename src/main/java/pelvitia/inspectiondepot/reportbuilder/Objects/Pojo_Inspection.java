/*
 * Holds one inspection row as five strings: policy number, inspection type id, inspection name,
 * first name and a table name. Each starts as an empty string, so a fresh instance returns ""
 * rather than null from every getter.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class Pojo_Inspection {

	private String policy_no="";
	private String inspection_type_id="";
	private String inspection_name="";
	private String firstname="";
	/**
	 * The table name is stored as given; nothing in this class checks it against any real table.
	 */
	private String table_name="";
	
	public String getFirstname() {
		return firstname;
	}
	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}
	public String getTable_name() {
		return table_name;
	}
	public void setTable_name(String table_name) {
		this.table_name = table_name;
	}
	public String getPolicy_no() {
		return policy_no;
	}
	public void setPolicy_no(String policy_no) {
		this.policy_no = policy_no;
	}
	public String getInspection_type_id() {
		return inspection_type_id;
	}
	public void setInspection_type_id(String inspection_type_id) {
		this.inspection_type_id = inspection_type_id;
	}
	public String getInspection_name() {
		return inspection_name;
	}
	public void setInspection_name(String inspection_name) {
		this.inspection_name = inspection_name;
	}
	
	
	
}
