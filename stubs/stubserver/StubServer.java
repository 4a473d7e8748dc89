// Stand-in for the app's back end (the ASMX SOAP service, the REST APIs, the file and upload
// handlers and the geocoding GET), which can't be had here. One HTTPS server on 127.0.0.1 (from
// another build folder: the loopback address in its stubserver/address); the app's host names
// reach it through the hosts file and trust store that setup.sh makes.
// Every answer is worked out from the Store: seed.json plus what the app has sent.
//
// GET /stubserver/mails lists the mails the back office has sent (password, welcome, report mails);
// GET /stubserver/errorlogs the crash and problem reports the app has sent.
// Start alone (after `bash stubs/stubserver/setup.sh . target`, which the Maven build runs), as root:
//   java -cp target/classes:<gson jar> stubserver.StubServer target/stubserver stubs/stubserver/seed.json [port]
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

public class StubServer {

    static final String NS = "http://tempuri.org/";
    static final Gson GSON = new Gson();
    static final Gson GSON_NULLS = new com.google.gson.GsonBuilder().serializeNulls().create();
    static final String[] TEMPLATE_TABLES = {"tb_DRB_Inspectiontype", "tb_DRB_Inspectionmodule", "tb_DRB_Inspectionsubmodule",
            "tb_DRB_Inspectionfieldlist", "tb_DRB_Inspectionmatrixsetup", "tb_DRB_Inspectiontyperule",
            "tb_DRB_Inspectionparent", "tb_DRB_Inspectiondynamicparent"};

    public final Store store;
    private final HttpsServer server;
    private final Map<String, String[]> zips = new LinkedHashMap<>();

    /** setupDir: the folder setup.sh wrote (keystore.p12 + password); seed: seed.json. */
    public StubServer(Path setupDir, Path seed, int port) throws Exception {
        store = new Store(seed, Files.createTempDirectory("stubserver-files"));
        // a seeded photo's image (base64 "file") becomes the file the photo download serves
        for (JsonObject photo : store.find("photos", o -> o.has("file"))) {
            store.putFile("photos/" + Store.str(photo, "imageName"), base64(Store.str(photo, "file")));
            photo.remove("file");
        }
        loadZips(seed.getParent());
        char[] password = new String(Files.readAllBytes(setupDir.resolve("password")), StandardCharsets.UTF_8)
                .trim().toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(setupDir.resolve("keystore.p12"))) {
            keys.load(in, password);
        }
        // The JDK's own TLS, whatever providers the test JVM (Robolectric: Conscrypt) put first.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(address(setupDir), port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        // the inspections the seed holds as done have the report the back office made of them
        for (JsonObject a : store.find("assignments", o -> !List.of("30", "40").contains(Store.str(o, "StatusId")))) {
            if (store.first("reports", r -> Store.str(r, "Policynumber").equals(Store.str(a, "SRID"))) == null) {
                report("app.reportservice.example", a, "");
            }
        }
    }

    public StubServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * For tests: makes sure a stand-in answers on this build's address (setup.sh), port 443, else starts one in a JVM of its
     * own (Robolectric puts Conscrypt first among the security providers, which the JDK's TLS
     * server can't start under), with the settings the build gives the test JVM
     * (-Dstubserver.dir, -Dstubserver.seed). It stops when the test JVM ends.
     */
    private static Process started;

    /** A fresh stand-in for a test class: the one this JVM started stops, and the seed loads anew. */
    public static synchronized void restart() throws Exception {
        if (started != null) {
            started.destroy();
            started.waitFor();
            started = null;
            String address = address(Paths.get(System.getProperty("stubserver.dir", "target/stubserver")));
            for (long end = System.currentTimeMillis() + 10000; listening(address) && System.currentTimeMillis() < end; ) {
                Thread.sleep(100);
            }
        }
        ensureRunning();
    }

    public static synchronized void ensureRunning() throws Exception {
        Path dir = Paths.get(System.getProperty("stubserver.dir", "target/stubserver"));
        String address = address(dir);
        if (listening(address)) return;
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        Process process = started = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", classPath, StubServer.class.getName(), dir.toString(),
                System.getProperty("stubserver.seed", "stubs/stubserver/seed.json"), "443")
                .redirectErrorStream(true).redirectOutput(dir.resolve("server.log").toFile()).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (long end = System.currentTimeMillis() + 30000; !listening(address); Thread.sleep(100)) {
            if (!process.isAlive() || System.currentTimeMillis() > end) {
                throw new IOException("stubserver did not start, see " + dir.resolve("server.log"));
            }
        }
    }

    /** The loopback address setup.sh chose for this build folder (127.0.0.1 for target/). */
    static String address(Path setupDir) throws IOException {
        Path file = setupDir.resolve("address");
        return Files.isRegularFile(file) ? new String(Files.readAllBytes(file), StandardCharsets.US_ASCII).trim() : "127.0.0.1";
    }

    private static boolean listening(String address) {
        try (java.net.Socket socket = new java.net.Socket()) {
            socket.connect(new InetSocketAddress(address, 443), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void main(String[] args) throws Exception {
        Path setup = Paths.get(args.length > 0 ? args[0] : "target/stubserver");
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/stubserver/seed.json");
        int port = args.length > 2 ? Integer.parseInt(args[2]) : 443;
        new StubServer(setup, seed, port).start();
        System.out.println("stubserver listening on https://" + address(setup) + ":" + port);
    }

    /** The zip rows of the app's own asset, for the geocoding GET. */
    private void loadZips(Path stubsDir) throws IOException {
        Path assets = stubsDir.resolve("../../src/main/assets/ZipcodeJsonFile.json").normalize();
        if (!Files.isRegularFile(assets)) return;
        JsonObject json = JsonParser.parseString(new String(Files.readAllBytes(assets), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement row : json.getAsJsonArray("rows")) {
            JsonArray r = row.getAsJsonArray();
            String[] values = new String[r.size()];
            for (int i = 0; i < values.length; i++) values[i] = r.get(i).getAsString();
            zips.put(values[0], values);
        }
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String lower = path.toLowerCase();
            if (lower.endsWith("/service.asmx")) {
                soap(ex, body);
            } else if (lower.endsWith("/getfile/getfilebyname.ashx")) {
                String name = query.containsKey("filename") ? query.get("filename") : rawQueryName(ex);
                file(ex, name);
            } else if (lower.endsWith("/angular/getfilebyid")) {
                file(ex, "photos/" + query.get("ImageName"));
            } else if (lower.endsWith("/angular/uploadfile")) {
                json(ex, uploadPhoto(ex, body, query));
            } else if (lower.endsWith("/fileupload/postformdata")) {
                json(ex, postFormData(ex, body, query));
            } else if (lower.endsWith("/home/login")) {
                json(ex, restLogin(parse(body)));
            } else if (lower.endsWith("/home/listofcompany")) {
                json(ex, companyList());
            } else if (lower.endsWith("/scheduleorder")) {
                json(ex, scheduleOrder(parse(body)));
            } else if (lower.endsWith("/registerneworder")) {
                json(ex, registerNewOrder(parse(body)));
            } else if (lower.endsWith("/postquestiondatafromplapp")) {
                json(ex, postInspection(ex, parse(body)));
            } else if (lower.endsWith("/api/iossubmit")) {
                json(ex, postHomeInspection(ex, parse(body)));
            } else if (lower.endsWith("/api/iosgetdata")) {
                json(ex, homeInspection(query.get("SRID")));
            } else if (lower.endsWith("/api/importmasterdatatable")) {
                json(ex, defaults(query.get("PLInspectorId")));
            } else if (lower.endsWith("/api/drb/gettemplate")) {
                JsonElement template = store.map("templates").get(query.get("InspectiontypeId"));
                if (template != null) {
                    // every one of the 8 template tables, null where the template has no rows
                    template = template.deepCopy();
                    for (String table : TEMPLATE_TABLES) {
                        if (!template.getAsJsonObject().has(table)) template.getAsJsonObject().add(table, com.google.gson.JsonNull.INSTANCE);
                    }
                }
                send(ex, template == null ? 404 : 200, "application/json",
                        (template == null ? "null" : GSON_NULLS.toJson(template)).getBytes(StandardCharsets.UTF_8));
            } else if (lower.endsWith("/api/drb/insertinspection")) {
                json(ex, insertTemplate(parse(body)));
            } else if (lower.equals("/stubserver/mails")) {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(store.mails()).getBytes(StandardCharsets.UTF_8));
            } else if (lower.equals("/stubserver/errorlogs")) {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(store.list("errorLogs")).getBytes(StandardCharsets.UTF_8));
            } else if (lower.endsWith("/maps/api/geocode/json")) {
                json(ex, geocode(query.get("address")));
            } else {
                send(ex, 404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- SOAP

    private void soap(HttpExchange ex, byte[] body) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body));
        Element soapBody = (Element) doc.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0);
        Element call = firstElement(soapBody);
        // The method is taken from the local name of the first element inside the SOAP Body, and
        // its child elements are flattened to name-to-text pairs; the SOAPAction header is never
        // read, whereas an ASP.NET ASMX service by default routes a request by its SOAPAction
        // header.
        String method = call.getLocalName();
        Map<String, String> p = new LinkedHashMap<>();
        for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) p.put(n.getLocalName(), n.getTextContent());
        }
        Object result = new Soap(this, host(ex)).answer(method, p);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>");
        if (result == null) {
            // The wording copies ASP.NET's fault for an unknown SOAPAction, but here the name in
            // it is the body element's method, and the fault is sent for any method that
            // Soap.answer gives null for.
            xml.append("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>Server did not recognize the value of HTTP Header SOAPAction: ")
                    .append(NS).append(escape(method)).append(".</faultstring></soap:Fault></soap:Body></soap:Envelope>");
            send(ex, 500, "text/xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        xml.append('<').append(method).append("Response xmlns=\"").append(NS).append("\">");
        write(xml, method + "Result", result);
        xml.append("</").append(method).append("Response></soap:Body></soap:Envelope>");
        send(ex, 200, "text/xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** String: text (empty: an empty element); Map: child elements; List: the element repeated. */
    @SuppressWarnings("unchecked")
    static void write(StringBuilder xml, String tag, Object value) {
        if (value instanceof List) {
            for (Object item : (List<Object>) value) write(xml, tag, item);
            return;
        }
        String text = value instanceof Map ? null : value instanceof JsonObject ? null : String.valueOf(value);
        if (text != null && text.isEmpty()) {
            xml.append('<').append(tag).append(" />");
            return;
        }
        xml.append('<').append(tag).append('>');
        if (value instanceof JsonObject) value = record((JsonObject) value);
        if (value instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) write(xml, e.getKey(), e.getValue());
        } else {
            xml.append(escape(text));
        }
        xml.append("</").append(tag).append('>');
    }

    /** A stored record as ordered element values. */
    static Map<String, Object> record(JsonObject o) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) map.put(e.getKey(), Store.str(o, e.getKey()));
        return map;
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Element firstElement(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) return (Element) n;
        }
        throw new IllegalArgumentException("empty SOAP body");
    }

    // ---------------------------------------------------------------- REST

    /** R-GetLogin: a Paperless (SyncHub) account, which sign-up copies into a new inspector. */
    private JsonObject restLogin(JsonObject req) {
        JsonObject account = Soap.plAccount(store, Store.str(req, "Username"), Store.str(req, "Password"));
        JsonObject res = new JsonObject();
        if (account == null) {
            res.addProperty("StatusCode", "1");
            res.addProperty("StatusMessage", "Invalid username or password");
            return res;
        }
        JsonObject info = account.deepCopy();
        JsonObject company = company(Store.str(account, "CompanyId"));
        if (company != null) {
            info.addProperty("CompanyName", Store.str(company, "CompanyName"));
            if (Store.str(info, "Logo").isEmpty()) info.addProperty("Logo", Store.str(company, "Logo"));
        }
        res.addProperty("StatusCode", "0");
        res.addProperty("StatusMessage", "Success");
        res.add("InspectorInfo", info);
        res.addProperty("Firstname", Store.str(account, "FirstName"));
        res.addProperty("Lastname", Store.str(account, "LastName"));
        res.addProperty("InspectorId", Store.str(account, "InspectorId"));
        return res;
    }

    JsonObject company(String id) {
        return store.first("companies", c -> Store.str(c, "CompanyId").equals(id));
    }

    private JsonObject companyList() {
        JsonObject res = new JsonObject();
        res.add("CompanyInfo", store.list("companies").deepCopy());
        return res;
    }

    private JsonObject scheduleOrder(JsonObject req) {
        String srid = Store.str(req, "srid");
        JsonObject a = store.first("assignments", o -> Store.str(o, "SRID").equals(srid));
        JsonObject res = new JsonObject();
        res.addProperty("SRID", srid);
        if (a == null || !Store.str(a, "InspectorId").equals(Store.str(req, "inspectorId"))) {
            res.addProperty("StatusCode", "1");
            res.addProperty("StatusMessage", "No assignment " + srid + " for this inspector");
            return res;
        }
        synchronized (store) {
            a.addProperty("InspectionDate", Store.str(req, "scheduleDate"));
            a.addProperty("StartTime", Store.str(req, "fromTimeId"));
            a.addProperty("EndTime", Store.str(req, "toTimeId"));
            a.addProperty("InspectionStatus", "SCHEDULED");
            a.addProperty("StatusId", "40");
        }
        res.addProperty("StatusCode", "0");
        res.addProperty("StatusMessage", "Inspection scheduled on " + Store.str(req, "scheduleDate"));
        res.addProperty("InspectionTypeId", Store.str(a, "InspectionTypeId"));
        return res;
    }

    /** R-CreateNewRecord: a record started on the device becomes an open order of its inspector, with a new SRID. */
    private JsonObject registerNewOrder(JsonObject req) {
        JsonObject res = new JsonObject();
        if (store.first("inspectors", i -> Store.str(i, "InspectorId").equals(Store.str(req, "InspectorId"))) == null) {
            res.addProperty("StatusCode", 1);
            res.addProperty("StatusMessage", "No inspector " + Store.str(req, "InspectorId"));
            return res;
        }
        JsonObject a = new JsonObject();
        for (String f : Soap.ASSIGNMENT) a.addProperty(f, Store.str(req, f));
        a.addProperty("squareFootage", Store.str(req, "SquareFootage"));
        a.addProperty("yearbuilt", Store.str(req, "Yearbuilt"));
        a.addProperty("DRBInspectiontypeID", Store.str(req, "InspectionTypeId"));
        a.addProperty("RegisterDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        a.addProperty("InspectionStatus", "ASSIGNED TO INSPECTOR");
        a.addProperty("StatusId", "30");
        a.addProperty("SubStatusId", "0");
        a.addProperty("InspectionDate", Store.str(req, "InspectionDate"));
        a.addProperty("InspectorId", Store.str(req, "InspectorId"));
        synchronized (store) {
            int last = 0;
            for (JsonObject o : store.find("assignments", x -> Store.str(x, "SRID").matches("SR-\\d+"))) {
                last = Math.max(last, Integer.parseInt(Store.str(o, "SRID").substring(3)));
            }
            a.addProperty("SRID", "SR-" + (last + 1));
            store.add("assignments", a);
        }
        res.addProperty("StatusCode", 0);
        res.addProperty("StatusMessage", "Order registered");
        res.addProperty("SRID", Store.str(a, "SRID"));
        res.addProperty("InspectionTypeId", Store.str(a, "InspectionTypeId"));
        res.addProperty("StatusId", 30);
        res.addProperty("SubStatusId", 0);
        res.addProperty("InspectionStatus", Store.str(a, "InspectionStatus"));
        return res;
    }

    /** R-PostInspection: the answers become rows of the form's value tables, the order is submitted;
     *  a record started on the device has its report made. */
    private JsonObject postInspection(HttpExchange ex, JsonObject req) throws IOException {
        String srid = Store.str(req, "SRID");
        JsonObject res = new JsonObject();
        JsonObject a = store.first("assignments", o -> Store.str(o, "SRID").equals(srid));
        if (srid.isEmpty()) {
            res.addProperty("StatusCode", 1);
            res.addProperty("StatusMessage", "No SRID in the request");
            return res;
        }
        // A record started on the device (no order of the back office) is kept under its own id.
        String inspector = a == null ? Store.str(req.getAsJsonObject("Location"), "Inspectorid") : Store.str(a, "InspectorId");
        JsonArray questions = req.has("Questions") && req.get("Questions").isJsonArray() ? req.getAsJsonArray("Questions") : new JsonArray();
        for (JsonElement q : questions) {
            JsonObject question = q.getAsJsonObject();
            String table = Store.str(question, "In_P_value_table_name");
            boolean matrix = question.has("IsMatrix") && !question.get("IsMatrix").isJsonNull() && question.get("IsMatrix").getAsBoolean();
            Map<String, JsonObject> rows = new LinkedHashMap<>();
            for (JsonElement i : question.getAsJsonArray("questionItems")) {
                JsonObject item = i.getAsJsonObject();
                String rowId = matrix ? Store.str(item, "rowid") : "";
                JsonObject row = rows.computeIfAbsent(rowId, k -> {
                    JsonObject r = new JsonObject();
                    if (matrix) r.addProperty("input_auto_D_id", k);
                    r.addProperty("input_Policy_id", srid);
                    r.addProperty("inspector_id", inspector);
                    return r;
                });
                row.addProperty(Store.str(item, "ins_p_field_colum_name"), Store.str(item, "ins_p_field_colum_name_value"));
            }
            Soap.putValues(store, table, srid, new ArrayList<>(rows.values()));
        }
        if (req.has("Location") && req.get("Location").isJsonObject()) Soap.putLocation(store, srid, req.getAsJsonObject("Location"));
        if (a != null) submitted(ex, a, Store.str(req, "InspectionTypeId"));
        else new Soap(this, host(ex)).dynamicReport(Map.of("Policynumber", srid, "InspectorID", inspector,
                "InspectionID", Store.str(req.getAsJsonObject("Location"), "Typeid")));
        res.addProperty("StatusCode", 0);
        res.addProperty("StatusMessage", "Inspection submitted");
        res.addProperty("SRID", srid);
        res.addProperty("StatusId", a == null ? 1 : Integer.parseInt(Store.str(a, "StatusId")));
        res.addProperty("SubStatusId", 0);
        res.addProperty("InspectionStatus", a == null ? "SUBMITTED" : Store.str(a, "InspectionStatus"));
        res.addProperty("InspectionTypeId", a == null ? Store.str(req, "InspectionTypeId") : Store.str(a, "InspectionTypeId"));
        return res;
    }

    /** The order moves to submitted and the back office's report PDF is made. */
    void submitted(HttpExchange ex, JsonObject a, String typeId) throws IOException {
        synchronized (store) {
            a.addProperty("StatusId", "1");
            a.addProperty("SubStatusId", "0");
            a.addProperty("InspectionStatus", "SUBMITTED");
        }
        report(host(ex), a, typeId);
    }

    /** The back office's report PDF of one inspection, listed with the inspection's status. */
    void report(String host, JsonObject a, String typeId) throws IOException {
        String typeName = Store.str(a, "InspectionType");
        List<String> lines = new ArrayList<>();
        lines.add(typeName + " report");
        lines.add("Policy " + Store.str(a, "PolicyNumber") + " / SRID " + Store.str(a, "SRID"));
        lines.add(Store.str(a, "FirstName") + " " + Store.str(a, "LastName"));
        lines.add(Store.str(a, "Address") + ", " + Store.str(a, "City") + ", " + Store.str(a, "State") + " " + Store.str(a, "Zip"));
        for (Map.Entry<String, JsonElement> table : store.map("values").entrySet()) {
            JsonElement rows = table.getValue().getAsJsonObject().get(Store.str(a, "SRID"));
            if (rows == null) continue;
            for (JsonElement row : rows.getAsJsonArray()) {
                for (Map.Entry<String, JsonElement> e : row.getAsJsonObject().entrySet()) {
                    if (!e.getKey().startsWith("input_") && !e.getKey().equals("inspector_id")) lines.add(e.getKey() + ": " + e.getValue().getAsString());
                }
            }
        }
        JsonObject rep = Soap.report(this, host, Store.str(a, "InspectorId"), typeId.isEmpty() ? Store.str(a, "DRBInspectiontypeID") : typeId,
                Store.str(a, "SRID"), Store.str(a, "FirstName"), typeName, lines);
        synchronized (store) {
            rep.addProperty("InspectionStatus", Store.str(a, "InspectionStatus"));
        }
    }

    /** R-PostHomeInspection: the whole Home Inspection is kept and given back by iosgetdata. */
    private JsonObject postHomeInspection(HttpExchange ex, JsonObject req) throws IOException {
        String srid = Store.str(req, "SRID");
        JsonObject a = store.first("assignments", o -> Store.str(o, "SRID").equals(srid));
        JsonObject res = new JsonObject();
        if (a == null) {
            res.addProperty("StatusCode", 1);
            res.addProperty("StatusMessage", "Unknown SRID " + srid);
            return res;
        }
        req.remove("photos");
        synchronized (store) {
            store.map("homeInspections").add(srid, req);
        }
        submitted(ex, a, Store.str(a, "InspectionTypeId"));
        res.addProperty("StatusCode", 0);
        res.addProperty("StatusMessage", "Inspection submitted");
        res.addProperty("SRID", srid);
        return res;
    }

    private JsonObject homeInspection(String srid) {
        JsonObject res = new JsonObject();
        JsonObject a = store.first("assignments", o -> Store.str(o, "SRID").equals(srid));
        if (a == null) {
            res.addProperty("StatusCode", 1);
            res.addProperty("StatusMessage", "No record for SRID " + srid);
            return res;
        }
        JsonElement kept = store.map("homeInspections").get(srid);
        if (kept != null) {
            res = kept.getAsJsonObject().deepCopy();
        } else {
            JsonObject order = new JsonObject();
            order.addProperty("CustomID", Store.str(a, "PolicyNumber"));
            // The app files the imported order under Orderinfo.PolicyNumber as its SRID.
            order.addProperty("PolicyNumber", srid);
            order.addProperty("FName", Store.str(a, "FirstName"));
            order.addProperty("LName", Store.str(a, "LastName"));
            order.addProperty("AddressM", Store.str(a, "Address"));
            order.addProperty("CityM", Store.str(a, "City"));
            order.addProperty("StateM", Store.str(a, "State"));
            order.addProperty("ZipM", Store.str(a, "Zip"));
            order.addProperty("PhoneH", Store.str(a, "Phone"));
            order.addProperty("Email", Store.str(a, "Email"));
            order.addProperty("YearBuilt", Store.str(a, "yearbuilt"));
            order.addProperty("NoOfStories", Soap.number(Store.str(a, "NoOfStories")));
            order.addProperty("SquareFoot", Soap.number(Store.str(a, "squareFootage")));
            order.addProperty("Itype", Store.str(a, "InspectionType"));
            order.addProperty("Idate", Store.str(a, "InspectionDate"));
            res.addProperty("SRID", srid);
            res.add("Orderinfo", order);
        }
        JsonArray photos = new JsonArray();
        for (JsonObject photo : store.find("photos", o -> Store.str(o, "sRID").equals(srid))) photos.add(photo);
        res.add("photos", photos);
        res.addProperty("StatusCode", 0);
        res.addProperty("StatusMessage", "Status OK");
        return res;
    }

    private JsonObject defaults(String inspectorId) {
        JsonObject res = new JsonObject();
        JsonElement kept = store.map("defaults").get(inspectorId);
        for (String list : new String[]{"defaultMaster", "defaultVC", "defaultVCS"}) {
            res.add(list, kept != null && kept.getAsJsonObject().has(list) ? kept.getAsJsonObject().get(list).deepCopy() : new JsonArray());
        }
        res.addProperty("statusCode", 0);
        res.addProperty("statusMessage", "Status OK");
        return res;
    }

    /** H-InsertInspection: a published template, given back by GetTemplate and the SOAP template calls. */
    private JsonObject insertTemplate(JsonObject req) {
        JsonObject res = new JsonObject();
        String id = Store.str(req, "InspectiontypeId");
        if (id.isEmpty() || !req.has("FieldList")) {
            res.addProperty("Status", "1");
            res.addProperty("Message", "No template in the request");
            return res;
        }
        synchronized (store) {
            store.map("templates").add(id, req.getAsJsonObject("FieldList"));
        }
        res.addProperty("Status", "0");
        res.addProperty("Message", "Template " + id + " saved");
        return res;
    }

    /**
     * Unlike the Google Geocoding API, no key is checked and the address is not parsed. A row of
     * the app's zip asset matches when the address contains the row's first column, or, ignoring
     * case, its non-empty fourth column. The first matching row in file order gives the only
     * result, which has just formatted_address and geometry.location. With no match, or with no
     * asset loaded, the answer is ZERO_RESULTS with an empty list. A null address matches only a
     * row whose first column is empty.
     */
    private JsonObject geocode(String address) {
        JsonObject res = new JsonObject();
        JsonArray results = new JsonArray();
        String text = address == null ? "" : address;
        for (String[] zip : zips.values()) {
            if (text.contains(zip[0]) || (!zip[3].isEmpty() && text.toLowerCase().contains(zip[3].toLowerCase()))) {
                JsonObject location = new JsonObject();
                location.addProperty("lat", Double.parseDouble(zip[1]));
                location.addProperty("lng", Double.parseDouble(zip[2]));
                JsonObject geometry = new JsonObject();
                geometry.add("location", location);
                JsonObject result = new JsonObject();
                result.addProperty("formatted_address", zip[3] + ", " + zip[4] + " " + zip[0] + ", USA");
                result.add("geometry", geometry);
                results.add(result);
                break;
            }
        }
        res.add("results", results);
        res.addProperty("status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
        return res;
    }

    // ---------------------------------------------------------------- uploads and files

    private JsonObject uploadPhoto(HttpExchange ex, byte[] body, Map<String, String> query) throws IOException {
        Map<String, Object> parts = multipart(ex, body);
        String data = parts.containsKey("data") ? (String) parts.get("data") : query.get("data");
        JsonObject photo = JsonParser.parseString(data).getAsJsonObject();
        Object[] file = (Object[]) parts.get("file");
        JsonObject res = new JsonObject();
        if (file == null) {
            res.addProperty("StatusCode", 1);
            res.addProperty("StatusMessage", "No file in the upload");
            return res;
        }
        String name = Store.str(photo, "imageName").isEmpty() ? (String) file[0] : Store.str(photo, "imageName");
        store.putFile("photos/" + name, (byte[]) file[1]);
        photo.addProperty("imageName", name);
        photo.addProperty("isUpload", 1);
        synchronized (store) {
            JsonArray photos = store.list("photos");
            for (int i = photos.size() - 1; i >= 0; i--) {
                JsonObject p = photos.get(i).getAsJsonObject();
                if (Store.str(p, "imageName").equals(name) && Store.str(p, "sRID").equals(Store.str(photo, "sRID"))) photos.remove(i);
            }
            photos.add(photo);
        }
        res.addProperty("SRID", Store.str(photo, "sRID"));
        res.addProperty("StatusCode", 0);
        res.addProperty("StatusMessage", "File uploaded");
        return res;
    }

    /** U-PostFormData: a document of a dynamic form, listed again by GETINSPECTIONIMAGE. */
    private JsonObject postFormData(HttpExchange ex, byte[] body, Map<String, String> query) throws IOException {
        Map<String, Object> parts = multipart(ex, body);
        Object[] file = (Object[]) parts.get("Image");
        JsonObject res = new JsonObject();
        res.addProperty("ImageId", query.get("ImageId"));
        if (file == null && !"1".equals(parts.get("IsVideo"))) {
            res.addProperty("StatusCode", 1);
            res.addProperty("StatusMessage", "No file in the upload");
            return res;
        }
        String srid = String.valueOf(parts.get("SRID"));
        String name = file == null ? String.valueOf(parts.get("videolink")) : srid + "_" + query.get("ImageId") + "_" + file[0];
        if (file != null) store.putFile(name, (byte[]) file[1]);
        JsonObject doc = new JsonObject();
        doc.addProperty("Policy_id", srid);
        doc.addProperty("Question_id", String.valueOf(parts.get("Ins_p_custom_id")));
        doc.addProperty("Doc_path", name);
        doc.addProperty("Doc_Caption", String.valueOf(parts.get("Captions")));
        doc.addProperty("Doc_Order", query.get("ImageId"));
        doc.addProperty("Doc_status", "true");
        doc.addProperty("Doc_extention", name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        doc.addProperty("Image_created_date", Soap.now());
        doc.addProperty("latitude", String.valueOf(parts.get("Latitute")));
        doc.addProperty("longitude", String.valueOf(parts.get("Longitude")));
        doc.addProperty("file_created_date", String.valueOf(parts.get("file_created_date")));
        doc.addProperty("Question_matrix_row_id", String.valueOf(parts.get("Question_matrix_row_id")));
        doc.addProperty("Question_matrix_column_id", String.valueOf(parts.get("Question_matrix_column_id")));
        store.add("documents", doc);
        res.addProperty("StatusCode", 0);
        res.addProperty("StatusMessage", "File uploaded");
        return res;
    }

    private void file(HttpExchange ex, String name) throws IOException {
        byte[] data = name == null ? null : store.getFile(name);
        if (data == null) {
            send(ex, 404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String lower = name.toLowerCase();
        send(ex, 200, lower.endsWith(".pdf") ? "application/pdf" : lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream", data);
    }

    /** The URL under which the stand-in serves a stored file. */
    static String fileUrl(String host, String name) {
        return "https://" + host + "/GetFile/GetFileByName.ashx?filename=" + name + "&xmlkey=InspectionFiles";
    }

    /** Text parts as String, file parts as {file name, bytes}. */
    private static Map<String, Object> multipart(HttpExchange ex, byte[] body) {
        Map<String, Object> parts = new LinkedHashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) return parts;
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int start = at + boundary.length + 2;
            int next = indexOf(body, boundary, start);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String name = between(headers, "name=\"", "\"");
            String fileName = between(headers, "filename=\"", "\"");
            parts.put(name, fileName == null ? new String(content, StandardCharsets.UTF_8) : new Object[]{fileName, content});
            at = next;
        }
        return parts;
    }

    private static String between(String s, String from, String to) {
        int i = s.indexOf(from);
        if (i < 0) return null;
        i += from.length();
        return s.substring(i, s.indexOf(to, i));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- plumbing

    static String host(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host == null ? "app.reportservice.example" : host.replaceFirst(":443$", "");
    }

    private static String rawQueryName(HttpExchange ex) {
        String q = ex.getRequestURI().getRawQuery();
        return q == null ? null : URLDecoder.decode(q.split("&")[0], StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static JsonObject parse(byte[] body) {
        JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void json(HttpExchange ex, JsonObject body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static String today() {
        return new SimpleDateFormat("M/d/yyyy").format(new Date());
    }

    static byte[] base64(String text) {
        return text == null || text.trim().isEmpty() ? null : Base64.getMimeDecoder().decode(text.trim());
    }
}
