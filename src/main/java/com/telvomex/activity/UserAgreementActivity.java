/*
 * Loads the content named UserAgreement.txt into a TextView and closes the screen when the back
 * arrow is tapped. onCreate must look up both views before initData and initListener run, since
 * both use the fields it sets.
 */
package com.telvomex.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telvomex.R;
import com.telvomex.myUtils.FileUtils;

public class UserAgreementActivity extends AppCompatActivity {

    private ImageView backArr;//返回按钮
    private TextView agreementText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        backArr=findViewById(R.id.user_agreement_back_arr);
        agreementText=findViewById(R.id.user_agreement_text);
        initData();
        initListener();
    }

    private void initData() {
        // The whole text is fetched as one String in a single call before anything is shown.
        String content=FileUtils.getAssestFileString("UserAgreement.txt");
        // No spans are ever added, so the text appears as plain characters.
        SpannableString spanned = new SpannableString(content);
        agreementText.setText(spanned);
    }

    private void initListener() {
        backArr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
