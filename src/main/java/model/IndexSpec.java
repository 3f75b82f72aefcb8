package model;

import java.util.List;

/** A field index. */
public record IndexSpec(String collectionGroup, List<String> fieldPaths) {
}
