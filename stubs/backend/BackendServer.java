/*
 * Stand-in for the servers that can't be had here: the app's API server, the live platform's API
 * and its log hosts. A small HTTP server on 127.0.0.1 (a free port, or the system property
 * backend.port) that answers the paths the app and its SDK call, in the shapes they parse ({code,
 * msg, data}; code 1 is success, code 0 an error whose msg the app shows), from a Store loaded out
 * of data.json beside this file; its files are served at files/<name> (an answer's URL relative to
 * the server is made whole). Pay requests create orders
 * that stay unpaid.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Map<String, Op> ROUTES = new HashMap<>();

    // The route table: each path the code calls, and the operation that answers it.
    static {
        ROUTES.put("pelvador/getPelvadorUserDetail", mine());
        ROUTES.put("member/getMemberDetails", mine());
        ROUTES.put("v1/index/logo", first("logo"));
        ROUTES.put("api/page/news", list("news"));
        ROUTES.put("knowledge/details", Courses.detail());
        ROUTES.put("api/knowledge/details", Courses.detail());
        ROUTES.put("order/buyknowledgeNow", Pay.order());
        ROUTES.put("comment/getList", Courses.comments(list("comments", "id:video_id")));
        ROUTES.put("comment/addComment", Courses.comment(add("comments")));
        ROUTES.put("circle/project/projectInfo", detail("projects"));
        ROUTES.put("circle/project/articles", liked(list("articles", "project_id")));
        ROUTES.put("api/upload/image", upload());
        ROUTES.put("circle/article/add", article());
        ROUTES.put("msdk.gif", report());
        ROUTES.put("monitor", report());
        ROUTES.put("login", report());
        ROUTES.put("webrtc/play", RtcServer.playStart());
        ROUTES.put("webrtc/stop", RtcServer.playStop());
        ROUTES.put("rtc/signaling", RtcServer.signaling());
        LivePlatform.routes(ROUTES);
        // courses
        ROUTES.put("api/v2/anchor/getAnchorProduct", list("courses"));
        ROUTES.put("api/page/index/moreCourse-v2", list("courses", "teacher_id"));
        ROUTES.put("api/page/index/moreLive-v2", list("lives", "teacher_id"));
        ROUTES.put("knowledge/getDetailPopularRecommendation", list("courses"));
        ROUTES.put("api/knowledge/getClickChapter", Courses.chapter());
        ROUTES.put("api/teacher/getTeacherDetails", Courses.teacher());
        ROUTES.put("teacher/insertFocus", toggle("focuses", "id:teacher_id", true));
        ROUTES.put("v1/Sunburn/clickGive", toggle("comment_likes", "id:comment_id", false));
        ROUTES.put("knowledge/setPassword", Courses.password());
        ROUTES.put("video/insertVideo", add("videos"));
        // pay
        ROUTES.put("pay/balancePay", Pay.balance());
        ROUTES.put("coupon/setinsertMycoupon", Pay.claimCoupon());
        ROUTES.put("api/member/getVipList", Pay.vipList());
        ROUTES.put("api/va/Index/getTeacherWxCo", Pay.teacherCode());
        // share, web page, media
        ROUTES.put("circle/project/itemInfo", detail("items"));
        // circles
        ROUTES.put("circle/article/article", liked(detail("articles")));
        ROUTES.put("circle/article/articleComments", liked(list("article_comments", "article_id:object_id")));
        ROUTES.put("circle/article/addComment", comment());
        ROUTES.put("circle/article/likeOption", like());
        // publish and tasks
        ROUTES.put("circle/project/projectList", call -> list("projects", "-1".equals(call.text("type")) ? new String[0] : new String[]{"type:project_type"}).answer(call));
        // live
        ROUTES.put("live/getPelvadorDetail", detail("lives"));
        ROUTES.put("live/details", detail("lives"));
        ROUTES.put("pelvador/getGoods", call -> ok(list("goods", "pelvador_live_id:live_id").answer(call).getAsJsonObject("data").get("list")));
        ROUTES.put("live/setPassword", add("live_passwords"));
        ROUTES.put("pelvador/getInvitationList", list("invitations", "id:live_id"));
        ROUTES.put("pelvador/getLivePelvadorShare", list("live_shares", "live_id"));
    }

    private static HttpServer server;
    private static Store store;
    private static String baseUrl;

    /**
     * Starts the server once and returns its base URL, ending in "/".
     */
    public static synchronized String start() {
        if (server == null) {
            try (Reader in = new InputStreamReader(BackendServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
                store = new Store(JsonParser.parseReader(in).getAsJsonObject());
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("backend.port", 0)), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            for (JsonObject file : store.all("files")) {
                store.putFile(Store.text(file, "name"), Base64.getDecoder().decode(Store.text(file, "base64")));
            }
            server.createContext("/", BackendServer::handle);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        return baseUrl;
    }

    /**
     * Stops the server; the next start begins again from data.json.
     */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static synchronized Store store() {
        return store;
    }

    /**
     * The log reports received so far, newest first: the query parameters, the path, and in
     * "data" the decoded Base64 JSON of the token (or data) parameter.
     */
    public static List<JsonObject> reports() {
        return store().all("reports");
    }

    public static void main(String[] args) {
        System.out.println("Backend stand-in on " + start());
    }

    /**
     * One request: its path, its parameters (query and body), and the member whose token came in
     * the "token" header (null without one).
     */
    public static class Call {
        public final String path;
        public final JsonObject params;
        public final JsonObject member;
        public final String contentType;
        public final byte[] body;

        Call(String path, JsonObject params, JsonObject member, String contentType, byte[] body) {
            this.path = path;
            this.params = params;
            this.member = member;
            this.contentType = contentType;
            this.body = body;
        }

        public String text(String name) {
            return Store.text(params, name);
        }

        public int number(String name, int fallback) {
            try {
                return Integer.parseInt(text(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    public interface Op {
        JsonObject answer(Call call);
    }

    public static JsonObject answer(int code, String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("data", data);
        return answer;
    }

    public static JsonObject ok(JsonElement data) {
        return answer(1, "success", data);
    }

    public static JsonObject error(String msg) {
        return answer(0, msg, null);
    }

    /**
     * A page of the collection, by the request's page and limit, keeping the items whose fields
     * match the request: a filter "param:field" (or "field" for both) applies when param is given.
     */
    public static Op list(String name, String... filters) {
        return call -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject item : store.all(name)) {
                if (matches(item, call, filters)) {
                    items.add(item);
                }
            }
            int page = Math.max(1, call.number("page", 1));
            // the app's lists ask for pages of 20 without saying so
            int limit = Math.max(1, call.number("limit", 20));
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * limit; i < Math.min(items.size(), page * limit); i++) {
                rows.add(items.get(i));
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", items.size());
            data.addProperty("per_page", limit);
            data.addProperty("current_page", page);
            data.addProperty("last_page", Math.max(1, (items.size() + limit - 1) / limit));
            data.add("data", rows);
            data.add("list", rows);
            return ok(data);
        };
    }

    /**
     * The item whose field equals the request's param ("param:field", default "id").
     */
    public static Op detail(String name, String key) {
        return call -> {
            JsonObject item = store.find(name, field(key), call.text(param(key)));
            return item == null ? error("内容不存在") : ok(item);
        };
    }

    public static Op detail(String name) {
        return detail(name, "id");
    }

    /**
     * The first item of the collection (a settings object).
     */
    public static Op first(String name) {
        return call -> {
            List<JsonObject> items = store.all(name);
            return items.isEmpty() ? error("内容不存在") : ok(items.get(0));
        };
    }

    /**
     * The member of the request's token.
     */
    public static Op mine() {
        return signedIn(call -> ok(publicMember(call.member)));
    }

    /**
     * Stores the request's parameters as a new item of the member's, first in its list.
     */
    public static Op add(String name) {
        return signedIn(call -> {
            JsonObject item = call.params.deepCopy();
            item.addProperty("id", store.nextId());
            item.add("member_id", call.member.get("member_id"));
            item.add("author", publicMember(call.member));
            item.addProperty("create_time", System.currentTimeMillis() / 1000);
            return ok(store.add(name, item));
        });
    }

    /**
     * Stores a published article as add does, dated in milliseconds as the articles are, with no
     * comments yet, in the feed of the project whose id it names as forget_id.
     */
    public static Op article() {
        Op add = add("articles");
        return call -> {
            JsonObject answer = add.answer(call);
            if (answer.get("data").isJsonObject()) {
                JsonObject article = answer.getAsJsonObject("data");
                article.addProperty("create_time", System.currentTimeMillis());
                article.addProperty("comment_count", 0);
                if (article.has("project")) {
                    article.add("project_id", article.getAsJsonObject("project").get("forget_id"));
                }
            }
            return answer;
        };
    }

    /**
     * Switches the member's mark (a like, a follow) on the item named by the request's param
     * ("param:field") and answers the new state as data, and also as the code when codeIsState.
     */
    public static Op toggle(String name, String key, boolean codeIsState) {
        return signedIn(call -> {
            String value = call.text(param(key));
            if (value.isEmpty()) {
                return error("参数错误");
            }
            JsonObject mark = null;
            for (JsonObject item : store.all(name)) {
                if (value.equals(Store.text(item, field(key)))
                        && Store.text(item, "member_id").equals(Store.text(call.member, "member_id"))) {
                    mark = item;
                }
            }
            boolean on = mark == null;
            if (on) {
                mark = new JsonObject();
                mark.addProperty(field(key), value);
                mark.add("member_id", call.member.get("member_id"));
                store.add(name, mark);
            } else {
                store.remove(name, mark);
            }
            return answer(codeIsState && !on ? 0 : 1, on ? "操作成功" : "已取消", new JsonPrimitive(on));
        });
    }

    /**
     * Sets the member's like on an article (type 0) or an article comment (type 1) as is_like
     * asks ("1" likes, "0" undoes), keeps the item's likers and likes count, and answers the new
     * state.
     */
    public static Op like() {
        return signedIn(call -> {
            JsonObject item = store.find("1".equals(call.text("type")) ? "article_comments" : "articles", "id", call.text("id"));
            if (item == null) {
                return error("内容不存在");
            }
            JsonArray likers = item.has("liked_by") ? item.getAsJsonArray("liked_by") : new JsonArray();
            JsonElement me = call.member.get("member_id");
            boolean on = "1".equals(call.text("is_like"));
            if (on != likers.contains(me)) {
                if (on) {
                    likers.add(me);
                } else {
                    likers.remove(me);
                }
                item.addProperty("likes", (item.has("likes") ? item.get("likes").getAsLong() : 0) + (on ? 1 : -1));
            }
            item.add("liked_by", likers);
            return ok(new JsonPrimitive(on));
        });
    }

    /**
     * The answer of op with is_liked set, for the request's member, on the item or page it gives.
     */
    public static Op liked(Op op) {
        return call -> {
            JsonObject answer = op.answer(call).deepCopy();
            JsonElement me = call.member == null ? null : call.member.get("member_id");
            List<JsonElement> items = new ArrayList<>();
            JsonElement data = answer.get("data");
            if (data.isJsonObject() && data.getAsJsonObject().has("list")) {
                data.getAsJsonObject().getAsJsonArray("data").forEach(items::add);
                data.getAsJsonObject().getAsJsonArray("list").forEach(items::add);
            } else if (data.isJsonObject()) {
                items.add(data);
            }
            for (JsonElement item : items) {
                JsonArray likers = item.getAsJsonObject().getAsJsonArray("liked_by");
                item.getAsJsonObject().addProperty("is_liked", likers != null && likers.contains(me));
            }
            return answer;
        };
    }

    /**
     * Stores the member's comment on the article object_id, dated now, and counts it on the
     * article.
     */
    public static Op comment() {
        Op add = add("article_comments");
        return signedIn(call -> {
            JsonObject article = store.find("articles", "id", call.text("object_id"));
            if (article == null) {
                return error("内容不存在");
            }
            JsonObject answer = add.answer(call);
            answer.getAsJsonObject("data").addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            answer.getAsJsonObject("data").addProperty("is_liked", false);
            article.addProperty("comment_count", article.get("comment_count").getAsLong() + 1);
            return answer;
        });
    }

    /**
     * Stores each file of a multipart request; they are served at their url.
     */
    public static Op upload() {
        return signedIn(call -> {
            String type = call.contentType;
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            JsonArray uploads = new JsonArray();
            String body = new String(call.body, StandardCharsets.ISO_8859_1);
            for (String part : body.split(Pattern.quote("--" + boundary))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher name = FILE_NAME.matcher(head < 0 ? "" : part.substring(0, head));
                if (!name.find() || !part.endsWith("\r\n")) {
                    continue;
                }
                String id = String.valueOf(store.nextId());
                byte[] bytes = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                store.putFile(id, bytes);
                JsonObject file = new JsonObject();
                file.addProperty("id", id);
                file.addProperty("name", name.group(1));
                file.addProperty("size", bytes.length);
                file.addProperty("url", baseUrl + "files/" + id);
                file.add("member_id", call.member.get("member_id"));
                uploads.add(store.add("uploads", file));
            }
            return uploads.size() == 0 ? error("没有文件") : ok(uploads);
        });
    }

    /**
     * Records a log report of the SDK.
     */
    public static Op report() {
        return call -> {
            JsonObject report = call.params.deepCopy();
            report.addProperty("path", call.path);
            String encoded = call.text(call.params.has("token") ? "token" : "data");
            try {
                report.add("data", JsonParser.parseString(new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8)));
            } catch (RuntimeException e) {
                // not Base64 JSON: the parameters alone are kept
            }
            store.add("reports", report);
            return ok(null);
        };
    }

    private static Op signedIn(Op op) {
        return call -> call.member == null ? error("请先登录") : op.answer(call);
    }

    private static JsonObject publicMember(JsonObject member) {
        JsonObject copy = member.deepCopy();
        copy.remove("token");
        return copy;
    }

    private static boolean matches(JsonObject item, Call call, String[] filters) {
        for (String filter : filters) {
            String value = call.text(param(filter));
            if (!value.isEmpty() && !value.equals(Store.text(item, field(filter)))) {
                return false;
            }
        }
        return true;
    }

    private static String param(String key) {
        return key.split(":")[0];
    }

    private static String field(String key) {
        return key.substring(key.indexOf(':') + 1);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        // decoded: the app sends its "dir/name" paths as one encoded path parameter (dir%2Fname)
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body = exchange.getRequestBody().readAllBytes();
        int status = 200;
        byte[] out;
        String type = "application/json;charset=utf-8";
        try {
            Op op = ROUTES.get(path);
            if (path.startsWith("files/") && store.file(path.substring(6)) != null) {
                out = store.file(path.substring(6));
                type = "application/octet-stream";
            } else if (op == null) {
                status = 404;
                out = GSON.toJson(error("没有这个接口: " + path)).getBytes(StandardCharsets.UTF_8);
            } else {
                String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
                JsonObject params = new JsonObject();
                addForm(params, exchange.getRequestURI().getRawQuery(), true);
                if (contentType.startsWith("application/x-www-form-urlencoded")) {
                    addForm(params, new String(body, StandardCharsets.UTF_8), false);
                } else if (!contentType.startsWith("multipart/") && body.length > 0) {
                    JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    if (json.isJsonObject()) {
                        json.getAsJsonObject().entrySet().forEach(entry -> params.add(entry.getKey(), entry.getValue()));
                    }
                }
                String token = exchange.getRequestHeaders().getFirst("token");
                JsonObject member = token == null || token.isEmpty() ? null : store.find("members", "token", token);
                // a file's URL relative to the server is answered whole
                out = GSON.toJson(op.answer(new Call(path, params, member, contentType, body)))
                        .replace("\"files/", "\"" + baseUrl + "files/").getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            status = 500;
            out = GSON.toJson(error(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private static void addForm(JsonObject params, String form, boolean query) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // in a query a "+" stays a "+": the SDK puts Base64 into queries as it is
            params.addProperty(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(query ? value.replace("+", "%2B") : value, StandardCharsets.UTF_8));
        }
    }
}
