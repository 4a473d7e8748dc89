/*
 * Appends tab-separated log lines to a text file for each day in the Vars.roots folder and echoes
 * every line to Logcat at error level. The constructor stamps the time, makes sure the folder
 * exists and records the calling class. e, d and v differ only in the type tag they pass to
 * write_To_Log, which refreshes the time before each line.
 */
package pelvitia.inspectiondepot.reportbuilder.BGServices;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MyLog {

    /**
     * Date names the day file in dd-MMM-yyyy form, while the static PDate and Time, shared by
     * every instance, go into each line.
     */
    private String Date = null;
    private static String PDate;
    private static String Time;
    private File logfile = null;
    private FileWriter writer = null;

    String fullClassName = null;
    String className = null;

    public MyLog() {
        now_Time();
        MyLogSet();
        // Reads the class name at a fixed depth of the current stack and keeps the part after the
        // last dot, so a.b.Foo becomes Foo.
        fullClassName = Thread.currentThread().getStackTrace()[2].getClassName();
        className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1);
    }

    public void MyLogSet() {
        try {
            // A failure to create the folder is ignored here; a later write then fails and is
            // reported to Logcat instead.
            if (!Vars.roots.exists()) {
                Vars.roots.mkdirs();
            }
        } catch (Exception e) {
        }
    }

    public void e(String table, int pos, String func, String msg) {
        write_To_Log("ERR", table, pos, func, msg);
    }

    public void d(String table, int pos, String func, String msg) {
        write_To_Log("DEB", table, pos, func, msg);
    }

    public void v(String table, int pos, String func, String msg) {
        write_To_Log("VER", table, pos, func, msg);
    }

    public void write_To_Log(String type, String table, int pos, String func, String msg) {
        try {
            now_Time();
            // The fields appear as day-month, time, type, table, pos, func and msg, separated by
            // tabs and ending with a newline.
            String str = PDate + " " + Time + "\t" + type + "\t" + table + "\t" + pos + "\t" + func + "\t" + msg + "\n";
            Log.e(table, func + " : " + msg);
            logfile = new File(Vars.roots, Date + ".txt");
            // Passing true opens the day file for appending, so entries from earlier calls and
            // earlier runs are kept.
            writer = new FileWriter(logfile, true);
            writer.append(str);
            writer.close();
        } catch (Exception e) {
            Log.e("Error in file", e.toString());
        } finally {
            try {
                // This runs after an exception too; closing a writer that the try block already
                // closed has no effect.
                if (writer != null) writer.close();
            } catch (Exception ignored) {
            }
        }
    }

    public void now_Time() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MMM-yyyy");
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat sdfDate1 = new SimpleDateFormat("dd-MM");
        PDate = sdfDate1.format(c.getTime());
        Date = sdfDate.format(c.getTime());
        Time = sdfTime.format(c.getTime());
    }
}
