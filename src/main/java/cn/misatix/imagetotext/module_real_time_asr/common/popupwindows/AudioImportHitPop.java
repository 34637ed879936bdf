/*
 * Bottom popup that previews a transcript before import and lets the user pick what the import
 * includes. setData fills a RealTimePreviewAdapter from a setting and a list of text entries, and
 * builds a joined full-text string. refreshHighlights reads a stored JSON switch object plus three
 * JSON string lists, and from them shows or hides the gjc, qwzy and zjsl chips and their panels.
 * onClick flips the speaker, time and full-text toggles and the three chips, keeping the boolean
 * fields in step with the icons. The import button hands all six flags and the shown name to a
 * HitListener.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseActivity;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.misatix.imagetotext.module_real_time_asr.play.adapter.RealTimePreviewAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import prefs.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

import cn.zenravio.audio.recording.R;

public class AudioImportHitPop extends BasePopupWindow implements View.OnClickListener {
    private View rootView;
    private View finishView;
    private ImageView dismissView;
    private RecyclerView recyclerView;
    private TextView contentView;
    private TextView nameView;
    private ImageView nameSwitch,timeSwitch,fullTextSwitch;
    private TextView importView;
    private RelativeLayout keyWordLayout,qwzyLayout,zjslLayout;
    private TextView keyWordText,fullText,chapterText,aiHitTitle,gjcView,qwzyView,zjslView;
    private RealTimePreviewAdapter adapter;
    /**
     * Entries shown in the list and joined into fullTextContent; only setData assigns them.
     */
    private List<OrderRealTimeTextNewBean.Text> texts;
    private OrderRealTimeTextNewBean.Setting setting;
    private List<OrderRealTimeTextNewBean.Mark> marks;
    private HitListener listener;
    /**
     * Joined sentences of every entry, shown in contentView while full-text mode is on; rebuilt
     * from empty on each setData.
     */
    private String fullTextContent = "";
    private BaseActivity host;
    /**
     * JSON array of strings for the gjc panel; while it is null or empty, tapping the chip shows a
     * toast instead of toggling.
     */
    private String keyWords;
    /**
     * Current state of each toggle and chip; these exact values are passed to onImport.
     */
    private boolean speakerOn,timeOn,fullTextOn,keyWordOn,qwzyOn,zjslOn;
    private String qwzyJson,zjslJson;
    /**
     * Feature switches read from the stored ai_fn JSON; every failure path in refreshHighlights
     * falls back to "off".
     */
    private String unusedSwitch = "off",allSwitch = "off",gjcSwitch = "off",qwzySwitch = "off",zjslSwitch = "off";

    public AudioImportHitPop(BaseActivity context) {
        super(context);
        this.host = context;
        // Shows the popup below the anchor view it is displayed against.
        setPopupGravity(GravityMode.RELATIVE_TO_ANCHOR,Gravity.BOTTOM);
        // Runs after super(context), so these lookups use the popup content built by
        // onCreateContentView.
        bindViews();
    }

    /**
     * Caches the views and makes this popup the click handler for every view that onClick
     * dispatches on; the panels and their text views are only shown or filled, never clicked.
     */
    private void bindViews(){
        finishView = findViewById(R.id.view_finsh);
        finishView.setOnClickListener(this);
        dismissView = findViewById(R.id.iv_dis);
        dismissView.setOnClickListener(this);
        recyclerView = findViewById(R.id.recycler_view);
        contentView = findViewById(R.id.tv_content);
        nameView = findViewById(R.id.tv_name);
        nameView.setOnClickListener(this);
        nameSwitch = findViewById(R.id.iv_name_switch);
        nameSwitch.setOnClickListener(this);
        timeSwitch = findViewById(R.id.iv_time_switch);
        timeSwitch.setOnClickListener(this);
        fullTextSwitch = findViewById(R.id.iv_fd_switch);
        fullTextSwitch.setOnClickListener(this);
        importView = findViewById(R.id.tv_import);
        importView.setOnClickListener(this);
        keyWordLayout = findViewById(R.id.rl_gjc);
        keyWordText = findViewById(R.id.tv_key_word);
        qwzyLayout = findViewById(R.id.rl_qwzy);
        fullText = findViewById(R.id.tv_full_text);
        zjslLayout = findViewById(R.id.rl_zjsl);
        chapterText = findViewById(R.id.tv_chapter);
        aiHitTitle = findViewById(R.id.tv_ai_hit_title);
        gjcView = findViewById(R.id.tv_gjc);
        gjcView.setOnClickListener(this);
        qwzyView = findViewById(R.id.tv_qwzy);
        qwzyView.setOnClickListener(this);
        zjslView = findViewById(R.id.tv_zjsl);
        zjslView.setOnClickListener(this);
    }

    /**
     * Reads the ai_fn preference to decide which AI chips appear, then marks each chip on or off
     * by whether its data is non-empty. Each argument is stored only when its own switch is "on";
     * otherwise the field keeps its earlier value, which is null on first use.
     */
    public void refreshHighlights(String keyword, String qwzyJson, String zjslJson){
        // A missing preference yields an empty string, which is handled the same way as malformed
        // JSON: all switches off.
        String hitSwitch = (String) PreferenceUtils.get("ai_fn","");
        if(!TextUtils.isEmpty(hitSwitch)){
            try {
                JSONObject jsonObject = new JSONObject(hitSwitch);
                // optString returns "" for a missing key, and "" is not "off", so an object
                // without an "all" key counts as enabled; e.g. {"p1":"on"} shows the title and the
                // gjc chip.
                allSwitch = jsonObject.optString("all");
                gjcSwitch = jsonObject.optString("p1") ;
                qwzySwitch = jsonObject.optString("p2");
                zjslSwitch = jsonObject.optString("p3");
            } catch (JSONException e) {
                allSwitch = "off";
                gjcSwitch = "off";
                qwzySwitch = "off";
                zjslSwitch = "off";
                e.printStackTrace();
            }
        }else {
            allSwitch = "off";
            gjcSwitch = "off";
            qwzySwitch = "off";
            zjslSwitch = "off";
        }
        // With the master switch off, the title and all three chips are hidden and the rest is
        // skipped, leaving the panels and the on flags as they were.
        if(allSwitch.equals("off")){
            aiHitTitle.setVisibility(View.GONE);
            gjcView.setVisibility(View.GONE);
            zjslView.setVisibility(View.GONE);
            qwzyView.setVisibility(View.GONE);
            return;
        }else {
            // A value such as "" for one of p1, p2 or p3 passes this check, so the title shows
            // while that chip stays hidden because its value is not "on".
            if(gjcSwitch.equals("off") && qwzySwitch.equals("off") && zjslSwitch.equals("off")){
                aiHitTitle.setVisibility(View.GONE);
                gjcView.setVisibility(View.GONE);
                zjslView.setVisibility(View.GONE);
                qwzyView.setVisibility(View.GONE);
                return;
            }else {
                aiHitTitle.setVisibility(View.VISIBLE);
            }
        }

        if(gjcSwitch.equals("on")){
            keyWords = keyword;
            gjcView.setVisibility(View.VISIBLE);
        }
        if(qwzySwitch.equals("on")){
            this.qwzyJson = qwzyJson;
            qwzyView.setVisibility(View.VISIBLE);
        }
        if(zjslSwitch.equals("on")){
            this.zjslJson = zjslJson;
            zjslView.setVisibility(View.VISIBLE);
        }
        String key = "";
        // Whenever keyword data exists, the chip starts selected, whatever the user chose earlier.
        if(TextUtils.isEmpty(keyWords)){
            keyWordLayout.setVisibility(View.GONE);
            gjcView.setBackgroundResource(R.drawable.bg_f2f4f6_r8);
            gjcView.setTextColor(Color.parseColor("#000000"));
            keyWordOn = false;
        }else {
            keyWordLayout.setVisibility(View.VISIBLE);
            gjcView.setBackgroundResource(R.drawable.bg_6aafff_r8);
            gjcView.setTextColor(Color.parseColor("#2187FF"));
            if(!TextUtils.isEmpty(keyWords)){
                Gson gson = new Gson();
                // keyWords must be a JSON array of strings; a JSON null yields a null list, and
                // the panel then shows only the padding.
                List<String> keywords = gson.fromJson(keyWords, new TypeToken<List<String>>() {}.getType());
                if(keywords != null && keywords.size()>0){
                    for(int i = 0;i<keywords.size();i++){
                        // Each keyword is followed by four spaces; ["a","b"] gives "a    b    ",
                        // shown after sixteen leading spaces.
                        key = key+keywords.get(i)+"    ";
                    }
                }
            }
            keyWordText.setText("                "+key);
            keyWordOn = true;
        }

        String qwzy = "";
        if(TextUtils.isEmpty(this.qwzyJson)){
            qwzyLayout.setVisibility(View.GONE);
            qwzyView.setBackgroundResource(R.drawable.bg_f2f4f6_r8);
            qwzyView.setTextColor(Color.parseColor("#000000"));
            qwzyOn = false;
        }else {
            qwzyLayout.setVisibility(View.VISIBLE);
            qwzyView.setBackgroundResource(R.drawable.bg_6aafff_r8);
            qwzyView.setTextColor(Color.parseColor("#2187FF"));
            if(!TextUtils.isEmpty(this.qwzyJson)){
                Gson gson = new Gson();
                List<String> keywords = gson.fromJson(this.qwzyJson, new TypeToken<List<String>>() {}.getType());
                if(keywords != null && keywords.size()>0){
                    for(int i = 0;i<keywords.size();i++){
                        // Items are joined with no separator, so ["x","y"] gives "xy", which is
                        // then shown after twenty leading spaces.
                        qwzy = qwzy+keywords.get(i);
                    }
                }
            }
            fullText.setText("                    "+qwzy);
            qwzyOn = true;
        }


        String zjsl = "";
        if(TextUtils.isEmpty(this.zjslJson)){
            zjslLayout.setVisibility(View.GONE);
            zjslView.setBackgroundResource(R.drawable.bg_f2f4f6_r8);
            zjslView.setTextColor(Color.parseColor("#000000"));
            zjslOn = false;
        }else {
            zjslLayout.setVisibility(View.VISIBLE);
            zjslView.setBackgroundResource(R.drawable.bg_6aafff_r8);
            zjslView.setTextColor(Color.parseColor("#2187FF"));
            if(!TextUtils.isEmpty(this.zjslJson)){
                Gson gson = new Gson();
                List<String> keywords = gson.fromJson(this.zjslJson, new TypeToken<List<String>>() {}.getType());
                if(keywords != null && keywords.size()>0){
                    for(int i = 0;i<keywords.size();i++){
                        zjsl = zjsl+keywords.get(i);
                    }
                }
            }
            // Uses the same unseparated join and twenty-space padding as the qwzy panel.
            chapterText.setText("                    "+ zjsl);
            zjslOn = true;
        }
    }

    /**
     * Only stored here; the marks reach the adapter on the next setData, so call this first.
     */
    public void setMarks(List<OrderRealTimeTextNewBean.Mark> marks){
        this.marks = marks;
    }

    /**
     * Call once before showing. setting and texts must be non-null: both are dereferenced here.
     * Resets full-text mode to off, showing the list again and re-enabling its switches.
     */
    public void setData(OrderRealTimeTextNewBean.Setting setting,List<OrderRealTimeTextNewBean.Text> texts, String fileName){
        nameView.setText(fileName);
        this.setting = setting;
        this.texts = texts;
        // Each call installs a new layout manager, replacing the previous one.
        LinearLayoutManager layoutManager = new LinearLayoutManager(host);
        recyclerView.setLayoutManager(layoutManager);
        // Built once; a reused popup gets the new texts.
        if(adapter == null){
            adapter = new RealTimePreviewAdapter(this.texts);
        } else {
            adapter.setNewInstance(this.texts);
        }
        recyclerView.setAdapter(adapter);
        // With null marks, the adapter keeps whatever marks it already had.
        if(marks != null){
            adapter.setMarks(marks);
        }
        // The list starts from the setting's speaker and time flags, and the switch fields and
        // icons are synced to the same values.
        adapter.setShowSpeaker(this.setting.isIsShowSpeaker());
        adapter.setShowTime(this.setting.isIsShowTime());
        speakerOn = this.setting.isIsShowSpeaker();
        if(speakerOn){
            nameSwitch.setImageResource(R.mipmap.ic_ad_on);
        }else {
            nameSwitch.setImageResource(R.mipmap.ic_ad_off);
        }
        timeOn = this.setting.isIsShowTime();
        if(timeOn){
            timeSwitch.setImageResource(R.mipmap.ic_ad_on);
        }else {
            timeSwitch.setImageResource(R.mipmap.ic_ad_off);
        }
        // Each setData returns the popup to list mode, undoing any full-text state from an earlier
        // show.
        fullTextOn = false;
        fullTextSwitch.setImageResource(R.mipmap.ic_ad_off);
        recyclerView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        setViewEnabled(timeSwitch,1);
        setViewEnabled(nameSwitch,1);

        // Sentences are joined with no separator; two entries "Hi." and "Bye." give "Hi.Bye.".
        fullTextContent = "";
        for(OrderRealTimeTextNewBean.Text text : this.texts){
            fullTextContent = fullTextContent + text.getSentences();
        }
    }

    @Override
    public View onCreateContentView() {
        // Inflates pop_audio_import_hit, the layout that every id in bindViews comes from.
        rootView = createPopupById(R.layout.pop_audio_import_hit);
        return rootView;
    }

    /**
     * A value of 1 enables the view at full opacity, 2 disables it at half opacity, and any other
     * value changes nothing.
     */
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
    public void onClick(View view) {
        // Both the view_finsh area and the iv_dis icon close the popup.
        if(view.getId() == R.id.view_finsh){
            dismiss();
        }else if(view.getId() == R.id.iv_dis){
            dismiss();
        }else if(view.getId() == R.id.tv_name){
            // Passes the name view itself, so the listener can change its text; onImport later
            // reads whatever text it then holds.
            if(listener != null){
                listener.onNameClick(nameView);
            }
        }else if(view.getId() == R.id.iv_name_switch){
            if(speakerOn){
                speakerOn = false;
                nameSwitch.setImageResource(R.mipmap.ic_ad_off);
            }else {
                speakerOn = true;
                nameSwitch.setImageResource(R.mipmap.ic_ad_on);
            }

            // Hands the adapter the same list again and notifies it, so every row is rebound with
            // the new flag.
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
            // Full-text mode swaps the list for contentView and greys out the speaker and time
            // switches; leaving it restores both. Their on flags are kept and still reach
            // onImport.
            if(fullTextOn){
                fullTextOn = false;
                fullTextSwitch.setImageResource(R.mipmap.ic_ad_off);
                recyclerView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
                setViewEnabled(timeSwitch,1);
                setViewEnabled(nameSwitch,1);
            }else {
                fullTextOn = true;
                fullTextSwitch.setImageResource(R.mipmap.ic_ad_on);
                recyclerView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(fullTextContent);
                setViewEnabled(timeSwitch,2);
                setViewEnabled(nameSwitch,2);
            }
        }else if(view.getId() == R.id.tv_import){
            if(listener != null){
                // Sends the current states and name; the click does nothing when no listener is
                // set.
                listener.onImport(speakerOn,timeOn,fullTextOn,nameView.getText().toString(),keyWordOn,qwzyOn,zjslOn);
            }
        }else if(view.getId() == R.id.tv_gjc){
            // Without keyword data the chip cannot toggle: a toast is shown and no state changes.
            if(TextUtils.isEmpty(keyWords)){
                host.showToast("请先在详情页点击AI图标获取结果");
                return;
            }
            String key = "";
            if(keyWordOn){
                keyWordLayout.setVisibility(View.GONE);
                gjcView.setBackgroundResource(R.drawable.bg_f2f4f6_r8);
                gjcView.setTextColor(Color.parseColor("#000000"));
                keyWordOn = false;
            }else {
                // Turning the chip on parses keyWords again each time and formats it exactly as
                // refreshHighlights does.
                keyWordLayout.setVisibility(View.VISIBLE);
                gjcView.setBackgroundResource(R.drawable.bg_6aafff_r8);
                gjcView.setTextColor(Color.parseColor("#2187FF"));
                if(!TextUtils.isEmpty(keyWords)){
                    Gson gson = new Gson();
                    List<String> keywords = gson.fromJson(keyWords, new TypeToken<List<String>>() {}.getType());
                    if(keywords != null && keywords.size()>0){
                        for(int i = 0;i<keywords.size();i++){
                            key = key+keywords.get(i)+"    ";
                        }
                    }
                }
                keyWordText.setText("                "+key);
                keyWordOn = true;
            }

        }else if(view.getId() == R.id.tv_qwzy){
            // The qwzy chip, and the zjsl chip below, follow the same toggle pattern as gjc, each
            // with its own JSON, panel and text view.
            if(TextUtils.isEmpty(qwzyJson)){
                host.showToast("请先在详情页点击AI图标获取结果");
                return;
            }
            String qwzy = "";
            if(qwzyOn){
                qwzyLayout.setVisibility(View.GONE);
                qwzyView.setBackgroundResource(R.drawable.bg_f2f4f6_r8);
                qwzyView.setTextColor(Color.parseColor("#000000"));
                qwzyOn = false;
            }else {
                qwzyLayout.setVisibility(View.VISIBLE);
                qwzyView.setBackgroundResource(R.drawable.bg_6aafff_r8);
                qwzyView.setTextColor(Color.parseColor("#2187FF"));
                if(!TextUtils.isEmpty(qwzyJson)){
                    Gson gson = new Gson();
                    List<String> keywords = gson.fromJson(qwzyJson, new TypeToken<List<String>>() {}.getType());
                    if(keywords != null && keywords.size()>0){
                        for(int i = 0;i<keywords.size();i++){
                            qwzy = qwzy+keywords.get(i);
                        }
                    }
                }
                fullText.setText("                    "+qwzy);
                qwzyOn = true;
            }
        }else if(view.getId() == R.id.tv_zjsl){
            if(TextUtils.isEmpty(zjslJson)){
                host.showToast("请先在详情页点击AI图标获取结果");
                return;
            }
            String zjsl = "";
            if(zjslOn){
                zjslLayout.setVisibility(View.GONE);
                zjslView.setBackgroundResource(R.drawable.bg_f2f4f6_r8);
                zjslView.setTextColor(Color.parseColor("#000000"));
                zjslOn = false;
            }else {
                zjslLayout.setVisibility(View.VISIBLE);
                zjslView.setBackgroundResource(R.drawable.bg_6aafff_r8);
                zjslView.setTextColor(Color.parseColor("#2187FF"));
                if(!TextUtils.isEmpty(zjslJson)){
                    Gson gson = new Gson();
                    List<String> keywords = gson.fromJson(zjslJson, new TypeToken<List<String>>() {}.getType());
                    if(keywords != null && keywords.size()>0){
                        for(int i = 0;i<keywords.size();i++){
                            zjsl = zjsl+keywords.get(i);
                        }
                    }
                }
                chapterText.setText("                    "+zjsl);
                zjslOn = true;
            }
        }
    }

    /**
     * Only one listener is kept; a later call replaces it, and null makes name and import clicks
     * do nothing.
     */
    public void setOnClickListener(HitListener listener){
        this.listener = listener;
    }
    public static interface HitListener{
        public void onNameClick(TextView nameView);
        /**
         * The flags arrive as speaker, time and full text, then the file name, then the three chip
         * states.
         */
        public void onImport(boolean speaker,boolean time,boolean fullText,String fileName,boolean keyWord,boolean qwzy,boolean zjsl);

    }

    private void noop() {
    }
}
