// Stand-in for Weex's checked exception of module registration.
package com.taobao.weex.common;

public class WXException extends Exception {
}
