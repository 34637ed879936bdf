package cn.daltaro.zldkj.zldadlibrary.test;

/** Ad rules read from the local asset ad_rule: its text as read. */
public class TestBean {
    private String data = "";

    public static TestBean fromData(String data) {
        TestBean bean = new TestBean();
        bean.data = data == null ? "" : data;
        return bean;
    }

    public String getData() {
        return data;
    }
}
