/*
 * Lays out every item in one pass on each layout call. Each item is placed right of the previous
 * one, and when it would overflow the padded width it wraps to a new line below the tallest item
 * of the current line. All items are attached at once and no scrolling is implemented, which suits
 * short lists. Auto-measure lets the RecyclerView size itself to the wrapped content.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Lays chips out left to right and starts a new line when the next one does not fit (a flow layout); the list does not scroll. */
public class AutoWrapLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scrapping the attached views first lets the recycler hand back the same views when
        // layout runs again.
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // Wraps only if the current line already holds an item, so an item wider than the line
            // sits alone instead of wrapping forever. With width 300 and items 120 wide, the first
            // two go at 0 and 120, and the third would end at 360 > 300, so it starts a new line.
            if (left + w > getPaddingLeft() + width && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            layoutDecorated(child, left + lp.leftMargin, top + lp.topMargin,
                    left + lp.leftMargin + getDecoratedMeasuredWidth(child), top + lp.topMargin + getDecoratedMeasuredHeight(child));
            // The advance includes both margins, while the view above is placed by its decorated
            // size offset by the left and top margins.
            left += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
