/*
 * Talks to a SOAP web service through ksoap2 and fetches images over HTTP, using the supplied
 * Context for connectivity checks and a DataBaseHelper for storage. Callers build a request with
 * export_header, add properties, then pass the public envelope field and the request to
 * export_footer, and test the returned text with check_result. save_image_from_server downloads a
 * bitmap, re-encodes it as PNG and writes it below external storage, creating folders as needed.
 * get_category_values fetches the category list and rebuilds the Category_list table through the
 * static DataBaseHelper.db handle.
 */
package pelvitia.inspectiondepot.reportbuilder.servercommunication;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Base64;

import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.TimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Webservice_config {

	/**
	 * Holds the most recently downloaded bitmap; it is recycled once its bytes have been written
	 * to disk.
	 */
	private Bitmap bm;

	/**
	 * Replaced on every export_header call, so export_header must run before export_footer is
	 * given this envelope.
	 */
	public SoapSerializationEnvelope envelope;

	/**
	 * Prefixed to each method name to form the SOAP action in export_footer and
	 * get_category_values.
	 */
	public String NAMESPACE = "http://tempuri.org/";
	public static final String URL = "https://app.reportservice.example/Service.asmx";
	public static final String INSERT_URL = "https://api.reportservice.example/api/DRB/InsertInspection";
	public static final String LOGIN_URL = "https://webapi.reportservice.example/api/";
	public static final String TEMPLATE_URL="https://api.reportservice.example/api/DRB/GetTemplate?InspectiontypeId=";
	public static final String DOCUMENT_URL="https://app.reportservice.example/GetFile/GetFileByName.ashx?";

	Context con;
	DataBaseHelper db;

	public Webservice_config(Context con) {
		this.con = con;
		db = new DataBaseHelper(con);
	}

	/**
	 * Returns true only when an active network exists and reports itself connected; with no active
	 * network getActiveNetworkInfo returns null and the result is false.
	 */
	public boolean isInternetOn() {

		ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Setting dotNet makes ksoap2 encode parameters the way an ASP.NET service expects.
	 */
	public SoapObject export_header(String method) {
		envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		SoapObject request = new SoapObject(NAMESPACE,
				method);
		return request;
	}

	/**
	 * The last argument is the method name, appended to NAMESPACE to make the SOAP action. An
	 * IOException or parse error is printed and leaves the result as the text "false", which
	 * check_result treats as failure.
	 */
	public String export_footer(SoapSerializationEnvelope envelope,
			SoapObject request, String string) throws SocketException,
			IOException, FileNotFoundException, NetworkErrorException,
			TimeoutException, SocketTimeoutException {
		// Registering MarshalBase64 lets byte[] properties on the request be sent as base64.
		MarshalBase64 marshal = new MarshalBase64();
		marshal.register(envelope);
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(
				URL);
		String onResponse = "false";;
		try {
			androidHttpTransport.call(NAMESPACE + string,
					envelope);
			onResponse = String.valueOf(envelope.getResponse());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return onResponse;
	}

	public boolean save_image_from_server(String url, String current_image_path) {
		try {
			// Spaces are replaced by hand because new URL does not percent-encode them.
			url = url.replace(" ", "%20");
			HttpURLConnection urlConnection = (HttpURLConnection) new URL(url)
					.openConnection();
			InputStream inputStream = urlConnection.getInputStream();
			bm = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
			urlConnection.disconnect();
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			// The PNG bytes are base64-encoded and then decoded back, so the bytes written equal
			// byteArray.
			bm.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
			byte[] byteArray = byteArrayOutputStream.toByteArray();
			String encodedImage = Base64.encodeToString(byteArray,
					Base64.DEFAULT);
			byte[] bytes = Base64.decode(encodedImage.toString(), Base64.DEFAULT);
			try {

				// create each parent directory below external storage
				String path[] = current_image_path.split("/");
				File new_path = new File(Environment
						.getExternalStorageDirectory().toString());
				// For "Inspection/12/photo.png" the loop creates Inspection and Inspection/12, and
				// the last part becomes the file name; mkdir on an existing folder does nothing.
				for (int u = 0; u < path.length - 1; u++) {
					new_path = new File(new_path, path[u]);
					new_path.mkdir();
				}
				File mediaFile = new File(new_path + "/"
						+ path[path.length - 1]);
				if (!mediaFile.exists()) {
					mediaFile.createNewFile();
				}
				FileOutputStream fos = new FileOutputStream(Environment
						.getExternalStorageDirectory().toString()
						+ "/"
						+ current_image_path);
				fos.write(bytes);
				fos.close();
				bm.recycle();
				return true;
			} catch (IOException e) {
				System.out.println("we found isseus in the webservice "
						+ e.getMessage());
			}
		} catch (Exception e) {
			System.out.println("Imagge exception = " + e.getMessage());
			return false;
		}

		return false;
	}

	public void get_category_values() throws IOException, XmlPullParserException {
		SoapObject request = new SoapObject(NAMESPACE,"GETCATEGORYLIST");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		new MarshalBase64().register(envelope);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		androidHttpTransport.call(NAMESPACE + "GETCATEGORYLIST", envelope);
		SoapObject response = (SoapObject) envelope.getResponse();
		if(response != null){
			// Old rows are removed only once a non-null response has arrived, so a failed call
			// leaves the table unchanged.
			DataBaseHelper.db.execSQL(" DELETE  FROM " + "Category_list");
			String query1 = " INSERT INTO " + "Category_list" + " ";
			String temp;
			for (int i = 0; i < response.getPropertyCount(); i++) {
				SoapObject d = (SoapObject) response.getProperty(i);
				// single quotes are doubled so the values stay inside the SQL literals
				String Cat_custom_id = d.getProperty("Cat_custom_id").toString().replace("'", "''");
				String Cat_name = db.encode(d.getProperty("Cat_name").toString()).replace("'", "''");
				String Cat_description = d.getProperty("Cat_description").toString().replace("'", "''");
				String Cat_status = d.getProperty("Cat_status").toString().replace("'", "''");
				String Cat_created_date = d.getProperty("Cat_created_date").toString().replace("'", "''");
				// Two items give INSERT INTO Category_list SELECT '0',... UNION SELECT '1',...,
				// with the loop index as the first column.
				if (i != 0)
					query1 = query1 + " UNION ";
				temp = "'" + i + "','" + Cat_custom_id + "','" + Cat_name + "','" + Cat_description+ "','" + Cat_status+ "','" + Cat_created_date+"'";
				query1 = query1 + " SELECT " + temp + " ";

			}
			// With no items query1 would contain no SELECT, so the insert is skipped.
			if (response.getPropertyCount() > 0)
				DataBaseHelper.db.execSQL(query1);
		}
	}
	/**
	 * Returns true unless the text is null, empty, or "false" after trimming.
	 */
	public boolean check_result(String responseobject) {
		if(responseobject != null && !responseobject.equals("") && !responseobject.trim().equals("false"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
