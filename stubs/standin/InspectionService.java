// Stand-in of the inspection SOAP service (the real one is an outside server that can't be had
// here). An HTTP server on this machine that answers SOAP 1.1 for every operation the app calls,
// computing each answer from a data file (stubs/service-data.json) and the request. Uploaded
// images and invoices are kept under a store folder: images/<filename>, invoices/<GuID>.json.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

public class InspectionService {

    public static final String NAMESPACE = "http://tempuri.org/";
    public static final String PATH = "/InspectionService/InspectionServices.asmx";
    /** The stand-in's own cdate/mdate format: fixed width, so it sorts as text too. */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

    /** Operation name to [data table, request kind]: create, update, userID or groupID. */
    private static final Map<String, String[]> OPERATIONS = new HashMap<String, String[]>();

    static {
        family("companies", "Off_GetUserCompany_create", "Off_GetUserCompany_update", "GetUserCompany", "userID");
        family("locations", "Off_GetUserLocation_create", "Off_GetUserLocation_update", "Off_GetUserLocation", "userID");
        family("checklists", "Off_Get_Inspection_Create", "Off_Get_Inspection_update", "Off_GetInspection", "groupID");
        family("categories", "Off_Get_Category_Create", "Off_Get_Category_update", "Off_Category", "groupID");
        family("questions", "Off_Get_Questions_Create", "Off_Get_Questions_update", "Off_GetQuestions", "groupID");
        family("scores", "Off_Get_Score_Create", "Off_Get_Score_update", "Off_Score", "groupID");
        family("locationMappers", "Off_Get_LocationMapper_Create", "Off_Get_LocationMapper_update", "Off_GetLocationMapper", "groupID");
        family("scoreMappers", "Off_Get_ScoreMapper_Create", "Off_Get_ScoreMapper_update", "Off_GetScoreMapper", "groupID");
    }

    private static void family(String table, String create, String update, String byKey, String key) {
        OPERATIONS.put(create, new String[]{table, "create"});
        OPERATIONS.put(update, new String[]{table, "update"});
        OPERATIONS.put(byKey, new String[]{table, key});
    }

    private final JSONObject data;
    private final File store;
    private final HttpServer server;

    private InspectionService(File dataFile, File store, int port) throws Exception {
        this.data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        this.store = store;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> handle(exchange));
        server.start();
    }

    /** Starts the stand-in on localhost; port 0 takes a free one. */
    public static InspectionService start(int port, File dataFile, File store) throws Exception {
        return new InspectionService(dataFile, store, port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String reply;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder()
                    .parse(new ByteArrayInputStream(exchange.getRequestBody().readAllBytes())).getDocumentElement();
            Element operation = child(child(envelope, "Body"), null);
            String name = operation.getLocalName();
            String action = exchange.getRequestHeaders().getFirst("SOAPAction");
            if (action != null && !action.replace("\"", "").equals(NAMESPACE + name)) {
                throw new IllegalArgumentException("SOAPAction " + action + " does not name " + name);
            }
            Map<String, String> params = new HashMap<String, String>();
            for (Node node = operation.getFirstChild(); node != null; node = node.getNextSibling()) {
                if (node instanceof Element) {
                    params.put(node.getLocalName(), node.getTextContent());
                }
            }
            reply = "<" + name + "Response xmlns=\"" + NAMESPACE + "\"><" + name + "Result>"
                    + escape(answer(name, params)) + "</" + name + "Result></" + name + "Response>";
        } catch (Exception e) {
            status = 500;
            reply = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e))
                    + "</faultstring></soap:Fault>";
        }
        byte[] body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + reply + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The operation's result: JSON array text. */
    String answer(String operation, Map<String, String> params) throws Exception {
        if (operation.equals("GetLoginDetails")) {
            return login(param(params, "userName"), param(params, "passWord"));
        }
        if (operation.equals("GetcopiByLocation")) {
            return cobis(param(params, "locationID"), param(params, "datetime"));
        }
        if (operation.equals("uploadimages")) {
            return uploadImage(param(params, "filename"), param(params, "bas64Image"));
        }
        if (operation.equals("Save_Copi_OfflineFeedBack") || operation.equals("Add_OfflineFeedBack")) {
            return keepInvoice(params);
        }
        String[] found = OPERATIONS.get(operation);
        if (found == null) {
            throw new IllegalArgumentException("No operation " + operation);
        }
        String table = found[0], kind = found[1];
        if (kind.equals("groupID")) {
            return rows(table, companies("GroupID", param(params, "groupID")), null, null);
        }
        Set<String> companies = companies("UserID", param(params, "userID"));
        if (kind.equals("userID")) {
            return rows(table, companies, null, null);
        }
        return rows(table, companies, kind.equals("create") ? "cdate" : "mdate", bound(param(params, "date")));
    }

    private static String param(Map<String, String> params, String name) {
        String value = params.get(name);
        if (value == null) {
            throw new IllegalArgumentException("Missing parameter " + name);
        }
        return value;
    }

    private String login(String userName, String passWord) throws Exception {
        JSONObject reply = new JSONObject().put("UserID", 0).put("RoleID", 0).put("GroupID", 0)
                .put("UserFName", "").put("UserLName", "").put("UserMailID", "");
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("login").equals(userName) && user.getString("password").equals(passWord)) {
                for (String key : new String[]{"UserID", "RoleID", "GroupID", "UserFName", "UserLName", "UserMailID"}) {
                    reply.put(key, user.get(key));
                }
            }
        }
        return new JSONArray().put(reply).toString();
    }

    /** The companies of the users whose key (UserID or GroupID) has that value. */
    private Set<String> companies(String key, String value) throws Exception {
        Set<String> companies = new HashSet<String>();
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (String.valueOf(user.get(key)).equals(value.trim())) {
                JSONArray ids = user.getJSONArray("companies");
                for (int j = 0; j < ids.length(); j++) {
                    companies.add(String.valueOf(ids.get(j)));
                }
            }
        }
        return companies;
    }

    /** The table's rows of those companies, and when dateKey is given, dated after the bound. */
    private String rows(String table, Set<String> companies, String dateKey, Date bound) throws Exception {
        JSONArray rows = data.getJSONArray(table);
        JSONArray reply = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (companies.contains(companyOf(table, row))
                    && (bound == null || new SimpleDateFormat(DATE_FORMAT).parse(row.getString(dateKey)).after(bound))) {
                reply.put(row);
            }
        }
        return reply.toString();
    }

    /** Each table names its company under its own key; a question takes its category's. */
    private String companyOf(String table, JSONObject row) throws Exception {
        if (table.equals("questions")) {
            JSONArray categories = data.getJSONArray("categories");
            for (int i = 0; i < categories.length(); i++) {
                JSONObject category = categories.getJSONObject(i);
                if (String.valueOf(category.get("categoryid")).equals(String.valueOf(row.get("categoryid")))
                        && String.valueOf(category.get("inspectionid")).equals(String.valueOf(row.get("inspectionid")))) {
                    return String.valueOf(category.get("companyID"));
                }
            }
            return null;
        }
        for (String key : new String[]{"companyID", "CompanyID", "companyid"}) {
            if (row.has(key)) {
                return String.valueOf(row.get(key));
            }
        }
        return null;
    }

    /** The date sent by the app: "null" means no bound. */
    private static Date bound(String date) throws ParseException {
        if (date.equals("null")) {
            return null;
        }
        for (String format : new String[]{"MM/dd/yyyy HH:mm:ss", DATE_FORMAT}) {
            try {
                SimpleDateFormat parser = new SimpleDateFormat(format);
                parser.setLenient(false);
                return parser.parse(date);
            } catch (ParseException e) {
                // try the next format
            }
        }
        throw new ParseException("Unreadable date " + date, 0);
    }

    /** The location's COBI invoices dated on or before the day sent (MM/dd/yyyy). */
    private String cobis(String locationID, String datetime) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        Date day = format.parse(datetime);
        JSONArray cobis = data.getJSONObject("cobis").optJSONArray(locationID.trim());
        JSONArray reply = new JSONArray();
        for (int i = 0; cobis != null && i < cobis.length(); i++) {
            if (!format.parse(cobis.getJSONObject(i).getString("InvoiceDate")).after(day)) {
                reply.put(cobis.getJSONObject(i));
            }
        }
        return reply.toString();
    }

    private String uploadImage(String filename, String base64) throws Exception {
        byte[] image;
        try {
            image = Base64.getDecoder().decode(base64.replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            return status("0", "Image not decoded: " + e.getMessage());
        }
        File folder = new File(store, "images");
        folder.mkdirs();
        Files.write(new File(folder, new File(filename).getName()).toPath(), image);
        return status("1", "Saved " + filename);
    }

    private static String status(String status, String message) throws Exception {
        return new JSONArray().put(new JSONObject().put("Status", status).put("Message", message)).toString();
    }

    private String keepInvoice(Map<String, String> params) throws Exception {
        String guid = param(params, "GuID");
        String deviceID = param(params, "DeviceID");
        JSONObject invoice = new JSONObject();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            invoice.put(entry.getKey(), entry.getValue());
        }
        File folder = new File(store, "invoices");
        folder.mkdirs();
        Files.write(new File(folder, new File(guid).getName() + ".json").toPath(),
                invoice.toString(2).getBytes(StandardCharsets.UTF_8));
        return new JSONArray().put(new JSONObject().put("GuID", guid).put("DeviceID", deviceID)).toString();
    }

    private static Element child(Node parent, String name) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && (name == null || name.equals(node.getLocalName()))) {
                return (Element) node;
            }
        }
        throw new IllegalArgumentException("No " + (name == null ? "operation" : name) + " element");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
