/*
 * Shows a popup navigation menu beside the button that opened it and sends each menu item to
 * another screen or action. onCreate reads the caller's extras (menu type, current form and module
 * ids, button position and size, current page name) and sets which items are visible, with some
 * items shown only to admin inspectors. animation_width then fades the panel in and offsets it
 * using the button's left, its width and the screen width. Taps go through clicker, which starts
 * activities, opens the new-form dialog or runs the update check. Update checking and the APK
 * download run on worker threads that set shared int codes and version strings, then post to
 * handlers built on the UI thread, which show the outcome.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.StrictMode;
import android.text.Html;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import pelvitia.inspectiondepot.reportbuilder.createinspection.Add_edit_module;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Add_edit_subsection;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Config_option;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Duplication;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Submit_template;
import pelvitia.inspectiondepot.reportbuilder.createinspection.Template_listing;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.Webservice_config;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.MySpinnerAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Vertical_menu extends Activity {

	/**
	 * Helpers used throughout: wb for network checks and the service namespace, cf for toasts,
	 * fonts, screen size and the shared progress dialog, and db for the local database and the
	 * logged-in inspector's id and role.
	 */
	Webservice_config wb;
	CommonFunction cf;
	/**
	 * Installed version code, cached in onCreate and compared with the server's code in
	 * getversioncodefromweb; it stays 0 if the package lookup fails.
	 */
	int vcode;
	DataBaseHelper db;
	Random rand;
	boolean home = true, menu = false;
	String insp_name = "";
	/**
	 * Version code and name from the last version query, kept as strings; the name is shown in the
	 * upgrade dialogs and both are written to the Version table.
	 */
	String newversioncode = "";
	String apk_uri = "";
	/**
	 * Current module and subsection ids, read only when the caller passes the "Menu" extra.
	 */
	String m_id = "0";
	int s_id = 0;
	private String menu_type = "";
	ProgressDialog pd;
	/**
	 * Id of the form being edited; it defaults to "0" and is forwarded to the submit, add/edit and
	 * subsection screens.
	 */
	String inps_id = "0";
	String newversionname = "";
	boolean last_value_type_sub = false;
	String last_type_name = "";
	/**
	 * Height, width and left edge of the calling button, from the intent extras; animation_width
	 * places the panel from these values, and height_but is also the menu's minimum height.
	 */
	int height_but = 0;
	/**
	 * True when the form already has a module; the subsection item checks it before opening its
	 * screen.
	 */
	public boolean module = false;
	String current_page = "";
	boolean animation = false;
	ProgressDialog progressDialog1;
	/**
	 * Result codes written by the worker threads and read by the handlers: show_handler by the
	 * check-for-updates handler and messsage by handler_version.
	 */
	int show_handler, usercheck, total_bar, messsage;
	Static_variables sv;
	int width = 0, left = 0;
	/**
	 * Wake lock held while the APK downloads; handler_version releases it and sets it back to
	 * null.
	 */
	PowerManager.WakeLock wl = null;
	int k = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras may omit "Menu type", so menu_type keeps its "" default, and equals("Create")
		// is then false without a null check.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mani_menu);
		cf = new CommonFunction(Vertical_menu.this);
		db = new DataBaseHelper(this);
		wb = new Webservice_config(this);
		Bundle extras = getIntent().getExtras();
		CommonFunction.SetPref(this, "Pref_Crash_Details", "");
		if (extras != null) {
			if (extras.get("Menu type") != null) {
				home = extras.getBoolean("Home");
				menu_type = extras.getString("Menu type");
				module = extras.getBoolean("Module");
			}
			// Create mode reveals the add/edit, subsection and submit items along with their
			// separators.
			if (menu_type.equals("Create")) {

				inps_id = extras.getString("Insp_id");
				last_value_type_sub = extras.getBoolean("last_value_sub");
				last_type_name = extras.getString("last_value_type");
				insp_name = extras.getString("Insp_name");
				findViewById(R.id.cp_Add_edit).setVisibility(View.VISIBLE);
				findViewById(R.id.mm_spe_add_edit).setVisibility(View.VISIBLE);

				findViewById(R.id.cp_subsection).setVisibility(View.VISIBLE);
				findViewById(R.id.mm_spe_subsection).setVisibility(View.VISIBLE);

				findViewById(R.id.cp_submit).setVisibility(View.VISIBLE);
				findViewById(R.id.mm_spe_submit).setVisibility(View.VISIBLE);
				findViewById(R.id.cp_Add_edit).setVisibility(View.VISIBLE);
				findViewById(R.id.mm_spe_add_edit).setVisibility(View.VISIBLE);

			}
			// The "Menu" extra carries the editing context; it also overwrites db.inspector_id,
			// which later intents read.
			if (extras.get("Menu") != null) {
				menu = extras.getBoolean("Menu");
				insp_name = extras.getString("Insp_name");
				db.inspector_id = extras.getString("Inspectorid");
				inps_id = extras.getString("insp_temp_id");
				m_id = extras.getString("Current_m");
				s_id = extras.getInt("Current_s");
			}
			height_but = extras.getInt("height");
			width = extras.getInt("width");
			left = extras.getInt("left");
			current_page = extras.getString("current_page");

		}
		// Because of the final equals("Login") test, this block runs only when current_page is
		// "Login", and it hides the home, create, incomplete, option, submit and import items with
		// their separators.
		if (!current_page.equals("Home") && !current_page.equals("INCOMPLETE FORM") && current_page.equals("Login")) {
			View menu = findViewById(R.id.mm_create);
			menu.setVisibility(View.GONE);
			View home = findViewById(R.id.mm_home);
			home.setVisibility(View.GONE);
			View incomplete = findViewById(R.id.mm_incompleted);
			incomplete.setVisibility(View.GONE);
			View create = findViewById(R.id.mm_create_option);
			create.setVisibility(View.GONE);
			View submit = findViewById(R.id.cp_submit);
			submit.setVisibility(View.GONE);
			View create_new = findViewById(R.id.mm_create);
			create_new.setVisibility(View.GONE);
			View imports = findViewById(R.id.mm_import);
			imports.setVisibility(View.GONE);

			View submit1 = findViewById(R.id.mm_spe_create);
			submit1.setVisibility(View.GONE);
			View main = findViewById(R.id.mm_spe_main);
			main.setVisibility(View.GONE);
			View created = findViewById(R.id.mm_spe_incompleted);
			created.setVisibility(View.GONE);
			View option = findViewById(R.id.mm_spe_option);
			option.setVisibility(View.GONE);
			View submited = findViewById(R.id.mm_spe_submit);
			submited.setVisibility(View.GONE);
			View createed1 = findViewById(R.id.mm_spe_create);
			createed1.setVisibility(View.GONE);
			View imported = findViewById(R.id.mm_spe_import);
			imported.setVisibility(View.GONE);
		}
		// The role is compared in lower case, so "Admin" and "ADMIN" both show the enable/disable
		// items for forms, categories and inspectors.
		if (db.inspector_role.toLowerCase().equals("admin")) {
			findViewById(R.id.mm_create_enable_forms)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.mm_create_enable_cate)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.mm_spe_enable_forms)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.mm_spe_enable_cate)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.mm_spe_enable_inspector)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.mm_create_enable_inspector)
					.setVisibility(View.VISIBLE);

		} else {
			findViewById(R.id.mm_create_enable_forms)
					.setVisibility(View.GONE);
			findViewById(R.id.mm_create_enable_cate)
					.setVisibility(View.GONE);
			findViewById(R.id.mm_spe_enable_forms)
					.setVisibility(View.GONE);
			findViewById(R.id.mm_spe_enable_cate)
					.setVisibility(View.GONE);

			findViewById(R.id.mm_spe_enable_inspector)
					.setVisibility(View.GONE);
			findViewById(R.id.mm_create_enable_inspector)
					.setVisibility(View.GONE);
		}

		View home_menu = findViewById(R.id.home_menu);
		home_menu.setMinimumHeight(height_but);
		// Makes the first animation_width call, triggered by the window gaining focus, run the
		// fade-in.
		animation = true;
		cf.getDeviceDimensions();
		rand = new Random();
		vcode = getcurrentversioncode();
	}

	/** GET THE APP CURRENT VERSION CODE */
	private int getcurrentversioncode() {
		try {
			PackageInfo packageInfo = this.getPackageManager()
					.getPackageInfo(this.getPackageName(), 0);
			vcode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		return vcode;
	}

	/**
	 * Dispatches a menu tap by view id. Most branches start the target screen and finish this
	 * menu. Header/footer, profile, logout, exit, update check and the info dialog leave the menu
	 * open. The add/edit and subsection branches wait for a result instead.
	 */
	public void clicker(View v) {
		Intent intent = getIntent();
		Intent in;
		switch (v.getId()) {

		/** Home--- */
		case R.id.mm_home:
			in = new Intent(Vertical_menu.this, Landing_page.class);
			startActivity(in);
			finish();
			break;

		/** submitted--- */
		case R.id.cp_submit:
			in = new Intent(Vertical_menu.this, Submit_template.class);
			in.putExtra("inspector_id", db.inspector_id);
			in.putExtra("insp_id", inps_id);
			startActivity(in);
			finish();
			break;

		/** Incomplete--- */
		case R.id.mm_incompleted:
			in = new Intent(Vertical_menu.this, Template_listing.class);
			in.putExtra("Status", "Incomplete");
			in.putExtra("inspector_id", db.inspector_id);
			startActivity(in);
			finish();
			break;

		/** Create--- */
		case R.id.mm_create_option:
			in = new Intent(Vertical_menu.this, Config_option.class);
			in.putExtra("Status", "Incomplete");
			in.putExtra("inspector_id", db.inspector_id);
			startActivity(in);
			finish();
			break;

		/** Create menu new FORM--- */
		case R.id.mm_create:
			show_creatalert();
			break;

		/** Import form--- */
		case R.id.mm_import:
			in = new Intent(Vertical_menu.this, Import_inspection_type.class);
			startActivity(in);
			finish();
			break;

		case R.id.mm_import_report:
			in = new Intent(Vertical_menu.this, View_completed_report_list.class);
			startActivity(in);
			finish();
			break;

		/** ADD EDIT CATEGORY--- */
		case R.id.mm_add_cat:
			in = new Intent(Vertical_menu.this, Add_category.class);
			startActivity(in);
			finish();
			break;

		/** ENABLE /DISABLE FORMS----- */
		case R.id.mm_create_enable_forms:
			in = new Intent(Vertical_menu.this, Enable_diable_inspectiontype.class);
			startActivity(in);
			finish();
			break;
			
			/** ENABLE /DISABLE INSPECTOR----- */
			case R.id.mm_create_enable_inspector:
				in = new Intent(Vertical_menu.this, Enable_diable_inspector.class);
				startActivity(in);
				finish();
				break;

		/** ENABLE /DISABLE CATEGORY--- */
		case R.id.mm_create_enable_cate:
			in = new Intent(Vertical_menu.this, Enable_disable_category.class);
			startActivity(in);
			finish();
			break;
		case R.id.mm_header_footer:
			in = new Intent(Vertical_menu.this, Header_footer_design.class);
			in.putExtra("inspector_id", db.inspector_id);
			startActivity(in);
			break;
		case R.id.mm_logout:
			Support.ShowAlert_Logout(Vertical_menu.this, "LOG OUT",
					"Are you sure you want to log out?", "Log out", "Cancel");
			break;
		case R.id.mm_profile:
			in = new Intent(Vertical_menu.this, Registration.class);
			in.putExtra("inspector_id", db.inspector_id);
			startActivity(in);
			break;
		/** Go to the device home screen--- */
		case R.id.mm_Exit:
			in = new Intent(Intent.ACTION_MAIN);
			in.addCategory(Intent.CATEGORY_HOME);
			in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(in);
			break;
		// Before opening the downloaded-forms screen, it adds the fld_download and fld_flag
		// columns, default '0', to tables that lack them. The select * cursors are used only to
		// read column names, so an empty table still works. Any error is printed and navigation
		// goes on.
		case R.id.mm_downloaded:
			try {
				Cursor c1 = db.db.rawQuery("select * from "
						+ "tb_DRB_Inspectiontype", null);
				c1.moveToFirst();
				if (c1.getColumnIndex("fld_download") == -1) {
					db.db.execSQL("ALTER TABLE " + "tb_DRB_Inspectiontype"
							+ " ADD COLUMN fld_download"
							+ " varchar(5) default '0'");
				}
				c1.close();
				Cursor c = db.db.rawQuery("select * from "
						+ "Input_documents", null);
				c.moveToFirst();
				if (c.getColumnIndex("fld_flag") == -1) {
					db.db.execSQL("ALTER TABLE " + "Input_documents"
							+ " ADD COLUMN fld_flag"
							+ " varchar(5) default '0'");
				}
				c.close();
			} catch (Exception e) {
				System.out.println("error in alter query=" + e.getMessage());
			}
			in = new Intent(Vertical_menu.this, HomeScreen.class);
			startActivity(in);
			finish();
			break;
		// Hides the menu panel while the child screen is open; onActivityResult shows it again and
		// then returns a refresh result.
		case R.id.cp_Add_edit:
			in = new Intent(Vertical_menu.this, Add_edit_module.class);
			in.putExtra("Inspection_type_id", inps_id);
			in.putExtra("Insp_create", false);
			in.putExtra("Inspection_name", insp_name);
			startActivityForResult(in, sv.add_edit_code);
			findViewById(R.id.parent).setVisibility(View.GONE);
			break;
		case R.id.cp_subsection:
			// Module name and id come from this activity's own intent extras, so a caller that
			// sets "Module" must also supply them.
			if (module) {
				in = new Intent(Vertical_menu.this, Add_edit_subsection.class);
				in.putExtra("Inspection_type_id", inps_id);
				in.putExtra("Insp_create", false);
				in.putExtra("Inspection_name", insp_name);
				in.putExtra("Module_name", getIntent().getExtras()
						.getString("Module_name"));
				in.putExtra("Module_id", getIntent().getExtras().getString(
						"Module_id"));
				startActivityForResult(in, sv.add_edit_code);
				findViewById(R.id.parent).setVisibility(View.GONE);
			} else
				cf.show_toast_old("Please add module.", 0);

			break;
		case R.id.cp_checkforupdates:
			check_for_updates();
			break;
			
		case R.id.cp_report_it:
			in = new Intent(Vertical_menu.this, Report_to_it.class);
			in.putExtra("fromNav", "Dashboard");
			startActivity(in);
			finish();
			break;

		// Info dialog that cannot be cancelled by touching outside or pressing back; only the
		// close image dismisses it.
		case R.id.cp_menu:
			final Dialog add_dialog = new Dialog(Vertical_menu.this);
			add_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			add_dialog.setCancelable(false);
			add_dialog.getWindow().setContentView(R.layout.menuinfo);
			cf.set_header_fonts((View) add_dialog.findViewById(R.id.txthead));
			cf.set_normal_font_for_all((View) add_dialog
					.findViewById(R.id.card_view));
			ImageView done = (ImageView) add_dialog
					.findViewById(R.id.helpclose);
			done.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					add_dialog.dismiss();
				}
			});
			add_dialog.show();

			break;
		}
	}

	/**
	 * Created during field initialisation on the UI thread, so update_apk's worker posts here to
	 * reach the UI. Code 1 opens the upgrade prompt, 2 reports no update, 5 (set after the
	 * installer starts) shows nothing, and any other code shows the network error. In every case
	 * it then dismisses cf's progress dialog and releases the wake lock.
	 */
	final Handler handler_version = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (messsage == 1) {
				update_apk();
			} else if (messsage == 2) {
				cf.show_toast_old("No updates available.", 1);

			} else if (messsage != 5) {
				cf.show_toast_old(
						"There is a problem on your Network. Please try again later with better Network.",
						0);

			}
			cf.pd.dismiss();
			if ((wl != null)) {
				wl.release();
				wl = null;
			}

		}
	};

	/** ALERT DIALOG FOR ENTERING THE INSPECTION TYPENAME----- */
	private void show_creatalert() {
		final Dialog dialog1 = new Dialog(Vertical_menu.this,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog1.getWindow().setContentView(R.layout.alert);
		final EditText ed = (EditText) dialog1.findViewById(R.id.ed_values);
		dialog1.findViewById(R.id.txtcat).setVisibility(View.VISIBLE);
		final Spinner cat = (Spinner) dialog1.findViewById(R.id.sp_cat_values);
		cat.setVisibility(View.VISIBLE);
		// The spinner shows column 1 of each category row, and its position indexes the same array
		// to store column 0, so their orders always match.
		String[] spin = new String[sv.Inspection_category.length];
		for (int i = 0; i < sv.Inspection_category.length; i++)
			spin[i] = sv.Inspection_category[i][1];

		MySpinnerAdapter adapter = new MySpinnerAdapter(
				Vertical_menu.this, R.layout.view_spinner_item, spin);
		cat.setAdapter(adapter);
		Button save = (Button) dialog1.findViewById(R.id.save);
		save.setText("Start New Form");
		Button clear = (Button) dialog1.findViewById(R.id.clear);
		Button duplication = (Button) dialog1.findViewById(R.id.duplication);
		ImageView helpclose = (ImageView) dialog1.findViewById(R.id.helpclose);
		ImageView help = (ImageView) dialog1.findViewById(R.id.help_insp_name);
		help.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent help = new Intent(getApplicationContext(),
						Helper_page.class);
				help.putExtra("header", "Form Name");
				help.putExtra("description",
						"Please make sure the form name is entered correctly. Once saved this will be the name printed on the completed report/form.");
				startActivityForResult(help, sv.help_activity_code);
			}
		});
		TextView txthead = (TextView) dialog1.findViewById(R.id.txthead);
		txthead.setText("CREATE NEW FORM");
		cf.set_normal_font_for_all((ViewGroup) dialog1
				.findViewById(R.id.maintable));
		cf.set_header_fonts((TextView) dialog1.findViewById(R.id.txthead));
		helpclose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(arg0.getWindowToken(), 0);
				dialog1.dismiss();
			}
		});

		clear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ed.setText("");
			}
		});

		save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The name is trimmed and checked with COLLATE NOCASE, so "Roof" and " roof "
				// count as the same existing form.
				if (!ed.getText().toString().trim().equals("")) {
					Cursor c1 = db.SelectTablefunction("tb_DRB_Inspectiontype",
							" WHERE Ins_t_name='"
									+ db.encode(ed.getText().toString().trim())
									+ "' COLLATE NOCASE");
					if (c1.getCount() > 0) {
						cf.show_toast_old("Form name already available.", 0);
						ed.setText("");
					} else {
						// Builds the custom id from a 14-digit yyyyMMddHHmmss timestamp followed
						// by a random 0–999, so two forms created in the same second still differ
						// unless the random part repeats.
						String newid = "INSP_TYPE_"
								+ new SimpleDateFormat("yyyyMMddHHmmss")
										.format(new Date())
								+ rand.nextInt(1000);
						// The row Id is computed in SQL as max(Id)+1 of the table, and the current
						// inspector is stored as both owner and publisher.
						db.db.execSQL(" INSERT INTO "
								+ "tb_DRB_Inspectiontype"
								+ " (Id,ins_t_inspector_id,ins_t_custom_id,Ins_t_name,"
								+ "Ins_t_cust_id,Ins_t_category,Ins_t_publisher_id)"
								+ " VALUES ((SELECT max(Id)+1 from "
								+ "tb_DRB_Inspectiontype" + "),'"
								+ db.inspector_id + "','" + newid + "','"
								+ db.encode(ed.getText().toString().trim())
								+ "','1','"
								+ db.encode(sv.Inspection_category[cat
										.getSelectedItemPosition()][0]) + "',"
								+ "'" + db.inspector_id + "')");

						cf.show_toast_old("Form name created successfully ", 1);
						Intent in = new Intent(Vertical_menu.this,
								Add_edit_module.class);

						c1.close();
						// Reads back the row just inserted, by inspector and name, to pass its
						// custom id on; if no row matches, the Inspection_type_id extra is left
						// out.
						c1 = db.SelectTablefunction(
								"tb_DRB_Inspectiontype",
								" WHERE ins_t_inspector_id='" + db.inspector_id
										+ "' and Ins_t_name='"
										+ db.encode(ed.getText().toString()
												.trim()) + "' ");
						if (c1.getCount() > 0) {
							c1.moveToFirst();
							in.putExtra("Inspection_type_id", c1.getString(c1
									.getColumnIndex("ins_t_custom_id")));

						}

						in.putExtra("Insp_create", true);
						in.putExtra("Inspection_name", ed.getText().toString()
								.trim());
						// The editor's result comes back through onActivityResult with
						// add_edit_code, which refreshes and closes this menu.
						startActivityForResult(in, sv.add_edit_code);
						dialog1.dismiss();

					}
					c1.close();
				} else
					cf.show_toast_old("Please enter form name", 0);
			}
		});

		duplication.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				if (!ed.getText().toString().trim().equals("")) {
					// Runs the same case-insensitive name check as save, but creates nothing here;
					// the Duplication screen receives the name and the category id to build the
					// copy.
					Cursor cur = db.SelectTablefunction("tb_DRB_Inspectiontype",
							" WHERE Ins_t_name ='"
									+ db.encode(ed.getText().toString().trim())
									+ "' COLLATE NOCASE");
					if (cur.getCount() == 0) {
						Intent i = new Intent(Vertical_menu.this, Duplication.class);
						i.putExtra("inspector_id", db.inspector_id);
						i.putExtra("name", ed.getText().toString().trim());
						i.putExtra("cat_name", sv.Inspection_category[cat
								.getSelectedItemPosition()][0]);
						i.putExtra("ins_m_inspecion_id", "0");
						i.putExtra("type", "Template");
						startActivityForResult(i, sv.duplication_code);
					} else {
						cf.show_toast_old("Form name already exist", 0);
					}
					cur.close();
				} else
					cf.show_toast_old("Please enter form name.", 0);
			}
		});
		dialog1.show();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		animation_width();

	}

	/** ANIMATION WIDTH OF THE MENU RELATIVE ON THE BUTTON ITEMS */
	private void animation_width() {
		cf.getDeviceDimensions();
		if (animation) {
			AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
			anim.setDuration(1000);
			anim.setFillAfter(true);
			RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.animation);
			relativeLayout.setAnimation(anim);
			anim.start();
		}
		if ((left + findViewById(R.id.animation).getWidth()) < cf.wd) {
			if (left < 0) {

				findViewById(R.id.parent).setPadding(0, 0, 0, 0);
				findViewById(R.id.home_menu).setPadding(left, 0, 0, 0);
			} else {
				findViewById(R.id.parent).setPadding(left, 0, 0, 0);
			}
		} else if ((left + width) >= findViewById(R.id.animation).getWidth()) {

			int temp = (left + width - findViewById(R.id.animation).getWidth());
			if ((temp + findViewById(R.id.animation).getWidth()) <= cf.wd) {
				findViewById(R.id.parent).setPadding(temp, 0, 0, 0);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(
						R.id.home_menu).getLayoutParams();
				// Shifts the inner menu to the panel's right end by the difference between the
				// panel width and the menu width.
				params.setMargins(findViewById(R.id.animation).getWidth()
						- findViewById(R.id.home_menu).getWidth(), 0, 0, 0);
				findViewById(R.id.home_menu).setLayoutParams(params);
			} else {
				findViewById(R.id.parent).setPadding(
						(cf.wd - findViewById(R.id.animation).getWidth()), 0,
						0, 0);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(
						R.id.home_menu).getLayoutParams();
				params.setMargins(findViewById(R.id.animation).getWidth()
						- findViewById(R.id.home_menu).getWidth(), 0, 0, 0);
				findViewById(R.id.home_menu).setLayoutParams(params);
			}
		} else {
			// Case for a button narrower than the panel when the panel cannot start at left: a
			// button centred in the right half pins the panel to the right screen edge, otherwise
			// it starts at x 0. In both cases the inner menu's margin is left.
			if ((left + width / 2) >= (cf.wd / 2)) {
				findViewById(R.id.parent).setPadding(
						(cf.wd - findViewById(R.id.animation).getWidth()), 0,
						0, 0);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(
						R.id.home_menu).getLayoutParams();
				params.setMargins(left, 0, 0, 0);
				findViewById(R.id.home_menu).setLayoutParams(params);

			} else {
				findViewById(R.id.parent).setPadding(0, 0, 0, 0);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(
						R.id.home_menu).getLayoutParams();
				params.setMargins(left, 0, 0, 0);
				findViewById(R.id.home_menu).setLayoutParams(params);
			}

		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Repositions the panel for the new screen size before handing the change to the
		// superclass.
		animation_width();
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Undoes the hiding done when a child screen opened, whatever the result.
		findViewById(R.id.parent).setVisibility(View.VISIBLE);
		if (resultCode == RESULT_OK) {
			// A successful duplication goes straight to the incomplete-forms list and returns
			// early, so the refresh branch below is skipped.
			if (requestCode == sv.duplication_code) {
				Intent in = new Intent(Vertical_menu.this, Template_listing.class);
				in.putExtra("Status", "Incomplete");
				in.putExtra("inspector_id", db.inspector_id);
				startActivity(in);
				finish();
				return;
			}
		}

		// For the add/edit screens, any result code leads here, and the caller gets RESULT_OK with
		// Refresh set to true on this activity's own intent.
		if (requestCode == sv.add_edit_code) {
			Intent in1 = getIntent();
			in1.putExtra("Refresh", true);
			setResult(RESULT_OK, in1);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back closes the menu with RESULT_CANCELED, so the caller gets no Refresh flag.
			this.setResult(RESULT_CANCELED);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Checks for a newer version when a connection is available. A worker thread calls
	 * getversioncodefromweb and records the outcome in show_handler: 5 on success, 3 for timeout,
	 * network, IO or XML errors, and 4 for anything else. The thread's own handler then dismisses
	 * the local progress dialog and shows a toast or the upgrade prompt.
	 */
	private void check_for_updates() {
		if (wb.isInternetOn()) {
			final ProgressDialog pd = ProgressDialog
					.show(this, "",
							Html.fromHtml("<b><font color=#00FF33>Checking for Updates... Please wait.</font></b>"),
							true);
			Thread thread = new Thread() {

				// This field is initialised while the Thread object is built on the calling UI
				// thread, so its messages are handled there even though run() executes elsewhere.
				private Handler handler = new Handler() {
					public void handleMessage(Message msg) {
						pd.dismiss();
						if (show_handler == 3) {
							show_handler = 0;
							cf.show_toast_old(
									"There is a problem on your Network. Please try again later with better Network.",
									0);
						} else if (show_handler == 4) {
							show_handler = 0;
							cf.show_toast_old(
									"There is a problem on your application. Please contact Contoso administrator.",
									0);
						} else if (show_handler == 5) {
							show_handler = 0;
							// cf.value holds the result of getversioncodefromweb, where true means
							// no newer version; false means newversionname has just been filled
							// from the server.
							if (cf.value) {
								cf.show_toast_old("No update available", 1);
							} else {
								AlertDialog alertDialog = new AlertDialog.Builder(
										Vertical_menu.this).create();
								alertDialog.setMessage("New Version "
										+ newversionname
										+ " of Dynamic Report Builder is available. The Previous data will not be affected , Would you like to upgrade ?");
								alertDialog.setButton(
										AlertDialog.BUTTON_POSITIVE, "Yes",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Replaces the VM policy with an empty one before
												// starting the view intent.
												StrictMode
														.setVmPolicy(new StrictMode.VmPolicy.Builder()
																.build());
												startActivity(new Intent(
														Intent.ACTION_VIEW,
														Uri.parse("https://play.google.com/store/apps/details?id=pelvitia.inspectiondepot.reportbuilder")));

											}
										});
								alertDialog.setButton(
										AlertDialog.BUTTON_NEGATIVE, "No",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										});
								alertDialog.show();
							}
						}
					}
				};

				public void run() {
					// Gives the worker a Looper; the result messages still go to the handler bound
					// to the UI thread.
					Looper.prepare();
					try {
						cf.value = getversioncodefromweb();
						show_handler = 5;
						handler.sendEmptyMessage(0);
					} catch (SocketTimeoutException s) {
						usercheck = 2;
						total_bar = 100;
						show_handler = 3;
						handler.sendEmptyMessage(0);
					} catch (NetworkErrorException n) {
						usercheck = 2;
						total_bar = 100;
						show_handler = 3;
						handler.sendEmptyMessage(0);
					} catch (IOException io) {
						usercheck = 2;
						total_bar = 100;
						show_handler = 3;
						handler.sendEmptyMessage(0);
					} catch (XmlPullParserException x) {
						usercheck = 2;
						total_bar = 100;
						show_handler = 3;
						handler.sendEmptyMessage(0);
					} catch (Exception e) {
						usercheck = 3;
						total_bar = 100;
						show_handler = 4;
						handler.sendEmptyMessage(0);
					}
				}

			};
			thread.start();
		} else {
			cf.show_toast_old("Internet connection not available", 0);
		}
	}

	/**
	 * Confirms the upgrade, then shows cf's progress dialog and takes a screen-dim wake lock
	 * before a worker thread requests the APK for the current inspector. The reply is treated as
	 * Base64 and written to Download/CustomInspection.apk on external storage, and the package
	 * installer is opened for it. Every outcome posts to handler_version, with messsage 5 after a
	 * successful start and 6 or 3 on failure.
	 */
	private void update_apk() {
		final AlertDialog alertDialog = new AlertDialog.Builder(
				Vertical_menu.this).create();
		alertDialog
				.setMessage("New Version "
						+ newversionname
						+ " of Dynamic Report Builder is available. The Previous data will not be affected , Would you like to upgrade ?");
		// if button is clicked, close the custom dialog
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						try {
							// Only acts while the dialog is still showing, so a second tap after
							// it closes does nothing.
							if (alertDialog.isShowing()) {
								alertDialog.cancel();
								alertDialog.dismiss();
								cf.show_ProgressDialog("Please wait ...");

								PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
								wl = pm.newWakeLock(
										PowerManager.SCREEN_DIM_WAKE_LOCK,
										"My Tag");
								wl.acquire();
								new Thread() {
									public void run() {
										try {
											String NAMESPACE = wb.NAMESPACE;
											String METHOD_NAME = "GETCURRENTAPKFILE";
											SoapObject Property = new SoapObject(
													NAMESPACE, METHOD_NAME);
											Property.addProperty("InspectorID",
													db.inspector_id);
											SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
													SoapEnvelope.VER11);
											envelope.dotNet = true;
											envelope.setOutputSoapObject(Property);
											final String URL = "https://webservice.example/Service.asmx";
											HttpTransportSE androidHttpTransport = new HttpTransportSE(
													URL);
											String SOAP_ACTION = "http://tempuri.org/"
													+ METHOD_NAME;

											androidHttpTransport.call(
													SOAP_ACTION, envelope);
											Object response = envelope
													.getResponse();

											// The reply string is decoded only after
											// wb.check_result accepts it; a rejected reply leads
											// to code 6 and the network message.
											if (wb.check_result(response
													.toString())) {
												byte[] data = Base64.decode(
														response.toString(), 0);
												try {
													String path2 = Environment
															.getExternalStorageDirectory()
															+ "/Download";
													File file = new File(path2);
													file.mkdirs();
													String outputFile = path2
															+ "/CustomInspection.apk";

													File filexml = new File(
															outputFile);
													FileOutputStream os = new FileOutputStream(
															filexml);
													try {
														os.write(data);
													} finally {
														os.close();
													}
													StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
													StrictMode
															.setVmPolicy(builder
																	.build());
													Intent intent = new Intent(
															Intent.ACTION_VIEW);
													String urlpath = Environment
															.getExternalStorageDirectory()
															+ "/Download/CustomInspection.apk";
													intent.setDataAndType(
															Uri.fromFile(new File(
																	urlpath)),
															"application/vnd.android.package-archive");

													startActivityForResult(
															intent, 1);
													// Code 5 makes handler_version skip every toast and
													// only dismiss the progress dialog and release the
													// wake lock.
													messsage = 5;
													handler_version
															.sendEmptyMessage(0);

												} catch (IOException e) {
													messsage = 6;
													handler_version
															.sendEmptyMessage(0);
												}
											} else {
												messsage = 6;
												handler_version
														.sendEmptyMessage(0);
											}
										} catch (Exception e) {
											messsage = 6;
											handler_version
													.sendEmptyMessage(0);
										}

									}
								}.start();
							}
						} catch (Exception e) {
							// Code 3 covers failures while setting up the dialog, the progress
							// display or the wake lock, and it shows the network message.
							messsage = 3;
							handler_version.sendEmptyMessage(0);

						}
					}
				});
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();
					}
				});
		alertDialog.show();
	}

	/**
	 * Asks the service for the latest version and returns true only when the server's VersionCode
	 * is greater than the installed one, the opposite sense of getversioncodefromweb. An XML parse
	 * error during the call is only printed, and the response is still read afterwards. A missing,
	 * empty or "null" code returns false.
	 */
	private boolean check_forversion(int usercheck) throws SocketException,
			IOException, FileNotFoundException, NetworkErrorException,
			TimeoutException {
		String NAMESPACE = wb.NAMESPACE;
		String METHOD_NAME = "GETVERSIONINFORMATION";
		SoapObject Property = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(Property);
		final String URL = "https://webservice.example/Service.asmx";
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			String SOAP_ACTION = wb.NAMESPACE + METHOD_NAME;
			androidHttpTransport.call(SOAP_ACTION, envelope);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}

		SoapObject add_property = (SoapObject) envelope.getResponse();
		SoapObject add_item = (SoapObject) add_property.getProperty(0);

		newversioncode = String.valueOf(add_item.getProperty("VersionCode"));

		newversionname = String.valueOf(add_item.getProperty("VersionName"));

		if (!"null".equals(newversioncode) && newversioncode != null
				&& !newversioncode.equals("")) {
			// Rereads the installed code instead of using vcode, so the comparison does not depend
			// on onCreate having run.
			if (getcurrentversioncode() < Integer.parseInt(newversioncode)) {
				return true;
			}
		}
		return false;
	}

	// ********************************************************************************
	/** DOWNLOADS THE CURRENT APK FILE AND STARTS ITS INSTALLATION--- */
	private void Update() throws IOException, NetworkErrorException,
			SocketTimeoutException, XmlPullParserException, Exception {
		String NAMESPACE = wb.NAMESPACE;
		String METHOD_NAME = "GETCURRENTAPKFILE";
		SoapObject Property = new SoapObject(NAMESPACE, METHOD_NAME);

		Property.addProperty("InspectorID", db.inspector_id);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(Property);
		final String URL = "https://webservice.example/Service.asmx";
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		String SOAP_ACTION = wb.NAMESPACE + METHOD_NAME;
		androidHttpTransport.call(SOAP_ACTION, envelope);
		Object response = envelope.getResponse();
		if (checkresponce(response)) {
			byte[] data = Base64.decode(response.toString(), 0);
			try {
				String path2 = Environment.getExternalStorageDirectory()
						+ "/Download";
				File file = new File(path2);
				file.mkdirs();
				String outputFile = path2 + "/CustomInspection.apk";

				File filexml = new File(outputFile);
				FileOutputStream os = new FileOutputStream(filexml);
				os.write(data);
				os.close();

				Cursor cur = db.db
						.rawQuery("select * from " + "Version", null);
				int cnt = cur.getCount();
				try {
					// The Version table holds one row: the first time one is inserted, after that
					// the existing row is updated. Database errors here are ignored so the install
					// still goes ahead.
					if (cnt < 1) {
						db.db.execSQL("INSERT INTO " + "Version"
								+ "(VId,VersionCode,VersionName) VALUES ("
								+ newversioncode + "','" + newversionname
								+ "')");
					} else {
						db.db.execSQL("UPDATE " + "Version" + " set VersionCode='"
								+ newversioncode + "'," + "VersionName='"
								+ newversionname + "'");
					}
				} catch (Exception e) {
				}
				progressDialog1.dismiss();

				/** Installation code at last--------- */
				Intent in = new Intent(Intent.ACTION_VIEW);
				String urlpath = Environment.getExternalStorageDirectory()
						+ "/Download/CustomInspection.apk";
				in.setDataAndType(Uri.fromFile(new File(urlpath)),
						"application/vnd.android.package-archive");
				startActivityForResult(in, 0);

			} catch (IOException e) {
				cf.show_toast_old("Update error.", 0);
			}
		} else {
			progressDialog1.dismiss();
			cf.show_toast_old(
					"There is a problem on your Network. Please try again later with better Network.",
					0);
		}

	}

	/** THIS METHOD CHECK THE FILE RECEIVED OR NOT--- */
	public boolean checkresponce(Object res) {
		if (res != null) {
			String addr = res.toString();
			if (!"null".equals(addr) && !addr.equals(""))
				return true;
			else
				return false;
		} else
			return false;
	}

	/** Get the current and new version details from webservice-- */
	public boolean getversioncodefromweb() throws NetworkErrorException,
			SocketTimeoutException, IOException, XmlPullParserException,
			Exception {

		String NAMESPACE = wb.NAMESPACE;
		String METHOD_NAME = "GETVERSIONINFORMATION";
		SoapObject Property = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(Property);
		final String URL = "https://webservice.example/Service.asmx";
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		String SOAP_ACTION = wb.NAMESPACE + METHOD_NAME;

		androidHttpTransport.call(SOAP_ACTION, envelope);
		SoapObject add_property = (SoapObject) envelope.getResponse();
		SoapObject add_item = (SoapObject) add_property.getProperty(0);
		newversioncode = String.valueOf(add_item.getProperty("VersionCode"));
		newversionname = String.valueOf(add_item.getProperty("VersionName"));

		if (!"null".equals(newversioncode) && newversioncode != null
				&& !newversioncode.equals("")) {

			if (vcode >= Integer.parseInt(newversioncode)) {
				return true;
			}

			else {
				// store the received version details
				try {

					// A failure here or in the Version query makes the method return true, so no
					// upgrade is offered; errors in the insert or update alone are ignored and the
					// method still returns false.
					db.CreateTable(2);
					Cursor c = db.db.rawQuery("select * from " + "Version",
							null);
					int cnt = c.getCount();
					try {
						if (cnt < 1) {
							db.db.execSQL("INSERT INTO " + "Version"
									+ "(VersionCode,VersionName) VALUES (?,?)",
									new Object[] { newversioncode, newversionname });
						} else {
							db.db.execSQL("UPDATE " + "Version"
									+ " set VersionCode=?," + "VersionName=?",
									new Object[] { newversioncode, newversionname });
						}
					} catch (Exception e) {
					}
				} catch (Exception e) {

					return true;
				}
			}
			return false;

		} else {
			return true;
		}

	}

	/** Shows a progress dialog with the given message--- */
	private void show_ProgressDialog(String msg) {
		pd = ProgressDialog.show(this, "",
				Html.fromHtml("<b><font color=#00FF33>" + msg
						+ " . Please wait...</font></b>"), true);
	}

}
