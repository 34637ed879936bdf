package cn.misatix.imagetotext.core.ui.menu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import app.AppContext;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.zenravio.audio.recording.R;
import media.Media;
import user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void extractsTheSoundOfAVideoIntoTheFileList() throws Exception {
        String video = Media.video(tmp.getRoot(), "clip.mp4", 3);
        VideoPreviewActivity screen = Robolectric.buildActivity(VideoPreviewActivity.class,
                new Intent(AppContext.getContext(), VideoPreviewActivity.class).putExtra("key_path", video)).setup().get();
        screen.findViewById(R.id.ll_container_wav).performClick();
        screen.lastClickTime24 = 0;
        screen.findViewById(R.id.tv_btn_submit).performClick();
        assertEquals("提取音频-clip", screen.inputDialog.getInputView().getText().toString());
        Media.clickText(screen.inputDialog.getWindow().getDecorView(), "确定");

        Media.await(() -> !DBAudioFileUtils.queryByFolderId(UserManager.getFolderId()).isEmpty());
        List<AudioFileBean> files = DBAudioFileUtils.queryByFolderId(UserManager.getFolderId());
        AudioFileBean audio = files.get(0);
        assertEquals("提取音频-clip", audio.getTitle());
        assertTrue(audio.getFileLocalPath().endsWith(".wav"));
        assertTrue(new File(audio.getFileLocalPath()).length() > 0);
        assertEquals(3, audio.getDuration());
    }
}
