/*
 * Holds one condition option: VCID, VCDeleted, VCDefault, Status and VCType as ints and VCText as
 * a string, each read and written as is.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class PrimaryConditionModel {

	private int VCID;
	/**
	 * VCDeleted, VCDefault and Status are ints, not booleans, so a fresh instance reads 0 for each
	 * and callers compare numbers.
	 */
	private int VCDeleted;
	private int VCDefault;
	private int Status;
	private int VCType;
	private String VCText;

	public int getVCDefault() {
		return VCDefault;
	}

	public void setVCDefault(int vcDefault) {
		VCDefault = vcDefault;
	}

	public int getVCID() {
		return VCID;
	}

	public void setVCID(int vcid) {
		VCID = vcid;
	}

	public int getVCType() {
		return VCType;
	}

	public void setVCType(int vcType) {
		VCType = vcType;
	}

	public int getVCDeleted() {
		return VCDeleted;
	}

	public void setVCDeleted(int vcDeleted) {
		VCDeleted = vcDeleted;
	}

	public String getVCText() {
		return VCText;
	}

	public void setVCText(String vcText) {
		VCText = vcText;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

}
