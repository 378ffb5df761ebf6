/*
 * Stand-in (part of the backend stand-in, see BackendServer): the live platform's API that the
 * SDK's login and its vhss requests call, under "sdk/". It answers {code, msg, data} with code 200
 * for success, as the platform does, from the "webinars", "records" and "sdk_users" collections of
 * the Store; a login stores its user and token, each entry to a webinar counts a view, and a record
 * is played from an HLS playlist of its duration that the server keeps among its files.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

class LivePlatform {
    private static final String[] WEBINAR_FIELDS = {"id", "subject", "introduction", "img_url", "start_time", "mode",
            "webinar_show_type", "inav_num", "no_delay_webinar", "is_director", "userinfo"};

    static void routes(Map<String, BackendServer.Op> routes) {
        routes.put("sdk/user/third-login", LivePlatform::login);
        routes.put("sdk/webinar/watch-info", call -> enter(call, false));
        routes.put("sdk/webinar/live-info", call -> enter(call, true));
        routes.put("sdk/webinar/role-name", call -> withWebinar(call, webinar -> ok(webinar.get("role_names"))));
        routes.put("sdk/webinar/record-list", call -> withWebinar(call, webinar -> records(call, webinar)));
        routes.put("sdk/webinar/base-info", call -> withWebinar(call, LivePlatform::baseInfo));
    }

    private static JsonObject ok(JsonElement data) {
        return BackendServer.answer(200, "success", data);
    }

    private static JsonObject fail(int code, String msg) {
        return BackendServer.answer(code, msg, null);
    }

    private static Store store() {
        return BackendServer.store();
    }

    /**
     * The platform user of the third-party id (created on its first login), with a new token.
     */
    private static JsonObject login(BackendServer.Call call) {
        String thirdId = call.text("third_party_user_id");
        if (thirdId.isEmpty()) {
            return fail(400, "缺少第三方用户 id");
        }
        JsonObject user = store().find("sdk_users", "third_party_user_id", thirdId);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("third_party_user_id", thirdId);
            user.addProperty("user_id", String.valueOf(store().nextId()));
            store().add("sdk_users", user);
        }
        user.addProperty("nick_name", call.text("nickname"));
        user.addProperty("avatar", call.text("avatar"));
        user.addProperty("token", UUID.randomUUID().toString());
        return ok(user);
    }

    private interface WebinarOp {
        JsonObject answer(JsonObject webinar);
    }

    private static JsonObject withWebinar(BackendServer.Call call, WebinarOp op) {
        JsonObject webinar = store().find("webinars", "id", call.text("webinar_id"));
        return webinar == null ? fail(404, "活动不存在") : op.answer(webinar);
    }

    /**
     * Entering a webinar: to watch it (live, or the record of record_id) or, signed in, to broadcast it.
     */
    private static JsonObject enter(BackendServer.Call call, boolean broadcast) {
        return withWebinar(call, webinar -> {
            JsonObject user = store().find("sdk_users", "token", call.text("token"));
            if (broadcast && user == null) {
                return fail(401, "请先登录");
            }
            int type = webinar.get("type").getAsInt();
            JsonObject record = null;
            if (!broadcast && !call.text("record_id").isEmpty()) {
                record = store().find("records", "record_id", call.text("record_id"));
                if (record == null || !Store.text(record, "webinar_id").equals(Store.text(webinar, "id"))) {
                    return fail(404, "回放不存在");
                }
                type = 5;
            }
            int pv;
            synchronized (webinar) {
                pv = webinar.get("pv").getAsInt() + 1;
                webinar.addProperty("pv", pv);
            }
            JsonObject join = new JsonObject();
            join.addProperty("join_id", String.valueOf(store().nextId()));
            join.addProperty("third_party_user_id", user == null ? "" : Store.text(user, "third_party_user_id"));
            String nickname = call.text("nickname");
            join.addProperty("nickname", nickname.isEmpty() && user != null ? Store.text(user, "nick_name") : nickname);
            join.addProperty("avatar", user == null ? "" : Store.text(user, "avatar"));
            join.addProperty("role_name", broadcast ? "1" : "2");
            join.addProperty("is_gag", 0);
            JsonObject info = new JsonObject();
            for (String field : WEBINAR_FIELDS) {
                info.add(field, webinar.get(field));
            }
            info.addProperty("type", type);
            JsonObject interact = new JsonObject();
            interact.add("room_id", webinar.get("room_id"));
            interact.addProperty("paas_access_token", UUID.randomUUID().toString());
            JsonObject stream = new JsonObject();
            for (String field : broadcast ? new String[]{"push_url"} : new String[]{"pull_url", "rtc_url"}) {
                stream.add(field, webinar.get(field));
            }
            JsonObject views = new JsonObject();
            views.addProperty("real", pv);
            views.addProperty("virtual", 0);
            views.addProperty("show", pv);
            JsonObject data = new JsonObject();
            data.add("join_info", join);
            data.add("webinar", info);
            data.add("interact", interact);
            data.add("stream", stream);
            data.add("pv", views);
            if (record != null) {
                JsonObject played = new JsonObject();
                played.add("record_id", record.get("record_id"));
                played.addProperty("play_url", playlist(record));
                data.add("record", played);
            }
            return ok(data);
        });
    }

    /**
     * The URL of the record's playlist: one segment as long as the record, ended.
     */
    private static String playlist(JsonObject record) {
        String name = "record_" + Store.text(record, "record_id");
        String text = "#EXTM3U\n#EXT-X-TARGETDURATION:" + Store.text(record, "duration") + "\n#EXTINF:"
                + Store.text(record, "duration") + ".0,\n" + name + ".ts\n#EXT-X-ENDLIST\n";
        store().putFile(name + ".m3u8", text.getBytes(StandardCharsets.UTF_8));
        // start() answers the running server's base URL
        return BackendServer.start() + "files/" + name + ".m3u8";
    }

    /**
     * The webinar's records from pos, at most limit of them.
     */
    private static JsonObject records(BackendServer.Call call, JsonObject webinar) {
        List<JsonObject> records = store().all("records").stream()
                .filter(record -> Store.text(record, "webinar_id").equals(Store.text(webinar, "id")))
                .collect(Collectors.toList());
        int pos = Math.max(0, call.number("pos", 0));
        int limit = Math.max(1, call.number("limit", 10));
        JsonArray list = new JsonArray();
        records.stream().skip(pos).limit(limit).forEach(list::add);
        JsonObject data = new JsonObject();
        data.addProperty("total", records.size());
        data.add("list", list);
        return ok(data);
    }

    private static JsonObject baseInfo(JsonObject webinar) {
        JsonObject data = new JsonObject();
        for (String field : new String[]{"webinar_show_type", "inav_num", "no_delay_webinar", "is_director"}) {
            data.add(field, webinar.get(field));
        }
        data.add("webinar_type", webinar.get("mode"));
        data.addProperty("webinar_state", Store.text(webinar, "type"));
        return ok(data);
    }
}
