/*
 * Shows a single progress dialog with a heading and a message that the user cannot cancel. It uses
 * the progress_bar layout on a transparent window, with fonts applied through CommonFunction. The
 * dialog and the helper live in static fields, so every caller shares them. Each show method first
 * dismisses whatever dialog the field still holds, then builds and stores a new one, and dismiss()
 * closes the stored dialog.
 */
package pelvitia.inspectiondepot.reportbuilder.progress_dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;

public class ProgressBar {

	/**
	 * Holds the most recent dialog; it is not cleared on dismiss, so a later dismiss() just
	 * dismisses the same dialog again.
	 */
	public static Dialog commonProgressDialog;
	public static CommonFunction cf;

	public static void showCommonProgressDialog(Activity main, String heading, String message) {
		cf=new CommonFunction(main);
		dismiss();
		commonProgressDialog = new Dialog(main);
		commonProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		commonProgressDialog.setContentView(R.layout.progress_bar);
		commonProgressDialog.getWindow().setBackgroundDrawableResource(R.color.color_transparent);
		// Neither an outside touch nor the back key closes it, so it stays up until something
		// calls dismiss.
		commonProgressDialog.setCanceledOnTouchOutside(false);
		commonProgressDialog.setCancelable(false);
		TextView txthead = (TextView) commonProgressDialog.findViewById (R.id.txthead);
		TextView txt = (TextView) commonProgressDialog.findViewById (R.id.prog_text);
		txthead.setText(heading);
		txt.setText(message);
		cf.set_header_fonts(txthead);
		cf.set_normal_font(txt);
		commonProgressDialog.show();
	}
	/**
	 * Same steps as showCommonProgressDialog, but built on a FragmentActivity.
	 */
	public static void showCommonProgressDialogfragment(FragmentActivity activity, String heading, String message) {

		cf=new CommonFunction(activity);
		dismiss();
		commonProgressDialog = new Dialog(activity);
		commonProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		commonProgressDialog.setContentView(R.layout.progress_bar);
		commonProgressDialog.getWindow().setBackgroundDrawableResource(R.color.color_transparent);
		commonProgressDialog.setCanceledOnTouchOutside(false);
		commonProgressDialog.setCancelable(false);
		TextView txthead = (TextView) commonProgressDialog.findViewById (R.id.txthead);
		TextView txt = (TextView) commonProgressDialog.findViewById (R.id.prog_text);
		txthead.setText(heading);
		txt.setText(message);
		cf.set_header_fonts(txthead);
		cf.set_normal_font(txt);
		commonProgressDialog.show();
	}

	public static void dismiss() {
		if (commonProgressDialog != null) {
			commonProgressDialog.dismiss();
		}
	}
}
