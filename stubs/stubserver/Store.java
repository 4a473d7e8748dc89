// Stand-in for the app's back office (which can't be had here): the store behind StubServer.
// Loaded from seed.json (what only the back office creates: inspectors with open assignments,
// companies, categories, public templates, Paperless records, defaults, the version record),
// then changed by the app's own calls. Files (uploads, images, report PDFs) live in a folder.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class Store {

    final JsonObject root;
    final Path files;

    public Store(Path seed, Path files) throws IOException {
        try (Reader in = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(in).getAsJsonObject();
        }
        for (String name : new String[]{"inspectors", "plAccounts", "companies", "categories", "assignments", "plInspections",
                "versions", "mails", "photos", "documents", "reports", "errorLogs", "headerFooters", "locations"}) {
            if (!root.has(name)) root.add(name, new JsonArray());
        }
        for (String name : new String[]{"templates", "defaults", "homeInspections", "values"}) {
            if (!root.has(name)) root.add(name, new JsonObject());
        }
        this.files = files;
        Files.createDirectories(files);
    }

    public synchronized JsonArray list(String name) {
        return root.getAsJsonArray(name);
    }

    public synchronized JsonObject map(String name) {
        return root.getAsJsonObject(name);
    }

    public synchronized List<JsonObject> find(String name, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : root.getAsJsonArray(name)) {
            if (filter.test(e.getAsJsonObject())) found.add(e.getAsJsonObject());
        }
        return found;
    }

    public synchronized JsonObject first(String name, Predicate<JsonObject> filter) {
        List<JsonObject> found = find(name, filter);
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized void add(String name, JsonObject record) {
        root.getAsJsonArray(name).add(record);
    }

    /** The next number above every value of field in the list (ids the back office hands out). */
    public synchronized int nextId(String name, String field) {
        int max = 0;
        for (JsonElement e : root.getAsJsonArray(name)) {
            try {
                max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), field)));
            } catch (NumberFormatException ignored) {
            }
        }
        return max + 1;
    }

    public synchronized void putFile(String name, byte[] data) throws IOException {
        Files.write(file(name), data);
    }

    public synchronized byte[] getFile(String name) throws IOException {
        Path path = file(name);
        return Files.isRegularFile(path) ? Files.readAllBytes(path) : null;
    }

    private Path file(String name) throws IOException {
        Path path = files.resolve(name.replace('\\', '/')).normalize();
        if (!path.startsWith(files)) throw new IOException("bad file name " + name);
        Files.createDirectories(path.getParent());
        return path;
    }

    /** The mails the back office has sent, newest last. */
    public synchronized List<JsonObject> mails() {
        return find("mails", m -> true);
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
