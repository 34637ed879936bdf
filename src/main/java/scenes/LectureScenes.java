package scenes;

/** Scene 4 (会议: meetings, long takes). */
public class LectureScenes extends Scenes {
    public LectureScenes() {
        super(4, "适合多人会议等长时间录音");
        sampleRate = 32000;
        bitRate = 96;
    }
}
