package component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import cn.zenravio.audio.recording.R;
import razerdp.basepopup.BasePopupWindow;

/**
 * Bottom popup of the saved live transcript's audio: send it to WeChat, QQ or another app, or save
 * it to the phone. A row tap goes to the listener; the listener decides when the popup closes.
 */
public class ExportPresenter extends BasePopupWindow {

    public interface OnItemClickListener {
        void onShareAudioToWeChat(View v);

        void onShareAudioToQQ(View v);

        void onShareAudio(View v);

        void onExportAudio(View v);
    }

    private OnItemClickListener listener;

    public ExportPresenter(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public View onCreateContentView() {
        View root = createPopupById(R.layout.pop_detail_audio_export);
        root.findViewById(R.id.tv_share_wechat).setOnClickListener(v -> {
            if (listener != null) listener.onShareAudioToWeChat(v);
        });
        root.findViewById(R.id.tv_share_qq).setOnClickListener(v -> {
            if (listener != null) listener.onShareAudioToQQ(v);
        });
        root.findViewById(R.id.tv_share_more).setOnClickListener(v -> {
            if (listener != null) listener.onShareAudio(v);
        });
        root.findViewById(R.id.tv_export_phone).setOnClickListener(v -> {
            if (listener != null) listener.onExportAudio(v);
        });
        root.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        return root;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        showPopupWindow();
    }
}
