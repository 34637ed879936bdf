package presenter;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.voice.contract.ViewPresenterContract;
import service.ServicePresenter;
import utils.AudioCommands;

/** Speed copy: the waveform needs the record-audio permission; saving writes a sped-up copy into the file list. */
public class SpeedPresenter extends ServicePresenter<ViewPresenterContract.View2> {
    static final int REQUEST_RECORD_AUDIO = 31;

    /** Granted: onShowLoading (the screen prepares its player); otherwise it is asked for. */
    public void checkPermission() {
        if (view == null) return;
        if (ContextCompat.checkSelfPermission(view.getHostActivity(), Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            view.onShowLoading();
        } else {
            ActivityCompat.requestPermissions(view.getHostActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
            view.onPermissionDenied();
        }
    }

    /** speed is the factor as text ("0.5".."2.0"); the copy at target is listed under name. */
    public void saveSpeedAudio(String speed, String name, String source, String target) {
        if (view != null) view.showLoadingDialog();
        addSubscribe(AudioFiles.run(AudioCommands.changeSpeed(source, target, Float.parseFloat(speed)), target).subscribe(path -> {
            AudioFiles.addToLibrary(path, name);
            if (view != null) {
                view.dismissLoadingDialog();
                view.onHideLoading();
            }
        }, e -> {
            if (view != null) {
                view.dismissLoadingDialog();
                view.showToastAsync(e.getMessage());
            }
        }));
    }
}
