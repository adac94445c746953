/*
 * Shows one chapter of a novel in a TxtReaderView and holds reading past chapter 1 behind
 * reward-video ads. onCreate binds the views, takes the book id, chapter and name from the intent,
 * wires every handler through initListener and then calls chapterExchange. chapterExchange checks
 * bounds and unlock state, downloads the chapter into internal storage and loads it. Reading
 * progress is kept as a percentage string in novelProgress, which several handlers parse, and
 * lastProgress marks that the last page was reached. A valid ad reward posts an unlock record,
 * stores the server's copy in GlobalDataManager and reloads the chapter; page mode and theme
 * persist in the "book_setting" preferences.
 */
package com.telvomex.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bifan.txtreaderlib.bean.TxtMsg;
import com.bifan.txtreaderlib.interfaces.ICenterAreaClickListener;
import com.bifan.txtreaderlib.interfaces.ILoadListener;
import com.bifan.txtreaderlib.interfaces.IPageChangeListener;
import com.bifan.txtreaderlib.interfaces.IPageEdgeListener;
import com.bifan.txtreaderlib.main.TxtConfig;
import com.bifan.txtreaderlib.main.TxtReaderView;
import com.telvomex.Data.GlobalDataManager;
import com.telvomex.MainApplication;
import com.telvomex.R;
import com.telvomex.domain.BookFavorite;
import com.telvomex.domain.BookRecord;
import com.telvomex.domain.BookUnlock;
import com.telvomex.domain.GlobalConfig;
import com.telvomex.domain.NovelBook;
import com.telvomex.domain.NovelUser;
import com.telvomex.http.HttpUtils;
import com.telvomex.http.api.IBookService;
import com.telvomex.http.api.IUserService;
import com.telvomex.myUtils.FileUtils;
import com.telvomex.myUtils.LogUtil;
import com.telvomex.myUtils.RewardBundleModel;
import com.telvomex.myUtils.ToastUtils;
import com.telvomex.wxapi.WXEntryActivity;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookReadActivity extends AppCompatActivity {
    private static final Gson gson = new Gson();
    /**
     * Assigned in onCreate before the first chapterExchange call, which uses it for its
     * bound-check toasts.
     */
    private Context context;
    private TxtReaderView mTxtReaderView;
    private RelativeLayout settingLayout;
    private RelativeLayout titleLayout;
    private RelativeLayout activityBookRead;
    private TextView titleName;

    private CardView settingCardView;

    private ImageView textSizeAdd;
    private ImageView textSizeDel;
    private TextView textSizeValue;


    // 主题背景
    private LinearLayout themesDefault;
    private LinearLayout themesGreen;
    private LinearLayout themesBrown;
    private LinearLayout themesBlack;
    private ImageView themesDefaultTextView;
    private ImageView themesGreenTextView;
    private ImageView themesBrownTextView;
    private ImageView themesBlackTextView;

    private RangeSeekBar seekBar;

    private LinearLayout beforeChapter;
    private LinearLayout nextChapter;

    private TextView novelProgress;

    private CheckBox pageCover;
    private CheckBox pageTranslate;
    private TextView pageCoverText;
    private TextView pageTranslateText;

    private RelativeLayout dialogLayout;
    private TextView dialogTitle;
    private TextView dialogContent;
    private ImageView dialogImage;

    private ImageView readBackArr;// 返回上一页

    private TextView goHome;
    private TextView addBook;
    private TextView bookShare;
    private NovelBook currentBook;

    //本地修改配置
    SharedPreferences bookSettingSp;
    /**
     * One editor is shared by the page-mode checkboxes and the theme picker; each writer calls
     * apply, so writes are asynchronous and the last one wins.
     */
    SharedPreferences.Editor editor;

    /**
     * Overwritten from the intent in onCreate and then used as the key for every GlobalDataManager
     * lookup of the book, its unlock record and its favourite entry.
     */
    private long currentBookId = 1L;
    /**
     * Set at the end of a successful chapterExchange pass and by the reward callback; early
     * returns in chapterExchange leave it unchanged, so the previous and next buttons step from
     * the last chapter actually accepted.
     */
    private long currentChapter = 1L;
    /**
     * Forms both the local file name and the download URL as name plus chapter number plus ".txt";
     * for example, name "abc" at chapter 3 gives "abc3.txt".
     */
    private String currentName = "";

    /**
     * Set to 1.0 only by the last-page edge callback and cleared to 0.0 by a rightward swipe, a
     * backward page change or a seek-bar jump. The swipe handler moves to the next chapter only
     * while it equals 1.0.
     */
    private float lastProgress = 0.0F;

    /**
     * The order matters: views and preferences must be bound and context set before initListener
     * and chapterExchange run, because both use them at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_read);

        // 初始化布局
        mTxtReaderView = findViewById(R.id.activity_readerView);
        settingLayout = findViewById(R.id.setting_layout);
        titleLayout = findViewById(R.id.title_layout);
        activityBookRead = findViewById(R.id.activity_book_read);
        titleName = findViewById(R.id.title_name);

        settingCardView = findViewById(R.id.setting_card_view);
        textSizeAdd = findViewById(R.id.text_size_add);
        textSizeDel = findViewById(R.id.text_size_del);
        textSizeValue = findViewById(R.id.text_size_value);

        // 主题背景
        themesDefault = findViewById(R.id.reade_themes_default);
        themesGreen = findViewById(R.id.reade_themes_green);
        themesBrown = findViewById(R.id.reade_themes_brown);
        themesBlack = findViewById(R.id.reade_themes_black);
        themesDefaultTextView = findViewById(R.id.reade_themes_default_text_view);
        themesGreenTextView = findViewById(R.id.reade_themes_green_text_view);
        themesBrownTextView = findViewById(R.id.reade_themes_brown_text_view);
        themesBlackTextView = findViewById(R.id.reade_themes_black_text_view);

        seekBar = findViewById(R.id.seekBar);

        beforeChapter = findViewById(R.id.reader_before_chapter);
        nextChapter = findViewById(R.id.reader_next_chapter);

        novelProgress = findViewById(R.id.novel_progress);

        pageCover = findViewById(R.id.page_model_cover_check);
        pageTranslate = findViewById(R.id.page_model_translate_check);

        dialogLayout = findViewById(R.id.dialog_layout);
        dialogTitle = findViewById(R.id.dialog_title);
        dialogContent = findViewById(R.id.dialog_content);
        dialogImage = findViewById(R.id.dialog_image);

        readBackArr = findViewById(R.id.read_record_back_arr);

        goHome = findViewById(R.id.go_home);
        addBook = findViewById(R.id.add_book);
        bookShare = findViewById(R.id.book_share);


        //获取设置SharedPreferences对象
        bookSettingSp = getSharedPreferences("book_setting", MODE_PRIVATE);

        //获取编辑器对象
        editor = bookSettingSp.edit();

        // 设置状态栏和导航栏
        ImmersionBar.with(this).barAlpha(0.3f).hideBar(BarHide.FLAG_HIDE_BAR).statusBarDarkFont(true).init();

        // 获取传递过来的参数
        long chapter = getIntent().getLongExtra("chapter", 1L);
        // Both extras fall back to 1 when absent, so an intent without them opens chapter 1 of
        // book id 1; bookName has no fallback.
        long bookId = getIntent().getLongExtra("bookId", 1L);
        currentBook = GlobalDataManager.getInstance().getNovelBookByBookId(bookId);
        String bookName = getIntent().getStringExtra("bookName");
        currentBookId = bookId;
        currentChapter = chapter;
        currentName = bookName;

        // Set before initListener and chapterExchange because chapterExchange passes it to
        // ToastUtils on its bound checks.
        context = this;
        initListener(); // 初始化按钮的监听

        // 加载指定的章节 (after initListener: the saved page mode then replaces its cover mode)
        chapterExchange(chapter, false);
    }

    /**
     * Attaches every click, touch, page and seek-bar handler. Several of them repeat the same
     * chapter-2 gate: no free reading time, an unlock record with unlockAll equal to 0, and
     * progress above 30 percent. That gate shows the ad dialog and consumes the input.
     */
    private void initListener() {
        goHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The static MainActivity.isNeedToHome flag is raised after finish so the flag is
                // set whatever happens to this screen.
                MainActivity.isNeedToHome = true;
            }
        });

        // Builds a favourite entry from the current book, chapter and displayed progress, then
        // sends it to the server only if GlobalDataManager has no favourite for this book yet.
        addBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NovelUser userInfo = GlobalDataManager.getInstance().getUserInfo();
                BookFavorite bookFavorite = new BookFavorite();
                bookFavorite.setUid(userInfo.getUid());
                bookFavorite.setBookId(currentBookId);
                bookFavorite.setBookName(currentName);
                bookFavorite.setChapter(currentChapter);

                // The displayed progress is the percentage written by the page-change or seek-bar
                // handler, for example "42.5", so the stored value runs from 0 to 100 rather than
                // 0 to 1.
                bookFavorite.setProgress(Float.parseFloat(novelProgress.getText().toString()));
                bookFavorite.setAddTime(0L);

                // The duplicate check looks only at GlobalDataManager's local favourites; on a
                // match it shows a dialog and no request is sent.
                BookFavorite bookFavoriteByBookId = GlobalDataManager.getInstance().getBookFavoriteByBookId(currentBookId);
                if (bookFavoriteByBookId != null) {
                    //本地
                    ToastUtils.showDialog("温馨提醒", "您的书架中已经有这本小说啦！", BookReadActivity.this);
                    return;
                }

                HttpUtils.retrofitInstance().create(IBookService.class).addBookFavorite(bookFavorite).enqueue(new Callback<BookFavorite>() {
                    @Override
                    public void onResponse(Call<BookFavorite> call, Response<BookFavorite> response) {
                        BookFavorite body = response.body();
                        // Retrofit leaves the body null for a non-success response, and then
                        // nothing is stored and no message is shown; only transport errors reach
                        // onFailure.
                        if (body != null) {
                            GlobalDataManager.getInstance().addBookFavorite(body);
                            ToastUtils.showDialog("成功提醒", "加入书架成功！", BookReadActivity.this);
                            LogUtil.showLog("加入书架成功！");
                        }
                    }

                    @Override
                    public void onFailure(Call<BookFavorite> call, Throwable t) {
                        ToastUtils.show("加入书架失败！" + t.getMessage());
                        LogUtil.showLog("加入书架失败！" + t.getMessage());
                    }
                });
            }
        });

        bookShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the WeChat client; without it a dialog is shown and nothing is
                // sent.
                if (!MainApplication.weiChatAPI.isWXAppInstalled()) {
                    //未安装微信客户端
                    new SweetAlertDialog(BookReadActivity.this)
                            .setTitleText("微信绑定")
                            .setContentText("您还未安装微信客户端")
                            .setConfirmText("好的").show();
                } else {
                    // 分享到微信
                    GlobalConfig configData = GlobalDataManager.getInstance().getGlobalConfig(1L);
                    String downloadWeb = "http://novels.example";
                    // Global config entry 1 supplies the shared link when it exists; otherwise the
                    // fixed default above is used. The share goes to the timeline scene with the
                    // same text as title and description.
                    if (configData != null) downloadWeb = configData.getStringValue();

                    String title = "我正在看这本小说，太精彩了！\n不花一分钱，随心看小说！";
                    String description = "我正在看这本小说，太精彩了！\n不花一分钱，随心看小说！";
                    WXEntryActivity.shareToWeChat(MainApplication.weiChatAPI, title, description, downloadWeb, SendMessageToWX.Req.WXSceneTimeline);
                }
            }
        });

        readBackArr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookReadActivity.this.finish();
            }
        });

        dialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLayout.setVisibility(View.GONE);
            }
        });

        // Tapping the image both hides the overlay and starts the per-chapter reward ad, the same
        // ad that the chapter unlock dialogs use.
        dialogImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogLayout.setVisibility(View.GONE);
                loadAd("YOUR_CHAPTER_AD_CODE_ID");
            }
        });


        // 设置上一章和下一章的监听
        beforeChapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 执行上一章的操作
                chapterExchange(currentChapter - 1, true);
            }
        });

        nextChapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 执行下一章的操作
                chapterExchange(currentChapter + 1, true);
            }
        });


        // 中央弹窗的监听
        // 设置 setOnCenterAreaClickListener
        mTxtReaderView.setOnCenterAreaClickListener(new ICenterAreaClickListener() {
            @Override
            public boolean onCenterClick(float percent) {
                // A tap in the centre only toggles the settings panel; returning true keeps the
                // reader from treating the tap as a page turn.
                if (settingLayout.getVisibility() == View.GONE) {
                    settingLayout.setVisibility(View.VISIBLE);
                } else {
                    settingLayout.setVisibility(View.GONE);
                }

                return true;
            }

            @Override
            public boolean onOutSideCenterClick(float percent) {
                // false 表示不拦截，可以直接翻页     return false;
                // true 表示拦截，点击后不会立即翻页  return true;
                if (settingLayout.getVisibility() == View.VISIBLE) {
                    settingLayout.setVisibility(View.GONE);
                    return true;
                } else {
                    float progress = Float.parseFloat(novelProgress.getText().toString());
                    // 判断是否已经解锁了全部章节
                    BookUnlock unlockByBookId = GlobalDataManager.getInstance().getBookUnlockByBookId(currentBookId);
                    if (unlockByBookId != null) {
                        long unlockAll = unlockByBookId.getUnlockAll();
                        // 如果没有授权-进行弹框
                        if (GlobalDataManager.getInstance().getFreeReadTime() == 0 && currentChapter == 2 && unlockAll == 0L && progress > 30) {
                            ToastUtils.showDialogGetAD("解锁章节", "观看广告,立即解锁所有内容", "前往观看", BookReadActivity.this).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    loadAd("YOUR_UNLOCK_ALL_AD_CODE_ID");
                                    sDialog.dismissWithAnimation();
                                }
                            }).show();
                            return true;
                        }
                    }
                }
                return false;
            }
        });


        // 设置翻页模式
        mTxtReaderView.setPageSwitchByCover();

        // 设置 setOnPageEdgeListener
        mTxtReaderView.setOnPageEdgeListener(new IPageEdgeListener() {
            // The last-page callback arms lastProgress, which the touch handler reads on the next
            // leftward swipe.
            @Override
            public void onCurrentFirstPage() {
                LogUtil.showLog("已经是第一页了");
            }

            @Override
            public void onCurrentLastPage() {
                LogUtil.showLog("已经到最后一页了: ");
                lastProgress = 1.0F;
            }
        });


        mTxtReaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.showLog("motionEvent：" + v.toString());
            }
        });

        // Works out the swipe direction from the ACTION_DOWN point and the current event. Actions
        // other than down, move, up and hover-move return false at once. Returning true consumes
        // the event so the reader does not also turn the page.
        mTxtReaderView.setOnTouchListener(new View.OnTouchListener() {
            // 设置 OnTouchListener
            float startX = 0;
            float startY = 0;
            // Holds a time one second ahead after a chapter-1 decision, so the stream of MOVE
            // events from the same swipe cannot open the dialog or change chapter again within
            // that second.
            long lastChapterTime = 0L;

            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = motionEvent.getX();
                        startY = motionEvent.getY();
                        // On ACTION_DOWN the end point equals the start point, so diff is 0 and
                        // neither branch runs.
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_HOVER_MOVE:
                        break;
                    default:
                        return false;
                }

                float endX = motionEvent.getX();
                float endY = motionEvent.getY();
                float diff = (endX - startX);
                // 判断手指滑动方向
                if (diff > 0) {
                    // 左右滑动翻页,设置进度为0
                    lastProgress = 0.0F;
                    // 向右滑动
                } else if (diff < 0) {
                    // A leftward swipe. At the last page of chapter 1 it either asks for an ad or
                    // moves on. At the last page of chapter 2 it closes the reader. Otherwise it
                    // applies the chapter-2 gate.
                    float progress = Float.parseFloat(novelProgress.getText().toString());
                    // 在最后一页了
                    if (lastProgress == 1.0F) {
                        if (currentChapter == 1L && System.currentTimeMillis() >= lastChapterTime) {
                            LogUtil.showLog("滑动的时候当前章节 currentChapter= " + currentChapter);
                            long freeReadTime = GlobalDataManager.getInstance().getFreeReadTime();
                            BookUnlock unlockByBookId = GlobalDataManager.getInstance().getBookUnlockByBookId(currentBookId);
                            // 如果没有授权-进行弹框
                            if (freeReadTime == 0 && (unlockByBookId == null || unlockByBookId.getUnlockChapter() < currentChapter)) {
                                SweetAlertDialog sweetAlertDialog = ToastUtils.showDialogGetAD("解锁章节", "观看广告,即可解锁下一章节", "前往观看", BookReadActivity.this).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        loadAd("YOUR_CHAPTER_AD_CODE_ID");
                                        sDialog.dismissWithAnimation();
                                    }
                                });
                                sweetAlertDialog.show();
                            } else {
                                // 当前章节小于解锁章节，做翻下页的操作
                                chapterExchange(currentChapter + 1L, true);
                            }
                            lastChapterTime = System.currentTimeMillis() + 1000L;
                            return true;

                        } else if (currentChapter == 2 && System.currentTimeMillis() >= lastChapterTime) {
                            finish();
                            MainActivity.isNeedToHome = true;
                        }
                    } else {
                        // Not at the last page: the same chapter-2 gate as the centre tap, with
                        // the progress parsed above.
                        BookUnlock unlockByBookId = GlobalDataManager.getInstance().getBookUnlockByBookId(currentBookId);
                        if (unlockByBookId != null) {
                            long unlockAll = unlockByBookId.getUnlockAll();
                            // 如果没有授权-进行弹框
                            if (GlobalDataManager.getInstance().getFreeReadTime() == 0 && currentChapter == 2 && unlockAll == 0L && progress > 30) {
                                ToastUtils.showDialogGetAD("解锁章节", "观看广告,即可解锁所有内容", "前往观看", BookReadActivity.this).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        loadAd("YOUR_UNLOCK_ALL_AD_CODE_ID");
                                        sDialog.dismissWithAnimation();
                                    }
                                }).show();
                                LogUtil.showLog("左右滑动翻页了！");
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        });


        // 监听翻页
        mTxtReaderView.setPageChangeListener(new IPageChangeListener() {
            @Override
            public void onCurrentPage(float progress) {
                // 更新进度条
                progress = progress * 100;
                // 保留两位小数
                progress = FileUtils.getFloatFormat(progress, 2);

                float oldProgress = Float.parseFloat(novelProgress.getText().toString());
                LogUtil.showLog("页面改变 oldProgress: " + oldProgress + " progress: " + progress);
                if (oldProgress > progress) {
                    lastProgress = 0.0F;
                }

                novelProgress.setText(String.valueOf(progress));
                seekBar.setProgress(progress);
            }
        });

        // 设置拖动进度条
        seekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            // The last left-thumb value reported during the drag; onStopTrackingTouch applies it
            // when the thumb is released.
            private float currentProgress = 0.0F;

            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                currentProgress = leftValue;
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                LogUtil.showLog("Start isLeft: " + isLeft);
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // When released, either the old displayed progress or the new thumb value above 30
                // on chapter 2 triggers the gate, so the gate cannot be passed by dragging from
                // below 30 to past it. Otherwise the display, the bar and the reader all move to
                // the new value.
                float oldProgress = Float.parseFloat(novelProgress.getText().toString());
                // 判断是否已经解锁了全部章节
                BookUnlock unlockByBookId = GlobalDataManager.getInstance().getBookUnlockByBookId(currentBookId);
                if (unlockByBookId != null) {
                    long unlockAll = unlockByBookId.getUnlockAll();
                    // 如果没有授权-进行弹框
                    if (GlobalDataManager.getInstance().getFreeReadTime() == 0 && currentChapter == 2 && unlockAll == 0L && (oldProgress > 30 || currentProgress > 30)) {
                        ToastUtils.showDialogGetAD("解锁章节", "观看广告,立即解锁所有内容", "前往观看", BookReadActivity.this).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                loadAd("YOUR_UNLOCK_ALL_AD_CODE_ID");
                                sDialog.dismissWithAnimation();
                            }
                        }).show();
                        LogUtil.showLog("进度条改变翻页了！");
                        return;
                    }
                }

                LogUtil.showLog("滑动触摸 progress old: " + novelProgress.getText() + " currentProgress: " + currentProgress);
                novelProgress.setText(String.valueOf(currentProgress));
                seekBar.setProgress(currentProgress);
                // The page leaves the last one; paging past it again sets the flag anew.
                lastProgress = 0.0F;
                mTxtReaderView.loadFromProgress(currentProgress);
            }

        });


        // 字体大小设置 // 增加或者减少textSize
        textSizeAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap changes the size by 2 through updateTextSize; the change lasts only
                // until the next chapter load, because readerViewSettingInit resets the size.
                updateTextSize(2);
            }
        });

        textSizeDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTextSize(-2);
            }
        });

        //改变主题颜色
        themesDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 图片需要进行切换 主题颜色切换
                showThemesSelectIcon(1);
            }
        });

        themesGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showThemesSelectIcon(2);
            }
        });

        themesBrown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showThemesSelectIcon(3);
            }
        });

        themesBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showThemesSelectIcon(4);
            }
        });


        pageTranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before its click listener runs, so a second tap on the
                // checked box would clear it; setting both states here makes the pair act like
                // radio buttons.
                pageTranslate.setChecked(true);
                pageCover.setChecked(false);
                mTxtReaderView.setPageSwitchByTranslate();

                // chapterExchange reads this key again on every chapter load, so the choice also
                // holds for later chapters and later visits.
                editor.putString("pageModel", "translate");
                editor.apply();
            }
        });

        pageCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageCover.setChecked(true);
                pageTranslate.setChecked(false);
                mTxtReaderView.setPageSwitchByCover();

                editor.putString("pageModel", "cover");
                editor.apply();
            }
        });

    }


    /**
     * Loads a reward video for the given code id and shows it once it is cached. Only
     * onRewardArrived with a valid reward changes any state; load errors, skips and closes are
     * only logged.
     */
    private void loadAd(String slotId) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(slotId).setSupportDeepLink(true).setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        // The ad loader is created with the application context, while showRewardVideoAd below is
        // given this activity to display in.
        TTAdSdk.getAdManager().createAdNative(MainApplication.getAppContext()).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.showLog("广告加载失败： 错误码：" + code + " " + message);
            }

            // 视频加载完成回调
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                LogUtil.showLog("视频加载成功！！！！！！ ");
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                //在获取到广告后展示
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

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

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        LogUtil.showLog("广告播放完毕啦！！！！！！ ");
                    }

                    @Override
                    public void onVideoError() {
                        LogUtil.showLog("广告素材展示出错啦！！！！！！ ");
                    }

                    //视频播放完成后，奖励验证回调
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        LogUtil.showLog("奖励验证回调！！！！！！ " + "onRewardVerify：" + rewardVerify + " " + rewardAmount + " " + rewardName + " " + errorCode + " " + errorMsg);

                    }

                    //奖励到账后解锁章节并记录观看广告次数
                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
                        LogUtil.showLog("奖励内容到账啦：" + rewardBundleModel.getRewardName() + ": " + rewardBundleModel.getRewardAmount());
                        // An invalid reward unlocks nothing.
                        if (!isRewardValid) {
                            return;
                        }
                        // Builds the unlock record from the current chapter. Chapter 1 earns
                        // unlockChapter 2. Chapter 2 earns unlockChapter 2 plus unlockAll 1. Any
                        // other chapter sends zeros for both. The unlock request and the ad-count
                        // request below run in parallel and may finish in either order.
                        NovelUser userInfo = GlobalDataManager.getInstance().getUserInfo();
                        BookUnlock bookUnlock = new BookUnlock();
                        bookUnlock.setUid(userInfo.getUid());
                        bookUnlock.setBookId(currentBookId);
                        bookUnlock.setBookName(currentName);
                        bookUnlock.setUnlockChapter(0L);
                        bookUnlock.setUnlockAll(0L);

                        if (currentChapter == 1L) {
                            bookUnlock.setUnlockChapter(2L);
                        } else if (currentChapter == 2L) {
                            bookUnlock.setUnlockChapter(2L);
                            bookUnlock.setUnlockAll(1L);
                        }

                        HttpUtils.retrofitInstance().create(IBookService.class).unlockChapter(bookUnlock).enqueue(new Callback<BookUnlock>() {
                            @Override
                            public void onResponse(Call<BookUnlock> call, Response<BookUnlock> response) {
                                BookUnlock body = response.body();
                                if (body == null) {
                                    LogUtil.showLog("服务器返回的解锁数据异常，为空");
                                    return;
                                }
                                // The server's record replaces the local one, so later gate checks
                                // see the granted unlock before the chapter is reloaded.
                                GlobalDataManager.getInstance().addBookUnlock(body);
                                LogUtil.showLog("解锁阅读数据成功");
                                // The chapter reopened is the one the server granted, with 0 read
                                // as chapter 1. For example, a reward on chapter 1 returns
                                // unlockChapter 2, so chapter 2 loads, and its gate passes because
                                // 2 is not below 2. isChangeChapter false skips the bound checks.
                                long chapter = body.getUnlockChapter() == 0L ? 1L : body.getUnlockChapter();
                                currentChapter = chapter;
                                chapterExchange(chapter, false);
                            }

                            @Override
                            public void onFailure(Call<BookUnlock> call, Throwable t) {
                                LogUtil.showLog("解锁阅读数据失败：" + t.getMessage());
                            }
                        });

                        NovelUser user = GlobalDataManager.getInstance().getUserInfo();
                        if (user != null) {
                            // Only uid and account are sent; the returned user, carrying the
                            // updated total and daily ad counts, replaces the stored user info.
                            NovelUser novelUser = new NovelUser();
                            novelUser.setUid(user.getUid());
                            novelUser.setAccount(user.getAccount());
                            // 记录观看广告次数
                            HttpUtils.retrofitInstance().create(IUserService.class).watchAdRecord(novelUser).enqueue(new Callback<NovelUser>() {
                                @Override
                                public void onResponse(Call<NovelUser> call, Response<NovelUser> response) {
                                    NovelUser body = response.body();
                                    if (body == null) {
                                        LogUtil.showLog("服务器返回的解锁数据异常，为空");
                                        return;
                                    }
                                    GlobalDataManager.getInstance().setUserInfo(body);
                                    LogUtil.showLog("添加观看广告次数成功，总观看次数：" + body.getTotalWatchAd() + " 当日观看: " + body.getDailyWatchAd());
                                }

                                @Override
                                public void onFailure(Call<NovelUser> call, Throwable t) {
                                    LogUtil.showLog("解锁阅读数据失败：" + t.getMessage());
                                }
                            });
                        }


                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtil.showLog("跳过广告啦！！！！！！ ");
                    }


                });

                ttRewardVideoAd.showRewardVideoAd(BookReadActivity.this);
            }
        });

    }

    // 根据章节名称加载小说
    private void chapterExchange(long chapter, boolean isChangeChapter) {
        // The book is read only for the upper-bound check, which runs only when isChangeChapter is
        // true. Calls from onCreate and from the reward callback pass false and go straight to the
        // unlock checks.
        NovelBook book = GlobalDataManager.getInstance().getNovelBookByBookId(currentBookId);
        LogUtil.showLog("当前章节：" + currentChapter);
        // Chapter 0 comes from pressing previous on chapter 1; the toast is the only effect and
        // currentChapter keeps its value.
        if (isChangeChapter && chapter == 0L) {
            ToastUtils.show(context, "已经是最小章节");
            return;
        }

        // getBookChapter is the highest chapter; with 10 chapters, pressing next on chapter 10
        // asks for 11, which is refused here.
        if (isChangeChapter && chapter > book.getBookChapter()) {
            ToastUtils.show(context, "已是最新章节");
            return;
        }

        // Page mode is applied again on every load from preferences, with "translate" as the
        // default when nothing has been saved.
        String pageModel = bookSettingSp.getString("pageModel", "translate");
        if (pageModel.equals("translate")) {
            mTxtReaderView.setPageSwitchByTranslate();
            pageTranslate.setChecked(true);
            pageCover.setChecked(false);
        } else {
            mTxtReaderView.setPageSwitchByCover();
            pageCover.setChecked(true);
            pageTranslate.setChecked(false);
        }

        String bookPath = new File(FileUtils.internalStorageDir, currentName + chapter + ".txt").getPath();

        LogUtil.showLog("阅读路径：" + bookPath);
        File file = new File(bookPath);
        BookUnlock unlockByBookId = GlobalDataManager.getInstance().getBookUnlockByBookId(currentBookId);
        // A chapter file already on disk is deleted when the unlock record shows it above the
        // unlocked chapter, for example a stored chapter 3 when unlockChapter is 2. A failed
        // delete is only logged.
        if (file.exists() && unlockByBookId != null && (unlockByBookId.getUnlockChapter() < chapter)) {
            boolean delete = file.delete();
            if (delete) {
                LogUtil.showLog("删除了小说：" + file.getPath());
            } else {
                LogUtil.showLog("删除小说失败：" + file.getPath());
            }
        }

        long freeReadTime = GlobalDataManager.getInstance().getFreeReadTime();
        // 如果没有授权-进行弹框
        if (freeReadTime == 0 && chapter > 1L && (unlockByBookId == null || unlockByBookId.getUnlockChapter() < chapter)) {
            SweetAlertDialog sweetAlertDialog = ToastUtils.showDialogGetAD("解锁章节", "观看广告,即可解锁下一章节", "前往观看", BookReadActivity.this);
            sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    loadAd("YOUR_CHAPTER_AD_CODE_ID");
                    sDialog.dismissWithAnimation();
                }
            }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // 跳转到1章
                    chapterExchange(1L, true);
                }
            });
            sweetAlertDialog.show();
            return;
        }

        String downloadFileName = currentName + chapter + ".txt";
        String fileUrl = HttpUtils.baseUrl() + "books/" + currentName + chapter + ".txt";
        // Built the same way as bookPath; it is final so the download callback can read it.
        final String newBookPath = new File(FileUtils.internalStorageDir, currentName + chapter + ".txt").getPath();

        // 下载完成后-加载文件
        FileUtils.downloadFile(fileUrl, downloadFileName, new FileUtils.DownloadCallback() {
            @Override
            public void onDownloadComplete() {
                LogUtil.showLog("下载成功：" + newBookPath);
                // onDestroy has released the reader view when the user left before the download ended.
                if (mTxtReaderView == null) {
                    return;
                }
                // The reader's current content is cleared before the new file is loaded into the
                // same view.
                mTxtReaderView.getTxtReaderContext().Clear();
                ILoadListener mListener = new ILoadListener() {
                    @Override
                    public void onSuccess() {
                        LogUtil.showLog("加载成功：" + bookPath);
                        // The saved theme and the fixed text size are applied again after each
                        // load, then the title is set to the name plus " 第N章".
                        readerViewSettingInit();
                        String titleNameText = currentName + " 第" + chapter + "章";
                        titleName.setText(titleNameText);
                        NovelUser userInfo = GlobalDataManager.getInstance().getUserInfo();

                        // Without a user uid no reading record is sent; the chapter stays on
                        // screen and only a toast asks the user to log in again.
                        if (userInfo == null || userInfo.getUid() == null) {
                            ToastUtils.show("用户数据异常，请重新登陆或者联系客服");
                            return;
                        }
                        NovelBook novelBook = GlobalDataManager.getInstance().getNovelBookByBookId(currentBookId);
                        BookRecord bookRecord = new BookRecord();
                        bookRecord.setUid(userInfo.getUid());
                        bookRecord.setBookId(novelBook.getBookId());
                        bookRecord.setBookName(novelBook.getBookName());
                        bookRecord.setChapter(chapter);
                        HttpUtils.retrofitInstance().create(IBookService.class).addBookRecord(bookRecord).enqueue(new Callback<BookRecord>() {
                            @Override
                            public void onResponse(Call<BookRecord> call, Response<BookRecord> response) {
                                LogUtil.showLog("添加阅读记录成功");
                                BookRecord body = response.body();
                                if (body == null) {
                                    LogUtil.showLog("阅读记录添加异常");
                                    return;
                                }
                                // Only a non-null body is added to GlobalDataManager's reading
                                // records; the success line above is logged for any HTTP response.
                                GlobalDataManager.getInstance().addBookRecord(body);
                            }

                            @Override
                            public void onFailure(Call<BookRecord> call, Throwable t) {
                                LogUtil.showLog("添加阅读记录失败：" + t.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onFail(TxtMsg mes) {
                        LogUtil.showLog("加载失败 mes：" + mes);
                    }

                    @Override
                    public void onMessage(String message) {
                        LogUtil.showLog("加载消息：" + message);
                    }
                };
                mTxtReaderView.loadTxtFile(newBookPath, mListener);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                // 处理下载失败
                LogUtil.showLog("下载文件失败：" + e.getMessage());
            }
        });

        // 关闭竖向翻页模式 ,水平翻页
        TxtConfig.saveIsOnVerticalPageMode(this, false);
        // Set as soon as the download starts, not when it finishes, so handlers see the new
        // chapter number while the previous text may still be showing.
        currentChapter = chapter;
    }

    // 主题背景选择
    private void showThemesSelectIcon(int themesId) {
        // Exactly one of the four check marks stays visible. Each case sets the reader's
        // background and text colours, the settings card colour and the window background; only
        // the black theme uses white text. An id outside 1 to 4 matches no case but is still saved
        // below.
        switch (themesId) {
            case 1:
                themesDefaultTextView.setVisibility(View.VISIBLE);
                themesGreenTextView.setVisibility(View.GONE);
                themesBrownTextView.setVisibility(View.GONE);
                themesBlackTextView.setVisibility(View.GONE);

                mTxtReaderView.setStyle(getResources().getColor(R.color.reader_background_default), getResources().getColor(R.color.black));
                settingCardView.setCardBackgroundColor(getResources().getColor(R.color.reader_background_default_setting_bg));
                mTxtReaderView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                activityBookRead.setBackgroundResource(R.color.reader_background_default);
                break;
            case 2:
                themesDefaultTextView.setVisibility(View.GONE);
                themesGreenTextView.setVisibility(View.VISIBLE);
                themesBrownTextView.setVisibility(View.GONE);
                themesBlackTextView.setVisibility(View.GONE);

                mTxtReaderView.setStyle(getResources().getColor(R.color.reader_background_green), getResources().getColor(R.color.black));
                settingCardView.setCardBackgroundColor(getResources().getColor(R.color.reader_background_default_setting_bg));
                mTxtReaderView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                activityBookRead.setBackgroundResource(R.color.reader_background_green);
                break;
            case 3:
                themesDefaultTextView.setVisibility(View.GONE);
                themesGreenTextView.setVisibility(View.GONE);
                themesBrownTextView.setVisibility(View.VISIBLE);
                themesBlackTextView.setVisibility(View.GONE);

                mTxtReaderView.setStyle(getResources().getColor(R.color.reader_background_brown), getResources().getColor(R.color.black));
                settingCardView.setCardBackgroundColor(getResources().getColor(R.color.reader_background_default_setting_bg));
                mTxtReaderView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                activityBookRead.setBackgroundResource(R.color.reader_background_brown);
                break;
            case 4:
                themesDefaultTextView.setVisibility(View.GONE);
                themesGreenTextView.setVisibility(View.GONE);
                themesBrownTextView.setVisibility(View.GONE);
                themesBlackTextView.setVisibility(View.VISIBLE);

                mTxtReaderView.setStyle(getResources().getColor(R.color.reader_background_black), getResources().getColor(R.color.white));
                settingCardView.setCardBackgroundColor(getResources().getColor(R.color.reader_background_default_setting_bg));
                mTxtReaderView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                activityBookRead.setBackgroundResource(R.color.reader_background_black);
                break;
        }

        // 保存文件-切换主题更新一下
        editor.putInt("themesId", themesId);
        editor.apply();
    }


    // 字体大小设置
    private void updateTextSize(int step) {
        // The label is set from getTextSize after the change, so it shows the size the view
        // reports rather than the sum computed here.
        int currentTextSize = mTxtReaderView.getTextSize();
        mTxtReaderView.setTextSize(currentTextSize + step);
        textSizeValue.setText(String.valueOf(mTxtReaderView.getTextSize()));
    }

    // 初始化小说阅读样式
    private void readerViewSettingInit() {
        // 主题设置-从缓存中获取颜色样式
        int themesId = bookSettingSp.getInt("themesId", 1);
        // The saved theme id defaults to 1, the default theme, when nothing has been stored yet.
        showThemesSelectIcon(themesId);
        // 字体大小设置
        mTxtReaderView.setTextSize(64);
        textSizeValue.setText(String.valueOf(mTxtReaderView.getTextSize()));
    }

    @Override
    public void onBackPressed() {
        // 确保在点击返回键时返回上一页
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Progress is saved before the context is cleared. Setting the view to null makes a
        // download that finishes after this point return early in onDownloadComplete.
        mTxtReaderView.saveCurrentProgress();
        mTxtReaderView.getTxtReaderContext().Clear();
        mTxtReaderView = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
