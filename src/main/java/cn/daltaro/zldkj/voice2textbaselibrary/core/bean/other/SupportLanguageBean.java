package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

/** A translation language the backend supports: its code and its Chinese name. */
public class SupportLanguageBean {
    private String code_id;
    private String code_name_zh;
    private String code_id_sole;
    /** Same shape as the live-translate list's extconf: select_lang marks the preset pairs. */
    private LanguageListBean.LiveTranslate.LanguageSelfCodeList.TranslateLang.Extconf ext;

    public String getCode_id() {
        return code_id;
    }

    public String getCode_name_zh() {
        return code_name_zh;
    }

    public String getCode_id_sole() {
        return code_id_sole;
    }

    public LanguageListBean.LiveTranslate.LanguageSelfCodeList.TranslateLang.Extconf getExt() {
        return ext;
    }
}
