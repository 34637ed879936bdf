// Stand-in for EasyFloat (JitPack only): called members only.
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {
    void invoke(View view);
}
