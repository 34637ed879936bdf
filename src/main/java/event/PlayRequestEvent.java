/*
 * Empty marker class with no fields; receivers can only react to its type.
 */
package event;

public class PlayRequestEvent {
}
