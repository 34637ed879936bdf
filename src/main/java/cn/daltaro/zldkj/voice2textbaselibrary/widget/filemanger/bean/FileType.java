package cn.daltaro.zldkj.voice2textbaselibrary.widget.filemanger.bean;

/** What a storage browser entry is. */
public enum FileType {
    directory,
    music
}
