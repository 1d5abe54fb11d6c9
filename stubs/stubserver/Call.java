package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One request: its JSON body (the credentials of AuthenticationObject / Api.getAuthenticationObject
 * plus the call's own keys) and the player its token belongs to.
 */
class Call {

    /**
     * Credential keys, never copied into stored objects.
     */
    static final Set<String> AUTH_KEYS = new HashSet<>(Arrays.asList(
            "token", "id_player", "push_key", "pushKey", "versionCode", "SO", "so", "organiser",
            "_id", "id", "language", "uid"));

    final Store store;
    final ObjectNode body;
    /**
     * The player whose session token came with the call, or -1.
     */
    final long me;

    Call(Store store, ObjectNode body) {
        this.store = store;
        this.body = body;
        ObjectNode session = Routes.find(store, "sessions", "token", text("token"));
        this.me = session == null ? -1 : num(session, "id_player");
    }

    boolean has(String key) {
        JsonNode value = body.get(key);
        return value != null && !value.isNull() && !value.asText().isEmpty();
    }

    String text(String key) {
        JsonNode value = body.get(key);
        return value == null || value.isNull() ? "" : value.asText();
    }

    long num(String key) {
        return num(body, key);
    }

    /**
     * The element id of AuthenticationObject.setId ("_id", or "id").
     */
    long id() {
        return has("_id") ? num("_id") : num("id");
    }

    /**
     * The first of the keys that the call carries, else {@link #id()}.
     */
    long id(String... keys) {
        for (String key : keys) {
            if (has(key)) {
                return num(key);
            }
        }
        return id();
    }

    /**
     * The ids of a list field (numbers, numeric strings or objects with "_id").
     */
    List<Long> ids(String key) {
        List<Long> ids = new ArrayList<>();
        JsonNode list = body.get(key);
        if (list != null && list.isArray()) {
            for (JsonNode item : list) {
                ids.add(item.isObject() ? num(item, "_id") : item.asLong());
            }
        }
        return ids;
    }

    /**
     * A copy of the object under {@code key}, or of the body's own fields when key is null.
     */
    ObjectNode fields(String key) {
        if (key != null) {
            JsonNode object = body.get(key);
            return object instanceof ObjectNode ? ((ObjectNode) object).deepCopy() : StubServer.JSON.createObjectNode();
        }
        ObjectNode copy = body.deepCopy();
        copy.remove(AUTH_KEYS);
        return copy;
    }

    /**
     * The "iteration", "page" or "page_number" of a paged list, 0 when absent.
     */
    int page() {
        return (int) (has("iteration") ? num("iteration") : has("page_number") ? num("page_number") : num("page"));
    }

    static long num(JsonNode object, String key) {
        JsonNode value = object == null ? null : object.get(key);
        if (value == null || value.isNull()) {
            return 0;
        }
        if (value.isBoolean()) {
            return value.asBoolean() ? 1 : 0;
        }
        return value.asLong();
    }

    static String text(JsonNode object, String key) {
        JsonNode value = object == null ? null : object.get(key);
        return value == null || value.isNull() ? "" : value.asText();
    }

    static ObjectNode object() {
        return StubServer.JSON.createObjectNode();
    }

    static ObjectNode status(int status) {
        return object().put("status", status);
    }

    static ObjectNode ok() {
        return status(200);
    }

    /**
     * A Status for a created element: its id in "id" (Status) and "_id" (Api.getIdFromJson).
     */
    static ObjectNode created(long id) {
        return ok().put("id", id).put("_id", id);
    }

    static ObjectNode error(int status, String message) {
        return status(status).put("error", message);
    }

    static ObjectNode list(String key, List<ObjectNode> items) {
        ObjectNode reply = ok();
        ArrayNode array = reply.putArray(key);
        array.addAll(items);
        return reply;
    }
}
