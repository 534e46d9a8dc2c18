/*
 * When the application is created, registers the face module with Weex as "FUN-BaiduFace" for
 * script calls; a registration failure is only printed.
 */
package com.ellelia.baiduface;

import android.app.Application;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

import io.dcloud.weex.AppHookProxy;

public class FunBaiduFaceProxy implements AppHookProxy {
    @Override
    public void onCreate(Application application) {
        try {
            WXSDKEngine.registerModule("FUN-BaiduFace", FunBaiduFaceModule.class);
        } catch (WXException e) {
            e.printStackTrace();
        }
    }
}
