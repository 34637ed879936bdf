package cn.zenravio.audio.recording.wxapi;

import base.BaseActivity;

/**
 * Declares no members, so every behaviour comes from BaseActivity.
 */
public class WXEntryActivity extends BaseActivity {
}
