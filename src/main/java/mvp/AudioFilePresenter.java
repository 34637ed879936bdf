package mvp;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import bus.EventBus;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalAudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.filemanger.bean.FileType;
import contract.AudioFileContract;
import event.RefreshEvent;
import model.AudioFileItem;
import service.ServicePresenter;
import user.UserManager;
import util.AudioUtils;
import util.CurrencyFormat;

/**
 * Audio files on the phone's storage: lists a folder for the storage browser, finds the audio
 * files under a folder for the import screen, and imports a file into a folder of the file list.
 */
public class AudioFilePresenter extends ServicePresenter<AudioFileContract.AudioFileView> {
    public static final List<String> AUDIO_FORMATS = Arrays.asList("mp3", "wav", "m4a", "aac", "amr", "flac", "ogg", "wma", "opus", "pcm");

    public static boolean isAudio(String name) {
        return AUDIO_FORMATS.contains(CurrencyFormat.getExtension(name).toLowerCase(Locale.ROOT));
    }

    /** The folder's sub-folders (by name) then its audio files (by name); hidden entries left out. */
    public void loadFileList(File dir) {
        List<AudioFileItem> dirs = new ArrayList<>();
        List<AudioFileItem> files = new ArrayList<>();
        File[] children = dir.listFiles();
        for (File f : children == null ? new File[0] : children) {
            if (f.getName().startsWith(".")) continue;
            if (f.isDirectory()) {
                dirs.add(new AudioFileItem(f.getName(), f.getAbsolutePath(), FileType.directory, 0));
            } else if (isAudio(f.getName())) {
                files.add(new AudioFileItem(f.getName(), f.getAbsolutePath(), FileType.music, f.length()));
            }
        }
        Collections.sort(dirs, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        Collections.sort(files, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        dirs.addAll(files);
        if (view != null) view.showFileList(dirs);
    }

    /** Every audio file under the folder (sub-folders to a depth of 6, hidden ones left out). */
    public static List<LocalAudioFileBean> scanAudioFiles(File root) {
        List<LocalAudioFileBean> found = new ArrayList<>();
        scan(root, 0, found);
        return found;
    }

    private static void scan(File dir, int depth, List<LocalAudioFileBean> found) {
        File[] children = dir.listFiles();
        if (children == null || depth > 6) return;
        Arrays.sort(children);
        for (File f : children) {
            if (f.getName().startsWith(".")) continue;
            if (f.isDirectory()) {
                scan(f, depth + 1, found);
            } else if (isAudio(f.getName()) && f.length() > 0) {
                found.add(localBean(f.getAbsolutePath()));
            }
        }
    }

    public static LocalAudioFileBean localBean(String path) {
        File file = new File(path);
        return new LocalAudioFileBean(file.getName(), path, file.length(), AudioUtils.getDuration(path));
    }

    /** The file chosen in the browser: the view asks for the target folder next. */
    public void importAudioFile(String path) {
        if (!new File(path).isFile()) {
            if (view != null) view.onError("文件不存在");
            return;
        }
        if (view != null) view.onAudioFileAction(1, localBean(path));
    }

    public void addAudioToFolder(long folderId, String folderName, LocalAudioFileBean bean) {
        importToFolder(folderId, folderName, bean);
        if (view != null) {
            view.onMessage("导入成功");
            view.onDeleteSuccess();
        }
    }

    /**
     * Adds the file as a recording of the folder (the file stays where it is); the file lists
     * reload. Returns the new record id.
     */
    public static long importToFolder(long folderId, String folderName, LocalAudioFileBean bean) {
        AudioFileBean file = new AudioFileBean();
        file.setUserId(UserManager.getUserId());
        file.setFolderId(folderId);
        file.setFolderName(folderName);
        file.setTitle(CurrencyFormat.getNameWithoutExtension(bean.getName()));
        file.setFileName(bean.getName());
        file.setFileLocalPath(bean.getPath());
        file.setFileSize(bean.getSize());
        file.setDuration(bean.getDuration());
        file.setCreateTime(System.currentTimeMillis());
        file.setModifiedTime(System.currentTimeMillis());
        file.setShowStatus(1);
        file.setFileType(1);
        long id = DBAudioFileUtils.insertFile(file);
        EventBus.getInstance().post(new RefreshEvent(true));
        return id;
    }
}
