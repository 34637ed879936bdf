/*
 * Keeps a list of recently used anchor ids as JSON array text under the "default_anchor"
 * preference, and opens the VIP page with a chosen "key_type". Both writers read the stored array,
 * add an id, drop duplicates while keeping the first copy of each, and write the list back. The
 * summary reader turns the same text into at most ten ids joined by commas. The jump methods check
 * key types against the favorite list text from AudioFormatConfig and pass the chosen type in a
 * Bundle to LoginNavigator.toVipPage.
 */
package cn.misatix.imagetotext.module_real_time_asr.util;

import android.os.Bundle;

import com.google.gson.Gson;

import util.LoginNavigator;
import config.AudioFormatConfig;
import prefs.PreferenceUtils;
import app.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class JumpActyUtil {

    //保存最近使用的主播列表
    public static void pushDefaultAnchorFirst(String anchorId) {
        String defaultAnchor = (String) PreferenceUtils.get("default_anchor", "");
        List<String> anchorNames = new ArrayList<>();
        if (!defaultAnchor.equals("")) {
            anchorNames = new Gson().fromJson(defaultAnchor, new com.google.common.reflect.TypeToken<ArrayList<String>>() {
            }.getType());
            // Inserting at the head before removing duplicates moves an existing id to the front:
            // ["b","a"] plus "a" gives ["a","b","a"], which then becomes ["a","b"].
            anchorNames.add(0, anchorId);
        } else {
            anchorNames.add(0, anchorId);
        }
        //去重并保留顺序
        if (anchorNames.size() > 0) {
            // LinkedHashSet keeps the first copy of each id in list order, so the later copies are
            // the ones dropped.
            LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>(anchorNames);
            anchorNames.clear();
            anchorNames.addAll(linkedHashSet);
        }

        PreferenceUtils.put("default_anchor", new Gson().toJson(anchorNames).toString());

    }

    public static void addDefaultAnchor(String anchorId) {
        String defaultAnchor = (String) PreferenceUtils.get("default_anchor", "");
        List<String> anchorNames = new ArrayList<>();
        if (!defaultAnchor.equals("")) {
            anchorNames = new Gson().fromJson(defaultAnchor, new com.google.common.reflect.TypeToken<ArrayList<String>>() {
            }.getType());
            // Appending and then removing duplicates leaves an existing id where it was: ["a","b"]
            // plus "a" stays ["a","b"], so only new ids reach the end.
            anchorNames.add(anchorId);
        } else {
            anchorNames.add(anchorId);
        }
        if (anchorNames.size() > 0) {
            LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>(anchorNames);
            anchorNames.clear();
            anchorNames.addAll(linkedHashSet);
        }

        PreferenceUtils.put("default_anchor", new Gson().toJson(anchorNames).toString());

    }

    //最多取前10个，用逗号拼接
    public static String getRecentAnchorsSummary() {
        String resultIds = "";
        String defaultAnchor = (String) PreferenceUtils.get("default_anchor", "");
        List<String> anchorNames = new ArrayList<>();
        // An empty stored value skips parsing, so the method returns an empty string.
        if (!defaultAnchor.equals("")) {
            anchorNames = new Gson().fromJson(defaultAnchor, new com.google.gson.reflect.TypeToken<ArrayList<String>>() {
            }.getType());
            if (anchorNames != null && anchorNames.size() > 0) {
                if (anchorNames.size() > 10) {
                    anchorNames = anchorNames.subList(0, 10);
                }
                for (int i = 0; i < anchorNames.size(); i++) {
                    // Ids "a" and "b" build "a,b,", and the trailing comma is cut below to give
                    // "a,b".
                    resultIds = resultIds + anchorNames.get(i) + ",";
                }
                if (resultIds.endsWith(",")) {
                    resultIds = resultIds.substring(0, resultIds.length() - 1);
                }
            }
        }
        return resultIds;
    }

    public static String getDefaultAnchor() {

        // Returns the raw stored JSON array text written by the methods above, or "" when nothing
        // is saved, not a single id.
        String defaultAnchorId = (String) PreferenceUtils.get("default_anchor", "");
        return defaultAnchorId;

    }

    public static void jumpWithKeyType(BaseActivity mContext, String key_typeA, String key_typeB, String key_typeC, boolean AisfavoriteA, boolean AisfavoriteB) {
        Bundle bundle = new Bundle();
        // A takes priority over B, and C is used only when neither is a favorite.
        if (AisfavoriteA) {
            bundle.putString("key_type", key_typeA);
        } else if (AisfavoriteB) {
            bundle.putString("key_type", key_typeB);
        } else {
            bundle.putString("key_type", key_typeC);
        }
        bundle.putBoolean("is_back", true);
        LoginNavigator.toVipPage(mContext, bundle);

    }

    public static void jumpByFavoriteState(BaseActivity mContext, String key_typeA, String key_typeB) {
        String string = AudioFormatConfig.getFavoriteKeyTypes();
        // contains is a substring test on the favorite list text, so "2" also matches text that
        // holds "12".
        boolean AisfavoriteA = string.contains(key_typeA);
        boolean AisfavoriteB = string.contains(key_typeB);
        // The fallback type is "4" when A is "2", and "2" for any other A, including "4".
        if (key_typeA.equals("4")) {
            jumpWithKeyType(mContext, key_typeA, key_typeB, "2", AisfavoriteA, AisfavoriteB);
        } else if (key_typeA.equals("2")) {
            jumpWithKeyType(mContext, key_typeA, key_typeB, "4", AisfavoriteA, AisfavoriteB);
        } else {
            jumpWithKeyType(mContext, key_typeA, key_typeB, "2", AisfavoriteA, AisfavoriteB);
        }

    }

    public static void jumpWithKeyTypeIfFavorite(BaseActivity mContext, String key_type) {
        String string = AudioFormatConfig.getFavoriteKeyTypes();
        // The bundle gets key_type whether or not it is a favorite, and it lacks the is_back flag
        // that jumpWithKeyType adds.
        boolean Aisfavorite = string.contains(key_type);
        Bundle bundle = new Bundle();
        if (Aisfavorite) {
            bundle.putString("key_type", key_type);
            LoginNavigator.toVipPage(mContext, bundle);
        } else {
            bundle.putString("key_type", key_type);
            LoginNavigator.toVipPage(mContext, bundle);
        }
    }
}
