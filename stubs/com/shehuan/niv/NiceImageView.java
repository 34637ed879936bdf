// Stand-in for NiceImageView (com.shehuan.niv): a plain ImageView (corners and border are not drawn).
package com.shehuan.niv;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public class NiceImageView extends AppCompatImageView {
    public NiceImageView(Context context) {
        super(context);
    }
}
