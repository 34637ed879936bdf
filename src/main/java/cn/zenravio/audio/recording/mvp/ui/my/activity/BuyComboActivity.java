/*
 * Membership purchase screen: a header with the user's avatar, name, VIP badges and expiry text
 * sits above a three-page ViewPager of combo fragments, with a tab strip bound to it. The intent's
 * key_type picks the starting page. The header is drawn once in initData and redrawn whenever a
 * user-info or login-success event arrives on the app EventBus. initView must run before initData,
 * because showUserInfo uses the bound views.
 */
package cn.zenravio.audio.recording.mvp.ui.my.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import app.ui.base.BaseActivity;
import bus.EventBus;
import butterknife.BindView;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.mvp.ui.auth.LoginActivity;
import cn.zenravio.audio.recording.mvp.ui.my.fragment.DiamondVipComboFragment;
import cn.zenravio.audio.recording.mvp.ui.my.fragment.GoldVipComboFragment;
import cn.zenravio.audio.recording.mvp.ui.my.fragment.SwitchTextComboFragment;
import event.LoginSuccessEvent;
import event.UserInfoEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import prefs.PreferenceUtils2;
import user.UserManager;
import util.AgreementNavigator;
import util.DurationUtils;

/**
 * Purchase page: the user's VIP summary above three combo pages (gold VIP, diamond VIP,
 * transcription time). Extra key_type picks the page: "1" gold, "3" diamond, "2" time.
 */
public class BuyComboActivity extends BaseActivity {
    public static final String KEY_TYPE = "key_type";
    /**
     * The order must match fragments and pageOf: index 0 gold, 1 diamond, 2 time.
     */
    public static final String[] TITLES = {"黄金会员", "钻石会员", "转文字时长"};

    @BindView(R.id.iv_header)
    public QMUIRadiusImageView ivHeader;
    @BindView(R.id.tv_nilkname)
    public TextView tvNilkname;
    @BindView(R.id.iv_vip_mark_gold)
    public ImageView ivVipMarkGold;
    @BindView(R.id.iv_vip_mark_diamond)
    public ImageView ivVipMarkDiamond;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.magicIndicator)
    public MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    /**
     * The pages are created once in initView and handed out by index by the pager adapter.
     */
    public final Fragment[] fragments = new Fragment[3];

    @Override
    public int getLayoutId() {
        return R.layout.acty_buy_combo;
    }

    /** The page of a key_type: "3" diamond, "2" time, anything else gold. */
    public static int pageOf(String type) {
        // Example: "3" gives 1 (diamond), "2" gives 2 (time), while "1", null or any other value
        // gives 0 (gold).
        return "3".equals(type) ? 1 : "2".equals(type) ? 2 : 0;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_navigation_bar_center)).setText("会员中心");
        fragments[0] = GoldVipComboFragment.newInstance();
        fragments[1] = DiamondVipComboFragment.newInstance();
        fragments[2] = SwitchTextComboFragment.newInstance();
        // A limit of 2 with three pages keeps every page alive, so switching tabs does not rebuild
        // the pages.
        viewPager.setOffscreenPageLimit(2);
        // With this behaviour only the page on screen reaches the resumed state; the others stay
        // started, so code that runs in onResume runs only for the visible combo.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles evenly across the strip's width instead of letting
        // it scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView title = new SimplePagerTitleView(context);
                title.setText(TITLES[index]);
                title.setNormalColor(Color.parseColor("#666666"));
                title.setSelectedColor(Color.parseColor("#E53935"));
                // index is captured per title, so tapping a title moves the pager to that page.
                title.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#E53935"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        // Binding keeps the indicator in step with swipes; the starting page is set after this so
        // the indicator also follows it.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // A missing key_type yields null, which pageOf maps to the gold page.
        viewPager.setCurrentItem(pageOf(getIntent().getStringExtra(KEY_TYPE)));
    }

    @Override
    public void initData() {
        showUserInfo();
        // Called before subscription is reassigned, so the new event stream does not replace a
        // reference that is still active.
        disposeSubscription();
        // The stream is filtered to the two user events, moved to the main thread because the
        // views are touched, and each event simply redraws the header. The error handler does
        // nothing, so an error ends the stream without a crash.
        subscription = EventBus.getInstance().toObservable(Object.class)
                .filter(event -> event instanceof UserInfoEvent || event instanceof LoginSuccessEvent)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> showUserInfo(), error -> { });
    }

    /** Avatar, nickname, VIP marks and the expiry of the best VIP held. */
    public final void showUserInfo() {
        if (!UserManager.isLogin()) {
            tvNilkname.setText("未登录");
            tvDate.setText("登录后开通会员");
            ivVipMarkGold.setVisibility(View.GONE);
            ivVipMarkDiamond.setVisibility(View.GONE);
            Glide.with(this).load(R.mipmap.unlogin_header).into(ivHeader);
            return;
        }
        tvNilkname.setText(UserManager.getNickname());
        Glide.with(this).load(UserManager.getAvatar()).apply(AgreementNavigator.getAvatarOptions()).into(ivHeader);
        ivVipMarkGold.setVisibility(UserManager.isVip() ? View.VISIBLE : View.GONE);
        ivVipMarkDiamond.setVisibility(UserManager.isSeniorVip() ? View.VISIBLE : View.GONE);
        // Diamond is checked first, so a user who holds both memberships sees the diamond expiry.
        if (UserManager.isSeniorVip()) {
            // A flag of 1 shows a permanent membership; otherwise the stored end time, in seconds,
            // is multiplied by 1000 into milliseconds for formatDate, so 1000 becomes 1000000.
            tvDate.setText((int) PreferenceUtils2.get("is_all_lift_svip", 0) == 1 ? "钻石会员有效期至：永久"
                    : "钻石会员有效期至：" + DurationUtils.formatDate((long) PreferenceUtils2.get("svip_end_time", 0L) * 1000L));
        } else if (UserManager.isVip()) {
            tvDate.setText((int) PreferenceUtils2.get("is_all_lift_vip", 0) == 1 ? "黄金会员有效期至：永久"
                    : "黄金会员有效期至：" + DurationUtils.formatDate((long) PreferenceUtils2.get("vip_end_time", 0L) * 1000L));
        } else {
            tvDate.setText("您还不是会员");
        }
    }

    /**
     * Handles the back arrow and the user-info area; tapping the user-info area while signed in
     * does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_navigation_bar_left:
                finish();
                break;
            case R.id.rl_user_info:
                if (!UserManager.isLogin()) {
                    openActivity(LoginActivity.class);
                }
                break;
        }
    }
}
