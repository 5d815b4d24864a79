/*
 * Inherits all behaviour from the library WeChat callback activity unchanged.
 */
package com.zalrevio.edu.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
