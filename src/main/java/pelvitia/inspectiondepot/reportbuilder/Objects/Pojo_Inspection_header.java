/*
 * Describes an inspection heading with name, custom id and mode strings and a sync flag; the
 * strings start empty and the flag starts false.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class Pojo_Inspection_header {

	private String insp_name="";
	private String insp_custom_id="";
	private String insp_mode="";
	/**
	 * This is a boxed Boolean rather than a primitive, so setInsp_sync accepts null, and a caller
	 * unboxing getInsp_sync would then get a NullPointerException.
	 */
	private Boolean insp_sync=false;
	
	
	
	
	public String getInsp_name() {
		return insp_name;
	}
	public void setInsp_name(String insp_name) {
		this.insp_name = insp_name;
	}
	public String getInsp_custom_id() {
		return insp_custom_id;
	}
	public void setInsp_custom_id(String insp_custom_id) {
		this.insp_custom_id = insp_custom_id;
	}
	public String getInsp_mode() {
		return insp_mode;
	}
	public void setInsp_mode(String insp_mode) {
		this.insp_mode = insp_mode;
	}
	public Boolean getInsp_sync() {
		return insp_sync;
	}
	public void setInsp_sync(Boolean insp_sync) {
		this.insp_sync = insp_sync;
	}
	
	
}
