/*
 * Stand-in for the live platform's WebRTC media server, part of the backend stand-in: it answers the
 * RTC player's start/stop requests and the interactive room's signalling (see Room/SignalingChannel),
 * keeping the players, members and published streams in the Store. An offer is answered with the
 * same media sections, each direction turned round; no media flows.
 */
package backend;

import com.google.gson.JsonObject;

public final class RtcServer {
    private RtcServer() {
    }

    /**
     * RTC play start: {streamUrl, roomId, userId, localSdp: {type, sdp}} -> {errCode, errMsg, remoteSdp: {type, sdp}}.
     */
    public static BackendServer.Op playStart() {
        return call -> {
            JsonObject offer = call.params.has("localSdp") ? call.params.getAsJsonObject("localSdp") : new JsonObject();
            if (!"offer".equals(Store.text(offer, "type")) || !Store.text(offer, "sdp").contains("m=")) {
                return rtcAnswer(1, "an offer is expected", null);
            }
            JsonObject player = new JsonObject();
            player.addProperty("streamUrl", call.text("streamUrl"));
            player.addProperty("roomId", call.text("roomId"));
            player.addProperty("userId", call.text("userId"));
            player.addProperty("playing", true);
            BackendServer.store().add("rtc_players", player);
            JsonObject answer = new JsonObject();
            answer.addProperty("type", "answer");
            answer.addProperty("sdp", answer(Store.text(offer, "sdp")));
            return rtcAnswer(0, "", answer);
        };
    }

    /**
     * RTC play stop: {streamurl, roomid, userid}.
     */
    public static BackendServer.Op playStop() {
        return call -> {
            for (JsonObject player : BackendServer.store().all("rtc_players")) {
                if (Store.text(player, "streamUrl").equals(call.text("streamurl")) && Store.text(player, "userId").equals(call.text("userid"))) {
                    player.addProperty("playing", false);
                }
            }
            return rtcAnswer(0, "", null);
        };
    }

    /**
     * Room signalling: {type, token, data} -> {code (200 = done), msg, data}.
     */
    public static BackendServer.Op signaling() {
        return call -> {
            Store store = BackendServer.store();
            String token = call.text("token");
            JsonObject data = call.params.has("data") ? call.params.getAsJsonObject("data") : new JsonObject();
            JsonObject member = store.find("rtc_members", "token", token);
            String type = call.text("type");
            if (!"join".equals(type) && (member == null || !member.get("joined").getAsBoolean())) {
                return signal(403, "not in the room", null);
            }
            JsonObject result = new JsonObject();
            switch (type) {
                case "join":
                    if (token.isEmpty()) {
                        return signal(401, "a token is expected", null);
                    }
                    if (member == null) {
                        member = new JsonObject();
                        member.addProperty("token", token);
                        store.add("rtc_members", member);
                    }
                    member.add("attributes", data.get("attributes"));
                    member.addProperty("joined", true);
                    result.addProperty("roomId", "room_" + token);
                    return signal(200, "ok", result);
                case "publish":
                case "subscribe":
                    JsonObject stream = "publish".equals(type) ? new JsonObject() : store.find("rtc_streams", "streamId", Store.text(data, "streamId"));
                    if (stream == null || !Store.text(data, "sdp").contains("m=")) {
                        return signal(404, "no such stream or no offer", null);
                    }
                    if ("publish".equals(type)) {
                        stream.addProperty("streamId", String.valueOf(store.nextId()));
                        stream.addProperty("token", token);
                        stream.add("streamType", data.get("streamType"));
                        stream.add("attributes", data.get("attributes"));
                        stream.addProperty("published", true);
                        store.add("rtc_streams", stream);
                    }
                    result.add("streamId", stream.get("streamId"));
                    result.addProperty("sdp", answer(Store.text(data, "sdp")));
                    return signal(200, "ok", result);
                case "unpublish":
                    JsonObject published = store.find("rtc_streams", "streamId", Store.text(data, "streamId"));
                    if (published == null || !token.equals(Store.text(published, "token"))) {
                        return signal(404, "no such stream", null);
                    }
                    published.addProperty("published", false);
                    return signal(200, "ok", null);
                case "leave":
                    member.addProperty("joined", false);
                    return signal(200, "ok", null);
                default:
                    JsonObject command = data.deepCopy();
                    command.addProperty("type", type);
                    command.addProperty("token", token);
                    store.add("rtc_commands", command);
                    return signal(200, "ok", null);
            }
        };
    }

    /**
     * The offer's media sections with each direction turned round (sendonly and recvonly swap).
     */
    static String answer(String offer) {
        // Unlike a real WebRTC answer, which must carry ICE credentials, a DTLS fingerprint and
        // codec lines for each media section, this answer keeps only each section's m= line, its
        // a=mid and its direction, so a peer cannot set up a connection from it.
        StringBuilder answer = new StringBuilder("v=0\r\no=- 0 2 IN IP4 localhost\r\ns=-\r\nt=0 0\r\n");
        boolean media = false;
        for (String line : offer.split("\r?\n")) {
            if (line.startsWith("m=")) {
                media = true;
                answer.append(line).append("\r\n");
            } else if (media && line.startsWith("a=mid:")) {
                answer.append(line).append("\r\n");
            } else if (media && line.matches("a=(sendrecv|sendonly|recvonly|inactive)")) {
                answer.append(line.replace("sendonly", "x").replace("recvonly", "sendonly").replace("x", "recvonly")).append("\r\n");
            }
        }
        return answer.toString();
    }

    private static JsonObject rtcAnswer(int errCode, String errMsg, JsonObject remoteSdp) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errCode", errCode);
        answer.addProperty("errMsg", errMsg);
        answer.add("remoteSdp", remoteSdp);
        return answer;
    }

    private static JsonObject signal(int code, String msg, JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("data", data == null ? new JsonObject() : data);
        return answer;
    }
}
