/*
 * Row view for a wheel list: a FrameLayout holding a horizontal, centred LinearLayout with an
 * optional icon followed by single-line text. All three constructors build the same child views,
 * so imageView and textView exist from creation onwards; setImage and setText fill them in
 * afterwards.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.widget.WheelView.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.DensityUtils;

public class WheelItem extends FrameLayout {

    public ImageView imageView;
    public TextView textView;

    public WheelItem(Context context) {
        super(context);
        initLayout();
    }

    public WheelItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public WheelItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    public final void initLayout() {

        LinearLayout root = new LinearLayout(getContext());

        // Row height is 45 dp converted to pixels, so it keeps the same physical size across
        // screen densities.
        LayoutParams parentParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) DensityUtils.dp2px(getContext(), 45f)
        );

        root.setOrientation(LinearLayout.HORIZONTAL);
        // Padding and the icon margin below are raw pixel values, not dp, so they look smaller on
        // denser screens.
        root.setPadding(20, 20, 20, 20);
        root.setGravity(Gravity.CENTER);
        addView(root, parentParams);

        imageView = new ImageView(getContext());
        imageView.setTag(100);
        // The icon starts GONE, so it takes no space and the text is centred alone until setImage
        // is called.
        imageView.setVisibility(GONE);

        LayoutParams lp1 = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        lp1.rightMargin = 20;
        root.addView(imageView, lp1);

        textView = new TextView(getContext());
        textView.setTag(101);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine();
        textView.setIncludeFontPadding(false);
        // Long text is cut to one line with a trailing ellipsis, and dropping the font padding
        // keeps it vertically centred within the fixed-height row.
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);

        LayoutParams lp2 = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        root.addView(textView, lp2);
    }

    /**
     * Makes the icon visible before setting it, which pushes the text to the right by the icon
     * width plus its 20 px margin.
     */
    public void setImage(int resId) {
        imageView.setVisibility(VISIBLE);
        imageView.setImageResource(resId);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }


}
