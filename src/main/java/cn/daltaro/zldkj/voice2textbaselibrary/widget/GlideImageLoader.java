/*
 * Banner image loader that fetches each image with Glide into the given ImageView.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The path must be a String; any other object throws ClassCastException here.
        Glide.with(context).load((String) path).into(imageView);



    }

}
