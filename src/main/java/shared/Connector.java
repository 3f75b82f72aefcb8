package shared;

/** The analytics connector. */
public final class Connector {
}
