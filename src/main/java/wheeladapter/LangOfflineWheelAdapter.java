/*
 * Binds each offline language category to a wheel row showing its category name, building rows
 * with the stored context.
 */
package wheeladapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.WheelView.adapter.BaseWheelAdapter;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.WheelView.widget.WheelItem;

/** Left wheel of the offline (file transcription) language picker: one row per language category. */
public class LangOfflineWheelAdapter extends BaseWheelAdapter<LanguageListBean.OnlyOffline> {
    private final Context context;

    public LangOfflineWheelAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        // A recycled view is kept only when it is already a WheelItem.
        WheelItem item = convertView instanceof WheelItem ? (WheelItem) convertView : new WheelItem(context);
        // mList comes from BaseWheelAdapter; position must be a valid index into it.
        item.setText(mList.get(position).getCate_name());
        return item;
    }
}
