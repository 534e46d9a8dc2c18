package com.ellelia.baiduface.util;

import android.content.Context;
import android.content.Intent;

public class FunUtil {

  /**
   * Only one listener at a time. Each openBaiduFace replaces the previous one, and a delivered
   * result releases it.
   */
  private static FunResultListener funResultListener;

  public static void setPPResult(FunResultModel model) {
    FunResultListener listener = funResultListener;
    funResultListener = null;
    // A result with no registered listener is dropped.
    if (null != listener) {
      listener.onCallBack(model);
    }
  }

  public void openBaiduFace(Context activity, Intent intent, FunResultListener listener) {
    activity.startActivity(intent);
    // startActivity only queues the launch, so this is set before the new screen can report.
    FunUtil.funResultListener = listener;
  }

}
