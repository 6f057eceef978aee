// Stand-in: local replacement of the task-sharing backend (profile/create, pushnotification/subscribe/google,
// task/share, task/me, task/<id>/detailed|accepted|declined|recipient/add, gdpr/deleteme/<id>) — the real
// server is not reachable here. Data in memory; push messages it would send over FCM wait in an outbox
// (takePushes) for a test to hand to the app's messaging service.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Backend {

    /** The app's UTC time format (IClassConstants.UTC_DATE_FORMAT). */
    static final DateTimeFormatter UTC = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZoneOffset.UTC);
    private static final Pattern TASK_PATH = Pattern.compile("/task/([^/]+)/(detailed|accepted|declined|recipient/add)/?");

    static final class Profile {
        String id, name, email, login, imageUrl, notificationId;
    }

    static final class Recipient {
        String email;
        int status = 1; // 1 pending, 2 accepted, 3 declined
        Instant assignedOn = now();
    }

    static final class Share {
        String id, ownerId;
        JSONObject task;
        Instant createdOn = now();
        final List<Recipient> recipients = new ArrayList<>();
    }

    private final Map<String, Profile> profiles = new LinkedHashMap<>();
    private final Map<String, Share> shares = new LinkedHashMap<>();
    private final Map<String, List<Map<String, String>>> outbox = new HashMap<>();
    private int nextProfile = 1001, nextShare = 5001;

    /** Removes and returns the push data messages queued for that NotificationIdentifier. */
    public synchronized List<Map<String, String>> takePushes(String notificationId) {
        List<Map<String, String>> list = outbox.remove(notificationId);
        return list == null ? new ArrayList<>() : list;
    }

    /** Whether some profile is subscribed for pushes under that NotificationIdentifier. */
    public synchronized boolean isSubscribed(String notificationId) {
        for (Profile p : profiles.values()) if (notificationId.equals(p.notificationId)) return true;
        return false;
    }

    synchronized void handle(HttpExchange ex, String path) throws IOException, JSONException {
        JSONObject in = LocalServer.jsonBody(ex);
        Matcher m = TASK_PATH.matcher(path);
        Object out;
        if (path.equals("/profile/create")) out = createProfile(in);
        else if (path.equals("/pushnotification/subscribe/google")) out = subscribe(in);
        else if (path.equals("/task/share")) out = share(in);
        else if (path.equals("/task/me")) out = myTasks(in);
        else if (path.startsWith("/gdpr/deleteme/")) out = deleteMe(path.substring("/gdpr/deleteme/".length()).replace("/", ""));
        else if (m.matches()) out = taskAction(share(m.group(1)), m.group(2), in);
        else throw new LocalServer.HttpError(404, "No such endpoint: " + path);
        LocalServer.json(ex, 200, out);
    }

    private JSONObject createProfile(JSONObject in) throws JSONException {
        String login = in.optString("LoginIdentifier", ""), email = in.optString("Email", "");
        if (login.isEmpty() && email.isEmpty()) throw new LocalServer.HttpError(400, "LoginIdentifier or Email required");
        Profile p = null;
        for (Profile each : profiles.values()) {
            if ((!login.isEmpty() && login.equals(each.login)) || (!email.isEmpty() && email.equalsIgnoreCase(each.email))) p = each;
        }
        if (p == null) {
            p = new Profile();
            p.id = String.valueOf(nextProfile++);
            profiles.put(p.id, p);
        }
        p.login = login.isEmpty() ? p.login : login;
        p.email = email.isEmpty() ? p.email : email;
        p.name = in.optString("Name", p.name);
        p.imageUrl = in.optString("ProfileImageUrl", p.imageUrl);
        return profileJson(p).put("Email", nz(p.email));
    }

    private JSONObject subscribe(JSONObject in) throws JSONException {
        Profile p = profile(in.optString("ProfileId", null));
        p.notificationId = in.optString("NotificationIdentifier", null);
        return new JSONObject().put("ProfileId", p.id).put("Subscribed", p.notificationId != null);
    }

    private JSONObject share(JSONObject in) throws JSONException {
        Profile owner = profile(in.optString("FromProfileId", null));
        JSONObject task = in.optJSONObject("Task");
        if (task == null) throw new LocalServer.HttpError(400, "Task object required");
        Share s = new Share();
        s.id = String.valueOf(nextShare++);
        s.ownerId = owner.id;
        s.task = task;
        JSONArray list = in.optJSONArray("Recipents");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject r = list.optJSONObject(i);
            if (r != null) addRecipient(s, r.optString("Email", ""));
        }
        shares.put(s.id, s);
        return shareResponse(s);
    }

    private JSONObject shareResponse(Share s) throws JSONException {
        JSONArray recipients = new JSONArray();
        for (Recipient r : s.recipients) {
            Profile p = byEmail(r.email);
            recipients.put(new JSONObject().put("Email", r.email).put("User", p != null).put("Profile", p == null ? JSONObject.NULL : profileJson(p)));
        }
        return new JSONObject().put("TaskShareId", s.id).put("ShareStatus", 1).put("Recipients", recipients);
    }

    private JSONObject myTasks(JSONObject in) throws JSONException {
        Profile me = profile(in.optString("ProfileId", null));
        Instant since = Instant.EPOCH;
        String text = in.optString("Since", "");
        try {
            if (!text.isEmpty()) since = LocalDateTime.parse(text).toInstant(ZoneOffset.UTC);
        } catch (DateTimeParseException e) {
            throw new LocalServer.HttpError(400, "Since must be yyyy-MM-dd'T'HH:mm:ss");
        }
        JSONArray toMe = new JSONArray(), byMe = new JSONArray();
        for (Share s : shares.values()) {
            Recipient mine = me.email == null ? null : recipient(s, me.email);
            if (mine != null && !mine.assignedOn.isBefore(since)) {
                toMe.put(new JSONObject().put("TaskId", s.id).put("Direction", 1).put("AssignedOn", UTC.format(mine.assignedOn))
                        .put("Status", mine.status).put("Task", s.task).put("TaskOwnerProfile", profileJson(profiles.get(s.ownerId))));
            }
            if (s.ownerId.equals(me.id) && !s.createdOn.isBefore(since)) {
                JSONArray recipients = new JSONArray();
                for (Recipient r : s.recipients) {
                    Profile p = byEmail(r.email);
                    recipients.put(new JSONObject().put("Email", r.email).put("Status", r.status)
                            .put("RecipientProfile", p == null ? JSONObject.NULL : profileJson(p)));
                }
                byMe.put(new JSONObject().put("TaskId", s.id).put("CreatedOn", UTC.format(s.createdOn)).put("Task", s.task).put("Recipients", recipients));
            }
        }
        return new JSONObject().put("TaskSharedToMe", toMe).put("TaskSharedByMe", byMe);
    }

    private JSONObject taskAction(Share s, String action, JSONObject in) throws JSONException {
        String email = in.has("ProfileId") ? profile(in.optString("ProfileId")).email : in.optString("Email", "");
        if (email == null || email.isEmpty()) throw new LocalServer.HttpError(400, "Email or ProfileId required");
        Profile owner = profiles.get(s.ownerId);
        Recipient r = recipient(s, email);
        if (action.equals("recipient/add")) {
            if (r == null) addRecipient(s, email);
            return shareResponse(s);
        }
        if (r == null) throw new LocalServer.HttpError(404, email + " is not a recipient of task " + s.id);
        Profile rp = byEmail(r.email);
        if (action.equals("detailed")) {
            return new JSONObject().put("TaskId", s.id).put("Task", s.task).put("TaskOwner", profileJson(owner))
                    .put("RecipientProfile", rp == null ? JSONObject.NULL : profileJson(rp)).put("Status", r.status);
        }
        r.status = action.equals("accepted") ? 2 : 3;
        Map<String, String> push = new LinkedHashMap<>();
        push.put("NotificationEventType", String.valueOf(r.status));
        push.put("TaskId", s.id);
        push.put("TaskOwnerProfile", profileJson(owner).toString());
        push.put("RecipientProfile", rp == null ? "null" : profileJson(rp).toString());
        push.put("RecipientEmail", r.email);
        push.put("Message", (rp != null && rp.name != null ? rp.name : r.email) + " " + action + " " + s.task.optString("title"));
        queuePush(owner, push);
        return new JSONObject().put("TaskId", s.id).put("Email", r.email).put("Status", r.status);
    }

    private JSONObject deleteMe(String id) throws JSONException {
        Profile p = profile(id);
        profiles.remove(p.id);
        // The profile's own shares go with it; shares to its e-mail stay with their owners.
        shares.values().removeIf(s -> s.ownerId.equals(p.id));
        if (p.notificationId != null) outbox.remove(p.notificationId);
        return new JSONObject().put("ProfileId", p.id).put("Deleted", true);
    }

    // ---- helpers ----

    private void addRecipient(Share s, String email) throws JSONException {
        email = email.trim();
        if (email.isEmpty() || recipient(s, email) != null) return;
        Recipient r = new Recipient();
        r.email = email;
        s.recipients.add(r);
        Profile rp = byEmail(email), owner = profiles.get(s.ownerId);
        Map<String, String> push = new LinkedHashMap<>();
        push.put("NotificationEventType", "1");
        push.put("TaskId", s.id);
        push.put("Task", s.task.toString());
        push.put("TaskOwnerProfile", profileJson(owner).toString());
        push.put("RecipientProfile", rp == null ? "null" : profileJson(rp).toString());
        push.put("Message", (owner.name != null ? owner.name : owner.email) + " shared a reminder: " + s.task.optString("title"));
        queuePush(rp, push);
    }

    private void queuePush(Profile to, Map<String, String> data) {
        if (to != null && to.notificationId != null) outbox.computeIfAbsent(to.notificationId, k -> new ArrayList<>()).add(data);
    }

    private Profile profile(String id) {
        if (id == null || id.isEmpty()) throw new LocalServer.HttpError(400, "ProfileId required");
        Profile p = profiles.get(id);
        if (p == null) throw new LocalServer.HttpError(404, "No profile " + id);
        return p;
    }

    private Share share(String id) {
        Share s = shares.get(id);
        if (s == null) throw new LocalServer.HttpError(404, "No task " + id);
        return s;
    }

    private Profile byEmail(String email) {
        for (Profile p : profiles.values()) if (email != null && email.equalsIgnoreCase(p.email)) return p;
        return null;
    }

    private static Recipient recipient(Share s, String email) {
        for (Recipient r : s.recipients) if (r.email.equalsIgnoreCase(email)) return r;
        return null;
    }

    /** ProfileJSON: {Name, ProfileId, UserId, ProfileImageUrl}. */
    private static JSONObject profileJson(Profile p) throws JSONException {
        return new JSONObject().put("Name", nz(p.name)).put("ProfileId", p.id).put("UserId", p.id).put("ProfileImageUrl", nz(p.imageUrl));
    }

    private static Object nz(Object value) {
        return value == null ? JSONObject.NULL : value;
    }

    static Instant now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS);
    }
}
