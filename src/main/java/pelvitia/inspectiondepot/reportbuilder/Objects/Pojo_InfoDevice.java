/*
 * Bundles text facts about a device, such as id, model, maker, OS version, API level and IP
 * address, plus an error message slot. Every field starts as an empty string, so getters never
 * return null unless a setter was given null.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

/**
 * The fields have package access, so other classes in this package can read or write them
 * directly, skipping the setters.
 */
public class Pojo_InfoDevice {

	
	// Check For Error
	String ErrorMsg="";
	
	// Primary Data
	
	String Deviceid="";
	
	String ModelNumber="";
	
	String Manufacturer="";

	String OSVersion="";
	
	String APILevel="";
	
	String IPAddress="";
	
	public String getErrorMsg() {
		return ErrorMsg;
	}



	public void setErrorMsg(String errorMsg) {
		ErrorMsg = errorMsg;
	}



	public String getDeviceid() {
		return Deviceid;
	}



	public void setDeviceid(String deviceid) {
		Deviceid = deviceid;
	}



	public String getModelNumber() {
		return ModelNumber;
	}



	public void setModelNumber(String modelNumber) {
		ModelNumber = modelNumber;
	}



	public String getManufacturer() {
		return Manufacturer;
	}



	public void setManufacturer(String manufacturer) {
		Manufacturer = manufacturer;
	}



	public String getOSVersion() {
		return OSVersion;
	}



	public void setOSVersion(String osVersion) {
		OSVersion = osVersion;
	}



	public String getAPILevel() {
		return APILevel;
	}



	public void setAPILevel(String apiLevel) {
		APILevel = apiLevel;
	}



	public String getIPAddress() {
		return IPAddress;
	}



	public void setIPAddress(String ipAddress) {
		IPAddress = ipAddress;
	}

	
	
	
}
