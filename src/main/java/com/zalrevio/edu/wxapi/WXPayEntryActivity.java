/*
 * Receives WeChat payment results and reports them to the user. onCreate and onNewIntent both hand
 * the current Intent to the IWXAPI object, which decodes it and calls back onReq or onResp on this
 * Activity. onResp shows a success or failure toast for payment responses, closes the Activity,
 * and on success posts a bus event for other screens. onCreate must run first because it creates
 * the api field that onNewIntent uses.
 */
package com.zalrevio.edu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.BusUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalrevio.edu.webview.fragment.WebFragment;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent, so it is non-null once the Activity exists.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the API client for the given app id string; the string must match the app
        // registered with WeChat for incoming results to be decoded.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new Intent so later getIntent calls return it instead of the launch Intent.
        setIntent(intent);
        // Decodes this Intent and dispatches to onReq or onResp, the same path onCreate uses for
        // the first Intent.
        api.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat need no handling here, so the method is left empty.
     */
    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types are ignored and leave the Activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Log.d("WXPayEntryActivity", "onPayFinish,errCode=" + resp.errCode);
            // Only ERR_OK counts as success.
            boolean isSuccess = resp.errCode == BaseResp.ErrCode.ERR_OK;
            // The success toast reads payment succeeded; any other errCode, including user cancel,
            // shows the payment failed toast.
            if (isSuccess) {
                ToastUtils.showShort("支付成功", 0);
            }else{
                ToastUtils.showShort("支付失败：", 0);
            }
            // The Activity closes after either toast, and the success event is posted after finish
            // is requested.
            finish();
            if (isSuccess) {
                // Posts only on success, so listeners for PAY_SUCCESS never see a failed or
                // cancelled payment.
                BusUtils.post(WebFragment.PAY_SUCCESS);
            }
        }
    }
}
