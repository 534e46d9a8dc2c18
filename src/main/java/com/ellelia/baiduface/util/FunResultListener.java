/*
 * Receives one face screen result as a FunResultModel.
 */
package com.ellelia.baiduface.util;

public interface FunResultListener {
  void onCallBack(FunResultModel funResultModel);
}
