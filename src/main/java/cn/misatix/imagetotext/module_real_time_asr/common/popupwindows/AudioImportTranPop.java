/*
 * Bottom popup that previews a transcript with its translation before import, using the same
 * layout as the hit popup. setData binds a setting, a list of text entries and a file name into a
 * RealTimeTranPreviewAdapter, and syncs the speaker, time and fd switch icons to their flags.
 * onClick toggles those flags, pushes each one into the adapter and rebinds every row. The import
 * button passes the three flags and the shown name to a TranListener. setData must run before any
 * switch is tapped, because the switch handlers use the adapter it creates.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseActivity;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.misatix.imagetotext.module_real_time_asr.play.adapter.RealTimeTranPreviewAdapter;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import cn.zenravio.audio.recording.R;

public class AudioImportTranPop extends BasePopupWindow implements View.OnClickListener {
    private View rootView;
    private View finishView;
    private ImageView dismissView;
    private RecyclerView recyclerView;
    private TextView contentView;
    private TextView nameView;
    private ImageView speakerSwitch,timeSwitch,fdSwitch;
    private TextView importView;
    private RealTimeTranPreviewAdapter adapter;
    private List<OrderRealTimeTextNewBean.Text> texts;
    private OrderRealTimeTextNewBean.Setting setting;
    private TranListener listener;
    /**
     * Joined sentences of every entry, rebuilt from empty on each setData.
     */
    private String fullText = "";
    private BaseActivity host;
    private boolean speakerOn,timeOn,fdOn;
    /**
     * Text view filled only through setFdName.
     */
    private TextView fdNameView;

    public AudioImportTranPop(BaseActivity context) {
        super(context);
        this.host = context;
        setPopupGravity(GravityMode.RELATIVE_TO_ANCHOR,Gravity.BOTTOM);
        bindViews();
    }

    private void bindViews(){
        finishView = findViewById(R.id.view_finsh);
        finishView.setOnClickListener(this);
        dismissView = findViewById(R.id.iv_dis);
        dismissView.setOnClickListener(this);
        recyclerView = findViewById(R.id.recycler_view);
        contentView = findViewById(R.id.tv_content);
        nameView = findViewById(R.id.tv_name);
        nameView.setOnClickListener(this);
        fdNameView = findViewById(R.id.tv_fd_name);

        speakerSwitch = findViewById(R.id.iv_name_switch);
        speakerSwitch.setOnClickListener(this);
        timeSwitch = findViewById(R.id.iv_time_switch);
        timeSwitch.setOnClickListener(this);
        fdSwitch = findViewById(R.id.iv_fd_switch);
        fdSwitch.setOnClickListener(this);
        importView = findViewById(R.id.tv_import);
        importView.setOnClickListener(this);
    }
    /**
     * Relies on bindViews having run, which the constructor ensures.
     */
    public void setFdName(String name){
        fdNameView.setText(name);
    }

    public void setData(OrderRealTimeTextNewBean.Setting setting, List<OrderRealTimeTextNewBean.Text> texts, String fileName){
        nameView.setText(fileName);
        this.setting = setting;
        this.texts = texts;
        LinearLayoutManager layoutManager = new LinearLayoutManager(host);
        recyclerView.setLayoutManager(layoutManager);
        // Built once; a reused popup gets the new texts.
        if(adapter == null){
            adapter = new RealTimeTranPreviewAdapter(this.texts);
        } else {
            adapter.setNewInstance(this.texts);
        }
        // The fields and icons follow the setting's flags, matching what the adapter is given
        // below.
        speakerOn = this.setting.isIsShowSpeaker();
        if(speakerOn){
            speakerSwitch.setImageResource(R.mipmap.ic_ad_on);
        }else {
            speakerSwitch.setImageResource(R.mipmap.ic_ad_off);
        }
        timeOn = this.setting.isIsShowTime();
        if(timeOn){
            timeSwitch.setImageResource(R.mipmap.ic_ad_on);
        }else {
            timeSwitch.setImageResource(R.mipmap.ic_ad_off);
        }
        // The fd switch starts on with every setData, whatever state it had when the popup was
        // last dismissed.
        fdOn = true;
        fdSwitch.setImageResource(R.mipmap.ic_ad_on);

        fullText = "";
        for(OrderRealTimeTextNewBean.Text text : this.texts){
            fullText = fullText + text.getSentences();
        }

        // All three flags are set on the adapter before it is attached, so the first layout
        // already uses them.
        adapter.setShowSpeaker(this.setting.isIsShowSpeaker());
        adapter.setShowTime(this.setting.isIsShowTime());
        adapter.setShowTranslation(fdOn);
        recyclerView.setAdapter(adapter);
    }

    public void setViewEnabled(View view, int enabled) {
        if (enabled == 1) {
            view.setClickable(true);
            view.setEnabled(true);
            view.setAlpha(1f);
        } else if (enabled == 2) {
            view.setClickable(false);
            view.setEnabled(false);
            view.setAlpha(0.5f);
        }

    }

    @Override
    public View onCreateContentView() {
        // Shares pop_audio_import_hit with the hit popup, so tv_fd_name and the switch ids must
        // exist in that layout.
        rootView = createPopupById(R.layout.pop_audio_import_hit);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.view_finsh){
            dismiss();
        }else if(view.getId() == R.id.iv_dis){
            dismiss();
        }else if(view.getId() == R.id.tv_name){
            if(listener != null){
                listener.onNameClick(nameView);
            }
        }else if(view.getId() == R.id.iv_name_switch){
            if(speakerOn){
                speakerOn = false;
                speakerSwitch.setImageResource(R.mipmap.ic_ad_off);
            }else {
                speakerOn = true;
                speakerSwitch.setImageResource(R.mipmap.ic_ad_on);
            }
            // Each toggle hands the adapter the same list again and notifies it, so every row
            // rebinds with the new flag.
            adapter.setShowSpeaker(speakerOn);
            adapter.setNewInstance(texts);
            adapter.notifyDataSetChanged();
        }else if(view.getId() == R.id.iv_time_switch){
            if(timeOn){
                timeOn = false;
                timeSwitch.setImageResource(R.mipmap.ic_ad_off);
            }else {
                timeOn = true;
                timeSwitch.setImageResource(R.mipmap.ic_ad_on);
            }
            adapter.setShowTime(timeOn);
            adapter.setNewInstance(texts);
            adapter.notifyDataSetChanged();
        }else if(view.getId() == R.id.iv_fd_switch){
            if(fdOn){
                fdOn = false;
                fdSwitch.setImageResource(R.mipmap.ic_ad_off);
            }else {
                fdOn = true;
                fdSwitch.setImageResource(R.mipmap.ic_ad_on);
            }
            adapter.setShowTranslation(fdOn);
            adapter.setNewInstance(texts);
            adapter.notifyDataSetChanged();
        }else if(view.getId() == R.id.tv_import){
            if(listener != null){
                // The fd state fills the third slot of onImport; the click does nothing when no
                // listener is set.
                listener.onImport(speakerOn,timeOn,fdOn,nameView.getText().toString());
            }
        }
    }

    public void setOnClickListener(TranListener listener){
        this.listener = listener;
    }

    public static interface TranListener{
        public void onNameClick(TextView nameView);
        public void onImport(boolean speaker,boolean time,boolean fullText,String fileName);

    }

    private void noop() {
    }
}
