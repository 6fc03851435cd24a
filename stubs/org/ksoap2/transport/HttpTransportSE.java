// Stand-in for ksoap2-android (no registry here serves it): a SOAP 1.1 client over HTTP. It writes
// the envelope with each property as a child element of the operation element, posts it with the
// SOAPAction header and reads the text of <OperationResult> back into a SoapPrimitive. A SOAP
// fault throws SoapFault and any other HTTP error an IOException.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

public class HttpTransportSE {

    private final String url;
    private final int timeout;

    public HttpTransportSE(String url) {
        this(url, 20000);
    }

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        byte[] request = write(envelope).getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        connection.setFixedLengthStreamingMode(request.length);
        try {
            OutputStream out = connection.getOutputStream();
            out.write(request);
            out.close();
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            byte[] reply = new byte[0];
            if (in != null) {
                try (InputStream stream = in) {
                    reply = stream.readAllBytes();
                }
            }
            Element body = status == 200 || status == 500 ? body(reply) : null;
            if (body == null) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            Element first = firstElement(body);
            if (first != null && "Fault".equals(first.getLocalName())) {
                throw new SoapFault(childText(first, "faultcode"), childText(first, "faultstring"));
            }
            if (status != 200 || first == null) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            Element result = firstElement(first);
            // bodyIn is set to the result value itself, while ksoap2 stores the whole response
            // element there as a SoapObject, and its getResponse takes the first property from
            // that object.
            envelope.bodyIn = result == null ? null
                    : new SoapPrimitive(result.getNamespaceURI(), result.getLocalName(), result.getTextContent());
        } finally {
            connection.disconnect();
        }
    }

    private static String write(SoapEnvelope envelope) {
        SoapObject request = (SoapObject) envelope.bodyOut;
        boolean dotNet = envelope instanceof SoapSerializationEnvelope && ((SoapSerializationEnvelope) envelope).dotNet;
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:v=\"").append(SoapEnvelope.ENV)
                .append("\" xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:d=\"http://www.w3.org/2001/XMLSchema\">")
                .append("<v:Body><n0:").append(request.name).append(" xmlns:n0=\"").append(request.namespace).append("\">");
        for (PropertyInfo property : request.properties) {
            String element = (dotNet ? "n0:" : "") + property.name;
            // Only Integer.class becomes d:int, and any other type, Long and Boolean included,
            // goes out as d:string, whereas ksoap2 writes those as long and boolean.
            String type = property.type == Integer.class ? "d:int" : "d:string";
            // A null value is sent as the text "null", whereas ksoap2 marks a null property with a
            // nil attribute instead.
            xml.append('<').append(element).append(" i:type=\"").append(type).append("\">")
                    .append(escape(String.valueOf(property.value))).append("</").append(element).append('>');
        }
        xml.append("</n0:").append(request.name).append("></v:Body></v:Envelope>");
        return xml.toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\r", "&#13;");
    }

    /** The SOAP Body element of a reply, or null when the reply is no SOAP envelope. */
    private static Element body(byte[] reply) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(reply));
            return child(document.getDocumentElement(), "Body");
        } catch (Exception e) {
            return null;
        }
    }

    private static Element firstElement(Node parent) {
        return child(parent, null);
    }

    /** The first child element with that local name, or of any name when name is null. */
    private static Element child(Node parent, String name) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && (name == null || name.equals(node.getLocalName()))) {
                return (Element) node;
            }
        }
        return null;
    }

    private static String childText(Element parent, String name) {
        Element child = child(parent, name);
        return child == null ? "" : child.getTextContent();
    }
}
