/*
 * Shows the activity_summary_selections layout and adds no behaviour beyond the standard activity
 * creation.
 */
package pelvitia.inspectiondepot.reportbuilder.DynamicMethods;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import pelvitia.inspectiondepot.reportbuilder.R;

public class SummarySelectionsActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary_selections);
    }
}
