/*
 * Drives a mixed home-menu list of section titles, menu entries and an ad banner, choosing each
 * row type from the class of the object in items. Menu taps reach handleMenuClick either directly
 * or after checkPermissionThenRun obtains the storage write permission through a rationale dialog
 * and an RxPermissions request. handleMenuClick then opens screens, records analytics events and
 * may start a video picker. Banner taps go to onBannerClick, which acts on the ad type. All
 * navigation goes through the hosting BaseActivity, so the context passed in must be one, and
 * banner type 3 also needs it to be MainActivity.
 */
package cn.zenravio.audio.recording.mvp.ui.main.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ad.AdStatistics;

import androidx.annotation.NonNull;

import app.ui.base.BaseActivity;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetAdBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.GetAdCBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LocalMenuBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LocalTitleBean;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.other.CommonWebviewActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ErrorAwareObserver;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.RoundImageViewLoader;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.SingleClickListener;
import cn.zenravio.audio.recording.R;
import cn.zenravio.audio.recording.mvp.ui.auth.LoginActivity;
import cn.zenravio.audio.recording.mvp.ui.main.activity.MainActivity;
import cn.zenravio.audio.recording.mvp.ui.my.activity.RecycleActivity;
import cn.misatix.imagetotext.core.ui.audiofile.activity.AudioImportActivity;
import cn.misatix.imagetotext.core.ui.audiofile.activity.SwitchOrderActivity;
import cn.misatix.imagetotext.core.ui.menu.activity.SelecFileActivity;
import cn.misatix.imagetotext.core.ui.menu.activity.Video2TextSubmitActivity;
import cn.misatix.imagetotext.core.ui.menu.activity.VideoPreviewActivity;
import cn.misatix.imagetotext.core.ui.record.activity.TutoriaListActivity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.shehuan.niv.NiceImageView;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.youth.banner.Banner;

import dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import prefs.PreferenceUtils;

import user.UserManager;

import io.reactivex.disposables.CompositeDisposable;

import util.AgreementNavigator;
import util.ListUtils;
import util.RxSchedulers;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<Object> items;
    public LayoutInflater inflater;
    /**
     * The same object as context, cast once; the constructor throws ClassCastException if context
     * is not a BaseActivity.
     */
    public BaseActivity navigator;
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_MENU = 1;
    public static final int TYPE_BANNER = 2;
    /**
     * One shared params instance is applied to every menu icon on bind, so the icons take their
     * drawable's natural size.
     */
    public LinearLayout.LayoutParams wrapLayoutParams;
    public LinearLayout.LayoutParams iconLayoutParams;
    /**
     * Created lazily on the first rationale prompt and reused afterwards; its listener is replaced
     * on each show.
     */
    public ConfirmDialog dialog;
    public ArrayList<AlbumFile> albumFiles;

    public MenuAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
        this.navigator = (BaseActivity) context;
        this.inflater = LayoutInflater.from(context);
        wrapLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A square 42dp size, converted to pixels for the current screen density.
        iconLayoutParams = new LinearLayout.LayoutParams(ConvertUtils.dp2px(42), ConvertUtils.dp2px(42));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes only from the object's class; objects of any other class get -1.
        if (items.get(position) instanceof LocalTitleBean) {
            return TYPE_TITLE;
        } else if (items.get(position) instanceof LocalMenuBean) {
            return TYPE_MENU;
        } else if (items.get(position) instanceof GetAdCBean) {
            return TYPE_BANNER;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The casts below hold because onCreateViewHolder pairs each type constant with its own
        // holder class.
        switch (holder.getItemViewType()) {
            case TYPE_BANNER: {
                BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                // The GetAdCBean's data list is both the banner's image source and the list
                // onBannerClick indexes, so a tap on slide i refers to imageUrlList.get(i).
                List<GetAdBean> imageUrlList = ((GetAdCBean) items.get(position)).getData();
                setupBanner(bannerViewHolder.banner, imageUrlList);
                bannerViewHolder.banner.setImages(imageUrlList);
                // Each bind reconfigures and restarts the banner, with a fresh loader, listener
                // and height adjustment.
                bannerViewHolder.banner.start();
                break;
            }
            case TYPE_TITLE: {
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                LocalTitleBean title = (LocalTitleBean) items.get(position);
                titleViewHolder.title.setText(title.getTitle());
                break;
            }
            case TYPE_MENU: {
                MenuItemViewHolder menuViewHolder = (MenuItemViewHolder) holder;
                final LocalMenuBean menu = (LocalMenuBean) items.get(position);
                menuViewHolder.title.setText(menu.getTitle());
                menuViewHolder.icon.setLayoutParams(wrapLayoutParams);
                menuViewHolder.icon.setImageResource(menu.getIconRes());

                // A new listener is set on each bind, capturing this row's menu. Ids 3, 4 and 11
                // act at once; the others run after the storage permission check.
                menuViewHolder.container.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        switch (menu.getId()) {
                            case 3:
                                // When the user is signed out, id 3 shows a toast and opens login,
                                // and records no analytics event.
                                if (!UserManager.isLogin()) {
                                    navigator.showToast("请先登录");
                                    navigator.openActivity(LoginActivity.class);
                                    return;
                                }
                                MobclickAgent.onEvent(navigator, "menu_general_order");
                                navigator.openActivity(SwitchOrderActivity.class);
                                break;
                            case 4:
                                MobclickAgent.onEvent(navigator, "menu_general_reycle");
                                navigator.openActivity(RecycleActivity.class);
                                break;
                            case 11:
                                navigator.openActivityWithExtras(CommonWebviewActivity.class, 
                                        CommonWebviewActivity.createBundle("http://app.example/index/share/shareApp?package_name=com.example.imagetotext","图片转文字、文件扫描神器"));
                                break;
                            default:
                                // The menu id travels as the position argument through the
                                // permission flow and reaches handleMenuClick unchanged once the
                                // permission is granted.
                                checkPermissionThenRun(menu.getId());
                                break;
                        }
                    }
                });
                break;
            }
        }
    }

    public final void setupBanner(Banner banner, List<GetAdBean> imageUrlList) {
        // Slides advance every 4000 ms.
        banner.setDelayTime(4000);
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        // Each slide object is a GetAdBean, so the loader casts the path argument and loads its
        // picture url with Glide into the rounded image view.
        banner.setImageLoader(new RoundImageViewLoader() {
            @Override
            public void displayImage(Context context, Object path, NiceImageView imageView) {
                GetAdBean getActivityBean = (GetAdBean) path;
                Glide.with(context).load(getActivityBean.getPic_url())
                        .into(imageView);
            }
        });
        // The lambda captures this bind's list, so a tap maps to the ads shown at that moment.
        banner.setOnBannerListener(i -> onBannerClick(imageUrlList, i));

        // Posted so it runs after layout, once the banner has a measured width.
        banner.post(() -> adjustBannerHeight(banner));
    }

    private void onBannerClick(List<GetAdBean> imageUrlList, int bannerPosition) {
        // Types 2 and 3 need a non-empty jump url; ad types without a case below do nothing when
        // tapped.
        switch (imageUrlList.get(bannerPosition).getType()) {
                case 2:
                    //跳转外链
                    if(!TextUtils.isEmpty(imageUrlList.get(bannerPosition).getJump_url())) {
                        navigator.openActivityWithExtras(CommonWebviewActivity.class, CommonWebviewActivity.createBundle(imageUrlList.get(bannerPosition).getJump_url(), "详情"));
                    }
                    break;
                case 3:
                    if(!TextUtils.isEmpty(imageUrlList.get(bannerPosition).getJump_url())) {
                        ((MainActivity)navigator).forwardText(imageUrlList.get(bannerPosition).getJump_url());
                    }
                    break;
                case 4:
                    // Types 4 and 6 both go to AdStatistics.handleClick and differ only in the
                    // code string passed ("3" here, "2" for type 6).
                    AdStatistics.handleClick(navigator, "3");
                    break;
                case 5:
                    //教程
                    MobclickAgent.onEvent(context, "tutorial_hit_images");
                    navigator.openActivity(TutoriaListActivity.class);
                    break;
                case 6:
                    AdStatistics.handleClick(navigator, "2");
                    break;
            }
    }

    public static void adjustBannerHeight(Banner banner) {
        int bannerWidth = banner.getWidth();
        // Before layout the width is 0; nothing is changed then and the banner keeps its
        // layout-defined size.
        if (bannerWidth != 0) {
            // Keeps a 335:130 width-to-height ratio with integer division. For example, a width of
            // 1005 px gives 1005 * 130 / 335 = 390 px.
            int height = bannerWidth * 130 / 335;
            // This cast requires the banner's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
            layoutParams.width = bannerWidth;
            layoutParams.height = height;
            banner.setLayoutParams(layoutParams);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type constant inflates its own layout; any other value, such as -1, returns null.
        switch (viewType) {
            case TYPE_BANNER:
                return new BannerViewHolder(inflater.inflate(R.layout.item_home_banner, parent, false));
            case TYPE_MENU:
                return new MenuItemViewHolder(inflater.inflate(R.layout.item_menu, parent, false));
            case TYPE_TITLE:
                return new TitleViewHolder(inflater.inflate(R.layout.item_menu_title, parent, false));
        }
        return null;
    }

    public void setItems(List<Object> items) {
        // Takes the given list reference without copying it and redraws every row, since no finer
        // change notifications are sent.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * position here is a menu id, not an adapter position.
     */
    public void checkPermissionThenRun(final int position) {
        new StringBuilder().append("UserManager.getPermissionReadwriteGranted() == 1:").append(UserManager.getPermissionReadwriteGranted() == 1);
        // The explanation dialog appears only when the permission is missing and
        // UserManager.getPermissionReadwriteGranted() returns 1. Otherwise, including when the
        // permission is already held, the request goes straight out, and RxPermissions then
        // reports it as granted.
        if (!PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE") && UserManager.getPermissionReadwriteGranted() == 1) {
            showPermissionDialog(position);
        } else {
            requestReadWritePermission(position);
        }
    }

    public final void requestReadWritePermission(int position) {
        // requestEach emits one Permission result for the single requested permission, delivered
        // on the main thread by ioToMain. That result decides between running the menu action,
        // storing a value or showing a tip.
        new CompositeDisposable().add((new RxPermissions(navigator))
                .requestEach("android.permission.WRITE_EXTERNAL_STORAGE")
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ErrorAwareObserver<Permission>(null) {

                    @Override
                    public void onNext(Permission permission) {
                        if (permission.granted) { // true-the permission granted
                            // Only this branch runs the menu action; after either denial branch
                            // the tap has no effect until it is repeated.
                            handleMenuClick(position);
                        } else if (permission.shouldShowRequestPermissionRationale) { // false-contains [request permission agine]

                            // Denied but still askable: the stored value is set to 1, not
                            // incremented, so repeated ordinary denials keep it at 1.
                            PreferenceUtils.put("permission_readwrite_granted", 1);
                        } else { // false-donot want the permission again
                            // Permanently denied: the stored count is read with a default of 0 and
                            // incremented, so 1 becomes 2, and a tip with the refusal text is
                            // shown.
                            Integer nums = (Integer) PreferenceUtils.get("permission_readwrite_granted", 0);
                            PreferenceUtils.put("permission_readwrite_granted", nums + 1);
                            AgreementNavigator.showPermissionTip(navigator, navigator.getResources().getString(R.string.permission_refuse_write_and_read));
                        }
                    }

                    @Override
                    public void onError(Throwable cause) {
                        super.onError(cause);
                    }
                }));
    }

    public void showPermissionDialog(final int position) {
        if (dialog == null) {
            // Built once with the rationale text and the cancel and confirm labels; later calls
            // reuse the same dialog.
            dialog = new ConfirmDialog(navigator, navigator.getString(R.string.permission_write_and_read), "取消", "好的");
        }
        // The listener is reset on every call so that confirming requests the permission for the
        // id of the latest tap, not the first.
        dialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                requestReadWritePermission(position);
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once when the holder is created, so binds do not repeat
            // findViewById.
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    public class MenuItemViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout container;
        public ImageView icon;
        public TextView title;

        public MenuItemViewHolder(@NonNull View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.ll_container);
            icon = (ImageView) view.findViewById(R.id.iv_icon);
            title = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    public final void handleMenuClick(int position) {
        // Switches on the menu id; ids without a case, such as 6 or 7, do nothing.
        switch (position) {
            case 1:
                navigator.openActivity(AudioImportActivity.class);
                MobclickAgent.onEvent(navigator, "menu_general_import");
                break;
            case 2:
                // Ids 2, 3 and 10 need a logged-in user; otherwise a toast is shown and login
                // opens instead, with no analytics event.
                if (!UserManager.isLogin()) {
                    navigator.showToast("请先登录");
                    navigator.openActivity(LoginActivity.class);
                    return;
                }
                MobclickAgent.onEvent(navigator, "menu_general_a2t");
                Bundle bundle = new Bundle();
                // For ids 2, 5 and 9 the file picker screen receives key_type equal to the menu
                // id.
                bundle.putInt("key_type", 2);
                navigator.openActivityWithExtras(SelecFileActivity.class, bundle);
                break;
            case 3:
                if (!UserManager.isLogin()) {
                    navigator.showToast("请先登录");
                    navigator.openActivity(LoginActivity.class);
                    return;
                }
                MobclickAgent.onEvent(navigator, "menu_general_order");
                navigator.openActivity(SwitchOrderActivity.class);
                break;
            case 4:
                MobclickAgent.onEvent(navigator, "menu_general_reycle");
                navigator.openActivity(RecycleActivity.class);
                break;
            case 5:
                MobclickAgent.onEvent(navigator, "menu_auido_cut");
                Bundle bundle2 = new Bundle();
                bundle2.putInt("key_type", 5);
                navigator.openActivityWithExtras(SelecFileActivity.class, bundle2);
                break;
            case 8:
                MobclickAgent.onEvent(navigator, "menu_auido_v2a");
                // Id 8 picks a video for the preview screen and id 10 one for the video-to-text
                // submit screen, both with the same picker settings.
                pickVideoForPreview();
                break;
            case 9:
                MobclickAgent.onEvent(navigator, "menu_auido_switch");
                Bundle bundle3 = new Bundle();
                bundle3.putInt("key_type", 9);
                navigator.openActivityWithExtras(SelecFileActivity.class, bundle3);
                break;
            case 10:
                if (!UserManager.isLogin()) {
                    navigator.showToast("请先登录");
                    navigator.openActivity(LoginActivity.class);
                    return;
                }
                MobclickAgent.onEvent(navigator, "menu_general_v2t");
                pickVideoForSubmit();
                break;
            case 11:
                navigator.openActivityWithExtras(CommonWebviewActivity.class,
                        CommonWebviewActivity.createBundle("http://app.example/index/share/shareApp?package_name=com.example.imagetotext",
                                "图片转文字、文件扫描神器"));
                break;
        }
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {

        public Banner banner;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            banner = (Banner) itemView.findViewById(R.id.banner);
        }
    }

    private void openVideoPreview(ArrayList<AlbumFile> arrayList) {
        // An empty or null result opens nothing; with single choice only the first file's path is
        // sent as key_path.
        if (!ListUtils.isEmpty(arrayList)) {
            Bundle bundle = new Bundle();
            bundle.putString("key_path", arrayList.get(0).getPath());
            navigator.openActivityWithExtras(VideoPreviewActivity.class, bundle);
        }
    }

    public final void pickVideoForPreview() {
        // Opens the album picker limited to a single video, without a camera entry, in three
        // columns.
        Album.video(navigator)
                .singleChoice()
                .camera(false)
                .columnCount(3)
                .onResult(arrayList -> openVideoPreview(arrayList))
                .onCancel(s -> onPreviewPickError(s))
                .start();
    }

    /**
     * Receives the picker's cancel result and takes no action on it.
     */
    public static void onPreviewPickError(String errorMessage) {
    }

    private void openVideoToTextSubmit(ArrayList<AlbumFile> arrayList) {
        if (!ListUtils.isEmpty(arrayList)) {
            Bundle bundle = new Bundle();
            bundle.putString("key_path", arrayList.get(0).getPath());
            navigator.openActivityWithExtras(Video2TextSubmitActivity.class, bundle);
        }
    }

    public final void pickVideoForSubmit() {
        Album.video(navigator)
                .singleChoice()
                .camera(false)
                .columnCount(3)
                .onResult(arrayList -> openVideoToTextSubmit(arrayList))
                .onCancel(s -> onSubmitPickError(s))
                .start();
    }

    public static void onSubmitPickError(String errorMessage) {
    }
}
