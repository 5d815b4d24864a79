// Stand-in for Umeng's com.umeng.socialize.weixin.view.WXCallbackActivity (the share / sign-in
// service is not rebuilt): hands WeChat's intent to the WeChat OpenSDK, as the share SDK would, and finishes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        WXAPIFactory.createWXAPI(this, null, false).handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d("WXCallbackActivity", "req " + req.getType());
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("WXCallbackActivity", "resp " + resp.getType() + " errCode=" + resp.errCode);
    }
}
