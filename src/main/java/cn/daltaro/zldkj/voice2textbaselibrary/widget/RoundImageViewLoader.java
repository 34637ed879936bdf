package cn.daltaro.zldkj.voice2textbaselibrary.widget;

import android.content.Context;

import com.shehuan.niv.NiceImageView;
import com.youth.banner.loader.ImageLoaderInterface;

/** Banner image loader whose pages are rounded NiceImageViews; subclasses show the image. */
public abstract class RoundImageViewLoader implements ImageLoaderInterface<NiceImageView> {
    @Override
    public NiceImageView createImageView(Context context) {
        return new NiceImageView(context);
    }
}
