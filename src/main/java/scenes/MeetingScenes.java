package scenes;

/** Scene 5 (内录: the sound the phone plays). */
public class MeetingScenes extends Scenes {
    public MeetingScenes() {
        super(5, "录制手机内部播放的声音");
        sampleRate = 16000;
        bitRate = 128;
        innerRecord = true;
    }
}
