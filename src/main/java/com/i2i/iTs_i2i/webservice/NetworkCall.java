package com.i2i.iTs_i2i.webservice;

import android.content.Context;
import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.util.Hashtable;
import java.util.Map;

/**
 * Calls one operation of the service that WebService talks to, with string parameters bound by
 * name. Blocks for the round trip, so call it off the main thread.
 */
public class NetworkCall {

    Context context;

    public NetworkCall(Context context) {
        this.context = context;
    }

    /**
     * Returns the operation's reply text. Failures throw; the callers catch them.
     */
    public String postDataToSOAPService(Hashtable<String, String> params, String method) throws Exception {
        SoapObject request = new SoapObject(WebService.NAMESPACE, method);
        for (Map.Entry<String, String> param : params.entrySet()) {
            PropertyInfo propertyInfo = new PropertyInfo();
            propertyInfo.setName(param.getKey());
            propertyInfo.setValue(param.getValue());
            propertyInfo.setType(String.class);
            request.addProperty(propertyInfo);
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        Log.i("WS:" + method, "" + params);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(WebService.URL);
        androidHttpTransport.call(WebService.NAMESPACE + method, envelope);
        SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
        return response.toString();
    }
}
