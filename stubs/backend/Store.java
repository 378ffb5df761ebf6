/*
 * Stand-in (part of the backend stand-in, see BackendServer): the in-memory state of the app's
 * server. Named collections of JSON objects, loaded from data.json; what requests post is added
 * here and shows in later answers. Uploaded files are kept as bytes by id.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {
    public static final String ORDERS = "orders";

    private final Map<String, List<JsonObject>> collections = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private long lastId = 10000;

    Store(JsonObject data) {
        for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement item : entry.getValue().getAsJsonArray()) {
                items.add(item.getAsJsonObject());
            }
            collections.put(entry.getKey(), items);
        }
    }

    public synchronized List<JsonObject> all(String name) {
        return new ArrayList<>(collections.getOrDefault(name, new ArrayList<>()));
    }

    /**
     * The first item of the collection whose field reads as value, or null.
     */
    public synchronized JsonObject find(String name, String field, String value) {
        for (JsonObject item : all(name)) {
            if (value != null && value.equals(text(item, field))) {
                return item;
            }
        }
        return null;
    }

    /**
     * Puts the item first in its collection (lists show the newest first); it gets an id if it
     * has none.
     */
    public synchronized JsonObject add(String name, JsonObject item) {
        if (!item.has("id")) {
            item.addProperty("id", nextId());
        }
        collections.computeIfAbsent(name, key -> new ArrayList<>()).add(0, item);
        return item;
    }

    public synchronized boolean remove(String name, JsonObject item) {
        List<JsonObject> items = collections.get(name);
        return items != null && items.remove(item);
    }

    public synchronized long nextId() {
        return ++lastId;
    }

    public synchronized void putFile(String id, byte[] bytes) {
        files.put(id, bytes);
    }

    public synchronized byte[] file(String id) {
        return files.get(id);
    }

    /**
     * Marks a created order paid. Pay requests leave orders unpaid; only tests call this.
     */
    public synchronized boolean markPaid(String orderId) {
        JsonObject order = find(ORDERS, "id", orderId);
        if (order == null) {
            return false;
        }
        order.addProperty("paid", true);
        order.addProperty("status", "paid");
        return true;
    }

    /**
     * A field as text: a string or number as it reads, "" when absent or null.
     */
    public static String text(JsonObject item, String field) {
        JsonElement value = item.get(field);
        if (value == null || value.isJsonNull()) {
            return "";
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }
}
