// Stand-in for Weex's page instance: gives a module the Context of the page that calls it.
package com.taobao.weex;

import android.content.Context;

public class WXSDKInstance {
    private final Context context;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
