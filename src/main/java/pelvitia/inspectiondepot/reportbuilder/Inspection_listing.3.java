package pelvitia.inspectiondepot.reportbuilder;

import android.app.Activity;
import android.database.Cursor;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.Webservice_config;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/*
 * Web-service calls that import completed inspections and six-point details
 * into the local database, and check the inspector's authentication.
 */
public class Inspection_listing extends Activity{

	Webservice_config wb;
	DataBaseHelper db;
	
	String inspection_type_id = "";
	int handler_msg = 0;
	private void GetDRBCompletedInspections()throws IOException, XmlPullParserException{
		String NAMESPACE = wb.NAMESPACE;
		SoapObject request = new SoapObject(NAMESPACE, "IMPORTDRBCOMPLETEDINSPECTIONS");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("InspectorId",db.inspector_id);
		request.addProperty("InspectionTypeid",inspection_type_id);
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE("https://api.example/Service.asmx");
		androidHttpTransport.call(wb.NAMESPACE+"IMPORTDRBCOMPLETEDINSPECTIONS", envelope);			
		SoapObject add_property = (SoapObject) envelope.getResponse();
		Cursor c = db.db.rawQuery(" SELECT * FROM tb_DRB_Inspectionparent WHERE In_P_type_id='"+db.encode(inspection_type_id)+"'", null);
		if(c.getCount()>0){
			c.moveToFirst();
			String table_name = c.getString(c.getColumnIndex("In_P_value_table_name"));
			if ((add_property.getPropertyCount() > 0)) {
					SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
					Random r = new Random();
					for (int i = 0; i < add_property.getPropertyCount(); i++) {
						SoapObject add_list = (SoapObject) add_property.getProperty(i);
					// Insert only policies that are not yet stored locally
					Cursor c1 = db.db.rawQuery(" SELECT * FROM "+table_name+" WHERE input_Policy_id='"+db.encode(add_list.getProperty("PolicyID").toString())+"'", null);
					if(c1.getCount()==0){
						db.db.execSQL("INSERT INTO "+table_name+"" +
								"(input_auto_id,inspector_id,input_Policy_id,input_f_name,input_l_name,input_date,input_address,input_city,input_state,input_county,input_zip,input_saved_clms)" +
								" VALUES ('"+sdf.format(new Date())+r.nextInt(1000)+"','"+db.inspector_id+"'," +
										"'"+db.encode(
												(!add_list.getProperty("PolicyID").toString().equals("anyType{}") && !add_list.getProperty("PolicyID").toString().equals("N/A"))?add_list.getProperty("PolicyID").toString():"")+"'," +
												"'"+db.encode((!add_list.getProperty("FirstName").toString().equals("anyType{}") && !add_list.getProperty("FirstName").toString().equals("N/A"))?add_list.getProperty("FirstName").toString():"")+"'," +
												"'"+db.encode((!add_list.getProperty("Lastname").toString().equals("anyType{}") && !add_list.getProperty("Lastname").toString().equals("N/A"))?add_list.getProperty("Lastname").toString():"")+"','',"
												+ "'"+db.encode((!add_list.getProperty("Address").toString().equals("anyType{}") && !add_list.getProperty("Address").toString().equals("N/A"))?add_list.getProperty("Address").toString():"")+"'," +
												"'"+db.encode((!add_list.getProperty("City").toString().equals("anyType{}") && !add_list.getProperty("City").toString().equals("N/A"))?add_list.getProperty("City").toString():"")+"'," +
												"'"+db.encode((!add_list.getProperty("State").toString().equals("anyType{}") && !add_list.getProperty("State").toString().equals("N/A"))?add_list.getProperty("State").toString():"")+"'," +
												"'"+db.encode((!add_list.getProperty("County").toString().equals("anyType{}") && !add_list.getProperty("County").toString().equals("N/A"))?add_list.getProperty("County").toString():"")+"'," +
												"'"+db.encode((!add_list.getProperty("Zipcode").toString().equals("anyType{}") && !add_list.getProperty("Zipcode").toString().equals("N/A"))?add_list.getProperty("Zipcode").toString():"")+"','1')");
					}
					
				}
				
			}
		}

	}
	
	private void GetSixPointDetailsbyPolicyId()throws IOException, XmlPullParserException{
		String NAMESPACE = wb.NAMESPACE;
		SoapObject request = new SoapObject(NAMESPACE, "GETSIXPOINTDETAILSBYPOLICYIDINXML");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("PolicyID","Policy_num_20150930132618_893");
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE("https://api.example/Service.asmx");
		androidHttpTransport.call(wb.NAMESPACE+"GETSIXPOINTDETAILSBYPOLICYIDINXML", envelope);			
		SoapPrimitive response  = (SoapPrimitive) envelope.getResponse();		

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xpp = factory.newPullParser();
	
		String input = response.toString();
		xpp.setInput(new StringReader(input));
		int eventType = xpp.getEventType();
		// Each text node becomes a column value named after its enclosing tag
		String tag_name="",clmn_name ="",clm_val="";
		while(eventType !=XmlPullParser.END_DOCUMENT){
			
			switch(eventType){
				case XmlPullParser.START_DOCUMENT:
				break;
				case XmlPullParser.START_TAG:
					tag_name =xpp.getName();
				break;
				case XmlPullParser.TEXT:
					clm_val += "'"+db.encode(xpp.getText())+"',";
					clmn_name += quoteIdentifier(tag_name)+",";
					break;
					
				case XmlPullParser.END_TAG:
					
				break;
			}
			
			eventType = xpp.next();
		}
		
		if(clmn_name.endsWith(",")){
			clmn_name = clmn_name.substring(0, clmn_name.length()-1);
		}
		if(clm_val.endsWith(",")){
			clm_val = clm_val.substring(0, clm_val.length()-1);
		}
		db.db.execSQL("INSERT INTO tb_DRB_Input_values_6_POINT_UN_20150715113309_593486  ("+clmn_name+")VALUES ("+clm_val+")");
	}
	
	private void CheckPLInspectorAuthentication(String type)throws IOException, XmlPullParserException{
		String NAMESPACE = wb.NAMESPACE;
		SoapObject request = new SoapObject(NAMESPACE, "CheckPLInspectorAuthentication");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("inspe_custom_id",db.inspector_id);
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE("https://api.example/Service.asmx");
		androidHttpTransport.call(wb.NAMESPACE+"CheckPLInspectorAuthentication", envelope);
		SoapObject result = (SoapObject) envelope.getResponse();
		if(result.getProperty("StatusCode").toString().equals("0")){
			import_6point_inspections(type, result.getProperty("InspectorId").toString());
		}else{
			handler_msg = 3;
		}
	}
	
	private static String quoteIdentifier(String name) {
		return "\"" + (name == null ? "" : name.replace("\"", "\"\"")) + "\"";
	}
	
}
