package pelvitia.inspectiondepot.reportbuilder.Objects;

import android.content.Context;

/**
 * One row of the downloaded-forms list: the form's name, custom id and mode ("Public...",
 * "Private use only" or the no-form placeholder's "nomode"), plus the row's delete, edit and
 * completed flags.
 */
public class Imported_Form_Object {

	private Context context;
	private String form_name = "";
	private String form_id = "";
	private String form_mode = "";
	private boolean delete, edit, completed;

	public Imported_Form_Object(Context context) {
		this.context = context;
	}

	public Imported_Form_Object(String form_name, String form_id, String form_mode, Context context,
								boolean delete, boolean edit, boolean completed) {
		this.form_name = form_name;
		this.form_id = form_id;
		this.form_mode = form_mode;
		this.context = context;
		this.delete = delete;
		this.edit = edit;
		this.completed = completed;
	}

	public String getForm_name() {
		return form_name;
	}

	public String getForm_id() {
		return form_id;
	}

	public String getForm_mode() {
		return form_mode;
	}

	public boolean isCompleted() {
		return completed;
	}
}
