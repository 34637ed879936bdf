/*
 * An immutable entry of the storage browser; AudioFilePresenter.loadFileList builds folders with
 * size 0 and audio files with their byte length.
 */
package model;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.filemanger.bean.FileType;

/** One entry of the storage browser: a folder or an audio file. */
public class AudioFileItem {
    private final String name;
    private final String path;
    private final FileType type;
    /**
     * In bytes, from File.length(); 0 for folders.
     */
    private final long size;

    public AudioFileItem(String name, String path, FileType type, long size) {
        this.name = name;
        this.path = path;
        this.type = type;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public FileType getType() {
        return type;
    }

    public long getSize() {
        return size;
    }
}
