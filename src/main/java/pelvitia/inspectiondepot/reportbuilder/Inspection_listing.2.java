package pelvitia.inspectiondepot.reportbuilder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import pelvitia.inspectiondepot.reportbuilder.List_addapter.Inspection_listings;
import pelvitia.inspectiondepot.reportbuilder.servercommunication.Webservice_config;
import pelvitia.inspectiondepot.reportbuilder.support.CommonFunction;
import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;
import pelvitia.inspectiondepot.reportbuilder.uidesigns.MySpinnerAdapter;
import java.util.ArrayList;

// Lists the stored inspections of one type and handles syncing, opening and duplicating them.
// Members used here but declared elsewhere in the class:
//   class Start_xporting extends AsyncTask<String, String, String>
public class Inspection_listing extends Activity {
	DataBaseHelper db;String search_txt="",count="",Inspection_type_name="",inspection_type_id="",inspname="",table_name="",table_name1="",dynamictable_name="",selsrid="",buildingno = "--Select--",s="",s1="";CommonFunction cf;
	ListView insp_list; String[] value,id,insp_name,policynumber;Inspection_listings ad;String type2or3 ="";

	ArrayList<String> colname = new ArrayList<String>();TextView e1;Spinner spn1;Cursor cyes1 = null,cyes2 = null,cyes3 = null,cdup1 = null,cdup2 = null;
	Webservice_config wb;	ViewGroup parent;int rws=0,rws1=0,rws2=0;
		private static String sqlValue(String v) {
			return String.valueOf(v).replace("'", "''");
		}
		private void show_inspection_list() {
			if(inspection_type_id.equals("INSP_TYPE__20150715110902_435") || inspection_type_id.equals("INSP_TYPE__20150902103847_352") ||
			   inspection_type_id.equals("INSP_TYPE__20151124111332_682") || inspection_type_id.equals("INSP_TYPE__20151215123120_242") ||
			   inspection_type_id.equals("INSP_TYPE__20151204102639_505") || inspection_type_id.equals("INSP_TYPE__20151224145628_850") ||
			   inspection_type_id.equals("INSP_TYPE__20151222100652_996") || inspection_type_id.equals("INSP_TYPE__20151223125355_344") || 
			   inspection_type_id.equals("INSP_TYPE__20151223125355_344_1") || inspection_type_id.equals("INSP_TYPE__20160229111617_878") ||
			   inspection_type_id.equals("INSP_TYPE__20160503104059_120") || inspection_type_id.equals("INSP_TYPE__20160524100309_198") ||
			   inspection_type_id.equals("INSP_TYPE__20160524100309_198_1")|| inspection_type_id.equals("INSP_TYPE__20160809124700_480") ||
			   inspection_type_id.equals("INSP_TYPE__20160614103053_830")  || inspection_type_id.equals("INSP_TYPE__2018091295421_532") ||
			   inspection_type_id.equals("INSP_TYPE__2044215145_8969") || inspection_type_id.equals("INSP_TYPE__2046151351_790")||
			   inspection_type_id.equals("INSP_TYPE__2046163754_438") || inspection_type_id.equals("INSP_TYPE__20160530103526_425") ||
			   inspection_type_id.equals("INSP_TYPE__2019020711250_798")){

				((TextView)findViewById(R.id.import_bredcum)).setVisibility(View.VISIBLE);	
				((ImageView)findViewById(R.id.ic_sync)).setVisibility(View.VISIBLE);
				if(inspection_type_id.equals("INSP_TYPE__20160524100309_198")) {
					inspname="Sync with PaperlessInspectors.com for Weston Commercial Wind Type I assignments";
				}else if(inspection_type_id.equals("INSP_TYPE__20160524100309_198_1")){
					inspname="Sync with PaperlessInspectors.com for Weston Commercial Wind Type II / III assignments";
				}else {
					inspname="Sync with PaperlessInspectors.com for "+Inspection_type_name.toLowerCase()+" assignments";
				}
			((TextView)findViewById(R.id.import_bredcum)).setText(Html.fromHtml("<font color=blue><u>"+inspname+"</u></font>"));
			((TextView)findViewById(R.id.import_bredcum)).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(wb.isInternetOn()){
						new Start_xporting().execute("");
					}else{
						finish();
						cf.show_toast(parent,"Internet Connection is not available.",0);
					}
					
				
				}
			});
			((ImageView)findViewById(R.id.ic_sync)).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(wb.isInternetOn()){
						new Start_xporting().execute("");
					}else{
						finish();
						cf.show_toast(parent,"Internet Connection is not available.",0);
					}
						
				
					
				}
			});
			}else{
				((TextView)findViewById(R.id.import_bredcum)).setVisibility(View.GONE);	
				((ImageView)findViewById(R.id.ic_sync)).setVisibility(View.GONE);
			}
					
			  ((TextView)findViewById(R.id.hme_bredcum)).setText(Inspection_type_name+" RECORDS");							  
				 String strt ="SELECT name FROM sqlite_master WHERE type='table' AND name='";String endt="'";
		
	
			 	Cursor selectparent= db.SelectTablefunction("tb_DRB_Inspectionparent",
				" WHERE In_P_type_id='"+inspection_type_id+"' ");
			 	if(selectparent.getCount()>0){ selectparent.moveToFirst();
			 		count=""+selectparent.getCount();
			 		table_name=selectparent.getString(selectparent.getColumnIndex("In_P_value_table_name"));
				
					/** Check that the value table exists **/
					Cursor cur =db.db.rawQuery(strt + table_name + endt, null); 
			 		if(cur.getCount()>0){
			 			String strwhere = " WHERE  inspector_id='" + db.inspector_id
			 					+ "' and input_status='0'";
			 			System.out.println("WHERE  inspector_id='" + db.inspector_id
			 					+ "' and input_status='0'");
						if(!search_txt.equals(""))
						{
							if(inspection_type_id.equals("INSP_TYPE__20150715110902_435"))
							{
								strwhere +=" and (input_f_name like '%"+db.encode(search_txt)+"%' OR fld_address_670_714_2 like '%"+db.encode(search_txt)+"%' OR fld_policy_670_51_3 like '%"+db.encode(search_txt)+"%') and input_status='0'";
							}
							else if(inspection_type_id.equals("INSP_TYPE__20150902103847_352"))
								{strwhere +=" and (input_f_name like '%"+db.encode(search_txt)+"%' OR fld_inspect_705_54_2 like '%"+db.encode(search_txt)+"%'  OR fld_city_705_664_3 like '%"+db.encode(search_txt)+"%' OR fld_state_705_305_4 like '%"+db.encode(search_txt)+"%' OR fld_county_705_471_6 like '%"+db.encode(search_txt)+"%' OR fld_policy__705_804_12 like '%"+db.encode(search_txt)+"%' and input_status='0')";}
							else if(inspection_type_id.equals("INSP_TYPE__20151124111332_682")){strwhere +=" and (input_f_name like '%"+db.encode(search_txt)+"%' OR fld_address_1117_497_2 like '%"+db.encode(search_txt)+"%' and input_status='0')";}
							else if(inspection_type_id.equals("INSP_TYPE__20151215123120_242")){strwhere +=" and (input_f_name like '%"+db.encode(search_txt)+"%' OR fld_address_1333_903_2 like '%"+db.encode(search_txt)+"%' and input_status='0')";}
							else if(inspection_type_id.equals("INSP_TYPE__20151204102639_505")){strwhere +=" and (input_f_name like '%"+db.encode(search_txt)+"%' OR fld_address_1331_76_2 like '%"+db.encode(search_txt)+"%' and input_status='0')";}
							else{strwhere +=" and input_f_name like '%"+db.encode(search_txt)+"%' and input_status='0'";} 
						}
						Cursor cur1;
						if(inspection_type_id.equals("INSP_TYPE__20150902103847_352")) {
							cur1= db.SelectTablefunction(table_name,
									strwhere +" ORDER BY input_date desc, fld_owner_n_705_704_1 asc");
						}else {
							cur1= db.SelectTablefunction(table_name,
									strwhere +" ORDER BY input_date DESC ");
						}
						
				
						rws=cur1.getCount();
						if(cur1.getCount()>=1)
						{
							value = new String[cur1.getCount()+1];
							id= new String[cur1.getCount()+1];
							insp_name= new String[cur1.getCount()+1];
							policynumber= new String[cur1.getCount()+1];
							if(inspection_type_id.equals("INSP_TYPE__20150902103847_352")) {
								value [0]=" RECORD IDENTIFIER | ADDRESS | CITY | STATE | COUNTY | ZIP | POLICY NO | SCHEDULED DATE ";
							}else if(inspection_type_id.equals("INSP_TYPE__20150715110902_435")) {
								value [0]=" RECORD IDENTIFIER | ADDRESS | POLICY NO | SCHEDULED DATE ";
							}else if(inspection_type_id.equals("INSP_TYPE__20160524100309_198_1") || inspection_type_id.equals("INSP_TYPE__20160524100309_198")) {
								value [0]=" RECORD IDENTIFIER | SCHEDULED DATE | NO OF STORIES | BUILDING NUMBER | TYPE";
							}else {
								value [0]=" RECORD IDENTIFIER | SCHEDULED DATE ";}
							id [0]="0";
							cur1.moveToFirst();
							for (int i = 1; i <= cur1.getCount(); i++, cur1.moveToNext()) {
									
								if(inspection_type_id.equals("INSP_TYPE__20150715110902_435")) {
									String Address =db.decode( cur1.getString(cur1.getColumnIndex("input_f_name")));
									String County = db.convert_null(db.decode(cur1.getString(13)));
									String State = db.convert_null(db.decode(cur1.getString(14)));
									String date = db.convert_null(db.decode(cur1.getString(cur1.getColumnIndex("input_date"))));
									
									value [i]=Address+" | "+County+" | "+State+" | "+date+".";
									
								}else if(inspection_type_id.equals("INSP_TYPE__20150902103847_352")) {
									String Address = db.convert_null(db.decode(cur1.getString(cur1.getColumnIndex("input_f_name"))));
									String fld_inspect_705_54_2 = db.convert_null(db.decode(cur1.getString(13)));
									String fld_city_705_664_3 = db.convert_null(db.decode(cur1.getString(14)));
									String fld_state_705_305_4 = db.convert_null(db.decode(cur1.getString(15)));
									String fld_policy__705_804_12 = db.convert_null(db.decode(cur1.getString(17)));
									String fld_policy_number_705_395_5 = db.convert_null(db.decode(cur1.getString(16)));
									String fld_phon_705_651_9 = db.convert_null(db.decode(cur1.getString(23)));
									String date = db.convert_null(db.decode(cur1.getString(cur1.getColumnIndex("input_date"))));

									value [i]=Address+" | "+fld_inspect_705_54_2+" | "+fld_city_705_664_3+" | "+fld_state_705_305_4+" | "+fld_policy__705_804_12+" | "+fld_policy_number_705_395_5+" | "+fld_phon_705_651_9+" | "+date+".";

								}else if(inspection_type_id.equals("INSP_TYPE__20160524100309_198_1")||
										inspection_type_id.equals("INSP_TYPE__20160524100309_198")) {
									//If the No of stories is filled, the fields should be displayed in the value holder
									if(!cur1.getString(cur1.getColumnIndex("fld_number__3018_927_147")).equals("")){

										if(Integer.parseInt(cur1.getString(cur1.getColumnIndex("fld_number__3018_927_147")))>=1
												&& Integer.parseInt(cur1.getString(cur1.getColumnIndex("fld_number__3018_927_147")))<=3){
											type2or3="Commercial Type I";
										}else if(Integer.parseInt(cur1.getString(cur1.getColumnIndex("fld_number__3018_927_147")))>3 
												&& Integer.parseInt(cur1.getString(cur1.getColumnIndex("fld_number__3018_927_147")))<7){
											type2or3 ="Commercial Type II";
										}
										else if(Integer.parseInt(cur1.getString(cur1.getColumnIndex("fld_number__3018_927_147")))>=7) {
											type2or3 ="Commercial Type III";	
										}
										String Address_list = db.convert_null(db.decode(cur1.getString(cur1.getColumnIndex("input_f_name"))));
										String Schedule_date=cur1.getString(cur1.getColumnIndex("input_date"));
										String no_of_stories=db.convert_null(db.decode(cur1.getString(cur1.getColumnIndex("fld_number__3018_927_147"))));
										String Building_number=db.convert_null(db.decode(cur1.getString(cur1.getColumnIndex("fld_buildin_2692_94_178"))));
										
										value [i]= Address_list+" | "+db.convert_null(db.decode(Schedule_date+" | "+no_of_stories+" | "+Building_number+" | "+type2or3))+".";
									}else{
									
										if(inspection_type_id.equals("INSP_TYPE__20160524100309_198")) {
										type2or3="Commercial Type I";
										}else {type2or3="Commercial Type II / III";	}
										
										String Address_list = 
										db.convert_null(db.decode(cur1.getString(cur1.getColumnIndex("input_f_name"))));
										String Schedule_date=cur1.getString(cur1.getColumnIndex("input_date"));
										value [i]= Address_list+" | "+db.convert_null(db.decode(Schedule_date+" | "+"N/A | N/A | "+type2or3))+".";
									}
								}
								else {
									String Address_list = 
										db.convert_null(db.decode(cur1.getString(cur1.getColumnIndex("input_f_name"))));
									String Schedule_date=db.convert_null(db.decode(cur1.getString(cur1.getColumnIndex("input_date"))));
									value [i]=" "+Address_list+" | "+Schedule_date;
								}
								
								insp_name[i]=db.decode(cur1.getString(cur1.getColumnIndex("input_f_name")));
								id [i]=db.decode(cur1.getString(cur1.getColumnIndex("input_Policy_id")));
								
								if(!db.decode(cur1.getString(cur1.getColumnIndex("input_Policy_id"))).contains("Policy_num"))
								{
									insp_name[i]=db.decode(cur1.getString(cur1.getColumnIndex("input_f_name")));
									id [i]=db.decode(cur1.getString(cur1.getColumnIndex("input_Policy_id")));
								}
								
								if(inspection_type_id.equals("INSP_TYPE__20160524100309_198") ||
										inspection_type_id.equals("INSP_TYPE__20160524100309_198_1")) {
										policynumber [i]=db.decode(cur1.getString(cur1.getColumnIndex("fld_owneras_2692_878_1")));
								}
							}
							ad= new Inspection_listings(value,id,Inspection_listing.this,db,inspection_type_id,getIntent());
							findViewById(R.id.no_recordfound).setVisibility(cur1.getCount()>0 ? View.GONE:View.VISIBLE);				
							insp_list.setVisibility(cur1.getCount()>0 ? View.VISIBLE:View.GONE);	
							insp_list.setAdapter(ad);
							insp_list.setOnItemClickListener(new OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView< ? > arg0, View arg1,
										final int arg2, long arg3) {

									if (arg2 == 0) {

									} else {
										if(inspection_type_id.equals("INSP_TYPE__20160524100309_198") ||
												inspection_type_id.equals("INSP_TYPE__20160524100309_198_1")){
											if(inspection_type_id.equals("INSP_TYPE__20160524100309_198")) {
												table_name1="tb_DRB_Input_values_WESTON_COM_20160524104229_413453_1";	
											}else if(inspection_type_id.equals("INSP_TYPE__20160524100309_198_1")) {
												table_name1="tb_DRB_Input_values_WESTON_COM_20160524104229_413453";
											}
											
										Cursor cur =db.db.rawQuery("SELECT * from "+table_name+" WHERE input_saved_clms like '%module%' AND input_Policy_id='"+id[arg2]+"'", null);
										
											if(cur.getCount()>0){
												Log.e("Calling From ", "Inspection Listing 1");
												Intent type = new Intent(getApplicationContext(),Input_page.class);
	        								     	   	  type.putExtra("Policy_id",id[arg2]);
	        								     	  type.putExtra("Inspector_id",db.inspector_id);
	        								     	   	  type.putExtra("Module_id","0");
	        								     	   	  type.putExtra("table_name",table_name);
	        								     	   	  type.putExtra("Inspection_id",inspection_type_id);
	        								     	  type.putExtra("Inspection_fname",insp_name[arg2]);
	        								     	  type.putExtra("navigation", "Incomplete_insp");
	        								     	   	  startActivity(type);
											}else{
												
											
												Cursor cur1 =db.db.rawQuery("SELECT * from "+table_name+" WHERE input_Policy_id='"+id[arg2]+"'", null);
												 
											 	if(cur1.getCount()>0){
													cur1.moveToFirst();
													String stories =cur1.getString(cur1.getColumnIndex("fld_number__3018_927_147"));
													if(!stories.equals("")){

														if(Integer.parseInt(stories)>=1  && Integer.parseInt(stories)<=3 ){
															
																	cdup1 =db.db.rawQuery("SELECT * from "+table_name+" WHERE input_saved_clms like '%module%' and fld_owneras_2692_878_1 ='"+db.encode(policynumber[arg2])+"'", null);
																	rws1=cdup1.getCount();
																	if(db.isTableExists(table_name1)){
																		cdup2 =db.db.rawQuery("SELECT * from "+table_name1+" WHERE input_saved_clms like '%module%' and fld_owneras_2692_878_1 ='"+db.encode(policynumber[arg2])+"'", null);
																		rws2=cdup2.getCount();
																	}
															
														}else if(Integer.parseInt(stories)>3 
															&& Integer.parseInt(stories)<7){
																cdup1 =db.db.rawQuery("SELECT * from "+table_name+" WHERE input_saved_clms like '%module%' and fld_owneras_2692_878_1 ='"+db.encode(policynumber[arg2])+"'", null);
																rws1=cdup1.getCount();
																if(db.isTableExists(table_name1)){
																	cdup2 =db.db.rawQuery("SELECT * from "+table_name1+" WHERE input_saved_clms like '%module%' and fld_owneras_2692_878_1 ='"+db.encode(policynumber[arg2])+"'", null);
																	rws2=cdup2.getCount();
																}
														}
														else if(Integer.parseInt(stories)>=7 ) {
															cdup1 =db.db.rawQuery("SELECT * from "+table_name+" WHERE input_saved_clms like '%module%' and fld_owneras_2692_878_1 ='"+db.encode(policynumber[arg2])+"' ", null);
															rws1=cdup1.getCount();
															if(db.isTableExists(table_name1)){
																cdup2 =db.db.rawQuery("SELECT * from "+table_name1+" WHERE input_saved_clms like '%module%' and fld_owneras_2692_878_1 ='"+db.encode(policynumber[arg2])+"'", null);
																rws2=cdup2.getCount();
															}
															
														}
													}
												}
												
											 	if(cdup1==null && cdup2==null)
													{		
											 		   Log.e("Calling From ", "Inspection Listing 5");
														Intent type = new Intent(getApplicationContext(),Input_page.class);
												    	type.putExtra("Policy_id",id[arg2]);
												  	   	type.putExtra("Inspector_id",db.inspector_id);
												  	   	type.putExtra("Module_id","0");
												  	   	type.putExtra("table_name",table_name);
												  	   	type.putExtra("Inspection_id",inspection_type_id);
												  	    type.putExtra("Inspection_fname",insp_name[arg2]);
												  	    type.putExtra("navigation", "Incomplete_insp");
												  	   	startActivity(type);
														
													}else
													{
														if(buildingno.equals("--Select--")){
				 											buildingno=buildingno+"~";
				 										}
				 										if((cdup1!=null && rws1>0) && rws1>0)
				 										{
				 										 cdup1.moveToFirst();
				 										 for (int i = 0; i < cdup1.getCount(); i++) {
				 										 buildingno=buildingno+cdup1.getString(cdup1.getColumnIndex("fld_buildin_2692_94_178"))+"~";
				 										 cdup1.moveToNext();
				 										}
				 										}
				 										if((cdup2!=null && rws2>0) && rws2>0)
				 										{
				 										 cdup2.moveToFirst();
				 										 for (int i = 0; i < cdup2.getCount(); i++) {
				 										 buildingno=buildingno+cdup2.getString(cdup2.getColumnIndex("fld_buildin_2692_94_178"))+"~";
				 										 cdup2.moveToNext();	
				 										}
				 										}
				 										
				 								if((cdup1!=null && rws1!=0) || (cdup2!=null && rws2!=0))
				 										{
				 										  String strbuild[] = buildingno.split("~");
				 										 final Dialog dialog = new Dialog(Inspection_listing.this,android.R.style.Theme_Translucent_NoTitleBar);
				 												 dialog.getWindow().setContentView(R.layout.alertcomm);
				 												 
				 												 Button button = (Button) dialog.findViewById(R.id.duplicate);
				 												Button button1 = (Button)dialog.findViewById(R.id.cancel);
									 							ImageView helpclose = (ImageView) dialog.findViewById(R.id.helpclose);
									 							e1=(TextView)dialog.findViewById(R.id.buildingno); 
									 							Cursor curbuilding =db.db.rawQuery("SELECT * from "+table_name+" WHERE input_Policy_id='"+id[arg2]+"'", null);
									 								if(curbuilding.getCount()>0){
										     	   	        	   		curbuilding.moveToFirst();
										     	   	        	 	e1.setText(curbuilding.getString(curbuilding.getColumnIndex("fld_buildin_2692_94_178")));
										     	   	        	  }
									 							spn1=(Spinner)dialog.findViewById(R.id.sp1);
				 										    MySpinnerAdapter adapter1= new MySpinnerAdapter(Inspection_listing.this, R.layout.view_spinner_item, strbuild);
				 											spn1.setAdapter(adapter1);
			 												button1.setOnClickListener(new OnClickListener() {
			 														
			 														@Override
			 														public void onClick(View v) {
			 														Log.e("Calling From ", "Inspection listing 2");
			 														buildingno="--Select--";
			 														 Intent type = new Intent(getApplicationContext(),Input_page.class);
			 												     	   	  type.putExtra("Policy_id",id[arg2]);
			 												     	  type.putExtra("Inspector_id",db.inspector_id);
			 												     	   	  type.putExtra("Module_id","0");
			 												     	   	  type.putExtra("table_name",table_name);
			 												     	  type.putExtra("Inspection_id",inspection_type_id);
			 												     	   	  type.putExtra("Inspection_fname",insp_name[arg2]);
			 												     	   	  type.putExtra("navigation", "Incomplete_insp");
			 												     	   	  startActivity(type);
			 												     	   	
			 														}
			 													});

				 												helpclose.setOnClickListener(new OnClickListener() {
				 													
				 													@Override
				 													public void onClick(View v) {
				 													buildingno="--Select--";
				 													dialog.cancel();
				 														
				 													}
				 												});			 								   
				 												
			 												button.setOnClickListener(new OnClickListener() {																
			 														
			 														@Override
			 														public void onClick(View v) {
			 														String building_no_str=spn1.getSelectedItem().toString();
			 														  if(spn1.getSelectedItemPosition()==0){
			 															 cf.show_toast(parent,"Please select inspection building", 0);
			 														   }else
			 														   {
			 															   
			 															  cyes1 =db.db.rawQuery("SELECT * from "+table_name+" WHERE fld_buildin_2692_94_178='"+sqlValue(building_no_str)+"' and fld_owneras_2692_878_1='"+db.encode(policynumber[arg2])+"'", null);
														 													if(db.isTableExists(table_name1)){
														 														cyes2 =db.db.rawQuery("SELECT * from "+table_name1+" WHERE fld_buildin_2692_94_178='"+sqlValue(building_no_str)+"' and fld_owneras_2692_878_1='"+db.encode(policynumber[arg2])+"'", null);
			 															  }
														 		 if(cyes1.getCount()>0 || cyes2.getCount()>0){
			 														  
														 			 if(cyes1.getCount()>0){
														 				 cyes1.moveToFirst();
														 				selsrid=cyes1.getString(cyes1.getColumnIndex("input_Policy_id"));
														 				cyes3 =db.db.rawQuery("SELECT * from "+table_name+" WHERE input_Policy_id='"+sqlValue(selsrid)+"'", null);
														 				 for (int i = 3; i < cyes3.getColumnCount(); i++) {
														 					colname.add(cyes3.getColumnName(i));	
																			}
														 			 }else
														 			 {
														 				cyes2.moveToFirst();
														 				selsrid=cyes2.getString(cyes2.getColumnIndex("input_Policy_id"));
														 				if(db.isTableExists(table_name1)){
														 				   cyes3 =db.db.rawQuery("SELECT * from "+table_name1+" WHERE input_Policy_id='"+sqlValue(selsrid)+"'", null);
														 				   Cursor cur = db.db.rawQuery("SELECT * from "+table_name, null);
														 				   if(cur.getCount()>0){
														 					   cur.moveToFirst();
														 					   for (int i = 3; i < cur.getColumnCount(); i++) {
																				  colname.add(cur.getColumnName(i));	
														 					   System.out.println("2nd one ="+cur.getColumnName(i));	
														 					   }
														 				   }
														 				   
														 				}
														 			 }
														 			 if(cyes3.getCount()>0)
														 			 {
														 				cyes3.moveToFirst();
																		   for (int i = 3; i < cyes3.getColumnCount(); i++) {
																			if(colname.contains(cyes3.getColumnName(i)) && (!cyes3.getColumnName(i).equals("fld_buildin_2692_94_178") && !cyes3.getColumnName(i).equals("fld_number__3018_927_147")) )
																			{
																				if(db.decode(cyes3.getString(i)).contains("You have saved ")){
																					String[] strsub = db.decode(cyes3.getString(i)).split(" ");
																					if(strsub.length>0){
																						for (int j = 0; j < strsub.length; j++) {
																							if(!strsub[3].matches("^[0-9]*$") ){
																								s=s+cyes3.getColumnName(i)+"='"+sqlValue(cyes3.getString(i))+"',";
																							}
																						}
																					}else
																					{
																						s=s+cyes3.getColumnName(i)+"='"+sqlValue(cyes3.getString(i))+"',";
																					}
																				}
																				else
																				{
																					s=s+cyes3.getColumnName(i)+"='"+sqlValue(cyes3.getString(i))+"',";
																				}
																			}
																			}
																		s= s.substring(0,s.length()-1);
													 					
																		final Dialog dialog = new Dialog(Inspection_listing.this,android.R.style.Theme_Translucent_NoTitleBar);
																		dialog.getWindow().setContentView(R.layout.exportalert);	

																		Button btnsave = (Button)dialog.findViewById(R.id.btnsave);		
													 					Button btncancel = (Button)dialog.findViewById(R.id.btncancel);
													 					Button btok = (Button)dialog.findViewById(R.id.btnok);
													 					btok.setVisibility(View.GONE);
													 					ImageView helpclose = (ImageView) dialog.findViewById(R.id.helpclose);
										     	   	        	  
														 	    	  ((TextView)dialog.findViewById(R.id.help_header)).setText("Duplicate Inspection");
													 					((TextView)dialog.findViewById(R.id.textdesc)).setText("Are you sure, Do you want to duplicate the inspection?");
													 	    	 
													 	    	 btncancel.setOnClickListener(new OnClickListener() {
																		
																		@Override
																		public void onClick(View v) {
																			s="";
																 			dialog.cancel();
																		}
																	});
													 	    	 
													 	    	 helpclose.setOnClickListener(new OnClickListener() {
																		
																		@Override
																		public void onClick(View v) {
																 			dialog.cancel();
																		}
																	});
														 	    	 
														 	    	/* Duplication */	 
													 	    	 btnsave.setOnClickListener(new OnClickListener() {
																		
																		@Override
																		public void onClick(View v) {
																			try{
																				db.db.execSQL("Update "+table_name +" SET "+s+" where input_Policy_id='"+sqlValue(id[arg2])+"'");
																				
																				  Cursor ci_duplicate =db.SelectTablefunction("tb_DRB_Inspectiondynamicparent",
																    					" WHERE (In_D_type_id='INSP_TYPE__20160524100309_198' OR In_D_type_id='INSP_TYPE__20160524100309_198_1') ");
																				  if(ci_duplicate.getCount()>0) {ci_duplicate.moveToFirst();
																					  count=""+ci_duplicate.getCount();
																					  for (int i1 = 0; i1 < ci_duplicate.getCount(); i1++) {
																						    dynamictable_name=ci_duplicate.getString(ci_duplicate.getColumnIndex("In_D_value_table_name"));
																							Cursor del=db.db.rawQuery("SELECT * from "+dynamictable_name+" WHERE input_Policy_id='"+sqlValue(selsrid)+"'", null);
																							if(del.getCount()>0){
																								del.moveToFirst();
																								for (int j = 0; j < del.getCount(); j++) {
																									s1="";
																								for (int k = 0; k < del.getColumnCount(); k++) {
																								    
																									if(del.getColumnName(k).equals("input_auto_D_id")){
																										s1=s1+"(SELECT max(input_auto_D_id)+1 from "+dynamictable_name+") as input_auto_D_id,";
																									}else if(del.getColumnName(k).equals("input_Policy_id"))
																									{
																										s1=s1+"'"+sqlValue(id[arg2])+"' as input_Policy_id,";	
																									}else if(del.getColumnName(k).equals("inspector_id"))
																									{
																										s1=s1+"'"+sqlValue(db.inspector_id)+"' as inspector_id,";	
																									}else{
																										s1=s1+"'"+sqlValue(del.getString(k))+"' as "+del.getColumnName(k) +",";
																									}
																								}
																								del.moveToNext();
																								if(s1.endsWith(","))
																								s1=s1.substring(0,s1.length()-1);
																								
																								if(inspection_type_id.equals("INSP_TYPE__20160524100309_198")) {
																									if(dynamictable_name.endsWith("_1")) {
																									dynamictable_name=dynamictable_name.substring(0,dynamictable_name.length()-2);
																									}
																									
																								}else if(inspection_type_id.equals("INSP_TYPE__20160524100309_198_1")) {
																									 if(!dynamictable_name.endsWith("_1")) {
																										 dynamictable_name=dynamictable_name+"_1";
																									 }
																								}
																								
																								db.db.execSQL("INSERT into "+dynamictable_name +" Select "+s1);
																								}
																							}
																							ci_duplicate.moveToNext();
																						}
																				  }
																		 	 
																		 	 cf.show_toast(parent,"Duplicated Successfully",1);
																		 	
																		 	Log.e("Calling From ", "Inspection listing 3");
																			Intent type = new Intent(getApplicationContext(),Input_page.class);
													    				     	   	  type.putExtra("Policy_id",id[arg2]);
													    				     	  type.putExtra("Inspector_id",db.inspector_id);
													    				     	   	  type.putExtra("Module_id","0");
													    				     	   	  type.putExtra("table_name",table_name);
													    				     	  type.putExtra("Inspection_id",inspection_type_id);
													    				     	   	  type.putExtra("Inspection_fname",insp_name[arg2]);
													    				     	   	  type.putExtra("navigation", "Incomplete_insp");
													    				     	   	  startActivity(type);
																			}catch (Exception e) {
																			}
																		}
																	});

													 					 dialog.setCancelable(false);
													 					 dialog.show();
														 			 }
														 			 
														 		 }
														 		 
														 		 
			 															   
			 														   
			 														   
		 														}	
		 														}	
		 													});	
			 														
																					   
			 												    dialog.setCancelable(false);
			 												    dialog.show();	 												    
				 										
				 										}else
				 										{
				 											Log.e("Calling From ", "Inspection listing 2");
				 												Intent type = new Intent(getApplicationContext(),Input_page.class);
				     								     	   	  type.putExtra("Policy_id",id[arg2]);
				     								     	  type.putExtra("Inspector_id",db.inspector_id);
				     								     	   	  type.putExtra("Module_id","0");
				     								     	   	  type.putExtra("table_name",table_name);
				     								     	  type.putExtra("Inspection_id",inspection_type_id);
				     								     	   	  type.putExtra("Inspection_fname",insp_name[arg2]);
				     								     	   	  type.putExtra("navigation", "Incomplete_insp");
				     								     	   	  startActivity(type);
				     								     	   
				 										}
														
													}
											}
										}
										else{
										Log.e("Calling From ", "Inspection listing 4");
										Intent type = new Intent(getApplicationContext(),Input_page.class);
	 								     	   	  type.putExtra("Policy_id",id[arg2]);
	 								     	  type.putExtra("Inspector_id",db.inspector_id);
	 								     	   	  type.putExtra("Module_id","0");
	 								     	   	  type.putExtra("table_name",table_name);
	 								     	  type.putExtra("Inspection_id",inspection_type_id);
	 								     	   	  type.putExtra("Inspection_fname",insp_name[arg2]);
	 								     	   	  type.putExtra("navigation", "Incomplete_insp");
	 								     	   	  startActivity(type);
										}
									}
								}
								}
							);

						}
						else
						{
							findViewById(R.id.no_recordfound).setVisibility(cur1.getCount()>0 ? View.GONE:View.VISIBLE);				
							insp_list.setVisibility(cur1.getCount()>0 ? View.VISIBLE:View.GONE);	
							insp_list.setAdapter(null);
							count="";
						}
						
			 		}
			 		else
			 		{
			 			findViewById(R.id.no_recordfound).setVisibility(View.VISIBLE);
			 			insp_list.setVisibility(View.GONE);
			 			insp_list.setAdapter(null);
			 			count="";
			 		}
			 	}
			 	else
			 	{
			 		count="";

					findViewById(R.id.no_recordfound).setVisibility(selectparent.getCount()>0 ? View.GONE:View.VISIBLE);			
					insp_list.setVisibility(selectparent.getCount()>0 ? View.VISIBLE:View.GONE);	
					insp_list.setAdapter(null);
			 	}
		
		}
		
}
