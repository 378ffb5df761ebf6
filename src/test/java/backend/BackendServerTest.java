/*
 * Tests BackendServer over real HTTP. The class starts the server once and loads data.json from
 * the resources next to BackendServer. It takes the first member's token, and each test then calls
 * endpoints through call() and compares the JSON answers with the records in that file. The parsed
 * file and the token are static state shared by every test. first() returns deep copies, so a test
 * may edit what it gets.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class BackendServerTest {
    /**
     * The parsed data.json is read once in start(). Tests should reach it through first(), or read
     * it without changing it.
     */
    private static JsonObject data;
    private static String token;

    @BeforeClass
    public static void start() throws IOException {
        BackendServer.start();
        try (Reader in = new InputStreamReader(BackendServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        // The first member's token authenticates every call that passes token.
        // unknownIdOrTokenGetsTheErrorShape uses a made-up token or none at all.
        token = first("members").get("token").getAsString();
    }

    @AfterClass
    public static void stop() {
        BackendServer.stop();
    }

    @Test
    public void answersEachPathFromTheDataFile() throws IOException {
        JsonObject member = first("members");
        // The detail endpoints are expected to answer with the member record minus its token
        // field, so the copy drops that field before the comparison.
        member.remove("token");
        assertEquals(member, call("POST", "pelvador/getPelvadorUserDetail", token, null).get("data"));
        assertEquals(member, call("POST", "member/getMemberDetails", token, null).get("data"));
        assertEquals(first("logo"), call("POST", "v1/index/logo", token, null).get("data"));
        // With no body, the inner data of the news reply must hold the whole news array from the
        // file.
        assertEquals(data.get("news"), call("POST", "api/page/news", token, null).getAsJsonObject("data").get("data"));

        // The assertions imply three news entries. Limit 2 puts entries 0 and 1 on page 1 and
        // entry 2 alone on page 2, so last_page is ceil(3 / 2) = 2.
        JsonObject page = call("POST", "api/page/news", token, "{\"page\":2,\"limit\":2}").getAsJsonObject("data");
        assertEquals(2, page.get("last_page").getAsInt());
        JsonArray rest = new JsonArray();
        rest.add(data.getAsJsonArray("news").get(2));
        assertEquals(rest, page.get("data"));
    }

    @Test
    public void recordsEachLogReport() throws IOException {
        // "??>" encodes to "Pz8+": the "+" of the SDK's unescaped Base64 must survive the query
        String report = Base64.getEncoder().encodeToString("{\"m\":\"??>\"}".getBytes(StandardCharsets.UTF_8));
        // Index 0 of reports() is read after every call, so the newest report must come first.
        // Otherwise the second path would be compared with the msdk.gif report.
        for (String path : new String[]{"msdk.gif", "monitor", "login"}) {
            // The token query value is the raw Base64, not URL-encoded. The recorded entry must
            // keep k as a string and hold the decoded JSON under data.
            call("GET", path + "?k=28113101&id=Android1&token=" + report, null, null);
            JsonObject recorded = BackendServer.reports().get(0);
            assertEquals(path, recorded.get("path").getAsString());
            assertEquals("28113101", recorded.get("k").getAsString());
            assertEquals("??>", recorded.getAsJsonObject("data").get("m").getAsString());
        }
    }

    @Test
    public void postedCommentShowsInTheNextList() throws IOException {
        String course = "{\"id\":\"1\"}";
        // total is read before posting, so the check holds however many comments the data file
        // already has for id 1.
        int before = call("POST", "comment/getList", token, course).getAsJsonObject("data").get("total").getAsInt();
        // The comment is posted for video_id 1, the same id that the list above and below is
        // queried with.
        call("POST", "comment/addComment", token, "{\"video_id\":\"1\",\"remark\":\"讲得好\",\"type\":\"1\"}");

        JsonObject list = call("POST", "comment/getList", token, course).getAsJsonObject("data");
        assertEquals(before + 1, list.get("total").getAsInt());
        // The new comment is expected at index 0 of list. Its author must be the member whose
        // token posted it.
        JsonObject posted = list.getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("讲得好", posted.get("remark").getAsString());
        assertEquals(first("members").get("nickname"), posted.getAsJsonObject("author").get("nickname"));
    }

    @Test
    public void unknownIdOrTokenGetsTheErrorShape() throws IOException {
        // Three failing calls: an id missing from the data, a token that no member has, and a post
        // with no token header. Each must still answer HTTP 200, which call() checks, with the
        // error body.
        assertError(call("POST", "knowledge/details", token, "{\"id\":\"999\"}"));
        assertError(call("POST", "member/getMemberDetails", "no-such-token", null));
        assertError(call("POST", "comment/addComment", null, "{\"video_id\":\"1\",\"remark\":\"x\"}"));
        // Control case: the same endpoint with id 1 must resolve to the first course in the file.
        assertEquals(first("courses").get("course_name"),
                call("POST", "knowledge/details", token, "{\"id\":\"1\"}").getAsJsonObject("data").get("course_name"));
    }

    /**
     * The error shape is code 0, a non-empty msg, and data either absent or JSON null.
     */
    private static void assertError(JsonObject answer) {
        assertEquals(0, answer.get("code").getAsInt());
        assertTrue(!answer.get("msg").getAsString().isEmpty());
        assertTrue(!answer.has("data") || answer.get("data").isJsonNull());
    }

    private static JsonObject first(String name) {
        // The deep copy keeps the shared data unchanged when a test edits the result, as
        // answersEachPathFromTheDataFile does by removing token.
        return data.getAsJsonArray(name).get(0).getAsJsonObject().deepCopy();
    }

    private static JsonObject call(String method, String path, String token, String body) throws IOException {
        // Each request asks BackendServer.start() for the base address, so start must return that
        // address on every call. Paths have no leading slash, so the base must end with one.
        HttpURLConnection connection = (HttpURLConnection) URI.create(BackendServer.start() + path).toURL().openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        if (body != null) {
            // setDoOutput must be set before getOutputStream. The body is written only when one is
            // given, so calls with a null body send none.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test here. Error cases are therefore judged by the
        // JSON body, not by the status code.
        assertEquals(200, connection.getResponseCode());
        try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
