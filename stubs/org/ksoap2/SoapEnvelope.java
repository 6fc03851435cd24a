// Stand-in for ksoap2-android (no registry here serves it): the SOAP envelope version constant
// and the body that HttpTransportSE writes and reads.
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;

    /** The request written into the Body. */
    public Object bodyOut;

    /** What the reply's Body held, set by the transport. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
