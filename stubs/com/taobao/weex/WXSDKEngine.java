// Stand-in for Weex's engine, the JS runtime that hosts the module: keeps the module registry.
package com.taobao.weex;

import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> modules = new HashMap<>();

    public static void registerModule(String name, Class<? extends WXModule> moduleClass) throws WXException {
        modules.put(name, moduleClass);
    }

    /** The class registered under name, or null; the host creates the module from it. */
    public static Class<? extends WXModule> getModule(String name) {
        return modules.get(name);
    }

    /** A module that the host destroys with its page. */
    public abstract static class DestroyableModule extends WXModule {
        public abstract void destroy();
    }
}
