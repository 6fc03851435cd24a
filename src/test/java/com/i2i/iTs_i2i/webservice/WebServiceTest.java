/*
 * Calls the static WebService methods directly and checks how many JSON rows each reply holds for
 * the users and groups in the service data. It then submits an offline feedback with a fresh GuID
 * and checks that the GuID is echoed back and kept as an invoice file under STANDIN_STORE. The
 * second test points the shared static WebService.URL at a closed port and expects an empty reply.
 */
package com.i2i.iTs_i2i.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i2i.iTs_i2i.AppTestSupport;

import org.json.JSONArray;
import org.junit.Test;

import java.io.File;

public class WebServiceTest extends AppTestSupport {

    private static int rows(String reply) throws Exception {
        return new JSONArray(reply).length();
    }

    @Test
    public void callsThatNothingInTheAppMakesAreAnswered() throws Exception {
        // User 7 inspects companies 1 and 2; group 3 is user 7's.
        assertEquals(2, rows(WebService.WebService_Company(7)));
        assertEquals(3, rows(WebService.WebService_Location(7)));
        assertEquals(3, rows(WebService.WebService_Category(3)));
        assertEquals(2, rows(WebService.WebService_Inspection(3)));
        assertEquals(5, rows(WebService.WebService_LocationMapper(3)));
        assertEquals(4, rows(WebService.WebService_Questions(3)));
        assertEquals(5, rows(WebService.WebService_Score(3)));
        assertEquals(9, rows(WebService.WebService_ScoreMapper(3)));
        assertEquals(1, rows(WebService.WebService_Category(4)));

        // nanoTime makes the GuID new on each run, so the invoice file checked below cannot be one
        // left over from an earlier run.
        String guid = "guid-ws-" + System.nanoTime();
        String reply = WebService.SubmitFeedBackOffline("1", "11", "questionid=\"501\"", "7", "17:12:2026 10:00:00:00",
                "client-sign", "Ravi", " ", "so-sign", "Arun", " ", "5", "1", "device-ws", guid);
        // The reply is a JSON array whose first object repeats the GuID that was sent.
        assertEquals(guid, new JSONArray(reply).getJSONObject(0).getString("GuID"));
        assertTrue(new File(STANDIN_STORE, "invoices/" + guid + ".json").isFile());
    }

    @Test
    public void serviceFailureGivesAnEmptyReply() {
        // Nothing listens on port 1.
        String url = WebService.URL;
        // Port 1 on the loopback address refuses the connection, so the login call fails at once.
        WebService.URL = "http://127.0.0.1:1/InspectionServices.asmx";
        try {
            assertEquals("", WebService.WebService_Login("inspector", "tenon123"));
        } finally {
            // URL is static and shared, so it is restored even when the assertion fails; otherwise
            // later tests would call the closed port.
            WebService.URL = url;
        }
    }
}
