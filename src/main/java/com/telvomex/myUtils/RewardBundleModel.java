/*
 * Copies the reward name and amount out of the ad SDK's extra Bundle into immutable fields.
 */
package com.telvomex.myUtils;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * The reward of a watched reward video, read from the extra Bundle of onRewardArrived.
 */
public class RewardBundleModel {
    private final String rewardName;
    private final int rewardAmount;

    public RewardBundleModel(Bundle extraInfo) {
        // A null Bundle or a missing key yields "" for the name and 0 for the amount, so
        // getRewardName never returns null.
        rewardName = extraInfo == null ? "" : extraInfo.getString(TTRewardVideoAd.REWARD_EXTRA_KEY_REWARD_NAME, "");
        rewardAmount = extraInfo == null ? 0 : extraInfo.getInt(TTRewardVideoAd.REWARD_EXTRA_KEY_REWARD_AMOUNT, 0);
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }
}
