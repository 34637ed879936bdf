/*
 * Writes a slot's flattened grade-1 and grade-2 rule values into the "ad_rule_config" preferences.
 * Each value goes under a key built from the slot number and the value name, such as
 * "3_grade2_csj_rate". The splash variant writes slot 1's keys through the general method and then
 * adds its two jump-button keys. All writes use apply, so they reach disk asynchronously.
 */
package cn.daltaro.zldkj.zldadlibrary.db.dbutil;

import android.content.Context;
import android.content.SharedPreferences;

import cn.daltaro.zldkj.zldadlibrary.ZldADInitializer;

/**
 * Stores the rule of each ad slot (1 splash, 2 interstitial, 3 reward video, 4 banner, 5 feed,
 * 9 full-screen video) in SharedPreferences "ad_rule_config", one key per value: "loc_name".
 */
public final class AdRuleConfigUtil {
    private AdRuleConfigUtil() {
    }

    static SharedPreferences prefs() {
        // The preferences are opened through the app held by ZldADInitializer, so that app must be
        // set before any call.
        return ZldADInitializer.getApp().getSharedPreferences("ad_rule_config", Context.MODE_PRIVATE);
    }

    public static void updataAdRuleConfigBean(int loc, int grade1YlhMin, int grade1CsjMin, long grade1ResetTime, String grade1Order,
                                              int grade2YlhMax, int grade2CsjMax, long grade2ResetTime, int grade2YlhRate, int grade2CsjRate) {
        // Each call uses one editor and one apply for all nine values of a slot. Calling again for
        // the same slot overwrites the same keys.
        prefs().edit()
                .putInt(loc + "_grade1_ylh_min", grade1YlhMin)
                .putInt(loc + "_grade1_csj_min", grade1CsjMin)
                .putLong(loc + "_grade1_reset_time", grade1ResetTime)
                .putString(loc + "_grade1_p", grade1Order)
                .putInt(loc + "_grade2_ylh_max", grade2YlhMax)
                .putInt(loc + "_grade2_csj_max", grade2CsjMax)
                .putLong(loc + "_grade2_reset_time", grade2ResetTime)
                .putInt(loc + "_grade2_ylh_rate", grade2YlhRate)
                .putInt(loc + "_grade2_csj_rate", grade2CsjRate)
                .apply();
    }

    /** The splash slot (1) also keeps its jump button's fail rate and position. */
    public static void updataAdRuleConfigBeanOfSplash(int grade1YlhMin, int grade1CsjMin, long grade1ResetTime, String grade1Order,
                                                      int grade2YlhMax, int grade2CsjMax, long grade2ResetTime, int grade2YlhRate,
                                                      int grade2CsjRate, int jumpButtonFailRate, int jumpButtonPosition) {
        // The slot keys and the jump-button keys are written by two separate edits, applied one
        // after the other.
        updataAdRuleConfigBean(1, grade1YlhMin, grade1CsjMin, grade1ResetTime, grade1Order, grade2YlhMax, grade2CsjMax,
                grade2ResetTime, grade2YlhRate, grade2CsjRate);
        prefs().edit()
                .putInt("1_jump_button_fail_rate", jumpButtonFailRate)
                .putInt("1_jump_button_position", jumpButtonPosition)
                .apply();
    }
}
