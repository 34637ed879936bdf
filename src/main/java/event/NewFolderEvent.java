/*
 * Empty marker class: it holds no fields, so only its type carries meaning.
 */
package event;

public class NewFolderEvent {
}
