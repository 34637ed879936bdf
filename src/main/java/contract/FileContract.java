package contract;


import androidx.fragment.app.FragmentActivity;

import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetVoiceShareUrlBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import view.ActivityCallback;

/** The file tab and its presenter. */
public interface FileContract {
    interface View extends ActivityCallback {
        void onRefresh();

        /** Reloads the current folder's rows from the database. */
        void loadFileList();

        void onFolderChanged(long folderId, String folderName);

        void onTipMessage(String message);

        void onDataLoaded(List<AudioFileBean> dataList);

        void onDataEmpty();

        void onLoadFailed(String message);

        void onShareLinkReady(String title, GetVoiceShareUrlBean urlBean);

        /** See event.FolderChangedEvent for the codes. */
        void onFolderUpdated(int operationType);

        FragmentActivity getViewActivity();

        void onAddFolderClick();

        void onUploadComplete(boolean isSuccess);

        void onLoginStateChanged(boolean isLogin);

        void onMenuFocusChange(android.view.View view, boolean hasFocus);

        /** The list row of the audio playing (the adapter reports it on each bind). */
        void onPlayPositionChanged(int position);
    }
}
