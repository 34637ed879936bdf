package presenter;

import java.io.File;
import java.util.Map;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import contract.RecycleContract;
import service.ServicePresenter;

/** Recycle bin: deletes recordings for good, their files and their rows. */
public class RecyclePresenter extends ServicePresenter<RecycleContract.RecycleContractView> {

    /**
     * Mode 0 empties the current user's bin; mode 1 deletes the bin entries checked in the map.
     * Only recordings still in the bin are touched. The view then reloads the list.
     */
    public void deleteFiles(int mode, Map<Long, Boolean> checked) {
        for (AudioFileBean bean : DBAudioFileUtils.queryShowStatus0ByUserId()) {
            if (mode == 0 || (checked != null && Boolean.TRUE.equals(checked.get(bean.getAudioId())))) {
                if (bean.getFileLocalPath() != null) {
                    new File(bean.getFileLocalPath()).delete();
                }
                DBAudioFileUtils.delFileByRecordId(bean.getAudioId());
            }
        }
        if (view != null) {
            view.onRefresh();
        }
    }
}
