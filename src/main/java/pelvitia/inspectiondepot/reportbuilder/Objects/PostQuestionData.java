/*
 * Groups the parts of one question submission: an inspection type id and SRID as strings, a time
 * value, a list of timeValue entries, a Location and a list of SubmitInspection answers. Getters
 * return the stored lists themselves, so editing a returned list changes this object's data.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

import java.util.ArrayList;
import java.util.List;

public class PostQuestionData {

	private String InspectionTypeId;
	private String SRID;
	/**
	 * The field shares its name with its type time; setTime takes a parameter named value, so the
	 * plain name time in its body still refers to the field.
	 */
	private time time;
	private ArrayList<timeValue> timevalue;

	private pelvitia.inspectiondepot.reportbuilder.Objects.Location Location;

	private List<SubmitInspection> Questions;

	public ArrayList<timeValue> getTimevalue() {
		return timevalue;
	}

	public void setTimevalue(ArrayList<timeValue> timevalue) {
		this.timevalue = timevalue;
	}

	public List<SubmitInspection> getQuestions() {
		return Questions;
	}

	public void setQuestions(List<SubmitInspection> questions) {
		Questions = questions;
	}

	public time getTime() {
		return time;
	}

	public void setTime(time value) {
		time = value;
	}

	public String getInspectionTypeId() {
		return InspectionTypeId;
	}

	public void setInspectionTypeId(String inspectionTypeId) {
		InspectionTypeId = inspectionTypeId;
	}

	public String getSRID() {
		return SRID;
	}

	public void setSRID(String srid) {
		SRID = srid;
	}

	public pelvitia.inspectiondepot.reportbuilder.Objects.Location getLocation() {
		return Location;
	}

	public void setLocation(pelvitia.inspectiondepot.reportbuilder.Objects.Location location) {
		Location = location;
	}

}
