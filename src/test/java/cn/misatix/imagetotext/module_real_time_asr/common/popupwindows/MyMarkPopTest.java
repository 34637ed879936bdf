/*
 * Checks the mark list popup: showMarkTimes gets two marks out of order, and the rows must come
 * back sorted by start time, with the text cleaned and the time formatted as minutes and seconds.
 * Deleting a row reports its start, end and position in the sorted list. An empty list shows the
 * hint in place of the list.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.MarkTimeBean;
import cn.zenravio.audio.recording.R;

/** The mark list of a transcript: sorted by start, each row with its time and text. */
@RunWith(RobolectricTestRunner.class)
public class MyMarkPopTest {
    /**
     * JUnit builds a new instance for each test, so each test has its own popup.
     */
    private final MyMarkPop pop = new MyMarkPop(Robolectric.buildActivity(Activity.class).setup().get());

    private static MarkTimeBean mark(long start, long end, String msg) {
        MarkTimeBean bean = new MarkTimeBean();
        bean.start_time = start;
        bean.end_time = end;
        bean.msg = msg;
        return bean;
    }

    /**
     * Lays the list out at a fixed 1000 by 2000 before each lookup, so the asked-for row has a
     * view holder.
     */
    private View row(int position) {
        RecyclerView list = pop.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void marksAreListedByStartWithTimeAndTextAndDeletesNameTheSortedRow() {
        List<String> deleted = new ArrayList<>();
        pop.setOnItemClickListener(new MyMarkPop.OnMarkClickListener() {
            @Override
            public void onMarkClick(String startTime, String endTime, String clickTime) {
            }

            @Override
            public void onMarkDelete(String startTime, String endTime, int position) {
                deleted.add(startTime + "-" + endTime + "@" + position);
            }
        });
        // The marks are given out of order, starting at 65000 and then 3000, so sorting has to
        // move the 3000 mark to row 0.
        pop.showMarkTimes(Arrays.asList(mark(65000, 70000, "后来"), mark(3000, 4000, "开头<br><br>")));

        assertEquals(View.GONE, pop.emptyLayout.getVisibility());
        View first = row(0);
        // The trailing "<br><br>" is stripped from the shown text.
        assertEquals("开头", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        // Millisecond starts shown as mm:ss: 3000 gives 00:03 and 65000 gives 01:05.
        assertEquals("00:03", ((TextView) first.findViewById(R.id.tv_mark_time)).getText().toString());
        assertEquals("01:05", ((TextView) row(1).findViewById(R.id.tv_mark_time)).getText().toString());
        row(1).findViewById(R.id.iv_del).performClick();
        // The delete on row 1 reports the 65000–70000 mark at its sorted position 1, not at its
        // input index 0.
        assertEquals(Arrays.asList("65000-70000@1"), deleted);
    }

    @Test
    public void noMarksShowTheHint() {
        // With no marks the hint shows and the list is hidden.
        pop.showMarkTimes(new ArrayList<>());
        assertEquals(View.VISIBLE, pop.emptyLayout.getVisibility());
        assertEquals(View.GONE, pop.recyclerView.getVisibility());
    }
}
