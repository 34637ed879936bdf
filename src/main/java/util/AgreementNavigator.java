package util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bumptech.glide.request.RequestOptions;

import app.AppContext;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.other.CommonWebviewActivity;
import cn.zenravio.audio.recording.R;
import user.UserManager;

/** Legal and help pages, the app-market links and the image options shared by the account screens. */
public final class AgreementNavigator {
    public static final String HELP_HOST = "http://help.example/index/help/";
    public static final String APP_HOST = "http://app.example/index/help/";

    private AgreementNavigator() {
    }

    /** Query string the web pages take: package, user and channel. */
    public static String getUrlSuffix() {
        Context context = AppContext.getContext();
        return "?c1=" + context.getPackageName() + "&uid=" + UserManager.getUserId()
                + "&c3=android&c4=" + ChannelUtils.getChannel(context);
    }

    public static String getPrivacyParams() {
        return getUrlSuffix();
    }

    public static String getUrlParams() {
        return getUrlSuffix();
    }

    public static String getAppealUrl() {
        return APP_HOST + "appeal" + getUrlSuffix();
    }

    public static String getRefundUrl() {
        return APP_HOST + "refund" + getUrlSuffix();
    }

    /** The app's page in the market; a toast where no market app is installed. */
    public static void goAppMarket(Activity activity) {
        openMarket(activity);
    }

    public static void goToMarket(Activity activity) {
        openMarket(activity);
    }

    public static void goUpdate(Context context) {
        openMarket(context);
    }

    private static void openMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("未找到应用市场");
        }
    }

    /** First item of the account dialog: the user agreement. */
    public static void openFirst(Context context) {
        openPage(context, HELP_HOST + "registerProtocol" + getUrlSuffix(), "用户协议");
    }

    /** Second item of the account dialog: the privacy policy. */
    public static void openSecond(Context context) {
        openPage(context, HELP_HOST + "privacyDetail" + getUrlSuffix(), "隐私政策");
    }

    public static void openUserAgreement(Activity activity) {
        openFirst(activity);
    }

    public static void openVipAgreement(Activity activity) {
        openPage(activity, HELP_HOST + "vipProtocol" + getUrlSuffix(), "会员服务协议");
    }

    private static void openPage(Context context, String url, String title) {
        Intent intent = new Intent(context, CommonWebviewActivity.class).putExtras(CommonWebviewActivity.createBundle(url, title));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Round avatar with the default head while loading or on failure. */
    public static RequestOptions getAvatarOptions() {
        return RequestOptions.circleCropTransform().placeholder(R.mipmap.def_header).error(R.mipmap.def_header);
    }

    public static RequestOptions getHeaderOptions() {
        return getAvatarOptions();
    }

    public static RequestOptions defaultOptions() {
        return new RequestOptions().placeholder(R.mipmap.icon).error(R.mipmap.icon);
    }

    /** Options of the banner images: kept in the disk cache, nothing shown while loading. */
    public static RequestOptions imageOptions() {
        return new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** A fresh id for a new file's name. */
    public static String getNonce() {
        return ActivityRouter.createFileName();
    }

    public static String generateId() {
        return ActivityRouter.createFileName();
    }

    /** Tells why a permission is needed and offers the app's system settings page. */
    public static void showPermissionTip(Activity activity, String message) {
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (d, w) -> activity.startActivity(new android.content.Intent(
                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        android.net.Uri.fromParts("package", activity.getPackageName(), null))))
                .show();
    }
}
