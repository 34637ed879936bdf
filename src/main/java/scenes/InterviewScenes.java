/*
 * Lowers the sample rate and MP3 bit rate from the Scenes defaults and turns on noise suppression.
 */
package scenes;

/** Scene 2 (降噪: noise reduction). */
public class InterviewScenes extends Scenes {
    public InterviewScenes() {
        super(2, "自动降低环境噪音，人声更清晰");
        sampleRate = 32000;
        bitRate = 96;
        autoNr = true;
    }
}
