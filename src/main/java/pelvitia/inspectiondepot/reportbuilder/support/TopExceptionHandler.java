/*
 * Records any uncaught exception as a text report and saves it to the private file stack.trace.
 * When the Pref_Crash_Details preference holds no earlier crash, it also stores the report there
 * and uploads it through a SOAP call before passing the exception on. The constructor captures the
 * process default handler of that moment, and uncaughtException hands the exception to it as its
 * last step. The report holds the exception, its stack frames and one level of cause. start_import
 * runs send_crash_report on the thread pool while the crashing thread waits for it.
 */
package pelvitia.inspectiondepot.reportbuilder.support;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import pelvitia.inspectiondepot.reportbuilder.Objects.Pojo_InfoDevice;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.Webservice_config;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.Thread.UncaughtExceptionHandler;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class TopExceptionHandler implements UncaughtExceptionHandler{
    /**
     * The handler that was the process default when this object was built, kept so the crash still
     * reaches it after this handler has done its work.
     */
    private UncaughtExceptionHandler defaultUEH;
    private Activity app = null;
    CommonFunction cf;
    Webservice_config wb;
    DataBaseHelper db;
    public TopExceptionHandler(Activity app) {
        this.defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        this.app = app;
        cf=new CommonFunction(app);
        wb=new Webservice_config(app);
        db=new DataBaseHelper(app);
    }
    public void uncaughtException(Thread t, Throwable e) {
        StackTraceElement[] arr = e.getStackTrace();
        String report = e.toString()+"\n\n";
        report += "--------- Stack trace ---------\n\n";
        // Each frame goes on its own line, indented four spaces.
        for (int i = 0; i<arr.length; i++) {
            report +="    "+arr[i].toString()+"\n";
        }
        report +=  "-------------------------------\n\n";

        report +=  "--------- Cause ---------\n\n";
        // Only the direct cause is added; a cause of the cause is not walked.
        Throwable cause = e.getCause();
        if(cause!=null){
            report += cause.toString() + "\n\n";
            arr = cause.getStackTrace();
            for (int i = 0; i<arr.length; i++) {
                report += "    "+arr[i].toString()+"\n";
            }
        }
        report +=  "-------------------------------\n\n";
        try {
            // MODE_PRIVATE replaces any existing file, so stack.trace holds just the latest crash
            // even when the preference keeps it from being uploaded.
            FileOutputStream trace = app.openFileOutput("stack.trace",Context.MODE_PRIVATE);
            trace.write(report.getBytes());
            trace.close();
            // Only the first crash is stored and sent until the preference is cleared
            if(cf.GetPref(app, "Pref_Crash_Details").toString().isEmpty()){
                cf.SetPref(app, "Pref_Crash_Details", report);
                Log.d("Sending crash report", "..........");
                // The upload is awaited so the default handler cannot end the process first.
                try {
                    new start_import().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, report).get();
                } catch (Exception ignored) {}
            }
        } catch (IOException ioe) {}
        defaultUEH.uncaughtException(t, e);
    }
    /**
     * Takes the report as its only parameter and returns the parameters unchanged; any send
     * failure is swallowed so the waiting crash thread is released.
     */
    class start_import extends AsyncTask<String, String, String[]>
    {
        @Override
        protected String[] doInBackground(String... params) {
            try
            {
                send_crash_report(params[0]);
            }
            catch (Exception e) {

            }
            return params;
        }
        private void send_crash_report(String report) throws IOException, XmlPullParserException {
            Pojo_InfoDevice pi=cf.getDeviceInfo();
            String KEY_AND_PIC = "AndroidErrorLogFile";
            String NAMESPACE = wb.NAMESPACE;
            String METHOD_NAME=KEY_AND_PIC;
            // The SOAP action is the namespace followed by the method name.
            String SOAP_ACTION = wb.NAMESPACE+METHOD_NAME;
            SoapObject request = new SoapObject(NAMESPACE, KEY_AND_PIC);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet makes ksoap2 write the request properties in the namespace-qualified form
            // that .NET services expect.
            envelope.dotNet=true;
            request.addProperty("ErrorMsg",report);
            request.addProperty("Deviceid",pi.getDeviceid());
            request.addProperty("ModelNumber",pi.getModelNumber());
            request.addProperty("Manufacturer",pi.getManufacturer()+"3.0.2");
            request.addProperty("OSVersion",pi.getOSVersion());
            request.addProperty("APILevel",pi.getAPILevel());
            request.addProperty("IPAddress",pi.getIPAddress());

            envelope.setOutputSoapObject(request);
            // Registers base64 marshalling of byte arrays on this envelope.
            MarshalBase64 marshal = new MarshalBase64();marshal.register(envelope);
            HttpTransportSE androidHttpTransport  = new HttpTransportSE("https://reports.example/Service.asmx");
            androidHttpTransport.call(SOAP_ACTION,envelope);
            SoapObject response=(SoapObject) envelope.getResponse();
            // A non-empty AndroidErrorLogFileResult is logged as a server-side error, and an empty
            // one is logged as a clean send.
            if(!response.getProperty("AndroidErrorLogFileResult").toString().isEmpty()){
                Log.d("Crash_report ", "Send_with_error");
                Log.d("AndroidErrorLogFileResult ",""+response.getProperty("AndroidErrorLogFileResult").toString());
            }else{
                Log.d("Crash_report ", "Send_without_error");
                Log.d("AndroidErrorLogFileResult ","");
            }
        }

        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
        }
    }
}
