// Stand-in for ksoap2-android's org.ksoap2.serialization.MarshalBase64 (library not served): lets an
// envelope write byte[] property values as base64 text.
package org.ksoap2.serialization;

public class MarshalBase64 {

    public void register(SoapSerializationEnvelope envelope) {
        envelope.base64 = true;
    }
}
