/*
 * Holds eleven string fields, from Inspection_id to module_name, each readable and writable both
 * directly, since the fields are public, and through its getter and setter. Nothing validates or
 * links the fields, so any not yet set reads as null.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class TemplateHomeModel {
    /**
     * Because the fields are public, a direct write such as model.Insp_Name = x skips the setter,
     * so any logic placed in a setter would not run for such writes.
     */
    public String Inspection_id;
    public String Inspection_fname;
    public String Policy_id;
    public String Insp_Custom_Id;
    public String Insp_Name;
    public String Insp_temp_Id;
    public String Inspector_Id;
    public String current_m;
    public String navigation;
    public String table_name;
    public String module_name;

    public String getInspection_id() {
        return Inspection_id;
    }

    public void setInspection_id(String inspection_id) {
        // The parameter differs from the field only in the case of its first letter, so no this.
        // prefix is needed.
        Inspection_id = inspection_id;
    }

    public String getInspection_fname() {
        return Inspection_fname;
    }

    public String getPolicy_id() {
        return Policy_id;
    }

    public void setInspection_fname(String inspection_fname) {
        Inspection_fname = inspection_fname;
    }

    public void setPolicy_id(String policy_id) {
        Policy_id = policy_id;
    }

    public void setInsp_Custom_Id(String insp_Custom_Id) {
        Insp_Custom_Id = insp_Custom_Id;
    }

    public String getInsp_Custom_Id() {
        return Insp_Custom_Id;
    }

    public void setCurrent_m(String current_m) {
        // The this. prefix is needed because the parameter current_m has the field's exact name;
        // the same holds for navigation, table_name and module_name.
        this.current_m = current_m;
    }

    public void setInsp_Name(String insp_Name) {
        Insp_Name = insp_Name;
    }

    public void setInsp_temp_Id(String insp_temp_Id) {
        Insp_temp_Id = insp_temp_Id;
    }

    public void setInspector_Id(String inspector_Id) {
        Inspector_Id = inspector_Id;
    }

    public void setNavigation(String navigation) {
        this.navigation = navigation;
    }

    public void setTable_name(String table_name) {
        this.table_name = table_name;
    }

    public String getCurrent_m() {
        return current_m;
    }

    public String getInsp_Name() {
        return Insp_Name;
    }

    public String getInsp_temp_Id() {
        return Insp_temp_Id;
    }

    public String getInspector_Id() {
        return Inspector_Id;
    }

    public String getNavigation() {
        return navigation;
    }

    public String getTable_name() {
        return table_name;
    }

    public String getModule_name() {
        return module_name;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }
}
