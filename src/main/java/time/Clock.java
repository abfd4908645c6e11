package time;

/**
 * Source of the current time in milliseconds.
 */
public interface Clock {
    long now();
}
