/*
 * Describes one file to upload: its name, type, size and caption, an upload flag, and IDs for an
 * elevation type, a record, an inspection type and a string SRID. Fields are set one at a time
 * through setters and read back unchanged, and nothing is derived or checked.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class FileUpload {


    /**
     * isUpload is an int, not a boolean, so it accepts any value and reads 0 until set.
     */
    private int isUpload;

    private String imageName;

    private int elevationTypeId;

    private int vCID;

    private String caption;

    private String sRID;

    private String fileType;

    private String keycode;

    private int inspectionTypeId;

    /**
     * fileSize is an int, so it tops out at Integer.MAX_VALUE, and this class sets no unit for it.
     */
    private int fileSize;


    // Getter Methods

    public int getIsUpload() {
        return isUpload;
    }

    public String getImageName() {
        return imageName;
    }

    public int getElevationTypeId() {
        return elevationTypeId;
    }

    /**
     * The field vCID is reached through getVCID and setVCID, and sRID through getSRID and setSRID.
     */
    public int getVCID() {
        return vCID;
    }

    public String getCaption() {
        return caption;
    }

    public String getSRID() {
        return sRID;
    }

    public String getFileType() {
        return fileType;
    }

    public String getKeycode() {
        return keycode;
    }

    public int getInspectionTypeId() {
        return inspectionTypeId;
    }

    public int getFileSize() {
        return fileSize;
    }

    // Setter Methods

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setElevationTypeId(int elevationTypeId) {
        this.elevationTypeId = elevationTypeId;
    }

    public void setVCID(int vCID) {
        this.vCID = vCID;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setSRID(String sRID) {
        this.sRID = sRID;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setKeycode(String keycode) {
        this.keycode = keycode;
    }

    public void setInspectionTypeId(int inspectionTypeId) {
        this.inspectionTypeId = inspectionTypeId;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }
}
