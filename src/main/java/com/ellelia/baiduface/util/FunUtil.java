package com.ellelia.baiduface.util;

import android.content.Context;
import android.content.Intent;

public class FunUtil {

  /**
   * Only one listener at a time. Each openBaiduFace replaces the previous one.
   */
  private static FunResultListener funResultListener;

  public static void setPPResult(FunResultModel model) {
    // A result with no registered listener is dropped.
    if (null != funResultListener) {
      funResultListener.onCallBack(model);
    }
  }

  public void openBaiduFace(Context activity, Intent intent, FunResultListener listener) {
    activity.startActivity(intent);
    // startActivity only queues the launch, so this is set before the new screen can report.
    FunUtil.funResultListener = listener;
  }

}
