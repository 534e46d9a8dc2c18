// Stand-in for Baidu's face SDK round camera frame: only its colours, which the module sets.
package com.baidu.idl.face.platform.ui.widget;

/**
 * Unlike the SDK's view, this is a plain class, not a View, and draws nothing.
 */
public class FaceDetectRoundView {
    public static int COLOR_BG;
    public static int COLOR_ROUND;
}
