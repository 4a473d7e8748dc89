package pelvitia.inspectiondepot.reportbuilder.support;

/**
 * Holds, for the whole session, whether a template is being edited (1) or created (0).
 */
public class Sessiondata {

    private static Sessiondata instance;
    private int flag_edit_template;

    public static synchronized Sessiondata getInstance() {
        if (instance == null) {
            instance = new Sessiondata();
        }
        return instance;
    }

    public int getFlag_edit_template() {
        return flag_edit_template;
    }

    public void setFlag_edit_template(int flag_edit_template) {
        this.flag_edit_template = flag_edit_template;
    }
}
