/*
 * Holds the ad app ID and ad slot IDs as string constants: one splash slot and three
 * rewarded-video slots for unlocking updates, sign-in and chapters.
 */
package com.telvomex.config;

/**
 * Every member is a public static final string, so callers read the IDs directly without an
 * instance.
 */
public class ADConfig {
    // 这里写APP ID
    public static final String APP_ID = "YOUR_APP_ID";

    // 这里写开屏ID
    public static final String SPLASH_AD_ID = "YOUR_SPLASH_AD_ID";

    // 按钮解锁全部更新内容激励视频广告ID
    public static final String UNLOCK_CONTENT_REWARD_AD_ID = "YOUR_UNLOCK_CONTENT_REWARD_AD_ID";
    //签到广告ID
    public static final String SIGN_IN_REWARD_AD_ID = "YOUR_SIGN_IN_REWARD_AD_ID";
    //解锁章节广告ID
    public static final String UNLOCK_CHAPTER_REWARD_AD_ID = "YOUR_UNLOCK_CHAPTER_REWARD_AD_ID";
}
