package pelvitia.inspectiondepot.reportbuilder.support;

import pelvitia.inspectiondepot.reportbuilder.BGServices.MyLog;

/**
 * Logs the requests sent to the server and their responses in the day's log file.
 */
public class MyLogs extends MyLog {

    public void write_To_Request(String title, String body) {
        write_To_Log("REQ", title, 0, "request", body);
    }
}
