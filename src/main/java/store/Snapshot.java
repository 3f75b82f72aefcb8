package store;

import java.util.Map;

/** The documents of a query at one time. */
public record Snapshot(Map<String, Object> documents) {
}
