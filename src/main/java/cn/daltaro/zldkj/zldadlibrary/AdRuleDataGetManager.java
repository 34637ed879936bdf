/*
 * Fetches ad distribution rules from a remote service and stores them per ad location, with one
 * shared instance returned by getInstance. updataAdConfigInfo subscribes to the request on an IO
 * scheduler and hands the unwrapped bean to setData, or null on error. setData writes the
 * download-APK close flag and the splash button type to preferences, then calls setAdRule for each
 * slot, using location codes 1, 2, 3, 4, 5 and 9. setAdRule turns grade1 platform entries into
 * minimums plus an order string and grade2 entries into maxima plus rates, then saves them through
 * AdRuleConfigUtil. getDataFromAssets separately parses an "ad_rule" asset into a cached TestBean.
 */
package cn.daltaro.zldkj.zldadlibrary;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import cn.daltaro.zldkj.zldadlibrary.db.bean.AdDistributionRuleBean;
import cn.daltaro.zldkj.zldadlibrary.db.bean.AdRuleGrade1Bean;
import cn.daltaro.zldkj.zldadlibrary.db.bean.AdRuleGrade2Bean;
import cn.daltaro.zldkj.zldadlibrary.db.dbutil.AdRuleConfigUtil;
import cn.daltaro.zldkj.zldadlibrary.http.AdDataManager;
import cn.daltaro.zldkj.zldadlibrary.http.httputil.AdChannelUtil;
import cn.daltaro.zldkj.zldadlibrary.test.TestBean;
import cn.daltaro.zldkj.zldadlibrary.utils.AdBaseObserver;
import cn.daltaro.zldkj.zldadlibrary.utils.AdRxUtils;
import cn.daltaro.zldkj.zldadlibrary.utils.sp.SPAdConfigUtil;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.List;

/**
 * 广告下发
 */
public class AdRuleDataGetManager {
    public String TAG = "AdDataGet";
    public static AdRuleDataGetManager instance;

    /**
     * Creates the single instance lazily while holding the class lock, so concurrent callers get
     * the same object.
     */
    public static AdRuleDataGetManager getInstance() {
        synchronized (AdRuleDataGetManager.class) {
            synchronized (AdRuleDataGetManager.class) {
                if (instance == null) {
                    instance = new AdRuleDataGetManager();
                }
            }
            return instance;
        }
    }


    /**
     * 下发广告数据
     */
    private void setData(AdDistributionRuleBean bean) {
        // A null bean comes from the request's onError path. All six locations are rewritten with
        // null grade beans, so setAdRule stores only its defaults, and the download close flag is
        // set to 0.
        if (bean == null) {
            setAdRule(1, null, null, 0, 1);
            setAdRule(2, null, null, 0, 1);
            setAdRule(3, null, null, 0, 1);
            setAdRule(9, null, null, 0, 1);
            setAdRule(4, null, null, 0, 1);
            setAdRule(5, null, null, 0, 1);

            int ad_downloadapk_close = 0;
            SPAdConfigUtil.set("key_ad_download_apk_close", ad_downloadapk_close);

            return;
        }
        //开屏
        AdDistributionRuleBean.SplashBean splashBean = bean.getSplash();
        //插屏
        AdDistributionRuleBean.InsertBean insertBean = bean.getInsert();
        //激励视频
        AdDistributionRuleBean.VideoBean videoBean = bean.getVideo();
        //信息流
        AdDistributionRuleBean.InformationFlowBean informationFlowBean = bean.getInformation_flow();
        //插屏视频流
        bean.getVideo_flow();
        //全屏视频
        AdDistributionRuleBean.FullScreenVideoFlowBean video_full = bean.getVideo_full();
        //Banner
        AdDistributionRuleBean.BannerBean bannerBean = bean.getBanner();
        // Yields 0 when the app's channel is listed in the server string and 1 otherwise,
        // including when the string is empty.
        int ad_downloadapk_close = getAdDownloadApkCloseValue(bean.getAd_downloadapk_close());

        // A missing splash section or a value outside 0..2 falls back to 2; for example, 5 is
        // stored as 2.
        int splash_button_type = splashBean != null ? splashBean.getSplash_button_type() : 2;
        if (splash_button_type < 0
                || splash_button_type > 2) {
            splash_button_type = 2;
        }
        SPAdConfigUtil.set("key_ad_download_apk_close", ad_downloadapk_close);
        SPAdConfigUtil.set("key_ad_splash_button_type", splash_button_type);


        // When a section is absent, its location is not rewritten here, so whatever
        // AdRuleConfigUtil already holds for it is left unchanged.
        if (splashBean != null) {
            int jump_button_fail_rate = splashBean.getJump_button_fail_rate();
            int jump_button_position = splashBean.getJump_button_position();

            // Only the splash location passes its jump-button fail rate and position; every other
            // call passes 0 and 1.
            setAdRule(1, splashBean.getGrade1(), splashBean.getGrade2(), jump_button_fail_rate, jump_button_position);
        }

        if (insertBean != null) {
            setAdRule(2, insertBean.getGrade1(), insertBean.getGrade2(), 0, 1);
        }

        if (videoBean != null) {
            setAdRule(3, videoBean.getGrade1(), videoBean.getGrade2(), 0, 1);
        }

        if (bannerBean != null) {
            setAdRule(4, bannerBean.getGrade1(), bannerBean.getGrade2(), 0, 1);
        }

        if (video_full != null) {
            setAdRule(9, video_full.getGrade1(), video_full.getGrade2(), 0, 1);
        }

        if (informationFlowBean != null) {
            setAdRule(5, informationFlowBean.getGrade1(), informationFlowBean.getGrade2(), 0, 1);
        }


    }

    /**
     * Starts from defaults: a one-week reset for both grades, zero minimums and maxima, order
     * "1;0", and grade2 rates of 0 and 100. Each default is overridden only by the parts of the
     * beans that are present.
     */
    private void setAdRule(int loc, AdRuleGrade1Bean grade1Bean, AdRuleGrade2Bean grade2Bean, int jump_button_fail_rate, int splash_jump_button_position_cfg) {
        long grade1_reset_time = AdConstants.week_millisecond;
        int grade1_ylh_min = 0;
        int grade1_csj_min = 0;
        // "1" 为穿山甲, "0" 为优量汇
        String grade1_p = "1;0";


        long grade2_reset_time = AdConstants.week_millisecond;
        int grade2_ylh_max = 0;
        int grade2_csj_max = 0;
        int grade2_ylh_rate = 0;
        int grade2_chuanshanjia_rate = 100;


        if (grade1Bean != null) {

            // The server value is in seconds and is converted to milliseconds, so 3600 becomes
            // 3600000. Zero or a negative value is stored as 0.
            if (grade1Bean.getReset_time() <= 0) {
                grade1_reset_time = 0L;
            } else {
                grade1_reset_time = grade1Bean.getReset_time() * 1000L;
            }

            List<String> platforms = grade1Bean.getPlatform();
            // Each entry is "key=value". ylh_min appends "0" to the order and csj_min appends "1",
            // in list order. For example, ["csj_min=2","ylh_min=3"] gives csj 2, ylh 3 and "1;0".
            // Entries without "=" or with other keys add nothing.
            if (platforms != null && platforms.size() > 0) {

                // A non-empty list replaces the default order entirely. If none of its entries
                // match a known key, the order stays empty.
                grade1_p = "";

                for (int i = 0; i < platforms.size(); i++) {
                    String[] split = platforms.get(i).split("=");
                    if (split.length <= 1) {
                        continue;
                    }
                    if (split[0].equals("ylh_min")) {
                        try {
                            // An unparsable number counts as 0, but the platform is still added to
                            // the order.
                            grade1_ylh_min = Integer.parseInt(split[1]);
                        } catch (Exception e) {
                            grade1_ylh_min = 0;
                        }
                        // The separator is left out only at the last index. If the last entry is
                        // skipped, a trailing ";" remains and is trimmed below.
                        if (i == platforms.size() - 1) {
                            grade1_p += "0";
                        } else {
                            grade1_p += "0;";
                        }
                    } else if (split[0].equals("csj_min")) {
                        try {
                            grade1_csj_min = Integer.parseInt(split[1]);

                        } catch (Exception e) {
                            grade1_csj_min = 0;
                        }
                        if (i == platforms.size() - 1) {
                            grade1_p += "1";
                        } else {
                            grade1_p += "1;";
                        }
                    }
                }
            }

        }


        // Removes a single trailing separator; for example, ["ylh_min=1","x"] builds "0;", which
        // becomes "0".
        if (!TextUtils.isEmpty(grade1_p) && grade1_p.substring(grade1_p.length() - 1).equals(";")) {
            grade1_p = grade1_p.substring(0, grade1_p.length() - 1);
        }
        // A one-platform order gets the other platform appended as a fallback: "1" becomes "1;0"
        // and "0" becomes "0;1". A repeated key such as two csj_min entries gives "1;1", and the
        // later value wins.
        if (grade1_p.equals("1")) {
            grade1_p = "1;0";
        }
        if (grade1_p.equals("0")) {
            grade1_p = "0;1";
        }


        if (grade2Bean != null) {

            if (grade2Bean.getReset_time() <= 0) {
                grade2_reset_time = 0L;
            } else {
                grade2_reset_time = grade2Bean.getReset_time() * 1000L;
            }

            // A missing platform object, or a missing side of it, keeps that side's default max
            // and rate.
            if (grade2Bean.getPlatform() != null) {
                if (grade2Bean.getPlatform().getYlh() != null) {
                    grade2_ylh_max = grade2Bean.getPlatform().getYlh().getMax_num();
                    grade2_ylh_rate = grade2Bean.getPlatform().getYlh().getRate();
                }
                if (grade2Bean.getPlatform().getCsj() != null) {
                    grade2_csj_max = grade2Bean.getPlatform().getCsj().getMax_num();
                    grade2_chuanshanjia_rate = grade2Bean.getPlatform().getCsj().getRate();
                }
            }

        }

        // Location 1 is the splash location and uses its own updater, which also takes the two
        // jump-button values.
        if (loc == 1) {
            AdRuleConfigUtil.updataAdRuleConfigBeanOfSplash(grade1_ylh_min, grade1_csj_min, grade1_reset_time, grade1_p,
                    grade2_ylh_max, grade2_csj_max, grade2_reset_time, grade2_ylh_rate, grade2_chuanshanjia_rate,
                    jump_button_fail_rate, splash_jump_button_position_cfg);
        } else {
            AdRuleConfigUtil.updataAdRuleConfigBean(loc, grade1_ylh_min, grade1_csj_min, grade1_reset_time, grade1_p,
                    grade2_ylh_max, grade2_csj_max, grade2_reset_time, grade2_ylh_rate, grade2_chuanshanjia_rate);
        }
    }


    /**
     * 获取下载APK 关闭开关
     */
    public static int getAdDownloadApkCloseValue(String serverData) {

        if (TextUtils.isEmpty(serverData)) {
            return 1;
        }
        String channelStr = AdChannelUtil.getChannel(ZldADInitializer.getApp());

        // Matching is exact per item; for example, "a;b" with channel "b" returns 0, while "a;bb"
        // returns 1.
        String[] split = serverData.split(";");

        for (int i = 0; i < split.length; i++) {
            if (split[i].equals(channelStr)) {
                return 0;
            }
        }

        return 1;
    }

    /**
     * Caches the parsed asset, so after the first successful load every call returns the same
     * object, whatever context is passed.
     */
    public static TestBean tiktokData;

    /**
     * 从本地配置文件中获取广告下发数据
     */
    public static TestBean getDataFromAssets(Context pContext) {
        try {
            // The asset is read only while nothing is cached. It is decoded as UTF-8 and parsed by
            // TestBean.fromData.
            if (tiktokData == null) {
                AssetManager asset = pContext.getAssets();
                InputStream input = asset.open("ad_rule");
                int size = input.available();
                byte[] buffer = new byte[size];
                input.read(buffer);
                input.close();
                String result = new String(buffer, Charset.forName("UTF-8"));
                tiktokData = TestBean.fromData(result);
            }
            return tiktokData;
        } catch (IOException e) {
            e.printStackTrace();
            // On an IOException an empty TestBean is returned without caching it, so the next call
            // tries the asset again.
            return new TestBean();
        }
    }

    /**
     * Holds the subscription from the latest updataAdConfigInfo call; each call replaces it.
     */
    public Disposable updataConfigInfoDisposable;

    /**
     * 销毁
     */
    public void destoryOfUpdatAdConfig() {
        // Disposes only a live subscription, so calling this before any update or calling it twice
        // does nothing.
        if (updataConfigInfoDisposable != null && !updataConfigInfoDisposable.isDisposed()) {
            updataConfigInfoDisposable.dispose();
        }
    }

    /**
     * 更新广告配置
     */
    public void updataAdConfigInfo() {
        // Requests the "china" rule set. The first transformer moves the work to the IO scheduler,
        // and the second unwraps the response into the bean.
        updataConfigInfoDisposable = AdDataManager.getInstance().getAdDistributionRule("china")
                .compose(AdRxUtils.rxIOSchedulerHelper())
                .compose(AdRxUtils.<AdDistributionRuleBean>handleResult())
                .subscribeWith(new AdBaseObserver<AdDistributionRuleBean>(null) {
                    @Override
                    public void onError(Throwable e) {
                        // Any failure falls back to the defaults written by setData(null).
                        setData(null);
                    }

                    @Override
                    public void onNext(AdDistributionRuleBean response) {
                        setData(response);
                    }
                });
    }

}
