/*
 * Binds each language of an offline category to a wheel row labelled with its language name; new
 * rows are built from the stored context.
 */
package wheeladapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.WheelView.adapter.BaseWheelAdapter;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.WheelView.widget.WheelItem;

/** Right wheel of the offline (file transcription) language picker: the languages of the chosen category. */
public class LangOfflineItemWheelAdapter extends BaseWheelAdapter<LanguageListBean.OnlyOffline.LanguageSelfCodeList> {
    private final Context context;

    public LangOfflineItemWheelAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view only if it is a WheelItem, else makes a fresh row.
        WheelItem item = convertView instanceof WheelItem ? (WheelItem) convertView : new WheelItem(context);
        // mList is inherited from BaseWheelAdapter; position must lie within it.
        item.setText(mList.get(position).getLanguage_name());
        return item;
    }
}
