/*
 * Runs the app's startup screen. It shows a privacy agreement until the user accepts it, starts
 * the ad and push SDKs only after acceptance, and fetches global configuration and the book list
 * into GlobalDataManager on every launch. Acceptance is kept in the book_setting preferences, so
 * later launches skip the agreement and start the SDKs straight away. After the ad SDK starts, a
 * splash ad is loaded and shown in splashContainer. Closing the ad, or a failure to start the SDK
 * or to load or render the ad, calls startMainActivity, which opens MainActivity and finishes this
 * screen. Declining the agreement ends the process.
 */
package com.telvomex.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.telvomex.Data.GlobalDataManager;
import com.telvomex.R;
import com.telvomex.config.ADConfig;
import com.telvomex.config.AppConfig;
import com.telvomex.domain.GlobalConfig;
import com.telvomex.domain.NovelBook;
import com.telvomex.http.HttpUtils;
import com.telvomex.http.api.IBookService;
import com.telvomex.myUtils.FileUtils;
import com.telvomex.myUtils.LogUtil;
import com.telvomex.myUtils.UIUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoadingActivity extends AppCompatActivity {

    private FrameLayout splashContainer;
    private TextView agreementText;
    private Button agreePrivacyBtn;
    private Button agreePrivacyBtnNot;
    private RelativeLayout privacyAgreementLayout;

    /**
     * Passed to loadSplashAd as its timeout argument.
     */
    private static final int AD_TIME_OUT = 3500;
    /**
     * Set when the splash ad has rendered; this is the ad shown in splashContainer.
     */
    private CSJSplashAd mSplashAd;

    SharedPreferences bookSettingSp;
    SharedPreferences.Editor editor;

    /**
     * Attached only after the ad renders; its close callback is the normal route from a shown ad
     * to MainActivity.
     */
    CSJSplashAd.SplashAdListener splashAdListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        splashContainer = findViewById(R.id.splash_container);
        agreementText = findViewById(R.id.privacy_agreement_frist);
        agreePrivacyBtn = findViewById(R.id.agree_privacy_btn_frist);
        agreePrivacyBtnNot = findViewById(R.id.dont_agree_privacy_btn_frist);
        privacyAgreementLayout = findViewById(R.id.privacy_agreement_layout);
        // Private preferences whose agreePrivacy flag records that the agreement was accepted.
        bookSettingSp = getSharedPreferences("book_setting", MODE_PRIVATE);
        editor = bookSettingSp.edit();
        // The agreement text comes from the PrivacyAgreement.txt asset and is shown as it is.
        String privacyAgreement = FileUtils.getAssestFileString("PrivacyAgreement.txt");
        SpannableString spannableString = new SpannableString(privacyAgreement);
        //协议文本
        agreementText.setText(spannableString);
        //如果之前没同意过隐私权限的话，则显示隐私政策弹窗
        if(!bookSettingSp.getBoolean("agreePrivacy", false)){
            privacyAgreementLayout.setVisibility(View.VISIBLE);
        }else {
            privacyAgreementLayout.setVisibility(View.GONE);
            // The agreement was already accepted on an earlier launch, so both SDKs start now; the
            // ad SDK's callback chain ends in MainActivity.
            initTTAdSdk();
            initJPushSdk();
        }
        // Runs whether or not the agreement is accepted. Opening MainActivity doesn't wait for
        // these requests, so it may open before the book list arrives.
        initAllData();
        ImmersionBar.with(this)
                .barAlpha(0.3f)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();


        agreePrivacyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is stored before the SDKs start so that the next launch skips the
                // agreement; apply writes it in the background.
                editor.putBoolean("agreePrivacy", true);
                editor.apply();
                initTTAdSdk();
                initJPushSdk();
                privacyAgreementLayout.setVisibility(View.GONE);
            }
        });
        agreePrivacyBtnNot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining ends the whole process rather than only finishing this screen.
                System.exit(0);
            }
        });
    }

    /**
     * Called only once the agreement is accepted, either from onCreate on a later launch or from
     * the agree button.
     */
    private void initJPushSdk() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        JCollectionAuth.setAuth(this, true);
        JCollectionAuth.setAuth(this, true);
    }

    private void initTTAdSdk() {
        // init receives the configuration before start is called below; the app id and app name
        // come from the app's config classes.
        TTAdSdk.init(this,
                new TTAdConfig.Builder()
                        .appId(ADConfig.APP_ID)
                        .useTextureView(true)
                        .appName(AppConfig.APP_NAME)
                        .titleBarTheme(1)
                        .allowShowNotify(true)
                        .debug(true)
                        .directDownloadNetworkType(4)
                        .supportMultiProcess(false)
                        .build());

        // start reports its result asynchronously. On failure there is no splash ad, so MainActivity
        // opens at once.
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                LogUtil.showLog("启动广告sdk成功！");
                // A splash ad is requested only after the SDK has started successfully.
                loadSplashAd();
            }

            @Override
            public void fail(int code, String message) {
                LogUtil.showLog("启动广告sdk失败：" + "errorId = " + code + "  messgae = " + message);
                startMainActivity();
            }
        });
    }

    /**
     * Requests a splash ad sized to the full screen. The template size is given in dp, with the
     * height converted from pixels, and the image size is given in pixels. Loading and rendering
     * report through the listener below, and only a rendered ad is shown.
     */
    private void loadSplashAd(){
        //获取屏幕宽高
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        float expressViewWidth = UIUtils.getScreenWidthDp(this);
        int imageWidth = UIUtils.getScreenWidthInPx(this);
        int imageHeight = UIUtils.getScreenHeight(this);
        float expressViewHeight = UIUtils.px2dip(this, imageHeight);
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(this);

        AdSlot adSlot = new AdSlot.Builder()
                //广告位ID
                .setCodeId("YOUR_SPLASH_CODE_ID")
                /**
                 * 模板广告传入广告期望宽高，单位dp
                 */
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                /**
                 * 自渲染广告图片宽高，单位px
                 */
                .setImageAcceptedSize(imageWidth, imageHeight)
                /**
                 * 开屏广告请使用PRELOAD
                 */
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();

        // Kept in a field and attached to the ad once it renders.
        splashAdListener = new CSJSplashAd.SplashAdListener() {

            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                LogUtil.showLog("开屏广告开始展示");
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                LogUtil.showLog("用户点击了开屏广告");
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                if (closeType == 1) {
                    LogUtil.showLog("开屏广告点击跳过");
                } else if (closeType == 2) {
                    LogUtil.showLog("开屏广告点击倒计时结束");
                } else if (closeType == 3) {
                    LogUtil.showLog("点击跳转");
                }
                // Every close type, including values not logged above, moves on to MainActivity.
                startMainActivity();
            }
        };
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                // Loading alone shows nothing; the ad appears in onSplashRenderSuccess.
                LogUtil.showLog("开屏广告加载成功！");
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                LogUtil.showLog("开屏广告加载失败：" + csjAdError.getMsg());
                startMainActivity();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                mSplashAd = csjSplashAd;
                // A null ad returns here without showing anything or opening MainActivity.
                if (mSplashAd == null) {
                    return;
                }
                // The ad view goes into splashContainer, which startMainActivity empties later.
                csjSplashAd.showSplashView(splashContainer);
                mSplashAd.setSplashAdListener(splashAdListener);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                startMainActivity();
            }
        }, AD_TIME_OUT);
    }

    private void initAllData(){
        // Both requests are enqueued at once and complete in no fixed order; each writes a
        // different part of GlobalDataManager.
        IBookService bookService = HttpUtils.retrofitInstance().create(IBookService.class);
        //加载全局配置信息
        bookService.getGlobalConfig().enqueue(new Callback<List<GlobalConfig>>() {
            @Override
            public void onResponse(Call<List<GlobalConfig>> call, Response<List<GlobalConfig>> response) {
                List<GlobalConfig> globalConfigList = response.body();
                // A null body, such as on an error status, leaves the stored config as it was.
                if(globalConfigList == null){
                    LogUtil.showLog("服务器回来的全局配置为空");
                }else {
                    LogUtil.showLog("服务器回来的全局配置数量：" + globalConfigList.size() + " : "
                            + (globalConfigList.isEmpty() ? "" : globalConfigList.get(0)));
                    // Merges by config type into the existing map, so an empty list changes
                    // nothing.
                    GlobalDataManager.getInstance().setGlobalConfigMap(globalConfigList);
                }
            }

            @Override
            public void onFailure(Call<List<GlobalConfig>> call, Throwable t) {
                LogUtil.showLog("获取全局配置信息失败：" + t.getMessage());
            }
        });
        //加载书本列表
        bookService.getBookList().enqueue(new Callback<List<NovelBook>>() {
            @Override
            public void onResponse(Call<List<NovelBook>> call, Response<List<NovelBook>> response) {
                List<NovelBook> novelBookList = response.body();
                // A null body keeps the previous list. An empty but non-null list replaces it, so
                // later catalogue queries see no books.
                if(novelBookList == null){
                    LogUtil.showLog("服务器回来的书本列表为空");
                }else {
                    LogUtil.showLog("服务器回来的书本列表数量：" + novelBookList.size());
                    GlobalDataManager.getInstance().setNovelBookList(novelBookList);
                }

            }

            // A network failure is logged, and the book list keeps its previous contents.
            @Override
            public void onFailure(Call<List<NovelBook>> call, Throwable t) {
                LogUtil.showLog("获取书本列表失败：" + t.getMessage());
            }
        });
    }

    /**
     * 跳转到主页面
     */
    private void startMainActivity() {
        Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
        intent.putExtra("needMainActivity", 1);
        startActivity(intent);
        // Clears the splash ad view out of the container before this screen finishes.
        if(splashContainer != null){
            splashContainer.removeAllViews();
        }
        finish();
    }
}
