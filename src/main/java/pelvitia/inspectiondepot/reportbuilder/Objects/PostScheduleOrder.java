/*
 * Carries a schedule request: who submitted it, the date, from and to time ids, the inspector id,
 * square footage and srid. All getters come first and all setters after, each a plain field read
 * or write.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class PostScheduleOrder {


	private String submittedBy;

	private String scheduleDate;

	/**
	 * The time ids are ints, so an unset one reads 0, while every String field reads null until
	 * set; nothing here checks that fromTimeId comes before toTimeId.
	 */
	private int fromTimeId;

	private int toTimeId;

	private String inspectorId;

	private String squareFootage;

	private String srid;

	public String getInspectorId ()
	{
		return inspectorId;
	}


	public String getScheduleDate ()
	{
		return scheduleDate;
	}



	public String getSquareFootage ()
	{
		return squareFootage;
	}



	public String getSrid ()
	{
		return srid;
	}





	public String getSubmittedBy ()
	{
		return submittedBy;
	}



	public int getToTimeId() {
		return toTimeId;
	}

	public int getFromTimeId() {
		return fromTimeId;
	}


	public void setFromTimeId(int fromTimeId) {
		this.fromTimeId = fromTimeId;
	}

	public void setToTimeId(int toTimeId) {
		this.toTimeId = toTimeId;
	}

	public void setInspectorId(String inspectorId) {
		this.inspectorId = inspectorId;
	}

	public void setSquareFootage(String squareFootage) {
		this.squareFootage = squareFootage;
	}

	public void setScheduleDate(String scheduleDate) {
		this.scheduleDate = scheduleDate;
	}

	public void setSrid(String srid) {
		this.srid = srid;
	}

	public void setSubmittedBy(String submittedBy) {
		this.submittedBy = submittedBy;
	}
	
	


}
