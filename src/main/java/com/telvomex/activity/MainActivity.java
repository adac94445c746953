/*
 * Hosts four bottom-tab fragments and keeps the client data held in GlobalDataManager in step with
 * the server. On creation it logs in with the device's Android ID, then fetches reading, unlock
 * and favorite records by uid, and uploads the push registration ID when the server's copy
 * differs. A heartbeat loop, rescheduled from each request's callback through the activity's
 * handler, logs in again while no user is stored and otherwise posts the user and copies the
 * returned time, config, user, favorites, records and book list into GlobalDataManager. Every tab
 * change goes through showFragment, which hides all fragments, shows and refreshes the chosen one
 * and reports a page-open count.
 */
package com.telvomex.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.telvomex.Data.GlobalDataManager;
import com.telvomex.MainApplication;
import com.telvomex.R;
import com.telvomex.domain.BookFavorite;
import com.telvomex.domain.BookRecord;
import com.telvomex.domain.BookUnlock;
import com.telvomex.domain.GlobalConfig;
import com.telvomex.domain.HeartbeatPack;
import com.telvomex.domain.NovelUser;
import com.telvomex.domain.PageCount;
import com.telvomex.fragments.BookGiftsFragment;
import com.telvomex.fragments.BookShelfFragment;
import com.telvomex.fragments.MineFragment;
import com.telvomex.fragments.SuggestionFragment;
import com.telvomex.http.HttpUtils;
import com.telvomex.http.api.IBookService;
import com.telvomex.http.api.IUserService;
import com.telvomex.myUtils.LogUtil;
import com.telvomex.myUtils.PhoneUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements BookShelfFragment's listener so the shelf fragment, once given this activity in
 * initData, can switch the bar to the book store tab through onButtonClick.
 */
public class MainActivity extends AppCompatActivity implements BookShelfFragment.OnButtonClickListener {

    private BottomNavigationView bottomNavigationView;


    /**
     * Static, so it is shared by every instance of this activity; keys are the fragments' TYPE_INT
     * values, and a later initData puts new fragments under the same keys.
     */
    private static final ConcurrentHashMap<Integer, Fragment> FRAGMENT_MAP = new ConcurrentHashMap<>();

    /**
     * Holds the last type passed to showFragment and is rewritten on every tab change.
     */
    private static int currentPage;

    /**
     * Public static flag read by onResume: when true it is reset and the book store tab is
     * selected, which shows SuggestionFragment through the navigation listener.
     */
    public static boolean isNeedToHome = false;

    private ImageView signImage;

    /** Runs the heartbeat loop and the notification prompt; onDestroy removes what is still waiting. */
    private final Handler handler = new Handler();

    private LinearLayout redBagLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        redBagLayout = findViewById(R.id.main_activity_sign_layout);
        redBagLayout.setVisibility(View.GONE);
        // Only enqueues the login request; its callbacks arrive on the main thread after onCreate
        // has returned, so nothing below waits for the user data.
        userLoginRegister();
        // initData must run before initListener and showFragment. It assigns bottomNavigationView
        // and signImage and fills FRAGMENT_MAP, which both of them use.
        initData();
        initListener();

        // The first heartbeat runs only after one interval (30000 ms unless the server config
        // gives another); if the user is still not stored then, that run logs in again.
        periodicUpdateTask(); // 启动定时更新的任务

        ImmersionBar.with(this).barAlpha(0.3f).statusBarDarkFont(true).init();

        // The first page is set by calling showFragment directly rather than through the bottom
        // bar listener.
        currentPage = SuggestionFragment.TYPE_INT;
        showFragment(currentPage);

        // A repeat count of -1 makes the animation loop with no end, on the same view that
        // signImage refers to.
        YoYo.with(Techniques.Tada)
                .duration(2000)
                .repeat(-1)
                .playOn(findViewById(R.id.main_activity_sign_gifts_image));

        // The check runs on every creation, so with notifications off the prompt appears 10000 ms
        // (10 s) after each launch unless the activity is destroyed first.
        if (!PhoneUtils.isNotificationEnabled(MainApplication.getAppContext())) {
            createDelayedHandlerOpenNotification(10000);
        }
    }





    /**
     * 用户登录/注册
     */
    private void userLoginRegister() {
        String androidId = PhoneUtils.getAndroidId(MainApplication.getAppContext());
        NovelUser registerContext = new NovelUser();
        // 账号密码均使用 androidId
        registerContext.setAccount(androidId);
        registerContext.setPassword(androidId);

        IUserService iUserService = HttpUtils.retrofitInstance().create(IUserService.class);
        // The same login call is used whether or not the account exists yet; the logs treat its
        // success as either login or registration.
        Call<NovelUser> register = iUserService.login(registerContext);
        register.enqueue(new Callback<NovelUser>() {
            @Override
            public void onResponse(Call<NovelUser> call, Response<NovelUser> response) {
                // Retrofit gives a null body for a non-2xx response, so a failed login only logs
                // here and stores nothing; the heartbeat loop logs in again while getUserInfo
                // returns null.
                NovelUser registerResponse = response.body();
                if (registerResponse == null) {
                    LogUtil.showLog("用户数据为空，登陆或注册失败");
                } else {
                    // 返回用户信息
                    GlobalDataManager.getInstance().setUserInfo(registerResponse);
                    LogUtil.showLog("用户注册/登录成功 uid: " + registerResponse.getUid());

                    //数据初始化 - 获取阅读记录、解锁记录
                    getDataFromServerByUid(registerResponse.getUid());


                    // 将极光推送的注册号码发送到服务器
                    String registrationID = JPushInterface.getRegistrationID(MainApplication.getAppContext());
                    LogUtil.showLog("极光推送 registrationID：" + registrationID);
                    // Uploads only when an ID is available and differs from the one the server
                    // returned. Example: server holds "abc" and the device reports "xyz", so one
                    // request is sent; if both are "xyz" nothing is sent.
                    if (!"".equals(registrationID) && !registerResponse.getRegistrationId().equals(registrationID)) {
                        // A fresh object carries just account, uid and the new ID, so the password
                        // is not sent again.
                        NovelUser registerInfoUploadServer = new NovelUser();
                        registerInfoUploadServer.setAccount(registerResponse.getAccount());
                        registerInfoUploadServer.setUid(registerResponse.getUid());
                        registerInfoUploadServer.setRegistrationId(registrationID);
                        HttpUtils.retrofitInstance().create(IUserService.class).setRegistrationId(registerInfoUploadServer).enqueue(new Callback<NovelUser>() {
                            @Override
                            public void onResponse(Call<NovelUser> call, Response<NovelUser> registrationIdResponse) {
                                NovelUser body = registrationIdResponse.body();
                                if (body != null) {
                                    LogUtil.showLog("极光推送id传递服务器成功: " + body.getRegistrationId());
                                    //返回用户信息
                                    GlobalDataManager.getInstance().setUserInfo(body);
                                }
                            }

                            @Override
                            public void onFailure(Call<NovelUser> call, Throwable t) {
                                LogUtil.showLog("极光推送id传递服务器失败: " + t.getMessage());
                            }
                        });
                    }

                    //获取用户收藏列表
                    IBookService iBookService = HttpUtils.retrofitInstance().create(IBookService.class);
                    iBookService.getBookFavoriteList(registerResponse.getUid()).enqueue(new Callback<List<BookFavorite>>() {
                        @Override
                        public void onResponse(Call<List<BookFavorite>> call, Response<List<BookFavorite>> response) {
                            List<BookFavorite> body = response.body();
                            // A null body leaves the stored favorites as they were; each heartbeat
                            // passes its own favorites list to initBookFavorite again.
                            if (body == null) {
                                LogUtil.showLog("服务器回来的收藏记录 为空" + response);
                                return;
                            }
                            LogUtil.showLog("服务器回来的收藏记录数量：" + body.size());
                            GlobalDataManager.getInstance().initBookFavorite(body);
                        }

                        @Override
                        public void onFailure(Call<List<BookFavorite>> call, Throwable t) {
                            LogUtil.showLog("获取收藏记录信息失败：" + t.getMessage());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<NovelUser> call, Throwable t) {
                // On failure nothing is stored and no retry is scheduled here; the heartbeat's
                // login branch takes over while getUserInfo returns null.
                LogUtil.showLog("用户注册/登录失败: " + t.getMessage());
            }
        });
    }

    /**
     * 创建延迟执行的Handler对象
     * @param delayMillis 延迟执行的毫秒数
     */
    private void createDelayedHandlerOpenNotification(long delayMillis) {
        // The activity's handler posts the dialog on the main thread.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // 在主线程中执行的代码
                showPermissionDialog();
            }
        };
        // Posting through the handler field, not a new Handler, is what lets onDestroy cancel a
        // prompt that has not shown yet.
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * 申请通知权限
     */
    private void showPermissionDialog() {
        // 创建对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("需要权限");
        builder.setMessage("为了更好的接受最新通知内容，需要开启通知权限。请点击'前往设置'进行开启操作。");
        builder.setPositiveButton("前往开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 跳转到通知设置页面，让用户手动开启权限
                openNotificationSettings();
            }
        });
        // Cancel only closes the dialog; this instance does not prompt again, but the next
        // onCreate posts a new prompt while notifications stay off.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 用户不同意权限
            }
        });
        builder.show();
    }

    /**
     * 跳转开启通知的页面
     */
    private void openNotificationSettings() {
        Context context = MainApplication.getAppContext();
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            // The platform extra keys and the plain "app_package"/"app_uid" keys are both set, so
            // a settings screen reading either form gets the package and uid.
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", context.getApplicationInfo().uid);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            // NEW_TASK is required because the intent is started from the application context,
            // which has no task of its own.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }

    private void initData() {
        bottomNavigationView = findViewById(R.id.bottom_navigation);

        // 创建Fragment并设置按钮点击监听器
        BookShelfFragment bookShelfFragment = new BookShelfFragment();
        // The shelf fragment reports its button through onButtonClick on this activity.
        bookShelfFragment.setOnButtonClickListener(this);

        //统一对象创建，避免重复加载
        FRAGMENT_MAP.put(BookShelfFragment.TYPE_INT, bookShelfFragment);
        FRAGMENT_MAP.put(SuggestionFragment.TYPE_INT, new SuggestionFragment());
        FRAGMENT_MAP.put(BookGiftsFragment.TYPE_INT, new BookGiftsFragment());
        FRAGMENT_MAP.put(MineFragment.TYPE_INT, new MineFragment());
        // The same view that onCreate animates with YoYo.
        signImage = findViewById(R.id.main_activity_sign_gifts_image);



    }

    private void initListener() {

        bottomNavigationView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Menu IDs do not match fragment names: navigation_book_store shows
                // SuggestionFragment and navigation_suggestion shows BookShelfFragment; onResume
                // and onButtonClick rely on navigation_book_store meaning the suggestion page.
                if (item.getItemId() == R.id.navigation_book_store) {
                    showFragment(SuggestionFragment.TYPE_INT);
                    return true;
                } else if (item.getItemId() == R.id.navigation_suggestion) {
                    showFragment(BookShelfFragment.TYPE_INT);
                    return true;
                } else if (item.getItemId() == R.id.navigation_category) {
                    showFragment(BookGiftsFragment.TYPE_INT);
                    return true;
                } else if (item.getItemId() == R.id.navigation_mine) {
                    showFragment(MineFragment.TYPE_INT);
                    return true;
                }
                // Returning false tells the bar not to mark an unknown item as selected.
                return false;
            }
        });


        /**
         * 签到图标点击事件
         */
        signImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // The sign-in icon only logs the click; no other action follows.
                 LogUtil.showLog("点击签到！");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A heartbeat or notification prompt still waiting would hold this activity and run on.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before selecting, so a later resume does not jump to the store tab
        // again.
        if (isNeedToHome) {
            isNeedToHome = false;
            bottomNavigationView.setSelectedItemId(R.id.navigation_book_store);
        }
    }

    /**
     * type must be one of the keys put in initData. For any other value FRAGMENT_MAP.get returns
     * null, and isAdded then throws.
     */
    private void showFragment(int type) {
        currentPage = type;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // 隐藏所有 Fragment
        for (Fragment fragment : FRAGMENT_MAP.values()) {
            transaction.hide(fragment);
        }
        // Fragments that the manager restored after a recreation are not in FRAGMENT_MAP.
        for (Fragment fragment : fragmentManager.getFragments()) {
            transaction.hide(fragment);
        }

        // 显示选中的 Fragment
        Fragment selectedFragment = FRAGMENT_MAP.get(type);
        // add runs only on a fragment's first show; adding an already added fragment would throw
        // IllegalStateException.
        if (!selectedFragment.isAdded()) {
            transaction.add(R.id.fragment_container, selectedFragment);
        }
        transaction.show(selectedFragment);

        // The refresh runs at once, before the commit below takes effect, because commit only
        // schedules the transaction on the main thread; every show refreshes, not just the first.
        if (selectedFragment instanceof BookGiftsFragment) { // 福利
            ((BookGiftsFragment) selectedFragment).refreshData();
        } else if (selectedFragment instanceof MineFragment) { // 我的
            ((MineFragment) selectedFragment).refreshData();
        } else if (selectedFragment instanceof SuggestionFragment) { // 荐书
            ((SuggestionFragment) selectedFragment).refreshData();
        } else if (selectedFragment instanceof BookShelfFragment) { // 书架
            ((BookShelfFragment) selectedFragment).notifyAdapterDataSetChanged();
        }

        // Each tab switch pushes one entry; onBackPressed here never calls super, so the back key
        // shows the exit dialog instead of popping these entries.
        transaction.addToBackStack(null); // 可选: 将 Fragment 添加到回退栈
        transaction.commit();

        // Fire-and-forget report of the shown page: the type is sent as the page ID, e.g. picking
        // navigation_category sends BookGiftsFragment.TYPE_INT, and a failure is ignored.
        PageCount pageCount = new PageCount();
        pageCount.setPageId(type);
        HttpUtils.retrofitInstance().create(IBookService.class).updateAppPageCount(pageCount).enqueue(new Callback<PageCount>() {
            @Override
            public void onResponse(Call<PageCount> call, Response<PageCount> response) {
                LogUtil.showLog("页面打开次数同步到服务器啦! 页面ID：" + type);
            }

            @Override
            public void onFailure(Call<PageCount> call, Throwable t) {
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Shown on every back press, whatever tab is open.
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this);
        sweetAlertDialog.setTitle("退出确认");
        sweetAlertDialog.setContentText("确认要退出应用吗？");
        sweetAlertDialog.setConfirmText("是的");
        // Cancelable, so pressing back again closes the dialog, as does the cancel button.
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.setCancelText("点错了");
        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // finishAffinity finishes this activity and those below it in the task that share
                // its affinity.
                finishAffinity(); // 退出应用
            }
        });

        sweetAlertDialog.show();
    }

    @Override
    public void onButtonClick() {
        // Selecting through the bar, not calling showFragment, keeps the highlighted item and the
        // shown fragment in step; the listener then shows SuggestionFragment.
        bottomNavigationView.setSelectedItemId(R.id.navigation_book_store);
    }



    /**
     * 定时同步系统数据
     */
    private void periodicUpdateTask() {
        // A request that answers after onDestroy ends the loop here.
        if (isDestroyed()) {
            return;
        }

        LogUtil.showLogHeartbeat("心跳包开始请求！");

        // 获取全局配置信息中的心跳间隔时间
        GlobalDataManager globalDataManager = GlobalDataManager.getInstance();
        // The config with id 3 is read as the heartbeat interval in seconds, fresh on each run, so
        // an interval changed by a heartbeat's config takes effect at the next scheduling.
        GlobalConfig config = globalDataManager.getGlobalConfig(3L);

        // 默认值为30s
        int delayMillis = 30 * 1000;

        if (config != null) {
            // Example: a value of 15 gives 15 * 1000 = 15000 ms; without a config the 30000 ms
            // default stays.
            delayMillis = config.getValue().intValue() * 1000;
        }

        // The next run is scheduled only from a finished request's callback, so one loop never has
        // two requests in flight. Retrofit delivers Android callbacks on the main thread, where the
        // activity's handler posts each next run.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                NovelUser userInfo = GlobalDataManager.getInstance().getUserInfo();
                // A null user (login failed or not yet answered) sends a login instead of a
                // heartbeat.
                if (userInfo == null) {
                    // 用户信息为空 - 重新登录
                    String androidId = PhoneUtils.getAndroidId(MainApplication.getAppContext());
                    NovelUser registerContext = new NovelUser();
                    // 账号密码均使用 androidId
                    registerContext.setAccount(androidId);
                    registerContext.setPassword(androidId);
                    IUserService iUserService = HttpUtils.retrofitInstance().create(IUserService.class);
                    Call<NovelUser> register = iUserService.login(registerContext);

                    register.enqueue(new Callback<NovelUser>() {
                        @Override
                        public void onResponse(Call<NovelUser> call, Response<NovelUser> response) {
                            NovelUser registerResponse = response.body();
                            if (registerResponse == null) {
                                LogUtil.showLog("用户数据为空，登陆或注册失败");
                            } else {
                                // With the user stored, the next run takes the heartbeat branch.
                                GlobalDataManager.getInstance().setUserInfo(registerResponse);
                                LogUtil.showLog("用户重新登录成功 uid: " + registerResponse.getUid());
                                //数据初始化 - 获取阅读记录、解锁记录
                                getDataFromServerByUid(registerResponse.getUid());
                                //心跳包继续
                                periodicUpdateTask();
                            }
                        }

                        @Override
                        public void onFailure(Call<NovelUser> call, Throwable t) {
                            // The loop still continues, so login is tried again after the next
                            // interval.
                            LogUtil.showLog("用户重新登录失败！！" + t.getMessage());
                            //心跳包继续
                            periodicUpdateTask();
                        }
                    });
                } else {
                    // 请求心跳包数据
                    IUserService iUserService = HttpUtils.retrofitInstance().create(IUserService.class);
                    // The whole stored user is posted as the heartbeat body.
                    Call<HeartbeatPack> heartbeatResponse = iUserService.heartBeat(userInfo);
                    heartbeatResponse.enqueue(new Callback<HeartbeatPack>() {
                        @Override
                        public void onResponse(Call<HeartbeatPack> call, Response<HeartbeatPack> response) {
                            // 获取心跳包
                            HeartbeatPack heartbeatPack = response.body();
                            // A null body, such as from an error status, keeps the old data, and
                            // the loop is still rescheduled below.
                            if (heartbeatPack != null) {
                                GlobalDataManager globalDataManager = GlobalDataManager.getInstance();
                                // Each call below replaces the stored value with the server's
                                // copy, so every heartbeat refreshes time, config, user,
                                // favorites, reading records and books.
                                globalDataManager.setServerTime(heartbeatPack.getServerTime());
                                globalDataManager.setGlobalConfigMap(heartbeatPack.getGlobalConfig());
                                globalDataManager.setUserInfo(heartbeatPack.getNovelUser());
                                globalDataManager.initBookFavorite(heartbeatPack.getBookFavoriteList());
                                globalDataManager.setBookRecord(heartbeatPack.getReadRecordList());
                                globalDataManager.setNovelBookList(heartbeatPack.getNovelBookList());
                                LogUtil.showLogHeartbeat("心跳包同步啦============>>>> " + System.currentTimeMillis() + " : " + heartbeatPack.toString());
                            }

                            //心跳包继续
                            periodicUpdateTask();
                        }

                        @Override
                        public void onFailure(Call<HeartbeatPack> call, Throwable t) {
                            // Failures are logged and the loop continues after the usual interval.
                            LogUtil.showLogHeartbeat("心跳包同步失败============>>>>！！！：" + t.getMessage());
                            //心跳包继续
                            periodicUpdateTask();
                        }
                    });
                }
            }
        }, delayMillis);
    }


    /**
     * 通过用户ID 获取服务器存储数据
     *
     * @param uid 用户ID
     */
    private void getDataFromServerByUid(String uid) {
        //获取用户阅读记录
        HttpUtils.retrofitInstance().create(IBookService.class).getBookRecordList(uid).enqueue(new Callback<List<BookRecord>>() {
            @Override
            public void onResponse(Call<List<BookRecord>> call, Response<List<BookRecord>> response) {
                List<BookRecord> body = response.body();
                if (body == null) {
                    LogUtil.showLog("服务器回来的阅读记录 为空");
                    return;
                }
                GlobalDataManager.getInstance().setBookRecord(body);
                LogUtil.showLog("服务器回来的阅读记录数量：" + body.size());
            }

            @Override
            public void onFailure(Call<List<BookRecord>> call, Throwable t) {
                LogUtil.showLog("请求阅读记录失败：" + t.getMessage());
            }
        });

        //获取用户解锁记录
        BookUnlock bookUnlock = new BookUnlock();
        // The unlock list is requested with a BookUnlock holding just the uid; a failure is
        // ignored without a log.
        bookUnlock.setUid(uid);
        HttpUtils.retrofitInstance().create(IBookService.class).getUnlockBookList(bookUnlock).enqueue(new Callback<List<BookUnlock>>() {
            @Override
            public void onResponse(Call<List<BookUnlock>> call, Response<List<BookUnlock>> response) {
                List<BookUnlock> body = response.body();
                if (body == null) {
                    LogUtil.showLog("服务器回来的解锁记录 为空");
                    return;
                }
                GlobalDataManager.getInstance().setBookUnlock(body);
                LogUtil.showLog("服务器回来的解锁记录数量：" + body.size());
            }

            @Override
            public void onFailure(Call<List<BookUnlock>> call, Throwable t) {
            }
        });
    }
}
