// Stand-in for yanzhenjie Album 2.x: the result or cancel callback of a pick.
package com.yanzhenjie.album;

public interface Action<T> {
    void onAction(T result);
}
