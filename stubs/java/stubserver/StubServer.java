/*
 * Stand-in for the maker's server, which can't be had: the data and vod hosts, the VOD API that the
 * missing com.prinolix.cls.VodTagFuns calls, the config values, the EPG files, media, images, and the
 * sign-in and billing service. A JDK com.sun.net.httpserver server on loopback, started in-process.
 * Every answer is computed from the catalogue in stubs/data (class path /stubdata) and the request.
 *
 *   int port = StubServer.start();   // http://127.0.0.1:<port>; again: the same port
 *   StubServer.markPaid(mac);        // the only way an account becomes paid (30 days)
 *   StubServer.release(2, "2.0");    // makes that version the latest, offered as an update
 *   StubServer.stop();               // also forgets accounts and uploaded voice names
 *
 * Paths match at their END, so any prefix may come first (e.g. the inner host's "/api/main").
 * Parameters: query string or a form-encoded POST body; a field with several values is repeated
 * or comma-separated. JSON is UTF-8, {"code":0,"msg":"ok","data":...}; code != 0 is an error.
 *
 * VOD API: /api/vod/<op>, one op per VodTagFuns.getXxxRawDatas, parameters named after the
 * MovieTagEncoder / VodVoiceCfg fields:
 *  tags         data{data_list[{type_id,name,ui_name,field:"type_id",value:"<type_id>",
 *               children[{type_id,name,ui_name,field:"type_class",value}],areas[],langs[]}],years[]}
 *  list         filters type_id, type_class, area, vod_language, year (empty = none, several = any);
 *               tagName + tagValue (kind name, empty = all): recommend (by score), hot (by hits),
 *               new (by year), update (by vod_time); without tagName ordered by vod_id. Paged.
 *  search       keyword, keywordType 1 = text in name/vod_name_en/vod_sub/director/actor,
 *               2 = pinyin initials of name or an alias ("xhyh"). Paged.
 *  voice        voiceRequestType 1: data{data_list[{vod_id,vod_name,vod_name_en,vod_sub,vod_director,
 *               vod_actor}]}; 2: vodId, searchName, searchNameDirectorActor are kept as extra names;
 *               3: titles (searchName) or titles, director, actors (searchNameDirectorActor) that
 *               hold the query as full pinyin ("XING HE" or "星河"; spaces, case ignored). Paged.
 *  topics       data{data_list[{topic_id,name,topic_en,topic_sub,topic_pic,topic_pic_thumb,topic_type,
 *               topic_remarks (a kind name or "home"),topic_rel_vod:"101,105"}]}; tagValue = remarks.
 *  topicMovies  topicId: that topic's movies. Paged.
 *  videos       vodId: data{data_map{MOVIE,content,vod_version,vod_duration,vod_state,
 *               play_url[{setOrder,title,play_url}],subtitles_zh/_en[{setOrder,play_subtitle}],vod_rel_vod[MOVIE]}}
 *  Paged: page (from 1) or offset (first index), pageSize (20):
 *               data{total,page,pageSize,pageCount,offset,data_list[MOVIE]}
 *  MOVIE = {vod_id,type_id_1,type_name (kind name),name,vod_name_en,vod_sub,vod_pic,vod_pic_thumb,
 *          vod_pic_slide,vod_director,vod_actor,vod_year,vod_area,vod_lang,vod_class,vod_score,vod_hits,
 *          vod_time,vod_remarks,vod_serial,vod_total,have_sub,have_audio (0/1)}; paths are on the host.
 * Config: /api/config?key=K answers the value itself (404 if unknown); no key: data{K:value,...}.
 *  1-1-4 {"data":[{category,name,url (absolute),icon,foreshow,deco}]}
 *  1-1-8 {"data":[{category,channelid,type:"dvr",name,url}]}
 * EPG: /dvr/mt9txb8x/epg/<channelId>/<yyyy.MM.dd>.json, today and yesterday (else 404):
 *  {"list":[{title,playtime:"HH:mm",endtime,playtimes,endtimes (epoch seconds, strings)}]}
 * Media: /media/vod/<vodId>/<episode>.m3u8 (60 s #EXTINF segments over its length, an audio
 *  #EXT-X-MEDIA line per audio language), /media/live/<id>.m3u8
 *  (live window), /dvr/<id>/index.m3u8 (one hour), *.ts, /sub/<vodId>/<zh|en>/<episode>.srt,
 *  *.png (a solid colour picked from the path).
 * Sign-in and billing, /api/user/<op>, device id mac:
 *  register?mac   creates the account if absent, then answers as login
 *  login?mac      1001 "device not registered" | 1002 "account expired" data{expire,days} |
 *                 0 data{mac,token,expire (epoch seconds),days,ser_id,ser_token}
 *  token?token    1004 "invalid token" | as login
 *  recharge?mac&code&pwd   always 1003 "recharge card refused"
 *  qr?mac         0 data{content: URL of recharge for that mac}
 * Update: /api/app/version  data{version_code,version_name,apk (URL)}: the catalogue's "app" (the
 *  app's own version) unless release(...) made another one the latest; /app/<name>.apk: that latest
 *  version's APK (a zip holding its code and name).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final long DAY = 86400000L;
    private static final Map<String, String> FILTERS = Map.of("type_class", "vod_class", "area", "vod_area",
            "vod_language", "vod_lang", "year", "vod_year");
    private static final Map<String, String> ORDERS = Map.of("recommend", "vod_score", "hot", "vod_hits",
            "new", "vod_year", "update", "vod_time");
    private static final String[] MOVIE_KEYS = {"name", "vod_name_en", "vod_sub", "vod_director", "vod_actor",
            "vod_year", "vod_area", "vod_lang", "vod_class", "vod_score", "vod_hits", "vod_time", "vod_serial", "vod_total"};
    private static final HanyuPinyinOutputFormat PY = new HanyuPinyinOutputFormat();
    private static final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private static final Map<Integer, String[]> voiceNames = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static ExecutorService pool;
    private static JsonObject cat;
    private static volatile JsonObject release;

    static {
        PY.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        PY.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        PY.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private static final class Account {
        final String mac;
        volatile long paidUntil;
        volatile String token;

        Account(String mac) {
            this.mac = mac;
        }
    }

    private StubServer() {
    }

    public static synchronized int start() throws IOException {
        if (server == null) {
            cat = JsonParser.parseString(resource("catalogue.json")).getAsJsonObject();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", StubServer::handle);
            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(pool);
            server.start();
        }
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            pool.shutdownNow();
            server = null;
        }
        accounts.clear();
        voiceNames.clear();
        release = null;
    }

    public static void markPaid(String mac) {
        accounts.computeIfAbsent(mac, Account::new).paidUntil = System.currentTimeMillis() + 30 * DAY;
    }

    /** Makes this version the latest one (until stop()), so the app is offered it as an update. */
    public static void release(int versionCode, String versionName) {
        JsonObject v = new JsonObject();
        v.addProperty("version_code", versionCode);
        v.addProperty("version_name", versionName);
        release = v;
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubdata/" + name)) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, List<String>> q = params(ex);
            Matcher m;
            if ((m = match(path, "/dvr/mt9txb8x/epg/([^/]+)/([^/]+)\\.json$")) != null) {
                epg(ex, m.group(1), m.group(2));
            } else if ((m = match(path, "/dvr/([^/]+)/index\\.m3u8$")) != null) {
                JsonObject ch = channel(m.group(1));
                hls(ex, ch != null && ch.get("catchup").getAsBoolean() ? playlist(60, 60, 0, true) : null);
            } else if ((m = match(path, "/media/vod/(\\d+)/(\\d+)\\.m3u8$")) != null) {
                JsonObject mv = movie(Integer.parseInt(m.group(1)));
                int ep = Integer.parseInt(m.group(2));
                StringBuilder audio = new StringBuilder();
                for (JsonElement a : mv == null ? new JsonArray() : mv.getAsJsonArray("audio")) {
                    audio.append("#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",NAME=").append(a).append('\n');
                }
                hls(ex, mv != null && ep >= 1 && ep <= mv.get("vod_serial").getAsInt()
                        ? playlist(mv.get("minutes").getAsInt(), 60, 0, true).replace("#EXT-X-TARGET", audio + "#EXT-X-TARGET")
                        : null);
            } else if ((m = match(path, "/media/live/([^/]+)\\.m3u8$")) != null) {
                hls(ex, channel(m.group(1)) == null ? null : playlist(3, 6, System.currentTimeMillis() / 6000, false));
            } else if (path.endsWith(".ts")) {
                // Every .ts path gets the same single 188-byte packet, whatever the segment name,
                // so no media segment a player could decode is ever served.
                byte[] ts = new byte[188];
                Arrays.fill(ts, (byte) 0xFF);
                ts[0] = 0x47;
                ts[1] = 0x1F;
                ts[3] = 0x10;
                send(ex, 200, "video/mp2t", ts);
            } else if ((m = match(path, "/sub/(\\d+)/(\\w+)/(\\d+)\\.srt$")) != null) {
                subtitle(ex, movie(Integer.parseInt(m.group(1))), m.group(2), Integer.parseInt(m.group(3)));
            } else if (path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path));
            } else if ((m = match(path, "/vod/(\\w+)$")) != null) {
                vod(ex, m.group(1), q);
            } else if ((m = match(path, "/user/(\\w+)$")) != null) {
                json(ex, 200, user(ex, m.group(1), q));
            } else if (path.endsWith("/app/version")) {
                JsonObject v = latest().deepCopy();
                v.addProperty("apk", "http://" + ex.getRequestHeaders().getFirst("Host") + "/app/dream.tube-" + s(v, "version_name") + ".apk");
                json(ex, 200, answer(0, "ok", v));
            } else if (path.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk(latest()));
            } else if (path.endsWith("/config")) {
                JsonObject all = config(ex);
                String key = p(q, "key");
                if (key.isEmpty()) {
                    json(ex, 200, answer(0, "ok", all));
                } else if (all.has(key)) {
                    send(ex, 200, "application/json; charset=utf-8", all.get(key).getAsString().getBytes(StandardCharsets.UTF_8));
                } else {
                    json(ex, 404, answer(404, "no such key", null));
                }
            } else {
                json(ex, 404, answer(404, "not found", null));
            }
        } catch (RuntimeException e) {
            json(ex, 400, answer(400, String.valueOf(e), null));
        } finally {
            ex.close();
        }
    }

    private static Matcher match(String path, String regex) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.find() ? m : null;
    }

    private static Map<String, List<String>> params(HttpExchange ex) throws IOException {
        Map<String, List<String>> q = new HashMap<>();
        String body = "POST".equals(ex.getRequestMethod())
                ? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : null;
        for (String s : new String[]{ex.getRequestURI().getRawQuery(), body}) {
            if (s == null) continue;
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
                q.computeIfAbsent(k, x -> new ArrayList<>())
                        .add(i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static String p(Map<String, List<String>> q, String k) {
        List<String> l = q.get(k);
        return l == null ? "" : l.get(0).trim();
    }

    private static int pi(Map<String, List<String>> q, String k, int def) {
        String v = p(q, k);
        return v.isEmpty() ? def : Integer.parseInt(v);
    }

    private static List<String> values(Map<String, List<String>> q, String k) {
        List<String> out = new ArrayList<>();
        for (String v : q.getOrDefault(k, Collections.emptyList())) {
            for (String s : v.split(",")) {
                if (!s.trim().isEmpty()) out.add(s.trim());
            }
        }
        return out;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    private static void json(HttpExchange ex, int status, JsonElement o) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject answer(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : cat.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject find(String key, String field, String value) {
        for (JsonObject o : list(key)) {
            if (s(o, field).equals(value)) return o;
        }
        return null;
    }

    private static JsonObject movie(int id) {
        return find("movies", "vod_id", String.valueOf(id));
    }

    private static JsonObject channel(String id) {
        return find("live", "id", id);
    }

    private static int typeId(JsonObject m) {
        return find("kinds", "name", s(m, "kind")).get("type_id").getAsInt();
    }

    // ---- VOD API ----

    private static void vod(HttpExchange ex, String op, Map<String, List<String>> q) throws IOException {
        List<JsonObject> ms = list("movies");
        switch (op) {
            case "tags":
                json(ex, 200, answer(0, "ok", kinds()));
                return;
            case "list": {
                String kind = p(q, "tagValue"), tag = p(q, "tagName"), key = ORDERS.get(tag);
                if (!tag.isEmpty() && key == null) {
                    json(ex, 400, answer(400, "unknown tagName", null));
                    return;
                }
                ms.removeIf(m -> !kind.isEmpty() && !kind.equals(s(m, "kind")));
                List<String> ids = values(q, "type_id");
                ms.removeIf(m -> !ids.isEmpty() && !ids.contains(String.valueOf(typeId(m))));
                for (Map.Entry<String, String> f : FILTERS.entrySet()) {
                    List<String> want = values(q, f.getKey());
                    ms.removeIf(m -> !want.isEmpty() && Collections.disjoint(want, Arrays.asList(s(m, f.getValue()).split(","))));
                }
                if (key != null) ms.sort(Comparator.comparingDouble(m -> -Double.parseDouble(s(m, key).replace("-", ""))));
                json(ex, 200, page(q, ms));
                return;
            }
            case "search": {
                String kw = p(q, "keyword").toLowerCase();
                boolean initials = "2".equals(p(q, "keywordType"));
                ms.removeIf(m -> kw.isEmpty() || !(initials ? titles(m).stream().anyMatch(t -> initialsMatch(t, kw))
                        : (s(m, "name") + "|" + s(m, "vod_name_en") + "|" + s(m, "vod_sub") + "|" + s(m, "vod_director")
                        + "|" + s(m, "vod_actor")).toLowerCase().contains(kw)));
                json(ex, 200, page(q, ms));
                return;
            }
            case "voice":
                voice(ex, q, ms);
                return;
            case "topics": {
                String remarks = p(q, "tagValue");
                JsonArray arr = new JsonArray();
                for (JsonObject t : list("topics")) {
                    if (!remarks.isEmpty() && !remarks.equals(s(t, "topic_remarks"))) continue;
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"topic_id", "name", "topic_en", "topic_sub", "topic_type", "topic_remarks"}) o.add(k, t.get(k));
                    o.addProperty("topic_pic", "/img/topic/" + s(t, "topic_id") + ".png");
                    o.addProperty("topic_pic_thumb", "/img/topic/" + s(t, "topic_id") + "_thumb.png");
                    List<String> rel = new ArrayList<>();
                    for (JsonElement e : t.getAsJsonArray("vods")) rel.add(e.getAsString());
                    o.addProperty("topic_rel_vod", String.join(",", rel));
                    arr.add(o);
                }
                JsonObject d = new JsonObject();
                d.add("data_list", arr);
                json(ex, 200, answer(0, "ok", d));
                return;
            }
            case "topicMovies": {
                JsonObject t = find("topics", "topic_id", p(q, "topicId"));
                if (t == null) {
                    json(ex, 404, answer(404, "no such topic", null));
                    return;
                }
                List<JsonObject> in = new ArrayList<>();
                for (JsonElement e : t.getAsJsonArray("vods")) in.add(movie(e.getAsInt()));
                json(ex, 200, page(q, in));
                return;
            }
            case "videos": {
                JsonObject m = movie(pi(q, "vodId", 0));
                if (m == null) {
                    json(ex, 404, answer(404, "no such vod", null));
                    return;
                }
                JsonObject d = new JsonObject();
                d.add("data_map", detail(m, ms));
                json(ex, 200, answer(0, "ok", d));
                return;
            }
            default:
                json(ex, 404, answer(404, "unknown op", null));
        }
    }

    private static JsonObject kinds() {
        JsonArray arr = new JsonArray();
        Set<String> years = new HashSet<>();
        for (JsonObject k : list("kinds")) {
            JsonObject o = new JsonObject();
            String typeId = s(k, "type_id");
            o.add("type_id", k.get("type_id"));
            o.add("name", k.get("name"));
            o.add("ui_name", k.get("ui_name"));
            o.addProperty("field", "type_id");
            o.addProperty("value", typeId);
            JsonArray children = new JsonArray();
            for (JsonElement c : k.getAsJsonArray("children")) {
                JsonObject ch = new JsonObject();
                ch.add("type_id", k.get("type_id"));
                ch.add("name", c);
                ch.add("ui_name", c);
                ch.addProperty("field", "type_class");
                ch.add("value", c);
                children.add(ch);
            }
            o.add("children", children);
            Set<String> areas = new java.util.TreeSet<>(), langs = new java.util.TreeSet<>();
            for (JsonObject m : list("movies")) {
                if (!s(m, "kind").equals(s(k, "name"))) continue;
                areas.add(s(m, "vod_area"));
                langs.add(s(m, "vod_lang"));
                years.add(s(m, "vod_year"));
            }
            o.add("areas", GSON.toJsonTree(areas));
            o.add("langs", GSON.toJsonTree(langs));
            arr.add(o);
        }
        List<String> y = new ArrayList<>(years);
        y.sort(Collections.reverseOrder());
        JsonObject d = new JsonObject();
        d.add("data_list", arr);
        d.add("years", GSON.toJsonTree(y));
        return d;
    }

    private static JsonObject page(Map<String, List<String>> q, List<JsonObject> ms) {
        int size = Math.max(1, pi(q, "pageSize", 20));
        int from = q.containsKey("offset") ? Math.max(0, pi(q, "offset", 0)) : (Math.max(1, pi(q, "page", 1)) - 1) * size;
        JsonArray arr = new JsonArray();
        for (int i = from; i < Math.min(ms.size(), from + size); i++) arr.add(movieJson(ms.get(i)));
        JsonObject d = new JsonObject();
        d.addProperty("total", ms.size());
        d.addProperty("page", from / size + 1);
        d.addProperty("pageSize", size);
        d.addProperty("pageCount", (ms.size() + size - 1) / size);
        d.addProperty("offset", from);
        d.add("data_list", arr);
        return answer(0, "ok", d);
    }

    private static JsonObject movieJson(JsonObject m) {
        JsonObject o = new JsonObject();
        int id = m.get("vod_id").getAsInt(), serial = m.get("vod_serial").getAsInt(), total = m.get("vod_total").getAsInt();
        o.addProperty("vod_id", id);
        o.addProperty("type_id_1", typeId(m));
        o.addProperty("type_name", s(m, "kind"));
        for (String k : MOVIE_KEYS) o.add(k, m.get(k));
        o.addProperty("vod_pic", "/img/vod/" + id + ".png");
        o.addProperty("vod_pic_thumb", "/img/vod/" + id + "_thumb.png");
        o.addProperty("vod_pic_slide", "/img/vod/" + id + "_slide.png");
        o.addProperty("vod_remarks", total > serial ? "更新至" + serial + "集" : total > 1 ? total + "集全" : "HD");
        o.addProperty("have_sub", m.getAsJsonArray("subs").size() > 0 ? 1 : 0);
        o.addProperty("have_audio", m.getAsJsonArray("audio").size() > 0 ? 1 : 0);
        return o;
    }

    private static JsonObject detail(JsonObject m, List<JsonObject> all) {
        JsonObject d = movieJson(m);
        int id = m.get("vod_id").getAsInt(), serial = m.get("vod_serial").getAsInt(), total = m.get("vod_total").getAsInt();
        d.add("content", m.get("content"));
        d.addProperty("vod_version", "HD");
        d.addProperty("vod_duration", s(m, "minutes"));
        d.addProperty("vod_state", serial < total ? "连载" : "完结");
        JsonArray play = new JsonArray();
        for (int ep = 1; ep <= serial; ep++) {
            JsonObject o = new JsonObject();
            o.addProperty("setOrder", String.valueOf(ep));
            o.addProperty("title", total > 1 ? "第" + ep + "集" : "正片");
            o.addProperty("play_url", "/media/vod/" + id + "/" + ep + ".m3u8");
            play.add(o);
        }
        d.add("play_url", play);
        for (JsonElement lang : m.getAsJsonArray("subs")) {
            JsonArray subs = new JsonArray();
            for (int ep = 1; ep <= serial; ep++) {
                JsonObject o = new JsonObject();
                o.addProperty("setOrder", String.valueOf(ep));
                o.addProperty("play_subtitle", "/sub/" + id + "/" + lang.getAsString() + "/" + ep + ".srt");
                subs.add(o);
            }
            d.add("subtitles_" + lang.getAsString(), subs);
        }
        // Related: the same kind sharing a class, at most 6.
        List<String> classes = Arrays.asList(s(m, "vod_class").split(","));
        JsonArray rel = new JsonArray();
        for (JsonObject o : all) {
            if (rel.size() < 6 && o != m && s(o, "kind").equals(s(m, "kind"))
                    && !Collections.disjoint(classes, Arrays.asList(s(o, "vod_class").split(",")))) {
                rel.add(movieJson(o));
            }
        }
        d.add("vod_rel_vod", rel);
        return d;
    }

    private static List<String> titles(JsonObject m) {
        List<String> t = new ArrayList<>(Arrays.asList(s(m, "vod_sub").split("/")));
        t.add(0, s(m, "name"));
        t.removeIf(String::isEmpty);
        return t;
    }

    private static String[] readings(char c) {
        if (c < 128) return Character.isLetterOrDigit(c) ? new String[]{String.valueOf(c)} : new String[0];
        try {
            String[] r = PinyinHelper.toHanyuPinyinStringArray(c, PY);
            return r == null ? new String[0] : r;
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return new String[0];
        }
    }

    // kw matches when each of its letters is an initial of consecutive characters (any reading).
    private static boolean initialsMatch(String title, String kw) {
        List<Set<Character>> chars = new ArrayList<>();
        for (char c : title.toCharArray()) {
            Set<Character> set = new HashSet<>();
            for (String r : readings(c)) set.add(Character.toLowerCase(r.charAt(0)));
            if (!set.isEmpty()) chars.add(set);
        }
        outer:
        for (int i = 0; i + kw.length() <= chars.size(); i++) {
            for (int j = 0; j < kw.length(); j++) {
                if (!chars.get(i + j).contains(kw.charAt(j))) continue outer;
            }
            return true;
        }
        return false;
    }

    // Full pinyin, first reading, upper case, without spaces or marks; ASCII letters and digits kept.
    private static String pinyin(String text) {
        StringBuilder b = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] r = readings(c);
            if (r.length > 0) b.append(r[0]);
        }
        return b.toString().toUpperCase();
    }

    private static void voice(HttpExchange ex, Map<String, List<String>> q, List<JsonObject> ms) throws IOException {
        String type = p(q, "voiceRequestType");
        if ("1".equals(type)) {
            JsonArray arr = new JsonArray();
            for (JsonObject m : ms) {
                JsonObject o = new JsonObject();
                o.add("vod_id", m.get("vod_id"));
                o.add("vod_name", m.get("name"));
                for (String k : new String[]{"vod_name_en", "vod_sub", "vod_director", "vod_actor"}) o.add(k, m.get(k));
                arr.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("data_list", arr);
            json(ex, 200, answer(0, "ok", d));
        } else if ("2".equals(type)) {
            voiceNames.put(pi(q, "vodId", 0), new String[]{p(q, "searchName"), p(q, "searchNameDirectorActor")});
            json(ex, 200, answer(0, "ok", null));
        } else {
            String byTitle = pinyin(p(q, "searchName")), byAll = pinyin(p(q, "searchNameDirectorActor"));
            ms.removeIf(m -> !(voiceMatch(m, byTitle, false) || voiceMatch(m, byAll, true)));
            json(ex, 200, page(q, ms));
        }
    }

    private static boolean voiceMatch(JsonObject m, String want, boolean people) {
        if (want.isEmpty()) return false;
        List<String> names = titles(m);
        names.add(s(m, "vod_name_en"));
        String[] uploaded = voiceNames.get(m.get("vod_id").getAsInt());
        if (uploaded != null) names.add(uploaded[people ? 1 : 0]);
        if (people) {
            names.addAll(Arrays.asList(s(m, "vod_director").split(",")));
            names.addAll(Arrays.asList(s(m, "vod_actor").split(",")));
        }
        return names.stream().anyMatch(n -> pinyin(n).contains(want));
    }

    // ---- config, EPG, media ----

    private static JsonObject config(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort());
        JsonArray live = new JsonArray(), dvr = new JsonArray();
        for (JsonObject c : list("live")) {
            String id = s(c, "id");
            JsonObject l = new JsonObject();
            l.add("category", c.get("category"));
            l.add("name", c.get("name"));
            l.addProperty("url", base + "/media/live/" + id + ".m3u8");
            l.addProperty("icon", "/img/logo/" + id + ".png");
            l.addProperty("foreshow", id);
            l.add("deco", c.get("deco"));
            live.add(l);
            if (c.get("catchup").getAsBoolean()) {
                JsonObject d = new JsonObject();
                d.add("category", c.get("category"));
                d.addProperty("channelid", id);
                d.addProperty("type", "dvr");
                d.add("name", c.get("name"));
                d.addProperty("url", "/dvr/" + id + "/index.m3u8");
                dvr.add(d);
            }
        }
        JsonObject all = new JsonObject();
        JsonObject w = new JsonObject();
        w.add("data", live);
        all.addProperty("1-1-4", GSON.toJson(w));
        w = new JsonObject();
        w.add("data", dvr);
        all.addProperty("1-1-8", GSON.toJson(w));
        return all;
    }

    private static void epg(HttpExchange ex, String id, String day) throws IOException {
        JsonObject ch = channel(id);
        LocalDate today = LocalDate.now(), d = null;
        try {
            d = LocalDate.parse(day.replace('-', '.'), DateTimeFormatter.ofPattern("yyyy.MM.dd"));
        } catch (RuntimeException ignored) {
        }
        JsonObject out = new JsonObject();
        JsonArray list = new JsonArray();
        out.add("list", list);
        if (ch == null || d == null || d.isAfter(today) || d.isBefore(today.minusDays(1))) {
            json(ex, 404, out);
            return;
        }
        JsonArray sched = cat.getAsJsonObject("schedules").getAsJsonArray(s(ch, "epg"));
        ZoneId zone = ZoneId.systemDefault();
        for (int i = 0; i < sched.size(); i++) {
            String at = sched.get(i).getAsJsonArray().get(0).getAsString();
            String next = i + 1 < sched.size() ? sched.get(i + 1).getAsJsonArray().get(0).getAsString() : "00:00";
            JsonObject o = new JsonObject();
            o.add("title", sched.get(i).getAsJsonArray().get(1));
            o.addProperty("playtime", at);
            o.addProperty("endtime", next);
            o.addProperty("playtimes", String.valueOf(d.atTime(LocalTime.parse(at)).atZone(zone).toEpochSecond()));
            o.addProperty("endtimes", String.valueOf((i + 1 < sched.size() ? d : d.plusDays(1))
                    .atTime(LocalTime.parse(next)).atZone(zone).toEpochSecond()));
            list.add(o);
        }
        json(ex, 200, out);
    }

    private static String playlist(int segments, int seconds, long first, boolean end) {
        StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:").append(seconds)
                .append("\n#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n');
        for (long i = first; i < first + segments; i++) {
            b.append("#EXTINF:").append(seconds).append(".0,\nseg").append(i).append(".ts\n");
        }
        return end ? b.append("#EXT-X-ENDLIST\n").toString() : b.toString();
    }

    private static void hls(HttpExchange ex, String playlist) throws IOException {
        if (playlist == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/vnd.apple.mpegurl", playlist.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void subtitle(HttpExchange ex, JsonObject m, String lang, int ep) throws IOException {
        String tpl = m == null || ep < 1 || ep > m.get("vod_serial").getAsInt()
                || !m.getAsJsonArray("subs").toString().contains("\"" + lang + "\"") ? null : resource("subs/" + lang + ".srt");
        if (tpl == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Matcher k = Pattern.compile("\\{(\\w+)\\}").matcher(tpl);
        StringBuilder b = new StringBuilder();
        while (k.find()) k.appendReplacement(b, Matcher.quoteReplacement(k.group(1).equals("ep") ? String.valueOf(ep) : s(m, k.group(1))));
        k.appendTail(b);
        send(ex, 200, "application/x-subrip; charset=utf-8", b.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] png(String path) throws IOException {
        boolean slide = path.contains("_slide"), logo = path.contains("/logo/");
        BufferedImage img = new BufferedImage(slide ? 32 : logo ? 16 : 20, slide ? 18 : logo ? 16 : 30, BufferedImage.TYPE_INT_RGB);
        int rgb = path.hashCode() & 0x7F7F7F | 0x404040;
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static JsonObject latest() {
        return release != null ? release : cat.getAsJsonObject("app");
    }

    /**
     * The package is a zip with a single "version" entry. Android's installer needs a manifest and
     * a signature in an APK, so this file can be downloaded and inspected but not installed like
     * one from a real update server.
     */
    private static byte[] apk(JsonObject v) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version"));
            zip.write((s(v, "version_code") + " " + s(v, "version_name")).getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    // ---- sign-in and billing ----

    private static JsonObject user(HttpExchange ex, String op, Map<String, List<String>> q) {
        String mac = p(q, "mac");
        switch (op) {
            case "register":
                if (!mac.isEmpty()) accounts.computeIfAbsent(mac, Account::new);
                // fall through: answered as a login
            case "login":
                return mac.isEmpty() ? answer(400, "mac required", null) : login(accounts.get(mac));
            case "token": {
                String token = p(q, "token");
                for (Account a : accounts.values()) {
                    if (!token.isEmpty() && token.equals(a.token)) return login(a);
                }
                return answer(1004, "invalid token", null);
            }
            case "recharge":
                return answer(1003, "recharge card refused", null);
            case "qr": {
                if (mac.isEmpty()) return answer(400, "mac required", null);
                JsonObject d = new JsonObject();
                d.addProperty("content", "http://" + ex.getRequestHeaders().getFirst("Host") + "/api/user/recharge?mac=" + mac);
                return answer(0, "ok", d);
            }
            default:
                return answer(404, "unknown op", null);
        }
    }

    private static JsonObject login(Account a) {
        if (a == null) return answer(1001, "device not registered", null);
        long now = System.currentTimeMillis(), until = a.paidUntil;
        JsonObject d = new JsonObject();
        d.addProperty("expire", until / 1000);
        d.addProperty("days", Math.max(0, (until - now) / DAY));
        if (until <= now) return answer(1002, "account expired", d);
        if (a.token == null) a.token = UUID.randomUUID().toString().replace("-", "");
        d.addProperty("mac", a.mac);
        d.addProperty("token", a.token);
        d.addProperty("ser_id", a.mac);
        d.addProperty("ser_token", a.token);
        return answer(0, "ok", d);
    }
}
