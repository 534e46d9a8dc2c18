// Stand-in for Baidu's face SDK detect screen. No camera or face engine here: once started it
// checks the licence, which the stand-in always refuses, and reports that one outcome.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;

import java.util.HashMap;

public class FaceDetectActivity extends Activity {
    public static int COLOR_TIP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onDetectCompletion(FaceStatusEnum.Error_LicenseRefused, FaceSDKManager.getInstance().checkLicense(), new HashMap<String, String>());
    }

    /** The screen's one outcome: status, message and images as base64 strings keyed by name. */
    public void onDetectCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
    }
}
