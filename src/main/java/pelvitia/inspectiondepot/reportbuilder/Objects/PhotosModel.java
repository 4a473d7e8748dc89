/*
 * Holds the data for one photo or media entry as plain properties: five ints (three named as ids,
 * a file size and an upload state) and nine strings such as the path, caption and creation time.
 * Each getter returns the field exactly as last set, with no checks, so ints start at 0 and
 * strings at null until a setter runs. It implements Serializable, so whole instances can go
 * through Java object serialization; every field is a primitive or a String, and both serialize
 * without extra work.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

import java.io.Serializable;

public class PhotosModel implements Serializable {

	private int ElevationTypeId;
	private int InspectionTypeId;
	private int VCID;
	private int fileSize;
	/**
	 * Upload state is an int rather than a boolean, so callers compare numbers; a new instance
	 * reads 0.
	 */
	private int IsUpload;
	private String SRID;
	/**
	 * The video flag is kept as a String, not a boolean, so its meaning depends on the text
	 * callers store; it is null until set.
	 */
	private String IsVideo;
	private String comments;
	private String fileType;
	private String CreatedDate;
	private String Caption;
	private String Keycode;
	private String filePath;
	private String ImageName;

	public int getIsUpload() {
		return IsUpload;
	}

	public void setIsUpload(int isUpload) {
		IsUpload = isUpload;
	}

	public String getImageName() {
		return ImageName;
	}

	public void setImageName(String imageName) {
		ImageName = imageName;
	}

	public int getElevationTypeId() {
		return ElevationTypeId;
	}

	public void setElevationTypeId(int elevationTypeId) {
		ElevationTypeId = elevationTypeId;
	}

	public int getInspectionTypeId() {
		return InspectionTypeId;
	}

	public void setInspectionTypeId(int inspectionTypeId) {
		InspectionTypeId = inspectionTypeId;
	}

	public int getVCID() {
		return VCID;
	}

	public void setVCID(int vcid) {
		VCID = vcid;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public String getSRID() {
		return SRID;
	}

	public void setSRID(String srid) {
		SRID = srid;
	}

	public String getIsVideo() {
		return IsVideo;
	}

	public void setIsVideo(String isVideo) {
		IsVideo = isVideo;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}

	public String getCaption() {
		return Caption;
	}

	public void setCaption(String caption) {
		Caption = caption;
	}

	public String getKeycode() {
		return Keycode;
	}

	public void setKeycode(String keycode) {
		Keycode = keycode;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

}
