/*
 * Holds one zip code lookup result as seven strings: the code, latitude, longitude, city, state,
 * country and Zipclass; the fields are package-private and null until set.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class Pojo_Zip_Search {

	String Zip_Code;

	/**
	 * Latitude and longitude are strings, so callers must parse them before any arithmetic, and
	 * parsing fails on null or non-numeric text.
	 */
	String Latitude;

	String Longitude;

	String City;

	String State;

	String Country;

	String Zipclass;

	public String getZip_Code() {
		return Zip_Code;
	}

	public void setZip_Code(String zip_Code) {
		Zip_Code = zip_Code;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String country) {
		Country = country;
	}

	public String getZipclass() {
		return Zipclass;
	}

	public void setZipclass(String zipclass) {
		Zipclass = zipclass;
	}

}
