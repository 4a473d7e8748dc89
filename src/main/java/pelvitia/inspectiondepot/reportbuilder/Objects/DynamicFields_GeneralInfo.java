package pelvitia.inspectiondepot.reportbuilder.Objects;

/**
 * One field of the general-info form: its input type, its title (kept as the hint) and its value.
 */
public class DynamicFields_GeneralInfo {

    private String type;

    private String hint;

    private String value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
