/*
 * Shows a blocking progress dialog built from the progress_bar layout and keeps it in one static
 * field shared by every show method and dismiss. One variant takes the title and message as
 * arguments, one reads them from Progress_staticvalues, and the fragment variant shows the layout
 * without setting any text or fonts. Each show call replaces the stored dialog, and dismiss closes
 * whichever one was stored last.
 */
package pelvitia.inspectiondepot.reportbuilder.uidesigns;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import pelvitia.inspectiondepot.reportbuilder.R;
import pelvitia.inspectiondepot.reportbuilder.progress_dialog.Progress_staticvalues;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;

public class ProgressBar {
/**
 * Each show method overwrites this reference, so dismiss only reaches the most recently created
 * dialog.
 */
public static Dialog commonProgressDialog;
static Progress_staticvalues p_sv;
static CommonFunction cf;
/**
 * Used only to reach View's static visibility constants.
 */
static View v;
/**
 * The title must be non-null because equals is called on it, and the note row is visible only when
 * the title is exactly "Form/Report Generation".
 */
public static void showCommonProgressDialog(Activity context, String title, String prgmsg) {
		commonProgressDialog = new Dialog(context,R.style.menu);
		commonProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		commonProgressDialog.setContentView(R.layout.progress_bar);
		commonProgressDialog.getWindow().setBackgroundDrawableResource(R.color.color_transparent);
		// With both cancel flags off, neither back press nor outside touch closes the dialog, so
		// it stays until dismiss is called.
		commonProgressDialog.setCanceledOnTouchOutside(false);
		commonProgressDialog.setCancelable(false);
		commonProgressDialog.show();
		cf=new CommonFunction(context);
		cf.getDeviceDimensions();
		cf.set_normal_font_for_all(commonProgressDialog.findViewById(R.id.main_head));
		cf.set_header_fonts(commonProgressDialog.findViewById(R.id.txthead));
		if(title.equals("Form/Report Generation"))
		{
			((TextView) commonProgressDialog.findViewById(R.id.note)).setVisibility(v.VISIBLE);
		}
		else
		{
			((TextView) commonProgressDialog.findViewById(R.id.note)).setVisibility(v.GONE);
		}
		((TextView) commonProgressDialog.findViewById(R.id.txthead)).setText(title);
		((TextView) commonProgressDialog.findViewById(R.id.prog_text)).setText(prgmsg);
	}

/**
 * The title and message come from Progress_staticvalues, so those fields must be set before this
 * call.
 */
public static void showCommonProgressDialog_globalvalue(Activity context) {
		commonProgressDialog = new Dialog(context,R.style.menu);
		commonProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		commonProgressDialog.setContentView(R.layout.progress_bar);
		commonProgressDialog.getWindow().setBackgroundDrawableResource(R.color.color_transparent);
		commonProgressDialog.setCanceledOnTouchOutside(false);
		commonProgressDialog.setCancelable(false);
		commonProgressDialog.show();
		cf=new CommonFunction(context);
		cf.getDeviceDimensions();
		cf.set_normal_font_for_all(commonProgressDialog.findViewById(R.id.main_head));
		cf.set_header_fonts(commonProgressDialog.findViewById(R.id.txthead));
		if(p_sv.progress_title.equals("Form/Report Generation"))
		{
			((TextView) commonProgressDialog.findViewById(R.id.note)).setVisibility(v.VISIBLE);
		}
		else
		{
			((TextView) commonProgressDialog.findViewById(R.id.note)).setVisibility(v.GONE);
		}
		((TextView) commonProgressDialog.findViewById(R.id.txthead)).setText(p_sv.progress_title);
		((TextView) commonProgressDialog.findViewById(R.id.prog_text)).setText(p_sv.progress_Msg);
	}
	
	/**
	 * Uses the default dialog theme and keeps the layout's own texts and fonts.
	 */
	public static void showCommonProgressDialogfragment(FragmentActivity context) {
		commonProgressDialog = new Dialog(context);
		commonProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		commonProgressDialog.setContentView(R.layout.progress_bar);
		commonProgressDialog.getWindow().setBackgroundDrawableResource(R.color.color_transparent);
		commonProgressDialog.setCanceledOnTouchOutside(false);
		commonProgressDialog.setCancelable(false);
		commonProgressDialog.show();
	}

public static void dismiss() {
	// Guards the case where dismiss runs before any dialog has been shown.
	if(commonProgressDialog!=null)
	{
		commonProgressDialog.dismiss();
	}
	}
}
