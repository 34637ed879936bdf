package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

/** A built-in recognition language: its shown name, its engine code and whether it is the current choice. */
public class LanguageBean {
    private String name;
    private String code;
    private boolean select;

    public LanguageBean(String name, String code, boolean select) {
        this.name = name;
        this.code = code;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
