package popupbean;

/** A sort chip: name, whether chosen, and its order (1 descending, otherwise ascending). */
public class SortOptionV1 extends SortOption {
    private int sortOrder;

    public SortOptionV1(String name, boolean selected, int sortOrder) {
        super(name, selected);
        this.sortOrder = sortOrder;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
