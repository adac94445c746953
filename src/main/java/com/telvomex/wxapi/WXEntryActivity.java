/*
 * Receives WeChat's callbacks. onCreate and onNewIntent hand the launching intent to
 * MainApplication.weiChatAPI, which calls onReq or onResp, and both of those close the screen. The
 * two static helpers send requests the other way: a web page share and a sign-in request. The
 * answer to either arrives later through this activity's onResp.
 */
package com.telvomex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telvomex.MainApplication;
import com.telvomex.myUtils.LogUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat calls this screen back (package.wxapi.WXEntryActivity) with the result of a share or a
 * sign-in; it logs the result and closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApplication.weiChatAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes a later getIntent return this new intent, since onNewIntent does not
        // replace it by itself.
        setIntent(intent);
        MainApplication.weiChatAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // In the WeChat SDK, errCode 0 means success; other codes and errStr are logged the same
        // way.
        LogUtil.showLog("微信回调 type: " + baseResp.getType() + " errCode: " + baseResp.errCode + " " + baseResp.errStr);
        finish();
    }

    /** Shares a web page; scene is SendMessageToWX.Req.WXSceneSession (0) or WXSceneTimeline (1). */
    public static void shareToWeChat(IWXAPI api, String title, String description, String url, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes each transaction string unique, and WeChat returns it in the
        // response.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }

    /** Asks WeChat to sign the user in (to bind the account); the answer comes back in onResp. */
    public static void loginWeChat(IWXAPI api) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat echoes state back in the SendAuth response, so the answer can be matched to this
        // bind request.
        req.state = "bind_wechat";
        api.sendReq(req);
    }
}
