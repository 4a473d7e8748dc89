/*
 * Static values the progress activity reads: its title and message, the flag that keeps it open
 * while true, and a toast shown on close.
 */
package pelvitia.inspectiondepot.reportbuilder.progress_dialog;

public class Progress_staticvalues {
	public static String progress_title="Export inspection",progress_Msg="Export inspection";
	public static boolean progress_live=false;
	public static boolean progress_showprogress=false;
	public static String progress_toast = "";
	public static int progress_percent = 0;
	
}
