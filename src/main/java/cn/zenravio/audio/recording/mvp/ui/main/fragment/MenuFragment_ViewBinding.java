/*
 * Connects a MenuFragment to the views of its inflated layout using ButterKnife. The constructor
 * looks up each view by resource id and stores it in the fragment's fields. It gives eighteen
 * clickable items a debouncing listener that forwards each click to the fragment's single
 * onViewClicked method. The binding keeps its own references to those eighteen views so that
 * unbind can later detach their listeners. Between construction and unbind the fragment's fields
 * point at live views; after unbind they are null, and a second unbind throws.
 */
package cn.zenravio.audio.recording.mvp.ui.main.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import cn.zenravio.audio.recording.R;

import com.youth.banner.Banner;

/**
 * Implements Unbinder so the owner can release every binding through that one interface method.
 */
public class MenuFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    public MenuFragment target;

    /**
     * The views from here down are held only so unbind can remove their listeners. The first
     * eleven are also stored in fields of the fragment, while the last seven exist only in this
     * binding.
     */
    public View a2tContainer;
    public View v2tContainer;
    public View orderContainer;
    public View importContainer;
    public View recyContainer;
    public View picContainer;
    public View cutContainer;
    public View switchFormatContainer;
    public View v2aContainer;
    public View vipContainer;
    public View goVipButton;
    public View cloudContainer;
    public View bgmContainer;
    public View speedContainer;
    public View backRunContainer;
    public View extractBgmContainer;
    public View jointContainer;
    public View denoiseContainer;

    /**
     * Runs on the main thread because it touches views and sets listeners. source is the root that
     * is searched, and findRequiredView throws an exception carrying the quoted description when
     * an id is absent. A layout lacking any of these ids therefore fails here instead of at first
     * use.
     */
    @UiThread
    public MenuFragment_ViewBinding(final MenuFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType finds and casts in one step; a view that exists but has another
        // class fails the cast with the same kind of descriptive error.
        target.ivNavigationBarLeft = Utils.findRequiredViewAsType(source, R.id.iv_navigation_bar_left, "field 'ivNavigationBarLeft'", ImageView.class);
        target.tvNavigationBarCenter = Utils.findRequiredViewAsType(source, R.id.tv_navigation_bar_center, "field 'tvNavigationBarCenter'", TextView.class);
        // Clickable items that also have a fragment field take two steps: the view is found once
        // as a plain View, then cast for the field. This way the same object is stored in the
        // fragment and also kept here for listener removal.
        View view = Utils.findRequiredView(source, R.id.ll_container_a2t, "field 'llContainerA2t' and method 'onViewClicked'");
        target.llContainerA2t = Utils.castView(view, R.id.ll_container_a2t, "field 'llContainerA2t'", LinearLayout.class);
        a2tContainer = view;
        // The anonymous listener captures target, so while it stays attached the view keeps the
        // fragment reachable; unbind removes it to break that link. DebouncingOnClickListener
        // ignores repeat clicks that arrive before it re-enables itself, so a quick double tap is
        // handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                // Every item calls this same method and passes the clicked view. The fragment can
                // tell the items apart only by that view, for example by its id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_container_v2t, "field 'llContainerV2t' and method 'onViewClicked'");
        target.llContainerV2t = Utils.castView(view, R.id.ll_container_v2t, "field 'llContainerV2t'", LinearLayout.class);
        v2tContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_container_order, "field 'llContainerOrder' and method 'onViewClicked'");
        target.llContainerOrder = Utils.castView(view, R.id.ll_container_order, "field 'llContainerOrder'", LinearLayout.class);
        orderContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_container_import, "field 'llContainerImport' and method 'onViewClicked'");
        target.llContainerImport = Utils.castView(view, R.id.ll_container_import, "field 'llContainerImport'", LinearLayout.class);
        importContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_container_recy, "field 'llContainerRecy' and method 'onViewClicked'");
        target.llContainerRecy = Utils.castView(view, R.id.ll_container_recy, "field 'llContainerRecy'", LinearLayout.class);
        recyContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_container_pic, "field 'llContainerPic' and method 'onViewClicked'");
        target.llContainerPic = Utils.castView(view, R.id.ll_container_pic, "field 'llContainerPic'", LinearLayout.class);
        picContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_container_cut, "field 'llContainerCut' and method 'onViewClicked'");
        target.llContainerCut = Utils.castView(view, R.id.ll_container_cut, "field 'llContainerCut'", LinearLayout.class);
        cutContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_container_switch_format, "field 'llContainerSwitchFormat' and method 'onViewClicked'");
        target.llContainerSwitchFormat = Utils.castView(view, R.id.ll_container_switch_format, "field 'llContainerSwitchFormat'", LinearLayout.class);
        switchFormatContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_container_v2a, "field 'llContainerV2a' and method 'onViewClicked'");
        target.llContainerV2a = Utils.castView(view, R.id.ll_container_v2a, "field 'llContainerV2a'", LinearLayout.class);
        v2aContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These two views get no listener. Their descriptions omit the method part, which only
        // changes the error text.
        target.llContainerAllSwitchText = Utils.findRequiredViewAsType(source, R.id.ll_container_all_switch_text, "field 'llContainerAllSwitchText'", LinearLayout.class);
        target.vAllSwitchText = Utils.findRequiredView(source, R.id.v_all_switch_text, "field 'vAllSwitchText'");
        // Bound as a FrameLayout instead of a LinearLayout. If the layout makes fl_container_vip
        // some other type, the cast fails during construction.
        view = Utils.findRequiredView(source, R.id.fl_container_vip, "field 'flContainerVip' and method 'onViewClicked'");
        target.flContainerVip = Utils.castView(view, R.id.fl_container_vip, "field 'flContainerVip'", FrameLayout.class);
        vipContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCardTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tvCardTitle'", TextView.class);
        // btn_go_vip gets its own listener, separate from the one on fl_container_vip, and it must
        // be a Button for the cast to succeed.
        view = Utils.findRequiredView(source, R.id.btn_go_vip, "field 'btnGoVip' and method 'onViewClicked'");
        target.btnGoVip = Utils.castView(view, R.id.btn_go_vip, "field 'btnGoVip'", Button.class);
        goVipButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The Banner comes from the com.youth.banner library and is only assigned; no listener is
        // set on it.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        // From here to the end, the items have no fragment field. Each view is stored only in this
        // binding, and its description names only the method.
        cloudContainer = Utils.findRequiredView(source, R.id.ll_container_cloud, "method 'onViewClicked'");
        cloudContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        bgmContainer = Utils.findRequiredView(source, R.id.ll_container_bgm, "method 'onViewClicked'");
        bgmContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        speedContainer = Utils.findRequiredView(source, R.id.ll_container_speed, "method 'onViewClicked'");
        speedContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        backRunContainer = Utils.findRequiredView(source, R.id.ll_container_back_run, "method 'onViewClicked'");
        backRunContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        extractBgmContainer = Utils.findRequiredView(source, R.id.ll_container_extract_bgm, "method 'onViewClicked'");
        extractBgmContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        jointContainer = Utils.findRequiredView(source, R.id.ll_container_joint, "method 'onViewClicked'");
        jointContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        denoiseContainer = Utils.findRequiredView(source, R.id.ll_container_denoise, "method 'onViewClicked'");
        denoiseContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * CallSuper requires any subclass that overrides unbind to call this version.
     */
    @Override
    @CallSuper public void unbind() {
        // Reads target into a local and clears the field before anything else. A second call then
        // sees null and throws before it reaches listener fields that are already null.
        MenuFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's seventeen bound fields stops the fragment from keeping these
        // views reachable after unbind.
        target.ivNavigationBarLeft = null;
        target.tvNavigationBarCenter = null;
        target.llContainerA2t = null;
        target.llContainerV2t = null;
        target.llContainerOrder = null;
        target.llContainerImport = null;
        target.llContainerRecy = null;
        target.llContainerPic = null;
        target.llContainerCut = null;
        target.llContainerSwitchFormat = null;
        target.llContainerV2a = null;
        target.llContainerAllSwitchText = null;
        target.vAllSwitchText = null;
        target.flContainerVip = null;
        target.tvCardTitle = null;
        target.btnGoVip = null;
        target.banner = null;

        // Each listener is removed before its reference is dropped, because the listener holds
        // target and the view may outlive this binding. These fields are non-null here, since an
        // object of this class exists only if the constructor assigned every one of them.
        a2tContainer.setOnClickListener(null);
        a2tContainer = null;
        v2tContainer.setOnClickListener(null);
        v2tContainer = null;
        orderContainer.setOnClickListener(null);
        orderContainer = null;
        importContainer.setOnClickListener(null);
        importContainer = null;
        recyContainer.setOnClickListener(null);
        recyContainer = null;
        picContainer.setOnClickListener(null);
        picContainer = null;
        cutContainer.setOnClickListener(null);
        cutContainer = null;
        switchFormatContainer.setOnClickListener(null);
        switchFormatContainer = null;
        v2aContainer.setOnClickListener(null);
        v2aContainer = null;
        vipContainer.setOnClickListener(null);
        vipContainer = null;
        goVipButton.setOnClickListener(null);
        goVipButton = null;
        cloudContainer.setOnClickListener(null);
        cloudContainer = null;
        bgmContainer.setOnClickListener(null);
        bgmContainer = null;
        speedContainer.setOnClickListener(null);
        speedContainer = null;
        backRunContainer.setOnClickListener(null);
        backRunContainer = null;
        extractBgmContainer.setOnClickListener(null);
        extractBgmContainer = null;
        jointContainer.setOnClickListener(null);
        jointContainer = null;
        // After this last pair, every reference the binding held is null. The binding object then
        // keeps neither the fragment nor its views reachable.
        denoiseContainer.setOnClickListener(null);
        denoiseContainer = null;
    }
}
