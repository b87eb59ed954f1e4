/*
 * Stand-in for the app's back end, which can't be had. JDK only: an HTTP server on 127.0.0.1 that
 * routes every request on its _tag_ parameter (any path) and does the work on stubs/server/data.json.
 * Start alone: java stubs/server/StubServer.java <port> [dataFile]
 * In tests:    StubServer server = StubServer.start(0); URLConfig.apiServer = server.url(); ... server.stop();
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class StubServer {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    // 七段数码: 各段 {x, y, 宽, 高} 与 0-9 点亮的段
    private static final int[][] SEGMENTS = {{0, 0, 12, 3}, {9, 0, 3, 11}, {9, 11, 3, 11}, {0, 19, 12, 3}, {0, 11, 3, 11}, {0, 0, 3, 11}, {0, 10, 12, 3}};
    private static final int[] DIGITS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    private final HttpServer http;
    private final Row data;
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final Set<String> bonusGiven = ConcurrentHashMap.newKeySet();
    private final Map<String, List<?>> uuids = new ConcurrentHashMap<>();
    private final Random random = new Random();

    /** A refused call, answered with the error envelope. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A JSON object of data.json. */
    private static class Row extends LinkedHashMap<String, Object> {
        String s(String key) {
            return get(key) == null ? "" : get(key).toString();
        }

        Row sub(String key) {
            return (Row) get(key);
        }

        /** True when each named field equals the value after it. */
        boolean is(String... keysAndValues) {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                if (!s(keysAndValues[i]).equals(keysAndValues[i + 1])) {
                    return false;
                }
            }
            return true;
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println("server stand-in on " + new StubServer(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/server/data.json").url());
    }

    /** Starts on a port (0 = a free one) with a fresh copy of data.json. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, System.getProperty("travel.stubDir", "stubs/server") + "/data.json");
    }

    private StubServer(int port, String dataFile) throws IOException {
        data = (Row) new JsonReader(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).value();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The code drawn in the captcha picture with this id, for tests. */
    public String captchaCode(String id) {
        return captchas.get(id);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] body;
        if (path.endsWith(".png")) {
            // 图片: 文件名是颜色, 如 /img/3F7FBF.png
            body = png(Color.decode("#" + path.substring(path.lastIndexOf('/') + 1, path.length() - 4)), "");
        } else if (path.endsWith(".apk")) {
            body = "server stand-in apk".getBytes(StandardCharsets.UTF_8);
        } else {
            Map<String, String> params = new HashMap<>();
            for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            Row answer;
            try {
                if (!params.containsKey("_tag_")) {
                    status = 404;
                    throw new Fail(404, "缺少_tag_");
                }
                answer = map("Code", "200", "Message", "成功", "Result", call(params.get("_tag_"), params));
            } catch (RuntimeException e) {
                String code = String.valueOf(e instanceof Fail ? ((Fail) e).code : 500);
                String message = e instanceof Fail ? e.getMessage() : e.toString();
                answer = map("Code", code, "Message", message, "Result", map("Code", code, "Message", message, "statusCode", code, "message", message));
            }
            System.out.println(params.get("_tag_") + " -> " + answer.get("Code") + " " + answer.get("Message"));
            body = json(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private Object call(String tag, Map<String, String> p) {
        switch (tag) {
            case "getverificationcode": {
                String code = String.format("%04d", random.nextInt(10000)), id = Long.toHexString(random.nextLong());
                captchas.put(id, code);
                String url = "data:image/png;base64," + Base64.getEncoder().encodeToString(png(new Color(0xEEF3FA), code));
                return map("statusCode", "200", "message", "成功", "data", map("id", id, "url", url));
            }
            case "nativeLogin":
                return login(p, need(p, "check"));
            case "newqueryuserinfo":
                return account(find("users", "username", need(p, "username")));
            case "banner.get": {
                String goCase = p.get("go_case");
                return map("Result", rows(company(need(p, "companyid")).get("banners"), b -> goCase == null || b.is("go_case", goCase)));
            }
            case "area.h5.get": {
                Row icons = new Row();
                company(need(p, "companyid")).sub("icons").forEach((group, items) -> {
                    List<Row> shown = rows(items, i -> i.is("IsShow", "1"));
                    shown.sort(Comparator.comparing(i -> (Long) i.get("OrderByNo")));
                    icons.put(group, shown);
                });
                return map("data", icons);
            }
            case "TMC.Web.Announcement.SearchNotices": {
                String type = need(p, "type");
                List<Row> notices = rows(data.get("notices"), n -> n.is("type", type));
                return map("data", map("data", notices, "total", notices.size()));
            }
            case "WaitApproval": {
                String company = need(p, "companyID"), approver = need(p, "approveUserName"), status = need(p, "approveStatus");
                int num = rows(data.get("approvals"), a -> a.is("companyID", company, "approveUserName", approver, "status", status)).size();
                return map("data", map("num", num, "home_titleText", company(company).s("home_titleText")));
            }
            case "getunreadnewsinbox": {
                String user = find("users", "username", need(p, "username")).s("username"), type = need(p, "msg_type");
                return rows(data.get("inbox"), m -> m.is("username", user, "msg_type", type, "read", "false"));
            }
            case "Clock_Remind": {
                // 行程中(此刻在起止时间内)的订单号
                String user = find("users", "Id", need(p, "userID")).s("username"), now = LocalDateTime.now().format(TIME);
                List<Row> onTrip = rows(journeys(), j -> j.is("username", user) && j.s("startTime").compareTo(now) <= 0 && j.s("endTime").compareTo(now) >= 0);
                return map("Result", map("Result", onTrip.isEmpty() ? "" : onTrip.get(0).s("orderNo")));
            }
            case "loginMatchesPwd":
                // 密码规则: 至少8位, 含字母和数字; "0" 是弱密码
                return find("users", "Id", need(p, "Id")).s("password").matches("(?=.*[A-Za-z])(?=.*[0-9]).{8,}") ? "1" : "0";
            case "Query_Integral_Rule_Login": {
                // 登录送积分: 每个用户在本次运行中只送一次
                Row user = find("users", "user_code", need(p, "member"), "company_id", need(p, "clientId"));
                return user.get("login_bonus") == null || !bonusGiven.add(user.s("user_code")) ? map("statusCode", "201", "message", "今日已领取")
                        : map("statusCode", "200", "message", "成功", "data", user.get("login_bonus"));
            }
            case "Configs.GetConfigByCompany":
                return present(company(need(p, "company_id")).sub("configs").get(need(p, "config_name")), "没有该配置");
            case "newtmcsyslogin":
                find("users", "username", need(p, "username"), "Id", need(p, "userid"), "company_id", need(p, "companyId"));
                return map("result", map("ticket", Long.toHexString(random.nextLong())));
            case "appver.get":
                return find("versions", "ctype", need(p, "ctype"), "type", need(p, "type"));
            case "Order.NewGetOrderListView": {
                String company = need(p, "company_id"), user = need(p, "username"), product = need(p, "product_id");
                String from = need(p, "start_date").replaceAll("[^0-9]", "");
                int size = Integer.parseInt(need(p, "psize")), first = (Integer.parseInt(need(p, "pageNumber")) - 1) * size;
                List<Row> records = rows(journeys(), j -> j.is("company_id", company, "username", user) && (product.isEmpty() || j.is("productId", product))
                        && j.s("startTime").replaceAll("[^0-9]", "").compareTo(from) >= 0);
                return map("records", records.subList(Math.min(first, records.size()), Math.min(first + size, records.size())), "total", records.size());
            }
            case "ServiceProtocol":
                return map("title", p.get("toFlag"), "content", present(((Row) data.get("protocols")).get(need(p, "toFlag")), "没有该协议"));
            default:
                throw new Fail(404, "未知接口:" + tag);
        }
    }

    private Row login(Map<String, String> p, String check) {
        Row user;
        if ("password".equals(check)) {
            // 图形验证码只能用一次; 密码摘要是 MD5(账号 + 密码)
            String code = captchas.remove(need(p, "ficationId")), account = need(p, "account");
            if (code == null || !code.equalsIgnoreCase(need(p, "ficationCode"))) {
                throw new Fail(403, "验证码错误");
            }
            user = rows(data.get("users"), u -> u.is("username", account)).stream().findFirst().orElse(null);
            if (user == null || !md5(account + user.s("password")).equalsIgnoreCase(need(p, "passwordkey"))) {
                throw new Fail(403, "账号或密码错误");
            }
        } else if ("jump".equals(check)) {
            // 门户登录: data 是 {"t1.email": 员工号, "t1.passport_no": 证件号, ...} 或用户的门户令牌
            String portal = need(p, "data");
            Row ask = portal.startsWith("{") ? (Row) new JsonReader(portal).value() : null;
            user = ask == null ? find("users", "portal_token", portal) : find("users", "user_code", ask.s("t1.email"), "passport_no", ask.s("t1.passport_no"));
        } else if ("uuid".equals(check)) {
            // 二次验证: uuid 只能用一次, 账号须是它列出的用户之一
            List<?> listed = uuids.remove(need(p, "passwordkey"));
            String account = need(p, "account");
            if (listed == null || !listed.contains(account)) {
                throw new Fail(403, "二次验证失败");
            }
            user = find("users", "username", account);
        } else {
            throw new Fail(403, "不支持的登录方式:" + check);
        }
        if (user.get("users") != null) {
            // 一个账号对应多个用户: 发 uuid 并记下这些用户, 用户选定其一后以 uuid 登录
            String uuid = Long.toHexString(random.nextLong());
            uuids.put(uuid, (List<?>) user.get("users"));
            List<Row> userList = rows(data.get("users"), u -> uuids.get(uuid).contains(u.s("username"))).stream().map(u -> map("username", u.s("username"),
                    "displayMsg", company(u.s("company_id")).s("customer_fullName") + " " + u.s("lastname") + u.s("firstname"))).collect(Collectors.toList());
            Row person = new Row();
            person.putAll(user);
            person.keySet().removeAll(List.of("password", "portal_token", "users"));
            return map("Code", "201", "Message", "请选择登录用户", "uuid", uuid, "userList", userList, "data", person);
        }
        Row result = map("Code", "0", "Message", "登录成功");
        result.putAll(account(user));
        return result;
    }

    /** The user as the app reads it (no password), its permission switches and its company's settings. */
    private Row account(Row user) {
        Row company = company(user.s("company_id")), out = new Row();
        out.putAll(user);
        out.keySet().removeAll(List.of("password", "portal_token", "permissions", "login_bonus"));
        out.put("company_name", company.get("company_name"));
        out.put("customer_fullName", company.get("customer_fullName"));
        List<Object> options = ((List<?>) user.get("permissions")).stream().map(id -> map("id", id)).collect(Collectors.toList());
        return map("data", out, "optionsList", options, "companyConfig", company.get("companyConfig"));
    }

    /** Journeys, their times written in days from today ("+2 09:00") turned into "yyyy-MM-dd HH:mm:ss". */
    private List<Row> journeys() {
        List<Row> out = new ArrayList<>();
        for (Row journey : rows(data.get("journeys"), j -> true)) {
            Row copy = new Row();
            copy.putAll(journey);
            for (String key : new String[]{"startTime", "endTime"}) {
                String[] when = journey.s(key).split("[ :]");
                copy.put(key, LocalDateTime.now().plusDays(Long.parseLong(when[0].replace("+", ""))).withHour(Integer.parseInt(when[1]))
                        .withMinute(Integer.parseInt(when[2])).withSecond(0).format(TIME));
            }
            out.add(copy);
        }
        out.sort(Comparator.comparing(j -> j.s("startTime")));
        return out;
    }

    private Row company(String id) {
        return find("companies", "company_id", id);
    }

    /** The first row of a table whose fields equal the given values. */
    private Row find(String table, String... keysAndValues) {
        return rows(data.get(table), row -> row.is(keysAndValues)).stream().findFirst()
                .orElseThrow(() -> new Fail(404, "没有该记录:" + String.join(",", keysAndValues)));
    }

    @SuppressWarnings("unchecked")
    private static List<Row> rows(Object list, Predicate<Row> keep) {
        return ((List<Row>) list).stream().filter(keep).collect(Collectors.toCollection(ArrayList::new));
    }

    private static Object present(Object value, String message) {
        if (value == null) {
            throw new Fail(404, message);
        }
        return value;
    }

    private static String need(Map<String, String> p, String key) {
        if (p.get(key) == null) {
            throw new Fail(400, "缺少参数:" + key);
        }
        return p.get(key);
    }

    private static Row map(Object... keysAndValues) {
        Row m = new Row();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A PNG of 84x32 in one colour, with the captcha code drawn on it if there is one. */
    private byte[] png(Color color, String code) {
        BufferedImage image = new BufferedImage(84, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 84, 32);
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(random.nextInt(0x60), random.nextInt(0x60), 0x80 + random.nextInt(0x60)));
            int x = 8 + i * 18, y = 4 + random.nextInt(4);
            for (int s = 0; s < 7; s++) {
                if ((DIGITS[code.charAt(i) - '0'] >> s & 1) == 1) {
                    g.fillRect(x + SEGMENTS[s][0], y + SEGMENTS[s][1], SEGMENTS[s][2], SEGMENTS[s][3]);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** JSON text of maps, lists, strings, numbers and booleans; "/....png" and "/....apk" become this server's URLs. */
    private String json(Object value) {
        if (value instanceof Map || value instanceof List) {
            StringJoiner j = value instanceof Map ? new StringJoiner(",", "{", "}") : new StringJoiner(",", "[", "]");
            if (value instanceof Map) {
                ((Map<?, ?>) value).forEach((k, v) -> j.add(json(k) + ":" + json(v)));
            } else {
                ((List<?>) value).forEach(v -> j.add(json(v)));
            }
            return j.toString();
        }
        if (!(value instanceof String)) {
            return String.valueOf(value);
        }
        String s = (String) value;
        s = s.matches("/\\S*\\.(png|apk)") ? url() + s : s;
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return b.append('"').toString();
    }

    /** Reads JSON text: objects as Row, arrays as ArrayList, numbers as Long or Double. */
    private static class JsonReader {
        private final String s;
        private int i;

        JsonReader(String s) {
            this.s = s;
        }

        Object value() {
            while (Character.isWhitespace(s.charAt(i))) {
                i++;
            }
            char c = s.charAt(i);
            if (c == '{' || c == '[') {
                Row m = new Row();
                List<Object> l = new ArrayList<>();
                i++;
                while (s.charAt(i) != (c == '{' ? '}' : ']')) {
                    if (c == '{') {
                        String key = (String) value();
                        i = s.indexOf(':', i) + 1;
                        m.put(key, value());
                    } else {
                        l.add(value());
                    }
                    while (",\t\r\n ".indexOf(s.charAt(i)) >= 0) {
                        i++;
                    }
                }
                i++;
                return c == '{' ? m : l;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (char d = s.charAt(++i); d != '"'; d = s.charAt(++i)) {
                    if (d == '\\') {
                        d = s.charAt(++i);
                        if (d == 'u') {
                            d = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                            i += 4;
                        } else {
                            d = d == 'n' ? '\n' : d == 't' ? '\t' : d;
                        }
                    }
                    b.append(d);
                }
                i++;
                return b.toString();
            }
            int start = i;
            while (i < s.length() && ",:}] \t\r\n".indexOf(s.charAt(i)) < 0) {
                i++;
            }
            String word = s.substring(start, i);
            return word.equals("true") || word.equals("false") ? (Object) Boolean.valueOf(word) : word.equals("null") ? null
                    : word.contains(".") ? (Object) Double.valueOf(word) : (Object) Long.valueOf(word);
        }
    }
}
