// Stand-in for the app's live, replay and static-file servers (see the class comment below).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's content servers (live platform list and files, shares, search, replay
 * channel list, programme lists and play sources, backgrounds, update, feedback). Every answer is
 * computed from the data folder; "{base}" in a served text becomes url(). See the README.
 */
public final class ContentServer {

    private final File data;
    private final Properties config = new Properties();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> feedback = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;
    private ExecutorService executor;

    private ContentServer(File dataDir) {
        this.data = dataDir;
    }

    /** Starts a server over dataDir on 127.0.0.1 and a free port. */
    public static ContentServer start(File dataDir) {
        ContentServer content = new ContentServer(dataDir);
        try {
            File configFile = new File(dataDir, "config.properties");
            if (configFile.isFile()) {
                InputStream in = new FileInputStream(configFile);
                content.config.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
                in.close();
            }
            content.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            content.server.createContext("/", content.new Router());
            content.executor = Executors.newCachedThreadPool();
            content.server.setExecutor(content.executor);
            content.server.start();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return content;
    }

    /** "http://127.0.0.1:PORT" */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Each request as "METHOD /path?query body" (query and body as sent, URL-encoded). */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    /** Starts over the folder given as argument, or the shipped sample, and prints its URL. */
    public static void main(String[] args) throws Exception {
        File dir = new File(args.length > 0 ? args[0] : "stubs/server/data");
        if (!dir.isDirectory()) {
            System.err.println("no data folder: " + dir.getAbsolutePath());
            System.exit(1);
        }
        ContentServer content = start(dir);
        System.out.println(content.url());
        System.out.flush();
        Thread.currentThread().join();
    }

    private final class Router implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) {
            try {
                URI uri = exchange.getRequestURI();
                String path = uri.getRawPath();
                String query = uri.getRawQuery();
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query)
                        + (body.length() == 0 ? "" : " " + body));
                Map<String, String> params = new LinkedHashMap<String, String>();
                form(query, params);
                form(body, params);
                route(exchange, URLDecoder.decode(path, "UTF-8"), params, body);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    send(exchange, 500, "text/plain", new byte[0]);
                } catch (Exception ignored) {
                }
            } finally {
                exchange.close();
            }
        }
    }

    private void route(HttpExchange exchange, String path, Map<String, String> params, String body) throws Exception {
        if ("/zhibo.php".equals(path)) {
            text(exchange, listReply(params, "getZhiboList", true, new File(data, "platforms.json")));
        } else if ("/zhibo_custom_share.php".equals(path)) {
            text(exchange, listReply(params, "getCustomShare", true, new File(data, "shares.json")));
        } else if ("/huibo.php".equals(path)) {
            text(exchange, listReply(params, config.getProperty("huiboMethod", "getHuiboList"), false,
                    new File(data, "replay/channels.json")));
        } else if ("/zhibo_get_channel.php".equals(path)) {
            text(exchange, platformFile(params));
        } else if ("/zhibo_search.php".equals(path)) {
            text(exchange, search(params));
        } else if (path.startsWith("/xmldata/")) {
            String xml = programmeXml(path.substring("/xmldata/".length()));
            if (xml == null) {
                notFound(exchange);
            } else {
                send(exchange, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
            }
        } else if ("/liveback.do".equals(path)) {
            String reply = liveBack(params);
            if (reply == null) {
                notFound(exchange);
            } else {
                text(exchange, reply);
            }
        } else if ("/playback/getepglist.action".equals(path)) {
            text(exchange, epgList(params));
        } else if ("/playback/getsrc.action".equals(path)) {
            String reply = playSource(params);
            if (reply == null) {
                notFound(exchange);
            } else {
                text(exchange, reply);
            }
        } else if ("/update/version".equals(path)) {
            File version = new File(data, "version.txt");
            if (version.isFile()) {
                text(exchange, read(version).trim());
            } else {
                notFound(exchange);
            }
        } else if ("/feedback/reply".equals(path)) {
            String content = params.get("content");
            if (content == null || !"POST".equals(exchange.getRequestMethod())) {
                text(exchange, "0");
            } else {
                addFeedback(content);
                text(exchange, "1");
            }
        } else if ("/feedback/replies".equals(path)) {
            File replies = new File(data, "feedback/replies.json");
            text(exchange, replies.isFile() ? base(read(replies)).trim() : "[]");
        } else if (path.startsWith("/live/") && path.length() > 6) {
            exchange.getResponseHeaders().set("Location", url() + "/files/streams/live.m3u8?ch=" + path.substring(6));
            exchange.sendResponseHeaders(302, -1);
        } else if (path.startsWith("/bgIcon/") || path.startsWith("/files/")) {
            file(exchange, path, params);
        } else {
            notFound(exchange);
        }
    }

    // ---------------------------------------------------------------- list documents

    /**
     * "-1" wrong method, "-2" wrong sign (when signed), "0" no list file, "1" when the md5 sent is
     * the list's, else {"md5":..,"updateTime":..,"list":[..]}.
     */
    private String listReply(Map<String, String> params, String method, boolean signed, File file) throws Exception {
        if (!method.equals(params.get("method"))) {
            return "-1";
        }
        if (signed && !signOk(params.get("updateTime"), params.get("sign"))) {
            return "-2";
        }
        if (!file.isFile()) {
            return "0";
        }
        String raw = read(file);
        String md5 = md5Hex(normal(raw));
        if (md5.equals(params.get("md5"))) {
            return "1";
        }
        return "{\"md5\":\"" + md5 + "\",\"updateTime\":" + file.lastModified() + ",\"list\":"
                + base(raw).trim() + "}";
    }

    /** gGetChannelFromType: the platform file named fileName, "1" when the md5 sent is its own. */
    private String platformFile(Map<String, String> params) throws Exception {
        if (!"gGetChannelFromType".equals(params.get("method"))) {
            return "-1";
        }
        if (!signOk(params.get("updateTime"), params.get("sign"))) {
            return "-2";
        }
        String name = params.get("fileName");
        File file = name == null || name.contains("/") || name.contains("..") ? null
                : new File(data, "files/platforms/" + name);
        if (file == null || !file.isFile()) {
            return "0";
        }
        String text = base(read(file));
        if (md5Hex(normal(text)).equals(params.get("md5"))) {
            return "1";
        }
        return text;
    }

    /** The app's sign: PrefsHelper.md5(updateTime + salt), 32 hex digits. */
    private boolean signOk(String time, String sign) throws Exception {
        return sign != null && sign.equals(md5Hex(time + config.getProperty("salt", "")));
    }

    // ---------------------------------------------------------------- search

    /**
     * searchStr (lowercase letters/digits typed on the keypad) is looked for in each channel's
     * initials (initials.txt "name,initials") and in the Latin letters and digits of its name.
     * Channels come from every file in files/platforms. Reply [{"name","url"}], one per URL.
     */
    private String search(Map<String, String> params) throws Exception {
        if (!"search".equals(params.get("method"))) {
            return "-1";
        }
        String salt = config.getProperty("salt", "");
        Calendar day = Calendar.getInstance();
        String sign = params.get("sign");
        boolean ok = false;
        for (int i = 0; i < 2; i++) {
            ok |= md5Hex(day.get(Calendar.DAY_OF_MONTH) + salt).equals(sign);
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        if (!ok) {
            return "-2";
        }
        String key = params.get("searchStr") == null ? "" : params.get("searchStr").toLowerCase(Locale.ROOT);
        Map<String, String> initials = new LinkedHashMap<String, String>();
        File initialsFile = new File(data, "initials.txt");
        if (initialsFile.isFile()) {
            for (String line : read(initialsFile).split("\n")) {
                int comma = line.lastIndexOf(',');
                if (comma > 0) {
                    initials.put(line.substring(0, comma).trim(), line.substring(comma + 1).trim().toLowerCase(Locale.ROOT));
                }
            }
        }
        StringBuilder reply = new StringBuilder("[");
        Set<String> seen = new LinkedHashSet<String>();
        File[] files = new File(data, "files/platforms").listFiles();
        if (files != null) {
            java.util.Arrays.sort(files);
            for (File file : files) {
                List<String[]> channels = channelsOf(base(read(file)));
                for (String[] channel : channels) {
                    String name = channel[0];
                    String latin = name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
                    String ini = initials.containsKey(name) ? initials.get(name) : "";
                    if (key.length() > 0 && (ini.contains(key) || latin.contains(key)) && seen.add(channel[1])) {
                        reply.append(reply.length() > 1 ? "," : "").append("{\"name\":").append(quote(name))
                                .append(",\"url\":").append(quote(channel[1])).append("}");
                    }
                }
            }
        }
        return reply.append("]").toString();
    }

    /** [name, url] pairs of a platform file of any of the three types. */
    @SuppressWarnings("unchecked")
    private static List<String[]> channelsOf(String text) {
        List<String[]> list = new ArrayList<String[]>();
        String body = text.trim();
        if (body.startsWith("{")) {
            Map<String, Object> root = (Map<String, Object>) new Json(body).value();
            List<Object> channels = (List<Object>) root.get("channel");
            for (int i = 0; channels != null && i < channels.size(); i++) {
                Map<String, Object> channel = (Map<String, Object>) channels.get(i);
                List<Object> sources = (List<Object>) channel.get("sourceList");
                for (int j = 0; sources != null && j < sources.size(); j++) {
                    list.add(new String[] {String.valueOf(channel.get("name")),
                            String.valueOf(((Map<String, Object>) sources.get(j)).get("url"))});
                }
            }
            return list;
        }
        boolean m3u = body.startsWith("#EXTM3U") || body.startsWith("#EXTINF");
        String name = null;
        for (String raw : body.replace("\r", "").split("\n")) {
            String line = raw.trim();
            if (m3u) {
                if (line.startsWith("#EXTINF")) {
                    name = line.substring(line.lastIndexOf(',') + 1).trim();
                } else if (line.length() > 0 && !line.startsWith("#") && name != null) {
                    list.add(new String[] {name, line});
                    name = null;
                }
            } else {
                int comma = line.indexOf(',');
                if (comma > 0 && !line.substring(comma + 1).trim().startsWith("#genre#")) {
                    list.add(new String[] {line.substring(0, comma).trim(), line.substring(comma + 1).trim()});
                }
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- replay

    /** Replay channel by code or by own-server channel id (replay/channels.json). */
    @SuppressWarnings("unchecked")
    private Map<String, Object> replayChannel(String code, String channelId) throws Exception {
        File file = new File(data, "replay/channels.json");
        if (!file.isFile()) {
            return null;
        }
        for (Object o : (List<Object>) new Json(read(file)).value()) {
            Map<String, Object> channel = (Map<String, Object>) o;
            if (code != null && code.equals(channel.get("code"))) {
                return channel;
            }
            Object id = channel.get("channelid");
            if (channelId != null && id instanceof Number && ((Number) id).longValue() > 0
                    && channelId.equals(String.valueOf(((Number) id).longValue()))) {
                return channel;
            }
        }
        return null;
    }

    /**
     * The day's programmes of a channel code: [time label, title, start s, end s] from the
     * template replay/schedules/CODE.txt ("HH:mm,title" lines) stamped with the day.
     */
    private List<String[]> programmes(String code, Date day) throws Exception {
        File file = new File(data, "replay/schedules/" + code + ".txt");
        if (code.contains("/") || code.contains("..") || !file.isFile()) {
            return null;
        }
        Calendar midnight = Calendar.getInstance();
        midnight.setTime(day);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        List<String[]> list = new ArrayList<String[]>();
        for (String raw : read(file).replace("\r", "").split("\n")) {
            int comma = raw.indexOf(',');
            if (comma <= 0) {
                continue;
            }
            String label = raw.substring(0, comma).trim();
            String[] hm = label.split(":");
            Calendar start = (Calendar) midnight.clone();
            start.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
            start.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
            list.add(new String[] {label, raw.substring(comma + 1).trim(), String.valueOf(start.getTimeInMillis() / 1000), null});
        }
        Calendar next = (Calendar) midnight.clone();
        next.add(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < list.size(); i++) {
            list.get(i)[3] = i + 1 < list.size() ? list.get(i + 1)[2] : String.valueOf(next.getTimeInMillis() / 1000);
        }
        return list;
    }

    /** /xmldata/yyyy/MM/dd/CODE.xml */
    private String programmeXml(String rest) throws Exception {
        String[] parts = rest.split("/");
        if (parts.length != 4 || !parts[3].endsWith(".xml")) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        format.setLenient(false);
        Date day;
        try {
            day = format.parse(parts[0] + "/" + parts[1] + "/" + parts[2]);
        } catch (Exception e) {
            return null;
        }
        String code = parts[3].substring(0, parts[3].length() - 4);
        List<String[]> list = programmes(code, day);
        if (list == null) {
            return null;
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<programs channel=\"")
                .append(code).append("\" date=\"").append(format.format(day)).append("\">\n");
        for (String[] item : list) {
            xml.append("<program><time>").append(item[0]).append("</time><title>").append(escape(item[1]))
                    .append("</title><start>").append(item[2]).append("</start><end>").append(item[3])
                    .append("</end></program>\n");
        }
        return xml.append("</programs>\n").toString();
    }

    /** /liveback.do?channel=CODE&starttime=s&endtime=s : one URL for the whole span. */
    private String liveBack(Map<String, String> params) throws Exception {
        String code = params.get("channel");
        long start;
        long end;
        try {
            start = Long.parseLong(params.get("starttime"));
            end = Long.parseLong(params.get("endtime"));
        } catch (Exception e) {
            return null;
        }
        if (code == null || end <= start || replayChannel(code, null) == null) {
            return null;
        }
        return "{\"total\":" + (end - start) + ",\"url\":" + quote(url() + "/files/streams/replay.m3u8?channel="
                + URLEncoder.encode(code, "UTF-8") + "&starttime=" + start + "&endtime=" + end) + "}";
    }

    /** The date of "MM-dd": this year's, or last year's when that is still to come. */
    private static Date playDate(String monthDay) {
        try {
            Calendar now = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setLenient(false);
            Date date = format.parse(now.get(Calendar.YEAR) + "-" + monthDay);
            if (date.after(now.getTime())) {
                date = format.parse((now.get(Calendar.YEAR) - 1) + "-" + monthDay);
            }
            return date;
        } catch (Exception e) {
            return null;
        }
    }

    /** /playback/getepglist.action?channelid=ID&playdate=MM-dd : [{"epgid","time","title","start","end"}] */
    private String epgList(Map<String, String> params) throws Exception {
        Map<String, Object> channel = replayChannel(null, params.get("channelid"));
        Date day = params.get("playdate") == null ? null : playDate(params.get("playdate"));
        if (channel == null || day == null) {
            return "[]";
        }
        List<String[]> list = programmes(String.valueOf(channel.get("code")), day);
        StringBuilder reply = new StringBuilder("[");
        String stamp = new SimpleDateFormat("yyyyMMdd").format(day);
        for (int i = 0; list != null && i < list.size(); i++) {
            String[] item = list.get(i);
            reply.append(i > 0 ? "," : "").append("{\"epgid\":\"").append(params.get("channelid")).append('-').append(stamp)
                    .append('-').append(i).append("\",\"time\":").append(quote(item[0])).append(",\"title\":")
                    .append(quote(item[1])).append(",\"start\":").append(item[2]).append(",\"end\":").append(item[3])
                    .append("}");
        }
        return reply.append("]").toString();
    }

    /** /playback/getsrc.action?epgid=ID-yyyyMMdd-N : the programme cut in segments. */
    private String playSource(Map<String, String> params) throws Exception {
        String[] parts = params.get("epgid") == null ? new String[0] : params.get("epgid").split("-");
        if (parts.length != 3) {
            return null;
        }
        Map<String, Object> channel = replayChannel(null, parts[0]);
        Date day;
        int index;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            format.setLenient(false);
            day = format.parse(parts[1]);
            index = Integer.parseInt(parts[2]);
        } catch (Exception e) {
            return null;
        }
        List<String[]> list = channel == null ? null : programmes(String.valueOf(channel.get("code")), day);
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        long start = Long.parseLong(list.get(index)[2]);
        long end = Long.parseLong(list.get(index)[3]);
        long step = Long.parseLong(config.getProperty("segmentSeconds", "600"));
        StringBuilder reply = new StringBuilder("{\"total\":" + (end - start) + ",\"segments\":[");
        for (long t = start, n = 0; t < end; t += step, n++) {
            reply.append(n > 0 ? "," : "").append("{\"url\":")
                    .append(quote(url() + "/files/streams/segment.mp4?epgid=" + params.get("epgid") + "&seg=" + n
                            + "&duration=" + Math.min(step, end - t)))
                    .append(",\"duration\":").append(Math.min(step, end - t)).append("}");
        }
        return reply.append("]}").toString();
    }

    // ---------------------------------------------------------------- feedback and files

    private void addFeedback(String content) throws Exception {
        feedback.add(content);
        File dir = new File(data, "feedback");
        dir.mkdirs();
        Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, "received.txt"), true), StandardCharsets.UTF_8);
        writer.write(System.currentTimeMillis() + "\t" + content.replace("\n", "\\n") + "\n");
        writer.close();
    }

    /** /bgIcon/* and /files/* from the same folders of the data; enc=shafa sends Base64. */
    private void file(HttpExchange exchange, String path, Map<String, String> params) throws Exception {
        File file = new File(data, path.substring(1));
        if (path.contains("..") || !file.isFile()) {
            notFound(exchange);
            return;
        }
        String since = exchange.getRequestHeaders().getFirst("If-Modified-Since");
        if (since != null) {
            try {
                SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
                if (file.lastModified() / 1000 <= http.parse(since).getTime() / 1000) {
                    exchange.sendResponseHeaders(304, -1);
                    return;
                }
            } catch (Exception ignored) {
            }
        }
        String name = file.getName().toLowerCase(Locale.ROOT);
        boolean isText = name.matches(".*\\.(txt|json|xml|m3u|m3u8)$");
        byte[] bytes = isText ? base(read(file)).getBytes(StandardCharsets.UTF_8) : Files.readAllBytes(file.toPath());
        if ("shafa".equals(params.get("enc"))) {
            bytes = Base64.getEncoder().encode(bytes);
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".m3u8") ? "application/vnd.apple.mpegurl"
                : name.endsWith(".xml") ? "text/xml; charset=utf-8" : isText ? "text/plain; charset=utf-8"
                : "application/octet-stream";
        SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        http.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        exchange.getResponseHeaders().set("Last-Modified", http.format(new Date(file.lastModified())));
        send(exchange, 200, type, bytes);
    }

    // ---------------------------------------------------------------- helpers

    private String base(String text) {
        return text.replace("{base}", url());
    }

    private static String normal(String text) {
        return text.replace("\r", "").trim();
    }

    private static String read(File file) throws Exception {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return text.startsWith("\uFEFF") ? text.substring(1) : text;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void form(String text, Map<String, String> params) throws Exception {
        if (text == null || text.length() == 0) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void text(HttpExchange exchange, String text) throws Exception {
        send(exchange, 200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void notFound(HttpExchange exchange) throws Exception {
        send(exchange, 404, "text/plain; charset=utf-8", new byte[0]);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws Exception {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    /** Lowercase hex MD5, 32 digits, of the UTF-8 text (list and platform file md5s, signs). */
    static String md5Hex(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder builder = new StringBuilder();
        for (byte b : digest) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String quote(String text) {
        StringBuilder builder = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                builder.append('\\').append(c);
            } else if (c < 0x20) {
                builder.append(String.format("\\u%04x", (int) c));
            } else {
                builder.append(c);
            }
        }
        return builder.append('"').toString();
    }

    /** A small JSON reader for the data files: objects, arrays, strings, numbers, true/false/null. */
    static final class Json {
        private final String s;
        private int i;

        Json(String text) {
            this.s = text;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<String, Object>();
                i++;
                skip();
                if (s.charAt(i) == '}') {
                    i++;
                    return map;
                }
                while (true) {
                    skip();
                    String key = (String) value();
                    skip();
                    i++; // ':'
                    map.put(key, value());
                    skip();
                    if (s.charAt(i++) == '}') {
                        return map;
                    }
                }
            }
            if (c == '[') {
                List<Object> list = new ArrayList<Object>();
                i++;
                skip();
                if (s.charAt(i) == ']') {
                    i++;
                    return list;
                }
                while (true) {
                    list.add(value());
                    skip();
                    if (s.charAt(i++) == ']') {
                        return list;
                    }
                }
            }
            if (c == '"') {
                StringBuilder builder = new StringBuilder();
                i++;
                while (s.charAt(i) != '"') {
                    char d = s.charAt(i++);
                    if (d == '\\') {
                        char e = s.charAt(i++);
                        if (e == 'u') {
                            builder.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                            i += 4;
                        } else {
                            builder.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
                        }
                    } else {
                        builder.append(d);
                    }
                }
                i++;
                return builder.toString();
            }
            int start = i;
            while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) {
                i++;
            }
            String word = s.substring(start, i);
            if ("true".equals(word) || "false".equals(word)) {
                return Boolean.valueOf(word);
            }
            if ("null".equals(word)) {
                return null;
            }
            return word.contains(".") || word.contains("e") || word.contains("E") ? (Object) Double.valueOf(word) : (Object) Long.valueOf(word);
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }
    }
}
