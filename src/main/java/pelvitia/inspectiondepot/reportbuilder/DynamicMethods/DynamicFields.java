/*
 * Builds inspection form rows at runtime. Each builder inflates a row layout, fills it with saved
 * data, appends it to the given LinearLayout and reports user edits through the GetSelectedItem
 * callback. Text boxes, spinners and plain check boxes report every change. The visible-condition
 * check box instead opens the VisibleConditions screen, or deletes the condition's rows from tblVC
 * and tblVCS after a confirmation dialog. Every builder sets the starting value before it attaches
 * its listener, so loading saved data is not echoed back as a user change.
 */
package pelvitia.inspectiondepot.reportbuilder.DynamicMethods;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.Gson;

import pelvitia.inspectiondepot.reportbuilder.Objects.VisibleConditionsModel;
import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;

import java.util.ArrayList;

/**
 * Holds no state, so each call builds one independent row and a single instance can build a whole
 * form.
 */
public class DynamicFields {
    /**
     * Field type 100 gets a multi-line box with at least five lines, and any other type gets
     * single-line text input. Each edit calls back with the full current text, value 0 and checkId
     * 2.
     */
    public void getEditTextLayout(LinearLayout linearLayout, Context context, int id, int fieldType, String data,GetSelectedItem getSelectedItem){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.textview_field,null);
        AppCompatEditText textView = v.findViewById(R.id.editText);
        // Set before the watcher is attached, so the saved value is not reported as an edit.
        textView.setText(data);

        if (fieldType == 100){
            textView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            textView.setMinLines(5);
        }
        else
            textView.setInputType(InputType.TYPE_CLASS_TEXT);

        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                getSelectedItem.getSelectedData(s.toString(),id,0,2);
            }
        });

        linearLayout.addView(v);
    }

    /**
     * A selectedPosition of -1 leaves the spinner on the adapter's first entry. Any other value is
     * passed straight to setSelection as an index into data.
     */
    public void getSpinnerLayout(LinearLayout linearLayout, Context context, ArrayList<String> data, int id,int selectedPosition, GetSelectedItem getSelectedItem){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.spinner_field,null);
        Spinner spinner = v.findViewById(R.id.spinner);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, data);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);

        if (selectedPosition != -1){
            spinner.setSelection(selectedPosition);
        }

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
                // Reports the chosen entry's text, not its index, with checkId 2 and the
                // selectedPosition given when the row was built.
                getSelectedItem.getSelectedData(parent.getSelectedItem().toString(),id,selectedPosition,2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        linearLayout.addView(v);
    }

    /**
     * Any non-zero selected value starts the box checked. Each toggle reports the label text, 1 or
     * 0, and checkId 1.
     */
    public void getCheckBoxLayout(LinearLayout linearLayout, Context context, String text, int id,int selected, GetSelectedItem getSelectedItem){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.checkbox_field,null);
        CheckBox checkBox = v.findViewById(R.id.checkBox);

        if (selected != 0)
            checkBox.setChecked(true);
        else
            checkBox.setChecked(false);

        AppCompatTextView textView = v.findViewById(R.id.checkBox_text);
        textView.setText(text);

        // Attached after the starting state is set, so restoring the saved state does not fire a
        // callback.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            int select = (isChecked) ? 1 : 0;
            getSelectedItem.getSelectedData(text,id,select,1);
        });
        linearLayout.addView(v);
    }

    /**
     * Shows a visible condition as a check box that starts checked when getVCTypeSel or getVCTypeS
     * is above 0.
     */
    @SuppressLint("SetTextI18n")
    public void visibleCheckBox(LinearLayout linearLayout, Context context, VisibleConditionsModel vModel,String address){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.checkbox_field,null);
        CheckBox checkBox = v.findViewById(R.id.checkBox);

        if (vModel.getVCTypeSel() > 0)
            checkBox.setChecked(true);
        else if (vModel.getVCTypeS() > 0)
            checkBox.setChecked(true);

        AppCompatTextView textView = v.findViewById(R.id.checkBox_text);

        // A label containing a '.' is shown as the raw text; otherwise the value text is shown.
        if (vModel.getText().contains("."))
            textView.setText(vModel.getText());
        else
            textView.setText(vModel.getValueText());

        // The flag is a one-element array so the lambda can change it. It is raised while the code
        // below re-checks the box, so that setChecked(true) returns early instead of running this
        // listener again and opening VisibleConditions a second time.
        final boolean[] reChecking = {false};
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (reChecking[0])
                return;

            // The box never stays unchecked, because every branch ends by re-checking it, and
            // removal happens only through the dialog's OK button. If both VCTypeSel and VCTypeS
            // are 0, unchecking shows nothing and the box snaps back.
            if (!isChecked){

                // Offers Edit (open VisibleConditions), OK (delete) or Cancel, and
                // setCancelable(false) stops Back or an outside tap from closing the dialog.
                if (vModel.getVCTypeSel() > 0){
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.visible_uncheck);
                    dialog.show();

                    AppCompatButton editBtn = dialog.findViewById(R.id.editBtn);
                    AppCompatButton okBtn = dialog.findViewById(R.id.okBtn);
                    AppCompatButton cancelBtn = dialog.findViewById(R.id.cancelBtn);
                    AppCompatTextView messageText = dialog.findViewById(R.id.messageText);
                    AppCompatTextView confirmText = dialog.findViewById(R.id.confirmText);

                    messageText.setText("Alert");
                    confirmText.setText("Un-checking this condition will delete all comments and photos attached to the specified Visible Condition. To edit the condition without deleting it,  click the edit option.");

                    editBtn.setOnClickListener(v2 -> {
                        dialog.dismiss();
                        IntentCallBack(context,vModel,address);
                    });

                    okBtn.setOnClickListener(v2 -> {
                        // Removes the condition's rows from tblVC, matched on VCTypeSel, and the
                        // tblVCS rows matched on VCTypeP, limited to the section and SRID held in
                        // VisibleFragment's static fields at click time, then starts
                        // HomeInspectionActivity.
                        DataBaseHelper.db.execSQL("Delete FROM  tblVC  WHERE SectionId ='" + VisibleFragment.sectionId + "' and SRID='" + VisibleFragment.sRID + "'  and VCTypeSel ='"+ vModel.getVCType() + "'");
                        DataBaseHelper.db.execSQL("Delete FROM  tblVCS  WHERE SectionId ='" + VisibleFragment.sectionId + "' and SRID='" + VisibleFragment.sRID + "'  and VCTypeP ='"+ vModel.getVCType() + "'");
                        dialog.dismiss();
                        context.startActivity(new Intent(context,HomeInspectionActivity.class));
                    });

                    cancelBtn.setOnClickListener(v2 -> dialog.dismiss());
                }
                else if (vModel.getVCTypeS() > 0){
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.visible_uncheck);
                    dialog.show();

                    AppCompatButton editBtn = dialog.findViewById(R.id.editBtn);
                    AppCompatButton okBtn = dialog.findViewById(R.id.okBtn);
                    AppCompatButton cancelBtn = dialog.findViewById(R.id.cancelBtn);
                    AppCompatTextView messageText = dialog.findViewById(R.id.messageText);
                    AppCompatTextView confirmText = dialog.findViewById(R.id.confirmText);

                    cancelBtn.setVisibility(View.INVISIBLE);
                    editBtn.setVisibility(View.INVISIBLE);

                    messageText.setText("Alert");
                    confirmText.setText("To Edit a 'Secondary Condition', You must open the 'Primary Condition' it's attached to.");

                    okBtn.setOnClickListener(v2 -> dialog.dismiss());
                }
            }
            else {
                // Checking an unchecked box opens the editor for this condition.
                IntentCallBack(context,vModel,address);
            }
            reChecking[0] = true;
            checkBox.setChecked(true);
            reChecking[0] = false;
        });
        linearLayout.addView(v);
    }

    /**
     * Sends the model to VisibleConditions as Gson JSON together with the address, and sends the
     * first decimal digit of VCType as OnClickSectionId. For VCType 305, "305".substring(0,1) is
     * "3", which gives 3. A negative VCType yields "-", which parseInt rejects with
     * NumberFormatException.
     */
    private void IntentCallBack(Context context,VisibleConditionsModel vModel,String address){
        Intent intent = new Intent(context, VisibleConditions.class);
        Gson gson = new Gson();
        String vModelJson = gson.toJson(vModel);

        intent.putExtra("OnClickSectionId",Integer.parseInt(Integer.toString(vModel.getVCType()).substring(0,1)));
        intent.putExtra("vModel",vModelJson);
        intent.putExtra("address",address);
        context.startActivity(intent);
    }

    /**
     * Only type 1 builds anything, a visible-condition check box; any other type adds no view.
     */
    public void getVisibleTypes(int type,Context context,LinearLayout linearLayout,VisibleConditionsModel vModel,String address){
        switch (type){
            case 1:
                visibleCheckBox(linearLayout,context,vModel,address);
                break;
        }
    }

    /**
     * Builds a plain check box row whatever the arguments hold.
     */
    public void getType(Context context,LinearLayout parent, String text, int id,int selected, GetSelectedItem getSelectedItem){
        getCheckBoxLayout(parent,context,text,id,selected,getSelectedItem);
    }

    /**
     * Receives field changes. For check boxes, tag is the label and value is 1 or 0. Text fields
     * pass their text and 0, and spinners pass the entry text and their starting selectedPosition.
     * checkId is 1 for check boxes and 2 for text and spinner fields.
     */
    public interface GetSelectedItem{
        void getSelectedData(String tag,int id,int value, int checkId);
    }
}
