package support;

/** Support holder of the live screen (held in a field; nothing is called on it). */
public class SupportHelper {
}
