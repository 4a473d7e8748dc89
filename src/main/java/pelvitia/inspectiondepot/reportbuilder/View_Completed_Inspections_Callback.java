/*
 * Shows an option dialog when a row of the completed-inspections list is tapped, with buttons to
 * view, email, edit or delete that inspection's report. Each button handler reads the tapped model
 * and the shared handle DataBaseHelper.db. It then either calls back into the owning activity
 * (show_pdf, download_pdf_fromserver, editReport, Start_xporting) or starts another activity.
 * Before those calls the handlers set fields on the owner: dialog1, viewreport, table_name,
 * inspection_type_id and Inspection_type_name. Taps that schedule a row are ignored.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import pelvitia.inspectiondepot.reportbuilder.DynamicMethods.HomeInspectionActivity;
import pelvitia.inspectiondepot.reportbuilder.List_addapter.OpenAssignmentAdapter;
import pelvitia.inspectiondepot.reportbuilder.Objects.OpenAssignmentDataModel;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;

import java.io.File;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Adapter callback bound to one View_Completed_Inspections instance. It keeps no state except that
 * reference, so all dialog and flag state lives on the owner.
 */
class View_Completed_Inspections_Callback implements OpenAssignmentAdapter.callBack {
        /**
         * The activity whose dialog, flags and helper methods every handler uses; it is also the
         * Context for every dialog and intent built here.
         */
        final View_Completed_Inspections owner;
        View_Completed_Inspections_Callback(View_Completed_Inspections inspections) {
            owner = inspections;
        }
        /**
         * Builds and shows the option dialog for the tapped row unless the row is the placeholder
         * whose name starts with "No record found"; for that row nothing happens.
         */
        @Override
        public void onClick(final OpenAssignmentDataModel model) {
            // The type id and name are captured once so the edit path can copy them onto the owner
            // later.
            final String drbInspectiontypeID = model.getDRBInspectiontypeID();
            final String inspectionName = model.getInspectionName();

            if (!inspectionName.startsWith("No record found")) {
                // A new dialog replaces whatever owner.dialog1 held, so every later
                // owner.dialog1.dismiss() closes this one. The translucent no-title theme leaves
                // the alert layout to draw its own frame.
                owner.dialog1 = new Dialog(owner,android.R.style.Theme_Translucent_NoTitleBar);
                owner.dialog1.getWindow().setContentView(R.layout.alert);

                // The shared alert layout is reused: its main section is hidden and its button
                // panel shown. The buttons are then relabelled: hm_edit becomes View Report,
                // hm_addmodule Email Report, hm_delete Edit Report and hm_cancel Delete.
                owner.dialog1.findViewById(R.id.main).setVisibility(View.GONE);
                owner.dialog1.findViewById(R.id.Buttons).setVisibility(View.VISIBLE);

                Button hm_edit = (Button) owner.dialog1.findViewById(R.id.hm_edit);
                hm_edit.setText("View Report");

                Button hm_delete = (Button) owner.dialog1.findViewById(R.id.hm_delete);
                Button hm_cancel = (Button) owner.dialog1.findViewById(R.id.hm_cancel);
                Button hm_mail = (Button) owner.dialog1.findViewById(R.id.hm_addmodule);

                hm_mail.setText("Email Report");
                hm_delete.setText("Edit Report");

                hm_mail.setVisibility(View.VISIBLE);
                owner.dialog1.findViewById(R.id.click_name).setVisibility(View.GONE);

                Button certificate = (Button) owner.dialog1.findViewById(R.id.hm_viewroofcertpdf);
                certificate.setText("View Roof Certification Report");

                // The roof certification button is shown only when the type id equals this exact
                // string. For every other type it is hidden, although its listener below is still
                // attached.
                if(model.getDRBInspectiontypeID().equals("INSP_TYPE_20140405121336286")){
                    certificate.setVisibility(View.VISIBLE);
                }else
                    certificate.setVisibility(View.GONE);

                // Sets viewreport to 2 on this path (View Report sets 1), then looks for a locally
                // downloaded document for this policy and type with Citizenpdf='2'.
                certificate.setOnClickListener(v -> {
                    owner.viewreport = 2;
                    Cursor c1 = DataBaseHelper.db
                            .rawQuery("SELECT * FROM Downloaded_document WHERE down_policy_id=? and down_type_id=? and Citizenpdf='2'",
                                    new String[]{model.getId(), model.getDRBInspectiontypeID()});

                    // Only the first matching row is used. If there is no row, or the stored path
                    // (decoded by owner.decode) names a missing file, the PDF is fetched from the
                    // server instead. I/O and XML parse failures while showing it are only
                    // printed.
                    if (c1.getCount() > 0) {
                        c1.moveToFirst();
                        String path = owner.decode(c1.getString(c1
                                .getColumnIndex("down_loc_path")));
                        File f = new File(path);
                        if (f.exists()) {
                            try {
                                owner.show_pdf(path);
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (XmlPullParserException e) {
                                e.printStackTrace();
                            }
                        } else {
                            owner.download_pdf_fromserver(model.getId(), model.getDRBInspectiontypeID());
                        }
                    } else {
                        owner.download_pdf_fromserver(model.getId(), model.getDRBInspectiontypeID());
                    }
                    c1.close();
                });

                ImageView help_close = (ImageView) owner.dialog1.findViewById(R.id.helpclose);

                hm_mail.setOnClickListener(v -> {

                    // Emailing requires the status to be exactly "IMC ACCEPTED". Any other status
                    // closes the option dialog and shows a non-cancelable notice asking the user
                    // to sync.
                    if (model.getInspectionStatus().equals("IMC ACCEPTED")) {
                        owner.dialog1.dismiss();
                        // Email_report receives the type id, policy id, first name and type name
                        // under these extra keys.
                        Intent sql = new Intent(owner, Email_report.class);
                        sql.putExtra("insp_type_id", model.getDRBInspectiontypeID());
                        sql.putExtra("policy_id", model.getId());
                        sql.putExtra("input_fname", model.getFirstName());
                        sql.putExtra("insp_type_name", model.getInspectionName());
                        owner.startActivity(sql);
                    } else {
                        owner.dialog1.dismiss();
                        AlertDialog dialog=new AlertDialog.Builder(owner)
                                .setMessage("Report is not yet ready,Please click sync and check")
                                .setPositiveButton("OK", (dialog1, which) -> dialog1.dismiss()).setTitle("Alert").create();
                        dialog.show();
                        dialog.setCancelable(false);
                    }
                });

                // Handler for the button labelled "Edit Report". table_name is stored on the owner
                // first because both the export task call and editReport use owner.table_name.
                hm_delete.setOnClickListener(v -> {

                    owner.table_name = model.getTableName();
                    // Home Inspection is matched by exact name. With no tblOrderInfo row for this
                    // SRID, the record goes to the owner's Start_xporting task with type
                    // "HomeInspection" and an empty third argument. Otherwise
                    // HomeInspectionActivity opens with the SRID, the address and the saved
                    // inspector id.
                    if (model.getInspectionName().equals("Home Inspection")) {
                        Cursor c1 = DataBaseHelper.db
                                .rawQuery("SELECT * FROM tblOrderInfo WHERE SRID=?",
                                        new String[]{model.getId()});
                        // The count is read and the cursor closed before branching, so neither
                        // branch has to close it.
                        int orderCount = c1.getCount();
                        c1.close();
                        if (orderCount == 0) {

                            owner.new Start_xporting().execute(model.getId(), "HomeInspection",
                                    "", owner.table_name);
                        } else {
                            Intent inspection_list = new Intent(owner.getApplicationContext(),
                                    HomeInspectionActivity.class);
                            inspection_list.putExtra("SRID", model.getId());
                            inspection_list.putExtra("OrderAddress", model.getAddress());
                            inspection_list.putExtra("inspectorId", CommonFunction.GetPref(owner.getApplicationContext(), "Pref_InspectorId"));

                            owner.startActivity(inspection_list);
                        }

                    } else {
                        // Checks whether this order is in one of six status/sub-status pairs:
                        // (1,0), (2,0), (50,0), (50,51), (50,52) or (40,41). The next query checks
                        // whether a template row exists for this type.
                        Cursor c = DataBaseHelper.db
                                .rawQuery(
                                        "SELECT * FROM tblOrderInspection WHERE (  (StatusId = 1 and SubStatusID = 0 ) or\n" +
                                                "\n" +
                                                "                                    (StatusId = 2 and SubStatusID = 0 ) or\n" +
                                                "\n" +
                                                "                                    (StatusId = 50 and SubStatusID = 0 ) or\n" +
                                                "\n" +
                                                "                                    (StatusId = 50 and SubStatusID = 51 ) or\n" +
                                                "\n" +
                                                "                                    (StatusId = 50 and SubStatusID = 52 ) or\n" +
                                                "\n" +
                                                "                                    (StatusId = 40 and SubStatusID = 41 )) AND SRID=?",
                                        new String[]{model.getId()});
                        Cursor c1 = DataBaseHelper.db
                                .rawQuery(
                                        "SELECT * FROM tb_DRB_Inspectionparent WHERE In_P_type_id=?",
                                        new String[]{model.getDRBInspectiontypeID()});
                        // There are three outcomes. If the template exists and the order is in an
                        // allowed status, TemplateHomePage opens with navigation "Completed" and
                        // module "0". If the template exists but the status is not in the list,
                        // the order is reset to StatusId 30 / 'SCHEDULED' and handed to
                        // owner.editReport. If there is no template, the user is asked to download
                        // it through Import_inspection_type.
                        if (c1.getCount() > 0 && c.getCount() > 0) {
                            c1.moveToFirst();
                            Intent sub_module_inner = new Intent(owner.getApplicationContext(),
                                    TemplateHomePage.class);
                            sub_module_inner.putExtra("Policy_id", model.getId());
                            sub_module_inner.putExtra("Inspector_id", DataBaseHelper.inspector_id);
                            sub_module_inner.putExtra("Module_id", "0");
                            sub_module_inner.putExtra("Inspection_name", model.getInspectionName());
                            sub_module_inner.putExtra("Inspection_fname", model.getFirstName() + " " + model.getLastName());
                            sub_module_inner.putExtra("table_name", owner.table_name);
                            sub_module_inner.putExtra("Inspection_id", model.getDRBInspectiontypeID());
                            sub_module_inner.putExtra("navigation", "Completed");
                            owner.startActivity(sub_module_inner);

                        } else if (c1.getCount() > 0) {
                            c1.moveToFirst();

                            // The type id and name are copied to the owner before editReport runs.
                            owner.inspection_type_id = drbInspectiontypeID;
                            owner.Inspection_type_name = inspectionName;
                            // The status reset runs before editReport and updates every
                            // tblOrderInspection row with this SRID.
                            DataBaseHelper.db.execSQL("UPDATE tblOrderInspection SET StatusId=30,InspectionStatus='SCHEDULED' WHERE SRID=?",
                                    new Object[]{model.getId()});
                            owner.editReport(model.getId(), model.getInspectionName(),
                                    owner.table_name);

                        } else {
                            owner.dialog1.dismiss();
                            AlertDialog dialog = new AlertDialog.Builder(owner)
                                    .setMessage(
                                            "Please download "
                                                    + model.getInspectionName()
                                                    + " before edit the record")
                                    .setPositiveButton("OK",(dialog12, which) -> {
                                            dialog12.dismiss();
                                            Intent details = new Intent(owner,
                                                    Import_inspection_type.class);
                                            owner.startActivity(details);
                                    })
                                    .setNegativeButton("Cancel",(dialog13, which) -> {
                                            dialog13.dismiss();
                                    }).setTitle("Template Download").create();
                            dialog.show();
                            dialog.setCancelable(false);
                        }
                        // Both cursors are closed after whichever branch ran.
                        c.close();
                        c1.close();
                    }
                });
                help_close.setOnClickListener(v -> {
                    owner.dialog1.dismiss();

                });
                // Delete button: asks for confirmation and dismisses the option dialog straight
                // away, so only the confirmation alert stays on screen. "No" does nothing.
                hm_cancel.setOnClickListener(v -> {
                    AlertDialog dialog = new AlertDialog.Builder(owner)
                            .setMessage("Are you sure want delete this record?")
                            .setNegativeButton("No",(dialog14, which) -> {
                            })
                            .setPositiveButton("Yes",(dialog15, which) -> {
                                    // Home Inspection data is removed from a fixed set of tables.
                                    // Each is keyed by SRID except Location, which is keyed by
                                    // policy_id.
                                    if (model.getInspectionName().equals("Home Inspection")) {

                                        DataBaseHelper.db
                                                .execSQL("DELETE FROM tblOrderInspection WHERE SRID=?",
                                                        new Object[]{model.getId()});
                                        DataBaseHelper.db
                                                .execSQL("DELETE FROM tblOrderInfo WHERE SRID=?",
                                                        new Object[]{model.getId()});
                                        DataBaseHelper.db
                                                .execSQL("DELETE FROM tblSelChar WHERE SRID=?",
                                                        new Object[]{model.getId()});
                                        DataBaseHelper.db
                                                .execSQL("DELETE FROM tblVC WHERE SRID=?",
                                                        new Object[]{model.getId()});
                                        DataBaseHelper.db
                                                .execSQL("DELETE FROM tblVCS WHERE SRID=?",
                                                        new Object[]{model.getId()});
                                        DataBaseHelper.db
                                                .execSQL("DELETE FROM time WHERE SRID=?",
                                                        new Object[]{model.getId()});
                                        DataBaseHelper.db
                                                .execSQL("DELETE FROM timevalue WHERE SRID=?",
                                                        new Object[]{model.getId()});
                                        DataBaseHelper.db
                                                .execSQL("DELETE FROM Location WHERE policy_id=?",
                                                        new Object[]{model.getId()});

                                    } else {
                                        DataBaseHelper.db
                                                .execSQL("DELETE FROM tblOrderInspection WHERE SRID=?",
                                                        new Object[]{model.getId()});
                                        // Other types keep their answers in tables whose names are
                                        // stored, encoded, in the template rows. If this type's
                                        // template row is missing, only the order row is deleted.
                                        Cursor cur1 = DataBaseHelper.db
                                                .rawQuery(
                                                        "SELECT * FROM tb_DRB_Inspectionparent where In_P_type_id=? ",
                                                        new String[]{model.getDRBInspectiontypeID()});
                                        if (cur1.getCount() > 0) {
                                            cur1.moveToFirst();

                                            // The answer table's name is read from the first
                                            // template row, decoded by owner.decode, and placed
                                            // into the DELETE statement.
                                            String get_name = owner.decode(cur1.getString(cur1
                                                    .getColumnIndex("In_P_value_table_name")));
                                            DataBaseHelper.db
                                                    .execSQL("Delete FROM "
                                                            + get_name
                                                            + " WHERE input_Policy_id=?",
                                                            new Object[]{model.getId()});

                                            // Finds this type's dynamic sub-tables by following
                                            // module, then field list, then dynamic parent. Each
                                            // row found yields one DELETE for this policy, so two
                                            // matching rows run two deletes.
                                            Cursor c1 = DataBaseHelper.db
                                                    .rawQuery(
                                                            "SELECT * FROM tb_DRB_Inspectiondynamicparent Where In_D_input_value_id in (Select ins_p_custom_id from tb_DRB_Inspectionfieldlist WHERE ins_p_module_id in (SELECT ins_m_custom_id from tb_DRB_Inspectionmodule WHERE ins_m_inspecion_id=?))",
                                                            new String[]{model.getDRBInspectiontypeID()});
                                            if (c1.getCount() > 0) {
                                                c1.moveToFirst();
                                                // The cursor advances in the loop's update clause
                                                // while the counter runs to getCount, so each row is
                                                // visited once, starting from the first.
                                                for (int inc = 0; inc < c1.getCount(); inc++, c1
                                                        .moveToNext()) {
                                                    // table name
                                                    String dynamic_txt = owner.decode(c1.getString(c1
                                                            .getColumnIndex("In_D_value_table_name")));
                                                    DataBaseHelper.db
                                                            .execSQL("Delete FROM "
                                                                    + dynamic_txt
                                                                    + " WHERE input_Policy_id=?",
                                                                    new Object[]{model.getId()});

                                                }
                                            }
                                            c1.close();
                                            // The policy's Input_documents rows are deleted only
                                            // when the template row was found.
                                            DataBaseHelper.db
                                                    .execSQL("Delete FROM Input_documents WHERE Policy_id=?",
                                                            new Object[]{model.getId()});

                                        }
                                        cur1.close();

                                    }
                                    // After deleting, the activity restarts with its own intent so
                                    // the list reloads. The toast is attached to the tapped
                                    // button's view.
                                    Intent refresh = owner.getIntent();
                                    owner.finish();
                                    owner.startActivity(refresh);
                                    owner.cf.show_toast(v,"Deleted successfully",1);
                            }).create();

                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.setCancelable(false);
                    owner.dialog1.dismiss();
                });
                hm_cancel.setText("Delete");


                // View Report uses the same "IMC ACCEPTED" check as email. When accepted it sets
                // viewreport to 1 and always downloads from the server; unlike the roof
                // certificate path, it does not check for a local file.
                hm_edit.setOnClickListener(v -> {
                    if (model.getInspectionStatus().equals("IMC ACCEPTED")) {
                        owner.viewreport = 1;
                        owner.download_pdf_fromserver(model.getId(), model.getDRBInspectiontypeID());
                    } else {
                        owner.dialog1.dismiss();
                        AlertDialog dialog=new AlertDialog.Builder(owner)
                                .setMessage("Report is not yet ready,Please click sync and check")
                                .setPositiveButton("OK",(dialog16, which) -> dialog16.dismiss()).setTitle("Alert").create();
                        dialog.show();
                        dialog.setCancelable(false);
                    }

                });
                // Fonts are applied after all labels are set. The dialog is shown last and made
                // non-cancelable, so only its buttons or the close icon dismiss it.
                TextView header = (TextView) owner.dialog1.findViewById(R.id.txthead);
                header.setText("SELECT YOUR OPTION");

                owner.cf.set_normal_font_for_all(owner.dialog1.findViewById(R.id.maintable));
                owner.cf.set_header_fonts((TextView) owner.dialog1.findViewById(R.id.txthead));
                owner.dialog1.show();
                owner.dialog1.setCancelable(false);
            }
        }

        /**
         * Scheduling events are ignored for completed inspections.
         */
        @Override
        public void onSchedule(OpenAssignmentDataModel model) {

        }
    }
