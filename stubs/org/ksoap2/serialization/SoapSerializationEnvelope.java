// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope (library not
// served): writes the app's request SoapObject as a SOAP 1.1 envelope and reads the answer back
// into SoapObject (element with children) / SoapPrimitive (text) trees.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** Properties take the method's namespace (ASMX services expect it). */
    public boolean dotNet;
    boolean base64;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The first element inside the method's response element, or null when there is none. */
    public Object getResponse() throws IOException {
        // With two or more children, this stub still returns only the first one, whereas ksoap2's
        // getResponse collects them all into a Vector; with exactly one child, both return that
        // child.
        if (bodyIn instanceof SoapObject && ((SoapObject) bodyIn).getPropertyCount() > 0) {
            return ((SoapObject) bodyIn).getProperty(0);
        }
        return null;
    }

    public byte[] writeRequest() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\">")
                .append("<soap:Body>");
        SoapObject body = (SoapObject) bodyOut;
        sb.append('<').append(body.name).append(" xmlns=\"").append(body.namespace).append("\">");
        writeProperties(sb, body);
        sb.append('<').append('/').append(body.name).append('>');
        sb.append("</soap:Body></soap:Envelope>");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private void writeProperties(StringBuilder sb, SoapObject object) {
        for (int i = 0; i < object.names.size(); i++) {
            String tag = object.names.get(i);
            Object value = object.values.get(i);
            sb.append('<').append(tag);
            if (!dotNet) {
                sb.append(" xmlns=\"\"");
            }
            if (value == null) {
                sb.append(" xsi:nil=\"true\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"/>");
                continue;
            }
            sb.append('>');
            if (value instanceof SoapObject) {
                writeProperties(sb, (SoapObject) value);
            } else if (value instanceof byte[]) {
                if (!base64) {
                    throw new RuntimeException("Cannot serialize: byte[] (no MarshalBase64 registered)");
                }
                sb.append(Base64.getEncoder().encodeToString((byte[]) value));
            } else {
                escape(sb, value.toString());
            }
            sb.append("</").append(tag).append('>');
        }
    }

    private static void escape(StringBuilder sb, String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
    }

    /** Reads the response envelope; a SOAP fault comes back as an IOException with its text. */
    public void parseResponse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(in, null);
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlPullParser.START_TAG && "Body".equals(parser.getName())) {
                while (parser.next() != XmlPullParser.START_TAG) {
                    if (parser.getEventType() == XmlPullParser.END_TAG) {
                        bodyIn = null;
                        return;
                    }
                }
                Object content = read(parser);
                if (content instanceof SoapObject && "Fault".equals(((SoapObject) content).name)) {
                    SoapObject fault = (SoapObject) content;
                    // A fault surfaces here as a plain IOException whose message starts with "SOAP
                    // fault: ", whereas ksoap2 reports it as a SoapFault, a subclass of
                    // IOException whose message is the fault string alone.
                    throw new IOException("SOAP fault: " + (fault.names.contains("faultstring")
                            ? fault.getProperty("faultstring") : fault));
                }
                bodyIn = content;
                return;
            }
        }
        throw new XmlPullParserException("no SOAP body in the response");
    }

    /** At a START_TAG: reads the element up to its END_TAG. */
    private Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        boolean nil = "true".equals(parser.getAttributeValue("http://www.w3.org/2001/XMLSchema-instance", "nil"));
        SoapObject object = new SoapObject(namespace, name);
        StringBuilder text = new StringBuilder();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                String child = parser.getName();
                object.addProperty(child, read(parser));
            } else if (parser.getEventType() == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        if (nil) {
            return null;
        }
        if (object.getPropertyCount() == 0 && text.length() > 0) {
            return new SoapPrimitive(namespace, name, text.toString());
        }
        return object;
    }
}
