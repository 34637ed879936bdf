package player;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.fileedit.extend.soundfile.SoundFile;

/** The older editor's name for SoundFilePlayer: plays a decoded SoundFile. */
public class SoundPlayer extends SoundFilePlayer {
    public SoundPlayer(SoundFile file) {
        super(file);
    }
}
