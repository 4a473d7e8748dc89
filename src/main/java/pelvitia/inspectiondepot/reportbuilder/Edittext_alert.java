/*
 * A text-entry screen started for a result that edits one value and returns it under "Value" in
 * the launching intent. It shows Title and the current Value from the extras, and takes its
 * keyboard type and length limit from Input_type and Max_length. Some titles and MainTitle values
 * override both, and the checks run in order, so a later match wins. The Done button and the
 * keyboard's done action both return the value. With a limit of 3, the value is handled as a
 * percentage and anything above 100 is refused.
 */
package pelvitia.inspectiondepot.reportbuilder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.Edititext_extends;
import pelvitia.inspectiondepot.reportbuilder.support.Static_variables;
import pelvitia.inspectiondepot.reportbuilder.support.phone_nowatcher;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.ProgressBar;

public class Edittext_alert extends Activity {
	String value, title;
	int max_length;
	String input_type;
	CommonFunction cf;
	View parent;
	String optionname = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_inspection_editext_alert);
		Bundle extras = getIntent().getExtras();
		// Title must be present, because the equals checks below throw on null.
		title = extras.getString("Title");
		parent = findViewById(R.id.parent);
		if (extras.getString("MainTitle") != null) {
			optionname = extras.getString("MainTitle");
		}
		if (ProgressBar.commonProgressDialog != null) {
			ProgressBar.dismiss();
		}
		value = extras.getString("Value");
		// A missing Max_length reads as 0, which means no length filter.
		max_length = extras.getInt("Max_length");
		input_type = extras.getString("Input_type");
		cf = new CommonFunction(Edittext_alert.this);
		cf.getDeviceDimensions();
		cf.SetPref(Edittext_alert.this, "Pref_Crash_Details", "");
		((TextView) findViewById(R.id.title)).setText(title);
		((Edititext_extends) findViewById(R.id.edititext_value)).setText(value);
		((Edititext_extends) findViewById(R.id.edititext_value)).setMinHeight(cf.ht-100);
		((Edititext_extends) findViewById(R.id.edititext_value)).setSelection(((Edititext_extends) findViewById(R.id.edititext_value)).getText().toString().length());
		
		// Limit 3 also switches on the percentage check. Later blocks override it: title "Age"
		// with MainTitle "Age" ends at limit 4, so no 100 check applies.
		if (title.equals("(%)")
				|| title.equals("Percentage")
				|| title.equals("Floor Number(s)")
				|| title.equals("Age of plumbing system (in years):")
				|| title.equals("Water heater age") || title.equals("Age")
				|| title.equals("Amperage") || title.equals("Story Height")
				|| title.equals("Depreciation(%)")
				|| title.equals("NADA Range From")
				|| title.equals("NADA Range To") || title.contains("to Repair")) {
			input_type = "Numbers Only";
			max_length = 3;
		}

		if (title.contains("Phone") || title.equals("Phone No")
				|| title.equals("Telephone Number")
				|| title.equals("Home Phone No")
				|| title.equals("Home Phone")
				|| title.equals("Operator Phone Number")
				|| title.equals("Contact Phone")
				|| title.equals("Cell Phone No")
				|| title.equals("Office Phone")
				|| title.equals("Cell Phone")
				|| title.equals("Work Phone")
				|| title.equals("Work Phone No")
				|| title.equals("Client/Owner Contact Number")
				|| title.equals("Property Owner Phone Number")) {
			input_type = "Numbers Only";
			// Thirteen characters leaves room for phone_nowatcher, which is attached as a text
			// watcher; the keyboard is also set to numbers directly here.
			max_length = 13;

			((Edititext_extends) findViewById(R.id.edititext_value))
					.addTextChangedListener(new phone_nowatcher(
							((Edititext_extends) findViewById(R.id.edititext_value))));
			((Edititext_extends) findViewById(R.id.edititext_value))
					.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		if (title.equals("Cost")) {
			input_type = "Numbers Only";
			max_length = 10;
		}
		if (optionname.equals("Year Of Home")
				|| optionname.equals("Year Of Construction")
				|| optionname.equals("Year Built")
				|| optionname.equals("If not original, when was the service updated?")
				|| optionname.equals("Age")) {
			input_type = "Numbers Only";
			max_length = 4;
		}
		// setFilters replaces the field's filters with this single length filter.
		if (max_length != 0) {
			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(max_length);
			((Edititext_extends) findViewById(R.id.edititext_value))
					.setFilters(FilterArray);
		}

		// input_type must not be null at this point, or equals throws. Index 0 keeps the layout's
		// input type, index 1 gives numbers, and index 2 adds the flags 8194 to numbers.
		if (input_type.equals(Static_variables.input_type[0])) {

		} else if (input_type.equals(Static_variables.input_type[1])) {
			((Edititext_extends) findViewById(R.id.edititext_value))
					.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else if (input_type.equals(Static_variables.input_type[2])) {
			((Edititext_extends) findViewById(R.id.edititext_value))
					.setInputType(InputType.TYPE_CLASS_NUMBER
							| 8194);
		}
		((Button) findViewById(R.id.done))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Empty text does nothing and keeps the screen open, and "150" shows a
						// toast. Text that is not a number, such as "abc", makes parseInt throw,
						// so the catch returns it unchanged. This path returns the text untrimmed.
						if (max_length == 3) {
							try {
								String vals = ((Edititext_extends) findViewById(R.id.edititext_value))
										.getText().toString();
								if (!vals.trim().equals("")) {
									if (Integer.parseInt(vals) > 100) {
										cf.show_toast_old(
												"Please enter the valid % that should be less than or equal to 100.",
												0);
									} else {
										Intent intent = getIntent();
										intent.putExtra(
												"Value",
												((Edititext_extends) findViewById(R.id.edititext_value))
														.getText().toString());
										setResult(RESULT_OK, intent);
										finish();
									}
								}
							} catch (Exception e) {
								Intent intent = getIntent();
								intent.putExtra(
										"Value",
										((Edititext_extends) findViewById(R.id.edititext_value))
												.getText().toString());
								setResult(RESULT_OK, intent);
								finish();
							}
						} else {
							try {
								InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								View v1 = getCurrentFocus();
								// With no focused view, a new View is used, so the hide call still
								// gets a window token argument.
								if (v1 == null) {
									v1 = new View(getBaseContext());
								}
								inputManager.hideSoftInputFromWindow(
										v1.getWindowToken(), 0);
							} catch (Exception e) {
							}
							Intent intent = getIntent();
							intent.putExtra(
									"Value",
									((Edititext_extends) findViewById(R.id.edititext_value))
											.getText().toString());
							setResult(RESULT_OK, intent);
							finish();
						}
					}
				});
		((Edititext_extends) findViewById(R.id.edititext_value))
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// IME_NULL is accepted too, as sent for the Enter key. Here parseInt has
						// no catch, so non-numeric text with limit 3 throws out of the listener.
						// This path returns trimmed text.
						if (actionId == EditorInfo.IME_ACTION_DONE
								|| actionId == EditorInfo.IME_NULL) {
							if (max_length == 3) {
								String vals = ((Edititext_extends) findViewById(R.id.edititext_value))
										.getText().toString();
								if (!vals.trim().equals("")) {
									if (Integer.parseInt(vals) > 100) {
										cf.show_toast_old(
												"Please enter the valid % that should be less than or equal to 100.",
												0);
									} else {
										Intent intent = getIntent();
										intent.putExtra(
												"Value",
												((Edititext_extends) findViewById(R.id.edititext_value))
														.getText().toString()
														.trim());
										setResult(RESULT_OK, intent);
										finish();
									}
								}
							} else {
								Intent intent = getIntent();
								intent.putExtra(
										"Value",
										((Edititext_extends) findViewById(R.id.edititext_value))
												.getText().toString().trim());
								setResult(RESULT_OK, intent);
								finish();
							}
						}
						// Returning false lets the framework also run its default handling for the
						// action.
						return false;
					}
				});

	}
}
