package pelvitia.inspectiondepot.reportbuilder;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import pelvitia.inspectiondepot.reportbuilder.progress_dialog.Progress_staticvalues;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.ProgressBar;

import java.io.IOException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Hosts the import task; inspection_type_id and Inspection_type_name must be set before it runs,
 * and handler_msg carries the import outcome to the result dialogs.
 */
public class Inspection_listing extends Activity {
    Progress_staticvalues p_sv;
    String inspection_type_id = "";
    int handler_msg = 0;
    String Inspection_type_name = "";

    /**
     * Imports records for one inspection type, then picks a result dialog from handler_msg.
     */
    class Start_xporting extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            p_sv.progress_live = true;
            p_sv.progress_title = "IMPORTING " + Inspection_type_name.toUpperCase() + " RECORDS";
            p_sv.progress_Msg = "Please wait while we are importing " + Inspection_type_name + " records from the server, it may take few minutes.";
            // The progress fields above must be set first, since the shared progress dialog is
            // built from them.
            ProgressBar.showCommonProgressDialog_globalvalue(Inspection_listing.this);
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                p_sv.progress_live = true;
                p_sv.progress_title = "IMPORTING " + Inspection_type_name.toUpperCase() + " RECORDS";
                p_sv.progress_Msg = "Please wait while we are importing " + Inspection_type_name + " records from the server, it may take few minutes.";

                // Only these inspection types are imported after the paperless inspector check
                if (inspection_type_id.equals("INSP_TYPE__20150715110902_435") || inspection_type_id.equals("INSP_TYPE__20150902103847_352")
                        || inspection_type_id.equals("INSP_TYPE__20151124111332_682")
                        || inspection_type_id.equals("INSP_TYPE__20151215123120_242")
                        || inspection_type_id.equals("INSP_TYPE__20151204102639_505")
                        || inspection_type_id.equals("INSP_TYPE__20151224145628_850")
                        || inspection_type_id.equals("INSP_TYPE__20151222100652_996")
                        || inspection_type_id.equals("INSP_TYPE__20151223125355_344")
                        || inspection_type_id.equals("INSP_TYPE__20151223125355_344_1")
                        || inspection_type_id.equals("INSP_TYPE__20160229111617_878")
                        || inspection_type_id.equals("INSP_TYPE__20160503104059_120")
                        || inspection_type_id.equals("INSP_TYPE__20160524100309_198")
                        || inspection_type_id.equals("INSP_TYPE__20160524100309_198_1") ||
                        inspection_type_id.equals("INSP_TYPE__20160809124700_480")
                        || inspection_type_id.equals("INSP_TYPE__20160614103053_830")
                        || inspection_type_id.equals("INSP_TYPE__2018091295421_532")
                        || inspection_type_id.equals("INSP_TYPE__2044215145_8969")
                        || inspection_type_id.equals("INSP_TYPE__2046163754_438")
                        || inspection_type_id.equals("INSP_TYPE__2046151351_790")
                        || inspection_type_id.equals("INSP_TYPE__20160530103526_425")
                        || inspection_type_id.equals("INSP_TYPE__2019020711250_798")
                ) {
                    // Only the listed type ids reach this check; for any other id handler_msg
                    // keeps its earlier value.
                    CheckPLInspectorAuthentication(inspection_type_id);
                }

            } catch (IOException ie) {
                // 0 makes onPostExecute show the connection failure dialog, so a failed network
                // call or a bad response both end there.
                handler_msg = 0;
                ie.printStackTrace();
            } catch (XmlPullParserException xe) {
                handler_msg = 0;
                xe.printStackTrace();
                handler_msg = 0;
            }

            // The caller must pass at least one argument or this throws; onPostExecute never reads
            // the returned value.
            return params[0];
        }

        @Override
        protected void onPostExecute(String result) {

            // 0 is connection failure, 1 success, 3 not a paperless inspector, 4 nothing to
            // import; any other value goes straight to the list.
            if (handler_msg == 0) {
                AlertDialog alertDialog = new AlertDialog.Builder(Inspection_listing.this).setMessage("Sorry you have some problem in connecting server. Please try again.").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        show_inspection_list();
                    }
                }).setTitle("Connection Failure").create();

                alertDialog.show();

                // Not cancelable, so OK is the only way out and the list is always reloaded.
                alertDialog.setCancelable(false);
            } else if (handler_msg == 1) {
                // These two ids share a stem, so each gets its own display name instead of the
                // lowercased type name.
                if (inspection_type_id.equals("INSP_TYPE__20160524100309_198")) {
                    Inspection_type_name = "Harborline Commercial Wind Type I";
                } else if (inspection_type_id.equals("INSP_TYPE__20160524100309_198_1")) {
                    Inspection_type_name = "Harborline Commercial Wind Type II / III";
                } else {
                    Inspection_type_name = Inspection_type_name.toLowerCase();
                }

                AlertDialog alertDialog = new AlertDialog.Builder(Inspection_listing.this).setMessage("Imported " + Inspection_type_name + " successfully").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        show_inspection_list();
                    }
                }).setTitle("Import Inspections").create();
                alertDialog.show();
                alertDialog.setCancelable(false);

            } else if (handler_msg == 3) {
                AlertDialog alertDialog = new AlertDialog.Builder(Inspection_listing.this).setMessage("Only paperless inspectors can import " + Inspection_type_name.toLowerCase()).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        show_inspection_list();
                    }
                }).setTitle("Import Inspections").create();
                alertDialog.show();
                alertDialog.setCancelable(false);
            } else if (handler_msg == 4) {
                AlertDialog alertDialog = new AlertDialog.Builder(Inspection_listing.this).setMessage("No inspections to import").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Unlike the other outcomes, this leaves the current screen as it is and
                        // does not reload the list.
                        dialog.dismiss();
                    }
                }).setTitle("Import Inspections").create();
                alertDialog.show();
                alertDialog.setCancelable(false);
            } else {
                show_inspection_list();
            }
            // Cleared on every outcome; the dialog is dismissed only if one was created.
            p_sv.progress_live = false;
            if (ProgressBar.commonProgressDialog != null)
                ProgressBar.dismiss();

        }
    }
}
