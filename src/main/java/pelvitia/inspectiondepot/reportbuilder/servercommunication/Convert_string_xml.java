/*
 * Builds outgoing data from single values or database cursor rows in two forms: an XML DOM tree
 * serialized to a string, and a JSON object. On the XML side, create_root_node comes first, then
 * Addparent_element and Addproperty nest elements and text, and get_stringoutput serializes from
 * the root. On the JSON side, values collect in the shared jsonObject_type field. Addproperty_new
 * with def_type 0, or any add_value_from_db_new/parent method, starts a fresh object, and
 * Addproperty_only adds to the current one. Status- and caption-like keys are stored as the
 * strings "true" or "false".
 */
package pelvitia.inspectiondepot.reportbuilder.servercommunication;

import android.database.Cursor;

import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Convert_string_xml {

	public Document doc = null;
	/**
	 * The current JSON object; Addproperty_only puts into it directly, so it must be created first
	 * or the put throws a NullPointerException.
	 */
	public JSONObject jsonObject_type;
	public Convert_string_xml() throws ParserConfigurationException 
	{
		DocumentBuilder b = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		doc = b.newDocument();
	}

	public Document get_document_obj() {
		return doc;
	}

	public void Addproperty(String property, String value, Element xml_d) {

		Element namelist = doc.createElement(property);
		xml_d.appendChild(namelist);
		namelist.appendChild(doc.createTextNode(value));
	}
	public JSONObject Addproperty_new(String property, String value, int def_type) {

		// def_type 0 starts a new object; any other value keeps adding to the current one.
		if(def_type==0)
		{
			jsonObject_type = new JSONObject();
		}
		try {
			// A key that contains any listed name anywhere, in either first-letter case, gets a
			// boolean string. The value becomes "true" if it contains "true" or "1", else "false":
			// "10" gives "true", while "True" and "0" give "false" because the test is
			// case-sensitive.
			if(!property.toString().contains("ins_m_status")&&!property.toString().contains("Ins_m_status")&&!property.toString().contains("ins_s_status")&&
					!property.toString().contains("Ins_s_status")&&
					!property.toString().contains("Ins_p_field_caption")&&!property.toString().contains("ins_p_field_caption")&&!property.toString().contains("Ins_p_field_other")&&
					!property.toString().contains("ins_p_field_other")&&!property.toString().contains("R_status")&&
					!property.toString().contains("r_status")&&!property.toString().contains("D_F_parentfield")&&
					!property.toString().contains("d_F_parentfield")&&!property.toString().contains("D_F_other")&&
					!property.toString().contains("d_F_other"))
			{
				jsonObject_type.put(property,value);
			}
			else {
				if(!value.toString().contains("true")&&!value.toString().contains("1"))
				{
					jsonObject_type.put(property,"false");
				}
				else {
					jsonObject_type.put(property,"true");
				}
			}
		}catch(JSONException ex){
			ex.printStackTrace();
		}
		return jsonObject_type;
	}
	/**
	 * Same key handling as Addproperty_new, but it never replaces the current object.
	 */
	public JSONObject Addproperty_only(String property, String value) {

		try {
			if(!property.toString().contains("ins_m_status")&&!property.toString().contains("Ins_m_status")&&!property.toString().contains("ins_s_status")&&
					!property.toString().contains("Ins_s_status")&&
					!property.toString().contains("Ins_p_field_caption")&&!property.toString().contains("ins_p_field_caption")&&!property.toString().contains("Ins_p_field_other")&&
					!property.toString().contains("ins_p_field_other")&&!property.toString().contains("R_status")&&
					!property.toString().contains("r_status")&&!property.toString().contains("D_F_parentfield")&&
					!property.toString().contains("d_F_parentfield")&&!property.toString().contains("D_F_other")&&
					!property.toString().contains("d_F_other"))
			{
				jsonObject_type.put(property,value);
			}
			else {
				if(!value.toString().contains("true")&&!value.toString().contains("1"))
				{
					jsonObject_type.put(property,"false");
				}
				else {
					jsonObject_type.put(property,"true");
				}
			}
		}catch(JSONException ex){
			ex.printStackTrace();
		}
		return jsonObject_type;
	}

	public Element Addparent_element(String element_name, Element xml_d) 
	{
		Element namelist = doc.createElement(element_name);
		xml_d.appendChild(namelist);
		return namelist;
	}

	public Element create_root_node(String element_name) 
	{

		Element namelist = doc.createElement(element_name);
		doc.appendChild(namelist);
		return namelist;
	}
	
	/**
	 * Serializes from the document element with indentation and an XML declaration for version 1.0
	 * in UTF-8, so create_root_node must have run before this.
	 */
	public String get_stringoutput() throws TransformerException
	{
	TransformerFactory tf = TransformerFactory.newInstance();
    Transformer transformer;
    transformer = tf.newTransformer();			
    Properties outFormat = new Properties();
    outFormat.setProperty( OutputKeys.INDENT, "yes" );
    outFormat.setProperty( OutputKeys.METHOD, "xml" );
    outFormat.setProperty( OutputKeys.OMIT_XML_DECLARATION, "no" );
    outFormat.setProperty( OutputKeys.VERSION, "1.0" );
    outFormat.setProperty( OutputKeys.ENCODING, "UTF-8" );
    transformer.setOutputProperties( outFormat );
    DOMSource domSource = new DOMSource( doc.getDocumentElement() );		
	java.io.OutputStream os = new ByteArrayOutputStream();
    StreamResult result = new StreamResult( os );		
    transformer.transform( domSource, result );
	return os.toString();
	}
	/**
	 * Adds one tag_name element per cursor row, with one child per column. The cursor needs at
	 * least one row, because the do-while reads the first position before moveToNext is checked.
	 */
	public void add_value_from_db(Cursor c, String tag_name,Element child_list, DataBaseHelper dbadap, boolean issaved) 
	{

		c.moveToFirst(); 
		do {			
			Element child_list_ch = Addparent_element(tag_name, child_list);
			for(int j=0;j<c.getColumnCount();j++)
			{
				// For unsaved rows, column 0 is written as Androidid instead of under its own
				// column name.
				if(!issaved && j==0 ){
					Addproperty("Androidid",dbadap.decode(c.getString(j)) , child_list_ch);
				} else {
					String fieldvalue=dbadap.decode(c.getString(j));
					// An empty decoded value is written as a single space.
					if(fieldvalue.equals("")) {
						fieldvalue=" ";
					}
					Addproperty(c.getColumnName(j),fieldvalue , child_list_ch);
				}
			}
		}while(c.moveToNext());
	}

	/**
	 * Fills one fresh JSON object from all rows, so a later row overwrites an earlier row's keys
	 * and the result holds the last row's values. The loop runs one step past the last column to
	 * add Androidid from column 0. For columns (a, b) with issaved false, it writes Id = a, then b
	 * under its capitalized name, then Androidid = a; with issaved true, column 0 is also written
	 * under its capitalized name.
	 */
	public JSONObject add_value_from_db_new(Cursor c,DataBaseHelper dbadap, boolean issaved)
	{
		jsonObject_type=new JSONObject();

		c.moveToFirst();
		do {

			for(int j=0;j<=c.getColumnCount();j++)
			{
				if(!issaved && j==0 ){
					jsonObject_type=Addproperty_only("Id",dbadap.decode(c.getString(j)));
				} else {

					if(j==c.getColumnCount())
					{
						jsonObject_type=Addproperty_only("Androidid",dbadap.decode(c.getString(0)));
					}
					else {

						String fieldvalue = dbadap.decode(c.getString(j));
						if (fieldvalue.equals("")) {
							fieldvalue = " ";
						}
						jsonObject_type = Addproperty_only(dbadap.capitalize(c.getColumnName(j)), fieldvalue);
					}
				}
			}
		}while(c.moveToNext());
		return jsonObject_type;
	}

	/**
	 * Like add_value_from_db_new, but it also adds In_P_Created_date, holding the current date and
	 * time in the default locale format, before Androidid.
	 */
	public JSONObject add_value_from_db_parent(Cursor c,DataBaseHelper dbadap, boolean issaved)
	{
		jsonObject_type=new JSONObject();

		c.moveToFirst();
		do {

			int col_length = c.getColumnCount();
			boolean is_updated = false;
			for(int j=0;j<=col_length;j++)
			{
				if(!issaved && j==0 ){
					jsonObject_type=Addproperty_only("Id",dbadap.decode(c.getString(j)));
				} else {

					// The first pass past the last column writes the date and raises col_length by
					// one, so the loop makes one more pass for Androidid. With 3 columns: j 0 to 2
					// are the columns, j 3 is the date and j 4 is Androidid; is_updated resets for
					// each row.
					if(j==col_length)
					{
						if(!is_updated) {
							is_updated =true;

							String currentDateTimeString = DateFormat.getDateTimeInstance()
									.format(Calendar.getInstance().getTime());
							jsonObject_type = Addproperty_only("In_P_Created_date", currentDateTimeString);
							col_length +=1;
						} else {
							jsonObject_type=Addproperty_only("Androidid",dbadap.decode(c.getString(0)));
						}
					}
					else {
						String fieldvalue = dbadap.decode(c.getString(j));
						if (fieldvalue.equals("")) {
							fieldvalue = " ";
						}
						jsonObject_type = Addproperty_only(dbadap.capitalize(c.getColumnName(j)), fieldvalue);
					}
				}
			}
		}while(c.moveToNext());
		return jsonObject_type;
	}

}
