// Stand-in for Weex's module base class: the host sets mWXSDKInstance and passes on permission answers.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public class WXModule {
    public WXSDKInstance mWXSDKInstance;

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
