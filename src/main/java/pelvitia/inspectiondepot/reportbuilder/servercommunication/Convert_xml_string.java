/*
 * Parses an XML string into a DOM document once, in the constructor, then offers lookups of the
 * root, the children and tag values. DOCTYPE declarations are rejected where the parser supports
 * that feature. If parsing fails, doc is null: get_count then returns 0, and get_root_element
 * throws.
 */
package pelvitia.inspectiondepot.reportbuilder.servercommunication;

import pelvitia.inspectiondepot.reportbuilder.support.DataBaseHelper;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class Convert_xml_string {
	Document doc = null;
    String xml_string;
	DataBaseHelper db;
	public Convert_xml_string(String string) {
		xml_string = string;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// the platform parser may not support this feature
		}
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.parse(new InputSource(new StringReader(xml_string)));
		}catch (Exception e) {
			doc = null;
			System.out.println("not converted xml"+e.getMessage());
		}
	}
	public Element get_root_element() {
		return (Element) doc.getChildNodes().item(0);
	}
	public NodeList get_child_list_as_node(Element element) {
		return element.getChildNodes();
	}
	public String get_element_name(Element element) {
		return element.getNodeName().replace("&amp;","&").replace("&#39;","'").replace("&lt;","<").replace("&gt;",">");
	}
	public String get_element_value(Element element) {
		// Entity text left in the result is turned back into &, ', < and >; &amp; is replaced
		// first, so "&amp;lt;" ends as "<".
		return element.getTextContent().replace("&amp;","&").replace("&#39;","'").replace("&lt;","<").replace("&gt;",">");
	}
	public int get_count() {
		int count = 0;
		if (doc != null) {
			// Counts every child node of the first top-level node, whitespace text nodes included.
			count = doc.getChildNodes().item(0).getChildNodes().getLength();
		}
		return count;
	}
	public Element get_element(NodeList nodelist, int i) {
		return (Element)nodelist.item(i);
	}
	public String getvaluebytag(Element element, String tagname, boolean firstcaps,String inspector_id) {
		// firstcaps upper-cases only the first letter, so ins_t_inspector_id becomes
		// Ins_t_inspector_id.
		if (firstcaps) {
			tagname = tagname.substring(0, 1).toUpperCase() + tagname.substring(1);
		}
		// The tag must exist under element, because item(0) is read before any check.
		String value=element.getElementsByTagName(tagname).item(0).getTextContent().replace("&amp;","&");
		// For the inspector id tag, the passed inspector_id replaces the value read from the XML.
		if (tagname.equals("Ins_t_inspector_id")){
			value=inspector_id;
		}
		return value.replace("&#39;","'").replace("&lt;","<").replace("&gt;",">");
	}
	public Element getelement_by_tag(Element element, String tagname, boolean firstcaps) {
		if (firstcaps) {
			tagname = tagname.substring(0, 1).toUpperCase() + tagname.substring(1);
		}
		return (Element) element.getElementsByTagName(tagname).item(0);
	}
}
