package presenter;

import app.voice.contract.UploadContract;
import service.ServicePresenter;
import utils.AudioCommands;

/** Extracts the audio track of a video into the file list. */
public class VideoPreviewPresenter extends ServicePresenter<UploadContract.View2> {

    /** format is "mp3" or "wav", as target's extension; name is the title in the list. */
    public void extractAudio(String video, String target, String format, String name) {
        if (view != null) view.showLoadingDialog();
        addSubscribe(AudioFiles.run(AudioCommands.convert(video, target), target).subscribe(path -> {
            AudioFiles.addToLibrary(path, name);
            if (view != null) {
                view.dismissLoadingDialog();
                view.onUploadSuccess();
            }
        }, e -> {
            if (view != null) {
                view.dismissLoadingDialog();
                view.showToastAsync("提取失败，该视频可能没有音频");
            }
        }));
    }
}
