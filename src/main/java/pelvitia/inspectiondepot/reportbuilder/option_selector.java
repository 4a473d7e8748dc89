/*
 * Shows a list of options passed in the intent extras, lets the user pick one or several, and
 * returns the choice to the caller. The choice comes back in the "Selected" extra with RESULT_OK;
 * cancel or back returns RESULT_CANCELED. Options arrive either as a string array or as one
 * comma-separated string. The Option_loader extra chooses between two modes: a single-tap list
 * that returns at once with the position, or the Option_selector_common adapter, whose value is
 * read when OK is pressed. A free-text value returned from an edit-text screen is passed into that
 * adapter.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import pelvitia.inspectiondepot.reportbuilder.List_addapter.Load_option_Option_selector;
import pelvitia.inspectiondepot.reportbuilder.List_addapter.Option_selector_common;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.ProgressBar;

public class option_selector extends Activity {
    /**
     * Adapter used by the OK-button path. It stays null when Option_loader is true, and
     * onActivityResult checks for that.
     */
    Option_selector_common ad;
    ListView option_list;
    EditText other;
    String[] option_val;
    CommonFunction cf;
    String selected, option, option_name;
    /**
     * Defaults to true, but onCreate overwrites it whenever extras exist; Bundle.getBoolean yields
     * false when the key is absent.
     */
    boolean multti_type = true;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_multioption);
        Bundle getdata = getIntent().getExtras();

        cf = new CommonFunction(this);

        if(ProgressBar.commonProgressDialog !=null)
            ProgressBar.dismiss();
        CommonFunction.SetPref(this, "Pref_Crash_Details", "");
        if (getdata != null) {
            // An option_array extra takes priority. Otherwise "option" is split on commas, so
            // "Yes,No,Other" becomes three entries.
            if (getdata.get("option_array") != null)
                option_val = getdata.getStringArray("option_array");
            else {
                option = getdata.getString("option");
                option_val = option.split(",");
            }

            if (getdata.get("Optionname") != null)
                option_name = getdata.getString("Optionname");

            selected = getdata.getString("Selected");
            multti_type = getdata.getBoolean("multti_type");
        }

        // In single-select mode the dummy2 view is hidden. It is also hidden on the Option_loader
        // path.
        if (!multti_type)
            findViewById(R.id.dummy2).setVisibility(View.GONE);

        option_list = ((ListView) findViewById(R.id.option_list));


        // If Option_loader is absent or false, the common adapter is used. If it is true, the
        // loader adapter is used and a tap returns immediately.
        if (getdata.get("Option_loader") == null) {
            ad = new Option_selector_common(option_name, option_val, selected, multti_type, option_list, this);
            option_list.setAdapter(ad);
        } else {
            if (getdata.getBoolean("Option_loader")) {
                Load_option_Option_selector load = new Load_option_Option_selector(option_val, selected, multti_type, option_list, this);
                option_list.setAdapter(load);
                findViewById(R.id.dummy2).setVisibility(View.GONE);
                option_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {

                        // The tapped value and its index are added to the incoming extras and put
                        // back on the launching intent, which is returned as the result.
                        Bundle data = getIntent().getExtras();
                        data.putString("Selected", option_val[i]);
                        data.putInt("Selected_pos", i);
                        Intent data2 = getIntent();
                        data2.putExtras(data);
                        setResult(RESULT_OK, data2);
                        finish();
                    }
                });
            } else {
                ad = new Option_selector_common(option_name, option_val, selected, multti_type, option_list, this);
                option_list.setAdapter(ad);
            }
        }


        set_margin();


    }

    public void clicker(View v) {
        switch (v.getId()) {
            case R.id.option_cancel:
                setResult(RESULT_CANCELED, getIntent());
                finish();
                break;
            case R.id.option_ok:
                // An empty string from the adapter means nothing was chosen; the screen stays open
                // and shows a toast.
                String str = ad.get_value();
                if (!str.equals("")) {
                    getIntent().getExtras();
                    Intent data2 = getIntent();
                    data2.putExtra("Selected", str);
                    setResult(RESULT_OK, data2);
                    finish();
                } else {
                    cf.show_toast_old("Please select any one option", 0);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns RESULT_CANCELED with no data. The Cancel button instead returns the
        // launching intent.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Margins are recomputed on a configuration change because the screen's width and height
        // may have changed.
        set_margin();
        super.onConfigurationChanged(newConfig);


    }

    /**
     * Sizes the animation container from cf.ht and cf.wd after getDeviceDimensions. The vertical
     * margin is 50 at height ≥600, 20 at ≥500, else 10; the side margin follows the same steps by
     * width. At width ≥600 the box is fixed at 500 wide with no side margins. For example, width
     * 700 and height 550 give margins 0,20,0,20; width 520 and height 620 give 20,50,20,50.
     */
    private void set_margin() {
        cf.getDeviceDimensions();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) findViewById(R.id.animation)
                .getLayoutParams();
        int vt = 10, hm = 10;
        if (cf.ht >= 600) {
            vt = 50;
        } else if (cf.ht >= 500) {
            vt = 20;

        }

        if (cf.wd >= 600) {
            hm = 50;
        } else if (cf.wd >= 500) {
            hm = 20;

        }
        if (cf.wd >= 600) {
            lp.width = 500;
            lp.setMargins(0, vt, 0, vt);
        } else {
            lp.setMargins(hm, vt, hm, vt);
        }
        findViewById(R.id.animation).setLayoutParams(lp);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the edit-text alert request is used. Its "Value" extra becomes the
        // adapter's other text and the list redraws.
        if (requestCode == Static_variables.edtitext_alert_code && resultCode == RESULT_OK) {
            if(ad != null){
                ad.other = data.getStringExtra("Value");
                ad.notifyDataSetChanged();
            }
        }
    }
}
