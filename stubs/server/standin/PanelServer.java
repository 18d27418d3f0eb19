/*
 * STAND-IN for the provider's servers (remote configuration, VPN list and .ovpn files, the IPTV panel's
 * player_api.php and xmltv.php, the custom menu layout, the sports page), which are outside this project.
 * Tests start it on 127.0.0.1 with an ephemeral port. Every answer is computed from the data files in the
 * directory it is given (stubs/server/data), in which "${HOST}" becomes "127.0.0.1:PORT", "${BASE}" becomes
 * "http://127.0.0.1:PORT" and "${DAYS:n}" the unix time n days from now; lists are filtered by the query
 * (category_id, vod_id, series_id, stream_id). EPG programmes are given in minutes from the start of the
 * current hour. Other configurations are served from config_<folder>.json at /<folder>/payload.json and
 * /<folder>/api/home.php?action=appinfo. The images that the data files name are served from img/ and origin/img/
 * (placeholder PNG files, also under .jpg names); no streams are served (404), except the intro video under mp4/.
 * Plain JDK, hence the minimal JSON reader/writer.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigDecimal;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.*;

@SuppressWarnings("unchecked")
public class PanelServer {

    private static final String JSON = "application/json; charset=utf-8";
    private static final String NOT_AUTHORISED = "{\"user_info\":{\"auth\":0}}";
    private static final Pattern DAYS = Pattern.compile("\\$\\{DAYS:(-?\\d+)\\}");

    private final File dataDir;
    private HttpServer server;

    public PanelServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts the server; returns its base URL "http://127.0.0.1:PORT". */
    public String start() throws IOException {
        // No executor is set, so the JDK server runs every exchange on its one dispatcher thread,
        // a single request at a time, unlike a production web server that serves requests side by
        // side.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return base();
    }

    private int port() {
        return server.getAddress().getPort();
    }

    private String base() {
        return "http://127.0.0.1:" + port();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String action = q.getOrDefault("action", "");
            if (path.equals("/payload.json") || (path.equals("/api/home.php") && action.equals("appinfo"))) {
                send(ex, 200, JSON, read("config.json"));
            } else if (path.matches("/[a-z]+/payload\\.json") || (path.matches("/[a-z]+/api/home\\.php") && action.equals("appinfo"))) {
                send(ex, 200, JSON, read("config_" + path.split("/")[1] + ".json")); // other configurations, by folder
            } else if (path.matches("/(origin/)?img/[A-Za-z0-9/_-]+\\.(png|jpg)")) {
                sendFile(ex, "image/png", new File(dataDir, path.substring(1))); // each a PNG file, whatever its name ends with
            } else if (path.matches("/mp4/[A-Za-z0-9_-]+\\.mp4")) {
                sendFile(ex, "video/mp4", new File(dataDir, path.substring(1)));
            } else if (path.equals("/vpn.json") || (path.equals("/api/home.php") && action.equals("vpn"))) {
                send(ex, 200, JSON, read("vpn.json"));
            } else if (path.matches("/vpn/[A-Za-z0-9_-]+\\.ovpn")) {
                send(ex, 200, "text/plain; charset=utf-8", read(path.substring(1)));
            } else if (path.equals("/custom/layout.json")) {
                send(ex, 200, JSON, read("custom_layout.json"));
            } else if (path.equals("/sports.html")) {
                send(ex, 200, "text/html; charset=utf-8", read("sports.html"));
            } else if (path.equals("/player_api.php") && account(q) == null) {
                send(ex, 401, null, null); // unknown username or wrong password (an empty field too)
            } else if (path.equals("/player_api.php")) {
                send(ex, 200, JSON, panel(q));
            } else if (path.equals("/xmltv.php") && usable(account(q))) {
                send(ex, 200, "text/xml; charset=utf-8", xmltv());
            } else {
                send(ex, path.equals("/xmltv.php") ? 401 : 404, null, null); // 404: /live, /movie, /series, /timeshift, other paths
            }
        } catch (NoSuchFileException e) {
            send(ex, 404, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, null, null);
        }
    }

    private String panel(Map<String, String> q) throws IOException {
        Map<String, Object> account = account(q);
        String action = q.get("action");
        if (account == null || (action != null && !usable(account))) {
            return NOT_AUTHORISED;
        }
        if (action == null) {
            String port = String.valueOf(port());
            return write(obj("user_info", account, "server_info", obj("url", "127.0.0.1", "port", port, "https_port", port,
                    "server_protocol", "http", "rtmp_port", port, "timestamp_now", System.currentTimeMillis() / 1000)));
        }
        switch (action) {
            case "get_live_categories": return write(data("live_categories.json"));
            case "get_vod_categories": return write(data("vod_categories.json"));
            case "get_series_categories": return write(data("series_categories.json"));
            case "get_live_streams": return write(filter("live_streams.json", "category_id", q.get("category_id")));
            case "get_vod_streams": return write(filter("vod_streams.json", "category_id", q.get("category_id")));
            case "get_series": return write(filter("series.json", "category_id", q.get("category_id")));
            case "get_vod_info": return vodInfo(q.get("vod_id"));
            case "get_series_info": return seriesInfo(q.get("series_id"));
            case "get_simple_data_table": return catchup(q.get("stream_id"));
            default: return "[]";
        }
    }

    private Map<String, Object> account(Map<String, String> q) throws IOException {
        for (Object a : (List<Object>) data("accounts.json")) {
            if (str(map(a).get("username")).equals(q.get("username")) && str(map(a).get("password")).equals(q.get("password"))) {
                return map(a);
            }
        }
        return null;
    }

    /** Authorised, active and not expired: only such an account gets the panel's lists and guide. */
    private static boolean usable(Map<String, Object> a) {
        if (a == null || !str(a.get("auth")).equals("1") || !str(a.get("status")).equalsIgnoreCase("active")) {
            return false;
        }
        String exp = str(a.get("exp_date"));
        return exp.isEmpty() || exp.equals("null") || Long.parseLong(exp) * 1000L > System.currentTimeMillis();
    }

    private String vodInfo(String vodId) throws IOException {
        Map<String, Object> stream = find("vod_streams.json", "stream_id", vodId);
        if (stream == null) {
            return "[]";
        }
        Object known = map(data("vod_info.json")).get(vodId);
        Map<String, Object> info = new LinkedHashMap<>(known == null ? Map.of() : map(known));
        info.putIfAbsent("name", stream.get("name"));
        info.putIfAbsent("movie_image", stream.get("stream_icon"));
        return write(obj("info", info, "movie_data", obj("stream_id", stream.get("stream_id"), "name", stream.get("name"),
                "added", stream.get("added"), "category_id", stream.get("category_id"),
                "container_extension", stream.get("container_extension"))));
    }

    private String seriesInfo(String seriesId) throws IOException {
        Map<String, Object> header = find("series.json", "series_id", seriesId);
        if (header == null) {
            return "[]";
        }
        Map<String, Object> detail = map(map(data("series_info.json")).getOrDefault(seriesId, Map.of()));
        return write(obj("seasons", detail.getOrDefault("seasons", List.of()), "info", header,
                "episodes", detail.getOrDefault("episodes", Map.of())));
    }

    /** One stream's catch-up listing: its channel's programmes; ended ones are archived when the stream keeps an archive. */
    private String catchup(String streamId) throws IOException {
        List<Object> listings = new ArrayList<>();
        Map<String, Object> stream = find("live_streams.json", "stream_id", streamId);
        Map<String, Object> channel = stream == null ? null : find("epg.json", "id", str(stream.get("epg_channel_id")));
        if (channel != null) {
            long now = System.currentTimeMillis() / 1000;
            long keepFrom = now - Long.parseLong("0" + str(stream.get("tv_archive_duration"))) * 86400;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            List<Object> programmes = (List<Object>) channel.get("programmes");
            for (int i = 0; i < programmes.size(); i++) {
                Map<String, Object> p = map(programmes.get(i));
                long start = startOf(p), end = endOf(p);
                boolean archive = str(stream.get("tv_archive")).equals("1") && end <= now && start >= keepFrom
                        && !Boolean.FALSE.equals(p.get("archive"));
                listings.add(obj("id", streamId + String.format("%02d", i), "epg_id", channel.get("id"),
                        "title", base64(p.get("title")), "lang", "en",
                        "start", format.format(new Date(start * 1000)), "end", format.format(new Date(end * 1000)),
                        "description", base64(p.get("desc")), "channel_id", channel.get("id"),
                        "start_timestamp", String.valueOf(start), "stop_timestamp", String.valueOf(end),
                        "now_playing", start <= now && now < end ? 1 : 0, "has_archive", archive ? 1 : 0));
            }
        }
        return write(obj("epg_listings", listings));
    }

    /** XMLTV guide of every channel in epg.json; times in this JVM's zone, with its offset. */
    private String xmltv() throws IOException {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss Z");
        StringBuilder channels = new StringBuilder(), programmes = new StringBuilder();
        for (Object c : (List<Object>) data("epg.json")) {
            String id = xml(map(c).get("id"));
            channels.append("  <channel id=\"").append(id).append("\"><display-name>").append(xml(map(c).get("name")))
                    .append("</display-name></channel>\n");
            for (Object p : (List<Object>) map(c).get("programmes")) {
                programmes.append("  <programme start=\"").append(format.format(new Date(startOf(map(p)) * 1000)))
                        .append("\" stop=\"").append(format.format(new Date(endOf(map(p)) * 1000)))
                        .append("\" channel=\"").append(id).append("\"><title>").append(xml(map(p).get("title")))
                        .append("</title>")
                        .append(map(p).containsKey("subtitle") ? "<sub-title>" + xml(map(p).get("subtitle")) + "</sub-title>" : "")
                        .append("<desc>").append(xml(map(p).get("desc"))).append("</desc></programme>\n");
            }
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"standin\">\n" + channels + programmes + "</tv>\n";
    }

    private static long startOf(Map<String, Object> programme) {
        long now = System.currentTimeMillis() / 1000;
        // Programme times follow the clock rather than fixed guide times: at 14:25 a programme
        // with start 30 and minutes 60 runs 14:30 to 15:30, but asked again at 15:05 the same
        // entry runs 15:30 to 16:30.
        return now - now % 3600 + Long.parseLong(str(programme.get("start"))) * 60;
    }

    private static long endOf(Map<String, Object> programme) {
        return startOf(programme) + Long.parseLong(str(programme.get("minutes"))) * 60;
    }

    private List<Object> filter(String file, String key, String value) throws IOException {
        List<Object> all = (List<Object>) data(file);
        all.removeIf(o -> value != null && !value.isEmpty() && !str(map(o).get(key)).equals(value));
        return all;
    }

    private Map<String, Object> find(String file, String key, String value) throws IOException {
        List<Object> found = value == null || value.isEmpty() ? new ArrayList<>() : filter(file, key, value);
        return found.isEmpty() ? null : map(found.get(0));
    }

    private Object data(String file) throws IOException {
        return new Reader(read(file)).value();
    }

    /** A data file's text with ${HOST}, ${BASE} and ${DAYS:n} replaced. */
    private String read(String file) throws IOException {
        String text = new String(Files.readAllBytes(new File(dataDir, file).toPath()), StandardCharsets.UTF_8)
                .replace("${HOST}", "127.0.0.1:" + port()).replace("${BASE}", base());
        Matcher m = DAYS.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // Each read works ${DAYS:n} out again from the clock, so a date written as n days
            // ahead stays n days ahead on every request, unlike an expiry date that a real panel
            // stores once.
            m.appendReplacement(sb, String.valueOf(System.currentTimeMillis() / 1000 + Long.parseLong(m.group(1)) * 86400));
        }
        return m.appendTail(sb).toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        if (type != null && body != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A file's bytes as they are (an image, the intro video); a HEAD request gets the headers only. */
    private static void sendFile(HttpExchange ex, String type, File file) throws IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, head ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(bytes);
        }
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    private static String str(Object value) {
        return value == null ? "" : value.toString();
    }

    private static String base64(Object text) {
        return Base64.getEncoder().encodeToString(str(text).getBytes(StandardCharsets.UTF_8));
    }

    private static String xml(Object text) {
        return str(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** JSON text of maps, lists, strings, numbers, booleans and null. */
    private static String write(Object v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof Map || v instanceof List) {
            boolean isMap = v instanceof Map;
            for (Object o : isMap ? map(v).entrySet() : (List<Object>) v) {
                b.append(b.length() > 0 ? "," : "");
                b.append(isMap ? write(((Map.Entry<String, Object>) o).getKey()) + ":" + write(((Map.Entry<String, Object>) o).getValue()) : write(o));
            }
            return isMap ? "{" + b + "}" : "[" + b + "]";
        }
        if (!(v instanceof String)) {
            return String.valueOf(v);
        }
        for (char c : ((String) v).toCharArray()) {
            b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return "\"" + b + "\"";
    }

    /** Reads JSON text (our own data files; lenient) into LinkedHashMap, ArrayList, String, BigDecimal, Boolean, null. */
    private static final class Reader {
        private final String s;
        private int i;

        Reader(String s) {
            this.s = s;
        }

        Object value() {
            char c = next();
            if (c == '{' || c == '[') {
                char close = c == '{' ? '}' : ']';
                Map<String, Object> map = new LinkedHashMap<>();
                List<Object> list = new ArrayList<>();
                for (i++; next() != close; i += next() == ',' ? 1 : 0) {
                    if (close == ']') {
                        list.add(value());
                        continue;
                    }
                    String key = (String) value();
                    i += next() == ':' ? 1 : 0;
                    map.put(key, value());
                }
                i++;
                return close == '}' ? map : list;
            }
            for (String literal : new String[] {"true", "false", "null"}) {
                if (s.startsWith(literal, i)) {
                    i += literal.length();
                    return literal.equals("null") ? null : Boolean.valueOf(literal);
                }
            }
            if (c != '"') {
                int start = i;
                while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
                return new BigDecimal(s.substring(start, i));
            }
            StringBuilder b = new StringBuilder();
            for (c = s.charAt(++i); c != '"'; c = s.charAt(++i)) {
                if (c == '\\') {
                    c = s.charAt(++i);
                    c = c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f' : c;
                    if (c == 'u') {
                        c = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                        i += 4;
                    }
                }
                b.append(c);
            }
            i++;
            return b.toString();
        }

        private char next() {
            while (Character.isWhitespace(s.charAt(i))) i++;
            return s.charAt(i);
        }
    }
}
