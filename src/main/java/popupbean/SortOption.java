package popupbean;

/** A sort choice of a list: its name and whether it is the chosen one. */
public class SortOption {
    private final String name;
    private boolean selected;

    public SortOption(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
