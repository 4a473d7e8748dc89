/*
 * Bundles a Boolean flag, SRID, a table name and a list of QuestionItem objects; the fields are
 * public, so they can be read or written directly as well as through the accessors.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

import java.util.List;

public class SubmitInspection {
    /**
     * A Boolean object, so it is null until set, and unboxing getIsMatrix() into a boolean then
     * throws NullPointerException.
     */
    public Boolean IsMatrix;
    public String SRID;
    public String In_P_value_table_name;
    public List<QuestionItem> questionItems;

    /**
     * Returns the stored list itself, so changes made through it show in this object.
     */
    public List<QuestionItem> getQuestionItems() {
        return questionItems;
    }

    public void setQuestionItems(List<QuestionItem> questionItems) {
        this.questionItems = questionItems;
    }

    public Boolean getIsMatrix() {
        return IsMatrix;
    }

    public void setIsMatrix(Boolean isMatrix) {
        IsMatrix = isMatrix;
    }

    public String getSRID() {
        return SRID;
    }

    public void setSRID(String SRID) {
        this.SRID = SRID;
    }

    public String getIn_P_value_table_name() {
        return In_P_value_table_name;
    }

    public void setIn_P_value_table_name(String in_P_value_table_name) {
        In_P_value_table_name = in_P_value_table_name;
    }
}
