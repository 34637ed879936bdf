package popupbean;

/** One playback speed of a speed list: its label ("1.5x"), factor, and whether it is chosen. */
public class SpeedOption {
    private final String label;
    private final float speed;
    private boolean selected;

    public SpeedOption(String label, float speed, boolean selected) {
        this.label = label;
        this.speed = speed;
        this.selected = selected;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return label;
    }

    public float getSpeed() {
        return speed;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
