package cn.zenravio.audio.recording.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * The WeChat sign-in callback: declares no members, so every behaviour comes from Umeng's
 * WXCallbackActivity.
 */
public class WXEntryActivity extends WXCallbackActivity {
}
