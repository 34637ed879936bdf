/*
 * Shows a cloud transfer screen with two swipeable tabs: uploads at page 0 and downloads at page
 * 1, each tab a fragment in a ViewPager with a MagicIndicator tab strip above it. initData runs
 * the whole setup in order: it looks up the views, sets the title, reads the starting tab from the
 * intent, styles the status bar, then builds the pager. initViewPager returns early when the views
 * are not yet found. Each tab change is reported as an analytics event. The back arrow closes the
 * screen, with repeat taps ignored.
 */
package cn.misatix.imagetotext.core.ui.audiofile.activity;

import cn.zenravio.audio.recording.R;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ui.base.BaseActivity;

import com.umeng.analytics.MobclickAgent;

import navigator.TabNavigatorAdapter;

import fragment.DownloadListFragment;
import fragment.UploadListFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import contract.TransferListContract;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import presenter.TransferListPresenter;

import app.util.statusbar.StatusBarUtils;
import util.ViewPagerUtils;

public class TransferListActivity extends BaseActivity<TransferListPresenter> implements TransferListContract.View, View.OnClickListener {


    public TextView titleView;

    public static final String KEY_TYPE = "key_type";

    /**
     * The order must match the fragment order built in initViewPager, because TabNavigatorAdapter
     * labels pages by array index.
     */
    public String[] tabTitles = {"上传列表", "下载列表"};
    /**
     * Only 1 opens the download tab; 0 and any other value leave the pager on the upload page.
     */
    public int type = 0;
    public ViewPager viewPager;
    public MagicIndicator magicIndicator;

    @Override
    public int getLayoutId() {
        return R.layout.acty_transfer_list;
    }


    @Override
    public void initViewPager() {
        // AppActivity calls this before initData has looked up the views and read the tab: the
        // pager is built from initData instead.
        if (viewPager == null) {
            return;
        }
        UploadListFragment upFragment = UploadListFragment.newInstance();
        DownloadListFragment downFragment = DownloadListFragment.newInstance();
        // The order of adds fixes the page indices that the type check and onPageSelected rely on:
        // upload is 0 and download is 1.
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(upFragment);
        fragments.add(downFragment);
        ViewPagerUtils.setupFragments(viewPager, fragments, getSupportFragmentManager());

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new TabNavigatorAdapter(mActivity, viewPager, tabTitles));
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection changes to the indicator, so the tab
        // strip follows swipes and setCurrentItem calls.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // The page is preset before the change listener is added, so opening straight on the
        // download tab logs no "fgt_down" event.
        if (type == 1) {
            viewPager.setCurrentItem(1);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only a settled selection logs an event; scroll progress and state changes are
                // ignored.
                if (i == 0) {
                    MobclickAgent.onEvent(mActivity, "fgt_up");
                }else if (i == 1) {
                    MobclickAgent.onEvent(mActivity, "fgt_down");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void initData() {
        // Views must exist before the title is set and before initViewPager passes its null check.
        // initIntentData must run before initViewPager so the starting tab is known.
        findViews();
        titleView.setText("云传输列表");
        initIntentData();
        StatusBarUtils.setStatusBar(this);
        initViewPager();
    }

    @Override
    public void initViews() {
        // A presenter that already exists is kept, so only the first call creates one.
        if (presenter == null) {
            presenter = new TransferListPresenter();
        }
    }

    public final void initIntentData() {
        // A missing KEY_TYPE (or no extras) reads as 0, which is the upload tab.
        type = this.getIntent().getIntExtra(KEY_TYPE, 0);
    }

    public final void findViews() {
        titleView = findViewById(R.id.tv_navigation_bar_center);
        magicIndicator = findViewById(R.id.magicIndicator);
        viewPager = findViewById(R.id.viewPager);
        // The back arrow is the only view given this listener, so onClick treats every click as a
        // back press.
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
    }

    /**
     * Starts at 0, so the first tap always passes the interval check.
     */
    public long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        // ignore repeated taps within 300 ms
        if (System.currentTimeMillis() - lastClickTime < CLICK_INTERVAL_SHORT) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        finish();
    }


}
