package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import razerdp.basepopup.BasePopupWindow;

import api.ApiClient;
import app.AppContext;
import backend.BackendServer;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.zenravio.audio.recording.R;
import cn.misatix.imagetotext.module_real_time_asr.play.service.RecordServiceTest;
import prefs.PreferenceUtils;
import prefs.UserDataUtils;
import util.RxSchedulers;

@RunWith(RobolectricTestRunner.class)
public class A7PopProbeTest {
    @Before
    public void start() throws Exception {
        BackendServer.start(URI.create(AppContext.getContext().getString(R.string.api_base_url)).getPort());
        Map<String, String> config = ApiClient.getInstance().getApis().getConfig().compose(RxSchedulers.handleResult()).blockingFirst();
        for (Map.Entry<String, String> e : config.entrySet()) PreferenceUtils.putString(e.getKey(), e.getValue());
        UserDetailBean user = ApiClient.getInstance().getApis().login("2", "x", "男", "", "", "", "q-1", "q-1")
                .compose(RxSchedulers.handleResult()).blockingFirst();
        UserDataUtils.save(user);
    }

    @After
    public void stop() throws Exception {
        BackendServer.stop();
        RecordServiceTest.stopRecorder();
    }

    static void collect(View v, List<View> out) {
        if (v.hasOnClickListeners()) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    static List<BasePopupWindow> pops(Object a) throws Exception {
        List<BasePopupWindow> r = new ArrayList<>();
        for (Class<?> c = a.getClass(); c != null && c != Object.class; c = c.getSuperclass())
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (BasePopupWindow.class.isAssignableFrom(f.getType()) && !java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true); Object o = f.get(a); if (o != null && ((BasePopupWindow) o).isShowing()) r.add((BasePopupWindow) o);
                }
            }
        return r;
    }

    <T extends Activity> void run(Class<T> cls, String button) throws Exception {
        int bid = AppContext.getContext().getResources().getIdentifier(button, "id", AppContext.getContext().getPackageName());
        List<String> names = new ArrayList<>();
        {
            ActivityController<T> c = Robolectric.buildActivity(cls, new Intent(AppContext.getContext(), cls).putExtra("is_just_floating", false)).setup();
            for (int w = 0; w < 15; w++) { Thread.sleep(100); ShadowLooper.idleMainLooper(); }
            T a = c.get();
            a.findViewById(bid).performClick();
            ShadowLooper.idleMainLooper();
            List<BasePopupWindow> ps = pops(a);
            System.out.println("PROBE " + cls.getSimpleName() + " " + button + " pops=" + ps);
            for (BasePopupWindow p : ps) { List<View> vs = new ArrayList<>(); collect(p.getContentView(), vs); for (View v : vs) if (v.getId() != View.NO_ID) names.add(p.getClass().getSimpleName() + ":" + AppContext.getContext().getResources().getResourceEntryName(v.getId())); }
            c.pause().stop().destroy();
        }
        for (String n : names) {
            ActivityController<T> c = Robolectric.buildActivity(cls, new Intent(AppContext.getContext(), cls).putExtra("is_just_floating", false)).setup();
            for (int w = 0; w < 15; w++) { Thread.sleep(100); ShadowLooper.idleMainLooper(); }
            T a = c.get();
            String res;
            try {
                try { java.lang.reflect.Field f = a.getClass().getField("lastClickTime"); f.setLong(a, 0); } catch (Exception ignored) {}
                a.findViewById(bid).performClick();
                ShadowLooper.idleMainLooper();
                String vid = n.substring(n.indexOf(':') + 1);
                int id = AppContext.getContext().getResources().getIdentifier(vid, "id", AppContext.getContext().getPackageName());
                View target = null;
                for (BasePopupWindow p : pops(a)) if (p.getClass().getSimpleName().equals(n.substring(0, n.indexOf(':')))) target = p.getContentView().findViewById(id);
                try { java.lang.reflect.Field f = a.getClass().getField("lastClickTime"); f.setLong(a, 0); } catch (Exception ignored) {}
                target.performClick();
                for (int w = 0; w < 12; w++) { Thread.sleep(100); ShadowLooper.idleMainLooper(); }
                res = "ok pops=" + pops(a);
            } catch (Throwable t) {
                StackTraceElement[] st = t.getStackTrace();
                res = "CRASH " + t + " at " + (st.length > 0 ? st[0] : "") + (st.length > 1 ? " / " + st[1] : "") + (st.length > 2 ? " / " + st[2] : "");
            }
            System.out.println("PROBE " + cls.getSimpleName() + " " + n + ": " + res);
            try { c.pause().stop().destroy(); } catch (Throwable t) { System.out.println("PROBE destroy crash " + t); }
        }
    }

    @Test public void t() throws Exception { run(RealTimeAsrTActivity.class, "tv_text_size"); run(RealTimeAsrTActivity.class, "tv_lang"); run(RealTimeAsrTActivity.class, "iv_navigation_bar_right"); }
    @Test public void v() throws Exception { run(RealTimeAsrV1Activity.class, "tv_text_size"); run(RealTimeAsrV1Activity.class, "tv_lang"); run(RealTimeAsrV1Activity.class, "iv_navigation_bar_right"); }
    @Test public void a() throws Exception { run(RealTimeAsrActivity.class, "tv_text_size"); run(RealTimeAsrActivity.class, "tv_source_sound"); }
}
