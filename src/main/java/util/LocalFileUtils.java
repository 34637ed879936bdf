package util;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalTextFileBean;

/** Local text files (logs) that exist among the given paths. */
public final class LocalFileUtils {
    private LocalFileUtils() {
    }

    /** The non-empty files of paths, newest first; fromPopup only tells who asks. */
    public static List<LocalTextFileBean> getLocalTextFiles(Context context, boolean fromPopup, List<String> paths) {
        List<LocalTextFileBean> list = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            if (file.isFile() && file.length() > 0) {
                list.add(new LocalTextFileBean(file.getName(), file.getPath(), file.lastModified()));
            }
        }
        list.sort((a, b) -> Long.compare(b.getEdit_time(), a.getEdit_time()));
        return list;
    }
}
