/*
 * Stand-in (part of the backend stand-in, see BackendServer): the course answers that depend on
 * the member who asks. A course's detail says whether the member may watch it (unlocked by its
 * password, or a paid order), where the member stopped last (their latest watch report),
 * the coupon they claimed for it (its coupon record) and whether they follow its teacher; a
 * teacher's detail counts the followers; comments show the member's likes. A chapter's media URL relative to the server is answered whole; its file is a
 * silent MP3 of LESSON_SECONDS that the server makes and keeps among its files.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;

class Courses {
    static final int LESSON_SECONDS = 90;

    private static Store store() {
        return BackendServer.store();
    }

    static BackendServer.Op detail() {
        return call -> {
            JsonObject course = store().find("courses", "id", call.text("id"));
            if (course == null) {
                return BackendServer.error("内容不存在");
            }
            String id = Store.text(course, "id");
            JsonObject answer = course.deepCopy();
            answer.remove("password");
            if (mark("unlocks", "course_id", id, call.member) != null || paid(id, call.member)) {
                answer.addProperty("is_auth", 20);
            }
            JsonObject coupon = Pay.claimed(id, call.member);
            if (coupon != null) {
                answer.add("coupon_record", coupon.get("coupon_id"));
            }
            JsonObject watched = mark("videos", "course_id", id, call.member);
            if (watched != null) {
                // reported in seconds, sought in milliseconds
                answer.addProperty("history_study_time", watched.get("length").getAsLong() * 1000);
            }
            JsonObject teacher = answer.getAsJsonObject("teacher_info");
            teacher.addProperty("is_teacher_fan", mark("focuses", "teacher_id", Store.text(teacher, "teacher_id"), call.member) == null ? "0" : "1");
            if (answer.has("first_top_data") && answer.get("first_top_data").isJsonObject()) {
                served(answer.getAsJsonObject("first_top_data"));
            }
            for (JsonElement chapter : answer.getAsJsonArray("list")) {
                served(chapter.getAsJsonObject());
            }
            return BackendServer.ok(answer);
        };
    }

    static BackendServer.Op teacher() {
        return call -> {
            JsonObject teacher = store().find("teachers", "teacher_id", call.text("id"));
            if (teacher == null) {
                return BackendServer.error("讲师不存在");
            }
            JsonObject answer = teacher.deepCopy();
            String id = Store.text(teacher, "teacher_id");
            long fans = store().all("focuses").stream().filter(focus -> id.equals(Store.text(focus, "teacher_id"))).count();
            answer.addProperty("fans_count", String.valueOf(teacher.get("fans_count").getAsLong() + fans));
            answer.addProperty("is_focus", mark("focuses", "teacher_id", id, call.member) == null ? "0" : "1");
            return BackendServer.ok(answer);
        };
    }

    /**
     * The chapter of the request's id, from any course.
     */
    static BackendServer.Op chapter() {
        return call -> {
            for (JsonObject course : store().all("courses")) {
                for (JsonElement chapter : course.getAsJsonArray("list")) {
                    if (call.text("id").equals(Store.text(chapter.getAsJsonObject(), "id"))) {
                        return BackendServer.ok(served(chapter.getAsJsonObject().deepCopy()));
                    }
                }
            }
            return BackendServer.error("章节不存在");
        };
    }

    /**
     * Unlocks a password course for the member when the password is the course's.
     */
    static BackendServer.Op password() {
        return call -> {
            if (call.member == null) {
                return BackendServer.error("请先登录");
            }
            JsonObject course = store().find("courses", "id", call.text("id"));
            if (course == null || Store.text(course, "password").isEmpty()
                    || !Store.text(course, "password").equals(call.text("password"))) {
                return BackendServer.error("密码错误");
            }
            JsonObject unlock = new JsonObject();
            unlock.add("course_id", course.get("id"));
            unlock.add("member_id", call.member.get("member_id"));
            store().add("unlocks", unlock);
            return BackendServer.ok(null);
        };
    }

    /**
     * A page of comments, each marked liked (is_zan 20) when the member likes it.
     */
    static BackendServer.Op comments(BackendServer.Op list) {
        return call -> {
            JsonObject answer = list.answer(call).deepCopy();
            JsonArray rows = answer.getAsJsonObject("data").getAsJsonArray("list");
            for (JsonElement row : rows) {
                if (mark("comment_likes", "comment_id", Store.text(row.getAsJsonObject(), "id"), call.member) != null) {
                    row.getAsJsonObject().addProperty("is_zan", "20");
                }
            }
            answer.getAsJsonObject("data").add("data", rows);
            return answer;
        };
    }

    /**
     * Stores the member's comment as add does, dated as the data file's comments are (its day).
     */
    static BackendServer.Op comment(BackendServer.Op add) {
        return call -> {
            JsonObject answer = add.answer(call);
            if (answer.get("data").isJsonObject()) {
                answer.getAsJsonObject("data").addProperty("create_time", LocalDate.now().toString());
            }
            return answer;
        };
    }

    /**
     * The member's newest item of the collection whose field is value, or null.
     */
    private static JsonObject mark(String name, String field, String value, JsonObject member) {
        for (JsonObject item : store().all(name)) {
            if (member != null && value.equals(Store.text(item, field))
                    && Store.text(item, "member_id").equals(Store.text(member, "member_id"))) {
                return item;
            }
        }
        return null;
    }

    private static boolean paid(String courseId, JsonObject member) {
        return member != null && store().all(Store.ORDERS).stream().anyMatch(order -> order.get("paid").getAsBoolean()
                && courseId.equals(Store.text(order, "product_id"))
                && Store.text(order, "member_id").equals(Store.text(member, "member_id")));
    }

    private static JsonObject served(JsonObject chapter) {
        String url = Store.text(chapter, "link_url");
        if (url.startsWith("files/")) {
            if (store().file(url.substring(6)) == null) {
                store().putFile(url.substring(6), silence(LESSON_SECONDS));
            }
        }
        return chapter;
    }

    /**
     * Silent MPEG-2 layer III frames, mono, 16 kHz at 8 kbit/s: 36 bytes for each 36 ms.
     */
    private static byte[] silence(int seconds) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < seconds * 1000 / 36 + 1; i++) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xF3, 0x18, (byte) 0xC0}, 0, 4);
            out.write(new byte[32], 0, 32);
        }
        return out.toByteArray();
    }
}
