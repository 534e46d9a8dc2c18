// Stand-in for Weex's callback that carries a module's answer back to JS.
package com.taobao.weex.bridge;

public interface JSCallback {
    /**
     * Weex's interface also has invokeAndKeepAlive, for answering more than once; this stub lacks
     * it.
     */
    void invoke(Object data);
}
