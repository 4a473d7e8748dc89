package pelvitia.inspectiondepot.reportbuilder.List_addapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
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

import pelvitia.inspectiondepot.reportbuilder.HomeScreen;
import pelvitia.inspectiondepot.reportbuilder.Objects.Imported_Form_Object;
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
 * Adapter over the list the caller passes in; the list is stored by reference, so rows read
 * whatever the caller's list holds when getView runs.
 */
public class Inspection_type_listings_imported extends BaseAdapter {
	Context con;

	DataBaseHelper db;
	ArrayList<Imported_Form_Object> arrayList;
	CommonFunction cf;
	holder h1;
	LayoutInflater li;
	/**
	 * Static, so shared by every instance: i is reset to 1 by each constructor and incremented on
	 * each getView call, and rws holds the count of saved, unexported rows found by the most
	 * recent delete click, which that click's confirmation message reads.
	 */
	public static int i = 1, rws;
	Convert_xml_string xml;
	Progress_staticvalues p_sv;
	Static_variables sv;
	int count;
	/**
	 * When edit is false, getView hides the edit icon on every row after the role and mode rules
	 * have run, overriding whatever they set.
	 */
	boolean delete = true, edit = true;

	int position;
	/**
	 * Chooses between the two delete behaviours: when true, the prompt talks about inspected
	 * values and Yes drops the form's value tables and returns to HomeScreen; when false, Yes
	 * deletes only the type row and opens Template_listing.
	 */
	boolean completed;
	String mode;
	/**
	 * cusid holds the inspection type id, or comma-separated ids, of the current SOAP download;
	 * Start_download_data sets it so insert_inspection_into_database can choose which rows to
	 * delete, which types to mark downloaded and which tables to build. error_msg is appended to
	 * the dialog shown for handler_msg 2.
	 */
	String arr_id, arr_val, cusid="", error_msg = "";
	Webservice_config wb;


	/**
	 * Outcome flag read by Start_xporting.onPostExecute: 0 shows a connection-failure dialog, 2
	 * shows an error dialog with error_msg, and any other value shows a success toast.
	 * doInBackground sets it to 1 before downloading, and both the download's catch blocks and the
	 * insert step's catch block set it back to 0.
	 */
	int handler_msg = 0;

	/**
	 * Helpers and the inflater are built once from the given context. con must be an Activity when
	 * a background task runs, because both tasks cast it to Activity to show the progress dialog.
	 */
	public Inspection_type_listings_imported(Context con, ArrayList<Imported_Form_Object> arrayList) {
		this.con = con;
		this.arrayList = arrayList;

		cf = new CommonFunction(con);
		db = new DataBaseHelper(con);
		li = LayoutInflater.from(con);

		// Restarts the row counter that all instances share, so it counts from 1 for the newest
		// adapter.
		i = 1;
		wb = new Webservice_config(con);


	}

	@Override
	public int getCount() {
		// Row count is the list size, so a list holding only the no-forms placeholder still
		// produces one row.
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position boxed as an Integer, not the form object; the listeners below read
		// arrayList directly instead.
		return position;
	}

	@Override
	public long getItemId(int position) {

		// Ids are positions, so they do not stay attached to a form when the list changes order or
		// size.
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) con
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// View recycling: a row is inflated and its child views cached in a holder only when no
		// old row is passed in; otherwise the cached holder is reused. Every visibility, colour
		// and listener below is therefore set on each call, or a recycled row would keep the
		// previous form's state.
		if (convertView == null) {
			convertView = li.inflate(R.layout.childrow_imported, null);
			h1 = new holder();
			sv = new Static_variables();
			h1.tv = (TextView) convertView.findViewById(R.id.text_tv);
			h1.im = (ImageView) convertView.findViewById(R.id.im_delete);
			h1.im_edit=(ImageView)convertView.findViewById(R.id.im_edit);

			h1.im_adminpublicform_update= (ImageView)convertView.findViewById(R.id.im_adminpublicform_update);

			h1.card_view = (CardView) convertView
					.findViewById(R.id.card_view);
			h1.v = convertView.findViewById(R.id.View_v);
			h1.relative_layout = (RelativeLayout) convertView.findViewById(R.id.relative);
			h1.mid_layout = (ViewGroup) convertView.findViewById(R.id.mid_layout);
			// The holder is stored as the row's tag so the else branch can fetch it back without
			// repeating findViewById.
			convertView.setTag(h1);
		} else {
			h1 = (holder) convertView.getTag();
		}

		// The delete icon is hidden on every row here, so its listener set below has no visible
		// trigger unless other code shows the icon.
		h1.im.setVisibility(View.GONE);
	  // The role test lowercases first, so Admin or ADMIN also match. Both roles split on the mode
	  // prefix into nomode, Public and anything else; they differ in the Public case, where admins
	  // keep the edit drawable and also see the public-update icon. Example: an admin row with
	  // mode 'Public form' gets a red-50 background with both icons visible.
	  if(db.inspector_role.toLowerCase().equals("admin"))
		   {

						//For Delete button and Edit button
			   if(arrayList.get(position).getForm_mode().toString().startsWith("nomode")){
				   h1.im_edit.setVisibility(View.GONE);
				   h1.mid_layout.setBackgroundColor(con.getResources().getColor(R.color.white));
				   h1.im_edit.setEnabled(false);
				   h1.im_adminpublicform_update.setVisibility(View.GONE);
			   }
			   else if(arrayList.get(position).getForm_mode().toString().startsWith("Public")){
				   h1.im_edit.setVisibility(View.VISIBLE);
				   h1.mid_layout.setBackgroundColor(con.getResources().getColor(R.color.material_red_50));
				   h1.im_edit.setBackground(con.getResources().getDrawable(R.drawable.ic_n_edit_reports));
				   h1.im_edit.setEnabled(true);
				   h1.im_adminpublicform_update.setVisibility(View.VISIBLE);

			   }
			   else {
				   h1.im_edit.setVisibility(View.VISIBLE);
				   h1.mid_layout.setBackgroundColor(con.getResources().getColor(R.color.material_blue_50));
				   h1.im_edit.setBackground(con.getResources().getDrawable(R.drawable.ic_n_edit_reports));
				   h1.im_edit.setEnabled(true);
				   h1.im_adminpublicform_update.setVisibility(View.GONE);
			   }
			}

		 else {
			 // Non-admins never see the public-update icon, whatever the mode.
			 h1.im_adminpublicform_update.setVisibility(View.GONE);
			 if(arrayList.get(position).getForm_mode().toString().startsWith("nomode")){
				 h1.im_edit.setVisibility(View.GONE);
				 h1.mid_layout.setBackgroundColor(con.getResources().getColor(R.color.white));
				 h1.im_edit.setEnabled(false);
			 }
			 else if(arrayList.get(position).getForm_mode().toString().startsWith("Public")){
				 h1.im_edit.setVisibility(View.VISIBLE);
				 h1.mid_layout.setBackgroundColor(con.getResources().getColor(R.color.material_red_50));
				 // For non-admin Public forms the edit icon gets an update drawable, and
				 // onclick_editlist takes the matching path: it fetches the template from the
				 // server instead of opening the editor.
				 h1.im_edit.setBackground(con.getResources().getDrawable(R.drawable.dashboard_check_upadte));
				 h1.im_edit.setEnabled(true);
			 }
			 else {
				 h1.im_edit.setVisibility(View.VISIBLE);
				 h1.mid_layout.setBackgroundColor(con.getResources().getColor(R.color.material_blue_50));
				 h1.im_edit.setBackground(con.getResources().getDrawable(R.drawable.ic_n_edit_reports));
				 h1.im_edit.setEnabled(true);
			 }
		}
		// Applied after the role and mode branches so it overrides the visibility they set.
		if(!edit){
			h1.im_edit.setVisibility(View.GONE);
		}



		// Only the no-forms placeholder text is parsed as HTML; real form names are set as plain
		// text, so markup characters in a name appear as typed.
		if (arrayList.get(position).getForm_name().equals(cf.noforms)) {
			h1.tv.setText(Html.fromHtml(arrayList.get(position).getForm_name()));
		} else {
			h1.tv.setText(arrayList.get(position).getForm_name());
		}


		h1.tv.setTextColor(con.getResources().getColor(R.color.n_alternate_textcolor));
		cf.set_normal_font(h1.tv);
		// Fresh listeners are bound to the current position on each call, replacing those a
		// recycled row held for its old position.
		h1.im.setOnClickListener(new onclick_list(position));
		h1.im_edit.setOnClickListener(new onclick_editlist(position));
		h1.im_adminpublicform_update.setOnClickListener(new onclick_editlist_public(position));
		Log.d("Inspection_name", "" + arrayList.get(position).getForm_name());
		Log.d("Inspection_id", "" + arrayList.get(position).getForm_id());
		// Counts getView calls rather than rows: scrolling back over a row increments it again.
		i++;
		return convertView;
	}

/**
 * Reads the asset JsonResult.json as UTF-8 text, or returns null when opening or reading throws.
 * The buffer is sized from available() and filled by a single read call.
 */
public String loadJSSONFromAsset() {
	String json = null;
	try {
		InputStream is = con.getAssets().open("JsonResult.json");
		int size = is.available();
		byte[] buffer = new byte[size];
		is.read(buffer);
		is.close();
		json = new String(buffer, "UTF-8");
	} catch (IOException ex) {
		ex.printStackTrace();
		return null;
	}
	return json;
}


	 /**
	  * True only when an active network exists and reports itself connected; no active network
	  * (for example with no connection at all) gives false. It does not test whether the server
	  * answers.
	  */
	 public boolean isInternetOn() {

		ConnectivityManager conMgr = (ConnectivityManager) con
				.getSystemService(con.CONNECTIVITY_SERVICE);


		// ARE WE CONNECTED TO THE NET

		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

		if (activeNetwork != null && activeNetwork.isConnected()) {

			return true;

		} else {

			return false;
		}

	}



     /**
      * Calls the GETINSPECTIONRRECORDS SOAP operation with the type id(s) and the current
      * inspector id, then passes the response text to insert_inspection_into_database on the same
      * background thread. Network and XML failures propagate to Start_xporting.doInBackground,
      * which turns them into handler_msg 0.
      */
     private void Start_download_data(String Insp_type_id) throws IOException, XmlPullParserException {
		SoapObject request;
		SoapSerializationEnvelope envelope;
		HttpTransportSE androidHttpTransport;

		request = new SoapObject(wb.NAMESPACE, "GETINSPECTIONRRECORDS");
		envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// dotNet mode tells ksoap2 to encode the request in the form a .NET asmx service expects.
		envelope.dotNet = true;
		// Set before the call so the insert step sees which ids were requested; a comma-separated
		// value such as '12,15' asks for several forms at once.
		cusid=Insp_type_id;
		request.addProperty("Typeid", Insp_type_id);
		request.addProperty("Inspectorid", db.inspector_id);
		envelope.setOutputSoapObject(request);
		// The second argument is the HTTP timeout in milliseconds: 300000 ms is five minutes.
		androidHttpTransport = new HttpTransportSE("https://soap.service.example/Service.asmx", 300000);
		androidHttpTransport.call(wb.NAMESPACE + "GETINSPECTIONRRECORDS", envelope);
		// The response's string form is handed on as the XML text to parse.
		insert_inspection_into_database(envelope.getResponse().toString());

	}

	/**
	 * Replaces local records for the ids in cusid with the XML reply's. Each child of the root
	 * describes one table: a Tablename value and a Column element whose children are rows. Step
	 * one deletes old type, module, submodule, field and parent rows; step two inserts each
	 * table's rows with INSERT ... SELECT statements shaped by that table's own columns; step
	 * three marks the types downloaded and creates the value tables described by the parent and
	 * dynamic-parent rows. A null root skips all three steps, and any exception goes to the catch
	 * block below.
	 */
	private void insert_inspection_into_database(String response) {

			xml = new Convert_xml_string(response);

				Element root=xml.get_root_element();

				if(root!=null) {
					final NodeList child = xml.get_child_list_as_node(root);

					// One slot per table element; only the slot of a tb_DRB_Inspectiontype element
					// is filled, with the custom id from its first row, and the other slots stay
					// null. Table creation and the failure cleanup both walk every slot.
					String[] Temp_Custom_Id = new String[child.getLength()];

					try {
							// A comma means several forms; for '12,15' the five deletes run once
							// for 12 and once for 15.
							if (cusid.contains(",")) {
								String[] cuiids = cusid.split(",");
								for (int i = 0; i < cuiids.length; i++) {

									// Old rows are removed from all five tables before inserting,
									// so a repeated download replaces rows instead of adding a
									// second copy.
									db.db.execSQL("Delete FROM tb_DRB_Inspectiontype WHERE ins_t_custom_id='" + cuiids[i] + "'");
									db.db.execSQL("Delete FROM tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id='" + cuiids[i] + "'");
									db.db.execSQL("Delete FROM tb_DRB_Inspectionsubmodule WHERE ins_s_type_id='" + cuiids[i] + "'");
									db.db.execSQL("Delete FROM tb_DRB_Inspectionfieldlist WHERE ins_p_type_id='" + cuiids[i] + "'");
									db.db.execSQL("Delete FROM tb_DRB_Inspectionparent WHERE In_P_type_id='" + cuiids[i] + "'");

								}
							} else {

								db.db.execSQL("Delete FROM tb_DRB_Inspectiontype WHERE ins_t_custom_id='" + cusid + "'");
								db.db.execSQL("Delete FROM tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id='" + cusid + "'");
								db.db.execSQL("Delete FROM tb_DRB_Inspectionsubmodule WHERE ins_s_type_id='" + cusid + "'");
								db.db.execSQL("Delete FROM tb_DRB_Inspectionfieldlist WHERE ins_p_type_id='" + cusid + "'");
								db.db.execSQL("Delete FROM tb_DRB_Inspectionparent WHERE In_P_type_id='" + cusid + "'");

							}

							String tableName;
							for (int i = 0; i < child.getLength(); i++) {

								final Element f1 = (Element) child.item(i);
								tableName = xml.getvaluebytag(f1, "Tablename", false, db.inspector_id);
								final Element columnlist = xml.getelement_by_tag(f1, "Column", false);
								final NodeList f1_List = xml.get_child_list_as_node(columnlist);
								/*Collect colname from actual table*/
								Cursor c = db.db.rawQuery(" pragma table_info(" + tableName + ")", null);
								ArrayList<String> column_name = new ArrayList<String>();
								// All rows of one table go into a single statement: INSERT INTO t
								// SELECT row1 FROM t UNION SELECT row2 FROM t, with one SELECT per
								// XML row. UNION drops duplicate result rows; the first column
								// differs per row (MAX + j + 1), so the computed rows stay
								// distinct.
								String Querykey = "INSERT INTO " + tableName + " ";
								for (int j = 0; j < f1_List.getLength(); j++) {
									final Element f2 = xml.get_element(f1_List, j);
									final NodeList f3 = xml.get_child_list_as_node(f2);
									if (j == 0) {//first row starts the SELECT

										Querykey += " SELECT ";

										if (tableName.equals("tb_DRB_Inspectiontype")) {

											// The custom id is read from the first row of the type
											// table only; it later drives table creation and the
											// failure cleanup.
											Temp_Custom_Id[i] = xml.getvaluebytag(f2, "ins_t_custom_id", true, db.inspector_id);
											Log.d("Temp_Custom_Id", "" + Temp_Custom_Id[i]);

										}

									} else {
										Querykey += " UNION SELECT ";
									}

									// Type rules are not batched: Querykey restarts for each rule
									// row and is executed right after that row's SELECT is built,
									// so each rule becomes a separate single-row insert.
									if (tableName.equals("tb_DRB_Inspectiontyperule")) {
										Querykey = "INSERT INTO " + tableName + " SELECT ";
									}

									// If the table is missing locally, table_info returns no rows
									// and no SELECT list is appended for this row.
									if (c.getCount() > 0) {
										c.moveToFirst();
										for (int k = 0; k < c.getCount(); k++) {
											if (k != 0) {
												// Every column after the first takes the value of
												// the reply tag with the same name; a missing tag
												// gives an empty string.
												String selectvalue = "";
												if (xml.getvaluebytag(f2, c.getString(c.getColumnIndex("name")), true, db.inspector_id) != null) {
													selectvalue = xml.getvaluebytag(f2, c.getString(c.getColumnIndex("name")), true, db.inspector_id);
												}
												// DATETIME columns are quoted unchanged, any column
												// whose name contains ins_m_edit_status is forced to
												// '1', and every other value goes through encode
												// before quoting.
												if (c.getString(c.getColumnIndex("type")).equals("DATETIME")) {
													Querykey += "'" + selectvalue + "'";
												} else if (c.getString(c.getColumnIndex("name")).contains("ins_m_edit_status")) {
													Querykey += "'" + "1" + "'";
												}else {
													Querykey += "'" + db.encode(selectvalue) + "'";
												}

											} else {

												// The first column is the key: submodules take the
												// row's Androidid value unquoted, other tables
												// compute MAX(key)+(j+1) over existing rows.
												// Example: with MAX 40 and three rows, the keys are
												// 41, 42 and 43. On an empty table MAX is NULL, and
												// so is the sum.
												if (tableName.equals("tb_DRB_Inspectionsubmodule")) {
													Querykey += xml.getvaluebytag(f2, "Androidid", true, db.inspector_id);
												} else {
													Querykey += " MAX(" + c.getString(c.getColumnIndex("name")) + ")" + "+" + (j + 1);
												}
											}

											// A comma follows every column except the last,
											// keeping the SELECT list well formed.
											if ((k + 1) != c.getCount()) {
												Querykey += ",";
											}

											c.moveToNext();

										}

										Querykey += " FROM " + tableName;

										if (tableName.equals("tb_DRB_Inspectiontyperule")) { // TypeRule value inserted here
											db.db.execSQL(Querykey);
										}

									}

								}



								// The column cursor is closed only after all rows of this table
								// are built, since each row starts again from moveToFirst.
								c.close();

								// Every other table has its whole UNION statement executed once,
								// after all rows are appended.
								if (!tableName.equals("tb_DRB_Inspectiontyperule")) { // except TypeRule it will insert into Respective Table.
									db.db.execSQL(Querykey);
								}


								// update in inspection type table by type id ...
								if (!cusid.contains(",")) {
									// Marks the requested type(s) as downloaded; this sits inside
									// the per-table loop, so it repeats once per table element
									// with the same result.
									db.db.execSQL("UPDATE tb_DRB_Inspectiontype SET fld_download='1' WHERE ins_t_custom_id='" + cusid + "'");
								}else{
									String[] cuiids = cusid.split(",");
									for (int m = 0; m < cuiids.length; m++){
										db.db.execSQL("UPDATE tb_DRB_Inspectiontype SET fld_download='1' WHERE ins_t_custom_id='" + cuiids[m] + "'");
									}
								}



							}

							// Create the parent and dynamic tables of the downloaded forms

							if (!cusid.contains(",")) {//For one form download

								// For one id, each filled slot of Temp_Custom_Id is looked up in
								// the parent table; the parent row names the form's value table
								// and its comma-separated column names and lengths, stored encoded
								// and read back through decode.
								if (Temp_Custom_Id.length > 0) {

									for (int i = 0; i < Temp_Custom_Id.length; i++) {

										String parent_tbl_name = "";
										String parent_column_name = "";
										String parent_table_lenght = "";

										// c1 is reused for the following queries and closed at the end of each pass
										Cursor c1 = db.SelectTablefunction("tb_DRB_Inspectionparent", " WHERE In_P_type_id='" + Temp_Custom_Id[i] + "'");
											// A slot without a parent row, null slots included,
											// skips table creation; c1 is closed after the branch
											// either way.
											if (c1.getCount() > 0) {
												c1.moveToFirst();
												parent_column_name = db.decode(c1.getString(c1.getColumnIndex("In_P_value_column_name")));
												parent_tbl_name = db.decode(c1.getString(c1.getColumnIndex("In_P_value_table_name")));
												parent_table_lenght = db.decode(c1.getString(c1.getColumnIndex("In_P_value_column_name_length")));


												c1.close();

												String cretae_table = "";
												String parent_value = "";
												// sqlite_master lists existing tables; no row means
												// the parent value table has to be created.
												Cursor c2 = db.db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='" + parent_tbl_name + "'", null);
												if (c2.getCount() <= 0) {

													// Names and lengths pair up by index: names
													// 'roof,wall' with lengths '50,100' give ' roof
													// varchar(50) Default(''), wall varchar(100)
													// Default('')' once the trailing comma is cut. The
													// lengths list needs at least as many entries as the
													// names list.
													if (parent_column_name.contains(",")) {
														String[] column_names = parent_column_name.split(",");
														String[] table_lengths = parent_table_lenght.split(",");
														for (int j = 0; j < column_names.length; j++) {
															parent_value += " " + column_names[j] + " varchar(" + table_lengths[j] + ") Default(''),";
														}
														if (parent_value.endsWith(",")) {
															int lastindex = parent_value.length() - 1;
															parent_value = parent_value.substring(0, lastindex);
														}
													} else {
														parent_value = " " + parent_column_name + " varchar(" + parent_table_lenght + ") Default('') ";
													}


													// Fixed columns come first (auto id, inspector,
													// policy, name, address and date), then the form's
													// own columns, then input_status and
													// input_saved_clms, which the delete prompt later
													// counts for saved, unexported rows.
													cretae_table = " CREATE TABLE IF NOT EXISTS " + parent_tbl_name + " ( input_auto_id INTEGER  Not null,inspector_id varchar(50) default(''),input_Policy_id varchar(5) Default('0')," +
															"input_f_name varchar(100) Default('')," +
															"input_l_name varchar(100) Default('')," +
															"input_address varchar(150) Default('')," +
															"input_city varchar(100) Default('')," +
															"input_state varchar(100) Default('')," +
															"input_county varchar(100) Default('')," +
															"input_zip varchar(10) Default('')," +
															"input_date DATETIME DEFAULT(CURRENT_TIMESTAMP), " +

															parent_value + " ," +
															"input_status varchar(2) Default('0')," +
															"input_saved_clms varchar(150) Default('') ) ";


													db.db.execSQL(cretae_table);
													c2.close();

													// Each dynamic-parent row whose input value id
													// belongs to a field in this type's modules
													// describes one more table; it gets input_auto_D_id,
													// policy and inspector columns, its own columns and
													// an input_status defaulting to 'true'.
													cretae_table = "";
													parent_value = "";
													c1 = db.db.rawQuery("SELECT * FROM tb_DRB_Inspectiondynamicparent Where "
															+ "In_D_input_value_id in (Select ins_p_custom_id from tb_DRB_Inspectionfieldlist"
															+ " WHERE ins_p_module_id in (SELECT ins_m_custom_id from tb_DRB_Inspectionmodule WHERE "
															+ "ins_m_inspecion_id='" + Temp_Custom_Id[i] + "'))", null);
														if (c1.getCount() > 0) {
															c1.moveToFirst();
															String col_name_value = "";
															String col_name_lenght = "";
															for (int k = 0; k < c1.getCount(); k++) {
																col_name_value = db.decode(c1.getString(c1.getColumnIndex("In_D_value_column_name")));
																col_name_lenght = db.decode(c1.getString(c1.getColumnIndex("In_D_value_column_name_length")));
																parent_tbl_name = db.decode(c1.getString(c1.getColumnIndex("In_D_value_table_name")));


																// Same name and length pairing as for the parent
																// table, reset after each table so entries do not
																// carry over.
																if (col_name_value.contains(",")) {
																	String[] column_names = col_name_value.split(",");
																	String[] table_lengths = col_name_lenght.split(",");
																	for (int l = 0; l < column_names.length; l++) {
																		parent_value += " " + column_names[l] + " varchar(" + table_lengths[l] + ") Default(''),";
																	}
																	if (parent_value.endsWith(",")) {
																		int lastindex = parent_value.length() - 1;
																		parent_value = parent_value.substring(0, lastindex);
																	}
																} else {
																	parent_value = " " + col_name_value + " varchar(" + col_name_lenght + ") Default('')";
																}


																cretae_table = " CREATE TABLE IF NOT EXISTS " + parent_tbl_name + " ( input_auto_D_id INTEGER Not null, input_Policy_id varchar(5) Default('0'),inspector_id varchar(50) default('')," +
																		parent_value + "," +
																		"input_status varchar(5) Default('true') ) ";



																db.db.execSQL(cretae_table);
																cretae_table = "";
																parent_value = "";

																c1.moveToNext();

															}
														}


												} else {
													// The parent table already exists, so only dynamic
													// tables are handled: each is created if missing,
													// otherwise widened.
													c2.close();

													cretae_table = ""; //reset the parent query string
													parent_value = "";//reset value for string
													c1 = db.db.rawQuery("SELECT * FROM tb_DRB_Inspectiondynamicparent Where "
															+ "In_D_input_value_id in (Select ins_p_custom_id from tb_DRB_Inspectionfieldlist"
															+ " WHERE ins_p_module_id in (SELECT ins_m_custom_id from tb_DRB_Inspectionmodule WHERE "
															+ "ins_m_inspecion_id='" + Temp_Custom_Id[i] + "'))", null);
														if (c1.getCount() > 0) {
															c1.moveToFirst();
															String col_name_value = "";
															String col_name_lenght = "";
															for (int k = 0; k < c1.getCount(); k++) {
																col_name_value = db.decode(c1.getString(c1.getColumnIndex("In_D_value_column_name")));
																col_name_lenght = db.decode(c1.getString(c1.getColumnIndex("In_D_value_column_name_length")));
																parent_tbl_name = db.decode(c1.getString(c1.getColumnIndex("In_D_value_table_name")));

																// the table check uses its own cursor, so the loop goes on to the next entry
																Cursor c3 = db.db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='" + parent_tbl_name + "'", null);
																if (c3.getCount() <= 0) {

																	if (col_name_value.contains(",")) {
																		String[] column_names = col_name_value.split(",");
																		String[] table_lengths = col_name_lenght.split(",");
																		for (int l = 0; l < column_names.length; l++) {
																			parent_value += " " + column_names[l] + " varchar(" + table_lengths[l] + ") Default(''),";
																		}
																		if (parent_value.endsWith(",")) {
																			int lastindex = parent_value.length() - 1;
																			parent_value = parent_value.substring(0, lastindex);
																		}
																	} else {
																		parent_value = " " + col_name_value + " varchar(" + col_name_lenght + ") Default('')";
																	}


																	cretae_table = " CREATE TABLE IF NOT EXISTS " + parent_tbl_name + " ( input_auto_D_id INTEGER Not null, input_Policy_id varchar(5) Default('0'),inspector_id varchar(50) default('')," +
																			parent_value + "," +
																			"input_status varchar(5) Default('true') ) ";



																	db.db.execSQL(cretae_table);
																	parent_value = "";
																} else {
																	parent_value = "";

																	if (col_name_value.contains(",")) {
																		String[] column_names = col_name_value.split(",");
																		String[] table_lengths = col_name_lenght.split(",");
																		for (int l = 0; l < column_names.length; l++) {
																			parent_value += " " + column_names[l] + " varchar(" + table_lengths[l] + ") Default(''),";
																		}
																		if (parent_value.endsWith(",")) {
																			int lastindex = parent_value.length() - 1;
																			parent_value = parent_value.substring(0, lastindex);
																		}
																	} else {
																		parent_value = " " + col_name_value + " varchar(" + col_name_lenght + ") Default('')";
																	}
																	// A LIMIT 0 query returns no rows but still exposes
																	// the table's column names; getColumnIndex returns
																	// -1 for a listed column that is missing, which is
																	// then added with ALTER TABLE so saved values stay
																	// in place.
																	Cursor c4 = db.db.rawQuery("select * from " + parent_tbl_name + " limit 0", null);
																	String[] add_names = col_name_value.split(",");
																	String[] add_lengths = col_name_lenght.split(",");
																	for (int l = 0; l < add_names.length; l++) {
																		if (c4.getColumnIndex(add_names[l]) == -1) {
																			db.db.execSQL("ALTER TABLE " + parent_tbl_name + " ADD COLUMN " + add_names[l] + " varchar(" + add_lengths[l] + ") Default('')");
																		}
																	}
																	c4.close();
																}
																c3.close();
																c1.moveToNext();

															}
														}


												}

											}
										// Closes whichever cursor c1 holds last: the parent lookup
										// when no parent row was found, otherwise the
										// dynamic-parent query.
										c1.close();

									}
								}
							} else {
								/*Create Dynamic Table for whole inspection type IDS*/

								String cretae_table = "";
								String parent_value = "";


								// For several ids, each id's parent table is created when
								// sqlite_master does not list it, followed by its dynamic tables;
								// in this path a table that already exists is left unchanged and
								// no columns are added.
								String[] cuiids = cusid.split(",");
								for (int i = 0; i < cuiids.length; i++) {
									if (cuiids.length > 0) {
										for (int m = 0; m < cuiids.length; m++) {

											String parent_tbl_name = "";
											String parent_column_name = "";
											String parent_table_lenght = "";

											// c1 is reused for the following queries and closed at the end of each pass
											Cursor c1 = db.SelectTablefunction("tb_DRB_Inspectionparent", " WHERE In_P_type_id='" + cuiids[m] + "'");
												if (c1.getCount() > 0) {
													c1.moveToFirst();
													parent_column_name = db.decode(c1.getString(c1.getColumnIndex("In_P_value_column_name")));
													parent_tbl_name = db.decode(c1.getString(c1.getColumnIndex("In_P_value_table_name")));
													parent_table_lenght = db.decode(c1.getString(c1.getColumnIndex("In_P_value_column_name_length")));
													c1.close();
													// c1 is reused for the table-exists check, so the
													// close at the end of the pass closes this cursor or
													// the later dynamic-parent one.
													c1 = db.db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='" + parent_tbl_name + "'", null);
													if (c1.getCount() <= 0) {


														if (parent_column_name.contains(",")) {
															String[] column_names = parent_column_name.split(",");
															String[] table_lengths = parent_table_lenght.split(",");
															for (int j = 0; j < column_names.length; j++) {
																parent_value += " " + column_names[j] + " varchar(" + table_lengths[j] + ") Default(''),";
															}
															if (parent_value.endsWith(",")) {
																int lastindex = parent_value.length() - 1;
																parent_value = parent_value.substring(0, lastindex);
															}
														} else {
															parent_value = " " + parent_column_name + " varchar(" + parent_table_lenght + ") Default('')";
														}


														cretae_table = " CREATE TABLE IF NOT EXISTS " + parent_tbl_name + " ( input_auto_id INTEGER  Not null,inspector_id varchar(50) default(''),input_Policy_id varchar(5) Default('0')," +
																"input_f_name varchar(100) Default('')," +
																"input_l_name varchar(100) Default('')," +
																"input_address varchar(150) Default('')," +
																"input_city varchar(100) Default('')," +
																"input_state varchar(100) Default('')," +
																"input_county varchar(100) Default('')," +
																"input_zip varchar(10) Default('')," +
																"input_date DATETIME DEFAULT(CURRENT_TIMESTAMP), " +

																parent_value + " ," +
																"input_status varchar(2) Default('0')," +
																"input_saved_clms varchar(150) Default('') ) ";


														db.db.execSQL(cretae_table);
														c1.close();

														cretae_table = "";
														parent_value = "";
														c1 = db.db.rawQuery("SELECT * FROM tb_DRB_Inspectiondynamicparent Where "
																+ "In_D_input_value_id in (Select ins_p_custom_id from tb_DRB_Inspectionfieldlist"
																+ " WHERE ins_p_module_id in (SELECT ins_m_custom_id from tb_DRB_Inspectionmodule WHERE "
																+ "ins_m_inspecion_id='" + cuiids[m] + "'))", null);
															if (c1.getCount() > 0) {
																c1.moveToFirst();
																String col_name_value = "";
																String col_name_lenght = "";
																for (int k = 0; k < c1.getCount(); k++) {
																	col_name_value = db.decode(c1.getString(c1.getColumnIndex("In_D_value_column_name")));
																	col_name_lenght = db.decode(c1.getString(c1.getColumnIndex("In_D_value_column_name_length")));
																	parent_tbl_name = db.decode(c1.getString(c1.getColumnIndex("In_D_value_table_name")));
																	if (col_name_value.contains(",")) {
																		String[] column_names = col_name_value.split(",");
																		String[] table_lengths = col_name_lenght.split(",");
																		for (int l = 0; l < column_names.length; l++) {
																			parent_value += " " + column_names[l] + " varchar(" + table_lengths[l] + ") Default(''),";
																		}
																		if (parent_value.endsWith(",")) {
																			int lastindex = parent_value.length() - 1;
																			parent_value = parent_value.substring(0, lastindex);
																		}
																	} else {
																		parent_value = " " + col_name_value + " varchar(" + col_name_lenght + ") Default('')";
																	}


																	cretae_table = " CREATE TABLE IF NOT EXISTS " + parent_tbl_name + " ( input_auto_D_id INTEGER Not null, input_Policy_id varchar(5) Default('0'),inspector_id varchar(50) default('')," +
																			parent_value + "," +
																			"input_status varchar(5) Default('true') ) ";


																	db.db.execSQL(cretae_table);
																	cretae_table = "";
																	parent_value = "";

																	c1.moveToNext();

																}
															}

													}

												}
											c1.close();

										}
									}


								}

					}
					} catch (Exception e) {
						// Remove the partly downloaded inspection types again
						handler_msg = 0;
						// Any exception in the three steps lands here: handler_msg becomes 0 so
						// the caller shows a failure, and the type rows named in Temp_Custom_Id
						// are deleted. Rows removed in step one are not restored. Null slots are
						// concatenated as the text null, so slots ['7', null] give DELETE ...
						// WHERE ins_t_custom_id in ('7','null').
						String querykey=" DELETE FROM tb_DRB_Inspectiontype WHERE ins_t_custom_id in (";
						for(int j=0;j<Temp_Custom_Id.length;j++){
							querykey+= "'"+Temp_Custom_Id[j]+"'";
							if((j+1)!=Temp_Custom_Id.length){
								querykey+=",";
							}else{
								querykey+=")";
							}
						}
						// A failure of this cleanup is printed and swallowed; neither exception
						// leaves the method.
						try{
							db.db.execSQL(querykey);
						}catch(Exception e1){
							System.out.println("problm in dleet"+ e1.getMessage());
						}
					}

				}
	}

	/**
	 * Delete handler for one row; pos is fixed when getView binds the listener and indexes
	 * arrayList as it is at click time.
	 */
	class onclick_list implements View.OnClickListener {

		int pos;

		public onclick_list(int position) {
			this.pos = position;
		}

		@Override
		public void onClick(View v) {

			String qry;
			String filename = "";
			AlertDialog alert;
			// Before asking, counts rows in the form's value table with input_status '0' and a
			// non-empty input_saved_clms. Example: three such rows, with completed true, produce a
			// prompt to export the 3 submitted inspections first.
			qry = " where In_P_type_id='" + arrayList.get(pos).getForm_id()+"'";
			Cursor c1 = db.SelectTablefunction("tb_DRB_Inspectionparent",qry);
			if(c1.getCount() > 0) {
				c1.moveToFirst();
				filename = db.decode(c1.getString(c1.getColumnIndex("In_P_value_table_name")));
				Cursor c_rws = db.SelectTablefunction(filename," WHERE input_status='0' and input_saved_clms!=''");
				rws = c_rws.getCount();
				c_rws.close();
			}
			// When no parent row exists the count is skipped, and rws keeps the value from an
			// earlier click or its initial 0.
			c1.close();

			String msg_content="";
			// Three prompts: completed with no pending rows, completed with one or more, and not
			// completed, which warns that fields, modules and subsections go too.
			if(completed) {
				if(rws==0)
					msg_content= " Deleting this inspection type will delete all inspected values. Are you sure want to delete?";
				else if(rws>=1)
					msg_content=" Please export the "+ rws+"  submitted inspections before deleting the inspection type, otherwise you will lose the inspected values. Are you sure want to delete?";
			}else{
				msg_content=" Deleting this inspection type will delete all Fileds, Modules and subsection of the Inspection type. Are you sure want to delete?";

			}
				 alert = new AlertDialog.Builder(con)
							.setMessage(msg_content)
							.setNegativeButton("No",
									new DialogInterface.OnClickListener() {

										// No just closes the dialog; nothing is changed.
										@Override
										public void onClick(DialogInterface dialog,
															int which) {


										}
									})
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {

											String filename = "";
											// When completed, value tables are dropped before the
											// type row is deleted: first each table named by the
											// parent rows, then each dynamic table reached through
											// the type's modules and fields. DROP TABLE IF EXISTS
											// accepts tables that were never created.
											if(completed){
												 String filename1;
												Cursor c1 = db.SelectTablefunction("tb_DRB_Inspectionparent", " where In_P_type_id='" + arrayList.get(pos).getForm_id() + "'");
												if (c1.getCount() > 0) {
													c1.moveToFirst();
													for (int k = 0; k < c1.getCount(); k++) {
														filename = db.decode(c1.getString(c1.getColumnIndex("In_P_value_table_name")));

														db.db.execSQL("DROP TABLE IF EXISTS " + filename + "");
														c1.moveToNext();
													}
												}

												c1.close();

												Cursor c2 = db.db.rawQuery("SELECT * FROM tb_DRB_Inspectiondynamicparent Where "
														+ "In_D_input_value_id in (Select ins_p_custom_id from tb_DRB_Inspectionfieldlist"
														+ " WHERE ins_p_module_id in (SELECT ins_m_custom_id from tb_DRB_Inspectionmodule WHERE "
														+ "ins_m_inspecion_id='" + arrayList.get(pos).getForm_id() + "'))", null);
													if (c2.getCount() > 0) {
														c2.moveToFirst();

														for (int k = 0; k < c2.getCount(); k++) {
															filename1 = db.decode(c2.getString(c2.getColumnIndex("In_D_value_table_name")));

															db.db.execSQL("DROP TABLE IF EXISTS " + filename1 + "");
															c2.moveToNext();
														}
													}

												c2.close();

											}


											// Only the type row is deleted here; afterwards a new
											// screen is started instead of this adapter's list
											// being changed.
											db.db.execSQL("Delete FROM tb_DRB_Inspectiontype WHERE ins_t_custom_id='" + arrayList.get(pos).getForm_id() + "'");
											cf.show_sucessdialog(con,null,"Deleted successfully",1);


											// Completed deletes go back to HomeScreen, others to
											// Template_listing; both intents carry the inspector
											// id and empty status and category extras.
											if(completed){
												Intent intent = new Intent(con, HomeScreen.class);
												intent.putExtra("inspector_id", db.inspector_id);
												intent.putExtra("Status", "");
												intent.putExtra("current_cat", "");
												intent.putExtra("current_catname", "");
												con.startActivity(intent);

											} else {
												Intent go = new Intent(con, Template_listing.class);
												go.putExtra("inspector_id", db.inspector_id);
												go.putExtra("Status", "");
												go.putExtra("current_cat", "");
												go.putExtra("current_catname", "");
												con.startActivity(go);
											}

										}
									}).create();
					// Non-cancelable, so back presses and outside touches do not dismiss the
					// prompt; the user has to pick Yes or No.
					alert.setCancelable(false);

			alert.show();

		}
	}
	/**
	 * Background wrapper for the SOAP download: params[0] is the action, where 'download' and
	 * 'downloadsave' both download, and params[1] is the type id or comma-separated ids. Any other
	 * action skips the download and leaves handler_msg unchanged.
	 */
	class Start_xporting extends AsyncTask<String, String, String>
	{

		@Override
		protected void onPreExecute() {

			// The title and message are set before the common dialog is shown; con is cast to
			// Activity for it.
			p_sv.progress_live = true;
			p_sv.progress_title="UPDATING TEMPLATE DETAILS";
			p_sv.progress_Msg="Please wait while we are updating your template details from server, it may take few minutes.";
			ProgressBar.showCommonProgressDialog_globalvalue((Activity) con);
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);

		}

		@Override
		protected String doInBackground(String... params) {
			try{
				if(params[0].equals("download") || params[0].equals("downloadsave"))
				{
					p_sv.progress_live=true;
					p_sv.progress_title="Updating Form Details";
					p_sv.progress_Msg= "Please wait while we are updating selected Form Details from server, it may take few minutes.";

					// Set to 1 before the call; the download resets it to 0 on failure, including
					// failures caught inside insert_inspection_into_database, which does not
					// rethrow.
					handler_msg=1;
					Start_download_data(params[1]);
				}




			} catch (IOException e) {
				handler_msg=0;
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				handler_msg=0;
				e.printStackTrace();
				handler_msg=0;
			}
			// Returns the action name; onPostExecute ignores it and decides by handler_msg.
			return  params[0];
		}
		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread. Each failure dialog is made non-cancelable after show(), and
			// the progress state is cleared and the common dialog dismissed whatever the outcome.
			if(handler_msg == 0){
				AlertDialog alert = new AlertDialog.Builder(con)
						.setMessage("Sorry you have some problem in connecting server. Please try again.")
						.setPositiveButton("OK",new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								}
						).setTitle("Connection Failure").create();
				alert.show();
				alert.setCancelable(false);
			}
			else if(handler_msg == 2){
				AlertDialog alert = new AlertDialog.Builder(con)
						.setMessage("Sorry we have problem in process your input please contact our admin. Error Messages="+error_msg)
						.setPositiveButton("OK",new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								}
						).setTitle("Connection Failure").create();
				alert.show();
				alert.setCancelable(false);
			}else{
				cf.show_toast(null, "Form updated successfully", 1);
			}

			p_sv.progress_live=false;
			if(ProgressBar.commonProgressDialog!=null){
				ProgressBar.dismiss();
			}



		}
	}
	/**
	 * Edit icon handler. Admins, and non-admins on forms whose mode does not start with Public,
	 * open Create_inspection_input in edit mode with the form's name and id and set the
	 * edit-template flag to 1; non-admins on Public forms fetch the template with TemplateDetails
	 * instead, setting the flag to 0.
	 */
	class onclick_editlist implements View.OnClickListener {

		int pos;

		public onclick_editlist(int position) {
			this.pos = position;
		}

		@Override
		public void onClick(View v) {

			if(db.inspector_role.toLowerCase().equals("admin")) {
					// Edit_template true in the bundle, together with Flag_Edit_Template and the
					// Sessiondata flag set to 1, marks the screen being opened as editing an
					// existing form.
					Bundle bun = new Bundle();
					bun.putString("Inspection_name", arrayList.get(pos).getForm_name());
					bun.putString("Inspection_id", arrayList.get(pos).getForm_id());
					bun.putBoolean("Edit_template", true);
					cf.moveto(Create_inspection_input.class, db.inspector_id, bun);
					sv.Flag_Edit_Template = true;
					Log.d("Click", " Inspection_name " + arrayList.get(pos).getForm_name());
					Log.d("Click", " Inspection_id " + arrayList.get(pos).getForm_id());
					Log.d("Click", " DB_Inspection_id " + db.inspector_id);
					Sessiondata.getInstance().setFlag_edit_template(1);

			} else {

				// Same prefix test as getView, which gave this icon the update drawable for these
				// forms.
				if (arrayList.get(pos).getForm_mode().toString().startsWith("Public")) {
					try{
						// Without a connection only a toast is shown. The id is URL-encoded as
						// UTF-8 because it becomes a query-string value.
						if (isInternetOn()) {
							Sessiondata.getInstance().setFlag_edit_template(0);
							Log.d("Check for update"," Insp_type_id "+arrayList.get(pos).getForm_id());
							TemplateDetails templateDetails = new TemplateDetails();
							templateDetails.execute(URLEncoder.encode(arrayList.get(pos).getForm_id(), "utf8"));

						} else {
							cf.show_toast(v, "Please enable your internet connection.", 0);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {

					Bundle bun = new Bundle();
					bun.putString("Inspection_name", arrayList.get(pos).getForm_name());
					bun.putString("Inspection_id", arrayList.get(pos).getForm_id());
					bun.putBoolean("Edit_template", true);
					cf.moveto(Create_inspection_input.class, db.inspector_id, bun);
					sv.Flag_Edit_Template = true;
					Log.d("Click", " Inspection_name " + arrayList.get(pos).getForm_name());
					Log.d("Click", " Inspection_id " + arrayList.get(pos).getForm_id());
					Log.d("Click", " DB_Inspection_id " + db.inspector_id);
					Sessiondata.getInstance().setFlag_edit_template(1);

				}

			}
		}
	}


	/**
	 * Handler for the public-update icon, which getView shows only on admin rows whose mode starts
	 * with Public. Its admin branch fetches a Public form's template through TemplateDetails and
	 * opens the editor for other modes; its non-admin branch repeats onclick_editlist's non-admin
	 * logic.
	 */
	class onclick_editlist_public implements View.OnClickListener {

		int pos;

		public onclick_editlist_public(int position) {
			this.pos = position;
		}

		@Override
		public void onClick(View v) {

			if(db.inspector_role.toLowerCase().equals("admin")) {
				if(arrayList.get(pos).getForm_mode().toString().startsWith("Public")){
					try {
						if (isInternetOn()) {
							Sessiondata.getInstance().setFlag_edit_template(0);
							Log.d("Check for update", " Insp_type_id " + arrayList.get(pos).getForm_id());
							TemplateDetails templateDetails = new TemplateDetails();
							templateDetails.execute(URLEncoder.encode(arrayList.get(pos).
									getForm_id(), "utf8"));

						} else {
							cf.show_toast(v, "Please enable your internet connection.", 0);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}else {
					Bundle bun = new Bundle();
					bun.putString("Inspection_name", arrayList.get(pos).getForm_name());
					bun.putString("Inspection_id", arrayList.get(pos).getForm_id());
					bun.putBoolean("Edit_template", true);
					cf.moveto(Create_inspection_input.class, db.inspector_id, bun);
					sv.Flag_Edit_Template = true;
					Log.d("Click", " Inspection_name " + arrayList.get(pos).getForm_name());
					Log.d("Click", " Inspection_id " + arrayList.get(pos).getForm_id());
					Log.d("Click", " DB_Inspection_id " + db.inspector_id);
					Sessiondata.getInstance().setFlag_edit_template(1);
				}

			} else {

				if (arrayList.get(pos).getForm_mode().toString().startsWith("Public")) {
					try{
						if (isInternetOn()) {
							Sessiondata.getInstance().setFlag_edit_template(0);
							Log.d("Check for update"," Insp_type_id "+arrayList.get(pos).getForm_id());
							TemplateDetails templateDetails = new TemplateDetails();
							templateDetails.execute(URLEncoder.encode(arrayList.get(pos).getForm_id(), "utf8"));

						} else {
							cf.show_toast(v, "Please enable your internet connection.", 0);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {

					Bundle bun = new Bundle();
					bun.putString("Inspection_name", arrayList.get(pos).getForm_name());
					bun.putString("Inspection_id", arrayList.get(pos).getForm_id());
					bun.putBoolean("Edit_template", true);
					cf.moveto(Create_inspection_input.class, db.inspector_id, bun);
					sv.Flag_Edit_Template = true;
					Log.d("Click", " Inspection_name " + arrayList.get(pos).getForm_name());
					Log.d("Click", " Inspection_id " + arrayList.get(pos).getForm_id());
					Log.d("Click", " DB_Inspection_id " + db.inspector_id);
					Sessiondata.getInstance().setFlag_edit_template(1);

				}

			}
		}
	}




	/**
	 * Per-row cache of child views, kept as the row's tag; static, so it holds no reference to the
	 * adapter.
	 */
	static class holder {
		TextView tv;
		ImageView im,im_edit, im_adminpublicform_update;
		ViewGroup mid_layout;
		CardView card_view;
		RelativeLayout relative_layout;
		View v;

	}




	/**
	 * Logs the given value and does nothing else; storage and the list are left alone.
	 */
	public static void delete_form(Context con, int len) {
		Log.d("Delete", " pos " + len);

	}




	/**
	 * Fetches one template as JSON by inspection type id and applies it to the local tables.
	 * doInBackground returns the parsed object or null; onPostExecute, on the UI thread, upserts
	 * each section and ends by clearing the progress state and showing a success or failure toast.
	 */
	private class TemplateDetails extends AsyncTask<String, Void, JSONObject> {
		@Override
		protected void onPreExecute() {
			p_sv.progress_live = true;
			p_sv.progress_title = "UPDATING TEMPLATE DETAILS";
			p_sv.progress_Msg = "Please wait while we are updating your template details from server, it may take few minutes.";
			ProgressBar.showCommonProgressDialog_globalvalue((Activity) con);
			super.onPreExecute();
		}

		@Override
		protected JSONObject doInBackground(String... params) {
			URL url;
			BufferedReader reader = null;
			// params[0] must already be URL-encoded; both click handlers encode the form id before
			// calling execute.
			String url_main = "https://api.service.example/api/DRB/GetTemplate?" + "InspectiontypeId=" + params[0];
			Log.d("API", " GetTemplate " + url_main);
			try {
			try {
					url = new URL(url_main);
					// Create the urlConnection
					URLConnection urlConnection = url.openConnection();

					// Lines are appended without separators; JSON does not depend on line breaks
					// between tokens, so the parse is unaffected.
					reader = new BufferedReader(new InputStreamReader(
							urlConnection.getInputStream()));
					StringBuffer buffer = new StringBuffer();
					String bufferData;
					while ((bufferData = reader.readLine()) != null) {
						buffer.append(bufferData);
					}
					// Any failure, from network errors to malformed JSON, returns null, which
					// onPostExecute reports as an update failure.
					return new JSONObject(buffer.toString());

				} catch (Exception e) {
					Log.e("App", "yourDataTask", e);
					return null;
				}

			} finally {
				// The finally block closes the reader on both the success and the failure return.
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException globleEx) {
						globleEx.printStackTrace();
					}
				}
			}
		}

		@Override
		protected void onPostExecute(JSONObject globleObject) {
			if (globleObject != null) {
				try {
					// Sections are chosen by loop index, not by key: 0 type, 1 modules, 2
					// submodules, 3 fields, 4 matrix setup, 5 type rules, 6 parent, 7 dynamic
					// parent. The loop runs globleObject.length() times, so a reply with five keys
					// applies only the first five sections, and keys beyond eight add nothing.
					for (int i = 0; i < globleObject.length(); i++) {
						/*Pharse inspection type*/
						if (i == 0) {

							JSONObject jsonobject_type = null;
							JSONObject jsonobject_module = null;

							// getString on a JSON null gives the text null, which the startsWith
							// test uses to skip an empty section; a missing key throws
							// JSONException and ends the whole update with a failure toast.
							String type_resp = globleObject.getString("tb_DRB_Inspectiontype");
							Log.d("JSON_RESP", " type " + type_resp);
							if (!type_resp.toString().startsWith("null")) {
								jsonobject_type = globleObject.getJSONObject("tb_DRB_Inspectiontype");
								String type_tablename;
								if (jsonobject_type.has("tablename")) {
									type_tablename = jsonobject_type.getString("tablename");
								} else {
									type_tablename = "";
								}
								Log.d("Json", " type_tablename " + type_tablename);

								// A section is applied only if its tablename contains the expected
								// table name.
								if (type_tablename.toString().contains("tb_DRB_Inspectiontype")) {
									jsonobject_module = jsonobject_type.getJSONObject("lstInspectionType");

									int Id = jsonobject_module.getInt("Id");
									String custom_id = jsonobject_module.getString("Ins_t_custom_id");
									String inspector_id = jsonobject_module.getString("Ins_t_inspector_id");
									String type_name = jsonobject_module.getString("Ins_t_name");
									String category_id = jsonobject_module.getString("Ins_t_category");
									String default_mode = jsonobject_module.getString("Ins_t_mode");
									String pubisherid = jsonobject_module.getString("Ins_t_publisher_id");
									int ins_t_cust_id = jsonobject_module.getInt("Ins_t_cust_id");
									Boolean status = jsonobject_module.getBoolean("Ins_t_status");
									Boolean Ins_t_comp_status = jsonobject_module.getBoolean("Ins_t_comp_status");
									String ins_created_date = jsonobject_module.getString("Ins_created_date");
									int fld_download = jsonobject_module.getInt("Fld_download");
									int ins_t_androidid = jsonobject_module.getInt("Androidid");
									Log.d("Json", " custom_id " + custom_id);
									Log.d("Json", " name " + type_name);

									Cursor c;
									// Upsert by custom id: an existing type row gets its name,
									// category, mode, publisher, customer id and date replaced,
									// while inspector id, status and download flag stay as they
									// are. A new row gets Id = max(Id)+1 and every value from the
									// reply.
									c = db.SelectTablefunction("tb_DRB_Inspectiontype", " WHERE ins_t_custom_id='" + custom_id + "' ");
										if (c.getCount() > 0) {
											c.moveToFirst();
											ContentValues cv = new ContentValues();
											cv.put("ins_t_custom_id", custom_id);
											cv.put("Ins_t_name", db.encode(type_name.toString().trim()));
											cv.put("Ins_t_category  ", db.encode(category_id));
											cv.put("Ins_t_mode", db.encode(default_mode));
											cv.put("Ins_t_publisher_id", pubisherid);
											cv.put("Ins_t_cust_id", ins_t_cust_id);
											cv.put("ins_created_date", ins_created_date);
											db.db.update("tb_DRB_Inspectiontype", cv, "ins_t_custom_id='" + custom_id + "'", null);
										} else {
											// Booleans and integers are concatenated by their
											// string form, so status is stored as 'true' or
											// 'false'.
											String query = " INSERT INTO tb_DRB_Inspectiontype" +
													" (Id,ins_t_inspector_id," +
													"ins_t_custom_id," +
													"Ins_t_name," +
													"Ins_t_cust_id," +
													"Ins_t_category," +
													"Ins_t_publisher_id," +
													"Ins_t_mode," +
													"ins_t_status," +
													"ins_t_comp_status," +
													"ins_created_date," +
													"fld_download) " +
													"VALUES " +
													"((SELECT max(Id)+1 from tb_DRB_Inspectiontype)," +
													"'" + inspector_id + "'," +
													"'" + custom_id + "'," +
													"'" + db.encode(type_name.toString().trim()) + "'," +
													"'" + ins_t_cust_id + "'," +
													"'" + db.encode(category_id) + "'," +
													"'" + pubisherid + "'," +
													"'" + db.encode(default_mode) + "'," +
													"'" + status + "'," +
													"'" + Ins_t_comp_status + "'," +
													"'" + ins_created_date + "'," +
													"'" + fld_download + "')";

											db.db.execSQL(query);

										}
									c.close();

								}
							}
						}
						/*Pharse module*/
						else if (i == 1) {

							JSONObject jsonobject = null;
							JSONObject jsonobject_module = null;
							JSONArray jsonarray_module = null;


							String module_resp = globleObject.getString("tb_DRB_Inspectionmodule");
							Log.d("JSON_RESP", " module " + module_resp);
							if (!module_resp.toString().startsWith("null")) {
								jsonobject = globleObject.getJSONObject("tb_DRB_Inspectionmodule");
								String module_tablename = jsonobject.getString("tablename");
								Log.d("Json", " module_tablename " + module_tablename);

								if (module_tablename.toString().contains("tb_DRB_Inspectionmodule")) {
									jsonarray_module = jsonobject.getJSONArray("lstModule");

									for (int j = 0; j < jsonarray_module.length(); j++) {
										jsonobject_module = jsonarray_module.getJSONObject(j);

										int Id = jsonobject_module.getInt("Id");
										String custom_id = jsonobject_module.getString("Ins_m_custom_id");
										String mod_name = jsonobject_module.getString("Ins_m_name");
										String inspector_id = jsonobject_module.getString("Ins_m_inspector_id");
										String type_id = jsonobject_module.getString("Ins_m_inspecion_id");
										int cust_id = jsonobject_module.getInt("Ins_m_cust_id");
										Boolean status = jsonobject_module.getBoolean("Ins_m_status");
										String date = jsonobject_module.optString("Ins_m_created_date");
										int androidid = jsonobject_module.getInt("Androidid");

										Log.d("Json", " custom_id " + custom_id);
										Log.d("Json", " mod_name " + mod_name);

										Cursor c;
										// A module is found by inspector, type and custom id
										// together, but the update then applies to every row with
										// that custom id.
										c = db.SelectTablefunction("tb_DRB_Inspectionmodule", " WHERE ins_m_inspector_id='" + inspector_id + "' and ins_m_inspecion_id='" + type_id + "' and ins_m_custom_id='" + custom_id + "'");
											if (c.getCount() > 0) {
												c.moveToFirst();
												ContentValues cv = new ContentValues();
												cv.put("ins_m_custom_id", custom_id);
												cv.put("ins_m_inspector_id", inspector_id);
												cv.put("ins_m_inspecion_id", type_id);
												cv.put("Ins_m_name", db.encode(mod_name));
												cv.put("Ins_m_cust_id", cust_id);
												// Status is written as the text 'true' or 'false'; a
												// Boolean's string is already one of these, so the
												// test just picks between them.
												if((status.toString().contains("true") || status.toString().contains("1"))){
													cv.put("ins_m_status","true");
												}else{
													cv.put("ins_m_status","false");
												}

												cv.put("ins_m_created_date",date);
												db.db.update("tb_DRB_Inspectionmodule", cv, "ins_m_custom_id='" + custom_id + "'", null);
											} else {
												// New modules get M_Id = max(M_Id)+1, and status is
												// stored as the Boolean's text.
												String query = " INSERT INTO tb_DRB_Inspectionmodule" +
														" (M_Id," +
														"ins_m_inspector_id," +
														"ins_m_custom_id," +
														"ins_m_inspecion_id," +
														"Ins_m_name," +
														"Ins_m_cust_id," +
														"ins_m_status," +
														"ins_m_created_date) " +
														"VALUES " +
														"((SELECT max(M_Id)+1 from tb_DRB_Inspectionmodule)," +
														"'" + inspector_id + "'," +
														"'" + custom_id + "'," +
														"'" + type_id + "'," +
														"'" + db.encode(mod_name) + "'," +
														"'" + cust_id + "'," +
														"'" + status + "'," +
														"'" + date + "')";


												db.db.execSQL(query);

											}
										c.close();


									}

								}
							}
						}
						/*Pharse Submodule*/
						else if (i == 2) {

							JSONObject jsonobject = null, jsonstar = null;
							JSONArray jsonarray = null;


							String submodule_resp = globleObject.getString("tb_DRB_Inspectionsubmodule");
							Log.d("JSON_RESP", " submodule " + submodule_resp);
							if (!submodule_resp.toString().startsWith("null")) {

								jsonobject = globleObject.getJSONObject("tb_DRB_Inspectionsubmodule");
								String submodule_tablename = jsonobject.getString("tablename");
								Log.d("Json", " submodule_tablename " + submodule_tablename);

								if (submodule_tablename.toString().contains("tb_DRB_Inspectionsubmodule")) {
									jsonarray = jsonobject.getJSONArray("lstSubModule");

									for (int j = 0; j < jsonarray.length(); j++) {
										jsonstar = jsonarray.getJSONObject(j);

										int Id = jsonstar.getInt("Id");
										String custom_id = jsonstar.getString("Ins_s_type_id");
										String sub_mod_name = jsonstar.getString("Ins_s_name");
										String insp_id = jsonstar.getString("Ins_s_inspector_id");
										String mod_id = jsonstar.getString("Ins_s_module_id");
										int inssub_cust_id = jsonstar.getInt("Ins_s_cust_id");
										Boolean ins_sub_status = jsonstar.getBoolean("Ins_s_status");
										String ins_sub_created_date = jsonstar.getString("Ins_s_created_date");
										int androidid = jsonstar.getInt("Androidid");
										Log.d("Json", " custom_id " + custom_id);
										Log.d("Json", " sub_mod_name " + sub_mod_name);

										Cursor c;
										// Submodules are keyed by type id plus s_Id, and the
										// reply's Androidid serves as s_Id both to find and to
										// create the row, so local ids follow the server's.
										c = db.SelectTablefunction("tb_DRB_Inspectionsubmodule", " WHERE ins_s_type_id='" + custom_id + "' and s_Id='" + androidid + "'");
											if (c.getCount() > 0) {
												c.moveToFirst();
												ContentValues cv = new ContentValues();
												cv.put("s_Id", androidid);
												cv.put("ins_s_inspector_id", insp_id);
												cv.put("ins_s_type_id", custom_id);
												cv.put("ins_s_module_id", mod_id);
												cv.put("Ins_s_name", db.encode(sub_mod_name));
												cv.put("Ins_s_cust_id", inssub_cust_id);
												cv.put("ins_s_status", ins_sub_status);
												cv.put("ins_s_created_date", ins_sub_created_date);
												db.db.update("tb_DRB_Inspectionsubmodule", cv, "ins_s_type_id='" + custom_id + "' and s_Id='" + androidid + "'", null);
											} else {
												String query = " INSERT INTO tb_DRB_Inspectionsubmodule" +
														" (s_Id," +
														"ins_s_inspector_id," +
														"ins_s_type_id," +
														"ins_s_module_id," +
														"Ins_s_name," +
														"Ins_s_cust_id," +
														"ins_s_status," +
														"ins_s_created_date) " +
														"VALUES " +
														"(" +
														"'" + androidid + "'," +
														"'" + insp_id + "'," +
														"'" + custom_id + "'," +
														"'" + mod_id + "'," +
														"'" + db.encode(sub_mod_name) + "'," +
														"'" + inssub_cust_id + "'," +
														"'" + ins_sub_status + "'," +
														"'" + ins_sub_created_date + "')";


												db.db.execSQL(query);

											}
										c.close();

									}

								}
							}
						}
						/*Pharse fieldlist*/
						else if (i == 3) {

							JSONObject jsonobject = null, jsonstar = null;
							JSONArray jsonarray = null;

							String Fields_resp = globleObject.getString("tb_DRB_Inspectionfieldlist");
							Log.d("JSON_RESP", " fieldlist " + Fields_resp);
							if (!Fields_resp.toString().startsWith("null")) {
								jsonobject = globleObject.getJSONObject("tb_DRB_Inspectionfieldlist");
								String field_tablename = jsonobject.getString("tablename");
								Log.d("Json", " Field_tablename " + field_tablename);

								if (field_tablename.toString().contains("tb_DRB_Inspectionfieldlist")) {
									jsonarray = jsonobject.getJSONArray("lstFieldInspection");

									for (int j = 0; j < jsonarray.length(); j++) {
										jsonstar = jsonarray.getJSONObject(j);

										int Id = jsonstar.getInt("Id");
										String type_id = jsonstar.getString("Ins_p_type_id");
										String field_name = jsonstar.getString("Ins_p_field_name");
										String field_column_name = jsonstar.getString("Ins_p_field_colum_name");
										String field_type = jsonstar.getString("Ins_p_field_type");
										String field_default = jsonstar.getString("Ins_p_field_default");
										String feild_mandatory = jsonstar.getString("Ins_p_field_mandatory");
										String feild_visibility = jsonstar.getString("Ins_p_field_visibility");
										String field_inputtext = jsonstar.getString("Ins_p_field_inputtext");
										String ins_p_inspector_id = jsonstar.getString("Ins_p_inspector_id");
										String field_maximumimg = jsonstar.getString("Ins_p_field_maximumimg");
										String ins_p_module_id = jsonstar.getString("Ins_p_module_id");
										int ins_p_submodule_id = jsonstar.getInt("Ins_p_submodule_id");
										String ins_p_custom_id = jsonstar.getString("Ins_p_custom_id");
										int ins_p_field_maximuml = jsonstar.getInt("Ins_p_field_maximuml");
										int ins_p_field_order = jsonstar.getInt("Ins_p_field_order");
										Boolean ins_s_status = jsonstar.getBoolean("Ins_s_status");
										Boolean ins_p_field_other = jsonstar.getBoolean("Ins_p_field_other");
										String ins_p_field_option = jsonstar.getString("Ins_p_field_option");
										Boolean ins_p_field_caption = jsonstar.getBoolean("Ins_p_field_caption");
										String ins_s_created_date = jsonstar.getString("Ins_s_created_date");
										int ins_t_androidid = jsonstar.getInt("Androidid");

										Log.d("Json", " custom_id " + ins_p_custom_id);
										Log.d("Json", " field_name " + field_name);

										Cursor c;
										Cursor c1;
										// Fields are split on the type at Field_name[11]. For
										// other types, a match on custom id and submodule leads to
										// a lookup by column name across the whole table: a hit
										// updates the row matching custom id, column, submodule
										// and type, a miss inserts. With no such match, the same
										// steps are tried against rows of the Field_name[11] type,
										// and a field matching neither kind is inserted.
										c = db.SelectTablefunction("tb_DRB_Inspectionfieldlist", " WHERE ins_p_custom_id='" + ins_p_custom_id + "' and ins_p_submodule_id='" + ins_p_submodule_id + "' and Ins_p_field_type<>'" + sv.Field_name[11] + "'");
											if (c.getCount() > 0) {
												c.moveToFirst();

												c1 = db.SelectTablefunction("tb_DRB_Inspectionfieldlist", " WHERE Ins_p_field_colum_name='" + field_column_name + "'");
												if(c1.getCount() > 0) {
													c1.moveToFirst();
													ContentValues cv = new ContentValues();
													cv.put("ins_p_custom_id", ins_p_custom_id);
													cv.put("ins_p_inspector_id", ins_p_inspector_id);
													cv.put("ins_p_type_id", type_id);
													cv.put("ins_p_module_id", ins_p_module_id);
													cv.put("ins_p_submodule_id", ins_p_submodule_id);
													cv.put("Ins_p_field_name", db.encode(field_name));
													cv.put("Ins_p_field_type", db.encode(field_type));
													cv.put("Ins_p_field_option", db.encode(ins_p_field_option));
													cv.put("Ins_p_field_default", db.encode(field_default));
													cv.put("Ins_p_field_mandatory", feild_mandatory);
													cv.put("Ins_p_field_visibility", feild_visibility);
													cv.put("Ins_p_field_maximuml", ins_p_field_maximuml);
													cv.put("Ins_p_field_inputtext", field_inputtext);
													cv.put("Ins_p_field_other", ins_p_field_other);
													cv.put("Ins_p_field_maximumimg", field_maximumimg);
													cv.put("Ins_p_field_caption", ins_p_field_caption);
													cv.put("Ins_p_field_order", ins_p_field_order);
													cv.put("ins_s_status", ins_s_status);
													cv.put("ins_s_created_date", ins_s_created_date);
														cv.put("Ins_p_field_colum_name", field_column_name);

													db.db.update("tb_DRB_Inspectionfieldlist", cv, "ins_p_custom_id='" + ins_p_custom_id + "' and Ins_p_field_colum_name='" + field_column_name + "' and ins_p_submodule_id='" + ins_p_submodule_id + "' and Ins_p_field_type<>'" + sv.Field_name[11] + "'", null);

												} else{
														// Inserted fields get P_Id = max(P_Id)+1; booleans
														// and integers are quoted as text.
														String querykey = " INSERT INTO tb_DRB_Inspectionfieldlist" +
																" (P_Id," +
																"ins_p_custom_id," +
																"ins_p_inspector_id," +
																"ins_p_type_id," +
																"ins_p_module_id," +
																"ins_p_submodule_id," +
																"Ins_p_field_name," +
																"Ins_p_field_type," +
																"Ins_p_field_option," +
																"Ins_p_field_default," +
																"Ins_p_field_mandatory," +
																"Ins_p_field_visibility," +
																"Ins_p_field_maximuml," +
																"Ins_p_field_inputtext," +
																"Ins_p_field_other," +
																"Ins_p_field_maximumimg," +
																"Ins_p_field_caption," +
																"ins_s_status," +
																"Ins_p_field_order," +
																"Ins_p_field_colum_name," +
																"ins_s_created_date) " +
																"VALUES " +
																"((SELECT max(P_Id)+1 from tb_DRB_Inspectionfieldlist)," +
																"'" + ins_p_custom_id + "'," +
																"'" + ins_p_inspector_id + "'," +
																"'" + type_id + "'," +
																"'" + ins_p_module_id + "'," +
																"'" + ins_p_submodule_id + "'," +
																"'" + db.encode(field_name) + "'," +
																"'" + db.encode(field_type) + "'," +
																"'" + db.encode(ins_p_field_option) + "'," +
																"'" + db.encode(field_default) + "'," +
																"'" + feild_mandatory + "'," +
																"'" + feild_visibility + "'," +
																"'" + ins_p_field_maximuml + "'," +
																"'" + field_inputtext + "'," +
																"'" + ins_p_field_other + "'," +
																"'" + field_maximumimg + "'," +
																"'" + ins_p_field_caption + "'," +
																"'" + ins_s_status + "'," +
																"'" + ins_p_field_order + "'," +
																"'" + field_column_name + "'," +
																"'" + ins_s_created_date + "')";
														db.db.execSQL(querykey);
												}

											}else{
													c1 = db.SelectTablefunction("tb_DRB_Inspectionfieldlist", " WHERE ins_p_custom_id='" + ins_p_custom_id + "' and ins_p_submodule_id='" + ins_p_submodule_id + "' and Ins_p_field_type='" + sv.Field_name[11] + "'");
													if(c1.getCount() > 0) {
														c1.moveToFirst();
														c1.close();
														c1 = db.SelectTablefunction("tb_DRB_Inspectionfieldlist", " WHERE Ins_p_field_colum_name='" + field_column_name + "'");
														if(c1.getCount() > 0) {
															c1.moveToFirst();
															ContentValues cv = new ContentValues();
															cv.put("ins_p_custom_id", ins_p_custom_id);
															cv.put("ins_p_inspector_id", ins_p_inspector_id);
															cv.put("ins_p_type_id", type_id);
															cv.put("ins_p_module_id", ins_p_module_id);
															cv.put("ins_p_submodule_id", ins_p_submodule_id);
															cv.put("Ins_p_field_name", db.encode(field_name));
															cv.put("Ins_p_field_type", db.encode(field_type));
															cv.put("Ins_p_field_option", db.encode(ins_p_field_option));
															cv.put("Ins_p_field_default", db.encode(field_default));
															cv.put("Ins_p_field_mandatory", feild_mandatory);
															cv.put("Ins_p_field_visibility", feild_visibility);
															cv.put("Ins_p_field_maximuml", ins_p_field_maximuml);
															cv.put("Ins_p_field_inputtext", field_inputtext);
															cv.put("Ins_p_field_other", ins_p_field_other);
															cv.put("Ins_p_field_maximumimg", field_maximumimg);
															cv.put("Ins_p_field_caption", ins_p_field_caption);
															cv.put("Ins_p_field_order", ins_p_field_order);
															cv.put("ins_s_status", ins_s_status);
															cv.put("ins_s_created_date", ins_s_created_date);
															cv.put("Ins_p_field_colum_name", field_column_name);

															db.db.update("tb_DRB_Inspectionfieldlist", cv, "ins_p_custom_id='" + ins_p_custom_id + "' and Ins_p_field_colum_name='" + field_column_name + "' and ins_p_submodule_id='" + ins_p_submodule_id + "' and Ins_p_field_type='" + sv.Field_name[11] + "'", null);
														} else{
															String querykey = " INSERT INTO tb_DRB_Inspectionfieldlist" +
																	" (P_Id," +
																	"ins_p_custom_id," +
																	"ins_p_inspector_id," +
																	"ins_p_type_id," +
																	"ins_p_module_id," +
																	"ins_p_submodule_id," +
																	"Ins_p_field_name," +
																	"Ins_p_field_type," +
																	"Ins_p_field_option," +
																	"Ins_p_field_default," +
																	"Ins_p_field_mandatory," +
																	"Ins_p_field_visibility," +
																	"Ins_p_field_maximuml," +
																	"Ins_p_field_inputtext," +
																	"Ins_p_field_other," +
																	"Ins_p_field_maximumimg," +
																	"Ins_p_field_caption," +
																	"ins_s_status," +
																	"Ins_p_field_order," +
																	"Ins_p_field_colum_name," +
																	"ins_s_created_date) " +
																	"VALUES " +
																	"((SELECT max(P_Id)+1 from tb_DRB_Inspectionfieldlist)," +
																	"'" + ins_p_custom_id + "'," +
																	"'" + ins_p_inspector_id + "'," +
																	"'" + type_id + "'," +
																	"'" + ins_p_module_id + "'," +
																	"'" + ins_p_submodule_id + "'," +
																	"'" + db.encode(field_name) + "'," +
																	"'" + db.encode(field_type) + "'," +
																	"'" + db.encode(ins_p_field_option) + "'," +
																	"'" + db.encode(field_default) + "'," +
																	"'" + feild_mandatory + "'," +
																	"'" + feild_visibility + "'," +
																	"'" + ins_p_field_maximuml + "'," +
																	"'" + field_inputtext + "'," +
																	"'" + ins_p_field_other + "'," +
																	"'" + field_maximumimg + "'," +
																	"'" + ins_p_field_caption + "'," +
																	"'" + ins_s_status + "'," +
																	"'" + ins_p_field_order + "'," +
																	"'" + field_column_name + "'," +
																	"'" + ins_s_created_date + "')";
															db.db.execSQL(querykey);
														}
													} else {
														String querykey = " INSERT INTO tb_DRB_Inspectionfieldlist" +
																" (P_Id," +
																"ins_p_custom_id," +
																"ins_p_inspector_id," +
																"ins_p_type_id," +
																"ins_p_module_id," +
																"ins_p_submodule_id," +
																"Ins_p_field_name," +
																"Ins_p_field_type," +
																"Ins_p_field_option," +
																"Ins_p_field_default," +
																"Ins_p_field_mandatory," +
																"Ins_p_field_visibility," +
																"Ins_p_field_maximuml," +
																"Ins_p_field_inputtext," +
																"Ins_p_field_other," +
																"Ins_p_field_maximumimg," +
																"Ins_p_field_caption," +
																"ins_s_status," +
																"Ins_p_field_order," +
																"Ins_p_field_colum_name," +
																"ins_s_created_date) " +
																"VALUES " +
																"((SELECT max(P_Id)+1 from tb_DRB_Inspectionfieldlist)," +
																"'" + ins_p_custom_id + "'," +
																"'" + ins_p_inspector_id + "'," +
																"'" + type_id + "'," +
																"'" + ins_p_module_id + "'," +
																"'" + ins_p_submodule_id + "'," +
																"'" + db.encode(field_name) + "'," +
																"'" + db.encode(field_type) + "'," +
																"'" + db.encode(ins_p_field_option) + "'," +
																"'" + db.encode(field_default) + "'," +
																"'" + feild_mandatory + "'," +
																"'" + feild_visibility + "'," +
																"'" + ins_p_field_maximuml + "'," +
																"'" + field_inputtext + "'," +
																"'" + ins_p_field_other + "'," +
																"'" + field_maximumimg + "'," +
																"'" + ins_p_field_caption + "'," +
																"'" + ins_s_status + "'," +
																"'" + ins_p_field_order + "'," +
																"'" + field_column_name + "'," +
																"'" + ins_s_created_date + "')";
														db.db.execSQL(querykey);
													}

											}
										// Each branch assigns c1, so it is open on every path
										// here, and both cursors are closed once per field.
										c1.close();
										c.close();
									}

								}
							}
						}
						/*Pharse matrix setup*/
						else if (i == 4) {

							JSONObject jsonobject = null, jsonstar = null;
							JSONArray jsonarray = null;

							String matrixsetup_resp = globleObject.getString("tb_DRB_Inspectionmatrixsetup");
							Log.d("JSON_RESP", " matrixsetup " + matrixsetup_resp);
							if (!matrixsetup_resp.toString().startsWith("null")) {
								jsonobject = globleObject.getJSONObject("tb_DRB_Inspectionmatrixsetup");
								String matrixsetup_tablename = jsonobject.getString("tablename");
								Log.d("Json", " Field_tablename " + matrixsetup_tablename);

								if (matrixsetup_tablename.toString().contains("tb_DRB_Inspectionmatrixsetup")) {
									jsonarray = jsonobject.getJSONArray("lstMatrixFieldInspection");

									for (int j = 0; j < jsonarray.length(); j++) {
										jsonstar = jsonarray.getJSONObject(j);

										int Id = jsonstar.getInt("Id");
										String D_typeid = jsonstar.getString("D_type_id");
										String D_p_id = jsonstar.getString("D_p_id");
										String D_F_name = jsonstar.getString("D_F_name");
										String D_F_type = jsonstar.getString("D_F_type");
										String D_F_option = jsonstar.getString("D_F_option");
										String D_F_default = jsonstar.getString("D_F_default");
										String D_F_inputformat = jsonstar.getString("D_F_inputformat");
										int D_F_max_image = jsonstar.getInt("D_F_max_image");
										Boolean D_F_other = jsonstar.getBoolean("D_F_other");
										int D_F_maximum_text = jsonstar.getInt("D_F_maximum_text");
										Boolean D_F_parentfield = jsonstar.getBoolean("D_F_parentfield");
										Boolean R_status = jsonstar.getBoolean("R_status");
										String D_F_name_alias = jsonstar.getString("D_F_name_alias");
										String R_created_date = jsonstar.getString("R_created_date");
										int ins_t_androidid = jsonstar.getInt("Androidid");

										Log.d("Json", " custom_id " + D_typeid);
										Log.d("Json", " F_name_alias " + D_F_name_alias);

										Cursor c;
										// Matrix rows are matched first on parent and type; on a
										// hit, a lookup by alias across the table decides between
										// updating the row matching parent, alias and type, and
										// inserting. With no parent and type match the row is
										// inserted directly with D_F_Id = max(D_F_Id)+1.
										c = db.SelectTablefunction("tb_DRB_Inspectionmatrixsetup", " WHERE D_p_id='" + D_p_id + "' and D_type_id='" + D_typeid + "'");
											if (c.getCount() > 0) {
												c.moveToFirst();

												// The first cursor is closed and c is reused for the
												// alias lookup, so the single close after the branch
												// covers whichever cursor is current.
												c.close();
												c = db.SelectTablefunction("tb_DRB_Inspectionmatrixsetup", " WHERE D_F_name_alias='" + D_F_name_alias + "'");
													if (c.getCount() > 0) {
														c.moveToFirst();
														ContentValues cv = new ContentValues();
														cv.put("D_type_id", D_typeid);
														cv.put("D_p_id", D_p_id);
														cv.put("D_F_name", db.encode(D_F_name));
														cv.put("D_F_type", db.encode(D_F_type));
														cv.put("D_F_option", db.encode(D_F_option));
														cv.put("D_F_default", db.encode(D_F_default));
														cv.put("D_F_inputformat ", db.encode(D_F_inputformat));
														cv.put("D_F_max_image", D_F_max_image);
														cv.put("D_F_other", D_F_other);
														cv.put("D_F_maximum_text", D_F_maximum_text);
														cv.put("D_F_parentfield", D_F_parentfield);
														cv.put("R_status", R_status);
														cv.put("D_F_name_alias", D_F_name_alias);
														cv.put("R_created_date", R_created_date);
														db.db.update("tb_DRB_Inspectionmatrixsetup", cv, "D_p_id='" + D_p_id + "' and D_F_name_alias='" + D_F_name_alias + "' and D_type_id='" + D_typeid + "'", null);
													} else {
														String query = " INSERT INTO tb_DRB_Inspectionmatrixsetup" +
																" (D_F_Id," +
																"D_type_id," +
																"D_p_id," +
																"D_F_name," +
																"D_F_type," +
																"D_F_option," +
																"D_F_default," +
																"D_F_inputformat," +
																"D_F_max_image," +
																"D_F_other," +
																"D_F_maximum_text," +
																"D_F_parentfield," +
																"R_status," +
																"D_F_name_alias," +
																"R_created_date) " +
																"VALUES " +
																"((Select max(D_F_Id) FROM tb_DRB_Inspectionmatrixsetup)+1," +
																"'" + D_typeid + "'," +
																"'" + D_p_id + "'," +
																"'" + db.encode(D_F_name) + "'," +
																"'" + db.encode(D_F_type) + "'," +
																"'" + db.encode(D_F_option) + "'," +
																"'" + db.encode(D_F_default) + "'," +
																"'" + db.encode(D_F_inputformat) + "'," +
																"'" + D_F_max_image + "'," +
																"'" + D_F_other + "'," +
																"'" + D_F_maximum_text + "'," +
																"'" + D_F_parentfield + "'," +
																"'" + R_status + "'," +
																"'" + D_F_name_alias + "'," +
																"'" + R_created_date + "') ";
														db.db.execSQL(query);
													}
											} else {
												String query = " INSERT INTO tb_DRB_Inspectionmatrixsetup" +
														" (D_F_Id," +
														"D_type_id," +
														"D_p_id," +
														"D_F_name," +
														"D_F_type," +
														"D_F_option," +
														"D_F_default," +
														"D_F_inputformat," +
														"D_F_max_image," +
														"D_F_other," +
														"D_F_maximum_text," +
														"D_F_parentfield," +
														"R_status," +
														"D_F_name_alias," +
														"R_created_date) " +
														"VALUES " +
														"((Select max(D_F_Id) FROM tb_DRB_Inspectionmatrixsetup)+1," +
														"'" + D_typeid + "'," +
														"'" + D_p_id + "'," +
														"'" + db.encode(D_F_name) + "'," +
														"'" + db.encode(D_F_type) + "'," +
														"'" + db.encode(D_F_option) + "'," +
														"'" + db.encode(D_F_default) + "'," +
														"'" + db.encode(D_F_inputformat) + "'," +
														"'" + D_F_max_image + "'," +
														"'" + D_F_other + "'," +
														"'" + D_F_maximum_text + "'," +
														"'" + D_F_parentfield + "'," +
														"'" + R_status + "'," +
														"'" + D_F_name_alias + "'," +
														"'" + R_created_date + "') ";
												db.db.execSQL(query);

											}
										c.close();
									}

								}
							}
						}
						/*Pharse type rule*/
						else if (i == 5) {

							JSONObject jsonobject = null, jsonstar = null;
							JSONArray jsonarray = null;

							String typerule_resp = globleObject.getString("tb_DRB_Inspectiontyperule");
							Log.d("JSON_RESP", " typerule " + typerule_resp);
							if (!typerule_resp.toString().startsWith("null")) {

								jsonobject = globleObject.getJSONObject("tb_DRB_Inspectiontyperule");
								String typerule_tablename = jsonobject.getString("tablename");
								Log.d("Json", " Field_tablename " + typerule_tablename);

								if (typerule_tablename.toString().contains("tb_DRB_Inspectiontyperule")) {

									jsonarray = jsonobject.getJSONArray("lstTyperules");

									for (int j = 0; j < jsonarray.length(); j++) {
										jsonstar = jsonarray.getJSONObject(j);

										int Id = jsonstar.getInt("Id");
										String R_type_id = jsonstar.getString("R_type_id");
										String R_p_id = jsonstar.getString("R_p_id");
										String R_field_id = jsonstar.getString("R_field_id");
										String R_rule_type = jsonstar.getString("R_rule_type");
										String R_condition = jsonstar.getString("R_condition");
										String R_value = jsonstar.getString("R_value");
										Boolean R_status = jsonstar.getBoolean("R_status");
										String R_created_date = jsonstar.getString("R_created_date");
										int ins_t_androidid = jsonstar.getInt("Androidid");

										Log.d("Json", " custom_id " + R_type_id);
										Log.d("Json", " R_p_id " + R_p_id);
										Cursor c2;
										// R_field_id and R_p_id are decoded before matching; the
										// update stores R_p_id decoded and R_field_id as received,
										// and the insert stores both as received.
										c2 = db.SelectTablefunction("tb_DRB_Inspectiontyperule", " WHERE R_field_id='" + db.decode(R_field_id) + "' and R_type_id='" + R_type_id + "' and R_p_id='" + db.decode(R_p_id) + "'");
											if (c2.getCount() > 0) {
												c2.moveToFirst();
												ContentValues cv = new ContentValues();
												cv.put("R_type_id", R_type_id);
												cv.put("R_p_id", db.decode(R_p_id));
												cv.put("R_rule_type", db.encode(R_rule_type));
												cv.put("R_field_id", R_field_id);
												cv.put("R_condition", db.encode(R_condition));
												cv.put("R_value ", db.encode(R_value));
												cv.put("R_status", R_status);
												cv.put("R_created_date", R_created_date);
												db.db.update("tb_DRB_Inspectiontyperule", cv, "R_field_id='" + db.decode(R_field_id) + "' and R_type_id='" + R_type_id + "' and R_p_id='" + db.decode(R_p_id) + "'", null);
											} else {
												String query = " INSERT INTO tb_DRB_Inspectiontyperule" +
														" (R_Id," +
														"R_rule_type," +
														"R_type_id," +
														"R_p_id," +
														"R_field_id," +
														"R_condition," +
														"R_value," +
														"R_status," +
														"R_created_date) " +
														"VALUES " +
														"((Select max(R_Id) FROM tb_DRB_Inspectiontyperule)+1," +
														"'" + db.encode(R_rule_type) + "'," +
														"'" + R_type_id + "'," +
														"'" + R_p_id + "'," +
														"'" + R_field_id + "'," +
														"'" + db.encode(R_condition) + "'," +
														"'" + db.encode(R_value) + "'," +
														"'" + R_status + "'," +
														"'" + R_created_date + "') ";
												db.db.execSQL(query);

											}
										c2.close();
									}

								}
							}
						}
						/*Phrase Inspection Parent*/
						else if (i == 6) {

							JSONObject jsonobject_type = null;
							JSONObject jsonobject_module = null;
							String qry;

							String type_resp = globleObject.getString("tb_DRB_Inspectionparent");
							Log.d("JSON_RESP", " parent " + type_resp);
							if (!type_resp.toString().startsWith("null")) {
								jsonobject_type = globleObject.getJSONObject("tb_DRB_Inspectionparent");
								String type_tablename = jsonobject_type.getString("tablename");
								Log.d("Json", " type_tablename " + type_tablename);

								// The parent section is one object, not an array, and is matched
								// by type id alone.
								if (type_tablename.toString().contains("tb_DRB_Inspectionparent")) {
									jsonobject_module = jsonobject_type.getJSONObject("lstInspectionParent");

									int Id = jsonobject_module.getInt("Id");
									String custom_id = jsonobject_module.getString("In_P_customid");
									String inspector_id = jsonobject_module.getString("In_P_inspector_id");
									String type_id = jsonobject_module.getString("In_P_type_id");
									String In_P_value_table_name = jsonobject_module.getString("In_P_value_table_name");
									String In_P_value_column_name = jsonobject_module.getString("In_P_value_column_name");
									String In_P_value_column_name_length = jsonobject_module.getString("In_P_value_column_name_length");
									String In_P_Created_date = jsonobject_module.getString("In_P_Created_date");
									int ins_t_androidid = jsonobject_module.getInt("Androidid");
									Log.d("Json", " custom_id " + custom_id);
									Log.d("Json", " name " + In_P_value_table_name);

									Cursor c;
									qry = " where In_P_type_id='" + type_id + "'";
									c = db.SelectTablefunction("tb_DRB_Inspectionparent", qry);
									if (c.getCount() > 0) {
										c.moveToFirst();
										ContentValues cv = new ContentValues();
										cv.put("In_P_customid", custom_id);
										cv.put("In_P_inspector_id", inspector_id);
										cv.put("In_P_type_id", type_id);
										cv.put("In_P_value_table_name", db.encode(In_P_value_table_name));
										cv.put("In_P_value_column_name", db.encode(In_P_value_column_name));
										cv.put("In_P_value_column_name_length ", db.encode(In_P_value_column_name_length));
										db.db.update("tb_DRB_Inspectionparent", cv, "In_P_type_id='" + type_id + "'", null);

										// Columns listed in the reply but missing from the value
										// table are added; a field definition for this type with
										// that column name supplies its stored default, otherwise
										// the default is empty. In this branch columns are only
										// added, never removed or resized, and lengths pair with
										// names by index.
										String[] column_name = In_P_value_column_name.split(",");
										String[] column_name_length = In_P_value_column_name_length.split(",");
										String clm="";
										// The table name is used as received, while the stored
										// copy is encoded; the value table has to exist already
										// for this query.
										Cursor cu = db.db.rawQuery("select * from " + In_P_value_table_name, null);
										cu.moveToFirst();
										for(int l=0;l<column_name.length;l++){
											clm = column_name[l];
											String clm_length = column_name_length[l];
											if(cu.getColumnIndex(clm)==-1){
												Cursor c_field = db.SelectTablefunction("tb_DRB_Inspectionfieldlist", " WHERE Ins_p_field_colum_name='" + clm + "' and ins_p_type_id='" + type_id + "'");
												if(c_field.getCount() > 0) {
													c_field.moveToFirst();
													String def_value = c_field.getString(c_field.getColumnIndex("Ins_p_field_default"));
													db.db.execSQL("ALTER TABLE " + In_P_value_table_name + " ADD COLUMN '" + clm + "' varchar(" + clm_length + ") default '" + def_value + "'");
												}else{
													db.db.execSQL("ALTER TABLE " + In_P_value_table_name + " ADD COLUMN '" + clm + "' varchar(" + clm_length + ") default ''");
												}
												c_field.close();
											}
										}
										cu.close();

									} else {
										// A new parent row is inserted with In_P_id = max+1; this
										// branch creates no value table.
										qry = " INSERT INTO tb_DRB_Inspectionparent" +
												" (In_P_id," +
												"In_P_customid," +
												"In_P_inspector_id," +
												"In_P_type_id," +
												"In_P_value_table_name," +
												"In_P_value_column_name," +
												"In_P_value_column_name_length," +
												"In_P_Created_date) " +
												"VALUES " +
												"((Select max(In_P_id) FROM tb_DRB_Inspectionparent)+1," +
												"'" + custom_id + "'," +
												"'" + inspector_id + "'," +
												"'" + type_id + "'," +
												"'" + db.encode(In_P_value_table_name) + "'," +
												"'" + db.encode(In_P_value_column_name) + "'," +
												"'" + db.encode(In_P_value_column_name_length) + "'," +
												"'" + In_P_Created_date + "')";

										db.db.execSQL(qry);


									}

								}
							}
						}
						/*Phrase Inspection dynamic  parent*/
						else if (i == 7) {

							JSONObject jsonobject_type = null;
							JSONObject jsonobject_module = null;
							JSONArray jsonarray_module = null;
							String qry;

							String type_resp = globleObject.getString("tb_DRB_Inspectiondynamicparent");
							Log.d("JSON_RESP", " dynamicparent " + type_resp);
							if (!type_resp.toString().startsWith("null")) {
								jsonobject_type = globleObject.getJSONObject("tb_DRB_Inspectiondynamicparent");
								String type_tablename = jsonobject_type.getString("tablename");
								Log.d("Json", " type_tablename " + type_tablename);

								if (type_tablename.toString().contains("tb_DRB_Inspectiondynamicparent")) {
									jsonarray_module = jsonobject_type.getJSONArray("lstInspectionDynamicParent");
									for (int j = 0; j < jsonarray_module.length(); j++) {
										jsonobject_module = jsonarray_module.getJSONObject(j);

										int Id = jsonobject_module.getInt("Id");
										String In_D_type_id = jsonobject_module.getString("In_D_type_id");
										String In_D_customid = jsonobject_module.getString("In_D_customid");
										String In_D_input_value_id = jsonobject_module.getString("In_D_input_value_id");
										String In_D_value_table_name = jsonobject_module.getString("In_D_value_table_name");
										String In_D_value_column_name = jsonobject_module.getString("In_D_value_column_name");
										String In_D_value_column_name_length = jsonobject_module.getString("In_D_value_column_name_length");
										String In_D_createddate = jsonobject_module.getString("In_D_createddate");
										int ins_t_androidid = jsonobject_module.getInt("Androidid");
										Log.d("Json", " custom_id " + In_D_type_id);
										Log.d("Json", " name " + In_D_value_table_name);

										Cursor c;
										// Dynamic parents are matched on type id and table name as
										// received, then updated; the value table is created if
										// sqlite_master does not list it, otherwise missing
										// columns are added.
										c = db.SelectTablefunction("tb_DRB_Inspectiondynamicparent", " WHERE In_D_type_id='" + In_D_type_id + "' and In_D_value_table_name='" + In_D_value_table_name + "'");
										if (c.getCount() > 0) {
											c.moveToFirst();
											ContentValues cv = new ContentValues();
											cv.put("In_D_customid", In_D_customid);
											cv.put("In_D_type_id", In_D_type_id);
											cv.put("In_D_input_value_id", In_D_input_value_id);
											cv.put("In_D_value_table_name", db.encode(In_D_value_table_name));
											cv.put("In_D_value_column_name", db.encode(In_D_value_column_name));
											cv.put("In_D_value_column_name_length ", db.encode(In_D_value_column_name_length));
											db.db.update("tb_DRB_Inspectiondynamicparent", cv, "In_D_type_id='" + In_D_type_id + "' and In_D_value_table_name='" + In_D_value_table_name + "'", null);

											String[] column_name = In_D_value_column_name.split(",");
											String[] column_name_length = In_D_value_column_name_length.split(",");
											String clm="";
											Cursor cu = db.db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='"+In_D_value_table_name+"'",null);
											if(cu.getCount() <= 0){
												// Creation reads the stored rows back by input value
												// id and the encoded table name, so it uses the
												// columns just written by the update; each matching
												// row issues its own CREATE TABLE IF NOT EXISTS.
												Cursor cu1 = db.SelectTablefunction("tb_DRB_Inspectiondynamicparent", " WHERE In_D_input_value_id='" + In_D_input_value_id + "' and In_D_value_table_name='" + db.encode(In_D_value_table_name) + "'");
												if(cu1.getCount() > 0){
													cu1.moveToFirst();
													for(int l=0;l<cu1.getCount();l++) {
														String col_name_value = db.decode(cu1.getString(cu1.getColumnIndex("In_D_value_column_name")));
														String col_name_lenght = db.decode(cu1.getString(cu1.getColumnIndex("In_D_value_column_name_length")));
														String parent_tbl_name = db.decode(cu1.getString(cu1.getColumnIndex("In_D_value_table_name")));
														String cretae_table="";
														String parent_value="";
														if (col_name_value.contains(",")) {
															String[] column_names = col_name_value.split(",");
															String[] table_lengths = col_name_lenght.split(",");
															for (int m = 0; m < column_names.length; m++) {
																parent_value += " " + column_names[m] + " varchar(" + table_lengths[m] + ") Default(''),";
															}
															if (parent_value.endsWith(",")) {
																int lastindex = parent_value.length() - 1;
																parent_value = parent_value.substring(0, lastindex);
															}
														} else {
															parent_value = " " + col_name_value + " varchar(" + col_name_lenght + ") Default('')";
														}


														cretae_table = " CREATE TABLE IF NOT EXISTS " + parent_tbl_name + " ( input_auto_D_id INTEGER Not null, input_Policy_id varchar(5) Default('0'),inspector_id varchar(50) default('')," +
																parent_value + "," +
																"input_status varchar(5) Default('true') ) ";
														db.db.execSQL(cretae_table);
														cretae_table = "";
														parent_value ="";
														cu1.moveToNext();
													}
												}
												cu1.close();
											} else{
												// A SELECT * cursor exposes the column names even
												// when the table has no rows; any listed column it
												// lacks is added with an empty default.
												Cursor cu2 = db.db.rawQuery("select * from " + In_D_value_table_name, null);
												if(cu2.getColumnCount() > 0){
													cu2.moveToFirst();
													for (int l = 0; l < column_name.length; l++) {
														clm = column_name[l];
														String clm_length = column_name_length[l];
														if(cu2.getColumnIndex(clm)==-1){
															db.db.execSQL("ALTER TABLE " + In_D_value_table_name + " ADD COLUMN '" + clm + "' varchar(" + clm_length + ") default ''");
														}
													}
												}
												cu2.close();

											}
											cu.close();
										}else {
											// New dynamic parents get In_D_id = max+1 and are then
											// read back, as in the update case, to create their
											// table if sqlite_master does not list it yet.
											qry = " INSERT INTO tb_DRB_Inspectiondynamicparent" +
													" (In_D_id," +
													"In_D_input_value_id," +
													"In_D_type_id," +
													"In_D_value_table_name," +
													"In_D_value_column_name," +
													"In_D_value_column_name_length) " +
													"VALUES " +
													"( (Select max(In_D_id) FROM tb_DRB_Inspectiondynamicparent)+1," +
													"'" + In_D_input_value_id + "'," +
													"'" + In_D_type_id + "'," +
													"'" + db.encode(In_D_value_table_name) + "'," +
													"'" + db.encode(In_D_value_column_name) + "'," +
													"'" + db.encode(In_D_value_column_name_length) + "')";

											db.db.execSQL(qry);

											Cursor cu_p = db.db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='"+In_D_value_table_name+"'",null);
											if(cu_p.getCount() <= 0){
												Cursor cu1 = db.SelectTablefunction("tb_DRB_Inspectiondynamicparent", " WHERE In_D_input_value_id='" + In_D_input_value_id + "' and In_D_value_table_name='" + db.encode(In_D_value_table_name) + "'");
												if(cu1.getCount() > 0){
													cu1.moveToFirst();
													for(int l=0;l<cu1.getCount();l++) {
														String col_name_value = db.decode(cu1.getString(cu1.getColumnIndex("In_D_value_column_name")));
														String col_name_lenght = db.decode(cu1.getString(cu1.getColumnIndex("In_D_value_column_name_length")));
														String parent_tbl_name = db.decode(cu1.getString(cu1.getColumnIndex("In_D_value_table_name")));
														String cretae_table="";
														String parent_value="";
														if (col_name_value.contains(",")) {
															String[] column_names = col_name_value.split(",");
															String[] table_lengths = col_name_lenght.split(",");
															for (int m = 0; m < column_names.length; m++) {
																parent_value += " " + column_names[m] + " varchar(" + table_lengths[m] + ") Default(''),";
															}
															if (parent_value.endsWith(",")) {
																int lastindex = parent_value.length() - 1;
																parent_value = parent_value.substring(0, lastindex);
															}
														} else {
															parent_value = " " + col_name_value + " varchar(" + col_name_lenght + ") Default('')";
														}


														cretae_table = " CREATE TABLE IF NOT EXISTS " + parent_tbl_name + " ( input_auto_D_id INTEGER Not null, input_Policy_id varchar(5) Default('0'),inspector_id varchar(50) default('')," +
																parent_value + "," +
																"input_status varchar(5) Default('true') ) ";
														db.db.execSQL(cretae_table);
														cretae_table = "";
														parent_value ="";
														cu1.moveToNext();
													}
												}
												cu1.close();

											}
										}
									}
								}
							}
						}
					}

					// Reached after the loop: progress is cleared, the dialog dismissed and
					// success shown, including when some sections were skipped as null.
					p_sv.progress_live = false;
					if (ProgressBar.commonProgressDialog != null) {
						ProgressBar.dismiss();
					}
					cf.show_toast(null, "Form updated successfully", 1);
				} catch (JSONException e) {
					p_sv.progress_live = false;
					if (ProgressBar.commonProgressDialog != null) {
						ProgressBar.dismiss();
					}
					Log.e("App", "Failure", e);
					cf.show_toast(null, "Form update failure", 0);
				}
			} else {
				// A null result means the fetch or the parse failed in doInBackground.
				p_sv.progress_live = false;
				if (ProgressBar.commonProgressDialog != null) {
					ProgressBar.dismiss();
				}
				cf.show_toast(null, "Form update failure", 0);
			}
		}
	}

}
