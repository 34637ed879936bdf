/*
 * Connects bus events to the file tab on the main thread, dropping events while no view is
 * attached. A login flag kept here means the view only hears about real login changes.
 * uploadShareAudio and the FileUploadedEvent handler share shareAfterUpload: an audio id is
 * recorded, its upload is queued, and when that id's upload event arrives the share link is
 * requested. Export either hands the file to another app or copies it on the io pool.
 */
package presenter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import api.ApiClient;
import bus.EventBus;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.job.TransferJobs;
import cn.zenravio.audio.recording.R;
import contract.FileContract;
import event.FileUploadedEvent;
import event.FolderChangedEvent;
import event.FolderSelectedEvent;
import event.ListRefreshEvent;
import event.NewFolderEvent;
import event.PlayingPositionEvent;
import event.RecordRenameEvent;
import event.RecordSavedEvent;
import event.RefreshEvent;
import event.UserInfoEvent;
import helper.ExportHelper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import jobevent.DownloadQueueRefreshEvent;
import service.ServicePresenter;
import user.UserManager;
import util.RxSchedulers;

/**
 * The file tab's presenter: turns bus events into view updates, queues uploads, fetches share
 * links and exports audio.
 */
public class FilePresenter extends ServicePresenter<FileContract.View> {
    /** Recordings whose share link is wanted once their upload is done. */
    private final Set<Long> shareAfterUpload = new HashSet<>();
    /**
     * The login state last reported to the view. UserInfoEvent compares against it, so repeated
     * events with no change stay silent.
     */
    private boolean loggedIn;

    @Override
    public void attachView(FileContract.View view) {
        super.attachView(view);
        // Taken at attach, so the first UserInfoEvent only reports a change that happened after
        // this point.
        loggedIn = UserManager.isLoggedIn();
        on(NewFolderEvent.class, e -> view.onAddFolderClick());
        on(FolderChangedEvent.class, e -> view.onFolderUpdated(e.getType()));
        on(FolderSelectedEvent.class, e -> view.onFolderChanged(e.folderId, e.folderName));
        on(RecordRenameEvent.class, e -> {
            // A rename event raised after a login marks the user as logged in directly; any other
            // rename only refreshes the list.
            if (e.isAfterLogin()) {
                loggedIn = true;
                view.onLoginStateChanged(true);
            } else {
                view.onRefresh();
            }
        });
        on(UserInfoEvent.class, e -> {
            if (loggedIn != UserManager.isLoggedIn()) {
                loggedIn = UserManager.isLoggedIn();
                view.onLoginStateChanged(loggedIn);
            }
        });
        on(RefreshEvent.class, e -> view.onRefresh());
        on(ListRefreshEvent.class, e -> view.onRefresh());
        on(RecordSavedEvent.class, e -> view.onRefresh());
        // A finished download adds a recording to the list.
        on(DownloadQueueRefreshEvent.class, e -> view.onRefresh());
        // The playing row's place in the list, for the row refresh on play state changes.
        on(PlayingPositionEvent.class, e -> view.onPlayPositionChanged(e.position));
        on(FileUploadedEvent.class, e -> {
            view.onUploadComplete(true);
            // onUploadComplete fires for every upload. Set.remove returns true only the first time
            // an id is seen, so the share link is fetched at most once per recorded id. If no
            // database row is found, the title is empty.
            if (shareAfterUpload.remove(e.audioId)) {
                AudioFileBean bean = DBAudioFileUtils.queryAudioFileByRecordId(e.audioId);
                getVoiceShareUrl(e.serverFileId, bean == null ? "" : bean.getTitle());
            }
        });
    }

    private <T> void on(Class<T> type, Consumer<T> action) {
        // No error consumer is given to this subscribe.
        addSubscribe(EventBus.getInstance().toObservable(type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> {
                    if (view != null) action.accept(e);
                }));
    }

    public void refresh() {
        if (view != null) view.loadFileList();
    }

    /** The import menu under the anchor; its entry is handed to the view's onMenuFocusChange. */
    public void showImportMenu(View anchor) {
        // Inflating with a null root ignores the layout root's own layout params. The final true
        // makes the popup focusable.
        View menu = LayoutInflater.from(anchor.getContext()).inflate(R.layout.popup_import_menu, null);
        PopupWindow window = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View item = menu.findViewById(R.id.ll_menu_import_file);
        item.setOnClickListener(v -> {
            window.dismiss();
            if (view != null) view.onMenuFocusChange(v, true);
        });
        // showAtLocation uses the anchor only for its window, so the menu sits at the top-end
        // corner of that window rather than next to the anchor.
        window.showAtLocation(anchor, Gravity.TOP | Gravity.END, 0, 0);
    }

    public void getVoiceShareUrl(String serverFileId, String title) {
        addSubscribe(ApiClient.getInstance().getApis().getVoiceShareUrl(serverFileId, title)
                .compose(RxSchedulers.handleResult())
                .compose(RxSchedulers.ioToMain())
                .subscribe(bean -> {
                    if (view != null) view.onShareLinkReady(title, bean);
                }, e -> {
                    // A failure is shown as a tip with the error message appended.
                    if (view != null) view.onTipMessage("获取分享链接失败：" + e.getMessage());
                }));
    }

    /** Uploads first; the share link is fetched when the upload is done. */
    public void uploadShareAudio(AudioFileBean bean) {
        // The id is recorded before the upload is queued, so the upload event cannot arrive before
        // the id is in the set.
        shareAfterUpload.add(bean.getAudioId());
        uploadAudio(bean);
    }

    public void uploadAudio(AudioFileBean bean) {
        TransferJobs.upload(bean);
        if (view != null) view.onTipMessage("已加入上传队列");
    }

    /** 0 saves a copy to the export folder (then the "exported" dialog), 1 hands the file to another app. */
    public void exportItem(int position, AudioFileBean bean) {
        ExportHelper helper = ExportHelper.create(view.getViewActivity());
        // Only position 1 sends the file to another app, synchronously. Every other position takes
        // the copy path.
        if (position == 1) {
            helper.sendToApp(bean);
            return;
        }
        // The copy runs on the io pool. On success, an empty message is passed to onTipMessage.
        addSubscribe(Observable.fromCallable(() -> helper.exportToPhone(bean))
                .compose(RxSchedulers.<File>ioToMain())
                .subscribe(file -> {
                    if (view != null) view.onTipMessage("");
                }, e -> {
                    if (view != null) view.onTipMessage("导出失败：" + e.getMessage());
                }));
    }
}
