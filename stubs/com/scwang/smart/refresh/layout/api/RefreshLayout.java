// Stand-in for SmartRefreshLayout 2.x: what a refresh listener may do with the layout.
package com.scwang.smart.refresh.layout.api;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /** Ends the refresh after the given delay in milliseconds. */
    RefreshLayout finishRefresh(int delayed);
}
