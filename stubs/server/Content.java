// Stand-in: local replacement of the app's content hosts — help/FAQ (api/apphelp, also api/help, api/faq,
// api/todoreminderhelp), more apps (api/ourapps), greeting cards (api/birthdaycards, api/AnniversaryCards),
// privacy policy page, feedback (SubmitFeedback.php) and the card/icon images (the real servers are not
// reachable here). Content comes from the data files
// stubs/server/data/*.json, read at start; "{base}" in them becomes this server's base URL. Images are solid
// colour PNGs drawn on request: /images/RRGGBB-WxH.png.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONException;
import org.json.JSONObject;

public final class Content {

    /** Request path (lower case) to data file. */
    private static final String[][] FILES = {
            {"/api/apphelp", "apphelp.json"}, {"/api/help", "apphelp.json"}, {"/api/faq", "apphelp.json"},
            {"/api/todoreminderhelp", "apphelp.json"}, {"/api/ourapps", "ourapps.json"},
            {"/api/birthdaycards", "birthdaycards.json"}, {"/api/anniversarycards", "anniversarycards.json"},
            {"/privacy_policy.html", "privacy_policy.html"}};
    private static final Pattern IMAGE = Pattern.compile("/images/([0-9a-fA-F]{6})-(\\d{1,4})x(\\d{1,4})\\.png");

    private final LocalServer server;
    private final Map<String, String> pages = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    /** Every feedback received, as its fields (email_to, email_from, title, selected_option, feedback, app_name). */
    public final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<>());

    Content(LocalServer server) {
        this.server = server;
        System.setProperty("java.awt.headless", "true");
        for (String[] file : FILES) pages.put(file[0], read(file[1]));
    }

    /** Classpath resource server/data/NAME, else the file under reminder.server.data (default stubs/server/data). */
    private static String read(String name) {
        try (InputStream in = Content.class.getResourceAsStream("data/" + name)) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            File dir = new File(System.getProperty("reminder.server.data", "stubs/server/data"));
            return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("Server data file " + name, e);
        }
    }

    /** Answers the content paths; false for any other path. */
    boolean handle(HttpExchange ex, String method, String path) throws IOException, JSONException {
        String key = path.toLowerCase();
        Matcher image = IMAGE.matcher(path);
        if (pages.containsKey(key) && (method.equals("GET") || method.equals("HEAD"))) {
            String type = key.endsWith(".html") ? "text/html; charset=utf-8" : "application/json; charset=utf-8";
            LocalServer.send(ex, 200, type, pages.get(key).replace("{base}", server.baseUrl()).getBytes(StandardCharsets.UTF_8));
        } else if (image.matches()) {
            LocalServer.send(ex, 200, "image/png", image(image.group(1), Integer.parseInt(image.group(2)), Integer.parseInt(image.group(3))));
        } else if (key.equals("/submitfeedback.php")) {
            // The app sends the fields as a GET query; a form POST works too.
            String query = ex.getRequestURI().getRawQuery();
            Map<String, String> fields = LocalServer.params(query);
            fields.putAll(LocalServer.params(new String(LocalServer.body(ex), StandardCharsets.UTF_8)));
            if (fields.getOrDefault("feedback", "").isEmpty()) throw new LocalServer.HttpError(400, "feedback required");
            feedback.add(fields);
            LocalServer.json(ex, 200, new JSONObject().put("Success", true).put("FeedbackId", feedback.size()));
        } else {
            return false;
        }
        return true;
    }

    private synchronized byte[] image(String rgb, int width, int height) throws IOException {
        if (width < 1 || height < 1 || width > 2000 || height > 2000) throw new LocalServer.HttpError(400, "Image size out of range");
        String key = rgb + width + "x" + height;
        byte[] png = images.get(key);
        if (png == null) {
            BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(Integer.parseInt(rgb, 16)));
            g.fillRect(0, 0, width, height);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            images.put(key, png = out.toByteArray());
        }
        return png;
    }
}
