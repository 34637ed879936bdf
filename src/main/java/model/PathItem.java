/*
 * A mutable name and path pair for one breadcrumb level; both are null until set.
 */
package model;

/** One level of the storage browser's breadcrumb. */
public class PathItem {
    private String name;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
