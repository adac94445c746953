/*
 * Builds the My tab. It fills the user's name, uid and round head image from GlobalDataManager and
 * sums the bytes of the downloaded .txt chapters in internal storage. Menu rows open the reading
 * record, user agreement and privacy screens. Clearing the cache deletes those same files and
 * redraws the size. The WeChat row either warns that WeChat is missing or starts a WeChat sign-in
 * through WXEntryActivity. refreshData reads everything anew and can be called from outside once
 * the view exists.
 */
package com.telvomex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.telvomex.Data.GlobalDataManager;
import com.telvomex.MainApplication;
import com.telvomex.R;
import com.telvomex.activity.PrivacyAgreementActivity;
import com.telvomex.activity.ReadRecordActivity;
import com.telvomex.activity.UserAgreementActivity;
import com.telvomex.domain.NovelUser;
import com.telvomex.myUtils.FileUtils;
import com.telvomex.wxapi.WXEntryActivity;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 我的
 * 用户信息、阅读记录、绑定微信、清除缓存(已下载的章节)、用户协议、隐私政策
 */
public class MineFragment extends Fragment {

    public static final Integer TYPE_INT = 4;

    private ImageView userHeadImage;
    private TextView userName;
    private TextView userUid;
    private TextView cleanNum;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        userHeadImage = view.findViewById(R.id.user_head_image);
        userName = view.findViewById(R.id.user_name);
        userUid = view.findViewById(R.id.user_uid);
        cleanNum = view.findViewById(R.id.clean_num);
        view.findViewById(R.id.mine_menu_read_record_layout).setOnClickListener(v -> open(ReadRecordActivity.class));
        view.findViewById(R.id.menu_user_agreement_layout).setOnClickListener(v -> open(UserAgreementActivity.class));
        view.findViewById(R.id.mine_menu_privacy_layout).setOnClickListener(v -> open(PrivacyAgreementActivity.class));
        view.findViewById(R.id.menu_clear_cache_layout).setOnClickListener(v -> {
            // Each delete result is ignored; refreshData then recounts whatever files remain, so a
            // file that could not be deleted still counts toward the shown size.
            for (File file : chapterFiles()) {
                file.delete();
            }
            refreshData();
        });
        view.findViewById(R.id.bind_wechat).setOnClickListener(v -> {
            if (!MainApplication.weiChatAPI.isWXAppInstalled()) {
                new SweetAlertDialog(requireActivity())
                        .setTitleText("微信绑定")
                        .setContentText("您还未安装微信客户端")
                        .setConfirmText("好的").show();
            } else {
                WXEntryActivity.loginWeChat(MainApplication.weiChatAPI);
            }
        });
        // Fills the views once on creation; this must come after the field assignments above,
        // because refreshData returns early while cleanNum is null.
        refreshData();
        return view;
    }

    private void open(Class<?> activity) {
        startActivity(new Intent(requireContext(), activity));
    }

    /** The downloaded chapters ({bookName}{chapter}.txt in internal storage). */
    private static File[] chapterFiles() {
        // listFiles returns null when the directory is missing or unreadable, and the directory is
        // null until it is set, so both cases collapse to an empty array and callers can loop
        // without checks.
        File[] files = FileUtils.internalStorageDir == null ? null
                : FileUtils.internalStorageDir.listFiles((dir, name) -> name.endsWith(".txt"));
        return files == null ? new File[0] : files;
    }

    /** Shows the logged-in user and the size of the chapter cache. */
    public void refreshData() {
        // cleanNum is only assigned in onCreateView, so a call before the view exists does
        // nothing.
        if (cleanNum == null) {
            return;
        }
        NovelUser userInfo = GlobalDataManager.getInstance().getUserInfo();
        // With no logged-in user the name, uid and image keep their layout values; a null or empty
        // head image URL likewise leaves the image untouched.
        if (userInfo != null) {
            userName.setText(userInfo.getNickname());
            userUid.setText(userInfo.getUid());
            if (userInfo.getHeadImage() != null && !userInfo.getHeadImage().isEmpty()) {
                Glide.with(this).load(userInfo.getHeadImage()).circleCrop().into(userHeadImage);
            }
        }
        long size = 0L;
        for (File file : chapterFiles()) {
            size += file.length();
        }
        // Rounds up to whole kilobytes: 0 bytes shows 0KB, 1 byte shows 1KB and 1025 bytes show
        // 2KB.
        cleanNum.setText((size + 1023) / 1024 + "KB");
    }
}
