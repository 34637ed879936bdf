// Stand-in for BaseRecyclerViewAdapterHelper 3.x (BRVAH): an item that names its own row type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
