package function;

/**
 * Marker for the untyped callbacks in app.functional.
 */
public interface Function {
}
