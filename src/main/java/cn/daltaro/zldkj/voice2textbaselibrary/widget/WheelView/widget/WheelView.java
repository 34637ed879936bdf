/*
 * A ListView used as a picker. A PaddedAdapter wraps the given adapter with `wheelSize / 2` empty
 * rows at each end, so the data row at the top of the list always sits in the middle. The first
 * visible position is therefore the selected data index. Scroll-idle snaps to the nearest row, a
 * tap can move to its row, and `setSelection` posts the choice. All three paths end in `select`,
 * which stores the index, recolours the visible rows and notifies the listener only on a change.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.widget.WheelView.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.WheelView.adapter.BaseWheelAdapter;

import java.util.List;

/**
 * A vertical picker: a list of wheelSize rows whose middle row is the selection. Scrolling stops on
 * a row, a tap on a row selects it (with clickToPosition), and each new selection is reported to
 * the WheelItemSelectedListener.
 */
public class WheelView<T> extends ListView {

    public enum Skin { Common, Holo, None }

    /** Colours of the wheel; -1 keeps the default. */
    public static class WheelStyle {
        public int backgroundColor = -1;
        public int holoBorderColor = -1;
        public int holoBorderWidth = -1;
        public int selectedTextColor = -1;
        public int textColor = -1;
        /** Colour of the selected row's text when selectedTextColor is unset. */
        public int selectedColor = -1;
        /** Look of the wheel as the pickers name it (1 = the language pickers' flat style). */
        public int type = -1;
    }

    public interface WheelItemSelectedListener<T> {
        void onWheelItemSelected(int position, T t);
    }

    private static final int ROW_DP = 45;

    private BaseWheelAdapter<T> wheelAdapter;
    private List<T> wheelData;
    private WheelStyle style = new WheelStyle();
    private Skin skin = Skin.None;
    /**
     * Always odd once set through `setWheelSize`; the default 3 gives one padding row at each end.
     */
    private int wheelSize = 3;
    private boolean clickToPosition;
    /**
     * -1 means nothing selected yet, which lets the first real selection count as a change.
     */
    private int selection = -1;
    private WheelItemSelectedListener<T> listener;
    private final Paint borderPaint = new Paint();
    /**
     * Used to post selections to the main thread.
     */
    private final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        setDivider(null);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Snaps only when scrolling has stopped and rows exist to measure from.
                if (scrollState == SCROLL_STATE_IDLE && getChildCount() > 0) {
                    selectCentre();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (clickToPosition) {
                    // The tap position counts padding rows; subtracting them gives the data index.
                    // Padding rows are disabled in the adapter, so taps on them do not arrive
                    // here.
                    setSelection(position - padRows());
                }
            }
        });
    }

    private int rowHeight() {
        // Example: at density 2, a row is 90 px.
        return (int) (ROW_DP * getResources().getDisplayMetrics().density);
    }

    private int padRows() {
        return wheelSize / 2;
    }

    public void setStyle(WheelStyle style) {
        this.style = style == null ? new WheelStyle() : style;
        if (this.style.backgroundColor != -1) {
            setBackgroundColor(this.style.backgroundColor);
        }
        invalidate();
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    /** Rows shown at once; an even size is made odd so that one row is the middle. */
    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize % 2 == 0 ? wheelSize + 1 : wheelSize;
        // The padded row count depends on the size, so the list is told to rebuild.
        if (getAdapter() instanceof WheelView<?>.PaddedAdapter) {
            ((WheelView<?>.PaddedAdapter) getAdapter()).notifyDataSetChanged();
        }
        requestLayout();
    }

    public void setClickToPosition(boolean clickToPosition) {
        this.clickToPosition = clickToPosition;
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        this.wheelAdapter = adapter;
        // The PaddedAdapter registers an observer on this adapter, so it must not be null. Each
        // call adds another observer.
        super.setAdapter(new PaddedAdapter());
        if (wheelData != null) {
            // Setting the data after wrapping lets the observer pass the change on to the list.
            adapter.setData(wheelData);
        }
    }

    /** New rows; the selection goes back to the first row (kept when it still fits). */
    public void setWheelData(List<T> data) {
        this.wheelData = data;
        if (wheelAdapter != null) {
            wheelAdapter.setData(data);
        }
        // Example: with the selection at 5, new data of size 3 resets it to 0, and new data of
        // size 10 keeps 5.
        int position = selection < 0 || data == null || selection >= data.size() ? 0 : selection;
        // Clearing the selection first makes `select` treat the position as changed, so the
        // listener hears it even when the index is the same.
        selection = -1;
        setSelection(position);
    }

    public void setOnWheelItemSelectedListener(WheelItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    public int getCurrentPosition() {
        return selection;
    }

    public T getSelectionItem() {
        return wheelData == null || selection < 0 || selection >= wheelData.size() ? null : wheelData.get(selection);
    }

    /** Moves the row to the middle and reports it (posted, so a listener set just after hears it). */
    @Override
    public void setSelection(final int position) {
        if (wheelData == null || position < 0 || position >= wheelData.size()) {
            return;
        }
        // Placing data index p at the top puts padded row p + padRows, which is data row p, in the
        // middle.
        super.setSelectionFromTop(position, 0);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                select(position);
            }
        });
    }

    private void selectCentre() {
        View first = getChildAt(0);
        // How far the top row has scrolled out of view. Past half a row, the next row is the one
        // nearest the middle. Example: with 90 px rows, an offset of 50 moves the choice one row
        // on.
        int offset = first == null ? 0 : -first.getTop();
        int position = getFirstVisiblePosition() + (offset > rowHeight() / 2 ? 1 : 0);
        if (wheelData == null || wheelData.isEmpty()) {
            return;
        }
        // Clamps so a fling past either end still picks the first or last row.
        position = Math.max(0, Math.min(position, wheelData.size() - 1));
        super.setSelectionFromTop(position, 0);
        select(position);
    }

    private void select(int position) {
        if (wheelData == null || position >= wheelData.size()) {
            return;
        }
        boolean changed = position != selection;
        selection = position;
        refreshRows();
        if (changed && listener != null) {
            listener.onWheelItemSelected(position, wheelData.get(position));
        }
    }

    private void refreshRows() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i shows padded row first + i, so its data index is that minus the padding
            // rows.
            int data = getFirstVisiblePosition() + i - padRows();
            colour(child, data == selection);
        }
    }

    private void colour(View row, boolean selected) {
        TextView text = row instanceof WheelItem ? ((WheelItem) row).textView
                : row instanceof TextView ? (TextView) row : null;
        if (text == null) {
            return;
        }
        // Priority for a selected row: selectedTextColor, then selectedColor, then black. An
        // unselected row uses textColor, else grey. A selected row with only textColor set falls
        // through to black.
        if (selected && style.selectedTextColor != -1) {
            text.setTextColor(style.selectedTextColor);
        } else if (selected && style.selectedColor != -1) {
            text.setTextColor(style.selectedColor);
        } else if (!selected && style.textColor != -1) {
            text.setTextColor(style.textColor);
        } else {
            text.setTextColor(selected ? 0xFF000000 : 0xFF999999);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is fixed at wheelSize rows whatever the parent allows. Example: 3 rows at density
        // 2 give 270 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rowHeight() * wheelSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (skin == Skin.Holo) {
            borderPaint.setColor(style.holoBorderColor != -1 ? style.holoBorderColor : 0xFFCCCCCC);
            borderPaint.setStrokeWidth(style.holoBorderWidth > 0 ? style.holoBorderWidth : 1);
            // Lines above and below the middle row. Example: 90 px rows and one padding row put
            // them at y = 90 and y = 180.
            int top = rowHeight() * padRows();
            canvas.drawLine(0, top, getWidth(), top, borderPaint);
            canvas.drawLine(0, top + rowHeight(), getWidth(), top + rowHeight(), borderPaint);
        }
    }

    /** The data rows between empty rows above and below, so the first and last rows reach the middle. */
    private class PaddedAdapter extends android.widget.BaseAdapter {
        PaddedAdapter() {
            wheelAdapter.registerDataSetObserver(new android.database.DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            // Example: 10 data rows with wheelSize 5 give 2 + 10 + 2 = 14 rows.
            return wheelAdapter.getCount() + 2 * padRows();
        }

        @Override
        public Object getItem(int position) {
            int data = position - padRows();
            return data < 0 || data >= wheelAdapter.getCount() ? null : wheelAdapter.getItem(data);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Padding rows are their own view type, so a recycled blank view is never handed to
            // the data adapter and a data view never becomes padding.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position) == null ? 1 : 0;
        }

        @Override
        public boolean isEnabled(int position) {
            // Padding rows are disabled and so take no clicks.
            return getItem(position) != null;
        }

        @Override
        public View getView(int position, View convertView, android.view.ViewGroup parent) {
            int data = position - padRows();
            View row;
            if (data < 0 || data >= wheelAdapter.getCount()) {
                row = convertView != null ? convertView : new View(getContext());
                row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, rowHeight()));
                return row;
            }
            row = wheelAdapter.getView(data, convertView, parent);
            // Every row is forced to the same height because the centring arithmetic counts rows
            // of rowHeight.
            row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, rowHeight()));
            colour(row, data == selection);
            return row;
        }
    }
}
