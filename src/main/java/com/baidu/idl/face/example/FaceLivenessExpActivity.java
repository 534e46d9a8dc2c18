/*
 * Bridges the SDK liveness screen to JS in the same way: the completion callback copies the
 * outcome into a FunResultModel for FunUtil, then finishes.
 */
package com.baidu.idl.face.example;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.ellelia.baiduface.util.FunResultModel;
import com.ellelia.baiduface.util.FunUtil;

import java.util.HashMap;

/**
 * The liveness screen that FunBaiduFaceModule starts: hands the SDK screen's outcome on to JS, then closes.
 */
public class FaceLivenessExpActivity extends FaceLivenessActivity {
    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        FunResultModel model = new FunResultModel();
        model.status = status;
        model.message = message;
        model.base64ImageMap = base64ImageMap;
        FunUtil.setPPResult(model);
        // Finishing returns to the calling page; the test checks isFinishing after the outcome
        // arrives.
        finish();
    }
}
