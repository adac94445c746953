/*
 * Runs the daily-welfare screen: a sign-in button whose image shows whether the user has signed in
 * today, and a countdown of remaining free reading time, both read from the shared
 * GlobalDataManager user and server time. Tapping the button opens a dialog, and for a user not
 * yet signed in, confirming loads a rewarded video ad. When the reward arrives, the fragment asks
 * the server to add free time and sends a heartbeat, stores the returned user and server time, and
 * restarts the countdown. lastSyncServerTime gates updateTextCountDown, so the timer is rebuilt
 * only when the server time changed or after the field is reset to 0. onAttach must run before any
 * dialog is built, because the dialogs use mainActivity.
 */
package com.telvomex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.telvomex.Data.GlobalDataManager;
import com.telvomex.MainApplication;
import com.telvomex.R;
import com.telvomex.activity.MainActivity;
import com.telvomex.domain.HeartbeatPack;
import com.telvomex.domain.NovelUser;
import com.telvomex.http.HttpUtils;
import com.telvomex.http.api.IUserService;
import com.telvomex.myUtils.LogUtil;
import com.telvomex.myUtils.RewardBundleModel;
import com.telvomex.myUtils.ToastUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 每日福利
 */

public class BookGiftsFragment extends Fragment {

    /**
     * Public constant set to 3; BookShelfFragment declares the same name with 1.
     */
    public static final  Integer TYPE_INT = 3;

    private ImageView signInBtn;
    private TextView timeRemain;
    /**
     * The only running timer; it is cancelled before each replacement and again in onDestroyView,
     * so at most one timer writes timeRemain.
     */
    private CountDownTimer countDownTimer;

    // 上次同步服务器数据的时间点
    private long lastSyncServerTime = 0L;

    /**
     * Set in onAttach; used as the context for every dialog and as the host activity when the ad
     * is shown.
     */
    private MainActivity mainActivity;

    public static BookGiftsFragment newInstance() {
        return new BookGiftsFragment();
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_gifts, container, false);
        signInBtn = view.findViewById(R.id.sign_in_btn);
        timeRemain = view.findViewById(R.id.time_remaining);
        // With no user yet, the button keeps its layout image; a signDay of 1 selects the signed
        // image, and any other value selects the not-signed one.
        NovelUser userInfo = GlobalDataManager.getInstance().getUserInfo();
        if (userInfo != null) {
            if (userInfo.getSignDay() == 1L) {
                signInBtn.setImageResource(R.drawable.sign);
            } else {
                signInBtn.setImageResource(R.drawable.sign_not);
            }
        }
        initListener();
        updateTextCountDown();
        return view;
    }

    /**
     * Remaining time is headImageTime minus server time, clamped at 0; e.g. 10_000_000 - 6_400_000
     * = 3_600_000 ms, so the first tick shows 01:00:00. A changed user alone does not rebuild the
     * timer, so callers reset lastSyncServerTime to 0 to force one.
     */
    public void updateTextCountDown() {
        // Used only when there is no user: a 1 ms timer finishes almost at once and shows the
        // onFinish text.
        long millisInFuture = 1l;
        NovelUser userInfo = GlobalDataManager.getInstance().getUserInfo();
        if (userInfo != null) {
            long serverTime = GlobalDataManager.getInstance().getServerTime();
            // An unchanged server time keeps the running timer and returns without touching it.
            if (lastSyncServerTime == serverTime) return;
            lastSyncServerTime = serverTime;
            Long headImageTime = userInfo.getHeadImageTime();
            long reaminTime = headImageTime - serverTime;
            // A past deadline gives 0, so the timer finishes straight away and shows the finish
            // text.
            millisInFuture = reaminTime > 0 ? reaminTime : 0;
        }
        // Cancelling first stops an old timer from overwriting the new countdown text.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks every 1000 ms until millisInFuture runs out, then calls onFinish once.
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished以毫秒为单位
                // 将时间转换为从毫秒中提取出的小时、分钟和秒
                long seconds = millisUntilFinished / 1000;
                // Worked example: 3_725_000 ms gives 3725 s, 62 min and 1 h; after the modulo
                // steps this is 2 min and 5 s, shown as "01:02:05". Hours have no modulo, so 100
                // hours or more shows three digits.
                long minutes = seconds / 60;
                long hours = minutes / 60;
                minutes %= 60;
                seconds %= 60;
                // 格式化时间
                String timeRemainingText = (hours < 10 ? "0" + hours : hours) + ":" +
                        (minutes < 10 ? "0" + minutes : minutes) + ":" +
                        (seconds < 10 ? "0" + seconds : seconds);
                // 更新界面上的文本视图
                timeRemain.setText(timeRemainingText);
            }
            @Override
            public void onFinish() {
                // 倒计时完成时的操作
                String remainText = "今日免费时长已用完";
                // userInfo is the user read when the timer was built: a signDay of 0 prompts the
                // user to sign in, and any other value, or no user, reports that today's free time
                // is used up.
                if (userInfo != null && userInfo.getSignDay() == 0L) {
                    remainText = "签到获取免费时长";
                }
                timeRemain.setText(remainText);
            }
        };
        countDownTimer.start();
    }

    private void initListener() {
        signInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user is read again at click time, so the dialog reflects a sign-in completed
                // since the view was built.
                NovelUser userInfo = GlobalDataManager.getInstance().getUserInfo();
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mainActivity, SweetAlertDialog.NORMAL_TYPE);
                sweetAlertDialog.setConfirmButtonBackgroundColor(mainActivity.getColor(R.color.reader_background_green));
                sweetAlertDialog.setConfirmText("前往观看");
                sweetAlertDialog.setContentTextSize(16);
                sweetAlertDialog.setConfirmButtonTextColor(mainActivity.getColor(R.color.black));
                String contentText = "看广告，得免费观阅读时长!";
                // For an already signed-in user, the confirm button only closes the dialog.
                if (userInfo != null && userInfo.getSignDay() == 1L) {
                    sweetAlertDialog.setConfirmText("好的");
                    contentText = "您今日已签到过了,明日再来吧！";
                }
                sweetAlertDialog.setTitle("签到提醒");
                sweetAlertDialog.setContentText(contentText);
                sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // This is the inverse of the check above, so an ad loads only for a user
                        // who has not signed in or is unknown; the dialog closes in both cases.
                        if (userInfo == null || userInfo.getSignDay() != 1L) {
                            loadAd();
                        }
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });
                sweetAlertDialog.show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // 显示键盘的方法
    private void showKeyboard(View view) {
        // requireContext throws IllegalStateException if the fragment is not attached; the same
        // holds in hideKeyboard.
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    // 隐藏键盘的方法
    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Requests a rewarded video with deep links enabled and the load type marked as preload. Load
     * errors are only logged. The ad is shown only from the cached callback that carries the ad
     * object, after its listener is attached.
     */
    private void loadAd() {
        LogUtil.showLog("加载每日签到广告");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_AD_CODE_ID")
                //穿山甲激励视频跳转组件Deeplink适配
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.PRELOAD)//标注此次的广告请求用途为预加载
                .build();

        //请求广告，对请求回调的广告作渲染处理
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(MainApplication.getAppContext());
        // The loader is created from the application context, while the ad is later shown on
        // mainActivity.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.showLog("广告加载失败： " + "错误码：" + code + " " + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtil.showLog("视频加载成功！！！！！！ ");
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                // The listener is attached before showRewardVideoAd, so no playback or reward
                // callback fires without it.
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtil.showLog("点击广告啦！！！！！！ ");
                    }

                    @Override
                    public void onAdClose() {
                        LogUtil.showLog("广告关闭啦！！！！！！ ");
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtil.showLog("广告播放完毕啦！！！！！！ ");
                    }

                    @Override
                    public void onVideoError() {
                        LogUtil.showLog("广告素材展示出错啦！！！！！！ ");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        LogUtil.showLog("奖励验证回调！！！！！！ onRewardVerify："
                                + rewardVerify+" "+ rewardAmount+" "+ rewardName+" "+ errorCode+" "+ errorMsg);
                        // The success dialog concatenates the reported amount and name; for
                        // example, 30 and a name N give "恭喜您获得：30N".
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mainActivity,  SweetAlertDialog.SUCCESS_TYPE);
                        sweetAlertDialog.setTitleText("签到成功");
                        sweetAlertDialog.setContentText("恭喜您获得：" + rewardAmount + rewardName);
                        sweetAlertDialog.setConfirmText("开心收下");
                        sweetAlertDialog.show();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtil.showLog("跳过广告啦！！！！！！ ");
                    }

                    @Override
                    public void onRewardArrived(boolean b, int i, Bundle bundle) {
                        // The reward bundle is wrapped only to log its name and amount.
                        RewardBundleModel rewardBundleModel = new RewardBundleModel(bundle);
                        LogUtil.showLog("奖励内容到账啦：" + rewardBundleModel.getRewardName()+": "+rewardBundleModel.getRewardAmount());
                        // An invalid reward grants no free time and no sign-in.
                        if (!b) {
                            return;
                        }
                        // The free-time request posts the current global user; a response without
                        // a body is ignored, and the old user and countdown are kept.
                        NovelUser userInfo = GlobalDataManager.getInstance().getUserInfo();
                        IUserService userService = HttpUtils.retrofitInstance().create(IUserService.class);
                        userService.addNovelFreeTime(userInfo).enqueue(new Callback<NovelUser>() {
                            @Override
                            public void onResponse(Call<NovelUser> call, Response<NovelUser> response) {
                                if (response.body() != null) {
                                    NovelUser novelUser = response.body();
                                    LogUtil.showLog("用户信息更新成功："+novelUser);
                                    GlobalDataManager.getInstance().setUserInfo(novelUser);
                                    // The free time changed while the server time did not, so the countdown restarts.
                                    lastSyncServerTime = 0L;
                                    updateTextCountDown();
                                }
                            }
                            @Override
                            public void onFailure(Call<NovelUser> call, Throwable t) {
                                LogUtil.showLog("免费时长添加失败：" + t.getMessage());
                                ToastUtils.show("签到失败，请稍后再试");
                                // The button image was already set to signed below, so a failed
                                // request switches it back to not signed.
                                signInBtn.setImageResource(R.drawable.sign_not);
                            }
                        });

                        // The heartbeat is sent at the same time as the free-time request, not
                        // after it, so either response can arrive first; a newer server time then
                        // makes the next updateTextCountDown rebuild the timer. Heartbeat failures
                        // are ignored.
                        IUserService heartbeatService = HttpUtils.retrofitInstance().create(IUserService.class);
                        heartbeatService.heartBeat( GlobalDataManager.getInstance().getUserInfo()).enqueue(new Callback<HeartbeatPack>() {
                            @Override
                            public void onResponse(Call<HeartbeatPack> call, Response<HeartbeatPack> response) {
                                if (response.body()!=null) {
                                    HeartbeatPack heartbeatPack = response.body();
                                    GlobalDataManager.getInstance().setServerTime(heartbeatPack.getServerTime());
                                }
                            }

                            @Override
                            public void onFailure(Call<HeartbeatPack> call, Throwable t) {

                            }
                        });
                        // Set at once, before either response arrives, and undone only by the
                        // free-time failure callback.
                        signInBtn.setImageResource(R.drawable.sign);
                    }
                });
                // Playback starts as soon as the video is cached.
                ad.showRewardVideoAd(mainActivity);
            }
        });
    }


    @Override
    public void onDestroyView() {
        // The countdown updates this view only; the next view starts its own.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Without this reset, the next view's first updateTextCountDown could return early on an
        // unchanged server time and leave its TextView with no timer.
        lastSyncServerTime = 0L;
        super.onDestroyView();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a MainActivity; any other activity throws ClassCastException here.
        mainActivity = (MainActivity) context;
    }

    /**
     * May be called before or after a view exists; the null checks skip the view updates then. The
     * countdown is refreshed only when timeRemain exists.
     */
    public void refreshData() {
        if (timeRemain != null) {
            updateTextCountDown();
        }

        NovelUser userInfo = GlobalDataManager.getInstance().getUserInfo();
        if (userInfo != null) {
            if (userInfo.getSignDay() == 1L) {
                if (signInBtn != null) {
                    signInBtn.setImageResource(R.drawable.sign);
                }
            } else {
                if (signInBtn != null) {
                    signInBtn.setImageResource(R.drawable.sign_not);
                }
            }
        }
    }
}
