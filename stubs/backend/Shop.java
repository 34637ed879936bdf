// Stand-in for the backend's VIP shop: the goods catalogue (gold, diamond, transcription time) and
// purchase orders. Payment is not rebuilt: an order is made unpaid and nothing here pays it, so the
// user stays non-VIP. A paid order (pay_status 2, set only by tests) gives its goods once, when its
// detail is read.
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Shop {
    /** Orders by order_sn; "user_id", "goods_id", "pay_type", "pay_status" (1 unpaid, 2 paid). */
    static final Map<String, Map<String, Object>> ORDERS = new LinkedHashMap<>();
    /** Order numbers whose goods have been given. */
    static final Set<String> DELIVERED = new HashSet<>();
    private static final Set<String> PAY_TYPES = new HashSet<>(Arrays.asList("1", "2", "6", "7", "9", "10", "11"));
    private static long nextOrder;

    private Shop() {
    }

    static void register() {
        BackendServer.route("api/goods/list", Shop::goodsList);
        BackendServer.route("api/goods/time_list", request -> timeGoods());
        BackendServer.route("api/order/make", Shop::makeOrder);
        BackendServer.route("api/order/detail", Shop::orderDetail);
        BackendServer.route("api/order/sign_detail", Shop::signDetail);
    }

    static synchronized void reset() {
        ORDERS.clear();
        DELIVERED.clear();
        nextOrder = 1;
    }

    /** goods_id, name, price, list price, label, days (0 = for life) or seconds of time. */
    private static final String[][] GOLD = {
            {"g1", "黄金会员1个月", "18", "30", "", "31"},
            {"g12", "黄金会员12个月", "98", "360", "推荐", "366"},
            {"glife", "黄金会员永久", "198", "", "", "0"}};
    private static final String[][] DIAMOND = {
            {"d1", "钻石会员1个月", "38", "60", "", "31"},
            {"d12", "钻石会员12个月", "198", "720", "推荐", "366"},
            {"dlife", "钻石会员永久", "398", "", "", "0"}};
    private static final String[][] TIME = {
            {"t1", "转文字1小时", "6", "10", "", "3600"},
            {"t5", "转文字5小时", "25", "50", "推荐", "18000"},
            {"t20", "转文字20小时", "88", "200", "", "72000"}};

    private static Object goodsList(BackendServer.Request request) {
        String type = request.required("vip_type");
        if (type.equals("4")) {
            // transcription time, whose notices the transcription submit popup shows a member
            Map<String, Object> time = new LinkedHashMap<>();
            time.put("goods_price_array", prices(TIME));
            time.put("goods_notice_array", Arrays.asList("时长永久有效", "可用于录音转文字", "转写失败自动退还时长"));
            return time;
        }
        if (!type.equals("1") && !type.equals("3")) {
            throw new BackendServer.Failure(0, "不支持的会员类型");
        }
        boolean diamond = type.equals("3");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goods_price_array", prices(diamond ? DIAMOND : GOLD));
        List<Map<String, Object>> privileges = new ArrayList<>();
        privileges.add(privilege("无广告", 0));
        privileges.add(privilege("云端备份", 0));
        privileges.add(privilege("音频剪辑", 0));
        privileges.add(privilege("无限转文字", diamond ? 1 : 0));
        Map<String, Object> describe = new LinkedHashMap<>();
        describe.put("describe_array", privileges);
        data.put("goods_describe_array", describe);
        data.put("goods_notice_array", Arrays.asList("会员为虚拟商品，开通后不支持退款", "有效期自开通之日起计算"));
        data.put("goods_notice", diamond ? "钻石会员购买须知" : "黄金会员购买须知");
        return data;
    }

    private static Object timeGoods() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goods_price_array", prices(TIME));
        data.put("goods_describe_array", Arrays.asList("时长永久有效", "可用于录音转文字", "转写失败自动退还时长"));
        return data;
    }

    private static List<Map<String, Object>> prices(String[][] goods) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] g : goods) {
            Map<String, Object> price = new LinkedHashMap<>();
            price.put("goods_id", g[0]);
            price.put("goods_name", g[1]);
            price.put("goods_true_price", g[2]);
            price.put("goods_price", g[3]);
            price.put("goods_price_detail", "");
            price.put("goods_marketing_label", g[4]);
            price.put("pay_discount_channel", 0);
            price.put("pay_discount_explanation", "");
            list.add(price);
        }
        return list;
    }

    private static Map<String, Object> privilege(String title, int proprietary) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("title", title);
        map.put("icon_url", "");
        map.put("is_proprietary", proprietary);
        return map;
    }

    private static String[] find(String goodsId) {
        for (String[][] list : new String[][][]{GOLD, DIAMOND, TIME}) {
            for (String[] g : list) {
                if (g[0].equals(goodsId)) {
                    return g;
                }
            }
        }
        return null;
    }

    /** An unpaid order, and what its channel needs to start paying it. */
    private static Object makeOrder(BackendServer.Request request) {
        BackendServer.User user = request.user();
        String goodsId = request.required("goods_id");
        String payType = request.required("pay_type");
        if (find(goodsId) == null) {
            throw new BackendServer.Failure(0, "商品不存在");
        }
        if (!PAY_TYPES.contains(payType)) {
            throw new BackendServer.Failure(0, "不支持的支付方式");
        }
        String sn = "SN" + System.currentTimeMillis() + (nextOrder++);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("user_id", user.id);
        order.put("goods_id", goodsId);
        order.put("pay_type", payType);
        order.put("pay_status", 1);
        ORDERS.put(sn, order);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_sn", sn);
        data.put("sign_sn", payType.equals("11") ? "SG" + sn : "");
        data.put("appid", payType.equals("9") ? "gh_pay_miniprogram" : "");
        data.put("referer", "http://pay.example/");
        data.put("form", payType.equals("7") ? "<form action=\"http://pay.example/form\" method=\"post\"><input type=\"hidden\" name=\"order_sn\" value=\"" + sn + "\"/></form>" : "");
        String url;
        switch (payType) {
            case "1":
                url = "appid=wx_app&partnerid=1000001&prepayid=wx" + sn + "&package=Sign=WXPay&noncestr=" + Long.toHexString(sn.hashCode())
                        + "&timestamp=" + System.currentTimeMillis() / 1000 + "&sign=" + Integer.toHexString(sn.hashCode()) + "==";
                break;
            case "2":
                url = "app_id=alipay_app&out_trade_no=" + sn + "&total_amount=" + find(goodsId)[2];
                break;
            case "9":
                url = "pages/pay/index?order_sn=" + sn;
                break;
            default:
                url = "http://pay.example/h5?order_sn=" + sn;
        }
        data.put("url", url);
        return data;
    }

    /** The order's pay state; a paid order's goods go to its user the first time. */
    private static Object orderDetail(BackendServer.Request request) {
        BackendServer.User user = request.user();
        String sn = request.required("order_sn");
        Map<String, Object> order = ORDERS.get(sn);
        if (order == null || !order.get("user_id").equals(user.id)) {
            throw new BackendServer.Failure(0, "订单不存在");
        }
        int payStatus = ((Number) order.get("pay_status")).intValue();
        if (payStatus == 2 && DELIVERED.add(sn)) {
            deliver(user, find((String) order.get("goods_id")));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_sn", sn);
        data.put("pay_status", payStatus);
        return data;
    }

    private static void deliver(BackendServer.User user, String[] goods) {
        long now = System.currentTimeMillis() / 1000;
        long amount = Long.parseLong(goods[5]);
        if (goods[0].startsWith("t")) {
            user.surplusTime += amount;
        } else if (goods[0].startsWith("g")) {
            if (amount == 0) {
                user.isAllLiftVip = 1;
            } else {
                user.vipEndTime = Math.max(user.vipEndTime, now) + amount * 86400;
            }
        } else {
            if (amount == 0) {
                user.isAllLiftSvip = 1;
            } else {
                user.svipEndTime = Math.max(user.svipEndTime, now) + amount * 86400;
            }
        }
    }

    /** Agreement signing is a payment too: never signed here. */
    private static Object signDetail(BackendServer.Request request) {
        request.user();
        request.required("sign_sn");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sign_status", 0);
        data.put("pay_status", 1);
        return data;
    }
}
