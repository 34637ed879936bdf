package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main;

/** A local text file (log): name, path and last edit time (ms). */
public class LocalTextFileBean {
    private final String name;
    private final String path;
    private final long edit_time;

    public LocalTextFileBean(String name, String path, long editTime) {
        this.name = name;
        this.path = path;
        this.edit_time = editTime;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getEdit_time() {
        return edit_time;
    }
}
