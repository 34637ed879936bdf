package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

/** A tile of the tools list: its id (the action), title and icon. */
public class LocalMenuBean {
    private final int id;
    private final String title;
    private final int iconRes;

    public LocalMenuBean(int id, String title, int iconRes) {
        this.id = id;
        this.title = title;
        this.iconRes = iconRes;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }
}
