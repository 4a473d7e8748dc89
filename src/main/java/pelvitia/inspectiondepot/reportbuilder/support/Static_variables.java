package pelvitia.inspectiondepot.reportbuilder.support;

/**
 * Values shared by the form-template screens: the field types a form can hold, the rule words,
 * the request codes of the screens they open, the limits, and state carried between screens.
 */
public class Static_variables {

    /** Field types of a form; [11] is a sub-section header, [12] a matrix, [13] a note. */
    public static String[] Field_name = {"--Select--", "Simple Comment Text", "Comment Text",
            "Single/Radio Option Selector", "Multi/Check Option Selector", "Drop Down", "Multi Select Drop Down",
            "Year Option Selector", "File Uploader", "Calendar-Date", "Clock-Time Stamp", "Subsection",
            "Matrix Inputs", "Note", "GPS Coordinates", "Signature", "Age Picker", "Sub Header"};
    /** Column types of a matrix field. */
    public static String[] Dynamic_Field_type = {"--Select--", "Text Box", "Number", "Drop Down", "Date",
            "Drop Down With Other", "Label", "Year", "Comments"};
    public static String[] input_type = {"All", "Numeric", "Decimal"};
    /** Rule conditions: equals, not equals, is empty, is not empty, contains. */
    public static String[] condtion = {"Equals", "Not Equals", "Is Empty", "Is Not Empty", "Contains"};
    /** Visibility: always, when all rules hold, when any rule holds. */
    public static String[] overall = {"Always", "All", "Any"};
    public static String[] overall_rule = {"No", "All", "Any"};
    public static String[] submit_mode = {"Private use only", "Public - Share My Form To Other Users"};
    /** Category custom id and name, loaded by DataBaseHelper. */
    public static String[][] Inspection_category = {{"0", "General"}};

    public static int add_edit_code = 101;
    public static int help_activity_code = 102;
    public static int search_code = 103;
    public static int vertical_menu_code = 104;
    public static int duplication_code = 105;
    public static int option_selection_code = 106;
    public static int option_template_selection_code = 107;
    public static int create_insp_code = 108;
    public static int create_sub_section_add_code = 109;
    public static int dynamic_input_code = 110;
    public static int edtitext_alert_code = 111;
    public static int image_picker_code = 112;
    public static int inspecton_page_preview_code = 113;
    public static int load_option_list = 114;
    public static int pdf_code = 115;
    public static int registration_image = 116;
    public static int rule_code = 117;
    public static int select_photos_code = 118;
    public static int signature_activity_code = 119;
    public static int take_camera_code = 120;
    /** Id given to the input views of a matrix row. */
    public static int matrix_field_id = 1000;
    public static int matrixcount = 0;

    public static int maximum_fields = 100;
    public static int maximum_fields_imagecount = 10;
    public static int maximum_matrix_column = 10;
    public static int maximum_matrix_imagecount = 5;

    public static String red_star = "<font color=#ff0000>*</font>";
    public static String red_arrow = "<font color=#ff0000>&#8594;</font>";
    public static String other_sperate = "~~";
    public static String s_status = "true";
    public static String selected_policy_id = "";
    public static String breadcum = "";
    public static String last_sub_id = "";
    public static String last_type_name = "";
    public static boolean Flag_Edit_Template = false;
    public static boolean last_module_as_sub = false;
}
