// Stand-in: local replacement of Google Drive v3 (the real server is not reachable here), under the paths the
// Drive Java client uses with root URL baseUrl()+"/": files list (q: 'id' in parents, name/mimeType =|!=|contains,
// trashed =, joined by "and"; orderBy modifiedTime/createdTime/name [desc]), create (metadata; multipart, media
// or resumable upload), get (metadata; alt=media or download/drive/v3/files/<id>: content, with Range), update
// (PATCH metadata or upload; POST with X-HTTP-Method-Override too), delete. In memory.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An in-memory imitation of the Drive v3 files endpoints that answers requests routed to handle()
 * from the local server. Unlike Drive, it never pages results, ignores the fields parameter and
 * hands out short sequential ids. It only understands a small subset of the query language.
 */
public final class DriveStore {

    static final String FOLDER = "application/vnd.google-apps.folder";
    private static final String QUOTED = "'((?:[^'\\\\]|\\\\.)*)'";
    private static final Pattern CLAUSE = Pattern.compile("\\s*(?:" + QUOTED + "\\s+in\\s+parents|(\\w+)\\s*(!=|=|contains)\\s*(?:"
            + QUOTED + "|(true|false)))\\s*(?:and\\s+|$)", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILE_PATH = Pattern.compile("(?:/(upload|download))?/drive/v3/files(?:/([^/]+))?/?");

    static final class DFile {
        String id, name, mimeType;
        List<String> parents = new ArrayList<>();
        long created, modified;
        boolean trashed;
        byte[] content;
    }

    /** A resumable upload in progress: the file to create (or update) and the bytes received so far. */
    private static final class Session {
        String fileId;
        JSONObject meta;
        ByteArrayOutputStream data = new ByteArrayOutputStream();
    }

    private final LocalServer server;
    public final Map<String, DFile> files = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private int nextId = 1, nextSession = 1;
    private long lastTime;

    DriveStore(LocalServer server) {
        this.server = server;
    }

    synchronized void handle(HttpExchange ex, String method, String path) throws IOException, JSONException {
        Matcher m = FILE_PATH.matcher(path);
        if (!m.matches()) throw new LocalServer.HttpError(404, "Not found: " + path);
        boolean upload = "upload".equals(m.group(1));
        String id = m.group(2);
        Map<String, String> q = LocalServer.params(ex.getRequestURI().getRawQuery());
        DFile file = id == null ? null : files.get(id);
        if (id != null && file == null) throw new LocalServer.HttpError(404, "File not found: " + id);
        if (upload && q.containsKey("upload_id")) {
            chunk(ex, q.get("upload_id"));
        } else if (upload && (method.equals("POST") || method.equals("PATCH"))) {
            upload(ex, file, q.getOrDefault("uploadType", "media"));
        } else if (id == null && method.equals("GET")) {
            LocalServer.json(ex, 200, list(q.get("q"), q.get("orderBy")));
        } else if (id == null && method.equals("POST")) {
            LocalServer.json(ex, 200, json(save(null, LocalServer.jsonBody(ex), null, null)));
        } else if (id != null && method.equals("GET")) {
            if ("media".equals(q.get("alt")) || "download".equals(m.group(1))) media(ex, file);
            else LocalServer.json(ex, 200, json(file));
        } else if (id != null && method.equals("PATCH")) {
            DFile saved = save(file, LocalServer.jsonBody(ex), null, null);
            for (String p : q.getOrDefault("removeParents", "").split(",")) saved.parents.remove(p);
            for (String p : q.getOrDefault("addParents", "").split(",")) if (!p.isEmpty() && !saved.parents.contains(p)) saved.parents.add(p);
            LocalServer.json(ex, 200, json(saved));
        } else if (id != null && method.equals("DELETE")) {
            files.remove(id);
            // Drive deletes every descendant of a deleted folder that the user owns. This stub
            // removes one level only, so grandchildren stay in the map with a parent id that no
            // longer exists.
            files.values().removeIf(f -> f.parents.contains(id)); // a folder's direct children go with it
            LocalServer.send(ex, 204, null, null);
        } else {
            throw new LocalServer.HttpError(405, method + " not allowed on " + path);
        }
    }

    private void upload(HttpExchange ex, DFile file, String type) throws IOException, JSONException {
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = LocalServer.body(ex);
        if (type.equals("resumable")) {
            Session s = new Session();
            s.fileId = file == null ? null : file.id;
            String text = new String(body, StandardCharsets.UTF_8).trim();
            s.meta = new JSONObject(text.isEmpty() ? "{}" : text);
            if (!s.meta.has("mimeType") && ex.getRequestHeaders().containsKey("X-Upload-Content-Type")) {
                s.meta.put("mimeType", ex.getRequestHeaders().getFirst("X-Upload-Content-Type"));
            }
            String sid = String.valueOf(nextSession++);
            sessions.put(sid, s);
            ex.getResponseHeaders().set("Location", server.baseUrl() + "/upload/drive/v3/files?uploadType=resumable&upload_id=" + sid);
            LocalServer.send(ex, 200, null, null);
        } else if (type.equals("multipart")) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
            if (!b.find()) throw new LocalServer.HttpError(400, "multipart boundary missing");
            List<byte[][]> parts = parts(body, b.group(1));
            if (parts.size() != 2) throw new LocalServer.HttpError(400, "multipart needs metadata and media parts");
            String mediaType = header(new String(parts.get(1)[0], StandardCharsets.UTF_8), "content-type");
            JSONObject meta = new JSONObject(new String(parts.get(0)[1], StandardCharsets.UTF_8));
            LocalServer.json(ex, 200, json(save(file, meta, parts.get(1)[1], mediaType)));
        } else {
            LocalServer.json(ex, 200, json(save(file, new JSONObject(), body, contentType)));
        }
    }

    /** PUT of a resumable upload's bytes (Content-Range "bytes a-b/total" or "bytes * /total"). */
    private void chunk(HttpExchange ex, String sid) throws IOException, JSONException {
        Session s = sessions.get(sid);
        if (s == null) throw new LocalServer.HttpError(404, "No upload session " + sid);
        s.data.write(LocalServer.body(ex));
        String range = ex.getRequestHeaders().getFirst("Content-Range");
        Matcher total = Pattern.compile("/(\\d+)").matcher(range == null ? "" : range);
        if (total.find() && s.data.size() < Long.parseLong(total.group(1))) {
            if (s.data.size() > 0) ex.getResponseHeaders().set("Range", "bytes=0-" + (s.data.size() - 1));
            LocalServer.send(ex, 308, null, null);
            return;
        }
        sessions.remove(sid);
        DFile file = s.fileId == null ? null : files.get(s.fileId);
        if (s.fileId != null && file == null) throw new LocalServer.HttpError(404, "File not found: " + s.fileId);
        LocalServer.json(ex, 200, json(save(file, s.meta, s.data.toByteArray(), s.meta.optString("mimeType", null))));
    }

    /** Creates (file null) or updates a file from metadata and, when given, new content. */
    private DFile save(DFile file, JSONObject meta, byte[] content, String mediaType) throws JSONException {
        long now = Math.max(System.currentTimeMillis(), lastTime + 1);
        lastTime = now;
        if (file == null) {
            file = new DFile();
            file.id = "f" + nextId++;
            file.name = "Untitled";
            file.created = now;
            file.parents.add("root");
            file.mimeType = mediaType != null ? mediaType.split(";")[0].trim() : "application/octet-stream";
            JSONArray parents = meta.optJSONArray("parents");
            if (parents != null && parents.length() > 0) {
                file.parents.clear();
                for (int i = 0; i < parents.length(); i++) file.parents.add(parents.getString(i));
            }
            files.put(file.id, file);
        }
        file.name = meta.optString("name", file.name);
        file.mimeType = meta.optString("mimeType", file.mimeType);
        file.trashed = meta.optBoolean("trashed", file.trashed);
        if (content != null) file.content = content;
        file.modified = meta.has("modifiedTime") ? Instant.parse(meta.getString("modifiedTime")).toEpochMilli() : now;
        return file;
    }

    private JSONObject list(String query, String orderBy) throws JSONException {
        List<DFile> found = new ArrayList<>();
        for (DFile f : files.values()) if (matches(f, query == null ? "" : query.trim())) found.add(f);
        // Drive sorts by every comma-separated key in orderBy. This stub keeps only the first key,
        // and an unknown key leaves the list in creation order rather than raising an error.
        String order = orderBy == null ? "" : orderBy.split(",")[0].trim().toLowerCase();
        Comparator<DFile> by = order.startsWith("modifiedtime") ? Comparator.comparingLong(f -> f.modified)
                : order.startsWith("createdtime") ? Comparator.comparingLong(f -> f.created) : order.startsWith("name") ? Comparator.comparing(f -> f.name) : null;
        if (by != null) found.sort(order.endsWith(" desc") ? by.reversed() : by);
        JSONArray out = new JSONArray();
        for (DFile f : found) out.put(json(f));
        // Drive returns one page of results, with a nextPageToken when more remain. It also
        // returns only a few fields unless the fields parameter asks for more. Here every match
        // comes back in one response with full metadata, and pageSize, pageToken and fields are
        // ignored.
        return new JSONObject().put("kind", "drive#fileList").put("incompleteSearch", false).put("files", out);
    }

    private static boolean matches(DFile f, String query) {
        Matcher m = CLAUSE.matcher(query);
        for (int pos = 0; pos < query.length(); pos = m.end()) {
            // Clauses can only be joined by "and". A query using "or", "not" or parentheses fails
            // here with 400, although Drive accepts them.
            if (!m.region(pos, query.length()).lookingAt()) throw new LocalServer.HttpError(400, "Invalid Value: q=" + query);
            if (m.group(1) != null) {
                if (!f.parents.contains(unquote(m.group(1)))) return false;
                continue;
            }
            String field = m.group(2), op = m.group(3).toLowerCase();
            String value = m.group(4) != null ? unquote(m.group(4)) : m.group(5).toLowerCase();
            String actual;
            switch (field) {
                case "name": actual = f.name; break;
                case "mimeType": actual = f.mimeType; break;
                case "trashed": actual = String.valueOf(f.trashed); break;
                case "parents": actual = f.parents.contains(value) ? value : ""; break;
                default: throw new LocalServer.HttpError(400, "Invalid Value: unsupported field " + field);
            }
            // For name, Drive's contains operator matches prefixes of words. This stub matches any
            // substring, so 'ell' matches "hello" here but not in Drive.
            boolean hit = op.equals("contains") ? actual.contains(value) : actual.equals(value);
            if (hit == op.equals("!=")) return false;
        }
        return true;
    }

    private static String unquote(String s) {
        return s.replaceAll("\\\\(.)", "$1");
    }

    private void media(HttpExchange ex, DFile f) throws IOException {
        if (FOLDER.equals(f.mimeType) || f.content == null) throw new LocalServer.HttpError(403, "Only files with binary content can be downloaded");
        byte[] data = f.content;
        Matcher r = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        if (r.matches() && data.length > 0) {
            int from = Integer.parseInt(r.group(1));
            int to = r.group(2).isEmpty() ? data.length - 1 : (int) Math.min(Long.parseLong(r.group(2)), data.length - 1);
            if (from > to) throw new LocalServer.HttpError(416, "Range not satisfiable");
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
            LocalServer.send(ex, 206, f.mimeType, Arrays.copyOfRange(data, from, to + 1));
        } else {
            LocalServer.send(ex, 200, f.mimeType, data);
        }
    }

    /** Drive file metadata; size (as text, the way Drive sends int64) and md5Checksum only for content. */
    private static JSONObject json(DFile f) throws JSONException {
        JSONObject o = new JSONObject().put("kind", "drive#file").put("id", f.id).put("name", f.name).put("mimeType", f.mimeType)
                .put("parents", new JSONArray(f.parents)).put("trashed", f.trashed)
                .put("createdTime", Instant.ofEpochMilli(f.created).toString()).put("modifiedTime", Instant.ofEpochMilli(f.modified).toString());
        if (f.content != null) o.put("size", String.valueOf(f.content.length)).put("md5Checksum", md5(f.content));
        return o;
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The parts of a multipart body, each as {header bytes, content bytes}. */
    private static List<byte[][]> parts(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<byte[][]> parts = new ArrayList<>();
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) throw new LocalServer.HttpError(400, "multipart body not closed");
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) throw new LocalServer.HttpError(400, "multipart part without headers");
            int end = next >= 2 && body[next - 2] == '\r' && body[next - 1] == '\n' ? next - 2 : next;
            parts.add(new byte[][]{Arrays.copyOfRange(body, start, headerEnd), Arrays.copyOfRange(body, headerEnd + 4, Math.max(end, headerEnd + 4))});
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String header(String headers, String name) {
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) return line.substring(colon + 1).trim();
        }
        return null;
    }
}
