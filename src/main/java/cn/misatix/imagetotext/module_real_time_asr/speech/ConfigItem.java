package cn.misatix.imagetotext.module_real_time_asr.speech;

/**
 * One row of the speech engine's settings: type 0 a section title, 1 a boolean, 2 an int,
 * 3 a string, 4 a choice from a string array (Options).
 */
public class ConfigItem {
    public final int type;
    public final int titleRes;
    public Object value;
    public final int hintRes;

    public ConfigItem(int type, int titleRes, Object value, int hintRes) {
        this.type = type;
        this.titleRes = titleRes;
        this.value = value;
        this.hintRes = hintRes;
    }

    /** The entries of a string-array resource and the chosen index. */
    public static class Options {
        public final int arrayRes;
        public int selectedIndex;

        public Options(int arrayRes, int selectedIndex) {
            this.arrayRes = arrayRes;
            this.selectedIndex = selectedIndex;
        }
    }

    public static class Option extends Options {
        public Option(int arrayRes, int selectedIndex) {
            super(arrayRes, selectedIndex);
        }
    }
}
