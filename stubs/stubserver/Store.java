package stubserver;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * In-memory data of the server replacement: named collections of JSON objects keyed by "_id" (one
 * counter for all collections, so an id names one object), and named relations between ids
 * (follows, memberships, enrolments, likes).
 */
public class Store {

    private final Map<String, Map<Long, ObjectNode>> collections = new HashMap<>();
    private final Map<String, Map<Long, Set<Long>>> relations = new HashMap<>();
    private long nextId = 100;

    private Map<Long, ObjectNode> collection(String name) {
        return collections.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    void clear() {
        collections.clear();
        relations.clear();
    }

    /**
     * Stores the object under a new "_id", which is written into it and returned.
     */
    public long insert(String name, ObjectNode object) {
        long id = nextId++;
        object.put("_id", id);
        collection(name).put(id, object);
        return id;
    }

    public ObjectNode get(String name, long id) {
        return collection(name).get(id);
    }

    public boolean delete(String name, long id) {
        return collection(name).remove(id) != null;
    }

    public List<ObjectNode> all(String name) {
        return new ArrayList<>(collection(name).values());
    }

    public void relate(String relation, long from, long to) {
        relations.computeIfAbsent(relation, k -> new HashMap<>())
                .computeIfAbsent(from, k -> new LinkedHashSet<>()).add(to);
    }

    public void unrelate(String relation, long from, long to) {
        Set<Long> set = related(relation, from);
        set.remove(to);
    }

    public boolean isRelated(String relation, long from, long to) {
        return related(relation, from).contains(to);
    }

    /**
     * The ids that {@code from} points to; a live, modifiable set.
     */
    public Set<Long> related(String relation, long from) {
        return relations.computeIfAbsent(relation, k -> new HashMap<>())
                .computeIfAbsent(from, k -> new LinkedHashSet<>());
    }

    /**
     * The ids that point to {@code to}.
     */
    public Set<Long> relatedTo(String relation, long to) {
        Set<Long> result = new LinkedHashSet<>();
        for (Map.Entry<Long, Set<Long>> e : relations.computeIfAbsent(relation, k -> new HashMap<>()).entrySet()) {
            if (e.getValue().contains(to)) {
                result.add(e.getKey());
            }
        }
        return result;
    }
}
