/*
 * Parsed tree for one VIP kind. It holds the price options, a wrapper around the privilege list,
 * and notices given both as lines and as one string. After parsing, only an option's selec flag
 * can change.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order;

import java.util.List;

/** The goods of one VIP kind: price options, privileges and purchase notices. */
public class GoodListBean {
    private List<GoodsPriceArrayBean> goods_price_array;
    /**
     * This is an object, not a list: the privileges sit one level down in describe_array, so both
     * the wrapper and the inner list can be null.
     */
    private GoodsDescribeArrayBean goods_describe_array;
    /**
     * The notice arrives both as a list of lines and as one string. Nothing here keeps the two in
     * step.
     */
    private List<String> goods_notice_array;
    private String goods_notice;

    public List<GoodsPriceArrayBean> getGoods_price_array() {
        return goods_price_array;
    }

    public GoodsDescribeArrayBean getGoods_describe_array() {
        return goods_describe_array;
    }

    public List<String> getGoods_notice_array() {
        return goods_notice_array;
    }

    public String getGoods_notice() {
        return goods_notice;
    }

    /** One price option; selec marks the one the user picked. */
    public static class GoodsPriceArrayBean {
        /**
         * The only field in the file with a setter. Setting it on one option does not clear the
         * others, so a picker that keeps a single choice must reset the rest itself.
         */
        private boolean selec;
        private String goods_id;
        private String goods_name;
        /**
         * Prices are strings. Comparing or adding them needs parsing first, and both
         * goods_true_price and goods_price are kept exactly as given.
         */
        private String goods_true_price;
        private String goods_price;
        private String goods_price_detail;
        private String goods_marketing_label;
        private int pay_discount_channel;
        private String pay_discount_explanation;

        public boolean isSelec() {
            return selec;
        }

        public void setSelec(boolean selec) {
            this.selec = selec;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_true_price() {
            return goods_true_price;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_price_detail() {
            return goods_price_detail;
        }

        public String getGoods_marketing_label() {
            return goods_marketing_label;
        }

        public int getPay_discount_channel() {
            return pay_discount_channel;
        }

        public String getPay_discount_explanation() {
            return pay_discount_explanation;
        }
    }

    public static class GoodsDescribeArrayBean {
        private List<DescribeArrayBean> describe_array;

        public List<DescribeArrayBean> getDescribe_array() {
            return describe_array;
        }

        /** One privilege: title, icon, and 1 when only this VIP kind has it. */
        public static class DescribeArrayBean {
            private String title;
            private String icon_url;
            /**
             * An int flag, not a boolean; a missing value reads as 0.
             */
            private int is_proprietary;

            public String getTitle() {
                return title;
            }

            public String getIcon_url() {
                return icon_url;
            }

            public int getIs_proprietary() {
                return is_proprietary;
            }
        }
    }
}
