/*
 * Pairs a field column name with its value and a rowid, all strings that start null.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class QuestionItem {
	
	/**
	 * The fields are public, so code can bypass the getters and setters; both routes touch the
	 * same field.
	 */
	public String ins_p_field_colum_name;
	
	public String ins_p_field_colum_name_value;
	public String rowid;
	
	
	public String getIns_p_field_colum_name() {
		return ins_p_field_colum_name;
	}
	public void setIns_p_field_colum_name(String ins_p_field_colum_name) {
		this.ins_p_field_colum_name = ins_p_field_colum_name;
	}
	public String getIns_p_field_colum_name_value() {
		return ins_p_field_colum_name_value;
	}
	public void setIns_p_field_colum_name_value(String ins_p_field_colum_name_value) {
		this.ins_p_field_colum_name_value = ins_p_field_colum_name_value;
	}
	public String getRowid() {
		return rowid;
	}
	public void setRowid(String rowid) {
		this.rowid = rowid;
	}
	
	
	
	
	

}
