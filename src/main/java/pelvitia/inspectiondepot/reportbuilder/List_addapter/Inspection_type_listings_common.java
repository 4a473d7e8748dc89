/*
 * Shows inspection type names as a list of cards and handles the delete and edit taps on each row.
 * getView styles each row from the current inspector's role and the row's mode prefix. A delete
 * tap counts unexported submitted rows in the type's value table, asks for confirmation, can drop
 * value tables, removes the type row and restarts the template listing. An edit tap opens the
 * template editor, except for a non-admin on a "Public" row, where it starts a background HTTP GET
 * whose JSON is upserted section by section into the local SQLite tables, adding any missing
 * value-table columns. A second route fetches a SOAP response, replaces the type's definition rows
 * table by table, marks the type downloaded and creates missing value tables. The three
 * constructor arrays are read by row position, so arr_id and mode need at least as many entries as
 * arr_val.
 */
package pelvitia.inspectiondepot.reportbuilder.List_addapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Create_inspection_input;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Template_listing;
import pelvitia.inspectiondepot.reportbuilder.progress_dialog.Progress_staticvalues;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.Convert_xml_string;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.Webservice_config;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.Sessiondata;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.ProgressBar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

/**
 * List adapter that also owns the delete, edit and template refresh flows. Its database helper,
 * context and status fields are shared by getView, the click listeners and both background tasks.
 */
public class Inspection_type_listings_common extends BaseAdapter {

	/**
	 * Used to inflate rows, read colors and drawables, build dialogs and start activities. Both
	 * task classes cast it to Activity to show the progress dialog, so those paths need an
	 * Activity context.
	 */
	Context con;

	/**
	 * When false, these flags hide the delete icon or the edit icon on every row, whatever the
	 * role or mode.
	 */
	boolean delete = true, edit = true;

	LayoutInflater li;

	/**
	 * Static, so it is shared by all adapter instances. The constructor resets it to 1 and each
	 * getView call adds one.
	 */
	public static int i = 1;

	/**
	 * Row labels. Their length is the row count returned by getCount.
	 */
	String[] arr_val;
	/**
	 * arr_id holds the type custom id that is used in ins_t_custom_id and In_P_type_id lookups.
	 * mode holds strings whose "nomode" or "Public" prefix picks the row style and the edit
	 * action.
	 */
	String[] arr_id, mode;
	int position;
	CommonFunction cf;
	DataBaseHelper db;
	/**
	 * Holder of the row bound most recently. It is overwritten on every getView call, so the
	 * listeners take the position and not this field.
	 */
	holder h1;
	/**
	 * Created only when a row view is inflated. The edit listener later sets Flag_Edit_Template on
	 * it.
	 */
	Static_variables sv;
	/**
	 * Carries progress_live, progress_title and progress_Msg. The tasks set these before they show
	 * or dismiss ProgressBar's common dialog.
	 */
	Progress_staticvalues p_sv;
	/**
	 * Holds the parser for the latest SOAP response. It is replaced on every call to
	 * insert_inspection_into_database.
	 */
	Convert_xml_string xml;
	/**
	 * Supplies the SOAP NAMESPACE for the method name and for the SOAPAction string.
	 */
	Webservice_config wb;
	/**
	 * Chooses the delete confirmation text. When true, a confirmed delete also drops the type's
	 * value tables and dynamic tables.
	 */
	boolean completed;
	int count;
	/**
	 * Appended to the message of the handler_msg == 2 dialog in Start_xporting.
	 */
	String error_msg = "";
	/**
	 * Status read by Start_xporting.onPostExecute: 0 shows the connection failure dialog, 2 shows
	 * the error-message dialog, and any other value shows the success toast. It is set to 1 before
	 * a download and back to 0 by every catch that the download path reaches.
	 */
	int handler_msg = 0;

	/**
	 * Keeps references to the arrays and flags and builds the helpers from the given context. No
	 * query runs here, so the first database access happens in getView, where inspector_role is
	 * read.
	 */
	public Inspection_type_listings_common(String[] arr_val, String[] arr_id,
			String[] tmpmod, Context con, boolean completed, boolean delete,
			boolean edit) {
		this.arr_val = arr_val;
		this.con = con;
		this.arr_id = arr_id;
		this.mode = tmpmod;
		cf = new CommonFunction(con);
		db = new DataBaseHelper(con);
		li = LayoutInflater.from(con);
		// Restarts the shared bind counter for the new adapter.
		i = 1;

		this.completed = completed;

		this.delete = delete;
		this.count = count;
		this.edit = edit;
		wb = new Webservice_config(con);

	}

	/**
	 * Caches the child views of one inflated row in the row's tag, so a recycled row skips
	 * findViewById.
	 */
	static class holder {
		RelativeLayout relative_layout;
		ImageView im;
		TextView tv;
		View v;
		ImageView im_adminpublicform_update;
		ImageView im_edit;
		CardView card_view;
		ViewGroup mid_layout;
	}

	/**
	 * The row count comes from arr_val alone, so getView reads mode[position] and arr_id[position]
	 * with the same index range.
	 */
	@Override
	public int getCount() {
		return arr_val.length;
	}

	/**
	 * Returns the boxed position, not the label or the id. Callers that need the id must index
	 * arr_id themselves.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	/**
	 * The position doubles as the stable id. It only stays valid while the arrays are unchanged.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Static count of submitted, unexported rows found by the latest delete tap. It is reset to 0
	 * on each tap before it is counted again.
	 */
	public static int rws;

	/**
	 * Reuses a recycled row when one is given, then on every bind it sets delete-icon visibility,
	 * the edit icon and background from role and mode, the label text and font, and fresh
	 * listeners bound to this position.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates only when there is nothing to recycle, and stores the holder as the tag so the
		// else branch can take it back.
		if (convertView == null) {
			convertView = li.inflate(R.layout.template_list_view_common, null);
			h1 = new holder();
			sv = new Static_variables();

			h1.tv = (TextView) convertView.findViewById(R.id.text_tv);
			h1.im = (ImageView) convertView.findViewById(R.id.im_delete);
			h1.im_edit = (ImageView) convertView.findViewById(R.id.im_edit);
			h1.card_view = (CardView) convertView.findViewById(R.id.card_view);
			h1.v = (View) convertView.findViewById(R.id.View_v);
			h1.relative_layout = (RelativeLayout) convertView
					.findViewById(R.id.relative);
			h1.mid_layout = (ViewGroup) convertView
					.findViewById(R.id.mid_layout);
			// Starts visible. The delete flag check below overrides this on every bind.
			h1.im.setVisibility(View.VISIBLE);
			convertView.setTag(h1);

		} else {
			h1 = (holder) convertView.getTag();
		}
		// Visibility is set in both branches because a recycled row may still carry the state it
		// had at another position.
		if (!delete) {
			h1.im.setVisibility(View.GONE);
		} else {

			h1.im.setVisibility(View.VISIBLE);
		}

		// The role is compared in lower case, so "Admin" and "ADMIN" also match. The admin and
		// non-admin branches differ only in the drawable for "Public" rows: admins get the edit
		// drawable, others the update-check drawable, which matches the edit tap that downloads
		// the template for non-admin public rows.
		if (db.inspector_role.toLowerCase().equals("admin")) {
			// A mode starting with "nomode" hides and disables the edit icon and leaves the card
			// white. For example, "nomode" or "nomode_1" both take this branch.
			if (mode[position].toString().startsWith("nomode")) {

				h1.im_edit.setVisibility(View.GONE);
				h1.mid_layout.setBackgroundColor(con.getResources().getColor(
						R.color.white));
				h1.im_edit.setEnabled(false);

			} else if (mode[position].toString().startsWith("Public")) {

				// A "Public" prefix gives a red tint and an enabled edit icon with the admin edit
				// drawable.
				h1.im_edit.setVisibility(View.VISIBLE);
				h1.mid_layout.setBackgroundColor(con.getResources().getColor(
						R.color.material_red_50));
				h1.im_edit.setBackground(con.getResources().getDrawable(
						R.drawable.ic_n_edit_reports));
				h1.im_edit.setEnabled(true);
			} else {

				// Any other mode, including an empty string, gets the blue tint and the edit
				// drawable.
				h1.im_edit.setVisibility(View.VISIBLE);
				h1.mid_layout.setBackgroundColor(con.getResources().getColor(
						R.color.material_blue_50));
				h1.im_edit.setBackground(con.getResources().getDrawable(
						R.drawable.ic_n_edit_reports));

				h1.im_edit.setEnabled(true);

			}

		} else {

			// Non-admin path. The "nomode" and fallback cases match the admin path exactly.
			if (mode[position].toString().startsWith("nomode")) {

				h1.im_edit.setVisibility(View.GONE);
				h1.mid_layout.setBackgroundColor(con.getResources().getColor(
						R.color.white));
				h1.im_edit.setEnabled(false);

			} else if (mode[position].toString().startsWith("Public")) {

				// Non-admin public rows show the update-check drawable, because tapping them
				// downloads the template instead of opening the editor.
				h1.im_edit.setVisibility(View.VISIBLE);
				h1.mid_layout.setBackgroundColor(con.getResources().getColor(
						R.color.material_red_50));
				h1.im_edit.setBackground(con.getResources().getDrawable(
						R.drawable.dashboard_check_upadte));
				h1.im_edit.setEnabled(true);
			} else {

				h1.im_edit.setVisibility(View.VISIBLE);
				h1.mid_layout.setBackgroundColor(con.getResources().getColor(
						R.color.material_blue_50));
				h1.im_edit.setBackground(con.getResources().getDrawable(
						R.drawable.ic_n_edit_reports));

				h1.im_edit.setEnabled(true);
			}
		}
		// Runs after the mode branches so that edit = false wins over any mode-based visibility.
		// The icon stays enabled, but a hidden view gets no taps.
		if (!edit) {
			h1.im_edit.setVisibility(View.GONE);
		}

		// Only the text equal to cf.noforms is parsed as HTML. Other labels are set literally, so
		// a name with '<' or '&' shows as typed.
		if (arr_val[position].equals(cf.noforms)) {
			h1.tv.setText(Html.fromHtml(arr_val[position]));
		} else {
			h1.tv.setText(arr_val[position]);
		}

		// The text color is reset on every bind so that a recycled row does not keep another
		// color.
		h1.tv.setTextColor(con.getResources()
				.getColor(R.color.n_alternate_textcolor));

		cf.set_normal_font(h1.tv);
		// New listeners on each bind capture the current position. Reusing the old ones would make
		// a recycled row act on the row it showed earlier.
		h1.im.setOnClickListener(new onclick_list(position));
		h1.im_edit.setOnClickListener(new onclick_editlist(position));

		Log.d("Inspection_name", "" + arr_val[position]);
		Log.d("Inspection_id", "" + arr_id[position]);

		// Counts binds, not rows. Scrolling back over a row increments it again.
		i++;
		return convertView;
	}

	/**
	 * Delete tap: counts what would be lost, confirms with a dialog that cannot be cancelled, then
	 * removes data and reopens the template listing.
	 */
	class onclick_list implements View.OnClickListener {
		int pos;

		public onclick_list(int position) {
			pos = position;
		}

		@Override
		public void onClick(View v) {

			String acct_text = "";
			// Cleared so that a type without a parent row, or with no pending rows, reads as 0
			// rather than the previous tap's count.
			rws = 0;
			// The parent row maps the type id to the encoded name of its value table, which
			// db.decode turns back into the real table name.
			Cursor C_parent = db.SelectTablefunction("tb_DRB_Inspectionparent",
					" where In_P_type_id='" + arr_id[pos] + "'");
			if (C_parent.getCount() > 0) {
				C_parent.moveToFirst();
				String table_name = db.decode(C_parent.getString(C_parent
						.getColumnIndex("In_P_value_table_name")));

				// submitted inspections that are not exported yet
				Cursor C_forminput = db.SelectTablefunction(table_name,
						" WHERE input_status='0' and input_saved_clms!=''");
				// For example, three rows with input_status '0' and non-empty input_saved_clms
				// give rws = 3 and the message "Please export the 3 submitted inspections...". No
				// match leaves rws at 0.
				if (C_forminput != null && C_forminput.getCount() > 0
						&& C_forminput.moveToFirst()) {
					rws = C_forminput.getCount();
				}
				if (C_forminput != null) {
					C_forminput.close();
				}
			}
			C_parent.close();
			// With completed set, the text depends on whether pending rows exist. Otherwise a
			// fixed text warns that the fields, modules and subsections go too.
			if (completed) {
				if (rws == 0) {
					acct_text = " Deleting this inspection type will delete all inspected values. Are you sure want to delete?";
				} else if (rws >= 1) {
					acct_text = " Please export the "
							+ rws
							+ "  submitted inspections before deleting the inspection type, otherwise you will lose the inspected values. Are you sure want to delete?";
				}
			} else {
				// Used when completed is false. rws is still counted above but does not change
				// this text.
				acct_text = " Deleting this inspection type will delete all Fileds, Modules and subsection of the Inspection type. Are you sure want to delete?";
			}

			// "No" only closes the dialog. setCancelable(false) below stops back or outside taps
			// from closing it without a choice.
			AlertDialog dialog = new AlertDialog.Builder(con)
					.setMessage(acct_text)
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							})
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								// Confirmed delete. Table drops happen only when completed is set,
								// then the type row is deleted and the listing activity is started
								// again.
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Drops every value table named by this type's parent rows,
									// then every dynamic table reached through the chain of
									// fields, modules and type.
									if (completed) {

										Cursor C_fetch_modules = db
												.SelectTablefunction(
														"tb_DRB_Inspectionparent",
														" where In_P_type_id='"
																+ arr_id[pos]
																+ "'");
										if (C_fetch_modules.getCount() > 0) {
											C_fetch_modules.moveToFirst();
											// The loop walks all parent rows of the type. DROP
											// TABLE IF EXISTS lets a table that is already missing
											// pass without an error.
											for (int i = 0; i < C_fetch_modules
													.getCount(); i++, C_fetch_modules
													.moveToNext()) {

												db.db.execSQL("DROP TABLE IF EXISTS "
														+ db.decode(C_fetch_modules
																.getString(C_fetch_modules
																		.getColumnIndex("In_P_value_table_name"))));
											}
										}

										C_fetch_modules.close();

										// Finds dynamic parent rows whose In_D_input_value_id is
										// the custom id of a field in any module whose
										// ins_m_inspecion_id equals this type id.
										Cursor C_fetch_dymamic_modules = db.db
												.rawQuery(
														"SELECT * FROM tb_DRB_Inspectiondynamicparent Where In_D_input_value_id in (Select ins_p_custom_id from tb_DRB_Inspectionfieldlist WHERE ins_p_module_id in (SELECT ins_m_custom_id from tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id='"
																+ arr_id[pos]
																+ "'))", null);

										// Checked before the loop so that an empty result skips
										// the drops. The close below still needs the cursor to be
										// non-null.
										if (C_fetch_dymamic_modules != null
												&& C_fetch_dymamic_modules
														.getCount() > 0
												&& C_fetch_dymamic_modules
														.moveToFirst()) {
											for (int i = 0; i < C_fetch_dymamic_modules
													.getCount(); i++, C_fetch_dymamic_modules
													.moveToNext()) {

												db.db.execSQL("DROP TABLE IF EXISTS "
														+ db.decode(C_fetch_dymamic_modules
																.getString(C_fetch_dymamic_modules
																		.getColumnIndex("In_D_value_table_name"))));
											}
										}

										C_fetch_dymamic_modules.close();
									}
									// Removes the row from tb_DRB_Inspectiontype by custom id.
									// This statement is the only delete the confirmation runs.
									db.db.execSQL("Delete FROM tb_DRB_Inspectiontype WHERE ins_t_custom_id='"
											+ arr_id[pos] + "'");

									// The success dialog is shown before the confirmation dialog
									// is dismissed and before the activity starts.
									cf.show_sucessdialog(con, null,
											"Deleted successfully", 1);
									dialog.dismiss();
									// Both branches start Template_listing with the inspector id
									// and empty Status and category extras. Only the completed
									// branch first calls notifyDataSetChanged.
									if (completed) {
										notifyDataSetChanged();
										Intent in = new Intent(con,
												Template_listing.class);
										in.putExtra("inspector_id",
												db.inspector_id);
										in.putExtra("Status", "");
										in.putExtra("current_cat", "");
										in.putExtra("current_catname", "");
										con.startActivity(in);
									} else {

										Intent in = new Intent(con,
												Template_listing.class);
										in.putExtra("inspector_id",
												db.inspector_id);
										in.putExtra("Status", "");
										in.putExtra("current_cat", "");
										in.putExtra("current_catname", "");
										con.startActivity(in);

									}
								}
							}).create();
			dialog.setCancelable(false);
			dialog.show();

		}

	}

	/**
	 * Edit tap. Admins and non-public rows open Create_inspection_input in edit mode. A non-admin
	 * tap on a "Public" row checks connectivity and downloads the template instead.
	 */
	class onclick_editlist implements View.OnClickListener {
		int pos;

		public onclick_editlist(int pos) {
			this.pos = pos;
		}

		@Override
		public void onClick(View v) {

			// Admins go straight to the editor even for "Public" rows. Their role check comes
			// before the mode check.
			if (db.inspector_role.toLowerCase().equals("admin")) {
				// The editor receives the row's name and id and Edit_template = true. cf.moveto
				// also passes db.inspector_id.
				Bundle b = new Bundle();
				b.putString("Inspection_name", arr_val[pos]);
				b.putString("Inspection_id", arr_id[pos]);
				b.putBoolean("Edit_template", true);

				cf.moveto(Create_inspection_input.class,
						db.inspector_id, b);
				// Set on the instance created in getView, so at least one row must have been
				// inflated, which is true whenever a row can be tapped.
				sv.Flag_Edit_Template = true;
				Log.d("Click", " Inspection_name " + arr_val[pos]);
				Log.d("Click", " Inspection_id " + arr_id[pos]);
				Log.d("Click", " DB_Inspection_id " + db.inspector_id);

				// 1 marks the session as editing a template. The download path sets it to 0
				// instead.
				Sessiondata.getInstance().setFlag_edit_template(1);
			} else if (mode[pos].toString().startsWith("Public")) {

				try {
					// Without a connected network only a toast is shown. The session flag is left
					// untouched.
					if (isInternetOn()) {

						Sessiondata.getInstance().setFlag_edit_template(0);

						Log.d("Check for update", " Insp_type_id " + arr_id[pos]);

						// The id is URL-encoded as UTF-8 because doInBackground appends it to the
						// query string. The checked encoding exception lands in the catch below
						// together with any other exception.
						new AsynchTask_TemplateDetails().execute(URLEncoder
								.encode(arr_id[pos], "utf8"));

					} else {

						cf.show_toast(v,
								"Please enable your internet connection.", 0);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {

				// Non-admin, non-public rows follow the same editor path as admins.
				Bundle b = new Bundle();
				b.putString("Inspection_name", arr_val[pos]);
				b.putString("Inspection_id", arr_id[pos]);
				b.putBoolean("Edit_template", true);

				cf.moveto(Create_inspection_input.class,
						db.inspector_id, b);
				sv.Flag_Edit_Template = true;
				Log.d("Click", " Inspection_name " + arr_val[pos]);
				Log.d("Click", " Inspection_id " + arr_id[pos]);
				Log.d("Click", " DB_Inspection_id " + db.inspector_id);

				Sessiondata.getInstance().setFlag_edit_template(1);
			}
		}
	}

	/**
	 * Reads the bundled asset JsonResult.json into a string. Any IOException prints the trace and
	 * returns null, so callers must handle null.
	 */
	public String loadJSONFromAsset() {
		String json = null;
		try {

			InputStream is = con.getAssets().open("JsonResult.json");

			// The buffer is sized from available(), and a single read call fills it.
			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);
			is.close();


			// The bytes are decoded as UTF-8, so the asset must use that encoding.
			json = new String(buffer, "UTF-8");
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return json;

	}

	/**
	 * True only when the system reports an active network that is connected. A missing active
	 * network or one that is still connecting gives false.
	 */
	public boolean isInternetOn() {
		ConnectivityManager connectivityManager = (ConnectivityManager) con
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Fetches a template as JSON off the UI thread and applies it to the local database in
	 * onPostExecute. Its single parameter is the URL-encoded type id.
	 */
	private class AsynchTask_TemplateDetails extends
			AsyncTask<String, Void, JSONObject> {
		@Override
		protected void onPreExecute() {

			// The progress fields are set before the dialog is shown because the dialog reads its
			// title and message from them.
			p_sv.progress_live = true;
			p_sv.progress_title = "UPDATING TEMPLATE DETAILS";
			p_sv.progress_Msg = "Please wait while we are updating your template details from server, it may take few minutes.";

			ProgressBar.showCommonProgressDialog_globalvalue((Activity) con);
			super.onPreExecute();
		}

		/**
		 * Runs the GET on a worker thread. Any failure, whether network, HTTP stream or JSON
		 * parsing, is logged and becomes null, which onPostExecute reports as a failed update.
		 */
		@Override
		protected JSONObject doInBackground(String... params) {

			BufferedReader reader = null;

			try {
				// The encoded id goes straight into the query, so it must already be URL-encoded,
				// as the caller does.
				String str = "https://templates.example/api/DRB/GetTemplate?InspectiontypeId=" + params[0];

				Log.d("API", " GetTemplate " + str);

				URLConnection connection = new URL(str).openConnection();
				reader = new BufferedReader(new InputStreamReader(
						connection.getInputStream()));

				StringBuffer jsonString = new StringBuffer();
				String line;
				// Lines are joined without separators. The JSON parser ignores whitespace between
				// tokens, so the dropped line breaks do not change the parsed object.
				while ((line = reader.readLine()) != null) {
					jsonString.append(line);
				}

				JSONObject json = new JSONObject(jsonString.toString());
				return (json);
			} catch (Exception e) {
				Log.e("App", "yourDataTask", e);
				return null;
			} finally {
				// Closes the reader on both success and failure. A close error is only printed.
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}

		/**
		 * Runs on the UI thread. A null result means the fetch failed. Otherwise the top-level
		 * keys are applied in a fixed order chosen by loop index, and then the progress dialog is
		 * dismissed and a toast shown.
		 */
		@Override
		protected void onPostExecute(JSONObject result) {

			if (result != null) {
				try {
					// A fresh helper is opened for the writes below, replacing the adapter's
					// helper.
					db = new DataBaseHelper(con);

					// The index does not pick keys from the object. It counts up to the number of
					// keys and maps 0 to 7 onto eight named sections. With 8 keys all sections
					// run, with 5 keys only sections 0 to 4 run, and indexes above 7 do nothing.
					for (int i = 0; i < result.length(); i++) {
						if (i == 0) { // inspection type

							// Each section is first read as a string. A JSON null reads as "null"
							// and the section is skipped. Otherwise it is read again as an object
							// and its "tablename" must contain the local table name.
							String type = result.getString("tb_DRB_Inspectiontype");
							Log.d("JSON_RESP", " type " + type);

							if (!type.toString().startsWith("null")) {
								JSONObject json_Inspectiontyp_Rest = result
										.getJSONObject("tb_DRB_Inspectiontype");
								String type_tablename = "";

								// The type section treats "tablename" as optional, so a missing
								// name skips the section. The later sections use getString, which
								// throws and ends the whole update with the failure toast.
								if (json_Inspectiontyp_Rest.has("tablename")) {
									type_tablename = json_Inspectiontyp_Rest
											.getString("tablename");
								}
								Log.d("Json", " type_tablename "
										+ type_tablename);

								if (type_tablename.toString().contains(
										"tb_DRB_Inspectiontype")) {

									JSONObject lstInspectiontyp = json_Inspectiontyp_Rest
											.getJSONObject("lstInspectionType");

									// The getInt, getString and getBoolean calls throw
									// JSONException when a key is missing or has the wrong type.
									// That aborts the remaining sections, while rows already
									// written stay because no transaction is opened.
									int id = lstInspectiontyp.getInt("Id");
									String custom_id = lstInspectiontyp
											.getString("Ins_t_custom_id");
									String inspector_id = lstInspectiontyp
											.getString("Ins_t_inspector_id");
									String name = lstInspectiontyp
											.getString("Ins_t_name");
									String category = lstInspectiontyp
											.getString("Ins_t_category");
									String mode = lstInspectiontyp
											.getString("Ins_t_mode");
									String publisher_id = lstInspectiontyp
											.getString("Ins_t_publisher_id");
									int cust_id = lstInspectiontyp
											.getInt("Ins_t_cust_id");
									Boolean status = lstInspectiontyp
											.getBoolean("Ins_t_status");
									Boolean comp_status = lstInspectiontyp
											.getBoolean("Ins_t_comp_status");
									String created_date = lstInspectiontyp
											.getString("Ins_created_date");
									int fld_download = lstInspectiontyp
											.getInt("Fld_download");
									int android_id = lstInspectiontyp
											.getInt("Androidid");

									Log.d("Json", " custom_id " + custom_id);
									Log.d("Json", " name " + name);

									// Upsert keyed on ins_t_custom_id: an existing row is updated,
									// otherwise a row is inserted.
									Cursor id_cursor = db.SelectTablefunction(
											"tb_DRB_Inspectiontype",
											" WHERE ins_t_custom_id='"
													+ custom_id + "' ");
									// The update path rewrites the name, category, mode,
									// publisher, customer id and created date. The inspector id,
									// status, completion status and fld_download are only written
									// by the insert.
									if (id_cursor.getCount() > 0) {

										id_cursor.moveToFirst();
										// The name is trimmed, then it and the category and mode
										// go through db.encode, the same encoding that reads of
										// this table reverse with db.decode.
										ContentValues cv = new ContentValues();
										cv.put("ins_t_custom_id", custom_id);
										cv.put("Ins_t_name",
												db.encode(name.toString().trim()));
										cv.put("Ins_t_category  ",
												db.encode(category));
										cv.put("Ins_t_mode", db.encode(mode));
										cv.put("Ins_t_publisher_id",
												publisher_id);
										cv.put("Ins_t_cust_id", cust_id);
										cv.put("ins_created_date",
												created_date);

										db.db.update("tb_DRB_Inspectiontype", cv,
												"ins_t_custom_id='" + custom_id
														+ "'", null);
									} else {

										// The new Id is computed inside the statement as
										// max(Id)+1. The Boolean values are written in their Java
										// text form, 'true' or 'false'.
										db.db.execSQL(" INSERT INTO tb_DRB_Inspectiontype (Id,ins_t_inspector_id,ins_t_custom_id,Ins_t_name,Ins_t_cust_id,Ins_t_category,Ins_t_publisher_id,Ins_t_mode,ins_t_status,ins_t_comp_status,ins_created_date,fld_download) VALUES ((SELECT max(Id)+1 from tb_DRB_Inspectiontype),'"
												+ inspector_id + "','"
												+ custom_id + "','"
												+ db.encode(name.toString()
														.trim()) + "','"
												+ cust_id + "','"
												+ db.encode(category) + "','"
												+ publisher_id + "','"
												+ db.encode(mode) + "','"
												+ status + "','"
												+ comp_status + "','"
												+ created_date + "','"
												+ fld_download + "')");
									}

									id_cursor.close();
								}
							}
						} else if (i == 1) { // modules

							// Section 1, modules: the array lstModule, with each entry upserted
							// into tb_DRB_Inspectionmodule.
							String modul = result
									.getString("tb_DRB_Inspectionmodule");
							Log.d("JSON_RESP", " module " + modul);

							if (!modul.toString().startsWith("null")) {

								JSONObject json_module = result
										.getJSONObject("tb_DRB_Inspectionmodule");

								String module_tablename = json_module
										.getString("tablename");
								Log.d("Json", " module_tablename "
										+ module_tablename);

								if (module_tablename.toString().contains(
										"tb_DRB_Inspectionmodule")) {
									JSONArray insp_module = json_module
											.getJSONArray("lstModule");
									// An empty array writes nothing. Each entry is handled on its
									// own with its own cursor.
									for (int j = 0; j < insp_module.length(); j++) {

										JSONObject lstInspectionModule = insp_module
												.getJSONObject(j);
										int id = lstInspectionModule
												.getInt("Id");
										String custom_id = lstInspectionModule
												.getString("Ins_m_custom_id");
										String name = lstInspectionModule
												.getString("Ins_m_name");
										String inspector_id = lstInspectionModule
												.getString("Ins_m_inspector_id");
										String inspecion_id = lstInspectionModule
												.getString("Ins_m_inspecion_id");
										int cust_id = lstInspectionModule
												.getInt("Ins_m_cust_id");
										Boolean status = lstInspectionModule
												.getBoolean("Ins_m_status");
										// optString returns an empty string when the created date
										// is missing, so this field alone cannot abort the update.
										String created_date = lstInspectionModule
												.optString("Ins_m_created_date");
										int android_id = lstInspectionModule
												.getInt("Androidid");

										Log.d("Json", " custom_id " + custom_id);
										Log.d("Json", " mod_name " + name);

										// The lookup matches on inspector id, inspection id and
										// custom id together. The update below then selects rows
										// by custom id only.
										Cursor cursor = db
												.SelectTablefunction(
														"tb_DRB_Inspectionmodule",
														" WHERE ins_m_inspector_id='"
																+ inspector_id
																+ "' and ins_m_inspecion_id='"
																+ inspecion_id
																+ "' and ins_m_custom_id='"
																+ custom_id
																+ "'");

										if (cursor.getCount() > 0) {
											cursor.moveToFirst();
											ContentValues cv = new ContentValues();

											cv.put("ins_m_custom_id", custom_id);
											cv.put("ins_m_inspector_id",
													inspector_id);
											cv.put("ins_m_inspecion_id",
													inspecion_id);
											cv.put("Ins_m_name",
													db.encode(name));
											cv.put("Ins_m_cust_id", cust_id);
											// The status is stored as the text "true" or "false",
											// whatever form the Boolean has.
											if (status.toString()
													.contains("true")
													|| status.toString()
															.contains("1")) {
												cv.put("ins_m_status", "true");
											} else {
												cv.put("ins_m_status", "false");
											}
											cv.put("ins_m_created_date",
													created_date);

											db.db.update(
													"tb_DRB_Inspectionmodule",
													cv,
													"ins_m_custom_id='"
															+ custom_id + "'",
													null);

										} else {

											// The new key is max(M_Id)+1, computed in the same
											// statement. The status goes in as the Boolean's text.
											db.db.execSQL(" INSERT INTO tb_DRB_Inspectionmodule (M_Id,ins_m_inspector_id,ins_m_custom_id,ins_m_inspecion_id,Ins_m_name,Ins_m_cust_id,ins_m_status,ins_m_created_date) VALUES ((SELECT max(M_Id)+1 from tb_DRB_Inspectionmodule),'"
													+ inspector_id + "','"
													+ custom_id + "','"
													+ inspecion_id + "','"
													+ db.encode(name) + "','"
													+ cust_id + "','" + status
													+ "','" + created_date
													+ "')");

										}

										cursor.close();

									}
								}
							}

						} else if (i == 2) { // sections

							// Section 2, sections: lstSubModule entries are matched on type id
							// plus s_Id, where s_Id holds the server's Androidid.
							String sec = result
									.getString("tb_DRB_Inspectionsubmodule");
							Log.d("JSON_RESP", " submodule " + sec);

							if (!sec.toString().startsWith("null")) {

								JSONObject json_submodule_rest = result
										.getJSONObject("tb_DRB_Inspectionsubmodule");

								String submodule_tablename = json_submodule_rest
										.getString("tablename");
								Log.d("Json", " submodule_tablename "
										+ submodule_tablename);

								if (submodule_tablename.toString().contains(
										"tb_DRB_Inspectionsubmodule")) {
									JSONArray inspection_submodul_list = json_submodule_rest
											.getJSONArray("lstSubModule");
									for (int k = 0; k < inspection_submodul_list
											.length(); k++) {

										JSONObject lstInspectionSubModule = inspection_submodul_list
												.getJSONObject(k);
										int id = lstInspectionSubModule
												.getInt("Id");
										String inspecion_type_id = lstInspectionSubModule
												.getString("Ins_s_type_id");
										String name = lstInspectionSubModule
												.getString("Ins_s_name");
										String inspector_id = lstInspectionSubModule
												.getString("Ins_s_inspector_id");
										String module_id = lstInspectionSubModule
												.getString("Ins_s_module_id");
										int cust_id = lstInspectionSubModule
												.getInt("Ins_s_cust_id");
										Boolean status = lstInspectionSubModule
												.getBoolean("Ins_s_status");
										String created_date = lstInspectionSubModule
												.getString("Ins_s_created_date");
										int android_id = lstInspectionSubModule
												.getInt("Androidid");
										Log.d("Json", " custom_id "
												+ inspecion_type_id);
										Log.d("Json", " sub_mod_name " + name);

										ContentValues cv;

										// Keyed on ins_s_type_id and s_Id, so the same Androidid
										// under another type is a separate row.
										Cursor cursor = db
												.SelectTablefunction(
														"tb_DRB_Inspectionsubmodule",
														" WHERE ins_s_type_id='"
																+ inspecion_type_id
																+ "' and s_Id='"
																+ android_id
																+ "'");

										// The update also writes s_Id from Androidid, keeping the
										// local key equal to the server's value.
										if (cursor.getCount() > 0) {
											cursor.moveToFirst();
											cv = new ContentValues();

											cv.put("s_Id", android_id);
											cv.put("ins_s_inspector_id",
													inspector_id);
											cv.put("ins_s_type_id",
													inspecion_type_id);
											cv.put("ins_s_module_id",
													module_id);
											cv.put("Ins_s_name",
													db.encode(name));
											cv.put("Ins_s_cust_id", cust_id);
											if (status.toString()
													.contains("true")
													|| status.toString()
															.contains("1")) {
												cv.put("ins_s_status", "true");
											} else {
												cv.put("ins_s_status", "false");
											}
											cv.put("ins_s_created_date",
													created_date);

											db.db.update(
													"tb_DRB_Inspectionsubmodule",
													cv,
													"ins_s_type_id='"
															+ inspecion_type_id
															+ "' and s_Id='"
															+ android_id + "'",
													null);
										} else {

											// Unlike the other sections, the insert uses Androidid
											// as s_Id directly instead of max+1.
											db.db.execSQL(" INSERT INTO tb_DRB_Inspectionsubmodule (s_Id,ins_s_inspector_id,ins_s_type_id,ins_s_module_id,Ins_s_name,Ins_s_cust_id,ins_s_status,ins_s_created_date) VALUES ('"
													+ android_id + "','"
													+ inspector_id + "','"
													+ inspecion_type_id + "','"
													+ module_id + "','"
													+ db.encode(name) + "','"
													+ cust_id + "','" + status
													+ "','" + created_date
													+ "')");

										}

										cursor.close();
									}
								}
							}
						} else if (i == 3) { // fields

							// Section 3, fields: lstFieldInspection entries. Matching is split by
							// whether the field type equals Static_variables.Field_name[11].
							String field = result
									.getString("tb_DRB_Inspectionfieldlist");
							Log.d("JSON_RESP", " fieldlist " + field);

							if (!field.toString().startsWith("null")) {

								JSONObject json_field = result
										.getJSONObject("tb_DRB_Inspectionfieldlist");

								String Field_tablename = json_field
										.getString("tablename");
								Log.d("Json", " Field_tablename "
										+ Field_tablename);

								if (Field_tablename.toString().contains(
										"tb_DRB_Inspectionfieldlist")) {
									JSONArray inspection_pfield_List = json_field
											.getJSONArray("lstFieldInspection");
									for (int l = 0; l < inspection_pfield_List
											.length(); l++) {

										JSONObject lstInspectionParrentField = inspection_pfield_List
												.getJSONObject(l);
										int id = lstInspectionParrentField
												.getInt("Id");
										String inspecion_type_id = lstInspectionParrentField
												.getString("Ins_p_type_id");
										String name = lstInspectionParrentField
												.getString("Ins_p_field_name");
										String piecol_name = lstInspectionParrentField
												.getString("Ins_p_field_colum_name");
										String field_type = lstInspectionParrentField
												.getString("Ins_p_field_type");
										String field_default = lstInspectionParrentField
												.getString("Ins_p_field_default");
										String field_mandatory = lstInspectionParrentField
												.getString("Ins_p_field_mandatory");
										String field_visibilty = lstInspectionParrentField
												.getString("Ins_p_field_visibility");

										String field_inputtext = lstInspectionParrentField
												.getString("Ins_p_field_inputtext");
										String inspector_id = lstInspectionParrentField
												.getString("Ins_p_inspector_id");
										String field_maximumImage = lstInspectionParrentField
												.getString("Ins_p_field_maximumimg");
										String fieldp_module_id = lstInspectionParrentField
												.getString("Ins_p_module_id");
										int fieldp_submodule_id = lstInspectionParrentField
												.getInt("Ins_p_submodule_id");
										String custom_id = lstInspectionParrentField
												.getString("Ins_p_custom_id");
										int field_maximum = lstInspectionParrentField
												.getInt("Ins_p_field_maximuml");
										int field_order = lstInspectionParrentField
												.getInt("Ins_p_field_order");

										Boolean status = lstInspectionParrentField
												.getBoolean("Ins_s_status");
										Boolean field_other = lstInspectionParrentField
												.getBoolean("Ins_p_field_other");
										String field_option = lstInspectionParrentField
												.getString("Ins_p_field_option");

										Boolean field_caption = lstInspectionParrentField
												.getBoolean("Ins_p_field_caption");
										String created_date = lstInspectionParrentField
												.getString("Ins_s_created_date");
										int android_id = lstInspectionParrentField
												.getInt("Androidid");
										Log.d("Json", " custom_id " + custom_id);
										Log.d("Json", " field_name " + name);

										ContentValues cv;
										// The first lookup covers fields with this custom id and
										// submodule whose type differs from Field_name[11].
										Cursor cursor = db
												.SelectTablefunction(
														"tb_DRB_Inspectionfieldlist",
														" WHERE ins_p_custom_id='"
																+ custom_id
																+ "' and ins_p_submodule_id='"
																+ fieldp_submodule_id
																+ "' and Ins_p_field_type<>'"
																+ Static_variables.Field_name[11]
																+ "'");
										Cursor cursor1;

										// Match found: a second lookup by column name alone
										// decides between an update and an insert.
										if (cursor.getCount() > 0) {
											cursor.moveToFirst();

											// The column name lookup ignores type and submodule.
											// Any row with the same Ins_p_field_colum_name sends
											// the entry to the update below.
											cursor1 = db.SelectTablefunction("tb_DRB_Inspectionfieldlist", " WHERE Ins_p_field_colum_name='" + piecol_name + "'");
											if (cursor1.getCount() > 0) {
												cursor1.moveToFirst();
												cv = new ContentValues();

												cv.put("ins_p_custom_id", custom_id);
												cv.put("ins_p_inspector_id", inspector_id);
												cv.put("ins_p_type_id", inspecion_type_id);
												cv.put("ins_p_module_id", fieldp_module_id);
												cv.put("ins_p_submodule_id", fieldp_submodule_id);
												cv.put("Ins_p_field_name", db.encode(name));
												cv.put("Ins_p_field_type", db.encode(field_type));
												cv.put("Ins_p_field_option", db.encode(field_option));
												cv.put("Ins_p_field_default", db.encode(field_default));
												cv.put("Ins_p_field_mandatory", field_mandatory);
												cv.put("Ins_p_field_visibility", field_visibilty);
												cv.put("Ins_p_field_maximuml", field_maximum);
												cv.put("Ins_p_field_inputtext", field_inputtext);
												cv.put("Ins_p_field_other", field_other);
												cv.put("Ins_p_field_maximumimg", field_maximumImage);
												cv.put("Ins_p_field_caption", field_caption);
												cv.put("Ins_p_field_order", field_order);
												if (status.toString().contains("true")
														|| status.toString().contains("1")) {
													cv.put("ins_s_status", "true");
												} else {
													cv.put("ins_s_status", "false");
												}
												cv.put("ins_s_created_date",
														created_date);
												cv.put("Ins_p_field_colum_name", piecol_name);

												// This update targets rows that match custom id,
												// column name, submodule and type <> Field_name[11],
												// so it writes nothing when the column name belongs
												// to another field.
												db.db.update(
														"tb_DRB_Inspectionfieldlist",
														cv,
														"ins_p_custom_id='"
																+ custom_id
																+ "' and Ins_p_field_colum_name='"
																+ piecol_name
																+ "' and ins_p_submodule_id='"
																+ fieldp_submodule_id
																+ "' and Ins_p_field_type<>'"
																+ Static_variables.Field_name[11]
																+ "'", null);

											}
											else
											{
												// The new P_Id is max(P_Id)+1, computed in the same
												// statement. The name, type, option and default are
												// encoded, the other values written as given.
												db.db.execSQL(" INSERT INTO tb_DRB_Inspectionfieldlist (P_Id,ins_p_custom_id,ins_p_inspector_id,ins_p_type_id,ins_p_module_id,ins_p_submodule_id,Ins_p_field_name,Ins_p_field_type,Ins_p_field_option,Ins_p_field_default,Ins_p_field_mandatory,Ins_p_field_visibility,Ins_p_field_maximuml,Ins_p_field_inputtext,Ins_p_field_other,Ins_p_field_maximumimg,Ins_p_field_caption,ins_s_status,Ins_p_field_order,Ins_p_field_colum_name,ins_s_created_date) VALUES ((SELECT max(P_Id)+1 from tb_DRB_Inspectionfieldlist),'"
														+ custom_id
														+ "','"
														+ inspector_id
														+ "','"
														+ inspecion_type_id
														+ "','"
														+ fieldp_module_id
														+ "','"
														+ fieldp_submodule_id
														+ "','"
														+ db.encode(name)
														+ "','"
														+ db.encode(field_type)
														+ "','"
														+ db.encode(field_option)
														+ "','"
														+ db.encode(field_default)
														+ "','"
														+ field_mandatory
														+ "','"
														+ field_visibilty
														+ "','"
														+ field_maximum
														+ "','"
														+ field_inputtext
														+ "','"
														+ field_other
														+ "','"
														+ field_maximumImage
														+ "','"
														+ field_caption
														+ "','"
														+ status
														+ "','"
														+ field_order
														+ "','"
														+ piecol_name
														+ "','"
														+ created_date + "')");

											}

										} else {

											// No match of the other type: the same custom id and
											// submodule are tried with type equal to
											// Field_name[11].
											cursor1 = db
													.SelectTablefunction(
															"tb_DRB_Inspectionfieldlist",
															" WHERE ins_p_custom_id='"
																	+ custom_id
																	+ "' and ins_p_submodule_id='"
																	+ fieldp_submodule_id
																	+ "' and Ins_p_field_type='"
																	+ Static_variables.Field_name[11]
																	+ "'");
											// Found under that type: the column name lookup again
											// picks update or insert, and the update is restricted
											// to type = Field_name[11].
											if (cursor1.getCount() > 0) {
												cursor1.moveToFirst();

												cursor1 = db.SelectTablefunction("tb_DRB_Inspectionfieldlist", " WHERE Ins_p_field_colum_name='" + piecol_name + "'");
												if (cursor1.getCount() > 0) {
													cursor1.moveToFirst();
													cv = new ContentValues();

													cv.put("ins_p_custom_id", custom_id);
													cv.put("ins_p_inspector_id", inspector_id);
													cv.put("ins_p_type_id", inspecion_type_id);
													cv.put("ins_p_module_id", fieldp_module_id);
													cv.put("ins_p_submodule_id", fieldp_submodule_id);
													cv.put("Ins_p_field_name", db.encode(name));
													cv.put("Ins_p_field_type", db.encode(field_type));
													cv.put("Ins_p_field_option", db.encode(field_option));
													cv.put("Ins_p_field_default", db.encode(field_default));
													cv.put("Ins_p_field_mandatory", field_mandatory);
													cv.put("Ins_p_field_visibility", field_visibilty);
													cv.put("Ins_p_field_maximuml", field_maximum);
													cv.put("Ins_p_field_inputtext", field_inputtext);
													cv.put("Ins_p_field_other", field_other);
													cv.put("Ins_p_field_maximumimg", field_maximumImage);
													cv.put("Ins_p_field_caption", field_caption);
													cv.put("Ins_p_field_order", field_order);
													if (status.toString().contains("true")
															|| status.toString().contains("1")) {
														cv.put("ins_s_status", "true");
													} else {
														cv.put("ins_s_status", "false");
													}
													cv.put("ins_s_created_date",
															created_date);
													cv.put("Ins_p_field_colum_name", piecol_name);

													db.db.update(
															"tb_DRB_Inspectionfieldlist",
															cv,
															"ins_p_custom_id='"
																	+ custom_id
																	+ "' and Ins_p_field_colum_name='"
																	+ piecol_name
																	+ "' and ins_p_submodule_id='"
																	+ fieldp_submodule_id
																	+ "' and Ins_p_field_type='"
																	+ Static_variables.Field_name[11]
																	+ "'", null);
												}
												else
												{
													db.db.execSQL(" INSERT INTO tb_DRB_Inspectionfieldlist (P_Id,ins_p_custom_id,ins_p_inspector_id,ins_p_type_id,ins_p_module_id,ins_p_submodule_id,Ins_p_field_name,Ins_p_field_type,Ins_p_field_option,Ins_p_field_default,Ins_p_field_mandatory,Ins_p_field_visibility,Ins_p_field_maximuml,Ins_p_field_inputtext,Ins_p_field_other,Ins_p_field_maximumimg,Ins_p_field_caption,ins_s_status,Ins_p_field_order,Ins_p_field_colum_name,ins_s_created_date) VALUES ((SELECT max(P_Id)+1 from tb_DRB_Inspectionfieldlist),'"
															+ custom_id
															+ "','"
															+ inspector_id
															+ "','"
															+ inspecion_type_id
															+ "','"
															+ fieldp_module_id
															+ "','"
															+ fieldp_submodule_id
															+ "','"
															+ db.encode(name)
															+ "','"
															+ db.encode(field_type)
															+ "','"
															+ db.encode(field_option)
															+ "','"
															+ db.encode(field_default)
															+ "','"
															+ field_mandatory
															+ "','"
															+ field_visibilty
															+ "','"
															+ field_maximum
															+ "','"
															+ field_inputtext
															+ "','"
															+ field_other
															+ "','"
															+ field_maximumImage
															+ "','"
															+ field_caption
															+ "','"
															+ status
															+ "','"
															+ field_order
															+ "','"
															+ piecol_name
															+ "','"
															+ created_date + "')");

												}

											} else {

												// No row matched under either type, so the field is
												// inserted as new.
												db.db.execSQL(" INSERT INTO tb_DRB_Inspectionfieldlist (P_Id,ins_p_custom_id,ins_p_inspector_id,ins_p_type_id,ins_p_module_id,ins_p_submodule_id,Ins_p_field_name,Ins_p_field_type,Ins_p_field_option,Ins_p_field_default,Ins_p_field_mandatory,Ins_p_field_visibility,Ins_p_field_maximuml,Ins_p_field_inputtext,Ins_p_field_other,Ins_p_field_maximumimg,Ins_p_field_caption,ins_s_status,Ins_p_field_order,Ins_p_field_colum_name,ins_s_created_date) VALUES ((SELECT max(P_Id)+1 from tb_DRB_Inspectionfieldlist),'"
														+ custom_id + "','"
														+ inspector_id + "','"
														+ inspecion_type_id + "','"
														+ fieldp_module_id + "','"
														+ fieldp_submodule_id + "','"
														+ db.encode(name) + "','"
														+ db.encode(field_type) + "','"
														+ db.encode(field_option)
														+ "','"
														+ db.encode(field_default)
														+ "','"
														+ field_mandatory + "','"
														+ field_visibilty + "','"
														+ field_maximum + "','"
														+ field_inputtext + "','"
														+ field_other + "','"
														+ field_maximumImage + "','"
														+ field_caption + "','"
														+ status + "','" + field_order
														+ "','" + piecol_name + "','"
														+ created_date + "')");
											}
										}

										// cursor1 is assigned on every branch above, so it is
										// never unassigned when these cursors are closed.
										cursor.close();
										cursor1.close();
									}
								}
							}
						} else if (i == 4) { // matrix setup

							// Section 4, matrix setup: lstMatrixFieldInspection entries upserted
							// into tb_DRB_Inspectionmatrixsetup.
							String matrix = result
									.getString("tb_DRB_Inspectionmatrixsetup");
							Log.d("JSON_RESP", " matrixsetup " + matrix);

							if (!matrix.toString().startsWith("null")) {

								JSONObject json_Matrix_Rest = result
										.getJSONObject("tb_DRB_Inspectionmatrixsetup");

								String Field_tablename = json_Matrix_Rest
										.getString("tablename");
								Log.d("Json", " Field_tablename "
										+ Field_tablename);

								if (Field_tablename.toString().contains(
										"tb_DRB_Inspectionmatrixsetup")) {
									JSONArray inspection_matrixfield_List = json_Matrix_Rest
											.getJSONArray("lstMatrixFieldInspection");
									for (int m = 0; m < inspection_matrixfield_List
											.length(); m++) {

										JSONObject lstInspectionMatrix = inspection_matrixfield_List
												.getJSONObject(m);

										int id = lstInspectionMatrix
												.getInt("Id");
										String matrix_insp_type_id = lstInspectionMatrix
												.getString("D_type_id");
										String matrix_primary_id = lstInspectionMatrix
												.getString("D_p_id");
										String matrix_field_name = lstInspectionMatrix
												.getString("D_F_name");
										String matrix_field_type = lstInspectionMatrix
												.getString("D_F_type");
										String matrix_field_options = lstInspectionMatrix
												.getString("D_F_option");
										String matrix_field_default = lstInspectionMatrix
												.getString("D_F_default");
										String matrix_field_inputformat = lstInspectionMatrix
												.getString("D_F_inputformat");
										int matrix_field_maximum_image = lstInspectionMatrix
												.getInt("D_F_max_image");

										Boolean matrix_field_other = lstInspectionMatrix
												.getBoolean("D_F_other");

										int matrix_field_maximum_text = lstInspectionMatrix
												.getInt("D_F_maximum_text");

										Boolean matrix_field_parentfield = lstInspectionMatrix
												.getBoolean("D_F_parentfield");

										Boolean row_status = lstInspectionMatrix
												.getBoolean("R_status");
										String matrix_field_name_alies = lstInspectionMatrix
												.getString("D_F_name_alias");
										String created_date = lstInspectionMatrix
												.getString("R_created_date");
										int android_id = lstInspectionMatrix
												.getInt("Androidid");
										Log.d("Json", " custom_id "
												+ matrix_insp_type_id);
										Log.d("Json", " F_name_alias "
												+ matrix_field_name_alies);

										ContentValues cv;
										// The first check matches on D_p_id and D_type_id.
										Cursor cursor = db
												.SelectTablefunction(
														"tb_DRB_Inspectionmatrixsetup",
														" WHERE D_p_id='"
																+ matrix_primary_id
																+ "' and D_type_id='"
																+ matrix_insp_type_id
																+ "'");

										// On a match, the row is checked again by D_F_name_alias
										// alone, which decides between update and insert.
										if (cursor.getCount() > 0) {
											cursor.moveToFirst();

											// Closed before the variable is reused for the alias
											// query, which is closed after the if-else.
											cursor.close();
											cursor = db
													.SelectTablefunction(
															"tb_DRB_Inspectionmatrixsetup",
															" WHERE D_F_name_alias='"
																	+ matrix_field_name_alies
																	+ "'");

											if (cursor.getCount() > 0) {
												cursor.moveToFirst();
												cv = new ContentValues();

												cv.put("D_type_id", matrix_insp_type_id);
												cv.put("D_p_id", matrix_primary_id);
												cv.put("D_F_name", db.encode(matrix_field_name));
												cv.put("D_F_type", db.encode(matrix_field_type));
												cv.put("D_F_option", db.encode(matrix_field_options));
												cv.put("D_F_default", db.encode(matrix_field_default));
												cv.put("D_F_inputformat ", db.encode(matrix_field_inputformat));
												cv.put("D_F_max_image", matrix_field_maximum_image);
												cv.put("D_F_other", matrix_field_other);
												cv.put("D_F_maximum_text", matrix_field_maximum_text);
												cv.put("D_F_parentfield", matrix_field_parentfield);
												if (row_status.toString().contains("true") || row_status.toString().contains("1")) {
													cv.put("R_status", "true");
												} else {
													cv.put("R_status", "false");
												}
												cv.put("D_F_name_alias", matrix_field_name_alies);
												cv.put("R_created_date", created_date);
												// The update is limited to the same D_p_id, alias
												// and type, so an alias found under another parent
												// changes nothing.
												db.db.update("tb_DRB_Inspectionmatrixsetup", cv, "D_p_id='" + matrix_primary_id + "' and D_F_name_alias='" + matrix_field_name_alies + "' and D_type_id='" + matrix_insp_type_id + "'", null);
											} else {
												// The new D_F_Id is max(D_F_Id)+1. The Booleans
												// become 'true' or 'false' text.
												db.db.execSQL(" INSERT INTO tb_DRB_Inspectionmatrixsetup (D_F_Id,D_type_id,D_p_id,D_F_name,D_F_type,D_F_option,D_F_default,D_F_inputformat,D_F_max_image,D_F_other,D_F_maximum_text,D_F_parentfield,R_status,D_F_name_alias,R_created_date) VALUES ((Select max(D_F_Id) FROM tb_DRB_Inspectionmatrixsetup)+1,'"
														+ matrix_insp_type_id
														+ "','"
														+ matrix_primary_id
														+ "','"
														+ db.encode(matrix_field_name)
														+ "','"
														+ db.encode(matrix_field_type)
														+ "','"
														+ db.encode(matrix_field_options)
														+ "','"
														+ db.encode(matrix_field_default)
														+ "','"
														+ db.encode(matrix_field_inputformat)
														+ "','"
														+ matrix_field_maximum_image
														+ "','"
														+ matrix_field_other
														+ "','"
														+ matrix_field_maximum_text
														+ "','"
														+ matrix_field_parentfield
														+ "','"
														+ row_status
														+ "','"
														+ matrix_field_name_alies
														+ "','"
														+ created_date + "') ");

											}

										} else {
											// No row for this parent and type yet, so the entry is
											// inserted without the alias check.
											db.db.execSQL(" INSERT INTO tb_DRB_Inspectionmatrixsetup (D_F_Id,D_type_id,D_p_id,D_F_name,D_F_type,D_F_option,D_F_default,D_F_inputformat,D_F_max_image,D_F_other,D_F_maximum_text,D_F_parentfield,R_status,D_F_name_alias,R_created_date) VALUES ((Select max(D_F_Id) FROM tb_DRB_Inspectionmatrixsetup)+1,'"
													+ matrix_insp_type_id
													+ "','"
													+ matrix_primary_id
													+ "','"
													+ db.encode(matrix_field_name)
													+ "','"
													+ db.encode(matrix_field_type)
													+ "','"
													+ db.encode(matrix_field_options)
													+ "','"
													+ db.encode(matrix_field_default)
													+ "','"
													+ db.encode(matrix_field_inputformat)
													+ "','"
													+ matrix_field_maximum_image
													+ "','"
													+ matrix_field_other
													+ "','"
													+ matrix_field_maximum_text
													+ "','"
													+ matrix_field_parentfield
													+ "','"
													+ row_status
													+ "','"
													+ matrix_field_name_alies
													+ "','"
													+ created_date + "') ");
										}

										cursor.close();
									}
								}

							}
						} else if (i == 5) { // type rules

							// Section 5, type rules: lstTyperules entries upserted into
							// tb_DRB_Inspectiontyperule.
							String Rule = result
									.getString("tb_DRB_Inspectiontyperule");
							Log.d("JSON_RESP", " typerule " + Rule);

							if (!Rule.toString().startsWith("null")) {

								JSONObject json_type_rule = result
										.getJSONObject("tb_DRB_Inspectiontyperule");

								String Field_tablename = json_type_rule
										.getString("tablename");
								Log.d("Json", " Field_tablename "
										+ Field_tablename);

								if (Field_tablename.toString().contains(
										"tb_DRB_Inspectiontyperule")) {

									JSONArray inspection_rule_list = json_type_rule
											.getJSONArray("lstTyperules");
									for (int n = 0; n < inspection_rule_list
											.length(); n++) {
										JSONObject lstInspectionRule = inspection_rule_list
												.getJSONObject(n);
										int id = lstInspectionRule.getInt("Id");
										String insp_rule_inspectiontype_id = lstInspectionRule
												.getString("R_type_id");

										String insp_rule_primary_id = lstInspectionRule
												.getString("R_p_id");
										String field_rule_primary_id = lstInspectionRule
												.getString("R_field_id");
										String rule_type = lstInspectionRule
												.getString("R_rule_type");

										String rule_condition = lstInspectionRule
												.getString("R_condition");
										String rule_value = lstInspectionRule
												.getString("R_value");
										Boolean status = lstInspectionRule
												.getBoolean("R_status");
										String created_date = lstInspectionRule
												.getString("R_created_date");
										int android_id = lstInspectionRule
												.getInt("Androidid");
										Log.d("Json", " custom_id "
												+ insp_rule_inspectiontype_id);
										Log.d("Json", " R_p_id "
												+ insp_rule_primary_id);

										ContentValues cv;

										// The lookup matches R_field_id and R_p_id against the
										// db.decode form of the values from the response, together
										// with the raw type id.
										Cursor cursor = db
												.SelectTablefunction(
														"tb_DRB_Inspectiontyperule",
														" WHERE R_field_id='"
																+ db.decode(field_rule_primary_id)
																+ "' and R_type_id='"
																+ insp_rule_inspectiontype_id
																+ "' and R_p_id='"
																+ db.decode(insp_rule_primary_id)
																+ "'");

										// The update writes the rule type, condition and value
										// encoded, and the status as "true" or "false" text, using
										// the same three keys in its where clause.
										if (cursor.getCount() > 0) {
											cursor.moveToFirst();
											cv = new ContentValues();
											cv.put("R_type_id",
													insp_rule_inspectiontype_id);
											cv.put("R_p_id",
													db.decode(insp_rule_primary_id));
											cv.put("R_rule_type",
													db.encode(rule_type));
											cv.put("R_field_id",
													field_rule_primary_id);
											cv.put("R_condition",
													db.encode(rule_condition));
											cv.put("R_value ",
													db.encode(rule_value));

											if (status.toString().contains(
													"true")
													|| status.toString()
															.contains("1")) {
												cv.put("R_status", "true");
											} else {
												cv.put("R_status", "false");
											}
											cv.put("R_created_date",
													created_date);
											db.db.update(
													"tb_DRB_Inspectiontyperule",
													cv,
													"R_field_id='"
															+ db.decode(field_rule_primary_id)
															+ "' and R_type_id='"
															+ insp_rule_inspectiontype_id
															+ "' and R_p_id='"
															+ db.decode(insp_rule_primary_id)
															+ "'", null);
										} else {

											// The new R_Id is max(R_Id)+1, and the rule type,
											// condition and value are encoded as in the update.
											db.db
													.execSQL(" INSERT INTO tb_DRB_Inspectiontyperule (R_Id,R_rule_type,R_type_id,R_p_id,R_field_id,R_condition,R_value,R_status,R_created_date) VALUES ((Select max(R_Id) FROM tb_DRB_Inspectiontyperule)+1,'"
															+ db.encode(rule_type)
															+ "','"
															+ insp_rule_inspectiontype_id
															+ "','"
															+ insp_rule_primary_id
															+ "','"
															+ field_rule_primary_id
															+ "','"
															+ db.encode(rule_condition)
															+ "','"
															+ db.encode(rule_value)
															+ "','"
															+ status
															+ "','"
															+ created_date
															+ "') ");
										}

										cursor.close();
									}
								}
							}
						} else if (i == 6) { // inspection parent

							// Section 6, inspection parent: one object, lstInspectionParent, that
							// maps the type to its value table and column list.
							String parnt = result
									.getString("tb_DRB_Inspectionparent");
							Log.d("JSON_RESP", " parent " + parnt);

							if (!parnt.toString().startsWith("null")) {
								JSONObject json_Inspectiontyp_Rest = result
										.getJSONObject("tb_DRB_Inspectionparent");

								String type_tablename = json_Inspectiontyp_Rest
										.getString("tablename");
								Log.d("Json", " type_tablename "
										+ type_tablename);

								if (type_tablename.toString().contains(
										"tb_DRB_Inspectionparent")) {

									// Unlike the module and field sections, this is a single
									// object, not an array, so one parent row is written per
									// response.
									JSONObject lstInspectionparent = json_Inspectiontyp_Rest
											.getJSONObject("lstInspectionParent");

									int id = lstInspectionparent.getInt("Id");
									String custom_id = lstInspectionparent
											.getString("In_P_customid");
									String inspector_id = lstInspectionparent
											.getString("In_P_inspector_id");
									String type_id = lstInspectionparent
											.getString("In_P_type_id");
									String name = lstInspectionparent
											.getString("In_P_value_table_name");
									String p_column_name = lstInspectionparent
											.getString("In_P_value_column_name");
									String p_column_name_length = lstInspectionparent
											.getString("In_P_value_column_name_length");

									String created_date = lstInspectionparent
											.getString("In_P_Created_date");
									int android_id = lstInspectionparent
											.getInt("Androidid");

									Log.d("Json", " custom_id " + custom_id);
									Log.d("Json", " name " + name);

									ContentValues cv;
									Cursor c_parent = db
											.SelectTablefunction(
													"tb_DRB_Inspectionparent",
													" where In_P_type_id='"
															+ type_id + "'");
									// The parent row is matched by type id. An existing row is
									// updated and its value table then gets any columns it lacks.
									if (c_parent.getCount() > 0) {
										c_parent.moveToFirst();
										cv = new ContentValues();

										cv.put("In_P_customid", custom_id);
										cv.put("In_P_inspector_id",
												inspector_id);
										cv.put("In_P_type_id", type_id);
										cv.put("In_P_value_table_name",
												db.encode(name));
										cv.put("In_P_value_column_name",
												db.encode(p_column_name));
										cv.put("In_P_value_column_name_length ",
												db.encode(p_column_name_length));

										// The table name, column list and lengths are stored
										// encoded. Later reads pass them through db.decode.
										db.db.update("tb_DRB_Inspectionparent",
												cv,
												"In_P_type_id='" + type_id
														+ "'", null);

										// add the columns missing in the inspection value table

										String col_name[] = p_column_name
												.split(",");
										// Names and lengths are paired by index. For example,
										// "roof,wall" with "50,100" gives roof varchar(50) and
										// wall varchar(100), so both lists need the same count.
										String col_length[] = p_column_name_length
												.split(",");

										// SELECT * is used only for its column metadata. A column
										// whose index is -1 does not exist yet.
										Cursor c_insptable_name = db.db
												.rawQuery("select * from "
														+ name, null);

										c_insptable_name.moveToFirst();

										for (int e = 0; e < col_name.length; e++) {

											String column_name = col_name[e];
											String column_length = col_length[e];
											int columnIndex1 = c_insptable_name
													.getColumnIndex(column_name);
											// Columns that already exist are skipped, so running
											// the same template twice adds nothing.
											if (columnIndex1 == -1) {

												// A field row with this column name for this type
												// supplies the default for the new column. Without
												// one, the default is an empty string.
												Cursor c_field = db
														.SelectTablefunction(
																"tb_DRB_Inspectionfieldlist",
																" WHERE Ins_p_field_colum_name='"
																		+ column_name
																		+ "' and ins_p_type_id='"
																		+ type_id
																		+ "'");
												if (c_field.getCount() > 0) {
													c_field.moveToFirst();
													String column_default = c_field
															.getString(c_field
																	.getColumnIndex("Ins_p_field_default"));
													db.db
															.execSQL("ALTER TABLE "
																	+ name
																	+ " ADD COLUMN '"
																	+ column_name
																	+ "' varchar("
																	+ column_length
																	+ ") default '"
																	+ column_default
																	+ "'");

												} else {
													db.db
															.execSQL("ALTER TABLE "
																	+ name
																	+ " ADD COLUMN '"
																	+ column_name
																	+ "' varchar("
																	+ column_length
																	+ ") default ''");
												}

												c_field.close();
											}
										}
										c_insptable_name.close();
									} else {
										// A new parent row is inserted with In_P_id set to max+1.
										// No value-table columns are added on this path.
										String s = " INSERT INTO tb_DRB_Inspectionparent (In_P_id,In_P_customid,In_P_inspector_id,In_P_type_id,In_P_value_table_name,In_P_value_column_name,In_P_value_column_name_length,In_P_Created_date) VALUES ((Select max(In_P_id) FROM tb_DRB_Inspectionparent)+1,'"
												+ custom_id
												+ "','"
												+ inspector_id
												+ "','"
												+ type_id
												+ "','"
												+ db.encode(name)
												+ "','"
												+ db.encode(p_column_name)
												+ "','"
												+ db.encode(p_column_name_length)
												+ "','" + created_date + "')";

										db.db.execSQL(s);
									}
								}
							}
						} else if (i == 7) { // dynamic parent

							// Section 7, dynamic parent: lstInspectionDynamicParent entries. Each
							// describes a dynamic table that is created or widened here.
							String dyn_parnt = result
									.getString("tb_DRB_Inspectiondynamicparent");
							Log.d("JSON_RESP", " dynamicparent " + dyn_parnt);

							if (!dyn_parnt.toString().startsWith("null")) {
								JSONObject json_Inspectiontype_dyn = result
										.getJSONObject("tb_DRB_Inspectiondynamicparent");

								String type_tablename = json_Inspectiontype_dyn
										.getString("tablename");
								Log.d("Json", " type_tablename "
										+ type_tablename);

								if (type_tablename
										.toString()
										.contains(
												"tb_DRB_Inspectiondynamicparent")) {

									JSONArray lstInspectiontyp_dyn = json_Inspectiontype_dyn
											.getJSONArray("lstInspectionDynamicParent");
									for (int j = 0; j < lstInspectiontyp_dyn
											.length(); j++) {
										JSONObject json_dynamic_array = lstInspectiontyp_dyn
												.getJSONObject(j);

										int id = json_dynamic_array.getInt("Id");
										String type_id = json_dynamic_array
												.getString("In_D_type_id");
										String custom_id = json_dynamic_array
												.getString("In_D_customid");
										String value_id = json_dynamic_array
												.getString("In_D_input_value_id");
										String name = json_dynamic_array
												.getString("In_D_value_table_name");
										String c_name = json_dynamic_array
												.getString("In_D_value_column_name");
										String c_length = json_dynamic_array
												.getString("In_D_value_column_name_length");

										String created_date = json_dynamic_array
												.getString("In_D_createddate");
										int android_id = json_dynamic_array
												.getInt("Androidid");

										Log.d("Json", " custom_id " + type_id);
										Log.d("Json", " name " + name);

										ContentValues cv;
										// Matched on type id and table name as given in the
										// response.
										Cursor c_fetch_value = db
												.SelectTablefunction(
														"tb_DRB_Inspectiondynamicparent",
														" WHERE In_D_type_id='"
																+ type_id
																+ "' and In_D_value_table_name='"
																+ name
																+ "'");
										// Existing row: update it, then either create the dynamic
										// table if sqlite_master lacks it, or add its missing
										// columns.
										if (c_fetch_value.getCount() > 0) {
											c_fetch_value.moveToFirst();
											cv = new ContentValues();

											cv.put("In_D_customid", custom_id);
											cv.put("In_D_type_id", type_id);
											cv.put("In_D_input_value_id",
													value_id);
											cv.put("In_D_value_table_name",
													db.encode(name));
											cv.put("In_D_value_column_name",
													db.encode(c_name));
											cv.put("In_D_value_column_name_length ",
													db.encode(c_length));

											db.db.update(
													"tb_DRB_Inspectiondynamicparent",
													cv,
													"In_D_type_id='"
															+ type_id
															+ "' and In_D_value_table_name='"
															+ name + "'", null);

											// As with the parent section, names and lengths are
											// split on commas and paired by index.
											String col_name[] = c_name
													.split(",");
											String col_length[] = c_length
													.split(",");

											// An exact-name lookup in sqlite_master tells whether
											// the table exists. A count of 0 means it is absent.
											Cursor c_dyn_table_exits = db.db
													.rawQuery(
															"SELECT name FROM sqlite_master WHERE type='table' AND name='"
																	+ name
																	+ "'", null);
											if (c_dyn_table_exits.getCount() <= 0) {
												// create the dynamic table
												Cursor c_field = db
														.SelectTablefunction(
																"tb_DRB_Inspectiondynamicparent",
																" WHERE In_D_input_value_id='"
																		+ value_id
																		+ "' and In_D_value_table_name='"
																		+ db.encode(name)
																		+ "'");
												// The stored rows with this input value id and
												// encoded table name drive creation, so the columns
												// come from the database, not straight from the
												// response.
												if (c_field.getCount() > 0) {
													c_field.moveToFirst();

													for (int d_l = 0; d_l < c_field
															.getCount(); d_l++, c_field
															.moveToNext()) {
														String d_column_name = db
																.decode(c_field
																		.getString(c_field
																				.getColumnIndex("In_D_value_column_name")));
														String d_column_length = db
																.decode(c_field
																		.getString(c_field
																				.getColumnIndex("In_D_value_column_name_length")));
														String d_table_name = db
																.decode(c_field
																		.getString(c_field
																				.getColumnIndex("In_D_value_table_name")));

														String sql_create_dyn;

														// Several columns are joined as "name varchar(len)
														// Default('')," and the last comma is removed. For
														// example, "a,b" with "10,20" gives "a varchar(10)
														// Default(''), b varchar(20) Default('')".
														if (d_column_name
																.contains(",")) {

															String[] d_col_name = d_column_name
																	.split(",");
															String[] d_col_length = d_column_length
																	.split(",");
															sql_create_dyn = "";
															for (int h = 0; h < d_col_name.length; h++) {

																sql_create_dyn = sql_create_dyn
																		+ " "
																		+ d_col_name[h]
																		+ " varchar("
																		+ d_col_length[h]
																		+ ") Default(''),";
															}

															if (sql_create_dyn
																	.endsWith(",")) {
																sql_create_dyn = sql_create_dyn
																		.substring(
																				0,
																				sql_create_dyn
																						.length() - 1);
															}
														} else {
															sql_create_dyn = " "
																	+ d_column_name
																	+ " varchar("
																	+ d_column_length
																	+ ") Default('')";
														}

														// Every dynamic table gets input_auto_D_id,
														// input_Policy_id and inspector_id first, and
														// input_status defaulting to 'true' last. IF NOT
														// EXISTS lets several matching rows reach this
														// statement without an error.
														sql_create_dyn = " CREATE TABLE IF NOT EXISTS "
																+ d_table_name
																+ " ( input_auto_D_id INTEGER Not null, input_Policy_id varchar(5) Default('0'),inspector_id varchar(50) default(''),"
																+ sql_create_dyn
																+ ",input_status varchar(5) Default('true') ) ";
														db.db
																.execSQL(sql_create_dyn);

													}
												}
												c_field.close();

											} else {
												// add the columns missing in the dynamic table
												Cursor c_dyn_table = db.db
														.rawQuery("select * from "
																+ name, null);
												// Only columns whose index is -1 are added, each as
												// varchar(length) with an empty default.
												if (c_dyn_table.getColumnCount() > 0) {
													c_dyn_table.moveToFirst();
													for (int h = 0; h < col_name.length; h++) {
														String column_name = col_name[h];
														String column_length = col_length[h];
														if (c_dyn_table
																.getColumnIndex(column_name) == -1) {
															db.db.execSQL("ALTER TABLE "
																	+ name
																	+ " ADD COLUMN '"
																	+ column_name
																	+ "' varchar("
																	+ column_length
																	+ ") default ''");
														}
													}
												}
												c_dyn_table.close();

											}
											c_dyn_table_exits.close();

										} else {

											// New dynamic parent row with In_D_id = max+1. The
											// table is then created right away if it is still
											// missing.
											String sql = " INSERT INTO tb_DRB_Inspectiondynamicparent (In_D_id,In_D_input_value_id,In_D_type_id,In_D_value_table_name,In_D_value_column_name,In_D_value_column_name_length) VALUES ( (Select max(In_D_id) FROM tb_DRB_Inspectiondynamicparent)+1,'"
													+ value_id
													+ "','"
													+ type_id
													+ "','"
													+ db.encode(name)
													+ "','"
													+ db.encode(c_name)
													+ "','"
													+ db.encode(c_length) + "')";
											db.db.execSQL(sql);

											// The count is read and the cursor closed before any
											// CREATE runs.
											Cursor c_dyn_new_exits = db.db
													.rawQuery(
															"SELECT name FROM sqlite_master WHERE type='table' AND name='"
																	+ name
																	+ "'", null);
											int dyn_new_count = c_dyn_new_exits.getCount();
											c_dyn_new_exits.close();
											// Same creation steps as the update branch, reading
											// back the row just inserted by its value id and
											// encoded table name.
											if (dyn_new_count <= 0) {
												// create the dynamic table
												Cursor c_field = db
														.SelectTablefunction(
																"tb_DRB_Inspectiondynamicparent",
																" WHERE In_D_input_value_id='"
																		+ value_id
																		+ "' and In_D_value_table_name='"
																		+ db.encode(name)
																		+ "'");
												if (c_field.getCount() > 0) {
													c_field.moveToFirst();

													for (int d_l = 0; d_l < c_field
															.getCount(); d_l++, c_field
															.moveToNext()) {
														String d_column_name = db
																.decode(c_field
																		.getString(c_field
																				.getColumnIndex("In_D_value_column_name")));
														String d_column_length = db
																.decode(c_field
																		.getString(c_field
																				.getColumnIndex("In_D_value_column_name_length")));
														String d_table_name = db
																.decode(c_field
																		.getString(c_field
																				.getColumnIndex("In_D_value_table_name")));

														String sql_create_dyn;

														if (d_column_name
																.contains(",")) {

															String[] d_col_name = d_column_name
																	.split(",");
															String[] d_col_length = d_column_length
																	.split(",");
															sql_create_dyn = "";
															for (int h = 0; h < d_col_name.length; h++) {

																sql_create_dyn = sql_create_dyn
																		+ " "
																		+ d_col_name[h]
																		+ " varchar("
																		+ d_col_length[h]
																		+ ") Default(''),";
															}

															if (sql_create_dyn
																	.endsWith(",")) {
																sql_create_dyn = sql_create_dyn
																		.substring(
																				0,
																				sql_create_dyn
																						.length() - 1);
															}
														} else {
															sql_create_dyn = " "
																	+ d_column_name
																	+ " varchar("
																	+ d_column_length
																	+ ") Default('')";
														}

														sql_create_dyn = " CREATE TABLE IF NOT EXISTS "
																+ d_table_name
																+ " ( input_auto_D_id INTEGER Not null, input_Policy_id varchar(5) Default('0'),inspector_id varchar(50) default(''),"
																+ sql_create_dyn
																+ ",input_status varchar(5) Default('true') ) ";
														db.db
																.execSQL(sql_create_dyn);

													}
												}
												c_field.close();
											}
										}
									}
								}
							}
						}
					}

					// Reached only when all visited sections were applied without a JSON error.
					// The progress state is cleared before the success toast.
					p_sv.progress_live = false;
					if (ProgressBar.commonProgressDialog != null) {
						ProgressBar.dismiss();
					}

					cf.show_toast(null, "Form updated successfully",

					1);

				} catch (SQLiteCantOpenDatabaseException sqlicode) {

				} catch (JSONException jsonE) {

					// A JSON error stops at the failing section. Rows written by earlier sections
					// stay, and the dialog is closed before the failure toast.
					p_sv.progress_live = false;
					if (ProgressBar.commonProgressDialog != null) {
						ProgressBar.dismiss();
					}
					Log.e("App", "Failure", jsonE);

					cf.show_toast(null, "Form update failure", 0);
				}
			} else {

				// A null result means doInBackground failed, so nothing was written.
				p_sv.progress_live = false;
				if (ProgressBar.commonProgressDialog != null) {
					ProgressBar.dismiss();
				}

				cf.show_toast(null, "Form update failure", 0);

			}

		}
	}

	/**
	 * Background download over SOAP. values[0] is the mode, "download" or "downloadsave", and
	 * values[1] is one type id or several comma-separated ids. The outcome is passed to
	 * onPostExecute through handler_msg.
	 */
	class Start_xporting extends AsyncTask<String, String, String> {

		/**
		 * Shows the common progress dialog with the template update text before the worker thread
		 * starts.
		 */
		@Override
		public void onPreExecute() {

			p_sv.progress_live = true;
			p_sv.progress_title = "UPDATING TEMPLATE DETAILS";
			p_sv.progress_Msg = "Please wait while we are updating your template details from server, it may take few minutes.";

			ProgressBar.showCommonProgressDialog_globalvalue((Activity) con);
			super.onPreExecute();
		}

		/**
		 * Any other first value skips the download and leaves handler_msg unchanged from its
		 * earlier state.
		 */
		@Override
		protected String doInBackground(String... values) {

			try {

				if (values[0].equals("download")
						|| values[0].equals("downloadsave")) {

					// These progress fields are changed from the worker thread to the form-details
					// text while the dialog is showing.
					p_sv.progress_live = true;
					p_sv.progress_title = "Updating Form Details";
					p_sv.progress_Msg = "Please wait while we are updating selected Form Details from server, it may take few minutes.";

					// Set to 1 before the call so that a run without exceptions reports success.
					// The catches below and inside insert_inspection_into_database set it back to
					// 0.
					handler_msg = 1;

					Start_download_data(values[1]);

				}
			} catch (IOException e) {
				// Network and SOAP transport errors, including SOAP faults, arrive as IOException.
				// A malformed envelope arrives as XmlPullParserException.
				handler_msg = 0;
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				handler_msg = 0;
				e.printStackTrace();
				handler_msg = 0;
			}

			// The mode string is returned, but onPostExecute decides only from handler_msg.
			return values[0];
		}

		@Override
		protected void onProgressUpdate(String... values) {

		}

		/**
		 * Runs on the UI thread. It picks a dialog or a toast from handler_msg, and then closes
		 * the progress dialog whatever the outcome.
		 */
		@Override
		protected void onPostExecute(String res) {

			// Status 0 shows the connection failure dialog, whose only button just closes it.
			if (handler_msg == 0) {
				AlertDialog dialog = new AlertDialog.Builder(con)
						.setMessage(
								"Sorry you have some problem in connecting server. Please try again.")
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								}).setTitle("Connection Failure").create();

				dialog.show();
				dialog.setCancelable(false);
			} else if (handler_msg == 2) {
				// Status 2 shows error_msg in the dialog text.
				AlertDialog dialog = new AlertDialog.Builder(con)
						.setMessage(
								"Sorry we have problem in process your input please contact our admin. Error Messages="
										+ error_msg)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								}).setTitle("Connection Failure").create();

				dialog.show();
				dialog.setCancelable(false);

			} else {
				// Any other status, normally the 1 set before the download, counts as success.
				cf.show_toast(null, "Form updated successfully",

				1);

			}
			// The flag is cleared and the dialog dismissed after every branch.
			p_sv.progress_live = false;
			if (ProgressBar.commonProgressDialog != null) {
				ProgressBar.dismiss();
			}

		}

	}

	/**
	 * Calls GETINSPECTIONRRECORDS for the given type id or ids and the current inspector, then
	 * passes the response text on to be written to the database. Transport and XML errors reach
	 * the caller.
	 */
	private void Start_download_data(String Insp_id)
			throws IOException, XmlPullParserException {
		SoapSerializationEnvelope envelope;

		SoapObject Request = null;
		String NAMESPACE = wb.NAMESPACE;
		String METHOD_NAME;

		// The method name is joined to the namespace to form the SOAPAction used in the call
		// below.
		METHOD_NAME = "GETINSPECTIONRRECORDS";
		Request = new SoapObject(NAMESPACE, METHOD_NAME);
		envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// dotNet = true selects ksoap2's .NET-style encoding of the request.
		envelope.dotNet = true;
		// cusid must be set before insert_inspection_into_database runs, because that method reads
		// it for its delete, download-flag and table-creation steps.
		cusid = Insp_id;

		Request.addProperty("Typeid", Insp_id);
		Request.addProperty("Inspectorid", db.inspector_id);
		envelope.setOutputSoapObject(Request);
		// The timeout is 300000 ms, which is five minutes.
		HttpTransportSE androidHttpTransport = new HttpTransportSE(
				"https://service.example/Service.asmx", 300000);
		androidHttpTransport.call(wb.NAMESPACE + METHOD_NAME, envelope);

		// The response object's string form is handed over as the XML document text.
		String response = envelope.getResponse().toString();

		insert_inspection_into_database(response);

	}

	/**
	 * The type id or comma-separated ids of the current download. A comma switches
	 * insert_inspection_into_database to its multi-id branches.
	 */
	String cusid = "";

	/**
	 * Replaces the definition rows of the downloaded types with the rows in the XML, then builds
	 * any missing value tables. Any exception undoes only the type rows by deleting the ids
	 * collected so far and sets handler_msg to 0.
	 */
	private void insert_inspection_into_database(String responsive) {

		// Parsing happens here. A document without a root element makes the method do nothing, so
		// no local rows are deleted.
		xml = new Convert_xml_string(responsive);
		Element rootElement = xml.get_root_element();

		if (rootElement != null) {
			NodeList root_childs = xml.get_child_list_as_node(rootElement);
			// One slot per table block. Only the block for tb_DRB_Inspectiontype fills its slot,
			// and the others stay null.
			String[] data_insp_id = new String[root_childs.getLength()];
			try {

				String[] temp_editarranged;
				// For example, cusid "12,15" clears the type, module, submodule, field list and
				// parent rows of both 12 and 15 before anything is inserted.
				if (cusid.contains(",")) {
					temp_editarranged = cusid.split(",");

					for (int m = 0; m < temp_editarranged.length; m++) {
						db.db.execSQL("Delete FROM tb_DRB_Inspectiontype WHERE ins_t_custom_id='"
								+ temp_editarranged[m] + "'");
						db.db.execSQL("Delete FROM tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id='"
								+ temp_editarranged[m] + "'");
						db.db.execSQL("Delete FROM tb_DRB_Inspectionsubmodule WHERE ins_s_type_id='"
								+ temp_editarranged[m] + "'");
						db.db.execSQL("Delete FROM tb_DRB_Inspectionfieldlist WHERE ins_p_type_id='"
								+ temp_editarranged[m] + "'");
						db.db.execSQL("Delete FROM tb_DRB_Inspectionparent WHERE In_P_type_id='"
								+ temp_editarranged[m] + "'");
					}
				} else {

					// A single id clears the same five tables for that id.
					String del_insn = "Delete FROM tb_DRB_Inspectiontype WHERE ins_t_custom_id='"
							+ cusid + "'";
					db.db.execSQL(del_insn);
					db.db.execSQL("Delete FROM tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id='" + cusid + "'");
					db.db.execSQL("Delete FROM tb_DRB_Inspectionsubmodule WHERE ins_s_type_id='" + cusid + "'");
					db.db.execSQL("Delete FROM tb_DRB_Inspectionfieldlist WHERE ins_p_type_id='" + cusid + "'");
					db.db.execSQL("Delete FROM tb_DRB_Inspectionparent WHERE In_P_type_id='" + cusid + "'");
				}

				// Each child of the root is one table block, with a Tablename and a Column element
				// whose children are the rows.
				for (int j = 0; j < root_childs.getLength(); j++) {
					Element subchild = (Element) root_childs.item(j);

					String cnt_tablename = xml.getvaluebytag(subchild,
							"Tablename", false, db.inspector_id);

					Element ele = xml.getelement_by_tag(subchild, "Column",
							false);
					NodeList subchildms = xml.get_child_list_as_node(ele);

					Cursor c_fetchfields = db.db.rawQuery(
							" pragma table_info("
									+ cnt_tablename + ")", null);

					List<String> list = new ArrayList<String>();
					// one SELECT per downloaded row, joined with UNION
					String get_values = "INSERT INTO " + cnt_tablename + " ";
					// Row m of the block adds one SELECT to the statement.
					for (int m = 0; m < subchildms.getLength(); m++) {

						Element subchil = xml.get_element(subchildms, m);
						NodeList subchildm = xml
								.get_child_list_as_node(subchil);

						// The first row opens the SELECT, and later rows add UNION SELECT. For
						// example, three module rows give INSERT INTO t SELECT ... FROM t UNION
						// SELECT ... FROM t UNION SELECT ... FROM t.
						if (m == 0) {
							get_values += " SELECT ";

							// The type block records its ins_t_custom_id for the table creation
							// step and for the cleanup if an error occurs.
							if (cnt_tablename
									.equals("tb_DRB_Inspectiontype")) {
								data_insp_id[j] = xml.getvaluebytag(
										subchil, "ins_t_custom_id",
										true, db.inspector_id);

								Log.d("Temp_Custom_Id",
										"" + data_insp_id[j]);
							}
						} else {
							get_values += " UNION SELECT ";

						}

						// For the rule table the statement is restarted on every row and executed
						// on every row at the end of the row, so each rule becomes its own INSERT.
						if (cnt_tablename
								.equals("tb_DRB_Inspectiontyperule")) {
							get_values = "INSERT INTO "
									+ cnt_tablename
									+ " SELECT ";

						}
						if (c_fetchfields.getCount() > 0) {
							c_fetchfields.moveToFirst();
							int j3 = 0;
							while (j3 < c_fetchfields.getCount()) {

								// j3 == 0 is the first, key column. Every later column takes its
								// value from the row element.
								if (j3 != 0) {

									String get_col_name = "";

									// The row's element named after the column gives the value.
									// When getvaluebytag returns null the value stays an empty
									// string.
									if (xml.getvaluebytag(
											subchil, c_fetchfields
													.getString(c_fetchfields
															.getColumnIndex("name")),
											true, db.inspector_id) != null) {
										get_col_name = xml
												.getvaluebytag(
														subchil,
														c_fetchfields
																.getString(c_fetchfields
																		.getColumnIndex("name")),
														true,
														db.inspector_id);
									}

									// DATETIME columns are quoted as given, ins_m_edit_status
									// columns are forced to '1', and all other columns pass
									// through db.encode.
									if (c_fetchfields
											.getString(
													c_fetchfields
															.getColumnIndex("type"))
											.equals("DATETIME")) {
										get_values += "'" + get_col_name + "'";
									} else if (c_fetchfields.getString(
											c_fetchfields
													.getColumnIndex("name"))
											.contains("ins_m_edit_status")) {

										get_values += "'1'";

									} else {
										get_values += "'" + db.encode(get_col_name) + "'";
									}

								} else {

									// The submodule key takes the row's Androidid directly,
									// matching how the JSON path stores s_Id.
									if (cnt_tablename
											.equals("tb_DRB_Inspectionsubmodule")) {
										get_values += xml
												.getvaluebytag(
														subchil,
														"Androidid",
														true,
														db.inspector_id);
									} else {

										// Other keys use MAX(key)+(m+1). With a current maximum of
										// 40 and three rows, the keys are 41, 42 and 43.
										get_values += " MAX("
												+ c_fetchfields
														.getString(c_fetchfields
																.getColumnIndex("name"))
												+ ")+" + (m + 1);
									}
								}
								j3++;
								// A comma is added after every column except the last.
								if (j3 != c_fetchfields
										.getCount()) {

									get_values += ",";
								}

								c_fetchfields.moveToNext();
							}

							// The FROM clause gives MAX its source table. Each SELECT is an
							// aggregate and yields one row.
							get_values += " FROM " + cnt_tablename;

							if (cnt_tablename
									.equals("tb_DRB_Inspectiontyperule")) {

								db.db.execSQL(get_values);
							}
						}
					}
					c_fetchfields.close();

					// Every table except the rule table runs its single UNION statement once,
					// after all of its rows are appended.
					if (!cnt_tablename
							.equals("tb_DRB_Inspectiontyperule")) {

						db.db.execSQL(get_values);
					}

					// After every table block, the downloaded type or types are marked with
					// fld_download = '1'.
					if (cusid.contains(",")) {
						String[] cusid_rd = cusid.split(",");

						for (int m = 0; m < cusid_rd.length; m++) {
							db.db.execSQL("UPDATE tb_DRB_Inspectiontype SET fld_download='1' WHERE ins_t_custom_id='"
									+ cusid_rd[m] + "'");
						}

					} else {
						db.db.execSQL("UPDATE tb_DRB_Inspectiontype SET fld_download='1' WHERE ins_t_custom_id='"
								+ cusid + "'");
					}


				}


				// Single id: for each collected type id, the parent row gives the value table,
				// which is created when missing along with its dynamic tables.
				if (!cusid.contains(",")) {

					if (data_insp_id.length > 0) {

						for (int m = 0; m < data_insp_id.length; m++) {

							// Slots of non-type blocks are null, so they are looked up as 'null'.
							Cursor c_parent = db
									.SelectTablefunction(
											"tb_DRB_Inspectionparent",
											" WHERE In_P_type_id='"
													+ data_insp_id[m] + "'");
							if (c_parent.getCount() > 0) {
								c_parent.moveToFirst();
								String column_name = db.decode(c_parent
										.getString(c_parent
												.getColumnIndex("In_P_value_column_name")));
								String table_name = db.decode(c_parent
										.getString(c_parent
												.getColumnIndex("In_P_value_table_name")));
								String table_column_name = db.decode(c_parent
										.getString(c_parent
												.getColumnIndex("In_P_value_column_name_length")));

								// Closed once the three values are read. The variable is then
								// reused for the dynamic parent query and closed after the
								// if-else.
								c_parent.close();

								Cursor c_check_Table_exits = db.db
										.rawQuery(
												"SELECT name FROM sqlite_master WHERE type='table' AND name='"
														+ table_name + "'",
												null);

								// The value table is missing, so it is created from the parent's
								// comma-separated names and lengths, which are paired by index.
								if (c_check_Table_exits.getCount() <= 0) {
									String col_name[];
									String col_length[];
									String sql_create = "";
									if (column_name.contains(",")) {
										col_name = column_name.split(",");
										col_length = table_column_name
												.split(",");
										for (int j2 = 0; j2 < col_name.length; j2++) {

											sql_create += " " + col_name[j2]
													+ " varchar("
													+ col_length[j2]
													+ ") Default(''),";

										}

										if (sql_create.endsWith(",")) {

											sql_create = sql_create.substring(
													0, sql_create.length() - 1);

										}

									} else {
										sql_create = " "
												+ column_name
												+ " varchar("
												+ table_column_name
												+ ") Default('') ";
									}
									// The fixed columns surround the type's own columns.
									// input_status defaults to '0' and input_saved_clms to empty,
									// which are the two columns the delete tap tests when it
									// counts unexported rows.
									sql_create = " CREATE TABLE IF NOT EXISTS "
											+ table_name
											+ " ( input_auto_id INTEGER  Not null,inspector_id varchar(50) default(''),input_Policy_id varchar(5) Default('0'),input_f_name varchar(100) Default(''),input_l_name varchar(100) Default(''),input_address varchar(150) Default(''),input_city varchar(100) Default(''),input_state varchar(100) Default(''),input_county varchar(100) Default(''),input_zip varchar(10) Default(''),input_date DATETIME DEFAULT(CURRENT_TIMESTAMP), "
											+ sql_create
											+ " ,input_status varchar(2) Default('0'),input_saved_clms varchar(150) Default('') ) ";
									db.db.execSQL(sql_create);
									c_check_Table_exits.close();

									// Same chain query as the delete tap: dynamic tables for
									// fields in any module of this type.
									c_parent = db.db
											.rawQuery(
													"SELECT * FROM tb_DRB_Inspectiondynamicparent Where In_D_input_value_id in (Select ins_p_custom_id from tb_DRB_Inspectionfieldlist WHERE ins_p_module_id in (SELECT ins_m_custom_id from tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id='"
															+ data_insp_id[m]
															+ "'))", null);

									if (c_parent.getCount() > 0) {
										c_parent.moveToFirst();

										for (int k = 0; k < c_parent
												.getCount(); k++, c_parent
												.moveToNext()) {

											column_name = db
													.decode(c_parent
															.getString(c_parent
																	.getColumnIndex("In_D_value_column_name")));
											table_column_name = db
													.decode(c_parent
															.getString(c_parent
																	.getColumnIndex("In_D_value_column_name_length")));
											table_name = db
													.decode(c_parent
															.getString(c_parent
																	.getColumnIndex("In_D_value_table_name")));

											sql_create = "";
											if (column_name.contains(",")) {

												col_name = column_name
														.split(",");
												col_length = table_column_name
														.split(",");
												for (int c = 0; c < col_name.length; c++) {

													sql_create += " "
															+ col_name[c]
															+ " varchar("
															+ col_length[c]
															+ ") Default(''),";
												}

												if (sql_create.endsWith(",")) {
													sql_create = sql_create
															.substring(
																	0,
																	sql_create
																			.length() - 1);
												}
											} else {
												sql_create = " "
														+ column_name
														+ " varchar("
														+ table_column_name
														+ ") Default('')";
											}

											sql_create = " CREATE TABLE IF NOT EXISTS "
													+ table_name
													+ " ( input_auto_D_id INTEGER Not null, input_Policy_id varchar(5) Default('0'),inspector_id varchar(50) default(''),"
													+ sql_create
													+ ",input_status varchar(5) Default('true') ) ";
											db.db.execSQL(sql_create);

										}
									}

								} else {
									// The value table exists, so it is left as is. Only its
									// dynamic tables are created or given missing columns.
									c_check_Table_exits.close();
									c_parent = db.db
											.rawQuery(
													"SELECT * FROM tb_DRB_Inspectiondynamicparent Where In_D_input_value_id in (Select ins_p_custom_id from tb_DRB_Inspectionfieldlist WHERE ins_p_module_id in (SELECT ins_m_custom_id from tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id='"
															+ data_insp_id[m]
															+ "'))", null);

									if (c_parent.getCount() > 0) {
										c_parent.moveToFirst();

										for (int k = 0; k < c_parent
												.getCount(); k++, c_parent
												.moveToNext()) {

											column_name = db
													.decode(c_parent
															.getString(c_parent
																	.getColumnIndex("In_D_value_column_name")));
											table_column_name = db
													.decode(c_parent
															.getString(c_parent
																	.getColumnIndex("In_D_value_column_name_length")));
											table_name = db
													.decode(c_parent
															.getString(c_parent
																	.getColumnIndex("In_D_value_table_name")));

											// The table existence is checked separately for each
											// dynamic table.
											Cursor c_dyn_exits = db.db
													.rawQuery(
															"SELECT name FROM sqlite_master WHERE type='table' AND name='"
																	+ table_name
																	+ "'", null);

											String col_name[];
											String col_length[];
											String sql_create;
											int dyn_count = c_dyn_exits.getCount();
											c_dyn_exits.close();
											// A missing dynamic table is created with the same
											// fixed columns as in the JSON path.
											if (dyn_count <= 0) {
												sql_create = "";
												if (column_name.contains(",")) {

													col_name = column_name
															.split(",");
													col_length = table_column_name
															.split(",");
													for (int c = 0; c < col_name.length; c++) {

														sql_create += " "
																+ col_name[c]
																+ " varchar("
																+ col_length[c]
																+ ") Default(''),";
													}

													if (sql_create
															.endsWith(",")) {
														sql_create = sql_create
																.substring(
																		0,
																		sql_create
																				.length() - 1);
													}
												} else {
													sql_create = " "
															+ column_name
															+ " varchar("
															+ table_column_name
															+ ") Default('')";
												}

												sql_create = " CREATE TABLE IF NOT EXISTS "
														+ table_name
														+ " ( input_auto_D_id INTEGER Not null, input_Policy_id varchar(5) Default('0'),inspector_id varchar(50) default(''),"
														+ sql_create
														+ ",input_status varchar(5) Default('true') ) ";
												db.db.execSQL(sql_create);
											} else {
												sql_create = "";
												if (column_name.contains(",")) {

													col_name = column_name
															.split(",");
													col_length = table_column_name
															.split(",");
													for (int c = 0; c < col_name.length; c++) {

														sql_create += " "
																+ col_name[c]
																+ " varchar("
																+ col_length[c]
																+ ") Default(''),";
													}

													if (sql_create
															.endsWith(",")) {
														sql_create = sql_create
																.substring(
																		0,
																		sql_create
																				.length() - 1);
													}
												} else {
													sql_create = " "
															+ column_name
															+ " varchar("
															+ table_column_name
															+ ") Default('')";
												}
												// An existing dynamic table gets only the columns it
												// lacks. The sql_create string built just above is
												// not executed in this branch.
												Cursor c_dyn_table = db.db.rawQuery("select * from " + table_name, null);
												col_name = column_name.split(",");
												col_length = table_column_name.split(",");
												for (int c = 0; c < col_name.length; c++) {
													if (c_dyn_table.getColumnIndex(col_name[c]) == -1) {
														db.db.execSQL("ALTER TABLE " + table_name + " ADD COLUMN '" + col_name[c] + "' varchar(" + col_length[c] + ") default ''");
													}
												}
												c_dyn_table.close();

											}

										}
									}

								}
							}
							c_parent.close();
						}
					}
				} else {
					// Several ids: the outer loop repeats the full pass over all ids once per id.
					// Because of the sqlite_master check and CREATE TABLE IF NOT EXISTS, the later
					// passes create nothing new.
					String[] cusid_rd_cstom;
					cusid_rd_cstom = cusid.split(",");
					for (int p = 0; p < cusid_rd_cstom.length; p++) {

						if(cusid_rd_cstom.length>0)
						{
							for (int m = 0; m < cusid_rd_cstom.length; m++) {

								// Each id's parent row supplies the value table name, column list
								// and lengths, which are decoded as in the single-id branch.
								Cursor c_parent = db
										.SelectTablefunction(
												"tb_DRB_Inspectionparent",
												" WHERE In_P_type_id='"
														+ cusid_rd_cstom[m] + "'");
								if (c_parent.getCount() > 0) {
									String column_name = "", table_name = "", table_column_name = "";
									c_parent.moveToFirst();
									column_name = db.decode(c_parent
											.getString(c_parent
													.getColumnIndex("In_P_value_column_name")));
									table_name = db.decode(c_parent
											.getString(c_parent
													.getColumnIndex("In_P_value_table_name")));
									table_column_name = db.decode(c_parent
											.getString(c_parent
													.getColumnIndex("In_P_value_column_name_length")));
									c_parent.close();

									// The variable now holds the sqlite_master lookup for the
									// value table.
									c_parent = db.db
											.rawQuery(
													"SELECT name FROM sqlite_master WHERE type='table' AND name='"
															+ table_name + "'",
													null);

									// Only a missing value table is handled here. An existing one
									// gets no column or dynamic-table work in the multi-id branch.
									if (c_parent.getCount() <= 0) {
										String col_name[];
										String col_length[];
										String sql_create = "";
										if (column_name.contains(",")) {

											col_name = column_name.split(",");
											col_length = table_column_name.split(",");


											for (int j2 = 0; j2 < col_name.length; j2++) {

												sql_create += " " + col_name[j2]
														+ " varchar("
														+ col_length[j2] + ") Default(''),";

											}

											if (sql_create.endsWith(",")) {

												sql_create = sql_create.substring(0,
														sql_create.length() - 1);

											}

										} else {
											sql_create = " " + column_name + " varchar("
													+ table_column_name + ") Default('')";
										}
										// Same fixed column layout as the single-id branch, with
										// input_status default '0' and input_saved_clms default
										// empty.
										sql_create = " CREATE TABLE IF NOT EXISTS "
												+ table_name
												+ " ( input_auto_id INTEGER  Not null,inspector_id varchar(50) default(''),input_Policy_id varchar(5) Default('0'),input_f_name varchar(100) Default(''),input_l_name varchar(100) Default(''),input_address varchar(150) Default(''),input_city varchar(100) Default(''),input_state varchar(100) Default(''),input_county varchar(100) Default(''),input_zip varchar(10) Default(''),input_date DATETIME DEFAULT(CURRENT_TIMESTAMP), "
												+ sql_create
												+ " ,input_status varchar(2) Default('0'),input_saved_clms varchar(150) Default('') ) ";

										db.db.execSQL(sql_create);


										c_parent.close();
										// Dynamic tables for this type are created next, using the
										// same chain query through modules and fields.
										c_parent = db.db
												.rawQuery(
														"SELECT * FROM tb_DRB_Inspectiondynamicparent Where In_D_input_value_id in (Select ins_p_custom_id from tb_DRB_Inspectionfieldlist WHERE ins_p_module_id in (SELECT ins_m_custom_id from tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id='"
																+ cusid_rd_cstom[m]
																+ "'))", null);

										if (c_parent.getCount() > 0) {
											c_parent.moveToFirst();

											for (int k = 0; k < c_parent
													.getCount(); k++, c_parent
													.moveToNext()) {

												column_name = db.decode(c_parent
														.getString(c_parent
																.getColumnIndex("In_D_value_column_name")));
												table_column_name = db.decode(c_parent
														.getString(c_parent
																.getColumnIndex("In_D_value_column_name_length")));
												table_name = db.decode(c_parent
														.getString(c_parent
																.getColumnIndex("In_D_value_table_name")));

												sql_create = "";
												if (column_name.contains(",")) {

													col_name = column_name
															.split(",");
													col_length = table_column_name
															.split(",");
													for (int c = 0; c < col_name.length; c++) {

														sql_create += " "
																+ col_name[c]
																+ " varchar("
																+ col_length[c]
																+ ") Default(''),";
													}

													if (sql_create.endsWith(",")) {
														sql_create = sql_create
																.substring(
																		0,
																		sql_create
																				.length() - 1);
													}
												} else {
													sql_create = " "
															+ column_name
															+ " varchar("
															+ table_column_name
															+ ") Default('')";
												}

												sql_create = " CREATE TABLE IF NOT EXISTS "
														+ table_name
														+ " ( input_auto_D_id INTEGER Not null, input_Policy_id varchar(5) Default('0'),inspector_id varchar(50) default(''),"
														+ sql_create
														+ ",input_status varchar(5) Default('true') ) ";
												db.db.execSQL(sql_create);

											}
										}

									}
								}
								// Closes whichever cursor the variable holds last, whether the
								// parent lookup, the sqlite_master lookup or the dynamic parent
								// query.
								c_parent.close();
							}
						}


					}
				}

			} catch (Exception e) {
				// the download failed, so remove the inspection types it inserted
				handler_msg = 0;
				e.printStackTrace();

				// Builds an IN list from the collected ids. For ["A","B"] the statement ends with
				// ('A','B').
				String s = " DELETE FROM tb_DRB_Inspectiontype WHERE ins_t_custom_id in (";
				for (int m = 0; m < data_insp_id.length; m++) {

					s += "'" + data_insp_id[m] + "'";

					// m is moved ahead to test whether this id is the last one and moved back
					// after the test, so the loop's own m++ still visits every id once.
					m++;
					if (m != data_insp_id.length) {

						s += ",";

					} else {

						s += ")";

					}
					m--;
				}
				// A failure of this cleanup delete is only printed, and handler_msg stays 0.
				try {
					db.db.execSQL(s);
				} catch (Exception e1) {
					System.out.println("problm in dleet" + e1.getMessage());
				}
			}

		}

	}
}
