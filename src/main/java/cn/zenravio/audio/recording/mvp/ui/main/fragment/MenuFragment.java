/*
 * Runs the tools menu screen. initView adapts the VIP card and the all-to-text entry to the user's
 * membership mode and asks the presenter for ads, and showAds fills the banner through the ad
 * listener contract. Clicks first pass through onViewClicked, which rate-limits them and handles a
 * few ids itself before passing the rest to the presenter. handleMenuClick holds the full mapping
 * from view id to screen. It gates some tools behind login and launches SelecFileActivity with a
 * key_type int, or opens the album picker for the video tools. Banner taps go to handleAdClick,
 * which branches on the ad's type.
 */
package cn.zenravio.audio.recording.mvp.ui.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.base.BaseActivity;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetAdBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.GetAdCBean;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.other.CommonWebviewActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.RoundImageViewLoader;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.mvp.ui.auth.LoginActivity;
import cn.zenravio.audio.recording.mvp.ui.main.activity.MainActivity;
import cn.zenravio.audio.recording.mvp.ui.my.activity.RecycleActivity;
import cn.misatix.imagetotext.core.ui.audiofile.activity.AudioImportActivity;
import cn.misatix.imagetotext.core.ui.audiofile.activity.CloudActivity;
import cn.misatix.imagetotext.core.ui.audiofile.activity.SwitchOrderActivity;
import cn.misatix.imagetotext.core.ui.menu.activity.SelecFileActivity;
import cn.misatix.imagetotext.core.ui.menu.activity.Video2TextSubmitActivity;
import cn.misatix.imagetotext.core.ui.menu.activity.VideoPreviewActivity;
import cn.misatix.imagetotext.core.ui.record.activity.TutoriaListActivity;

import com.bumptech.glide.Glide;
import com.shehuan.niv.NiceImageView;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.youth.banner.Banner;

import contract.MenuContract;

import ad.AdStatistics;

import java.util.ArrayList;
import java.util.List;

import app.base.ui.BaseFragment;

import presenter.MenuPresenter;

import user.UserManager;

import util.ListUtils;

/**
 * activity is set in initView and read by analytics, VIP navigation and the album picker, so those
 * paths assume initView has already run.
 */
public class MenuFragment extends BaseFragment<MenuPresenter> implements MenuContract.AdListener {
    public BaseActivity activity;
    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.btn_go_vip)
    public Button btnGoVip;
    @BindView(R.id.fl_container_vip)
    public FrameLayout flContainerVip;
    @BindView(R.id.iv_navigation_bar_left)
    public ImageView ivNavigationBarLeft;
    @BindView(R.id.ll_container_a2t)
    public LinearLayout llContainerA2t;
    @BindView(R.id.ll_container_all_switch_text)
    public LinearLayout llContainerAllSwitchText;
    @BindView(R.id.ll_container_cut)
    public LinearLayout llContainerCut;
    @BindView(R.id.ll_container_import)
    public LinearLayout llContainerImport;
    @BindView(R.id.ll_container_order)
    public LinearLayout llContainerOrder;
    @BindView(R.id.ll_container_pic)
    public LinearLayout llContainerPic;
    @BindView(R.id.ll_container_recy)
    public LinearLayout llContainerRecy;
    @BindView(R.id.ll_container_switch_format)
    public LinearLayout llContainerSwitchFormat;
    @BindView(R.id.ll_container_v2a)
    public LinearLayout llContainerV2a;
    @BindView(R.id.ll_container_v2t)
    public LinearLayout llContainerV2t;
    @BindView(R.id.tv_card_title)
    public TextView tvCardTitle;
    @BindView(R.id.tv_navigation_bar_center)
    public TextView tvNavigationBarCenter;
    @BindView(R.id.v_all_switch_text)
    public View vAllSwitchText;
    /**
     * Time of the last accepted click in epoch milliseconds; the starting value of 0 lets the
     * first click through.
     */
    public long lastClickTime = 0L;

    public static MenuFragment newInstance() {
        return new MenuFragment();
    }

    @Override
    public void initPresenter() {
        // Creates the presenter only once and keeps an existing one.
        if (this.presenter == null) {
            this.presenter = new MenuPresenter();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page start and end are reported in pairs keyed by the class name, so onResume and
        // onPause must stay balanced.
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
    }

    /**
     * Every id in this list gets this method as its click handler; a view that is not listed never
     * reaches it.
     */
    @OnClick({2131296750, 2131296816, 2131296786, 2131296778, 2131296764, 2131296800, 2131296788, 2131296767,
            2131296810, 2131296815, 2131296416, 2131296563, 2131296755, 2131296808, 2131296754, 2131296773, 2131296779,
            2131296769})
    public void onViewClicked(View view) {
        // Ignore clicks that follow the previous one within 300 ms
        if (System.currentTimeMillis() - this.lastClickTime < CLICK_INTERVAL_MS) {
            return;
        }
        // The timestamp moves only for accepted clicks. With the 300 ms interval, clicks at 0, 200
        // and 350 ms drop the second and accept the third, because the third is measured against 0
        // rather than 200.
        this.lastClickTime = System.currentTimeMillis();
        switch (view.getId()) {
            // Both VIP entries go straight to the membership flow with empty extra arguments.
            case R.id.btn_go_vip:
            case R.id.fl_container_vip:
                AdStatistics.goVip(this.activity, "", "");
                return;
            case R.id.ll_container_cloud:
                // Login gate: a guest gets a "please log in first" toast and is sent to
                // LoginActivity instead of the cloud screen. The same gate recurs for orders,
                // audio-to-text and video-to-text.
                if (!UserManager.isLoggedIn()) {
                    showToast("请先登录");
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(CloudActivity.class);
                MobclickAgent.onEvent(requireActivity(), "file_cloud");
                return;
            // These two ids are consumed with no action, so they never reach the presenter.
            case R.id.ll_container_denoise:
            case R.id.ll_container_joint:
                return;
            case R.id.ll_container_order:
                if (!UserManager.isLoggedIn()) {
                    showToast("请先登录");
                    openActivity(LoginActivity.class);
                    return;
                }
                MobclickAgent.onEvent(this.activity, "menu_general_order");
                openActivity(SwitchOrderActivity.class);
                return;
            default:
                // Every other id is left to the presenter's onMenuClick.
                this.presenter.onMenuClick(view);
                return;
        }
    }

    /**
     * Only the first selected file is used, which matches the single-choice picker; an empty
     * result opens nothing.
     */
    private void openVideoPreview(ArrayList<AlbumFile> arrayList) {
        if (ListUtils.isEmpty(arrayList)) {
            return;
        }
        Bundle bundle = new Bundle();
        // The file path travels to the preview screen under the key_path key.
        bundle.putString("key_path", arrayList.get(0).getPath());
        openActivityWithExtras(VideoPreviewActivity.class, bundle);
    }

    /**
     * Works like openVideoPreview but opens the video-to-text submit screen.
     */
    private void openVideoSubmit(ArrayList<AlbumFile> arrayList) {
        if (ListUtils.isEmpty(arrayList)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("key_path", arrayList.get(0).getPath());
        openActivityWithExtras(Video2TextSubmitActivity.class, bundle);
    }

    /**
     * Opens the album's video picker with a single choice, no camera and three columns. A result
     * goes to openVideoPreview, and a cancel goes to onPreviewPickError, which does nothing.
     */
    public final void pickVideoToAudio() {
        Album.video(this.activity).singleChoice().camera(false).columnCount(3)
                .onResult(list -> openVideoPreview(list)).onCancel(s -> onPreviewPickError(s)).start();
    }

    /**
     * Same picker setup, but the result goes to openVideoSubmit and a cancel goes to
     * onSubmitPickError.
     */
    public final void pickVideoToText() {
        Album.video(this.activity).singleChoice().camera(false).columnCount(3)
                .onResult(list -> openVideoSubmit(list)).onCancel(s -> onSubmitPickError(s)).start();
    }

    @Override
    public void refreshData() {
        // Asks the presenter for the banner ads again.
        this.presenter.loadAds();
    }

    @Override
    public void initView() {
        // Must run before any click handler, because those handlers read activity; the cast
        // assumes the host is a BaseActivity.
        this.activity = (BaseActivity) requireActivity();
        this.ivNavigationBarLeft.setVisibility(View.INVISIBLE);
        this.tvNavigationBarCenter.setText("工具");
        // In simple VIP mode the all-to-text entry is hidden (8 is View.GONE) and the card
        // promotes plain membership. Otherwise the entry is shown (0 is View.VISIBLE) and the card
        // promotes diamond membership. The vAllSwitchText view stays hidden in both branches.
        if (UserManager.isSimpleVipMode()) {
            this.llContainerAllSwitchText.setVisibility(8);
            this.vAllSwitchText.setVisibility(8);
            this.tvCardTitle.setText("开通会员\n享更多特权");
            // The button reads "view benefits" for a member of the mode's tier and "open now" for
            // everyone else.
            if (UserManager.isVip()) {
                this.btnGoVip.setText("查看权益");
            } else {
                this.btnGoVip.setText("立即开通");
            }
        } else {
            this.llContainerAllSwitchText.setVisibility(0);
            this.vAllSwitchText.setVisibility(8);
            this.tvCardTitle.setText("开通钻石会员\n享无限转文字特权");
            if (UserManager.isDiamondVip()) {
                this.btnGoVip.setText("查看权益");
            } else {
                this.btnGoVip.setText("立即开通");
            }
        }
        // Ads are requested on every initView as well as on every refreshData.
        this.presenter.loadAds();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgt_main_menu;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
    }

    /**
     * Full mapping from id to action. The SelecFileActivity launches differ only in their key_type
     * int: 2 from a2t, 5 from cut, 9 from switch_format, and 13, 14 and 15 from back_run, speed
     * and extract_bgm.
     */
    public final void handleMenuClick(View view) {
        switch (view.getId()) {
            case R.id.btn_go_vip:
            case R.id.fl_container_vip:
                AdStatistics.goVip(this.activity, "", "");
                return;
            case R.id.ll_container_a2t:
                if (!UserManager.isLoggedIn()) {
                    showToast("请先登录");
                    openActivity(LoginActivity.class);
                    return;
                }
                MobclickAgent.onEvent(this.activity, "menu_general_a2t");
                Bundle bundle = new Bundle();
                bundle.putInt("key_type", 2);
                openActivityWithExtras(SelecFileActivity.class, bundle);
                return;
            // back_run, speed and extract_bgm skip both the login gate and analytics.
            case R.id.ll_container_back_run:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("key_type", 13);
                openActivityWithExtras(SelecFileActivity.class, bundle2);
                return;
            case R.id.ll_container_cloud:
                if (!UserManager.isLoggedIn()) {
                    showToast("请先登录");
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(CloudActivity.class);
                MobclickAgent.onEvent(requireActivity(), "file_cloud");
                return;
            case R.id.ll_container_cut:
                MobclickAgent.onEvent(this.activity, "menu_auido_cut");
                Bundle bundle3 = new Bundle();
                bundle3.putInt("key_type", 5);
                openActivityWithExtras(SelecFileActivity.class, bundle3);
                return;
            case R.id.ll_container_extract_bgm:
                Bundle bundle4 = new Bundle();
                bundle4.putInt("key_type", 15);
                openActivityWithExtras(SelecFileActivity.class, bundle4);
                return;
            case R.id.ll_container_import:
                // Import and recycle open their screens directly, with no login gate.
                openActivity(AudioImportActivity.class);
                MobclickAgent.onEvent(this.activity, "menu_general_import");
                return;
            case R.id.ll_container_order:
                if (!UserManager.isLoggedIn()) {
                    showToast("请先登录");
                    openActivity(LoginActivity.class);
                    return;
                }
                MobclickAgent.onEvent(this.activity, "menu_general_order");
                openActivity(SwitchOrderActivity.class);
                return;
            case R.id.ll_container_pic:
                // Opens a fixed page with a fixed title in the web view instead of a native
                // screen.
                openActivityWithExtras(CommonWebviewActivity.class, CommonWebviewActivity.buildExtras("http://app.example/index/share/shareApp", "图片转文字、文件扫描神器"));
                return;
            case R.id.ll_container_recy:
                MobclickAgent.onEvent(this.activity, "menu_general_reycle");
                openActivity(RecycleActivity.class);
                return;
            case R.id.ll_container_speed:
                Bundle bundle5 = new Bundle();
                bundle5.putInt("key_type", 14);
                openActivityWithExtras(SelecFileActivity.class, bundle5);
                return;
            case R.id.ll_container_switch_format:
                MobclickAgent.onEvent(this.activity, "menu_auido_switch");
                Bundle bundle6 = new Bundle();
                bundle6.putInt("key_type", 9);
                openActivityWithExtras(SelecFileActivity.class, bundle6);
                return;
            // Video-to-audio needs no login, while video-to-text below does.
            case R.id.ll_container_v2a:
                MobclickAgent.onEvent(this.activity, "menu_auido_v2a");
                pickVideoToAudio();
                return;
            case R.id.ll_container_v2t:
                if (!UserManager.isLoggedIn()) {
                    showToast("请先登录");
                    openActivity(LoginActivity.class);
                    return;
                }
                MobclickAgent.onEvent(this.activity, "menu_general_v2t");
                pickVideoToText();
                return;
            default:
                // Ids without a case are ignored.
                return;
        }
    }

    /**
     * Cancel callbacks for the two pickers. The message is discarded, so a cancel leaves the menu
     * unchanged.
     */
    public static void onPreviewPickError(String str) {
    }

    public static void onSubmitPickError(String str) {
    }

    /**
     * Gaining focus runs the same mapping as a click, but without the onViewClicked rate limit;
     * losing focus does nothing.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            handleMenuClick(view);
        }
    }

    /**
     * Branches on the ad's type. Type 2 opens its jump URL in the web view, and 3 passes the URL
     * to MainActivity. Types 4 and 6 go to the ad jump handler with "3" and "2", and 5 logs an
     * event and opens the tutorial list. Any other type does nothing, and types 2 and 3 also do
     * nothing when the URL is empty.
     */
    private void handleAdClick(List<GetAdBean> list, int position) {
        int type = list.get(position).getType();
        if (type == 2) {
            if (TextUtils.isEmpty(list.get(position).getJump_url())) {
                return;
            }
            openActivityWithExtras(CommonWebviewActivity.class, CommonWebviewActivity.buildExtras(list.get(position).getJump_url(), ""));
        } else if (type != 3) {
            if (type != 4) {
                if (type != 5) {
                    if (type != 6) {
                        return;
                    }
                    AdStatistics.handleAdJump((BaseActivity) requireActivity(), "2");
                    return;
                }
                MobclickAgent.onEvent(requireActivity(), "tutorial_hit_images");
                openActivity(TutoriaListActivity.class);
                return;
            }
            AdStatistics.handleAdJump((BaseActivity) requireActivity(), "3");
        } else if (!TextUtils.isEmpty(list.get(position).getJump_url())) {
            ((MainActivity) requireActivity()).handleJumpUrl(list.get(position).getJump_url());
        }
    }

    public static void adjustBannerHeight(Banner banner) {
        // A width of 0 means the banner has not been laid out yet, so the method returns early;
        // setupBanner calls it through post for that reason.
        int width = banner.getWidth();
        if (width == 0) {
            return;
        }
        // Keep the banner at a 335:130 width-to-height ratio
        int height = (width * 130) / 335;
        // Integer arithmetic: a width of 670 gives a height of 260, while 1000 gives 388 (130000 /
        // 335 truncated). The cast assumes the banner's parent is a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) banner.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        banner.setLayoutParams(layoutParams);
    }

    /**
     * Must run before setImages and start in showAds, so the loader and listener are in place when
     * the first item appears.
     */
    public final void setupBanner(final Banner banner, final List<GetAdBean> list) {
        banner.setDelayTime(4000);
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        // Each banner item is a GetAdBean. Glide loads its pic_url, and FIT_XY stretches the image
        // to fill the rounded view.
        banner.setImageLoader(new RoundImageViewLoader() {
            @Override
            public void displayImage(Context context, Object obj, NiceImageView niceImageView) {
                GetAdBean getAdBean = (GetAdBean) obj;
                niceImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(context).load(getAdBean.getPic_url()).into(niceImageView);
            }
        });
        // The listener captures list, so a tapped position indexes the same list that showAds
        // passes as images.
        banner.setOnBannerListener(position -> handleAdClick(list, position));
        // Posting defers the resize until the banner has been measured.
        banner.post(() -> adjustBannerHeight(banner));
    }

    @Override
    public void showAds(GetAdCBean getAdCBean) {
        // One data list feeds both the click listener and the images, which keeps tap positions
        // aligned with the pictures.
        setupBanner(this.banner, getAdCBean.getData());
        this.banner.setImages(getAdCBean.getData());
        this.banner.start();
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        // requireActivity throws if the fragment is not attached.
        return requireActivity();
    }

    /**
     * Load errors are ignored, so the banner keeps whatever it was already showing.
     */
    @Override
    public void onError(String str) {
    }
}
