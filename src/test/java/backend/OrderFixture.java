package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import api.ApiClient;
import app.AppContext;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.api.ZldApis;
import cn.zenravio.audio.recording.R;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import prefs.UserDataUtils;
import util.RxSchedulers;

/** Test helper: a signed-in user at a fresh backend stand-in, and transcription orders of spoken audio. */
public final class OrderFixture {
    public final ZldApis apis;
    public final UserDetailBean user;

    /** Starts the backend, logs in (saved as the app does) with cloud space. */
    public OrderFixture() throws Exception {
        int port = URI.create(AppContext.getContext().getString(R.string.api_base_url)).getPort();
        // Other test runs on this machine may hold the port for a while: wait for it.
        for (int tries = 0; ; tries++) {
            try {
                BackendServer.start(port);
                break;
            } catch (java.net.BindException e) {
                if (tries == 120) throw e;
                Thread.sleep(500);
            }
        }
        apis = ApiClient.getInstance().getApis();
        user = apis.login("2", "小云", "男", "", "", "", "openid-f", "union-f").compose(RxSchedulers.handleResult()).blockingFirst();
        UserDataUtils.save(user);
        setSpace(user.getUser_id(), 100L << 20);
    }

    /** Gives a user cloud space at the backend (what a purchase would do on the real server). */
    public static void setSpace(long userId, long totalBytes) {
        BackendServer.USERS.get(userId).memoryTotal = totalBytes;
    }

    /** The rating reward: 30 minutes of transcription time, saved as the app does. */
    public void rated() {
        UserDataUtils.save(apis.addUserAppNum("device-f", "2").compose(RxSchedulers.handleResult()).blockingFirst());
    }

    /** Makes the user a diamond member for life at the backend (what a paid order would do). */
    public void diamond() {
        BackendServer.USERS.get(user.getUser_id()).isAllLiftSvip = 1;
    }

    /** Sets the user's remaining transcription time at the backend and refreshes it as the app does. */
    public void setSurplus(long seconds) {
        BackendServer.USERS.get(user.getUser_id()).surplusTime = seconds;
        UserDataUtils.save(apis.getUserDetail().compose(RxSchedulers.handleResult()).blockingFirst());
    }

    /** Spoken numbers, two sentences a second apart: an espeak-ng WAV at the default 22 050 Hz. */
    public static byte[] speech() throws Exception {
        File wav = File.createTempFile("speech", ".wav");
        Process p = new ProcessBuilder("espeak-ng", "-m", "-v", "en-us", "-s", "110", "-g", "8", "-w", wav.getPath(),
                "one two three <break time=\"1s\"/> four five").start();
        assertEquals(0, p.waitFor());
        return Files.readAllBytes(wav.toPath());
    }

    /** Upload through the STS place, register the cloud file, order its transcription. */
    public String order(byte[] audio, String name, int seconds) throws Exception {
        return apis.addTranscribeOrder(upload(audio, name, seconds), "en", 1, 1, 1, 0, 0, "1")
                .compose(RxSchedulers.handleResult()).blockingFirst().getVoice_text_order_id();
    }

    /** Upload through the STS place and register the cloud file; gives its cloud id. */
    public String upload(byte[] audio, String name, int seconds) throws Exception {
        GetStsAccountBean sts = apis.getStsAccount("", "1").compose(RxSchedulers.handleResult()).blockingFirst();
        String key = sts.getFile_dir() + name;
        new OkHttpClient().newCall(new Request.Builder().url(sts.getEndpoint() + "/" + sts.getBucketname() + "/" + key)
                .put(RequestBody.create(MediaType.get("audio/wav"), audio)).build()).execute().close();
        return apis.voiceCloudAdd("", "1", "默认文件夹", name, String.valueOf(audio.length), String.valueOf(seconds),
                "wav", "22050", key, 1).compose(RxSchedulers.handleResult()).blockingFirst().getVoice_id();
    }

    public VoiceTextOrderDetailBean pollUntilDone(String orderId) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            VoiceTextOrderDetailBean detail = apis.getOrderDetail("", orderId).compose(RxSchedulers.handleResult()).blockingFirst();
            if (detail.getStatus() >= 4) {
                return detail;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("order not finished");
    }

    /** Waits for a condition while running the main looper (answers arrive there). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    public void stop() {
        BackendServer.stop();
    }
}
