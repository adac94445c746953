// Stand-in for the CSJ ad SDK (not served by any registry): only the members this app calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

public final class TTRewardVideoAd {
    /** Keys of the reward Bundle given to onRewardArrived. */
    public static final String REWARD_EXTRA_KEY_REWARD_NAME = "reward_extra_key_reward_name";
    public static final String REWARD_EXTRA_KEY_REWARD_AMOUNT = "reward_extra_key_reward_amount";
    /** The reward the stand-in grants for a watched video (a real one is set per ad slot on the ad platform). */
    static final String REWARD_NAME = "奖励";
    static final int REWARD_AMOUNT = 1;
    /** How long the stand-in's video plays, in main-looper time, before it completes. */
    static final long VIDEO_MS = 3000;

    private RewardAdInteractionListener listener;
    private boolean shown;

    TTRewardVideoAd() {
    }

    public interface RewardAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onVideoError();
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);
        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** An ad shows once: show, then after the video's length complete, reward (verify, then arrived) and close, on the main looper. */
    public void showRewardVideoAd(Activity activity) {
        // The activity is ignored and nothing is drawn, and onSkippedVideo and onVideoError are
        // never called; the SDK plays the video on its own screen.
        if (shown) return;
        shown = true;
        TTAdSdk.post(() -> { if (listener != null) listener.onAdShow(); });
        TTAdSdk.postDelayed(() -> { if (listener != null) listener.onVideoComplete(); }, VIDEO_MS);
        TTAdSdk.postDelayed(() -> { if (listener != null) listener.onRewardVerify(true, REWARD_AMOUNT, REWARD_NAME, 0, ""); }, VIDEO_MS);
        TTAdSdk.postDelayed(() -> {
            if (listener == null) return;
            Bundle extra = new Bundle();
            extra.putString(REWARD_EXTRA_KEY_REWARD_NAME, REWARD_NAME);
            extra.putInt(REWARD_EXTRA_KEY_REWARD_AMOUNT, REWARD_AMOUNT);
            listener.onRewardArrived(true, 0, extra);
        }, VIDEO_MS);
        TTAdSdk.postDelayed(() -> { if (listener != null) listener.onAdClose(); }, VIDEO_MS);
    }
}
