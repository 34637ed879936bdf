/*
 * Keeps its own list of the given rows and answers lookups by a row's title resource. An options
 * row is turned into the string entry at its selected index, and any other value into its string
 * form. A row that is missing or holds null reads as "" or false.
 */
package cn.misatix.imagetotext.module_real_time_asr.speech;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The speech engine's settings, looked up by the title resource of their row. */
public class ConfigStore {
    private final List<ConfigItem> items = new ArrayList<>();

    public void setItems(List<ConfigItem> list) {
        // Clearing first makes each call a full replacement; rows from an earlier call never
        // remain.
        items.clear();
        items.addAll(list);
    }

    public void setConfigItems(List<ConfigItem> list) {
        setItems(list);
    }

    /**
     * A linear scan that returns the first match, so when two rows share a title resource the
     * earlier one wins.
     */
    private ConfigItem find(int titleRes) {
        for (ConfigItem item : items) {
            if (item.titleRes == titleRes) {
                return item;
            }
        }
        return null;
    }

    /** A string row's value, or the chosen entry of an options row; "" when there is none. */
    public String getString(int titleRes, Context context) {
        ConfigItem item = find(titleRes);
        if (item == null || item.value == null) {
            return "";
        }
        if (item.value instanceof ConfigItem.Options) {
            ConfigItem.Options options = (ConfigItem.Options) item.value;
            String[] entries = context.getResources().getStringArray(options.arrayRes);
            // An index outside the array, for example -1 or 3 with three entries, gives "" instead
            // of throwing.
            return options.selectedIndex >= 0 && options.selectedIndex < entries.length
                    ? entries[options.selectedIndex] : "";
        }
        return String.valueOf(item.value);
    }

    public String getOptionValue(int titleRes, Context context) {
        return getString(titleRes, context);
    }

    public boolean getBoolean(int titleRes) {
        ConfigItem item = find(titleRes);
        // Only a Boolean true counts; a missing row, null or a non-Boolean value such as the
        // string "true" gives false.
        return item != null && Boolean.TRUE.equals(item.value);
    }
}
