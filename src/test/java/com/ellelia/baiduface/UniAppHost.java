/*
 * Plays the uni-app host for one JS call chosen by system properties. It runs the hooks named in
 * the plugins file, binds the module to a fresh page and invokes the method. It then answers any
 * camera request and starts the screen the module launched. Everything it learns goes to stdout:
 * callback payloads, the request code and the started screen's class.
 */
package com.ellelia.baiduface;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the uni-app host's part for one JS call, under Robolectric (not a test).
 * mvn -q test -Dtest=UniAppHost -Dmethod=faceLiveness -Doption='{...}' -Dcamera=allow
 */
@RunWith(RobolectricTestRunner.class)
public class UniAppHost {
    @Test
    public void run() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // 1. The runtime starts each hooksClass that dcloud_uniplugins.json names.
        JSONObject plugins = JSON.parseObject(new String(Files.readAllBytes(Paths.get("src/main/assets/dcloud_uniplugins.json")), "UTF-8"));
        for (Object plugin : plugins.getJSONArray("nativePlugins")) {
            String hooksClass = ((JSONObject) plugin).getString("hooksClass");
            ((io.dcloud.weex.AppHookProxy) Class.forName(hooksClass).newInstance()).onCreate(application);
        }
        // 2. The page that requires "FUN-BaiduFace".
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // If no hook registered FUN-BaiduFace, getModule gives null and this line throws.
        WXModule module = WXSDKEngine.getModule("FUN-BaiduFace").newInstance();
        module.mWXSDKInstance = new WXSDKInstance(page);
        // 3. JS calls the method with its option and a callback.
        Method method = module.getClass().getMethod(System.getProperty("method"), JSONObject.class, JSCallback.class);
        JSCallback callback = data -> System.out.println("callback: " + JSON.toJSONString(data));
        method.invoke(module, JSON.parseObject(System.getProperty("option")), callback);
        // 4. The page's Activity passes the camera answer on to the module.
        PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        // Null when the module launched without asking.
        if (asked != null) {
            // Any other value, or no value at all, counts as a denial.
            boolean allow = "allow".equals(System.getProperty("camera"));
            System.out.println("camera asked with request code " + asked.requestCode + ": " + System.getProperty("camera"));
            int answer = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            // Echoes the requested permissions with one answer, as the page's Activity would.
            module.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{answer});
        }
        // 5. The screen that the module launched (not the permission dialog) starts and reports its outcome.
        Intent launched = shadowOf(page).getNextStartedActivity();
        // Null when nothing was launched; the component check skips intents without an explicit
        // class.
        if (launched != null && launched.getComponent() != null) {
            String screen = launched.getComponent().getClassName();
            System.out.println("screen started: " + screen);
            // setup() runs onCreate, where the stub screens report, so the callback prints before
            // this returns.
            Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), launched).setup();
        }
    }
}
