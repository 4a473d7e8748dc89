// Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope (library not served): the SOAP version
// constant and the outgoing/incoming bodies that HttpTransportSE sends and fills.
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;
    public Object bodyOut;
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
