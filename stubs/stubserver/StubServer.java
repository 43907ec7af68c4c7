/*
 * A stand-in for the app's servers, for tests and local runs. It is an HTTP proxy target: with
 * http.proxyHost/http.proxyPort pointing here, the app's unchanged URLs (api.example:9000,
 * banner-host.example:9000, api.heritage.example, dhapi.library.sh.cn, search.heritage.example,
 * wkl.library.sh.cn) reach this server, which answers them from the data file
 * (system property stubserver.data, default stubs/stubserver/data.txt; format described there).
 * JDK only. Answers are computed from the request and the data; images are generated 8x8 PNGs.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StubServer {
    static final String WKL = "wkl.library.sh.cn";
    static final String SMALL = "/sites/default/files/styles/homepage_carousel_image/public/architecture/";
    static final String LARGE = "/sites/default/files/styles/large/public/architecture/";
    static final String PERSON_IMG = "/sites/default/files/person/";
    static final String AUDIO = "/sites/default/files/audio/";
    static final String SEARCH_URI = "http://data.heritage.example/entity/";

    // B and P rows keyed by their key, in file order; events split off into their own lists.
    private final Map<String, String[]> buildings = new LinkedHashMap<>(), people = new LinkedHashMap<>();
    private final Map<String, List<String[]>> events = new HashMap<>();
    private final List<String[]> banners = new ArrayList<>();
    private final Set<String> images = new HashSet<>();
    private final List<String> feedback = new ArrayList<>();
    private String[] audioTitles = {};
    private volatile String[] update = {"", "", ""};
    private HttpServer http;
    private ExecutorService pool;

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.load(new File(System.getProperty("stubserver.data", "stubs/stubserver/data.txt")));
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::handle);
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.clearProperty("http.nonProxyHosts");
    }

    public void setUpdate(String version, String force) { update = new String[]{update[0], version, force}; }

    public List<String> feedback() {
        synchronized (feedback) { return new ArrayList<>(feedback); }
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server on 127.0.0.1:" + s.port());
    }

    private void load(File file) throws IOException {
        List<String> lines;
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            lines = new ArrayList<>();
            for (String l; (l = r.readLine()) != null; ) lines.add(l);
        }
        int n = 0;
        for (String line : lines) {
            n++;
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            int need = "U".equals(f[0]) ? 4 : "N".equals(f[0]) ? 5 : "T".equals(f[0]) ? 1 : "B".equals(f[0]) ? 9 : "P".equals(f[0]) ? 5 : -1;
            if (need < 0 || f.length < need) throw new IOException(file + ":" + n + ": bad record: " + line);
            switch (f[0]) {
                case "U": update = new String[]{f[1], f[2], f[3]}; break;
                case "N": banners.add(f); images.add("banner-host.example:9000/files/banner/" + f[4]); break;
                case "T": audioTitles = Arrays.copyOfRange(f, 1, f.length); break;
                case "B":
                    String[] ll = f[4].split(",");
                    Double.parseDouble(ll[0]); Double.parseDouble(ll[1]); // fail early on a bad coordinate
                    Integer.parseInt(f[6]);
                    buildings.put(f[1], f);
                    images.add(WKL + (f[5].startsWith("/") ? f[5] : SMALL + f[5]));
                    images.add(WKL + (f[5].startsWith("/") ? f[5] : LARGE + f[5]));
                    addEvents(f, 9);
                    break;
                default:
                    people.put(f[1], f);
                    images.add(WKL + PERSON_IMG + f[1] + ".jpg");
                    addEvents(f, 5);
            }
        }
        for (String[] b : buildings.values())
            for (String k : b[7].split(","))
                if (!k.isEmpty() && !people.containsKey(k)) throw new IOException(file + ": building " + b[1] + " names unknown person " + k);
    }

    private void addEvents(String[] f, int from) {
        List<String[]> list = new ArrayList<>();
        for (int i = from; i < f.length; i++) {
            int sp = f[i].indexOf(' ');
            list.add(sp < 0 ? new String[]{f[i], ""} : new String[]{f[i].substring(0, sp), f[i].substring(sp + 1)});
        }
        events.put(f[1], list);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            route(ex);
        } catch (RuntimeException e) {
            send(ex, 500, obj("code", "500", "emsg", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex) throws IOException {
        URI u = ex.getRequestURI();
        String host = (u.getHost() != null ? u.getHost() + (u.getPort() > 0 && u.getPort() != 80 ? ":" + u.getPort() : "")
                : String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":80$", "")).toLowerCase(Locale.ROOT);
        String path = u.getPath() == null ? "/" : u.getPath(), at = host + path;
        Map<String, String> q = form(u.getRawQuery());
        boolean post = at.equals("api.example:9000/api/feedback");
        boolean image = at.startsWith("banner-host.example:9000/files/banner/") || host.equals(WKL);
        boolean known = post || image || Arrays.asList("api.example:9000/api/get_update", "api.example:9000/api/get_banner",
                "api.heritage.example/wkl/webapi/person/list", "api.heritage.example/wkl/webapi/architecture/list",
                "dhapi.library.sh.cn/wkl/webapi/person/detail", "dhapi.library.sh.cn/wkl/webapi/architecture/detail",
                "search.heritage.example/library/ajax/blurrysearch").contains(at);
        if (!known) { send(ex, 404, obj("code", "404")); return; }
        if (!ex.getRequestMethod().equals(post ? "POST" : "GET")) { send(ex, 405, obj("code", "405")); return; }
        if (image) { image(ex, at); return; }
        List<Object> out = new ArrayList<>();
        switch (at.substring(at.indexOf('/'))) {
            case "/api/get_update":
                String[] up = update;
                if (up[0].equals(q.get("appname"))) out.add(obj("tbversion", up[1], "tbforce", up[2]));
                send(ex, 200, arr(out));
                break;
            case "/api/get_banner":
                for (String[] b : banners)
                    if (b[1].equals(q.get("code"))) out.add(obj("tbtype", b[2], "tburi", b[3], "tbimgname", b[4]));
                send(ex, 200, arr(out));
                break;
            case "/api/feedback":
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int r; (r = ex.getRequestBody().read(buf)) > 0; ) body.write(buf, 0, r);
                String text = form(new String(body.toByteArray(), StandardCharsets.UTF_8)).get("content");
                if (text == null || text.trim().isEmpty()) { send(ex, 400, obj("code", "01")); break; }
                int count;
                synchronized (feedback) { feedback.add(text); count = feedback.size(); }
                send(ex, 200, obj("code", "00", "count", count));
                break;
            case "/wkl/webapi/person/list":
                for (String[] p : people.values()) out.add(obj("name", p[2], "description", p[3], "puri", p[1]));
                send(ex, 200, obj("code", "00", "data", arr(out), "emsg", ""));
                break;
            case "/wkl/webapi/architecture/list":
                for (String[] b : buildings.values()) out.add(obj("name", b[2], "address", b[3], "description", b[8], "uri", b[1]));
                send(ex, 200, obj("code", "00", "data", arr(out), "emsg", ""));
                break;
            case "/wkl/webapi/person/detail":
                String[] p = people.get(lastSegment(q.get("uri")));
                if (p == null) { send(ex, 404, obj("code", "01", "data", null)); break; }
                if (!p[4].isEmpty()) out.add(p[4]);
                send(ex, 200, obj("code", "00", "data", obj("chs_name", p[2], "img", "//" + WKL + PERSON_IMG + p[1] + ".jpg",
                        "briefBiography", arr(out), "event", events(p[1]))));
                break;
            case "/wkl/webapi/architecture/detail":
                String[] b = buildings.get(lastSegment(q.get("uri")));
                if (b == null) { send(ex, 404, obj("code", "01", "data", null)); break; }
                for (String k : b[7].split(",")) if (!k.isEmpty()) out.add(obj("name", people.get(k)[2], "uri", k));
                List<Object> audio = new ArrayList<>();
                for (int i = 1; i <= Integer.parseInt(b[6]); i++)
                    audio.add(obj("title", i <= audioTitles.length ? audioTitles[i - 1] : "讲解" + i, "url", "http://" + WKL + AUDIO + b[1] + "_" + i + ".mp3"));
                String[] ll = b[4].split(",");
                send(ex, 200, obj("code", "00", "data", obj("name", b[2], "description", b[8], "relation", arr(out),
                        "event", events(b[1]), "shlaudio", arr(audio),
                        "location", arr(Collections.singletonList(obj("lat", new Raw(ll[0].trim()), "mlong", new Raw(ll[1].trim())))))));
                break;
            default: // search
                String name = q.get("name");
                if (name != null && !name.trim().isEmpty()) {
                    for (String[] r : people.values())
                        if (r[2].contains(name)) out.add(obj("name", r[2], "uri", SEARCH_URI + "person/" + r[1], "type", "1"));
                    for (String[] r : buildings.values())
                        if (r[2].contains(name)) out.add(obj("name", r[2], "uri", SEARCH_URI + "architecture/" + r[1], "type", "2"));
                }
                send(ex, 200, arr(out));
        }
    }

    private void image(HttpExchange ex, String at) throws IOException {
        if (!images.contains(at)) { send(ex, 404, obj("code", "404")); return; }
        byte[] png = png(at.hashCode() & 0xffffff);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.length);
        ex.getResponseBody().write(png);
    }

    private Raw events(String key) {
        List<Object> out = new ArrayList<>();
        for (String[] e : events.get(key)) out.add(obj("startedAtTime", e[0], "description", e[1]));
        return arr(out);
    }

    private static String lastSegment(String uri) {
        return uri == null ? "" : uri.substring(uri.lastIndexOf('/') + 1);
    }

    /** Parses "a=1&b=2" (query or form body), URL-decoding names and values as UTF-8. */
    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null) return m;
        try {
            for (String kv : s.split("&")) {
                int eq = kv.indexOf('=');
                if (kv.isEmpty()) continue;
                m.put(URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return m;
    }

    private static void send(HttpExchange ex, int status, Raw json) throws IOException {
        byte[] bytes = json.s.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    // ---- JSON writing: Raw is already-written JSON; Strings are quoted; numbers and null as is.

    private static final class Raw {
        final String s;
        Raw(String s) { this.s = s; }
    }

    private static Raw obj(Object... kv) {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            if (i > 0) b.append(',');
            b.append(quote((String) kv[i])).append(':').append(value(kv[i + 1]));
        }
        return new Raw(b.append('}').toString());
    }

    private static Raw arr(List<?> items) {
        StringBuilder b = new StringBuilder("[");
        for (Object o : items) b.append(b.length() > 1 ? "," : "").append(value(o));
        return new Raw(b.append(']').toString());
    }

    private static String value(Object v) {
        return v == null ? "null" : v instanceof Raw ? ((Raw) v).s : v instanceof String ? quote((String) v) : v.toString();
    }

    static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c == '\n') b.append("\\n");
            else if (c == '\r') b.append("\\r");
            else if (c == '\t') b.append("\\t");
            else if (c < 0x20 || c == 0x2028 || c == 0x2029) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    // ---- PNG: 8x8 truecolour image of one colour, built by hand (signature, IHDR, IDAT, IEND).

    static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        for (int y = 0; y < 8; y++) {
            pixels.write(0); // filter type none
            for (int x = 0; x < 8; x++) { pixels.write(rgb >> 16); pixels.write(rgb >> 8); pixels.write(rgb); }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { d.write(pixels.toByteArray()); }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 8, 0, 0, 0, 8, 8, 2, 0, 0, 0}); // 8x8, 8-bit RGB
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
