/*
 * Carries one comment record: an int ID, a type, an order number held as text, and the comment
 * itself. The constructor fills all four fields at once, and each one can later be replaced
 * through its setter.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class CommentObject {
    private int VC_ComId;
    private String VCType;

    /**
     * Held as a String with no numeric check, so comparing these values as text would put "10"
     * before "9".
     */
    private String VCComOrderNum;
    private String VCComment;

    public CommentObject(int VC_ComId,String VCType,String VCComOrderNum,String VCComment)
    {
        this.VC_ComId=VC_ComId;
        this.VCType=VCType;
        this.VCComOrderNum=VCComOrderNum;
        this.VCComment=VCComment;
    }


    public int getVC_ComId() {
        return VC_ComId;
    }

    public void setVC_ComId(int VC_ComId) {
        this.VC_ComId = VC_ComId;
    }

    public String getVCType() {
        return VCType;
    }

    public void setVCType(String VCType) {
        this.VCType = VCType;
    }

    public String getVCComOrderNum() {
        return VCComOrderNum;
    }

    public void setVCComOrderNum(String VCComOrderNum) {
        this.VCComOrderNum = VCComOrderNum;
    }

    public String getVCComment() {
        return VCComment;
    }

    public void setVCComment(String VCComment) {
        this.VCComment = VCComment;
    }
}
