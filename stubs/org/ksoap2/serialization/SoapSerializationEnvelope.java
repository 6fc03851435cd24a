// Stand-in for ksoap2-android (no registry here serves it): the envelope the app fills and reads.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** Set for ASP.NET services: parameters go in the operation's namespace. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The reply's result value, a SoapPrimitive holding the text of {@code <OpResult>}. */
    public Object getResponse() {
        return bodyIn;
    }
}
