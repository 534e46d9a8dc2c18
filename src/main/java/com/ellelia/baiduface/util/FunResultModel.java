/*
 * Holds a face screen result: status, message, and base64 images keyed by string.
 */
package com.ellelia.baiduface.util;

import com.baidu.idl.face.platform.FaceStatusEnum;

import java.util.HashMap;

public class FunResultModel {
  public FaceStatusEnum status;
  public String message;
  public HashMap<String, String> base64ImageMap;
}
