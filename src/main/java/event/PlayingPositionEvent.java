/*
 * Carries one int, set once at construction and read through the field or getPosition.
 */
package event;

public class PlayingPositionEvent {
    public final int position;

    public PlayingPositionEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
