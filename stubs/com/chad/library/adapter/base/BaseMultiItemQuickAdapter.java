// Stand-in for BaseRecyclerViewAdapterHelper 3.x (BRVAH): an adapter whose rows pick their layout
// by the item's own type (MultiItemEntity.getItemType), registered with addItemType.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, VH extends BaseViewHolder>
        extends BaseQuickAdapter<T, VH> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    @Override
    protected int getLayoutIdForType(int viewType) {
        int layout = layouts.get(viewType, 0);
        if (layout == 0) throw new IllegalArgumentException("No layout added for item type " + viewType);
        return layout;
    }
}
