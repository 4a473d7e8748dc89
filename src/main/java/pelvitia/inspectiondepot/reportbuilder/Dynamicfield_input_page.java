/*
 * Collects the values for one dynamic inspection question as a list of matrix rows and writes them
 * to that question's value table. onCreate reads the question, policy and inspection type ids from
 * the intent extras and passes them to the Input_inspection_dynamic_fields adapter. The adapter's
 * s_val grid holds one string array per row, and the last slot of each array holds that row's
 * stored id. Picker, photo and text-entry screens report back through onActivityResult, which
 * writes into that grid. OK runs save_dy_value, and every exit path goes through finish, which
 * removes the policy's rows still marked 'ideal' unless the screen is in preview mode.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import pelvitia.inspectiondepot.reportbuilder.List_addapter.Input_inspection_dynamic_fields;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.ProgressBar;

public class Dynamicfield_input_page extends Activity {
	int pos = 0;
	Input_inspection_dynamic_fields c_ad;
	DataBaseHelper db;
	String option;
	Static_variables sv;
	/**
	 * Starts true, but onCreate overwrites it from the extras, where a missing key gives false.
	 */
	boolean multti_type = true;
	String policy_id = "", id, instypeid;
	CommonFunction cf;
	View parent;
	String selected;
	ListView li;
	/**
	 * When true, OK is hidden so nothing can be saved, and finish keeps the 'ideal' rows.
	 */
	boolean preview=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_matrix_inputs);
		Bundle extras = getIntent().getExtras();
		cf = new CommonFunction(Dynamicfield_input_page.this);
		db = new DataBaseHelper(Dynamicfield_input_page.this);
		String name = "";
		// Closes the shared progress dialog if one is showing, so it does not stay over this
		// screen.
		if (ProgressBar.commonProgressDialog != null) {
		    ProgressBar.dismiss();
		}
		CommonFunction.SetPref(Dynamicfield_input_page.this,"Pref_Crash_Details","");
		// Name must be in the extras, because toUpperCase below throws on a null name; without any
		// extras, id and instypeid stay null and reach the adapter as they are.
		if (extras != null) {
			pos = extras.getInt("pos");
			option = extras.getString("option");
			selected = extras.getString("Selected");
			multti_type = extras.getBoolean("multti_type");
			policy_id = extras.getString("Policy_id");
			id = extras.getString("id");
			instypeid = extras.getString("insptype_id");
			name = extras.getString("Name");
			((TextView) findViewById(R.id.option_tittle)).setText("ENTER VALUES FOR :"+name.toUpperCase());
			if (extras.get("Preview") != null) {
				preview = extras.getBoolean("Preview");
			}
			if(preview)
				findViewById(R.id.option_ok).setVisibility(View.GONE);
			
		}
		cf.set_normal_font_for_all(findViewById(R.id.parent));
		cf.set_header_fonts(findViewById(R.id.option_tittle));
		
		li = (ListView) findViewById(R.id.option_list);
		// The adapter loads its rows from the question, policy and type ids; with no rows, "add
		// more" is hidden.
		c_ad = new Input_inspection_dynamic_fields(id, this, policy_id,preview,instypeid);
		li.setAdapter(c_ad);
		if(c_ad.getCount()==0)
			findViewById(R.id.option_addmore).setVisibility(View.GONE);

		parent = findViewById(R.id.parent);
	}

	/**
	 * Handles this screen's buttons by view id; both cancel buttons return RESULT_CANCELED with
	 * the launching intent.
	 */
	public void clicker(View v) {
		switch (v.getId()) {

		
		case R.id.option_addmore:
			
			// Raises the shared row count, then invalidates the adapter's data so the list is
			// redrawn with it.
			sv.matrixcount+=1;
			c_ad.notifyDataSetInvalidated();
			break;
		case R.id.option_ok:
			save_dy_value();
			break;
		case R.id.option_cancel:
			setResult(RESULT_CANCELED, getIntent());
			finish();
			break;
		case R.id.option_cancel1:	
			setResult(RESULT_CANCELED, getIntent());
			finish();
			break;
		}
	}
	/**
	 * Saves nothing when the question has no user-entered fields (R_status true or 1): no dialog
	 * is shown and the screen stays open.
	 */
	private void save_dy_value()
	{
		// Fields the user does not fill; this cursor is only repositioned and never read for
		// values.
		Cursor matrix_cur = DataBaseHelper.SelectTablefunction(
				"tb_DRB_Inspectionmatrixsetup", " WHERE D_p_id=" + sqlLiteral(id)
						+ " and (R_status='false' OR R_status='0') and D_type_id="
						+ sqlLiteral(instypeid) + " order by D_F_parentfield DESC");
		
		// All fields of the question in stored order; this order sets the value order of every
		// inserted row.
		Cursor matrix_cur_12 = DataBaseHelper.SelectTablefunction(
				"tb_DRB_Inspectionmatrixsetup", " WHERE D_p_id=" + sqlLiteral(id)
						+ " and D_type_id="
						+ sqlLiteral(instypeid));
		// User-entered fields in descending D_F_parentfield order; a field's position here is its
		// column in s_val.
		Cursor matrix_cur_1 = DataBaseHelper.SelectTablefunction(
				"tb_DRB_Inspectionmatrixsetup", " WHERE D_p_id=" + sqlLiteral(id)
						+ " and (R_status='true' OR R_status='1') and D_type_id="
						+ sqlLiteral(instypeid) + " order by D_F_parentfield DESC");	
		
		Cursor dy_child_paret_cur = DataBaseHelper.db.rawQuery(
				"SELECT In_D_value_table_name FROM tb_DRB_Inspectiondynamicparent   Where In_D_input_value_id="
						+ sqlLiteral(id)
						+ " and In_D_type_id="
						+ sqlLiteral(instypeid),
				null);
		
		if (dy_child_paret_cur.getCount() > 0) {
			try {
				dy_child_paret_cur.moveToFirst();
				String table_name = dy_child_paret_cur.getString(dy_child_paret_cur.getColumnIndex("In_D_value_table_name"));
				dy_child_paret_cur.close();
				// MAX returns one row even on an empty table, so the count check always passes,
				// and a NULL maximum reads as 0, which makes auto_id 1. auto_id then rises once
				// per s_val row, updated rows included: with a maximum of 7 and rows [existing,
				// new, new], the new rows get 8+1=9 and 10.
				Cursor max_column = DataBaseHelper.db.rawQuery(
						"SELECT Max(input_auto_D_id) as count_val FROM " + table_name, null);
				max_column.moveToFirst();
				int auto_id = 1;
				if (max_column.getCount() > 0) {
					auto_id = max_column.getInt(max_column.getColumnIndex("count_val"));
					auto_id += 1;
				}
				max_column.close();
				String pid = policy_id;
				if (matrix_cur_1.getCount() > 0) {
					String newquery = "";
					for (int i = 0; i < c_ad.s_val.length; i++) {
						// Each row starts its field loops from the first field, since the previous
						// row left every cursor further on.
						matrix_cur.moveToFirst();
						matrix_cur_12.moveToFirst();
						matrix_cur_1.moveToFirst();
						// rows whose last column is "-1" are new and get inserted, the others are updated
						if (c_ad.s_val[i][c_ad.s_val[i].length - 1].equals("-1") && newquery.equals("")) {
							// The INSERT has no column list, so SQLite maps values by position:
							// the table's columns must run id, policy, inspector, then the
							// matrix_cur_12 fields, then input_status.
							String old_str = " INSERT INTO "
									+ table_name
									+ " Select '"
									+ auto_id
									+ "' as input_auto_D_id,"
									+ sqlLiteral(pid)
									+ " as input_Policy_id,'"
									+ DataBaseHelper.inspector_id
									+ "' as inspector_id,";
							// k counts only user-entered columns. Each user value is taken from the
							// field's position in the descending parent-field order that updates use.
							String Compare_str = "";
							int k = 0;
							for (int j = 0; j < matrix_cur_12.getCount(); j++) {
								String R_status = matrix_cur_12
										.getString(matrix_cur_12.getColumnIndex("R_status"));
								String Compare_alias_value = matrix_cur_12
								.getString(matrix_cur_12
										.getColumnIndex("D_F_name_alias"));
								Log.d("Compare_alias_value 1",
										" " + Compare_alias_value.toLowerCase());
								Log.d("Compare_str 1",
										" "
												+ old_str.toString()
														.toLowerCase());
								
								// Aliases already emitted for this row are skipped, so a repeated
								// alias adds one column only. The check is a case-insensitive
								// substring match.
								if (Compare_str.toLowerCase().indexOf(
										Compare_alias_value.toLowerCase()) == -1) {
									Compare_str += Compare_alias_value + ",";
									Log.d("Save_R_status ", ""
											+ R_status);
									// Any status text containing "false" or "0" marks a fixed
									// field, which is written with its D_F_default.
									if (R_status.toString().contains("false")||R_status.toString().contains("0")) {
										old_str = old_str
												+ " '"
												+ matrix_cur_12.getString(matrix_cur_12
														.getColumnIndex("D_F_default"))
												+ "' as "
												+ matrix_cur_12
														.getString(matrix_cur_12
																.getColumnIndex("D_F_name_alias"))
												+ ",";
										
									} else {
										
										old_str = old_str
												+ " '"
												+ db.encode(c_ad.s_val[i][userColumn(matrix_cur_1, Compare_alias_value, k)])
												+ "' as "
												+ matrix_cur_12
														.getString(matrix_cur_12
																.getColumnIndex("D_F_name_alias"))
												+ ",";
										k += 1;
									}
								}
								matrix_cur_12.moveToNext();

							}
							// The 'true' literal fills input_status and ends the first SELECT of
							// the combined statement.
							old_str += "'true' as input_status ";
							newquery = old_str;
						}

						else if (c_ad.s_val[i][c_ad.s_val[i].length - 1].equals("-1")) {
							// Later new rows join as UNION SELECTs without aliases. Column names
							// come from the first SELECT, and each row's own auto_id keeps UNION
							// from merging two new rows.
							String old_str = newquery
									+ " UNION SELECT '"
									+ auto_id + "'," + sqlLiteral(pid)
									+ ",'" + DataBaseHelper.inspector_id + "',";
							String Compare_str = "";
							int k = 0;
							for (int j = 0; j < matrix_cur_12.getCount(); j++) {
								String R_status = matrix_cur_12
										.getString(matrix_cur_12
												.getColumnIndex("R_status"));
								
								String Compare_alias_value = matrix_cur_12
										.getString(matrix_cur_12
												.getColumnIndex("D_F_name_alias"));

								Log.d("Compare_alias_value 2",
										" " + Compare_alias_value);
								
								if (Compare_str.toLowerCase().indexOf(
										Compare_alias_value.toLowerCase()) == -1) {
									Log.d("Save_R_status ", ""
											+ R_status);
									if (R_status.toString().contains("false")||R_status.toString().contains("0")) {
										old_str = old_str
												+ " '"
												+ matrix_cur_12.getString(matrix_cur_12
														.getColumnIndex("D_F_default"))
												+ "',";
										Compare_str += matrix_cur_12
												.getString(matrix_cur_12
														.getColumnIndex("D_F_name_alias"))
												+ ",";
										
									} else {
										old_str += " '"
												+ db.encode(c_ad.s_val[i][userColumn(matrix_cur_1, Compare_alias_value, k)]) + "',";
										Compare_str += matrix_cur_12
												.getString(matrix_cur_12
														.getColumnIndex("D_F_name_alias"))
												+ ",";
										k += 1;
									}
								}
								matrix_cur_12.moveToNext();
							}
							old_str += "'true'";
							newquery = old_str;
						} else {
							// Existing rows update only the user fields, each set from s_val[i][k]
							// in matrix_cur_1 order. The WHERE clause matches on the id held in
							// the row's last column.
							String old_str = " UPDATE "
									+ table_name
									+ " SET "
									+ "inspector_id='"
									+ DataBaseHelper.inspector_id
									+ "', ";
							int k = 0;
							for (int j = 0; j < matrix_cur_1.getCount(); j++) {
								old_str += matrix_cur_1.getString(matrix_cur_1
										.getColumnIndex("D_F_name_alias"))
										+ "='" + db.encode(c_ad.s_val[i][k]) + "',";
								k += 1;
								matrix_cur_1.moveToNext();
							}
							old_str += "input_status='true' ";

							if (old_str.endsWith(",")) {
								old_str = old_str.substring(0,
										old_str.length() - 1);
							}
							old_str += " WHERE input_auto_D_id="
									+ sqlLiteral(c_ad.s_val[i][c_ad.s_val[i].length - 1])
									+ " ";
							
							// Updates run at once, row by row, but the new rows run together after
							// the loop. If that final statement fails, the earlier updates stay
							// and control goes to the catch block.
							DataBaseHelper.db.execSQL(old_str);
						}
						matrix_cur_1.moveToFirst();
						if (newquery.endsWith(",")) {
							newquery = newquery.substring(0,
									newquery.length() - 1);
						}
						auto_id += 1;
					}
					if (!newquery.equals("")) {
						DataBaseHelper.db.execSQL(newquery);
						
					}
					// The call to finish also runs the 'ideal' row cleanup before this screen
					// closes.
					cf.show_sucessdialog(
							this,
							parent,
							"Saved Successfully",
							1);
					setResult(RESULT_OK, getIntent());
					finish();
				}
			}
			catch(Exception e)
			{
				// fall back to updating the policy's existing row
				try {
					// Fallback: writes only the first row, s_val[0], to that row of the value
					// table, so it saves the matrix only when that row is its one saved row.
					Cursor minecur = DataBaseHelper
							.SelectTablefunction(
									"tb_DRB_Inspectionmatrixsetup",
									" WHERE D_p_id="
											+ sqlLiteral(id)
											+ " and (R_status='true' OR R_status='1') and D_type_id="
											+ sqlLiteral(instypeid)
											+ " order by D_F_parentfield DESC");
					Cursor dy_child_paret_cur1 = DataBaseHelper.db
							.rawQuery(
									"SELECT In_D_value_table_name FROM tb_DRB_Inspectiondynamicparent   Where In_D_input_value_id="
											+ sqlLiteral(id)
											+ " and In_D_type_id="
											+ sqlLiteral(instypeid),
									null);
					if (dy_child_paret_cur1.getCount() > 0) {
						dy_child_paret_cur1.moveToFirst();
						minecur.moveToFirst();
						String table_name = dy_child_paret_cur1
								.getString(dy_child_paret_cur1
										.getColumnIndex("In_D_value_table_name"));
						dy_child_paret_cur1.close();
						String query = " UPDATE " + table_name + " SET "
								+ "inspector_id='" + DataBaseHelper.inspector_id + "', ";
						// Column i of s_val[0] is taken for the i-th field in descending
						// D_F_parentfield order.
						for (int i = 0; i < minecur.getCount(); i++) {
							query += minecur.getString(minecur
									.getColumnIndex("D_F_name_alias"))
									+ "='" + db.encode(c_ad.s_val[0][i]) + "',";
							minecur.moveToNext();
						}
						query += "input_status='true' ";
						if (query.endsWith(",")) {
							query = query.substring(0, query.length() - 1);
						}
						query += " WHERE "
								+ "input_auto_D_id="
								+ sqlLiteral(c_ad.s_val[0][c_ad.s_val[0].length - 1])
								+ " ";
						
						// Swaps one column name for another in the built text before it runs.
						query = query.replace("txt_Ifnoexplain92", "txt_Ifnoexplain96");
						// executeUpdateDelete returns the number of rows changed, and the update
						// has already run when it is compared. With one matrix row and a matching
						// id, 1 equals 1 and the success path follows; with three rows, 1 differs
						// from 3, so the failure toast shows instead.
						if (DataBaseHelper.db.compileStatement(query).executeUpdateDelete() != c_ad.s_val.length)
							throw new IllegalStateException("the matrix rows were not all saved");
						cf.show_sucessdialog(
								this,
								parent,
								"Saved Successfully",
								1);
						setResult(RESULT_OK, getIntent());
						finish();
						
					}
					minecur.close();
					
				} catch (Exception e1) {
					Log.e("Dynamicfield_input_page", "save failed", e1);
					Toast.makeText(this, "Could not save the values", Toast.LENGTH_LONG).show();
				}
			}
		} else {
			dy_child_paret_cur.close();
			Toast.makeText(this, "No value table is set up for this question", Toast.LENGTH_LONG).show();
		}
		matrix_cur.close();
		matrix_cur_12.close();
		matrix_cur_1.close();
	}
	/**
	 * String.valueOf turns null into the text "null", and sqlEscapeString quotes the value and
	 * doubles inner quotes: O'Neil becomes 'O''Neil'.
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	/**
	 * Position of the alias among the given fields, or the default when it is not among them.
	 */
	private static int userColumn(Cursor fields, String alias, int fallback) {
		int index = 0;
		for (boolean more = fields.moveToFirst(); more; more = fields.moveToNext()) {
			if (alias.equalsIgnoreCase(fields.getString(fields.getColumnIndex("D_F_name_alias")))) {
				return index;
			}
			index++;
		}
		return fallback;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == sv.option_selection_code && resultCode == RESULT_OK) {
			
			// The adapter call gets field_pos, while the grid write below uses the dy_pos extra.
			c_ad.set_on_activityValue(data.getExtras().getInt("pos"), data.getExtras().getInt("field_pos"), data.getExtras().getString("Selected"));
			
			int first = li.getFirstVisiblePosition();
			li.getChildAt(data.getExtras().getInt("pos") - first);
			
			
				int pos = data.getExtras().getInt("pos");
				int field_pos = data.getExtras().getInt("dy_pos");
				c_ad.s_val[pos][field_pos] = data.getExtras().getString("Selected");
				c_ad.notifyDataSetChanged();
				
		} else if (requestCode == sv.select_photos_code && resultCode == RESULT_OK) {
			int pos = data.getExtras().getInt("pos");
			
			int field_pos = data.getExtras().getInt("dy_pos");
			// The photo screen supplies the row's stored id in the last column. The field shows
			// the count appended directly, for example "You have selected3".
			c_ad.s_val[pos][c_ad.s_val[pos].length-1] = data.getExtras().getString("dy_id");
			c_ad.s_val[pos][field_pos] = "You have selected"
					+ data.getExtras().getInt("Count");
			c_ad.notifyDataSetChanged();
			

		} else if (sv.edtitext_alert_code == requestCode && resultCode == RESULT_OK) {
			int pos = data.getExtras().getInt("pos");
			int field_pos = data.getExtras().getInt("dy_pos");
			c_ad.s_val[pos][field_pos] = data.getExtras().getString("Value");
			c_ad.notifyDataSetChanged();
			
		} 
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back returns RESULT_CANCELED with no intent, unlike the cancel buttons.
			setResult(RESULT_CANCELED);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void finish() {
		
		if(!preview)
		{	

			try
			{
				// Documents go first because their subquery needs the 'ideal' rows to still exist;
				// errors are ignored so closing always goes ahead.
				db.db.execSQL("Delete FROM  Input_documents WHERE Policy_id="+sqlLiteral(policy_id)+" and Question_id="+sqlLiteral(id)+" and Question_matrix_row_id in (SELECT input_auto_D_id from "+c_ad.table_name+"  WHERE input_Policy_id="+sqlLiteral(policy_id)+" and input_status='ideal') ");
			db.db.execSQL("Delete FROM  "+c_ad.table_name+" WHERE input_Policy_id="+sqlLiteral(policy_id)+" and input_status='ideal'");
			
			}
			catch(Exception e)
			{
				
			}	
		}
		super.finish();
	}
	
}
