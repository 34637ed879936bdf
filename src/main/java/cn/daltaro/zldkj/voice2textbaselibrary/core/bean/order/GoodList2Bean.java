/*
 * Differs from GoodListBean in one way: the descriptions are plain strings, not a privilege
 * object.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order;

import java.util.List;

/** Transcription-time packs: price options and a list of description lines. */
public class GoodList2Bean {
    private List<GoodsPriceArrayBean> goods_price_array;
    private List<String> goods_describe_array;

    public List<GoodsPriceArrayBean> getGoods_price_array() {
        return goods_price_array;
    }

    public List<String> getGoods_describe_array() {
        return goods_describe_array;
    }

    /**
     * Adds no members. It inherits every field and getter from GoodListBean's option, including
     * the mutable selec flag.
     */
    public static class GoodsPriceArrayBean extends GoodListBean.GoodsPriceArrayBean {
    }
}
