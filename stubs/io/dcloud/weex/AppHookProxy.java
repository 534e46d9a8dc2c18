// Stand-in for DCloud's uni-app hook: the runtime starts each hooksClass of dcloud_uniplugins.json.
package io.dcloud.weex;

import android.app.Application;

public interface AppHookProxy {
    void onCreate(Application application);
}
