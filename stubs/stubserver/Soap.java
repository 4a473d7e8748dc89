// Stand-in for the app's ASMX back end (http://tempuri.org/ Service.asmx): one answer per SOAP
// method the app calls, worked out from the Store. An answer is the content of <MethodResult>:
// a String (text), a Map (child elements) or a List (repeated elements); see StubServer.write.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

class Soap {

    static final String[] PROFILE = {"InspectorId", "CompanyId", "inspe_first_name", "inspe_last_name", "inspe_phone_no",
            "inspe_email_id", "inspe_address1", "inspe_address2", "inspe_city", "inspe_state", "inspe_county", "inspe_zip",
            "inspe_license_no", "inspe_license_type", "inspe_license_cmt", "inspe_lice_image", "inspe_head_shot",
            "inspe_com_logo", "inspe_com_name", "inspe_sign"};
    static final String[] DETAILS = {"inspe_custom_id", "inspe_user_name", "inspe_password", "inspe_first_name",
            "inspe_last_name", "inspe_phone_no", "inspe_email_id", "inspe_address1", "inspe_address2", "inspe_city",
            "inspe_state", "inspe_county", "inspe_zip", "inspe_bus_phone_no", "inspe_bus_email_id", "inspe_bus_address1",
            "inspe_bus_address2", "inspe_bus_city", "inspe_bus_state", "inspe_bus_county", "inspe_bus_zip", "inspe_com_name",
            "inspe_com_website", "inspe_com_address1", "inspe_com_address2", "inspe_com_city", "inspe_com_state",
            "inspe_com_county", "inspe_com_zip", "inspe_license_no", "inspe_license_type", "inspe_license_cmt",
            "inspe_com_top", "inspe_li_top", "inspe_status", "inspe_rem_pass", "inspe_active", "inspe_created_date",
            "inspe_role", "PLusername", "PLpassword", "inspe_sign", "inspe_lice_image", "inspe_head_shot", "inspe_com_logo"};
    static final String[] IMAGES = {"inspe_lice_image", "inspe_head_shot", "inspe_com_logo", "inspe_sign"};
    static final String[] ASSIGNMENT = {"SRID", "PolicyNumber", "FirstName", "LastName", "Address", "Zip", "City", "State",
            "Phone", "Email", "squareFootage", "yearbuilt", "NoOfStories", "DRBInspectiontypeID", "RegisterDate",
            "InspectionType", "InspectionStatus", "InspectionTypeId", "StatusId", "SubStatusId", "StartTime", "EndTime"};
    static final String[] TYPE = {"Id", "Ins_t_custom_id", "Ins_t_inspector_id", "Ins_t_name", "Ins_t_category",
            "Ins_t_publisher_id", "Ins_t_cust_id", "Ins_t_status", "Ins_t_comp_status", "Ins_created_date", "Ins_t_mode"};

    private final StubServer server;
    private final Store store;
    private final String host;

    Soap(StubServer server, String host) {
        this.server = server;
        this.store = server.store;
        this.host = host;
    }

    /** null: no such method (answered with a SOAP fault). */
    Object answer(String method, Map<String, String> p) throws Exception {
        switch (method) {
            case "login": return login(p);
            case "GETINSPECTIONDETAILS": return details(p);
            case "GETREPORTHEADERFOOTER": return headerFooter(p.get("InspectorID"));
            case "DRBFORGOTPASSWORD": return forgotPassword(p.get("Username"));
            case "UserRegistration": return register(p);
            case "CheckPLUserValidation": return checkPlUser(p);
            case "GETCATEGORYLIST": return list("Category", store.find("categories", c -> true));
            case "IMPORTINSPECTIONCATEGORYLIST":
                return list("Category", store.find("categories", c -> "true".equals(Store.str(c, "Cat_status"))));
            case "CATEGORYLIST": return addCategory(p);
            case "UPDATE_DRBCATEGORYTATUS":
                return setField("categories", "Cat_custom_id", p.get("CategoryID"), "Cat_status", p.get("Status"));
            case "UPDATE_DRBINSPECTORSTATUS":
                return setField("inspectors", "InspectorId", p.get("inspector_id"), "inspe_status", p.get("Status"));
            case "UPDATE_DRBINSPECTIONSTATUS": return setTypeStatus(p.get("inspectionid"), p.get("Status"));
            case "ADMIN_GETALLINSPECTIONTYPEINFO": return typeInfo();
            case "ADMIN_GETALLINSPECTORINFO": return inspectorInfo();
            case "GETINSPECTIONTYPE": return inspectionTypes(p.get("Mode"), p.get("Inspectorid"));
            case "GETINSPECTIONRRECORDS_Mobile":
            case "GETINSPECTIONRRECORDS": return templateXml(p.get("Typeid"));
            case "GETSIXPOINTDETAILSBYPOLICYIDINXML": return valuesXml(p.get("tablename"), p.get("PolicyID"));
            case "GEOMAP_LIST": return location(p.get("PolicyId"));
            case "GETINSPECTIONIMAGE":
                return list("Table", store.find("documents", d -> Store.str(d, "Policy_id").equals(p.get("Policyid"))));
            case "GETDRBPDFPATH": {
                JsonObject r = report(p.get("InspectorID"), p.get("InspectionID"), p.get("Policynumber"));
                return r == null ? "" : Store.str(r, "Pdfpath");
            }
            case "DRB_GETPDFFILEDETAILS":
                return list("Table", store.find("reports", r -> Store.str(r, "InspectorID").equals(p.get("InspectorID"))));
            case "IMPORTDRBCOMPLETEDINSPECTIONS": return completed(p.get("InspectorId"), p.get("InspectionTypeid"));
            case "ImportOpenCloseAssignment": return assignments(p);
            case "CheckPLInspectorAuthentication": return checkPlInspector(p.get("inspe_custom_id"));
            case "ImportPLInspection":
                return list("Table", store.find("plInspections", r -> Store.str(r, "PLInspectorId").equals(p.get("PLInspectorId"))
                        && Store.str(r, "InspectionTypeid").equals(p.get("InspectionTypeid"))));
            case "DRB_Reportsreadymail": return reportMail(p);
            case "SendReportToIT": return reportToIt(p);
            case "PDFHEADERFOOTER": return saveHeaderFooter(p);
            case "GETVERSIONINFORMATION": {
                JsonArray versions = store.list("versions");
                return Map.of("Version", versions.size() == 0 ? "" : versions.get(versions.size() - 1));
            }
            case "GETCURRENTAPKFILE": {
                JsonArray versions = store.list("versions");
                byte[] apk = versions.size() == 0 ? null
                        : store.getFile(Store.str(versions.get(versions.size() - 1).getAsJsonObject(), "ApkFile"));
                return apk == null ? "" : Base64.getEncoder().encodeToString(apk);
            }
            case "INSERTINSPECTION":
            case "CREATENEWINSPECTIONTABLE": return insertXml(p);
            case "DOCUMENTDETAILS": return document(p);
            case "DYNAMICINSPECTIONHTML": return dynamicReport(p);
            case "AndroidErrorLogFile": {
                JsonObject log = object(p);
                log.addProperty("LogId", String.valueOf(store.nextId("errorLogs", "LogId")));
                log.addProperty("Date", now());
                store.add("errorLogs", log);
                return Map.of("AndroidErrorLogFileResult", Store.str(log, "LogId"));
            }
            default: return null;
        }
    }

    // ---------------------------------------------------------------- accounts

    static JsonObject account(Store store, String user, String password) {
        JsonObject i = store.first("inspectors", o -> Store.str(o, "inspe_user_name").equalsIgnoreCase(user == null ? "" : user));
        return i != null && Store.str(i, "inspe_password").equals(password) ? i : null;
    }

    private Object login(Map<String, String> p) {
        JsonObject i = account(store, p.get("Username"), p.get("Password"));
        Map<String, Object> res = new LinkedHashMap<>();
        Map<String, Object> profile = new LinkedHashMap<>();
        if (i == null || !"true".equals(Store.str(i, "inspe_status"))) {
            res.put("StatusCode", "1");
            res.put("StatusMessage", i == null ? "Invalid username or password" : "Your account is disabled");
            profile.put("InspectorId", "0");
        } else {
            res.put("StatusCode", "0");
            res.put("StatusMessage", "Success");
            JsonObject company = server.company(Store.str(i, "CompanyId"));
            for (String f : PROFILE) profile.put(f, Store.str(i, f));
            if (company != null) {
                profile.put("inspe_com_name", Store.str(company, "CompanyName"));
                if (Store.str(i, "inspe_com_logo").isEmpty()) profile.put("inspe_com_logo", Store.str(company, "Logo"));
            }
            images(profile);
        }
        res.put("InspectorInfo", profile);
        return res;
    }

    /** Stored image file names become the URLs the app downloads them from. */
    private void images(Map<String, Object> record) {
        for (String f : IMAGES) {
            Object v = record.get(f);
            if (v != null && !v.toString().isEmpty() && !v.toString().startsWith("http")) {
                record.put(f, StubServer.fileUrl(host, v.toString()));
            }
        }
    }

    private Object details(Map<String, String> p) {
        JsonObject i = account(store, p.get("Username"), p.get("Password"));
        Map<String, Object> r = new LinkedHashMap<>();
        if (i == null || !"true".equals(Store.str(i, "inspe_status"))) {
            r.put("Status", "false");
            r.put("Errormsg", i == null ? "Invalid username or password" : "Your account is disabled");
        } else {
            r.put("Status", "true");
            r.put("Errormsg", "");
            for (String f : DETAILS) r.put(f, Store.str(i, f));
            r.put("inspe_custom_id", Store.str(i, "InspectorId"));
            r.put("inspe_active", "true");
            r.put("PLusername", Store.str(i, "inspe_user_name"));
            r.put("PLpassword", Store.str(i, "inspe_password"));
            images(r);
        }
        return Map.of("Table", r);
    }

    private Object forgotPassword(String user) {
        String name = user == null ? "" : user.trim();
        JsonObject i = store.first("inspectors", o -> Store.str(o, "inspe_user_name").equalsIgnoreCase(name)
                || (!name.isEmpty() && Store.str(o, "inspe_email_id").equalsIgnoreCase(name)));
        if (i == null || Store.str(i, "inspe_email_id").isEmpty()) {
            return status(false, i == null ? "Username " + name + " is not registered" : "No email address on record for " + name);
        }
        mail(Store.str(i, "inspe_email_id"), "", "Your password",
                "Dear " + Store.str(i, "inspe_first_name") + ", your username is " + Store.str(i, "inspe_user_name")
                        + " and your password is " + Store.str(i, "inspe_password") + ".", "");
        return status(true, "");
    }

    private Object register(Map<String, String> p) throws IOException {
        String id = p.getOrDefault("InspectorId", "0");
        String user = p.getOrDefault("inspe_user_name", "");
        synchronized (store) {
            JsonObject sameName = store.first("inspectors", o -> Store.str(o, "inspe_user_name").equalsIgnoreCase(user));
            JsonObject i;
            if (id.isEmpty() || id.equals("0")) {
                if (user.isEmpty()) return status(false, "Username is required");
                if (sameName != null) return status(false, "Username " + user + " already exists");
                i = new JsonObject();
                i.addProperty("InspectorId", String.valueOf(store.nextId("inspectors", "InspectorId")));
                i.addProperty("inspe_status", "true");
                i.addProperty("inspe_role", "inspector");
                i.addProperty("inspe_created_date", now());
                store.add("inspectors", i);
            } else {
                i = store.first("inspectors", o -> Store.str(o, "InspectorId").equals(id));
                if (i == null) return status(false, "Inspector " + id + " not found");
                if (sameName != null && sameName != i) return status(false, "Username " + user + " already exists");
            }
            for (Map.Entry<String, String> e : p.entrySet()) {
                if (e.getKey().equals("InspectorId")) continue;
                if (List.of(IMAGES).contains(e.getKey())) {
                    byte[] image = StubServer.base64(e.getValue());
                    if (image != null) {
                        String name = "inspectors/" + Store.str(i, "InspectorId") + "_" + e.getKey() + ".png";
                        store.putFile(name, image);
                        i.addProperty(e.getKey(), name);
                    }
                } else {
                    i.addProperty(e.getKey(), e.getValue());
                }
            }
            JsonObject company = server.company(Store.str(i, "CompanyId"));
            if (company != null) i.addProperty("inspe_com_name", Store.str(company, "CompanyName"));
            if (id.isEmpty() || id.equals("0")) {
                mail(Store.str(i, "inspe_email_id"), "", "Welcome", "Dear " + Store.str(i, "inspe_first_name")
                        + ", your inspector account " + user + " has been created.", "");
            }
        }
        return status(true, "");
    }

    static JsonObject plAccount(Store store, String user, String password) {
        JsonObject a = store.first("plAccounts", o -> Store.str(o, "UserName").equalsIgnoreCase(user == null ? "" : user));
        return a != null && Store.str(a, "Password").equals(password) ? a : null;
    }

    private Object checkPlUser(Map<String, String> p) {
        JsonObject a = plAccount(store, p.get("PLusername"), p.get("PLpassword"));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("StatusCode", a == null ? "0" : "1");
        r.put("InspectorId", a == null ? "0" : Store.str(a, "InspectorId"));
        r.put("StatusMessage", a == null ? "Invalid Paperless username or password" : "Valid user");
        return r;
    }

    /** The Paperless id of an inspector: set by the back office, or the account of the same user name. */
    private String plId(JsonObject i) {
        if (i == null) return "";
        if (!Store.str(i, "PLInspectorId").isEmpty()) return Store.str(i, "PLInspectorId");
        JsonObject a = store.first("plAccounts", o -> Store.str(o, "UserName").equalsIgnoreCase(Store.str(i, "inspe_user_name")));
        return a == null ? "" : Store.str(a, "InspectorId");
    }

    private Object checkPlInspector(String inspectorId) {
        String pl = plId(store.first("inspectors", o -> Store.str(o, "InspectorId").equals(inspectorId)));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("StatusCode", pl.isEmpty() ? "1" : "0");
        r.put("InspectorId", pl);
        r.put("StatusMessage", pl.isEmpty() ? "Only paperless inspectors can import inspections" : "Paperless inspector");
        return r;
    }

    private Object inspectorInfo() {
        List<Object> rows = new ArrayList<>();
        for (JsonObject i : store.find("inspectors", o -> true)) {
            String id = Store.str(i, "InspectorId");
            List<JsonObject> own = types(t -> Store.str(t, "Ins_t_inspector_id").equals(id));
            long pub = own.stream().filter(t -> Store.str(t, "Ins_t_mode").equalsIgnoreCase("Public")).count();
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("InspectorID", id);
            r.put("InspectorName", Store.str(i, "inspe_first_name") + " " + Store.str(i, "inspe_last_name"));
            r.put("InspectorAddress", String.join(", ", Store.str(i, "inspe_address1"), Store.str(i, "inspe_city"),
                    Store.str(i, "inspe_state"), Store.str(i, "inspe_zip")));
            r.put("NoofCreatedinsrecord", String.valueOf(own.size()));
            r.put("Noofpublicinsrecords", String.valueOf(pub));
            r.put("Noofprivateinsrecords", String.valueOf(own.size() - pub));
            r.put("InspectorStatus", Store.str(i, "inspe_status"));
            r.put("InspectorCrateddate", Store.str(i, "inspe_created_date"));
            rows.add(r);
        }
        return Map.of("Table", rows);
    }

    // ---------------------------------------------------------------- categories and templates

    private Object addCategory(Map<String, String> p) {
        String name = p.getOrDefault("Cat_name", "").trim();
        if (name.isEmpty()) return status(false, "Category name is required");
        synchronized (store) {
            JsonObject c = store.first("categories", o -> Store.str(o, "Cat_custom_id").equals(p.get("Cat_custom_id"))
                    || Store.str(o, "Cat_name").equalsIgnoreCase(name));
            if (c == null) {
                c = new JsonObject();
                c.addProperty("Cat_custom_id", p.getOrDefault("Cat_custom_id", ""));
                c.addProperty("Cat_created_date", now());
                store.add("categories", c);
            }
            c.addProperty("Cat_name", name);
            c.addProperty("Cat_description", p.getOrDefault("Cat_description", ""));
            c.addProperty("Cat_status", p.getOrDefault("Cat_status", "true"));
            c.addProperty("Inspectorid", p.getOrDefault("Inspectorid", ""));
        }
        return status(true, "");
    }

    private Object setField(String list, String key, String id, String field, String value) {
        synchronized (store) {
            JsonObject o = store.first(list, r -> Store.str(r, key).equals(id));
            if (o == null) return status(false, "No record " + id);
            o.addProperty(field, value);
        }
        return status(true, "");
    }

    /** The type row (lstInspectionType) of every stored template that passes the filter. */
    private List<JsonObject> types(java.util.function.Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (store) {
            for (Map.Entry<String, JsonElement> t : store.map("templates").entrySet()) {
                JsonObject type = typeRow(t.getValue().getAsJsonObject());
                if (type != null && filter.test(type)) found.add(type);
            }
        }
        return found;
    }

    static JsonObject typeRow(JsonObject fieldList) {
        JsonElement table = fieldList.get("tb_DRB_Inspectiontype");
        if (table == null || !table.isJsonObject()) return null;
        JsonElement row = table.getAsJsonObject().get("lstInspectionType");
        return row != null && row.isJsonObject() ? row.getAsJsonObject() : null;
    }

    private Object setTypeStatus(String id, String status) {
        synchronized (store) {
            List<JsonObject> type = types(t -> Store.str(t, "Ins_t_custom_id").equals(id));
            if (type.isEmpty()) return status(false, "No inspection type " + id);
            type.get(0).addProperty("Ins_t_status", status);
        }
        return status(true, "");
    }

    private Object typeInfo() {
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, JsonElement> t : store.map("templates").entrySet()) {
            JsonObject fieldList = t.getValue().getAsJsonObject();
            JsonObject type = typeRow(fieldList);
            if (type == null) continue;
            String owner = Store.str(type, "Ins_t_inspector_id");
            JsonObject inspector = store.first("inspectors", o -> Store.str(o, "InspectorId").equals(owner));
            List<String> modules = new ArrayList<>();
            for (JsonObject m : rows(fieldList, "tb_DRB_Inspectionmodule")) modules.add(Store.str(m, "Ins_m_name"));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("InspectionType", Store.str(type, "Ins_t_custom_id"));
            r.put("InspectionName", Store.str(type, "Ins_t_name"));
            r.put("CategoryID", categoryId(Store.str(type, "Ins_t_category")));
            r.put("InspectorID", owner);
            r.put("InspectionMode", Store.str(type, "Ins_t_mode"));
            r.put("InspectionModulename", String.join(",", modules));
            r.put("CreatedDate", Store.str(type, "Ins_created_date"));
            r.put("InspectionStatus", Store.str(type, "Ins_t_status"));
            r.put("InspectionCompStatus", Store.str(type, "Ins_t_comp_status"));
            r.put("InspectorName", inspector == null ? "NULL"
                    : Store.str(inspector, "inspe_first_name") + " " + Store.str(inspector, "inspe_last_name"));
            rows.add(r);
        }
        return Map.of("Table", rows);
    }

    private String categoryId(String name) {
        JsonObject c = store.first("categories", o -> Store.str(o, "Cat_name").equalsIgnoreCase(name)
                || Store.str(o, "Cat_custom_id").equals(name));
        return c == null ? "" : Store.str(c, "Cat_custom_id");
    }

    private Object inspectionTypes(String mode, String inspectorId) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject t : types(t -> (Store.str(t, "Ins_t_mode").equalsIgnoreCase(mode) && "true".equals(Store.str(t, "Ins_t_status")))
                || Store.str(t, "Ins_t_inspector_id").equals(inspectorId))) {
            Map<String, Object> r = new LinkedHashMap<>();
            for (String f : TYPE) r.put(f, Store.str(t, f));
            rows.add(r);
        }
        return Map.of("Table", rows);
    }

    /** The rows of one table of a template (a lst* object or array). */
    static List<JsonObject> rows(JsonObject fieldList, String table) {
        List<JsonObject> rows = new ArrayList<>();
        JsonElement t = fieldList.get(table);
        if (t == null || !t.isJsonObject()) return rows;
        for (Map.Entry<String, JsonElement> e : t.getAsJsonObject().entrySet()) {
            if (!e.getKey().startsWith("lst")) continue;
            if (e.getValue().isJsonObject()) rows.add(e.getValue().getAsJsonObject());
            if (e.getValue().isJsonArray()) for (JsonElement r : e.getValue().getAsJsonArray()) rows.add(r.getAsJsonObject());
        }
        return rows;
    }

    /** A template as the XML the app's Convert_xml_string reads: Table(Tablename, Column(Row...)). */
    private Object templateXml(String typeIds) {
        StringBuilder xml = new StringBuilder("<NewDataSet>");
        for (String id : (typeIds == null ? "" : typeIds).split(",")) {
            JsonElement template = store.map("templates").get(id.trim());
            if (template == null) continue;
            JsonObject fieldList = template.getAsJsonObject();
            for (String table : fieldList.keySet()) {
                List<JsonObject> rows = rows(fieldList, table);
                if (rows.isEmpty()) continue;
                xml.append("<Table><Tablename>").append(StubServer.escape(table)).append("</Tablename><Column>");
                for (JsonObject row : rows) {
                    Map<String, Object> r = StubServer.record(row);
                    StubServer.write(xml, "Row", r);
                }
                xml.append("</Column></Table>");
            }
        }
        return xml.append("</NewDataSet>").toString();
    }

    // ---------------------------------------------------------------- inspections and records

    static void putValues(Store store, String table, String policy, List<JsonObject> rows) {
        synchronized (store) {
            JsonObject tables = store.map("values");
            if (!tables.has(table)) tables.add(table, new JsonObject());
            JsonArray list = new JsonArray();
            rows.forEach(list::add);
            tables.getAsJsonObject(table).add(policy, list);
        }
    }

    static void putLocation(Store store, String policy, JsonObject location) {
        synchronized (store) {
            JsonArray list = store.list("locations");
            for (int i = list.size() - 1; i >= 0; i--) {
                if (Store.str(list.get(i).getAsJsonObject(), "policy_id").equals(policy)) list.remove(i);
            }
            JsonObject l = location.deepCopy();
            l.addProperty("policy_id", policy);
            list.add(l);
        }
    }

    /** The stored rows of a value table for one policy, as the XML text the app parses tag by tag. */
    private Object valuesXml(String table, String policy) {
        StringBuilder xml = new StringBuilder("<NewDataSet>");
        JsonObject tables = store.map("values").getAsJsonObject(table == null ? "" : table);
        JsonElement rows = tables == null ? null : tables.get(policy);
        if (rows != null) {
            int id = 1;
            for (JsonElement row : rows.getAsJsonArray()) {
                Map<String, Object> r = new LinkedHashMap<>();
                JsonObject o = row.getAsJsonObject();
                if (o.has("input_auto_D_id")) r.put("input_auto_D_id", Store.str(o, "input_auto_D_id"));
                r.put("Id", String.valueOf(id++));
                r.putAll(StubServer.record(o));
                StubServer.write(xml, "Table", r);
            }
        }
        return xml.append("</NewDataSet>").toString();
    }

    private Object location(String policy) {
        JsonObject l = store.first("locations", o -> Store.str(o, "policy_id").equals(policy));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("Status", l == null ? "false" : "true");
        r.put("Latitude", Store.str(l, "Latitude"));
        r.put("Longtude", Store.str(l, "Longitude"));
        r.put("Inspectors_latitude", Store.str(l, "Inspectors_latitude"));
        r.put("Inspectors_longitude", Store.str(l, "Inspectors_longitude"));
        return r;
    }

    private Object assignments(Map<String, String> p) {
        String inspector = p.get("PLInspectorId");
        String type = p.getOrDefault("InspectionTypeId", "0");
        String option = p.getOrDefault("Option", "3");
        List<Object> rows = new ArrayList<>();
        for (JsonObject a : store.find("assignments", o -> Store.str(o, "InspectorId").equals(inspector))) {
            boolean open = List.of("30", "40").contains(Store.str(a, "StatusId")) && "0".equals(Store.str(a, "SubStatusId"));
            if (option.equals("1") && !open || option.equals("2") && open) continue;
            if (!type.equals("0") && !type.isEmpty() && !type.equals(Store.str(a, "InspectionTypeId"))) continue;
            Map<String, Object> r = new LinkedHashMap<>();
            for (String f : ASSIGNMENT) r.put(f, Store.str(a, f));
            rows.add(r);
        }
        return Map.of("NewDataSet", Map.of("Table", rows));
    }

    private Object completed(String inspectorId, String typeId) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject rep : store.find("reports", r -> Store.str(r, "InspectorID").equals(inspectorId)
                && Store.str(r, "Inspectionid").equals(typeId))) {
            JsonObject a = store.first("assignments", o -> Store.str(o, "SRID").equals(Store.str(rep, "Policynumber")));
            if (a == null) continue;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("PolicyID", Store.str(a, "SRID"));
            r.put("FirstName", Store.str(a, "FirstName"));
            r.put("Lastname", Store.str(a, "LastName"));
            r.put("Address", Store.str(a, "Address"));
            r.put("City", Store.str(a, "City"));
            r.put("State", Store.str(a, "State"));
            r.put("County", Store.str(a, "County"));
            r.put("Zipcode", Store.str(a, "Zip"));
            r.put("input_date", Store.str(rep, "Taskdate"));
            // the record status as the app keeps it: 1 inspected, 2 accepted, 3 rejected, 4 resubmitted, 50 received
            int code = List.of("IMC ACCEPTED", "IMC REJECTED", "IMC RESUBMITTED").indexOf(Store.str(a, "InspectionStatus"));
            r.put("status", code >= 0 ? String.valueOf(code + 2) : "RECEIVED BY IMC".equals(Store.str(a, "InspectionStatus")) ? "50" : "1");
            rows.add(r);
        }
        return Map.of("Table", rows);
    }

    /** INSERTINSPECTION / CREATENEWINSPECTIONTABLE: the Tabledetails XML, kept as table rows. */
    private Object insertXml(Map<String, String> p) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Element root = factory.newDocumentBuilder()
                .parse(new ByteArrayInputStream(p.getOrDefault("Xmldocument", "").getBytes(StandardCharsets.UTF_8)))
                .getDocumentElement();
        String policy = "";
        for (Node t = root.getFirstChild(); t != null; t = t.getNextSibling()) {
            if (!(t instanceof Element)) continue;
            Element tablerow = (Element) t;
            String table = tablerow.getElementsByTagName("Tablename").item(0).getTextContent().trim();
            List<JsonObject> rows = new ArrayList<>();
            collectRows(tablerow, rows);
            Map<String, List<JsonObject>> byPolicy = new LinkedHashMap<>();
            for (JsonObject row : rows) {
                String id = Store.str(row, "input_Policy_id").trim();
                row.addProperty("inspector_id", p.getOrDefault("InspectorID", ""));
                byPolicy.computeIfAbsent(id, k -> new ArrayList<>()).add(row);
                if (!id.isEmpty()) policy = id;
            }
            for (Map.Entry<String, List<JsonObject>> e : byPolicy.entrySet()) putValues(store, table, e.getKey(), e.getValue());
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("Status", "true");
        r.put("Policynumber", policy);
        return r;
    }

    /** Elements whose children are all leaf elements are rows. */
    private static void collectRows(Element e, List<JsonObject> rows) {
        List<Element> children = new ArrayList<>();
        boolean leaves = true;
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                children.add((Element) n);
                for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) leaves = false;
            }
        }
        if (children.isEmpty()) return;
        if (leaves && !e.getTagName().equals("Tablerow")) {
            JsonObject row = new JsonObject();
            for (Element c : children) row.addProperty(c.getTagName(), c.getTextContent().trim());
            rows.add(row);
            return;
        }
        for (Element c : children) collectRows(c, rows);
    }

    private Object document(Map<String, String> p) throws IOException {
        JsonObject doc = new JsonObject();
        for (String f : new String[]{"Policy_id", "Question_id", "Doc_Caption", "Doc_Order", "Doc_status", "Doc_extention",
                "Image_created_date", "Question_matrix_row_id", "Question_matrix_column_id"}) {
            doc.addProperty(f, p.getOrDefault(f, ""));
        }
        byte[] data = StubServer.base64(p.get("Doc_Path"));
        String name = p.getOrDefault("Policy_id", "") + "_" + p.getOrDefault("Androidid", "") + p.getOrDefault("Doc_extention", "");
        if (data == null) return status(false, "No document in the request");
        store.putFile(name, data);
        doc.addProperty("Doc_path", name);
        doc.addProperty("latitude", "");
        doc.addProperty("longitude", "");
        doc.addProperty("file_created_date", p.getOrDefault("Image_created_date", ""));
        store.add("documents", doc);
        return status(true, "");
    }

    /** DYNAMICINSPECTIONHTML: the report of a stored inspection, made now. */
    Object dynamicReport(Map<String, String> p) throws IOException {
        String policy = p.getOrDefault("Policynumber", "");
        String type = p.getOrDefault("InspectionID", "");
        List<String> lines = new ArrayList<>();
        for (Map.Entry<String, JsonElement> t : store.map("values").entrySet()) {
            JsonElement rows = t.getValue().getAsJsonObject().get(policy);
            if (rows == null) continue;
            for (JsonElement row : rows.getAsJsonArray()) {
                for (Map.Entry<String, JsonElement> e : row.getAsJsonObject().entrySet()) lines.add(e.getKey() + ": " + e.getValue().getAsString());
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        if (lines.isEmpty()) {
            r.put("Status", "false");
            r.put("Errormsg", "No inspection " + policy + " on record");
            return r;
        }
        JsonElement template = store.map("templates").get(type);
        JsonObject typeRow = template == null ? null : typeRow(template.getAsJsonObject());
        String typeName = typeRow == null ? type : Store.str(typeRow, "Ins_t_name");
        lines.add(0, typeName + " report, policy " + policy);
        JsonObject rep = report(server, host, p.getOrDefault("InspectorID", ""), type, policy, "", typeName, lines);
        r.put("Status", "true");
        r.put("Pdfpath", Store.str(rep, "Pdfpath"));
        r.put("CitizenPDF", Store.str(rep, "Pdfpath"));
        return r;
    }

    /** Makes (or remakes) the report PDF of one inspection and lists it. */
    static JsonObject report(StubServer server, String host, String inspectorId, String typeId, String policy,
                             String firstName, String typeName, List<String> lines) throws IOException {
        Store store = server.store;
        String name = "reports/" + policy + "_" + typeId + ".pdf";
        store.putFile(name, pdf(lines));
        JsonElement template = store.map("templates").get(typeId);
        JsonObject type = template == null ? null : typeRow(template.getAsJsonObject());
        String category = type == null ? "" : Store.str(type, "Ins_t_category");
        JsonObject cat = store.first("categories", o -> Store.str(o, "Cat_name").equalsIgnoreCase(category)
                || Store.str(o, "Cat_custom_id").equals(category));
        JsonObject rep = new JsonObject();
        rep.addProperty("Policynumber", policy);
        rep.addProperty("Policy_Firstname", firstName);
        rep.addProperty("Pdfpath", StubServer.fileUrl(host, name));
        rep.addProperty("Inspectionid", typeId);
        rep.addProperty("Inspectionname", typeName);
        rep.addProperty("CategoryID", cat == null ? "" : Store.str(cat, "Cat_custom_id"));
        rep.addProperty("CategoryName", cat == null ? category : Store.str(cat, "Cat_name"));
        rep.addProperty("Taskdate", StubServer.today());
        rep.addProperty("InspectionStatus", "SUBMITTED");
        rep.addProperty("InspectorID", inspectorId);
        synchronized (store) {
            JsonArray reports = store.list("reports");
            for (int i = reports.size() - 1; i >= 0; i--) {
                JsonObject o = reports.get(i).getAsJsonObject();
                if (Store.str(o, "Policynumber").equals(policy) && Store.str(o, "Inspectionid").equals(typeId)) reports.remove(i);
            }
            reports.add(rep);
        }
        return rep;
    }

    private JsonObject report(String inspectorId, String typeId, String policy) {
        return store.first("reports", r -> Store.str(r, "Policynumber").equals(policy)
                && Store.str(r, "Inspectionid").equals(typeId) && Store.str(r, "InspectorID").equals(inspectorId));
    }

    /** A one-page PDF with the given lines of text. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 50 800 Td 14 TL\n");
        for (String line : lines.subList(0, Math.min(lines.size(), 54))) {
            text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
                    .replaceAll("[^\\x20-\\x7e]", "?")).append(") Tj T*\n");
        }
        text.append("ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        byte[] bytes = pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- mails, IT reports, PDF design

    private void mail(String to, String cc, String subject, String body, String attachment) {
        JsonObject m = new JsonObject();
        m.addProperty("To", to);
        m.addProperty("Cc", cc);
        m.addProperty("Subject", subject);
        m.addProperty("Body", body);
        m.addProperty("Attachment", attachment);
        m.addProperty("Date", now());
        store.add("mails", m);
    }

    private Object reportMail(Map<String, String> p) {
        String to = p.getOrDefault("EmailID", "").trim();
        if (to.isEmpty()) return status(false, "Email address is required");
        JsonObject rep = store.first("reports", r -> Store.str(r, "Policynumber").equals(p.get("PolicyID"))
                && Store.str(r, "Inspectionid").equals(p.get("Inspectiontypeid")));
        if (rep == null) return status(false, "No report for " + p.get("PolicyID"));
        mail(to, p.getOrDefault("Cc", ""), p.getOrDefault("Subject", ""), "Dear " + p.getOrDefault("ClientName", "")
                + ", your report from " + p.getOrDefault("ReportName", "") + " is ready. " + p.getOrDefault("Comments", ""),
                Store.str(rep, "Pdfpath"));
        return status(true, "");
    }

    private Object reportToIt(Map<String, String> p) throws IOException {
        JsonObject log = new JsonObject();
        List<String> attachments = new ArrayList<>();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (e.getKey().startsWith("imgByte")) {
                byte[] image = StubServer.base64(e.getValue());
                String name = p.getOrDefault("ImageNameWithExtension" + e.getKey().substring(7), "");
                if (image != null && !name.isEmpty()) {
                    name = "it/" + store.nextId("errorLogs", "LogId") + "_" + name;
                    store.putFile(name, image);
                    attachments.add(StubServer.fileUrl(host, name));
                }
            } else if (!e.getKey().startsWith("ImageNameWithExtension")) {
                log.addProperty(e.getKey(), e.getValue());
            }
        }
        log.addProperty("LogId", String.valueOf(store.nextId("errorLogs", "LogId")));
        store.add("errorLogs", log);
        mail("support@reportbuilder.example", p.getOrDefault("ContactEmail", ""), "Problem report from "
                + p.getOrDefault("InspectorName", ""), p.getOrDefault("Comments", ""), String.join(" ", attachments));
        return status(true, "");
    }

    private Object saveHeaderFooter(Map<String, String> p) throws IOException {
        String inspector = p.getOrDefault("Pdf_inspector_id", "");
        if (inspector.isEmpty()) return Map.of("Status", "false");
        JsonObject design = object(p);
        for (String f : new String[]{"Pdf_d_img_path_logo", "Pdf_d_img_path_sig", "Pdf_d_img_path_init"}) {
            byte[] image = StubServer.base64(p.get(f));
            if (image != null) {
                String name = "design/" + inspector + "_" + f + ".png";
                store.putFile(name, image);
                design.addProperty(f, StubServer.fileUrl(host, name));
            } else {
                JsonObject old = store.first("headerFooters", o -> Store.str(o, "Pdf_inspector_id").equals(inspector));
                design.addProperty(f, Store.str(old, f));
            }
        }
        synchronized (store) {
            JsonArray list = store.list("headerFooters");
            for (int i = list.size() - 1; i >= 0; i--) {
                if (Store.str(list.get(i).getAsJsonObject(), "Pdf_inspector_id").equals(inspector)) list.remove(i);
            }
            list.add(design);
        }
        return Map.of("Status", "true");
    }

    private Object headerFooter(String inspector) {
        JsonObject design = store.first("headerFooters", o -> Store.str(o, "Pdf_inspector_id").equals(inspector));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("Status", design == null ? "false" : "true");
        if (design == null) r.put("Errormsg", "No PDF design for inspector " + inspector);
        else r.putAll(StubServer.record(design));
        return Map.of("Table", r);
    }

    // ---------------------------------------------------------------- helpers

    private static Object list(String tag, List<JsonObject> records) {
        return Map.of(tag, new ArrayList<Object>(records));
    }

    private static Map<String, Object> status(boolean ok, String error) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("Status", String.valueOf(ok));
        r.put("Errormsg", error);
        return r;
    }

    private static JsonObject object(Map<String, String> p) {
        JsonObject o = new JsonObject();
        p.forEach(o::addProperty);
        return o;
    }

    static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
