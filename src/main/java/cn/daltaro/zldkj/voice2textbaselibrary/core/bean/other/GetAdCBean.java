package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetAdBean;

/** The banner ads of a page. */
public class GetAdCBean {
    private List<GetAdBean> data;

    public List<GetAdBean> getData() {
        return data;
    }
}
