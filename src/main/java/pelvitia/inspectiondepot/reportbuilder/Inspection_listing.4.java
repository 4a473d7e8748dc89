package pelvitia.inspectiondepot.reportbuilder;
import android.app.Activity;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.Webservice_config;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.support.MyLogs;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Activity that pulls assigned inspections from the SOAP service into the local SQLite value
 * tables. The String fields hold per-record values that are reassigned as each returned record is
 * processed. Any field a branch writes without first assigning it carries the value left by the
 * previous record, or its empty initial value.
 */
public class Inspection_listing extends Activity {
	DataBaseHelper db;
	MyLogs myLogs;
	Webservice_config wb;
	String inspection_type_id="",modvalue1="",modvalue2="",modvalue3="",type2or3="";
	int handler_msg=0;
	String homephone="",cellphone="",workphone="",yearbuilt="",occutype="",agentcontphone = "",
			agentoffphone = "",agencyname = "",agentaddr = "",agentname = "",agentcounty = "",agentcity = "", 
			agentzip = "",agetnemail = "",agentweb = "",buildingcode="",roofdeck="",roofwall="",roofgeometry="",
			swr="",openingprotection="";

	/**
	 * Imports the inspections of the given type for the given inspector from the web service
	 * into the inspection's value table and removes pending records the service no longer returns.
	 */
    private void import_6point_inspections(String id,String Inspector_ID) throws IOException, XmlPullParserException	{
	    	// This collects every SRID in the answer for the delete step at the end. It starts
	    	// empty on every call.
	    	String srid = "";
			String SOAP_ACTION=wb.NAMESPACE+"ImportPLInspection";
	    	final SoapObject request = new SoapObject(wb.NAMESPACE,"ImportPLInspection");
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// .NET ASMX services expect ksoap2's dotNet mode for parameter encoding. Without it,
			// the named properties below may not reach the service.
			envelope.dotNet = true;

			// Property names must match the service's parameter names exactly. An unknown name is
			// not sent as the intended parameter.
			request.addProperty("PLInspectorId", Inspector_ID);
			request.addProperty("InspectionTypeid", id);
			
			envelope.setOutputSoapObject(request);
			// Only the namespace and action come from wb. The endpoint address is fixed in this
			// line.
			HttpTransportSE androidHttpTransport = new HttpTransportSE("https://drb.reportbuilder.example/Service.asmx");
			// This blocks until the service answers or the transport fails. IOException and
			// XmlPullParserException propagate to the caller, leaving local tables untouched, so
			// the caller must run this off the UI thread and handle both.
			androidHttpTransport.call(SOAP_ACTION, envelope);
			myLogs.write_To_Request(" Import Form Request ",""+request.toString());
			// The cast assumes the response body is a complex object. A primitive answer throws
			// ClassCastException here.
			SoapObject response = (SoapObject)envelope.getResponse();
			myLogs.write_To_Request(" Import Form Response ",""+response.toString());
			if(response!= null ) {
				if(response.getPropertyCount() > 0){
					SoapObject property_value;
					// One generator serves the whole call, so records inserted within the same
					// second still get varied suffixes.
					Random rand = new Random();
					// This keeps the last value read, and the delete after the loop relies on it.
					String value_table_name = "";
					
					// Each property of the response is one assigned inspection. The cast assumes
					// every property is a complex object carrying the fields read below.
					for (int i = 0; i < response.getPropertyCount(); i++) {
						property_value = (SoapObject) response.getProperty(i);
						srid += property_value.getProperty("SRID").toString().replace("'", "''") + ",";
						// This query depends only on id, never on the current record. Every
						// iteration therefore reads the same parent row and ends with the same
						// value_table_name.
						Cursor c2 = pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.rawQuery(
								" SELECT * FROM tb_DRB_Inspectionparent"
								+ " WHERE In_P_type_id='"+db.encode(id)+"'", null);
						if (c2.getCount() > 0) {
							c2.moveToFirst();
							// The column name must exist in the parent row. getColumnIndex returns
							// -1 for a missing column, and getString then fails.
							value_table_name = c2.getString(c2.getColumnIndex("In_P_value_table_name"));
							// input_auto_id is the local time as HHmmss followed by
							// rand.nextInt(1000), which gives 0 to 999 with no padding. For
							// example, 14:05:09 with 42 gives "14050942", and with 7 gives
							// "1405097".
							SimpleDateFormat df = new SimpleDateFormat("HHmmss");
							// An empty table name means no value table is configured for this
							// type. Records of that type are then only collected into srid.
							if(!value_table_name.equals("")){
								// Existence is decided by input_Policy_id alone. A record whose
								// SRID already has a row goes to the update branch, so importing
								// the same answer twice adds no second row for any SRID.
								Cursor c10 = pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.rawQuery(
								" SELECT * FROM "+value_table_name+" WHERE input_Policy_id='"+db.encode(property_value.getProperty("SRID").toString())+"'", null);
								if(c10.getCount() == 0){
									// firstname is "First Last" for the insured, and firstname1 is
									// "First Last" for the inspector. firstname2 and firstname3
									// hold the insured's first and last names separately, for
									// tables that keep them in two columns.
									String firstname = db.encode(property_value.getProperty("FirstName").toString())+" "+
									db.encode(property_value.getProperty("LastName").toString());
									String firstname1 = db.encode(property_value.getProperty("InspectorFirstName").toString())+" "+
									db.encode(property_value.getProperty("InspectorLastName").toString());
									String firstname2 = db.encode(property_value.getProperty("FirstName").toString());
									String firstname3 = db.encode(property_value.getProperty("LastName").toString());
									
									// "N/A" is the service's marker for no value and becomes an
									// empty string here. WorkPhone and HomePhone test only "N/A".
									// The other fields also test "anyType{}", the text ksoap2
									// gives for an empty element, so an empty WorkPhone or
									// HomePhone is stored as that text.
									if(property_value.getProperty("WorkPhone").toString().equals("N/A")){
										workphone = "";
									}else{
										workphone = property_value.getProperty("WorkPhone").toString();
									}
									if(property_value.getProperty("HomePhone").toString().equals("N/A")){
										homephone = "";
									}else{
										homephone = property_value.getProperty("HomePhone").toString();
									}
									// From here on, both "N/A" and "anyType{}" count as empty. The
									// results are stored in class fields that the later inserts
									// read.
									if(property_value.getProperty("CellPhone").toString().equals("N/A") || property_value.getProperty("CellPhone").toString().equals("anyType{}")){
										cellphone = "";
									}else{
										cellphone = property_value.getProperty("CellPhone").toString();
									}
									// "--Select--" is a placeholder from the source form, so it is
									// treated like a missing year.
									if(property_value.getProperty("YearBuilt").toString().equals("--Select--")){
										yearbuilt = "";
									}else{
										yearbuilt = property_value.getProperty("YearBuilt").toString();
									}
									// The agent fields are reset for every record that gets
									// inserted. Branches that write them therefore always see the
									// current record's agent data.
									if(property_value.getProperty("Agent_OfficePhone").toString().equals("N/A") || property_value.getProperty("Agent_OfficePhone").toString().equals("anyType{}")){
										agentoffphone = "";
									}else{
										agentoffphone = property_value.getProperty("Agent_OfficePhone").toString();
									}
									if(property_value.getProperty("Agent_ContactPhone").toString().equals("N/A") || property_value.getProperty("Agent_ContactPhone").toString().equals("anyType{}")){
										agentcontphone = "";
									} else {
										agentcontphone = property_value.getProperty("Agent_ContactPhone").toString();
									}
									if(property_value.getProperty("AgencyName").toString().equals("N/A") || property_value.getProperty("AgencyName").toString().equals("anyType{}")){
										agencyname = "";
									} else {
										agencyname = property_value.getProperty("AgencyName").toString();
									}			
									if(property_value.getProperty("AgentName").toString().equals("N/A") || property_value.getProperty("AgentName").toString().equals("anyType{}")){
										agentname = "";
									} else {
										agentname = property_value.getProperty("AgentName").toString();
									}
									if(property_value.getProperty("AgentAddress").toString().equals("N/A") || property_value.getProperty("AgentAddress").toString().equals("anyType{}")){
										agentaddr = "";
									} else {
										agentaddr = property_value.getProperty("AgentAddress").toString();
									}
									if(property_value.getProperty("AgentCity").toString().equals("N/A") || property_value.getProperty("AgentCity").toString().equals("anyType{}")){
										agentcity = "";
									} else {
										agentcity = property_value.getProperty("AgentCity").toString();
									}
									if(property_value.getProperty("AgentCounty").toString().equals("N/A") || property_value.getProperty("AgentCounty").toString().equals("anyType{}")){
										agentcounty = "";
									} else {
										agentcounty = property_value.getProperty("AgentCounty").toString();
									}
									if(property_value.getProperty("AgentZip").toString().equals("N/A") || property_value.getProperty("AgentZip").toString().equals("anyType{}")){
										agentzip = "";
									} else {
										agentzip = property_value.getProperty("AgentZip").toString();
									}
									if(property_value.getProperty("Agent_email").toString().equals("N/A") || property_value.getProperty("Agent_email").toString().equals("anyType{}")){
										agetnemail = "";
									}	else {
										agetnemail = property_value.getProperty("Agent_email").toString();
									}
									if(property_value.getProperty("Agent_Website").toString().equals("N/A") || property_value.getProperty("Agent_Website").toString().equals("anyType{}")){
										agentweb = "";
									}	else{
										agentweb = property_value.getProperty("Agent_Website").toString();
										
									}
									// coverageA is local and reset for every record, unlike the
									// phone and agent fields, which are class fields.
									String coverageA = "";
									if(property_value.getProperty("CoverageA").toString().equals("N/A") || property_value.getProperty("CoverageA").toString().equals("anyType{}")){
										coverageA = "";
									}	else{
										coverageA = property_value.getProperty("CoverageA").toString();
									}
									String contruction = "";
									if(property_value.getProperty("ROOF_COVER").toString().equals("N/A") || property_value.getProperty("ROOF_COVER").toString().equals("anyType{}")){
										contruction = "";
									} else {
										contruction = property_value.getProperty("ROOF_COVER").toString();
									}
			   	 					// Branching uses the field inspection_type_id, while
			   	 					// value_table_name was looked up with the parameter id. The
			   	 					// column lists below exist only in the table for the matching
			   	 					// type, so both must name the same type. When no branch
			   	 					// matches, nothing is inserted, but the record's SRID is still
			   	 					// in srid and so still protects matching rows from the delete
			   	 					// that follows the loop.
			   	 					if(inspection_type_id.equals("INSP_TYPE__2019020711250_798")){
			   	 						// Column list and VALUES list are matched by position
			   	 						// only. Adding or removing a column means editing both
			   	 						// lists at the same place, and SQLite rejects the
			   	 						// statement when the counts differ. Values built with
			   	 						// DatabaseUtils.sqlEscapeString already come with
			   	 						// surrounding quotes and doubled inner quotes, so they are
			   	 						// not wrapped by hand. Values from db.encode are wrapped
			   	 						// in '...' explicitly. Mixing the two styles for one value
			   	 						// would quote it twice or not at all.
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
											" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
											"input_f_name,input_l_name,input_address,input_city," +
											"input_state,input_county,input_zip,input_date," +
											"txt_Phone27,txt_DateofLoss35,txt_Email29,txt_DateofContact99," +
											"txt_DateInspected81,input_saved_clms)" +
											"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
											"'"+db.encode(property_value.getProperty("SRID").toString())+"','"+db.encode(firstname2)+"','"+db.encode(firstname3)+"'," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Country").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Zip").toString())+"'," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("AssignedDate").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("HomePhone").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ExpiryDate").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("Email").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("AssignedDate").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+",'1')");
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__20160530103526_425")){
			   	 						// Address1 fills both the common address column and this
			   	 						// type's own address column. FIRE_SPRINKLER is stored as
			   	 						// sent, with no "N/A" mapping.
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
											" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
											"input_f_name,input_l_name,input_address,input_city," +
											"input_state,input_county,input_zip,input_date," +
											"fld_address_2125_466_3,fld_fireeex_2126_464_2911,input_saved_clms)" +
											"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
											"'"+db.encode(property_value.getProperty("SRID").toString())+"','"+db.encode(firstname2)+"','"+db.encode(firstname3)+"'," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Country").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Zip").toString())+"'," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("AssignedDate").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("Address1").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("FIRE_SPRINKLER").toString())+",'1')");
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__2046163754_438")){
			   	 						// MHType fills three columns and InspectionComment fills
			   	 						// two, so each copy can be edited separately in the form.
			   	 						// The insured's full name goes to the applicant column.
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
											" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
											"input_f_name,input_l_name,input_address,input_city,input_state," +
											"input_county,input_zip,input_date,txt_WiringType42,txt_Type42," +
											"txt_InsuredApplicantName66,txt_Type35,txt_ApplicationPolicy15," +
											"txt_AddressInspected48,txt_ActualYearBuilt13,txt_DateInspected23," +
											"txt_AdditionalCommentsObservations78,txt_AdditionalCommentsObservations39," +
											"input_saved_clms)" +
											"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
											"'"+db.encode(property_value.getProperty("SRID").toString())+"','"+db.encode(firstname2)+"','"+db.encode(firstname3)+"'," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Country").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Zip").toString())+"'," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("MHType").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("MHType").toString())+"," +
											"'"+db.encode(firstname)+"'," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("MHType").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("OwnerPolicyNo").toString())+"," +
												"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
												"'"+db.encode(property_value.getProperty("YearBuilt").toString())+"'," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
											"'"+db.encode(property_value.getProperty("InspectionComment").toString())+"'," +
											"'"+db.encode(property_value.getProperty("InspectionComment").toString())+"',"+
											"'1')");
			   	 						// This re-read only writes a log line showing whether the
			   	 						// insert left a row for the SRID. Any exception is
			   	 						// swallowed, so a failing lookup here never stops the
			   	 						// import.
			   	 						try{
			   	 							c10 = pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.SelectTablefunction(value_table_name, " WHERE input_Policy_id='"+db.encode(property_value.getProperty("SRID").toString())+"' ");
			   	 						if(c10.getCount() > 0){
			   	 							c10.moveToFirst();
			   	 							Log.d("Record", " Exist ");
			   	 						} else {
			   	 							Log.d("Record", " Not Exist ");
			   	 						}
			   	 							c10.close();
			   	 						}catch (Exception e) {
			   	 						}
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__2046151351_790")){
			   	 						// YearBuilt fills both roof-age columns and
			   	 						// InspectionComment fills both comment columns.
			   	 						// ScheduledDate is both the input date and the inspection
			   	 						// date.
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
											" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
											"input_f_name,input_l_name,input_address,input_city,input_state," +
											"input_county,input_zip,input_date,txt_ApplicationPolicy51,txt_ApplicantInsuredName54," +
											"txt_AddressInspected43,txt_Roofageyears79," +
											"txt_Roofageyears38,txt_AdditionalCommentsObservations88,txt_AdditionalCommentsObservations70," +
											"txt_DateofInspection12,input_saved_clms)" +
											"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
											"'"+db.encode(property_value.getProperty("SRID").toString())+"','"+db.encode(firstname2)+"','"+db.encode(firstname3)+"'," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Country").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Zip").toString())+"'," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("OwnerPolicyNo").toString())+"," +
											"'"+db.encode(firstname)+"'," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(property_value.getProperty("YearBuilt").toString())+"'," +
											"'"+db.encode(property_value.getProperty("YearBuilt").toString())+"'," +
											"'"+db.encode(property_value.getProperty("InspectionComment").toString())+"'," +
											"'"+db.encode(property_value.getProperty("InspectionComment").toString())+"'," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+",'1')");
			   	 						// As in the branch above, this re-read only logs whether
			   	 						// the row now exists. Exceptions are ignored.
			   	 						try{
			   	 							c10 = pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.SelectTablefunction(value_table_name, " WHERE input_Policy_id='"+db.encode(property_value.getProperty("SRID").toString())+"' ");
			   	 						if(c10.getCount() > 0){
			   	 							c10.moveToFirst();
			   	 							Log.d("Record", " Exist ");
			   	 						} else {
			   	 							Log.d("Record", " Not Exist ");
			   	 						}
			   	 							c10.close();
			   	 						}catch (Exception e) {
			   	 						}
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__2044215145_8969")){
			   	 						String roof_shape = "";
			   	 						if(property_value.getProperty("ROOF_SHAPE").toString().equals("N/A")){
			   	 						} else {
			   	 							roof_shape = property_value.getProperty("ROOF_SHAPE").toString();
			   	 						}
			   	 						String roof_material = "";
			   	 						// For this type, a missing roof material is stored as
			   	 						// "Beyond Scope of Inspection" rather than left empty.
			   	 						if(property_value.getProperty("ROOF_MATERIAL").toString().equals("N/A")){
			   	 							roof_material="Beyond Scope of Inspection";
			   	 						} else {
			   	 							roof_material = property_value.getProperty("ROOF_MATERIAL").toString();
			   	 						}
			   	 						String scopeOfInspectionvalue = "";
			   	 						// A missing scope of inspection is stored as "Beyond Scope
			   	 						// of Inspection" as well.
			   	 						if(property_value.getProperty("ScopeOfInspection").toString().equals("N/A")){
			   	 							scopeOfInspectionvalue="Beyond Scope of Inspection";
			   	 						} else {
			   	 							scopeOfInspectionvalue = property_value.getProperty("ScopeOfInspection").toString();
			   	 						}
			   	 						// OwnerPolicyNo, HomePhone and Email each fill more than
			   	 						// one column, and InspectionComment fills nine comment
			   	 						// columns. The address block is written twice, once into
			   	 						// the input_ columns and once into this form's own
			   	 						// columns.
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
											" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
											"input_f_name,input_l_name,input_address,input_city,input_state," +
											"input_county,input_zip,input_date,txt_POLICYHOLDERDISCLOSURES15," +
											"txt_PolicyHolderDisclosures47,txt_PhoneNumbers81,txt_PhoneNumbers51," +
											"txt_Emails73,txt_Emails66,txt_PolicyNumberJobNumber49,txt_FirstName12," +
											"txt_LastName89,txt_ADDITIONALNOTESCOMMENTS15,txt_Comments29,txt_Comments21," +
											"txt_Comments49,txt_Comments75,txt_Comments30,txt_Comments74,txt_Comment25," +
											"txt_Comments60,txt_Roofdeckmaterial15,txt_DroneScope44,txt_Address51," +
											"txt_City85,txt_State13,txt_Zip74,input_saved_clms)" +
											"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
											"'"+db.encode(property_value.getProperty("SRID").toString())+"','"+db.encode(firstname2)+"','"+db.encode(firstname3)+"'," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Country").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Zip").toString())+"'," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("OwnerPolicyNo").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("OwnerPolicyNo").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("HomePhone").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("HomePhone").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("Email").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("Email").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("OwnerPolicyNo").toString())+"," +
											"'"+db.encode(firstname2)+"'," +
											"'"+db.encode(firstname3)+"'," +
											"'"+db.encode(property_value.getProperty("InspectionComment").toString())+"'," +
											"'"+db.encode(property_value.getProperty("InspectionComment").toString())+"'," +
											"'"+db.encode(property_value.getProperty("InspectionComment").toString())+"'," +
											"'"+db.encode(property_value.getProperty("InspectionComment").toString())+"'," +
											"'"+db.encode(property_value.getProperty("InspectionComment").toString())+"'," +
											"'"+db.encode(property_value.getProperty("InspectionComment").toString())+"'," +
											"'"+db.encode(property_value.getProperty("InspectionComment").toString())+"'," +
											"'"+db.encode(property_value.getProperty("InspectionComment").toString())+"'," +
											"'"+db.encode(property_value.getProperty("InspectionComment").toString())+"'," +
											"'"+db.encode(roof_material)+"'," +
											"'"+db.encode(scopeOfInspectionvalue)+"'," + 
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," + 
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Zip").toString())+"'," +
											"'1')");
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__2018091295421_532")){
			   	 						String roof_shape = "";
			   	 						if(property_value.getProperty("ROOF_SHAPE").toString().equals("N/A")){
			   	 						} else {
			   	 							roof_shape = property_value.getProperty("ROOF_SHAPE").toString();
			   	 						}
			   	 						String roof_material = "";
			   	 						// For this type, only the roof material gets the "Beyond
			   	 						// Scope of Inspection" default.
			   	 						if(property_value.getProperty("ROOF_MATERIAL").toString().equals("N/A")){
			   	 							roof_material="Beyond Scope of Inspection";
			   	 						} else {
			   	 							roof_material = property_value.getProperty("ROOF_MATERIAL").toString();
			   	 						}
			   	 						// ScheduledDate fills both the input date and the
			   	 						// loss-date column. HomePhone, Email and InspectionComment
			   	 						// each fill two columns. These raw HomePhone values are
			   	 						// not stripped of "N/A".
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
											" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
											"input_f_name,input_l_name,input_address,input_city,input_state," +
											"input_county,input_zip,input_date," +
											"txt_Address51,txt_City85,txt_State13," +
											"txt_Zip74,txt_FirstName12," +
											"txt_LastName89,txt_PolicyNumberJobNumber49," +
											"txt_DataofLoss87,txt_PhoneNumbers51,txt_Emails66,txt_Comment25," +
											"txt_PhoneNumbers81,txt_Emails73,txt_Comments60,txt_Roofdeckmaterial15," +
											"input_saved_clms)" +
											"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
											"'"+db.encode(property_value.getProperty("SRID").toString())+"','"+db.encode(firstname2)+"','"+db.encode(firstname3)+"'," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Country").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Zip").toString())+"'," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Zip").toString())+"'," +
											"'"+db.encode(firstname2)+"'," +
											"'"+db.encode(firstname3)+"'," +
											"'"+db.encode(property_value.getProperty("OwnerPolicyNo").toString())+"'," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
											"'"+db.encode(property_value.getProperty("HomePhone").toString())+"'," + 
											"'"+db.encode(property_value.getProperty("Email").toString())+"'," + 
											"'"+db.encode(property_value.getProperty("InspectionComment").toString())+"'," +
											"'"+db.encode(property_value.getProperty("HomePhone").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Email").toString())+"', " +
											"'"+db.encode(property_value.getProperty("InspectionComment").toString())+"',"+
											"'"+db.encode(roof_material)+"'," +
											"'1')");
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__20150715110902_435")){
			   	 						// For this type, each missing value gets a fixed default:
			   	 						// policy form "Owner Primary", roof and opening fields
			   	 						// "Beyond Scope of Inspection", and fire sprinkler "No".
			   	 						String policy_form = "";
			   	 						if(property_value.getProperty("POLICY_FORM").toString().equals("N/A")){
			   	 							policy_form="Owner Primary";
			   	 						} else {
			   	 							policy_form = property_value.getProperty("POLICY_FORM").toString();
			   	 						}
			   	 						String roof_shape = "";
			   	 						if(property_value.getProperty("ROOF_SHAPE").toString().equals("N/A")){
			   	 							roof_shape="Beyond Scope of Inspection";
			   	 						} else {
			   	 							roof_shape = property_value.getProperty("ROOF_SHAPE").toString();
			   	 						}
			   	 						String roof_material = "";
			   	 						if(property_value.getProperty("ROOF_MATERIAL").toString().equals("N/A")){
			   	 							roof_material="Beyond Scope of Inspection";
			   	 						} else {
			   	 							roof_material = property_value.getProperty("ROOF_MATERIAL").toString();
			   	 						}
			   	 						String roof_deck = "";
			   	 						if(property_value.getProperty("Roof_Deck_Attachment").toString().equals("N/A")){
			   	 							roof_deck="Beyond Scope of Inspection";
			   	 						} else {
			   	 							roof_deck = property_value.getProperty("Roof_Deck_Attachment").toString();
			   	 						}
			   	 						String roof_to_wall = "";
			   	 						if(property_value.getProperty("Roof_To_Wall_Attach").toString().equals("N/A")){
			   	 							roof_to_wall="Beyond Scope of Inspection";
			   	 						} else {
			   	 							roof_to_wall = property_value.getProperty("Roof_To_Wall_Attach").toString();
			   	 						}
			   	 						String opening_protec = "";
			   	 						if(property_value.getProperty("OPENING_PROTECTION").toString().equals("N/A")){
			   	 							opening_protec="Beyond Scope of Inspection";
			   	 						} else {
			   	 							opening_protec = property_value.getProperty("OPENING_PROTECTION").toString();
			   	 						}
			   	 						String fire_sprinkle = "";
			   	 						if(property_value.getProperty("FIRE_SPRINKLER").toString().equals("N/A")){
			   	 							fire_sprinkle="No";
			   	 						} else {
			   	 							fire_sprinkle = property_value.getProperty("FIRE_SPRINKLER").toString();
			   	 						}
			   	 						String dwelling_limit = "";
			   	 						// A Dwelling_Limit of "0" counts as no limit and is stored
			   	 						// as an empty coverage value.
			   	 						if(property_value.getProperty("Dwelling_Limit").toString().equals("0")){
			   	 							dwelling_limit="";
			   	 						} else {
			   	 							dwelling_limit = property_value.getProperty("Dwelling_Limit").toString();
			   	 						}
			   	 						String inspectorID = "";
			   	 						if(property_value.getProperty("InspectorId").toString().equals("0")){
			   	 						} else {
			   	 							inspectorID = property_value.getProperty("InspectorId").toString();
			   	 						}
			   	 						
			   	 						// Apart from the identifying and address values, most
			   	 						// columns receive fixed starting answers. These are 'No',
			   	 						// 'Yes', 'Average', "Not Applicable" and "Beyond Scope Of
			   	 						// Inspection", which the inspector edits later. Their
			   	 						// order follows the column list exactly. homephone and
			   	 						// cellphone come from the class fields, with "N/A" and,
			   	 						// for the cell phone, "anyType{}" already turned into
			   	 						// empty strings.
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
											" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
											"input_f_name,input_date,input_address," +
											"fld_address_670_714_2,fld_policy_670_51_3,fld_type_of_670_453_4," +
											"fld_home_ph_670_743_5,fld_mobile__670_349_6," +
											"fld_type_of_671_782_16,fld_sinkhol_671_167_8," +
											"fld_new_bus_671_519_9,fld_claim_i_671_943_10," +
											"fld_gatedse_671_750_11,fld_farm_or_671_26_12,fld_named_i_671_244_13," +
											"fld_neighbo_671_446_14,fld_estimat_671_216_15," +
											"fld_occupan_671_670_17," +
											"fld_adverse_672_727_20,fld_remarks_672_206_21," +
											"fld_would_y_672_767_22," +
											"fld_recomme_672_399_19,fld_home_ap_673_207_55," +
											"fld_landsca_673_485_24," +
											"fld_pride_o_673_648_25,fld_pool_pr_673_302_26," +
											"fld_fire_hy_673_711_31," +											
											"fld_for_sal_673_456_32,fld_busines_673_882_33," +
											"fld_monitor_673_116_34,fld_dogs_pr_673_7_35," +
											"fld_exotic__673_558_36,fld_trampol_673_236_37," +
											"fld_skatebo_673_46_38," +
											"fld_trip_an_673_219_39,fld_uneven__673_233_40," +
											"fld_yard_or_673_266_53," +
											"fld_any_win_673_522_41,fld_other_l_673_357_43," +
											"fld_outbuil_673_719_51,fld_pool_co_673_783_27," +
											"fld_is_pool_673_596_28,fld_diving__673_327_30," +
											"fld_quick_r_673_116_42,fld_recomme_675_61_97," +
											"fld_roof_co_674_695_58,fld_wind_mi_674_375_74," +
											"fld_roof_de_674_817_63,fld_roof_to_674_628_64," +
											"fld_any_roo_674_436_65,fld_shut_of_675_316_89," +
											"fld_fire_sp_675_305_94,fld_polybut_675_251_96," +
											"fld_any_por_676_67_103,fld_fuel_ta_676_180_105," +
											"fld_missing_677_689_113,fld_opening_678_47_132," +
											"fld_exterio_673_125_45,fld_wind_mi_674_375_74," +
											"fld_roof_co_674_695_58,fld_roof_de_674_817_63," +
											"fld_roof_to_674_628_64,fld_opening_678_47_132," +
											"fld_type_of_673_628_46,fld_fire_sp_675_305_94," +
											"fld_Buildin_671_234_23,fld_coverag_682_172_150," +
											"input_saved_clms)" +
											"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
											"'"+db.encode(property_value.getProperty("SRID").toString())+"'," +
											"'"+db.encode(firstname)+"'," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(property_value.getProperty("OwnerPolicyNo").toString())+"'," +
											"'"+db.encode("Interior/Exterior Inspection")+"'," +
											DatabaseUtils.sqlEscapeString(homephone)+"," + 
											DatabaseUtils.sqlEscapeString(cellphone)+"," +
											"'Single Family'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'Yes'," +
											"'Street Font'," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("YearBuilt").toString())+"," + 
											"'"+db.encode(policy_form)+"'," +
											"'No'," +
											"'"+db.encode("The following concerns/conditions were noted")+"'," +
											"'Yes'," +
											"'"+db.encode("The following issues/concerns were noted")+"'," +
											"'Average'," +
											"'Average'," +
											"''," +
											"'No'," +
											"'>500 Ft'," +
											"'No'," +
											"'No'," +
											"'No'," + 
											"'No'," + 
											"'No'," + 
											"'No'," + 
											"'No'," + 
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'"+db.encode("Not Applicable")+"'," +
											"'"+db.encode("Not Applicable")+"'," +
											"'"+db.encode("Not Applicable")+"'," +
											"'"+db.encode("Not Applicable")+"'," +
											"'"+db.encode("Not Applicable")+"'," +
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'No'," +
											"'Yes'," +
											"'No'," +
											"'No'," +
											"'No'," + 
											"'No'," + 
											"'No'," + 
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'"+db.encode(property_value.getProperty("CONSTRUCTION").toString())+"'," +
											"'"+db.encode(roof_shape)+"'," +
											"'"+db.encode(roof_material)+"'," +
											"'"+db.encode(roof_deck)+"'," +
											"'"+db.encode(roof_to_wall)+"'," +
											"'"+db.encode(opening_protec)+"'," + 
											"'"+db.encode(property_value.getProperty("FOUNDATION").toString())+"'," +
											"'"+db.encode(fire_sprinkle)+"'," +
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'"+db.encode(dwelling_limit)+"'," +
											"'1')");
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__20150902103847_352")){
			   	 						c10.moveToFirst();
			   	 						// These three lookups read the module custom ids by module
			   	 						// name for this type. A module that is not found leaves
			   	 						// its modvalue field as set by an earlier record, or
			   	 						// empty. The cursors from these lookups are reassigned
			   	 						// without being closed.
			   	 						Cursor c4 = pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.SelectTablefunction(
			   	 								"tb_DRB_Inspectionmodule", " WHERE ins_m_inspecion_id='"+inspection_type_id+"' and Ins_m_name='"+db.encode("GENERAL INFORMATION")+"'");
			   	 						if(c4.getCount()>0){
			   	 							c4.moveToFirst();
			   	 							modvalue1=DataBaseHelper.decode(c4.getString(c4.getColumnIndex("ins_m_custom_id")));
			   	 						}
			   	 						c4=DataBaseHelper.SelectTablefunction(
			   	 								"tb_DRB_Inspectionmodule", " WHERE ins_m_inspecion_id='"+inspection_type_id+"' and Ins_m_name='"+db.encode("GENERAL BUILDING INFORMATION")+"'");
			   	 						if(c4.getCount()>0){
			   	 							c4.moveToFirst();
			   	 							modvalue2=DataBaseHelper.decode(c4.getString(c4.getColumnIndex("ins_m_custom_id")));
			   	 						}
			   	 						c4=DataBaseHelper.SelectTablefunction(
			   	 								"tb_DRB_Inspectionmodule", " WHERE ins_m_inspecion_id='"+inspection_type_id+"' and Ins_m_name='"+db.encode("INSPECTOR INFORMATION")+"'");
			   	 						if(c4.getCount()>0){
			   	 							c4.moveToFirst();
			   	 							modvalue3=DataBaseHelper.decode(c4.getString(c4.getColumnIndex("ins_m_custom_id")));
			   	 						}
			   	 						// The three module ids are joined with commas, for example
			   	 						// "12,15,20". The insert below stores this in
			   	 						// input_saved_clms, where every other branch stores '1'.
			   	 						String modlist=modvalue1+","+modvalue2+","+modvalue3;
			   	 						// In this table the insured name fills both input_f_name
			   	 						// and the owner column. The inspector's full name
			   	 						// (firstname1) fills the inspector column, and
			   	 						// ScheduledDate is used for both the date column and the
			   	 						// inspection date column.
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
											" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
											"input_f_name,input_date,input_address,fld_owner_n_705_704_1,fld_inspect_705_54_2," +
											"fld_city_705_664_3,fld_state_705_305_4,fld_zip_cod_705_756_5," +
											"fld_county_705_471_6,fld_home_ph_705_175_7,fld_work_ph_705_611_8," +
											"fld_cell_ph_705_661_9,fld_email_705_866_10,fld_contact_705_309_11," +
											"fld_policy__705_804_12,fld_insuran_705_397_13,fld_renewal_705_383_15," +
											"fld_policy__705_507_16,fld_mobile__705_418_17," +
											"fld_year_of_706_505_20,fld_mobile__706_999_23,fld_length__706_65_24," +
											"fld_width_i_706_64_25,fld_square__706_235_26,fld_gatedse_706_817_21," +
											"fld_occupan_706_40_22,fld_vapor_b_706_71_32,fld_require_706_410_33," +
											"fld_inspect_712_374_66,fld_date_of_712_478_67,input_saved_clms)" +
											"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
											"'"+db.encode(property_value.getProperty("SRID").toString())+"'," +
											"'"+db.encode(firstname)+"'," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(firstname)+"'," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"'," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("Zip").toString())+"," +
											"'"+db.encode(property_value.getProperty("Country").toString())+"'," +
											DatabaseUtils.sqlEscapeString(homephone)+"," +
											DatabaseUtils.sqlEscapeString(workphone)+"," +
											DatabaseUtils.sqlEscapeString(cellphone)+"," + 
											DatabaseUtils.sqlEscapeString(property_value.getProperty("Email").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ContactPerson").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("OwnerPolicyNo").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("InsuranceCompany").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("EffectiveDate").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("POLICYFORM").toString())+"," + 
											DatabaseUtils.sqlEscapeString(property_value.getProperty("MHPARKSUB").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("YearBuilt").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("MHType").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("MHLENGTH").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("MHWIDTH").toString())+"," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("BuildingSize").toString())+"," +
											"'No'," +
											"'Owner'," +
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'"+db.encode(firstname1)+"'," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
											"'"+db.encode(modlist)+"')");
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__20151124111332_682")){
			   	 						// The service's Country property fills both input_county
			   	 						// and this form's county column. The run of fixed literals
			   	 						// gives the starting answers for the property, hazard and
			   	 						// roof questions, in column order. The agent block and the
			   	 						// insured name close the list.
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
											" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
											"input_f_name,input_date,input_address,input_city,input_state,input_zip," +
											"input_county,fld_policy_1117_785_3,fld_address_1117_497_2," +
											"fld_city_1147_698_16,fld_state_1147_698_17,fld_county_1147_698_18," +
											"fld_zip_1147_698_19,fld_home_ph_1117_442_5,fld_cell_ph_1117_320_6," +
											"fld_year_bu_1156_907_94,fld_number__1156_716_95," +
											"fld_type_of_1117_242_4,fld_new_bus_1148_714_19," +
											"fld_name_of_1148_70_20,fld_type_of_1148_991_21," +
											"fld_occupan_1148_538_22,fld_seasona_1148_546_23," +
											"fld_occupan_1148_317_24,fld_propert_1155_803_157," +
											"fld_located_1155_738_86,fld_gatedse_1155_383_87," +
											"fld_farm_or_1155_693_88,fld_distanc_1155_29_89," +
											"fld_distanc_1155_698_90,fld_home_ap_1149_887_43," +
											"fld_landsca_1149_8_26,fld_home_fo_1149_223_30," +
											"fld_year_co_1149_278_49,fld_busines_1149_197_31," +
											"fld_swimmin_1149_288_28,fld_hot_tub_1149_336_51," +
											"fld_skatebo_1149_4_34,fld_trampol_1149_160_33," +
											"fld_exotic__1149_543_32,fld_unevenc_1149_777_36," +
											"fld_trip_an_1149_110_35,fld_yard_sp_1149_962_174," +
											"fld_yard_or_1149_573_42,fld_were_an_1149_635_37," +
											"fld_visual__1149_848_139,fld_cracks__1149_159_140," +
											"fld_other_l_1149_2_38,fld_are_the_1157_981_105," +
											"fld_firespr_1157_738_107,fld_unrepai_1157_536_167," +
											"fld_missing_1150_862_62,fld_electri_1150_961_63," +
											"fld_overloa_1150_954_68,fld_afci_pr_1150_870_69," +
											"fld_gfci_pr_1150_276_70,fld_overall_1150_478_67," +
											"fld_are_rep_1150_594_71,fld_number__1162_137_148," +
											"fld_fuel_ta_1162_910_149,fld_open_fl_1162_271_150," +
											"fld_portabl_1162_477_153,fld_buildin_1160_755_124," +
											"fld_roof_co_1160_738_125,fld_roof_de_1160_867_126," +
											" fld_roof_to_1160_146_127," +
											"fld_roof_sh_1160_128_128,fld_opening_1160_861_130," +
											"fld_type_of_1117_242_4,fld_agency__1147_495_8," +
											"fld_agent_n_1147_788_9,fld_address_1147_604_10,fld_city_1147_361_11," +
											"fld_county_1147_691_12,fld_zip_1147_962_13," +
											"fld_office__1147_289_14,fld_email_1147_137_15," +
											"fld_contact_1147_643_16,fld_website_1147_811_17," +
											"fld_insured_1117_492_1,input_saved_clms)" +
											"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
											"'"+db.encode(property_value.getProperty("SRID").toString())+"'," +
											"'"+db.encode(firstname)+"'," + 
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"',"+
											DatabaseUtils.sqlEscapeString(property_value.getProperty("Zip").toString())+"," +
											"'"+db.encode(property_value.getProperty("Country").toString())+"',"+
											"'"+db.encode(property_value.getProperty("OwnerPolicyNo").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"',"+
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"',"+
											DatabaseUtils.sqlEscapeString(property_value.getProperty("Country").toString())+"," +
											"'"+db.encode(property_value.getProperty("Zip").toString())+"',"+
											DatabaseUtils.sqlEscapeString(homephone)+","+
											DatabaseUtils.sqlEscapeString(cellphone)+","+
											DatabaseUtils.sqlEscapeString(yearbuilt)+"," +
											"'"+db.encode(property_value.getProperty("Nstories").toString())+"',"+
											"'"+db.encode("Interior/Exterior Inspection")+"',"+
											"'No',"+
											"'No',"+
											"'"+db.encode("Single family")+"',"+
											"'"+db.encode("Single Family Home")+"',"+
											"'No',"+
											"'Yes',"+
											"'"+db.encode("5 Acres or Less")+"'," +
											"'"+db.encode("Paved Road")+"',"+
											"'No',"+
											"'No'," +
											"'"+db.encode("< 5 miles")+"',"+
											"'"+db.encode("< 1000 FT")+"',"+
											"'Average',"+
											"'Average'," +
											"'No'," +
											"'Yes'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'Yes'," +
											"'No'," + 
											"'"+db.encode("None Visible")+"'," +
											"'No'," +
											"'No'," +
											"'"+db.encode("None Visible")+"',"+
											"'"+db.encode("None Visible")+"'," +
											"'No'," +
											"'"+db.encode("None Visible")+"'," +
											"'No'," +
											"'"+db.encode("None Visible")+"'," +
											"'No'," +
											"'No'," +
											"'"+db.encode("None Visible")+"'," +
											"'"+db.encode("Not Applicable")+"'," +
											"'No'," +
											"'Average'," +
											"'No'," +
											"'1'," +
											"'"+db.encode("Not Applicable")+"'," +
											"'No'," +
											"'No'," +
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'"+db.encode(property_value.getProperty("ScopeOfInspection").toString())+"',"+
											"'"+db.encode(agencyname)+"'," +
											"'"+db.encode(agentname)+"'," +
											"'"+db.encode(agentaddr)+"'," +
											"'"+db.encode(agentcity)+"'," +
											"'"+db.encode(agentcounty)+"'," +
											"'"+db.encode(agentzip)+"'," +
											"'"+db.encode(agentoffphone)+"'," +
											"'"+db.encode(agetnemail)+"'," +
											"'"+db.encode(agentcontphone)+"'," +
											"'"+db.encode(agentweb)+"'," +
											"'"+db.encode(firstname)+"'," +
											"'1')");
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__20151204102639_505")){
			   	 						// This uses the same pattern as the branch above but with
			   	 						// fewer question columns. Country fills the county
			   	 						// columns, and the fixed answers follow the column order.
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
											" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
											"input_f_name,input_date,input_address," +
											"input_city,input_state,input_zip,input_county," +
											"fld_policy_1331_568_3,fld_address_1331_76_2," +
											"fld_city_1331_76_44,fld_state_1331_76_55,fld_county_1331_76_66," +
											"fld_zip_1331_76_77,fld_home_ph_1331_536_5,fld_cell_ph_1331_289_6," +
											"fld_year_bu_1367_783_69,fld_number__1367_551_79," +
											" fld_type_of_1362_49_21,fld_occupan_1362_331_22," +
											"fld_seasona_1362_235_23,fld_new_bus_1362_327_19," +
											"fld_occupan_1362_760_24,fld_name_of_1362_236_20," +
											"fld_propert_1366_265_66,fld_located_1366_114_61," +
											" fld_gatedse_1366_119_62,fld_farm_or_1366_437_63," +
											"fld_distanc_1366_485_84,fld_distanc_1366_628_85," +
											"fld_home_ap_1363_895_44,fld_landsca_1363_47_26," +
											"fld_buildin_1363_545_33,fld_busines_1363_674_34," +
											"fld_swimmin_1363_159_28," +
											" fld_hot_tub_1363_932_47,fld_skatebo_1363_5_36," +
											"fld_exotic__1363_373_35,fld_trip_an_1363_165_37," +
											"fld_yard_or_1363_114_43,fld_were_an_1363_409_38," +
											"fld_other_l_1363_648_54,fld_type_of_1331_204_4," +
											"fld_agency__1361_847_8 ,fld_agent_n_1361_868_9 ,fld_address_1361_874_10," +
											"fld_city_1361_854_11,fld_county_1361_547_12,fld_zip_1361_906_13," +
											"fld_office__1361_319_14," +
											"fld_email_1361_227_15,fld_contact_1361_106_16," +
											"fld_website_1361_243_17," +
											"fld_insured_1331_199_1,input_saved_clms)" +
											"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
											"'"+db.encode(property_value.getProperty("SRID").toString())+"'," +
											"'"+db.encode(firstname)+"'," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"'," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("Zip").toString())+"," +
											"'"+db.encode(property_value.getProperty("Country").toString())+"'," +
											"'"+db.encode(property_value.getProperty("OwnerPolicyNo").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"'," +
											DatabaseUtils.sqlEscapeString(property_value.getProperty("Country").toString())+"," +
											"'"+db.encode(property_value.getProperty("Zip").toString())+"'," +
											DatabaseUtils.sqlEscapeString(homephone)+"," +
											DatabaseUtils.sqlEscapeString(cellphone)+"," +
											DatabaseUtils.sqlEscapeString(yearbuilt)+"," +
											"'"+db.encode(property_value.getProperty("Nstories").toString())+"'," +
											"'"+db.encode("Single family")+"'," +
											"'"+db.encode("Single Family Home")+"'," +
											"'No'," +
											"'No'," +
											"'Yes'," +
											"'No'," +
											"'"+db.encode("5 Acres or Less")+"'," +
											"'"+db.encode("Paved Road")+"'," +
											"'No',"+
											"'No'," +
											"'"+db.encode("< 5 miles")+"',"+
											"'"+db.encode("< 1000 FT")+"',"+
											"'Average'," +
											"'Average'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," + 
											"'No'," + 
											"'No'," + 
											"'"+db.encode(property_value.getProperty("ScopeOfInspection").toString())+"'," +
											"'"+db.encode(agencyname)+"'," +
											"'"+db.encode(agentname)+"'," +
											"'"+db.encode(agentaddr)+"'," +
											"'"+db.encode(agentcity)+"'," +
											"'"+db.encode(agentcounty)+"'," +
											"'"+db.encode(agentzip)+"'," +
											"'"+db.encode(agentoffphone)+"'," +
											"'"+db.encode(agetnemail)+"'," +
											"'"+db.encode(agentcontphone)+"'," +
											"'"+db.encode(agentweb)+"'," +
											"'"+db.encode(firstname)+"'," +
											"'1')");
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__20151222100652_996")){
			   	 						// The column order here differs from the similar branches:
			   	 						// coverageA comes just before the insured name. The fixed
			   	 						// answers must stay aligned with this list, not with the
			   	 						// other branches.
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
											" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
											"input_f_name,input_date,input_address,input_city,input_state,input_zip," +
											"input_county,fld_policy_1163_357_3,fld_address_1163_358_2," +
											"fld_city_1163_698_178,fld_state_1163_263_179,fld_county_1163_11_180," +
											"fld_zip_1163_957_181,fld_home_ph_1163_428_5,fld_cell_ph_1163_61_6," +
											"fld_year_bu_1201_254_114,fld_number__1201_417_115," +
											"fld_type_of_1194_992_21,fld_occupan_1194_312_22," +
											"fld_seasona_1194_555_23,fld_new_bus_1194_221_19," +
											"fld_occupan_1194_703_24,fld_name_of_1194_696_20," +
											"fld_propert_1200_250_111,fld_located_1200_727_104," +
											"fld_gatedse_1200_206_105,fld_farm_or_1200_253_106," +
											"fld_distanc_1200_257_107,fld_distanc_1200_267_108," +
											"fld_home_ap_1195_921_42,fld_landsca_1195_599_26," +
											"fld_home_fo_1195_651_30,"+
											"fld_yard_co_1195_82_47," +
											"fld_busines_1195_997_31," +
											"fld_swimmin_1195_965_28,fld_hot_tub_1195_635_49," +
											"fld_skatebo_1195_762_34,fld_trampol_1195_753_33," +
											"fld_exotic__1195_631_32," +
											" fld_unevenc_1195_958_36," +
											"fld_trip_an_1195_861_35,fld_yard_sp_1195_411_64  ," +
											"fld_yard_or_1195_63_41," +
											"fld_were_an_1195_304_37,fld_visual__1195_417_55," +
											"fld_cracks__1195_56_56,fld_other_l_1195_93_38," +
											"fld_are_the_1202_222_127,fld_firespr_1202_433_129," +
											"fld_unrepai_1202_329_137,fld_missing_1196_384_73," +
											"fld_electri_1196_129_74,fld_overloa_1196_865_78," +
											"fld_afci_pr_1196_234_79,fld_gfci_pr_1196_127_80," +
											"fld_overall_1199_858_95,fld_are_rep_1196_508_81," +
											"fld_number__1207_673_168,fld_fuel_ta_1207_296_169," +
											"fld_open_fl_1207_474_170,fld_portabl_1207_594_173," +
											"fld_buildin_1205_684_153,fld_roof_co_1205_729_154 , fld_roof_de_1205_219_155," +
											" fld_roof_to_1205_694_156, fld_roof_sh_1205_660_157," +
											"fld_type_of_1163_764_4,fld_agency__1193_883_8," +
											"fld_agent_n_1193_623_9,fld_address_1193_929_10," +
											"fld_city_1193_820_11,fld_county_1193_170_12," +
											"fld_zip_1193_881_13,fld_work_ph_1193_508_14,fld_email_1193_670_15," +
											"fld_phone_n_1193_366_16,fld_website_1193_703_17," +
											"fld_coverag_1198_447_92," +
											"fld_insured_1163_53_1,input_saved_clms)" +
											"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
											"'"+db.encode(property_value.getProperty("SRID").toString())+"'," +
											"'"+db.encode(firstname)+"'," + 
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"',"+
											DatabaseUtils.sqlEscapeString(property_value.getProperty("Zip").toString())+"," +
											"'"+db.encode(property_value.getProperty("Country").toString())+"',"+
											"'"+db.encode(property_value.getProperty("OwnerPolicyNo").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"',"+
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"',"+
											DatabaseUtils.sqlEscapeString(property_value.getProperty("Country").toString())+"," +
											"'"+db.encode(property_value.getProperty("Zip").toString())+"'," +
											DatabaseUtils.sqlEscapeString(homephone)+","+
											DatabaseUtils.sqlEscapeString(cellphone)+","+
											DatabaseUtils.sqlEscapeString(yearbuilt)+"," +
											"'"+db.encode(property_value.getProperty("Nstories").toString())+"',"+
											"'"+db.encode("Single family")+"',"+
											"'"+db.encode("Single Family Home")+"',"+
											"'No',"+
											"'No',"+
											"'Yes',"+
											"'No'," +
											"'"+db.encode("5 Acres or Less")+"'," +
											"'"+db.encode("Paved Road")+"',"+
											"'No'," +
											"'No'," +
											"'"+db.encode("< 5 miles")+"',"+
											"'"+db.encode("< 1000 FT")+"',"+
											"'Average'," +
											"'Average'," +
											"'No',"+
											"'Yes'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'Yes'," +
											"'No'," +
											"'"+db.encode("None visible")+"',"+
											"'No'," +
											"'No',"+
											"'"+db.encode("None visible")+"',"+
											"'"+db.encode("None visible")+"'," +
											"'No'," +
											"'"+db.encode("None visible")+"'," +
											"'No'," +
											"'"+db.encode("None visible")+"'," +
											"'No'," +
											"'No'," +
											"'"+db.encode("None visible")+"'," +
											"'"+db.encode("Not Applicable")+"'," +
											"'No'," +
											"'Average'," +
											"'No'," +
											"'1'," +
											"'"+db.encode("Not Applicable")+"'," +
											"'No'," +
											"'No'," +
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'"+db.encode("Beyond Scope Of Inspection")+"'," +
											"'"+db.encode(property_value.getProperty("ScopeOfInspection").toString())+"'," +
											"'"+db.encode(agencyname)+"'," +
											"'"+db.encode(agentname)+"'," +
											"'"+db.encode(agentaddr)+"'," +
											"'"+db.encode(agentcity)+"'," +
											"'"+db.encode(agentcounty)+"'," +
											"'"+db.encode(agentzip)+"'," +
											"'"+db.encode(agentoffphone)+"'," +
											"'"+db.encode(agetnemail)+"'," +
											"'"+db.encode(agentcontphone)+"'," +
											"'"+db.encode(agentweb)+"'," +
											"'"+db.encode(coverageA)+"'," +
											"'"+db.encode(firstname)+"'," +
											"'1')");
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__20151223125355_344")){
			   	 						// This branch and the "_1" branch below write the same
			   	 						// columns with the same values. A change to one usually
			   	 						// needs the same change in the other.
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
											" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
											"input_f_name,input_date,input_address," +
											"input_city,input_state,input_zip,input_county," +
											"fld_policy_1570_720_3,fld_address_1570_274_2," +
											"fld_city_1570_62_7,fld_state_1570_405_8,fld_county_1570_542_9," +
											"fld_zip_1570_836_10,fld_home_ph_1570_793_5,fld_cell_ph_1570_506_6," +
											"fld_year_bu_1608_126_119,fld_number__1608_298_120," +
											"fld_type_of_1601_304_25,fld_occupan_1601_97_26," +
											"fld_seasona_1601_747_27,fld_new_bus_1601_31_23," +
											"fld_occupan_1601_421_28,fld_name_of_1601_89_24," +
											"fld_propert_1607_211_116,fld_located_1607_927_109," +
											" fld_gatedse_1607_892_110,fld_farm_or_1607_539_111," +
											"fld_distanc_1607_517_112,fld_distanc_1607_83_113," +
											"fld_home_ap_1602_589_46,fld_landsca_1602_573_30," +
											"fld_home_fo_1602_948_34,"+
											"fld_yard_co_1602_395_51," +
											"fld_busines_1602_793_35," +
											"fld_swimmin_1602_746_32,fld_hot_tub_1602_650_53," +
											"fld_skatebo_1602_633_38,fld_trampol_1602_383_37," +
											"fld_exotic__1602_886_36," +
											" fld_unevenc_1602_911_40," +
											"fld_trip_an_1602_875_39,fld_yard_sp_1602_702_68  ," +
											"fld_yard_or_1602_375_45," +
											"fld_were_an_1602_607_41,fld_visual__1602_664_59," +
											"fld_cracks__1602_610_60,fld_other_l_1602_429_49," +
											"fld_are_the_1609_758_134 ,fld_firespr_1609_267_136," +
											"fld_unrepai_1609_851_144,fld_missing_1603_811_77," +
											" fld_electri_1603_598_78," +
											" fld_overloa_1603_434_82," +
											"fld_afci_pr_1603_341_83,fld_gfci_pr_1603_466_84 ," +
											" fld_overall_1603_343_81," +
											"fld_are_rep_1603_274_85,fld_number__1614_500_168," +
											"fld_fuel_ta_1614_155_169 , fld_open_fl_1614_765_170,fld_portabl_1614_617_173," +
											"fld_type_of_1570_616_4,fld_agency__1600_263_12," +
											"fld_agent_n_1600_431_13,fld_address_1600_115_14," +
											"fld_city_1600_51_15,fld_county_1600_567_16," +
											"fld_zip_1600_607_17," +
											"fld_work_ph_1600_648_18,fld_email_1600_997_19," +
											"fld_phone_n_1600_933_20,fld_website_1600_30_21," +
											"fld_coverag_1605_104_97," +
											"fld_insured_1570_88_1,input_saved_clms)" +
											"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
											"'"+db.encode(property_value.getProperty("SRID").toString())+"'," +
											"'"+db.encode(firstname)+"'," + 
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"',"+
											DatabaseUtils.sqlEscapeString(property_value.getProperty("Zip").toString())+"," +
											"'"+db.encode(property_value.getProperty("Country").toString())+"',"+
											"'"+db.encode(property_value.getProperty("OwnerPolicyNo").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"',"+
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"',"+
											DatabaseUtils.sqlEscapeString(property_value.getProperty("Country").toString())+"," +
											"'"+db.encode(property_value.getProperty("Zip").toString())+"'," +
											DatabaseUtils.sqlEscapeString(homephone)+","+
											DatabaseUtils.sqlEscapeString(cellphone)+","+
											DatabaseUtils.sqlEscapeString(yearbuilt)+"," +
											"'"+db.encode(property_value.getProperty("Nstories").toString())+"',"+
											"'"+db.encode("Single family")+"',"+
											"'"+db.encode("Single Family Home")+"',"+
											"'No',"+
											"'No',"+
											"'Yes',"+
											"'No'," +
											"'"+db.encode("5 Acres or Less")+"'," +
											"'"+db.encode("Paved Road")+"',"+
											"'No'," +
											"'No'," +
											"'"+db.encode("< 5 miles")+"',"+
											"'"+db.encode("< 1000 FT")+"',"+
											"'Average'," +
											"'Average'," +
											"'No',"+
											"'Yes'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'Yes'," +
											"'No'," +
											"'"+db.encode("None visible")+"',"+
											"'No'," +
											"'No',"+
											"'"+db.encode("None visible")+"',"+
											"'"+db.encode("None visible")+"'," +
											"'No'," +
											"'"+db.encode("None visible")+"'," +
											"'No'," +
											"'"+db.encode("None visible")+"'," +
											"'No'," +
											"'No'," +
											"'"+db.encode("None visible")+"'," +
											"'"+db.encode("Not Applicable")+"'," +
											"'No'," +
											"'Average'," +
											"'No'," +
											"'1'," +
											"'"+db.encode("Not Applicable")+"'," +
											"'No'," +
											"'No'," +
											"'"+db.encode(property_value.getProperty("ScopeOfInspection").toString())+"'," +
											"'"+db.encode(agencyname)+"'," +
											"'"+db.encode(agentname)+"'," +
											"'"+db.encode(agentaddr)+"'," +
											"'"+db.encode(agentcity)+"'," +
											"'"+db.encode(agentcounty)+"'," +
											"'"+db.encode(agentzip)+"'," +
											"'"+db.encode(agentoffphone)+"'," +
											"'"+db.encode(agetnemail)+"'," +
											"'"+db.encode(agentcontphone)+"'," +
											"'"+db.encode(agentweb)+"'," +
											"'"+db.encode(coverageA)+"'," +
											"'"+db.encode(firstname)+"'," +
											"'1')");
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__20151223125355_344_1")){
			   	 						// Identical to the branch above, including the column
			   	 						// names. Both types therefore store their rows in tables
			   	 						// with the same columns.
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
											" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
											"input_f_name,input_date,input_address," +
											"input_city,input_state,input_zip,input_county," +
											"fld_policy_1570_720_3,fld_address_1570_274_2," +
											"fld_city_1570_62_7,fld_state_1570_405_8,fld_county_1570_542_9," +
											"fld_zip_1570_836_10,fld_home_ph_1570_793_5,fld_cell_ph_1570_506_6," +
											"fld_year_bu_1608_126_119,fld_number__1608_298_120," +
											"fld_type_of_1601_304_25,fld_occupan_1601_97_26," +
											"fld_seasona_1601_747_27,fld_new_bus_1601_31_23," +
											"fld_occupan_1601_421_28,fld_name_of_1601_89_24," +
											"fld_propert_1607_211_116,fld_located_1607_927_109," +
											" fld_gatedse_1607_892_110,fld_farm_or_1607_539_111," +
											"fld_distanc_1607_517_112,fld_distanc_1607_83_113," +
											"fld_home_ap_1602_589_46,fld_landsca_1602_573_30," +
											"fld_home_fo_1602_948_34,"+
											"fld_yard_co_1602_395_51," +
											"fld_busines_1602_793_35," +
											"fld_swimmin_1602_746_32,fld_hot_tub_1602_650_53," +
											"fld_skatebo_1602_633_38,fld_trampol_1602_383_37," +
											"fld_exotic__1602_886_36," +
											" fld_unevenc_1602_911_40," +
											"fld_trip_an_1602_875_39,fld_yard_sp_1602_702_68  ," +
											"fld_yard_or_1602_375_45," +
											"fld_were_an_1602_607_41,fld_visual__1602_664_59," +
											"fld_cracks__1602_610_60,fld_other_l_1602_429_49," +
											"fld_are_the_1609_758_134 ,fld_firespr_1609_267_136," +
											"fld_unrepai_1609_851_144,fld_missing_1603_811_77," +
											" fld_electri_1603_598_78," +
											" fld_overloa_1603_434_82," +
											"fld_afci_pr_1603_341_83,fld_gfci_pr_1603_466_84 ," +
											" fld_overall_1603_343_81," +
											"fld_are_rep_1603_274_85,fld_number__1614_500_168," +
											"fld_fuel_ta_1614_155_169 , fld_open_fl_1614_765_170,fld_portabl_1614_617_173," +
											"fld_type_of_1570_616_4,fld_agency__1600_263_12," +
											"fld_agent_n_1600_431_13,fld_address_1600_115_14," +
											"fld_city_1600_51_15,fld_county_1600_567_16," +
											"fld_zip_1600_607_17," +
											"fld_work_ph_1600_648_18,fld_email_1600_997_19," +
											"fld_phone_n_1600_933_20,fld_website_1600_30_21," +
											"fld_coverag_1605_104_97," +
											"fld_insured_1570_88_1,input_saved_clms)" +
											"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
											"'"+db.encode(property_value.getProperty("SRID").toString())+"'," +
											"'"+db.encode(firstname)+"'," + 
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"',"+
											DatabaseUtils.sqlEscapeString(property_value.getProperty("Zip").toString())+"," +
											"'"+db.encode(property_value.getProperty("Country").toString())+"',"+
											"'"+db.encode(property_value.getProperty("OwnerPolicyNo").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"',"+
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"',"+
											DatabaseUtils.sqlEscapeString(property_value.getProperty("Country").toString())+"," +
											"'"+db.encode(property_value.getProperty("Zip").toString())+"'," +
											DatabaseUtils.sqlEscapeString(homephone)+","+
											DatabaseUtils.sqlEscapeString(cellphone)+","+
											DatabaseUtils.sqlEscapeString(yearbuilt)+"," +
											"'"+db.encode(property_value.getProperty("Nstories").toString())+"',"+
											"'"+db.encode("Single family")+"',"+
											"'"+db.encode("Single Family Home")+"',"+
											"'No',"+
											"'No',"+
											"'Yes',"+
											"'No'," +
											"'"+db.encode("5 Acres or Less")+"'," +
											"'"+db.encode("Paved Road")+"',"+
											"'No'," +
											"'No'," +
											"'"+db.encode("< 5 miles")+"',"+
											"'"+db.encode("< 1000 FT")+"',"+
											"'Average'," +
											"'Average'," +
											"'No',"+
											"'Yes'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'Yes'," +
											"'No'," +
											"'"+db.encode("None visible")+"',"+
											"'No'," +
											"'No',"+
											"'"+db.encode("None visible")+"',"+
											"'"+db.encode("None visible")+"'," +
											"'No'," +
											"'"+db.encode("None visible")+"'," +
											"'No'," +
											"'"+db.encode("None visible")+"'," +
											"'No'," +
											"'No'," +
											"'"+db.encode("None visible")+"'," +
											"'"+db.encode("Not Applicable")+"'," +
											"'No'," +
											"'Average'," +
											"'No'," +
											"'1'," +
											"'"+db.encode("Not Applicable")+"'," +
											"'No'," +
											"'No'," +
											"'"+db.encode(property_value.getProperty("ScopeOfInspection").toString())+"'," +
											"'"+db.encode(agencyname)+"'," +
											"'"+db.encode(agentname)+"'," +
											"'"+db.encode(agentaddr)+"'," +
											"'"+db.encode(agentcity)+"'," +
											"'"+db.encode(agentcounty)+"'," +
											"'"+db.encode(agentzip)+"'," +
											"'"+db.encode(agentoffphone)+"'," +
											"'"+db.encode(agetnemail)+"'," +
											"'"+db.encode(agentcontphone)+"'," +
											"'"+db.encode(agentweb)+"'," +
											"'"+db.encode(coverageA)+"'," +
											"'"+db.encode(firstname)+"'," +
											"'1')");
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__20151224145628_850")){
			   	 						// Here yearbuilt, Nstories and coverageA come after the
			   	 						// agent block rather than before the questions. The values
			   	 						// follow that order.
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
											" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
											"input_f_name,input_date,input_address," +
											"input_city,input_state,input_zip,input_county," +
											"fld_policy_1570_587_3,fld_address_1570_554_2," +
											"fld_city_1570_399_102,fld_state_1570_929_103,fld_county_1570_411_104," +
											"fld_zip_1570_699_105,fld_home_ph_1570_843_5,fld_cell_ph_1570_648_6," +
											"fld_type_of_1601_565_21,fld_occupan_1601_147_22," +
											"fld_seasona_1601_622_23, fld_new_bus_1601_838_19," +
											"fld_occupan_1601_873_24,fld_name_of_1601_665_20," +
											"fld_propert_1605_828_73,fld_located_1605_602_68," +
											" fld_gatedse_1605_599_69,fld_farm_or_1605_247_70 ," +
											"fld_distanc_1605_234_75 ,fld_distanc_1605_956_76,fld_home_ap_1602_386_44 ," +
											"fld_landsca_1602_697_26," +
											" fld_buildin_1602_561_33,fld_busines_1602_170_34,fld_swimmin_1602_649_28," +
											"fld_hot_tub_1602_285_47,fld_skatebo_1602_221_36," +
											"fld_exotic__1602_669_35," +
											" fld_trip_an_1602_488_37,fld_yard_co_1602_547_45," +
											"fld_were_an_1602_591_38," +
											"fld_other_l_1602_79_40,fld_type_of_1570_483_4," +
											"fld_agency__1600_753_8," +
											"fld_agent_n_1600_547_9,fld_address_1600_621_10,fld_city_1600_607_11," +
											"fld_county_1600_935_12,fld_zip_1600_68_13,fld_office__1600_835_14," +
											"fld_email_1600_626_15,fld_contact_1600_917_16,fld_website_1600_133_17,fld_year_bu_1606_901_78," +
											"fld_number__1606_555_88,fld_coverag_1674_686_107," +
											"fld_insured_1570_299_1,input_saved_clms)" +
											"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
											"'"+db.encode(property_value.getProperty("SRID").toString())+"'," +
											"'"+db.encode(firstname)+"'," + 
											DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"',"+
											DatabaseUtils.sqlEscapeString(property_value.getProperty("Zip").toString())+"," +
											"'"+db.encode(property_value.getProperty("Country").toString())+"',"+
											"'"+db.encode(property_value.getProperty("OwnerPolicyNo").toString())+"'," +
											"'"+db.encode(property_value.getProperty("Address1").toString())+"',"+
											"'"+db.encode(property_value.getProperty("City").toString())+"'," +
											"'"+db.encode(property_value.getProperty("State").toString())+"',"+
											DatabaseUtils.sqlEscapeString(property_value.getProperty("Country").toString())+"," +
											"'"+db.encode(property_value.getProperty("Zip").toString())+"'," +
											DatabaseUtils.sqlEscapeString(homephone)+","+
											DatabaseUtils.sqlEscapeString(cellphone)+","+
											"'"+db.encode("Single family")+"',"+
											"'"+db.encode("Single Family Home")+"',"+
											"'No',"+
											"'No',"+
											"'Yes',"+
											"'No'," +
											"'"+db.encode("5 Acres or Less")+"'," +
											"'"+db.encode("Paved Road")+"',"+
											"'No'," +
											"'No'," +
											"'"+db.encode("< 5 miles")+"',"+
											"'"+db.encode("< 1000 FT")+"',"+
											"'Average'," +
											"'Average'," +
											"'No',"+
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'No'," +
											"'"+db.encode(property_value.getProperty("ScopeOfInspection").toString())+"'," +
											"'"+db.encode(agencyname)+"'," +
											"'"+db.encode(agentname)+"'," +
											"'"+db.encode(agentaddr)+"'," +
											"'"+db.encode(agentcity)+"'," +
											"'"+db.encode(agentcounty)+"'," +
											"'"+db.encode(agentzip)+"'," +
											"'"+db.encode(agentoffphone)+"'," +
											"'"+db.encode(agetnemail)+"'," +
											"'"+db.encode(agentcontphone)+"'," +
											"'"+db.encode(agentweb)+"'," +
											DatabaseUtils.sqlEscapeString(yearbuilt)+"," +
											"'"+db.encode(property_value.getProperty("Nstories").toString())+"'," +
											"'"+db.encode(coverageA)+"'," +
											"'"+db.encode(firstname)+"'," +
											"'1')");
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__20160229111617_878")){
			   	 						// The OLD_ values are stored in class fields, and "N/A"
			   	 						// becomes empty. A later branch that wrote these fields
			   	 						// without resetting them would see this record's values.
			   	 						buildingcode = "";
			   	 						if(property_value.getProperty("OLD_BuildCode").toString().equals("N/A")){ buildingcode = ""; } else { buildingcode = property_value.getProperty("OLD_BuildCode").toString(); }

			   	 						String rooftype = "";
			   	 						if(property_value.getProperty("OLD_RoofCover").toString().equals("N/A")){ rooftype = ""; } else { rooftype = property_value.getProperty("OLD_RoofCover").toString(); }

			   	 						roofdeck = "";
			   	 						if(property_value.getProperty("OLD_RoofDeck").toString().equals("N/A")){ roofdeck = ""; } else { roofdeck = property_value.getProperty("OLD_RoofDeck").toString(); }

			   	 						roofwall = "";
			   	 						if(property_value.getProperty("OLD_RoofWall").toString().equals("N/A")){ roofwall = ""; } else { roofwall = property_value.getProperty("OLD_RoofWall").toString(); }

			   	 						roofgeometry = "";
			   	 						if(property_value.getProperty("OLD_RoofGeo").toString().equals("N/A")){ roofgeometry = ""; } else { roofgeometry = property_value.getProperty("OLD_RoofGeo").toString(); }

			   	 						swr = "";
			   	 						if(property_value.getProperty("OLD_SWR").toString().equals("N/A")){ swr = ""; } else { swr = property_value.getProperty("OLD_SWR").toString(); }

			   	 						openingprotection = "";
			   	 						if(property_value.getProperty("OLD_OpenProtection").toString().equals("N/A")){ openingprotection = ""; } else { openingprotection = property_value.getProperty("OLD_OpenProtection").toString(); }
				   	
				   	 					// An occupancy type of "N/A" or "anyType{}" is stored as
				   	 					// empty.
				   	 					if(!property_value.getProperty("OccupancyType").toString().equals("N/A") && !property_value.getProperty("OccupancyType").toString().equals("anyType{}")){
				   	 						occutype = property_value.getProperty("OccupancyType").toString();
				   	 					} else {
				   	 						occutype = "";
				   	 					}
			   	 						// ROOF_SHAPE and EffectiveDate are written raw, with no
			   	 						// "N/A" mapping. The occupancy column appears twice in the
			   	 						// column list, and the value list supplies a value for
			   	 						// each listing.
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
			   	 								" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
			   	 								"input_f_name,input_date,input_address,input_city,input_state,input_zip," +
			   	 								"input_county,fld_policy_2031_607_3,fld_address_2031_731_2," +
			   	 								"fld_city_2031_4_7,fld_state_2031_86_8,fld_county_2031_273_9,"+
			   	 								"fld_zip_2031_597_10,fld_home_ph_2031_351_5,fld_cell_ph_2031_302_6,"+
			   	 								"fld_type_of_2062_677_25,fld_occupan_2062_674_26,fld_seasona_2062_391_27," +
			   	 								" fld_new_bus_2062_769_23,fld_occupan_2062_898_28," +
			   	 								"fld_name_of_2062_316_24,fld_propert_2066_193_50,fld_located_2066_636_45," +
			   	 								"fld_gatedse_2066_901_46,fld_farm_or_2066_736_47 ,fld_home_ap_2063_702_33 ,fld_landsca_2063_324_30," +
			   	 								" fld_buildin_2063_492_32," +
			   	 								"fld_agency__2061_442_12,fld_agent_n_2061_164_13,fld_address_2061_879_14,fld_city_2061_576_15,fld_county_2061_308_16," +
			   	 								"fld_zip_2061_440_17,fld_office__2061_339_18,fld_email_2061_357_19,fld_contact_2061_999_20,fld_website_2061_707_21," +
			   	 								"fld_year_bu_2067_770_53,fld_number__2067_934_63,fld_coverag_2069_112_69,fld_insured_2031_365_1," +
			   	 								"fld_wind_mi_2067_578_65,fld_square__2067_403_92,fld_buildin_2063_615_35," +
			   	 								"fld_carport_2067_723_57,fld_outbuil_2067_163_58,fld_buildin_2081_220_94,fld_roof_co_2081_785_95,fld_roof_de_2081_259_96,fld_roof_to_2081_257_97,"+
			   	 								"fld_roof_ge_2081_474_98,fld_swr_2081_142_99,fld_opening_2081_527_100,"+
			   	 								"fld_occupan_2062_674_26,fld_effdate_2069_125_81,"+
			   	 								"fld_type_of_2031_808_4,"+
			   	 								"input_saved_clms)" +
			   	 								"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
			   	 								"'"+db.encode(property_value.getProperty("SRID").toString())+"'," +
			   	 								"'"+db.encode(firstname)+"'," + 
			   	 								DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
			   	 								"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("City").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("State").toString())+"',"+
			   	 								DatabaseUtils.sqlEscapeString(property_value.getProperty("Zip").toString())+"," +
			   	 								"'"+db.encode(property_value.getProperty("Country").toString())+"',"+
			   	 								"'"+db.encode(property_value.getProperty("OwnerPolicyNo").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("Address1").toString())+"',"+
			   	 								"'"+db.encode(property_value.getProperty("City").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("State").toString())+"',"+
			   	 								DatabaseUtils.sqlEscapeString(property_value.getProperty("Country").toString())+"," +
			   	 								"'"+db.encode(property_value.getProperty("Zip").toString())+"',"+
			   	 								DatabaseUtils.sqlEscapeString(homephone)+","+
			   	 								DatabaseUtils.sqlEscapeString(cellphone)+"," +
			   	 								"'"+db.encode("Single family")+"',"+
			   	 								"'"+db.encode("Single Family Home")+"',"+
			   	 								"'No',"+
			   	 								"'No',"+
			   	 								"'No',"+
			   	 								"'No'," +
			   	 								"'"+db.encode("5 Acres or Less")+"'," +
			   	 								"'"+db.encode("Paved Road")+"',"+
			   	 								"'No'," +
			   	 								"'No'," +
			   	 								"'Average',"+
			   	 								"'Average'," +
			   	 								"'No'," +
			   	 								"'"+db.encode(agencyname)+"'," +
			   	 								"'"+db.encode(agentname)+"'," +
			   	 								"'"+db.encode(agentaddr)+"'," +
			   	 								"'"+db.encode(agentcity)+"'," +
			   	 								"'"+db.encode(agentcounty)+"'," +
			   	 								"'"+db.encode(agentzip)+"'," +
			   	 								"'"+db.encode(agentoffphone)+"'," +
			   	 								"'"+db.encode(agetnemail)+"'," +
			   	 								"'"+db.encode(agentcontphone)+"'," +
			   	 								"'"+db.encode(agentweb)+"'," +
			   	 								DatabaseUtils.sqlEscapeString(yearbuilt)+"," +
			   	 								"'"+db.encode(property_value.getProperty("Nstories").toString())+"'," +
			   	 								"'"+db.encode(coverageA)+"'," +
			   	 								"'"+db.encode(firstname)+"'," +
			   	 								"'"+db.encode(property_value.getProperty("ROOF_SHAPE").toString())+"'," +
			   	 								DatabaseUtils.sqlEscapeString(property_value.getProperty("BuildingSize").toString())+","+
			   	 								"'Yes'," +
			   	 								"'No'," +
			   	 								"'No',"+
			   	 								"'"+db.encode(buildingcode)+"'," +
			   	 								"'"+db.encode(rooftype)+"'," +
			   	 								"'"+db.encode(roofdeck)+"'," +
			   	 								"'"+db.encode(roofwall)+"'," +
			   	 								"'"+db.encode(roofgeometry)+"'," +
			   	 								"'"+db.encode(swr)+"'," +
			   	 								"'"+db.encode(openingprotection)+"'," +
			   	 								"'"+db.encode(occutype)+"'," +
			   	 								"'"+db.encode(property_value.getProperty("EffectiveDate").toString())+"'," +
				   	 							"'"+db.encode("Interior/Exterior Inspection")+"',"+
			   	 								"'1')");
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__20160503104059_120")){
			   	 						// Same OLD_ handling as the previous type: each "N/A"
			   	 						// becomes an empty string in the shared class fields.
			   	 						buildingcode = "";
			   	 						if(property_value.getProperty("OLD_BuildCode").toString().equals("N/A")){ buildingcode = ""; } else { buildingcode = property_value.getProperty("OLD_BuildCode").toString(); }

			   	 						String rooftype = "";
			   	 						if(property_value.getProperty("OLD_RoofCover").toString().equals("N/A")){ rooftype = ""; } else { rooftype = property_value.getProperty("OLD_RoofCover").toString(); }

			   	 						roofdeck = "";
			   	 						if(property_value.getProperty("OLD_RoofDeck").toString().equals("N/A")){ roofdeck = ""; } else { roofdeck = property_value.getProperty("OLD_RoofDeck").toString(); }

			   	 						roofwall = "";
			   	 						if(property_value.getProperty("OLD_RoofWall").toString().equals("N/A")){ roofwall = ""; } else { roofwall = property_value.getProperty("OLD_RoofWall").toString(); }

			   	 						roofgeometry = "";
			   	 						if(property_value.getProperty("OLD_RoofGeo").toString().equals("N/A")){ roofgeometry = ""; } else { roofgeometry = property_value.getProperty("OLD_RoofGeo").toString(); }

			   	 						swr = "";
			   	 						if(property_value.getProperty("OLD_SWR").toString().equals("N/A")){ swr = ""; } else { swr = property_value.getProperty("OLD_SWR").toString(); }

			   	 						openingprotection = "";
			   	 						if(property_value.getProperty("OLD_OpenProtection").toString().equals("N/A")){ openingprotection = ""; } else { openingprotection = property_value.getProperty("OLD_OpenProtection").toString(); }
				   	
				   	 					if(!property_value.getProperty("OccupancyType").toString().equals("N/A") && !property_value.getProperty("OccupancyType").toString().equals("anyType{}")){
				   	 						occutype = property_value.getProperty("OccupancyType").toString();
				   	 					} else {
				   	 						occutype = "";
				   	 					}
			   	 						// This follows the previous type's layout but without the
			   	 						// 'Yes' answer. The column before the insurance column
			   	 						// receives occutype, and EffectiveDate goes to the
			   	 						// insurance column.
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
			   	 								" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
			   	 								"input_f_name,input_date,input_address,input_city,input_state,input_zip," +
			   	 								"input_county,fld_policy_2082_420_3,fld_address_2082_337_2," +
			   	 								"fld_city_2082_333_7,fld_state_2082_615_8,fld_county_2082_313_9,"+
			   	 								"fld_zip_2082_949_10,fld_home_ph_2082_30_5,fld_cell_ph_2082_60_6,"+
			   	 								"fld_type_of_2113_552_25,fld_occupan_2113_509_26,fld_seasona_2113_819_27," +
			   	 								" fld_new_bus_2113_162_23,fld_occupan_2113_0_28," +
			   	 								"fld_name_of_2113_401_24,fld_propert_2117_12_61,fld_located_2117_20_56," +
			   	 								"fld_gatedse_2117_511_57,fld_farm_or_2117_72_58 ,fld_home_ap_2114_927_34 ,fld_landsca_2114_250_31," +
			   	 								" fld_buildin_2114_178_33," +
			   	 								"fld_agency__2112_524_12,fld_agent_n_2112_948_13,fld_address_2112_54_14,fld_city_2112_726_15,fld_county_2112_959_16," +
			   	 								"fld_zip_2112_567_17,fld_office__2112_427_18,fld_email_2112_276_19,fld_contact_2112_151_20,fld_website_2112_860_21," +
			   	 								"fld_year_bu_2118_754_64,fld_number__2118_461_74,fld_coverag_2120_497_82,fld_insured_2082_672_1," +
			   	 								"fld_wind_mi_2118_492_76,fld_square__2118_745_77," +
			   	 								"fld_carport_2118_479_68,fld_outbuil_2118_110_69,fld_buildin_2124_714_114,fld_roof_co_2124_477_115,fld_roof_de_2124_298_116," +
			   	 								"fld_roof_to_2124_77_117,"+
			   	 								"fld_roof_ge_2124_354_118,fld_swr_com_2124_194_119,fld_opening_2124_422_120,"+
			   	 								"fld_opening_2124_447_121,fld_insuran_2120_452_85," +
			   	 								"fld_type_of_2082_28_4,"+
			   	 								"input_saved_clms)" +
			   	 								"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
			   	 								"'"+db.encode(property_value.getProperty("SRID").toString())+"'," +
			   	 								"'"+db.encode(firstname)+"'," + 
			   	 								DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
			   	 								"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("City").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("State").toString())+"',"+
			   	 								DatabaseUtils.sqlEscapeString(property_value.getProperty("Zip").toString())+"," +
			   	 								"'"+db.encode(property_value.getProperty("Country").toString())+"',"+
			   	 								"'"+db.encode(property_value.getProperty("OwnerPolicyNo").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("Address1").toString())+"',"+
			   	 								"'"+db.encode(property_value.getProperty("City").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("State").toString())+"',"+
			   	 								DatabaseUtils.sqlEscapeString(property_value.getProperty("Country").toString())+"," +
			   	 								"'"+db.encode(property_value.getProperty("Zip").toString())+"',"+
			   	 								DatabaseUtils.sqlEscapeString(homephone)+","+
			   	 								DatabaseUtils.sqlEscapeString(cellphone)+"," +
			   	 								"'"+db.encode("Single family")+"',"+
			   	 								"'"+db.encode("Single Family Home")+"',"+
			   	 								"'No',"+
			   	 								"'No',"+
			   	 								"'No',"+
			   	 								"'No'," +
			   	 								"'"+db.encode("5 Acres or Less")+"'," +
			   	 								"'"+db.encode("Paved Road")+"',"+
			   	 								"'No'," +
			   	 								"'No'," +
			   	 								"'Average',"+
			   	 								"'Average'," +
			   	 								"'No'," +
			   	 								"'"+db.encode(agencyname)+"'," +
			   	 								"'"+db.encode(agentname)+"'," +
			   	 								"'"+db.encode(agentaddr)+"'," +
			   	 								"'"+db.encode(agentcity)+"'," +
			   	 								"'"+db.encode(agentcounty)+"'," +
			   	 								"'"+db.encode(agentzip)+"'," +
			   	 								"'"+db.encode(agentoffphone)+"'," +
			   	 								"'"+db.encode(agetnemail)+"'," +
			   	 								"'"+db.encode(agentcontphone)+"'," +
			   	 								"'"+db.encode(agentweb)+"'," +
			   	 								DatabaseUtils.sqlEscapeString(yearbuilt)+"," +
			   	 								"'"+db.encode(property_value.getProperty("Nstories").toString())+"'," +
			   	 								"'"+db.encode(coverageA)+"'," +
			   	 								"'"+db.encode(firstname)+"'," +
			   	 								"'"+db.encode(property_value.getProperty("ROOF_SHAPE").toString())+"'," +
			   	 								DatabaseUtils.sqlEscapeString(property_value.getProperty("BuildingSize").toString())+","+
			   	 								"'No'," +
			   	 								"'No',"+
			   	 								"'"+db.encode(buildingcode)+"'," +
			   	 								"'"+db.encode(rooftype)+"'," +
			   	 								"'"+db.encode(roofdeck)+"'," +
			   	 								"'"+db.encode(roofwall)+"'," +
			   	 								"'"+db.encode(roofgeometry)+"'," +
			   	 								"'"+db.encode(swr)+"'," +
			   	 								"'"+db.encode(openingprotection)+"'," +
			   	 								"'"+db.encode(occutype)+"'," +
			   	 								"'"+db.encode(property_value.getProperty("EffectiveDate").toString())+"'," +
				   	 							"'"+db.encode("Interior/Exterior Inspection")+"',"+
			   	 								"'1')");
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__20160524100309_198")){
			   	 						// Nstories must parse as an integer. Any other text throws
			   	 						// NumberFormatException, which is unchecked and not caught
			   	 						// here, so it ends the whole import before the delete step
			   	 						// and before handler_msg is set. Values 1 to 3 give Type
			   	 						// I, 4 to 6 give Type II, and 7 or more give Type III. A
			   	 						// value of 0 or below assigns nothing, so type2or3 keeps
			   	 						// the text from an earlier record or stays empty.
			   	 						if(Integer.parseInt(property_value.getProperty("Nstories").toString())>=1 && 
			   	 								Integer.parseInt(property_value.getProperty("Nstories").toString())<=3){
			   	 							type2or3 = "Type I (1-3 Stories)";
			   	 						} else if(Integer.parseInt(property_value.getProperty("Nstories").toString())>3 && 
			   	 								Integer.parseInt(property_value.getProperty("Nstories").toString())<7){
			   	 							type2or3 = "Type II (4-6 Stories)";
			   	 						} else if(Integer.parseInt(property_value.getProperty("Nstories").toString())>=7){
			   	 							type2or3 = "Type III (7 Or More Stories)";
			   	 						}
			   	 						// HomePhone, CellPhone and AgencyName are written raw,
			   	 						// without the "N/A" cleanup applied to the class fields.
			   	 						// YearBuilt fills two columns, and type2or3 fills the last
			   	 						// form column.
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
			   	 								" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
			   	 								"input_f_name,input_date,input_address,input_city,input_state,input_zip," +
			   	 								"input_county,fld_coverag_2699_390_64,fld_owneras_2692_878_1," +
			   	 								"fld_inspect_2692_920_2,fld_city_2692_756_3,fld_state_2692_285_4,"+
			   	 								"fld_county_2692_285_5,fld_zip_2692_93_6,fld_phone__2692_612_8,"+
			   	 								"fld_cell_ph_2692_895_9,fld_email_2692_477_10," +
			   	 								"fld_contact_2692_469_7,fld_year_bu_3018_753_145,fld_number__3018_927_147," +
			   	 								"fld_year_of_3018_543_184,fld_buildin_3018_407_182,fld_number__3018_700_180," +
			   	 								"fld_buildin_2692_94_178,fld_carport_3018_60_157,fld_outbuil_3018_689_158," +	
			   	 								"fld_insuran_2692_809_11,fld_buildin_3018_534_183," +
			   	 								"input_saved_clms)" +
			   	 								"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
			   	 								"'"+db.encode(property_value.getProperty("SRID").toString())+"'," +
			   	 								"'"+db.encode(firstname)+"'," + 
			   	 								DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
			   	 								"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("City").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("State").toString())+"',"+
			   	 								DatabaseUtils.sqlEscapeString(property_value.getProperty("Zip").toString())+"," +
			   	 								"'"+db.encode(property_value.getProperty("Country").toString())+"',"+
			   	 								"'"+db.encode(coverageA)+"'," +
			   	 								"'"+db.encode(firstname)+"',"+
			   	 								"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("City").toString())+"',"+
			   	 								"'"+db.encode(property_value.getProperty("State").toString())+"'," +
			   	 								DatabaseUtils.sqlEscapeString(property_value.getProperty("Country").toString())+","+
			   	 								"'"+db.encode(property_value.getProperty("Zip").toString())+"',"+
			   	 								"'"+db.encode(property_value.getProperty("HomePhone").toString())+"',"+
			   	 								"'"+db.encode(property_value.getProperty("CellPhone").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("Email").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("ContactPerson").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("YearBuilt").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("Nstories").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("YearBuilt").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("BuildingSize").toString())+"'," +
			   	 								"'1',"+
			   	 								"'"+db.encode(property_value.getProperty("BuildingNumber").toString())+"',"+
			   	 								"'No',"+
			   	 								"'No',"+
			   	 								"'"+db.encode(property_value.getProperty("AgencyName").toString())+"'," +
			   	 								"'"+db.encode(type2or3)+"',"+
			   	 								"'1')");
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__20160524100309_198_1")){
			   	 						// Same story-count rule as the other copy of this branch.
			   	 						// 1 to 3 gives Type I, 4 to 6 gives Type II, and 7 or more
			   	 						// gives Type III. A non-integer Nstories ends the import
			   	 						// with NumberFormatException, and 0 or below leaves
			   	 						// type2or3 unchanged.
			   	 						if(Integer.parseInt(property_value.getProperty("Nstories").toString())>=1 && 
			   	 								Integer.parseInt(property_value.getProperty("Nstories").toString())<=3){
			   	 							type2or3 = "Type I (1-3 Stories)";
			   	 						} else if(Integer.parseInt(property_value.getProperty("Nstories").toString())>3 && 
			   	 								Integer.parseInt(property_value.getProperty("Nstories").toString())<7){
			   	 							type2or3 = "Type II (4-6 Stories)";
			   	 						} else if(Integer.parseInt(property_value.getProperty("Nstories").toString())>=7){
			   	 							type2or3 = "Type III (7 Or More Stories)";
			   	 						}
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
			   	 								" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
			   	 								"input_f_name,input_date,input_address,input_city,input_state,input_zip," +
			   	 								"input_county,fld_coverag_2699_390_64,fld_owneras_2692_878_1," +
			   	 								"fld_inspect_2692_920_2,fld_city_2692_756_3,fld_state_2692_285_4,"+
			   	 								"fld_county_2692_285_5,fld_zip_2692_93_6,fld_phone__2692_612_8,"+
			   	 								"fld_cell_ph_2692_895_9,fld_email_2692_477_10," +
			   	 								"fld_contact_2692_469_7,fld_year_bu_3018_753_145,fld_number__3018_927_147," +
			   	 								"fld_year_of_3018_543_184,fld_buildin_3018_407_182,fld_number__3018_700_180," +
			   	 								"fld_buildin_2692_94_178,fld_carport_3018_60_157,fld_outbuil_3018_689_158," +	
			   	 								"fld_insuran_2692_809_11,fld_buildin_3018_534_183," +
			   	 								"input_saved_clms)" +
			   	 								"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
			   	 								"'"+db.encode(property_value.getProperty("SRID").toString())+"'," +
			   	 								"'"+db.encode(firstname)+"'," + 
			   	 								DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
			   	 								"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("City").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("State").toString())+"',"+
			   	 								DatabaseUtils.sqlEscapeString(property_value.getProperty("Zip").toString())+"," +
			   	 								"'"+db.encode(property_value.getProperty("Country").toString())+"',"+
			   	 								"'"+db.encode(coverageA)+"'," +
			   	 								"'"+db.encode(firstname)+"',"+
			   	 								"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("City").toString())+"',"+
			   	 								"'"+db.encode(property_value.getProperty("State").toString())+"'," +
			   	 								DatabaseUtils.sqlEscapeString(property_value.getProperty("Country").toString())+","+
			   	 								"'"+db.encode(property_value.getProperty("Zip").toString())+"',"+
			   	 								"'"+db.encode(property_value.getProperty("HomePhone").toString())+"',"+
			   	 								"'"+db.encode(property_value.getProperty("CellPhone").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("Email").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("ContactPerson").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("YearBuilt").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("Nstories").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("YearBuilt").toString())+"'," +
			   	 								"'"+db.encode(property_value.getProperty("BuildingSize").toString())+"'," +
			   	 								"'1',"+
			   	 								"'"+db.encode(property_value.getProperty("BuildingNumber").toString())+"',"+
			   	 								"'No',"+
			   	 								"'No',"+
			   	 								"'"+db.encode(property_value.getProperty("AgencyName").toString())+"'," +
			   	 								"'"+db.encode(type2or3)+"',"+
			   	 								"'1')");
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__20160614103053_830")){
			   	 						// Only the identifying columns come from the record. Every
			   	 						// other column gets a fixed starting text, including the
			   	 						// client and address columns.
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
			   	 							" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
			   	 							"input_f_name,input_date,input_address,input_city,input_state,input_zip," +
			   	 							"input_county,fld_client__2128_59_1," +
			   	 							"fld_address_2128_282_3,fld_overall_2129_591_7," +
			   	 							"fld_roof_le_2129_313_14,fld_windows_2129_197_8,fld_doors_2129_886_9,"+
			   	 							"fld_wallsce_2129_25_10,fld_floorin_2129_955_11,fld_cabinet_2129_22_12,"+
			   	 							"fld_plumbin_2129_857_6,fld_plumbin_2129_882_13,fld_hvac_sy_2129_302_26," +
			   	 							"fld_electri_2129_320_15,fld_safety__2129_911_16,fld_visible_2129_259_27,"+
			   	 							"fld_smoke_d_2129_187_19,fld_smoke_d_2129_682_20," +
			   	 							"fld_externa_2129_135_21," +	
			   	 							"fld_windows_2129_25_22," +
			   	 							"input_saved_clms)" +
			   	 							"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
			   	 							"'"+db.encode(property_value.getProperty("SRID").toString())+"'," +
			   	 							"'"+db.encode(firstname)+"'," +
			   	 							DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
			   	 							"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
			   	 							"'"+db.encode(property_value.getProperty("City").toString())+"'," +
			   	 							"'"+db.encode(property_value.getProperty("State").toString())+"',"+
			   	 							DatabaseUtils.sqlEscapeString(property_value.getProperty("Zip").toString())+"," + 
			   	 							"'"+db.encode(property_value.getProperty("Country").toString())+"',"+
			   	 							"'SAMPLE CLIENT COMPANY',"+
			   	 							"'100 Sample Street, Example City, ST, 00000'," +
			   	 							"'Acceptable',"+
			   	 							"'None Observed',"+
			   	 							"'Appear Operational',"+
			   	 							"'Appear Operational',"+
			   	 							"'Acceptable',"+
			   	 							"'Acceptable',"+
			   	 							"'Acceptable',"+
			   	 							"'None Observed',"+
			   	 							"'Acceptable',"+
			   	 							"'Heat Pump,Acceptable,Electric',"+
			   	 							"'None Noted',"+
			   	 							"'None Noted',"+ 
			   	 							"'None Noted',"+
			   	 							"'Yes,Appears Operable',"+
			   	 							"'None',"+
			   	 							"'Yes',"+
			   	 							"'Appeared Functional - Sample Only Operated',"+
			   	 							"'1')");
			   	 					} else if(inspection_type_id.equals("INSP_TYPE__20160809124700_480")){
			   	 						// This type stores only the identifying columns plus the
			   	 						// address repeated into its own form columns. Zip goes
			   	 						// through sqlEscapeString in both places.
			   	 						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
			   	 							" INSERT INTO "+value_table_name+"(input_auto_id,inspector_id,input_Policy_id," +
			   	 							"input_f_name,input_date,input_address,input_city,input_state,input_zip," +
			   	 							"input_county," +
			   	 							" fld_address_3180_472_1,fld_city_3180_195_2,fld_state_3180_933_3, fld_zip_cod_3180_506_4," +
			   	 							"input_saved_clms)" +
			   	 							"VALUES('"+(df.format(new Date())+""+rand.nextInt(1000))+"','"+DataBaseHelper.inspector_id+"'," +
			   	 							"'"+db.encode(property_value.getProperty("SRID").toString())+"'," +
			   	 							"'"+db.encode(firstname)+"'," +
			   	 							DatabaseUtils.sqlEscapeString(property_value.getProperty("ScheduledDate").toString())+"," +
			   	 							"'"+db.encode(property_value.getProperty("Address1").toString())+"'," +
			   	 							"'"+db.encode(property_value.getProperty("City").toString())+"'," +
			   	 							"'"+db.encode(property_value.getProperty("State").toString())+"',"+
			   	 							DatabaseUtils.sqlEscapeString(property_value.getProperty("Zip").toString())+"," + 
			   	 							"'"+db.encode(property_value.getProperty("Country").toString())+"',"+
			   	 							"'"+db.encode(property_value.getProperty("Address1").toString())+"',"+
			   	 							"'"+db.encode(property_value.getProperty("City").toString())+"',"+
			   	 							"'"+db.encode(property_value.getProperty("State").toString())+"',"+ 
			   	 							DatabaseUtils.sqlEscapeString(property_value.getProperty("Zip").toString())+","
			   	 							+ "'1')");
			   	 					}
			   	 				} else {
			   	 					// Existing record: fill in the coverage only where it is still empty
			   	 					if(inspection_type_id.equals("INSP_TYPE__20150715110902_435")){
			   	 						// Existing records are updated only for this type, and
			   	 						// only the coverage column is touched. A Dwelling_Limit of
			   	 						// "0" counts as no limit and is written as an empty
			   	 						// string.
			   	 						String dwelling_limit = "";
			   	 						if(property_value.getProperty("Dwelling_Limit").toString().equals("0")){
			   	 							dwelling_limit="";
			   	 						} else {
			   	 							dwelling_limit = property_value.getProperty("Dwelling_Limit").toString();
			   	 						}
			   	 						// The match is on the empty string, so rows whose coverage
			   	 						// column is NULL are not found. Those rows are never
			   	 						// filled in here.
			   	 						Cursor c31 = pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.rawQuery( 
												" SELECT * FROM "+value_table_name+" WHERE input_Policy_id='"+db.encode(property_value.getProperty("SRID").toString())+"' and fld_coverag_682_172_150=''", null);
			   	 						if(c31.getCount() > 0){
			   	 							// The update is keyed on input_Policy_id alone, so
			   	 							// every row with that id receives the coverage value.
			   	 							pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL( 
											"Update "+value_table_name+" SET fld_coverag_682_172_150='"+db.encode(dwelling_limit)+"' where input_Policy_id='"+db.encode(property_value.getProperty("SRID").toString())+"'");
			   	 						}
			   	 					}
			   	 				}
				   	 		}
						}
					}
					// Remove pending records whose policy ids the service no longer returns
					if(!srid.equals("") && srid.length() >1){
						// This turns the accumulated list into the body of a SQL IN list. For
						// example, SRIDs A, B'1 and C accumulate as "A,B''1,C,". Dropping the
						// trailing comma gives "A,B''1,C". Replacing each comma gives
						// "A','B''1','C", which the delete wraps as ('A','B''1','C').
						if(srid.endsWith(",")){
							srid = srid.substring(0, srid.length()-1);
						}
						if(srid.contains(","))
							srid = srid.replace(",", "','");
						if(srid.contains("','"))
							srid = srid.replace("','", "','");
						if(srid.contains("'',''"))
							srid = srid.replace("'',''", "','");
						// Deletes rows from the table the loop last looked up whose policy id is
						// not in this answer. Only rows with input_status '0' and an id that does
						// not contain "Policy" are deleted. SQLite's LIKE ignores ASCII case, so
						// ids containing "policy" in any case are kept as well. Rows with any
						// other status survive even after the service stops returning them.
						pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper.db.execSQL("Delete FROM "+
						value_table_name+" WHERE input_Policy_id NOT IN ('"+srid+"') and input_status='0' and input_Policy_id NOT LIKE ('%Policy%')");
					}
					// handler_msg 1 means the answer held records and they were processed. Whoever
					// reads handler_msg decides what to show from this value.
					handler_msg = 1;
				}else{
					// handler_msg 4 means the service answered with no records. Nothing is
					// inserted and nothing is deleted.
					handler_msg = 4;
				}
			}else{
				// Also 4, for the case where getResponse produced null.
				handler_msg = 4;
			}
    }
}
