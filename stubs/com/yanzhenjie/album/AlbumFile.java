// Stand-in for yanzhenjie Album 2.x: one picked media file (its path).
package com.yanzhenjie.album;

public class AlbumFile {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
