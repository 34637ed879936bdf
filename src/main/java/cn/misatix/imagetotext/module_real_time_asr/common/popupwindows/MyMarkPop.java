/*
 * Lists recording marks in a bottom popup, sorted by start time. showMarkTimes builds rows from
 * MarkTimeBean entries. showMarksFromOrder builds them by finding, for each mark of an order, the
 * detail whose times equal the mark's inside a text segment that encloses it. Both then sort the
 * rows numerically, switch between the list and the empty hint, and replace the adapter data. Row
 * and delete taps only report times, plus a position for delete, to OnMarkClickListener; the popup
 * itself leaves the rows unchanged.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.MarkTimeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.adapter.MarkSelectAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import mark.MarkItem;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import cn.zenravio.audio.recording.R;

public class MyMarkPop extends BasePopupWindow {

    public RecyclerView recyclerView;

    public TextView disView;

    public LinearLayout emptyLayout;

    public Context context;

    public View contentView;

    /**
     * Created on the first initViews with no data and reused after that; the two show methods fill
     * it through setNewInstance.
     */
    public MarkSelectAdapter adapter;

    public OnMarkClickListener listener;

    public MyMarkPop(Context context) {
        super(context);
        this.context = context;
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public View onCreateContentView() {
        contentView = createPopupById(R.layout.layout_mymark_pop);
        initViews();
        return contentView;
    }

    public final void initViews() {
        recyclerView = contentView.findViewById(R.id.rv_list);
        disView = contentView.findViewById(R.id.tv_dis);
        emptyLayout = contentView.findViewById(R.id.li_hit);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // 设置点击事件
        contentView.findViewById(R.id.view1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyMarkPop.this.dismiss();
            }
        });
        contentView.findViewById(R.id.view2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyMarkPop.this.dismiss();
            }
        });
        if (adapter == null){
            adapter = new MarkSelectAdapter(null);
        }
        recyclerView.setAdapter(adapter);

        // 设置点击事件
        disView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyMarkPop.this.dismiss();
            }
        });

        // 添加RecyclerView item子控件点击事件
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                // Reads the item from the adapter's current data, so i is an index into the list
                // sorted by the last show call; that same index is what onMarkDelete receives.
                MarkItem item = (MarkItem) baseQuickAdapter.getData().get(i);
                int id = view.getId();
                // Only the row container and the delete icon are handled, and other child ids fall
                // through silently; on delete the popup does not remove the row itself.
                if (id == R.id.ll_item) {
                    // 点击标记条目
                    if (listener != null) {
                        listener.onMarkClick(item.getStartTime(), item.getEndTime(), item.getClickTime());
                    }
                } else if (id == R.id.iv_del) {
                    // 点击删除标记
                    if (listener != null) {
                        listener.onMarkDelete(item.getStartTime(), item.getEndTime(), i);
                    }
                }
            }
        });
    }

    /**
     * markTimeBeans must be non-null and each msg non-null; every "<br><br>" is stripped from msg,
     * and numeric times become strings, so start_time 1500 becomes "1500".
     */
    public void showMarkTimes(List<MarkTimeBean> markTimeBeans){
        List<MarkItem> markItems = new ArrayList<>();
        for (MarkTimeBean markTimeBean : markTimeBeans){
            MarkItem markItem = new MarkItem();
            markItem.setContent(markTimeBean.msg.replaceAll("<br><br>",""));
            markItem.setStartTime(markTimeBean.start_time+"");
            markItem.setEndTime(markTimeBean.end_time+"");
            // A missing or zero click time falls back to the start time, and this also writes into
            // the caller's bean: click_time null with start_time 3000 stores 3000 there and "3000"
            // in the item.
            if (markTimeBean.click_time == null || markTimeBean.click_time == 0){
                markTimeBean.click_time = markTimeBean.start_time;
            }
            markItem.setClickTime(markTimeBean.click_time+"");
            markItems.add(markItem);
        }
        if (markItems.size() > 0){
            // Sorts by start time parsed as an int, so "900" comes before "1500" even though
            // string order would put "1500" first. Equal starts keep their input order because
            // Collections.sort is stable. A start time that does not parse as an int throws
            // NumberFormatException.
            Collections.sort(markItems, (m1, m2) -> {
                if (Integer.parseInt(m1.getStartTime()) < Integer.parseInt(m2.getStartTime())) return -1;
                if (Integer.parseInt(m1.getStartTime()) == Integer.parseInt(m2.getStartTime())) return 0;
                return 1;
            });
        }
        // An empty result shows the hint layout in place of the list; otherwise the list shows and
        // the hint hides.
        if (markItems.size() <= 0){
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        new StringBuilder().append(markItems.size()).append("");
        adapter.setNewInstance(markItems);
    }

    /**
     * A mark becomes a row only through a matching detail. A null order, or a null or empty mark
     * list, gives the empty view, and when marks exist getText() must be non-null.
     */
    public void showMarksFromOrder(OrderRealTimeTextNewBean orderRealTimeTextNewBean) {
        List<MarkItem> markItems = new ArrayList<>();

        if (orderRealTimeTextNewBean != null && orderRealTimeTextNewBean.getMark() != null
                && orderRealTimeTextNewBean.getMark().size() > 0) {
            for (OrderRealTimeTextNewBean.Mark mark : orderRealTimeTextNewBean.getMark()) {
                for (int j = 0; j < orderRealTimeTextNewBean.getText().size(); j++) {
                    OrderRealTimeTextNewBean.Text texts = orderRealTimeTextNewBean.getText().get(j);
                    new StringBuilder().append(texts.getStartTime()).append("==")
                            .append(mark.getStartTime()).append("======").append(texts.getEndTime())
                            .append("==").append(mark.getEndTime());
                    // First filter: the text segment's numeric range must enclose the mark's, so
                    // segment 1000–5000 encloses mark 2000–3000 but not mark 4000–6000.
                    if (Integer.parseInt(texts.getStartTime())
                            <= Integer.parseInt(mark.getStartTime())
                            && Integer.parseInt(texts.getEndTime())
                            >= Integer.parseInt(mark.getEndTime())) {
                        new StringBuilder().append(texts.getStartTime()).append("==")
                                .append(mark.getStartTime()).append("======").append(texts.getEndTime())
                                .append("==").append(mark.getEndTime());
                        for (OrderRealTimeTextNewBean.Text.Detail detail : texts.getDetail()) {
                            new StringBuilder().append(texts.getStartTime())
                                    .append("==").append(mark.getStartTime()).append("======")
                                    .append(texts.getEndTime()).append("==").append(mark.getEndTime());
                            // The second filter compares detail and mark times as strings, so
                            // "2000" matches only "2000". Each matching detail adds one item
                            // carrying its sentences, so a mark can yield several items or none,
                            // and none of these items gets a click time.
                            if (detail.getStartTime().equals(mark.getStartTime()) && detail.getEndTime().equals(mark.getEndTime())) {
                                new StringBuilder().append(detail.getStartTime())
                                        .append("==").append(mark.getStartTime()).append("======")
                                        .append(texts.getEndTime()).append("==").append(detail.getEndTime());
                                MarkItem markItem = new MarkItem();
                                markItem.setContent(detail.getSentences());
                                markItem.setStartTime(mark.getStartTime());
                                markItem.setEndTime(mark.getEndTime());
                                markItems.add(markItem);
                            }
                        }
                    }
                }
            }
        }
        if (markItems.size() > 0){
            Collections.sort(markItems, (m1, m2) -> {
                if (Integer.parseInt(m1.getStartTime()) < Integer.parseInt(m2.getStartTime())) return -1;
                if (Integer.parseInt(m1.getStartTime()) == Integer.parseInt(m2.getStartTime())) return 0;
                return 1;
            });
        }
        if (markItems.size() <= 0){
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        new StringBuilder().append(markItems.size()).append("");
        adapter.setNewInstance(markItems);
    }

    public void setOnItemClickListener(OnMarkClickListener listener) {
        this.listener = listener;
    }

    public interface OnMarkClickListener {
        void onMarkClick(String startTime, String endTime, String clickTime);
        /**
         * position is the row index in the adapter's current data.
         */
        void onMarkDelete(String startTime, String endTime, int position);
    }
}
