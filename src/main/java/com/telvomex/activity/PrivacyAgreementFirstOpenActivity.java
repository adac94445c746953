/*
 * Shows the privacy agreement text from the asset PrivacyAgreement.txt, with the same layout,
 * extra and exits as PrivacyAgreementActivity. When the int extra "needMainActivity" is 1, the
 * back arrow is hidden and leaving by the back key or the agree button starts MainActivity before
 * finishing; any other value shows the arrow and leaving simply finishes. Agreeing first asks the
 * ad SDK to request the permissions it needs.
 */
package com.telvomex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telvomex.MainApplication;
import com.telvomex.R;
import com.telvomex.myUtils.FileUtils;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class PrivacyAgreementFirstOpenActivity extends AppCompatActivity {

    private ImageView backArr;

    private TextView agreementText;

    private Button agreePrivacyBtn;

    // 是否需要跳转MainActivity页面
    private boolean needMainActivity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_agreement);
        backArr = findViewById(R.id.privacy_agreement_back_arr);
        agreementText = findViewById(R.id.privacy_agreement_text);
        agreePrivacyBtn = findViewById(R.id.agree_privacy_btn);

        // 获取传递的Flag值
        Intent intent = getIntent();
        // Without the extra the default 0 applies, so only an explicit 1 sends the user on to
        // MainActivity.
        int flagValue = intent.getIntExtra("needMainActivity", 0);
        needMainActivity = flagValue == 1;
        if (needMainActivity) {
            backArr.setVisibility(View.GONE);
        } else {
            backArr.setVisibility(View.VISIBLE);
        }

        initData();
        initListener();
    }

    private void initData() {
        String content = FileUtils.getAssestFileString("PrivacyAgreement.txt");
        // The span wrapper adds no styling, so the agreement appears as plain text.
        SpannableString spannableString = new SpannableString(content);
        agreementText.setText(spannableString);
    }

    @Override
    public void onBackPressed() {
       finishMyself();
    }

    public void finishMyself() {
        if (needMainActivity) {
            // MainActivity takes this activity's place, so back does not return here.
            startActivity(new Intent(PrivacyAgreementFirstOpenActivity.this, MainActivity.class));
            finish();
        } else {
            finish();
        }
    }


    private void initListener() {
        /**
         * 页面返回
         */
        backArr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishMyself();
            }
        });

        /**
         * 同意隐私协议，申请所需权限
         */
        agreePrivacyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The permission request uses the application context and is made before
                // finishMyself closes this screen.
                TTAdSdk.getAdManager().requestPermissionIfNecessary(MainApplication.getAppContext());
                finishMyself();
            }
        });
    }


}
