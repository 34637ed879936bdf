package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

/** The backend's language lists (live, live translation, offline); its parts are added by their users. */
public class LanguageListBean {
}
