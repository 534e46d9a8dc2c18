/*
 * Weex module that lets script code start either a face liveness check or a plain face capture,
 * and get the outcome back as JSON through a callback. Each entry method stores the callback,
 * applies the caller's options to the face SDK and to shared static fields, and records in funcNo
 * which flow was asked for. It then opens the matching screen once camera permission is held. If
 * permission must first be requested, onRequestPermissionsResult later reads funcNo to resume the
 * right flow, and the screen's result comes back through FunUtil's listener to the stored
 * callback.
 */
package com.ellelia.baiduface;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.ellelia.baiduface.util.FunResultListener;
import com.ellelia.baiduface.util.FunResultModel;
import com.ellelia.baiduface.util.FunUtil;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.idl.face.example.ExampleApplication;
import com.baidu.idl.face.example.FaceDetectExpActivity;
import com.baidu.idl.face.example.FaceLivenessExpActivity;
import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.ui.FaceDetectActivity;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.baidu.idl.face.platform.ui.widget.FaceDetectRoundView;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FunBaiduFaceModule extends WXSDKEngine.DestroyableModule {
    private static FunResultListener funResultListener;
    /**
     * Holds the callback of the most recent faceLiveness or faceDetect call; every result, error
     * and permission reply goes here, so if a later call replaces it before an earlier result
     * arrives, that result goes to the later callback.
     */
    public JSCallback mycallback;
    /**
     * 0 means liveness, 1 means detect; being static it survives until the permission answer
     * arrives and decides which flow to resume.
     */
    private static int funcNo;
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to this module's camera
     * request.
     */
    private static final int CAMERA_REQUEST_CODE = 99;

    /**
     * Initialises the SDK with the license options, then rebuilds the shared action list: clear
     * it, optionally add random distinct actions, then append named actions in array order.
     * Colours, clipping and quality change only when their key is present, so absent keys keep
     * values set by earlier calls.
     */
    private void SetOptions(JSONObject option) {
        String licenseName = option.getString("licenseName");
        String licenseSuffix = option.getString("licenseSuffix");
        String licenseId = option.getString("licenseId");
        JSONArray liveArray = option.getJSONArray("liveActionArray");
        if (liveArray == null) {
            liveArray = new JSONArray();
        }
        Integer randomCount = option.getInteger("random");
        // The license file name is name, dot, suffix: "a" and "b" give "a.b"; a missing key
        // becomes the text "null" through string concatenation.
        FaceSDKManager.getInstance().initialize(mWXSDKInstance.getContext(), licenseId, licenseName + "." + licenseSuffix);
        // Clearing first keeps actions from an earlier call out of this run.
        ExampleApplication.livenessList.clear();
        // Only 1 to 6 random actions are taken; null, 0, or 7 and above skip this step. For
        // example, random 3 shuffles the seven actions and keeps the first three, which are
        // therefore distinct.
        if (randomCount != null && randomCount < 7 && randomCount > 0) {
            // 随机抽取指定数量的活体动作
            List<LivenessTypeEnum> livenessTypeEnums = new ArrayList<>();
            livenessTypeEnums.add(LivenessTypeEnum.Eye);
            livenessTypeEnums.add(LivenessTypeEnum.Mouth);
            livenessTypeEnums.add(LivenessTypeEnum.HeadUp);
            livenessTypeEnums.add(LivenessTypeEnum.HeadDown);
            livenessTypeEnums.add(LivenessTypeEnum.HeadLeft);
            livenessTypeEnums.add(LivenessTypeEnum.HeadRight);
            livenessTypeEnums.add(LivenessTypeEnum.HeadLeftOrRight);
            Collections.shuffle(livenessTypeEnums);
            ExampleApplication.livenessList.addAll(livenessTypeEnums.subList(0, randomCount));
        }
        // Unknown names are ignored, and named actions come after any random ones, so random 2
        // plus ["Eye"] gives three entries, possibly with Eye twice.
        for (String live : (Iterable<String>) (Iterable) liveArray) {
            switch (live) {
                case "Eye":
                    ExampleApplication.livenessList.add(LivenessTypeEnum.Eye);
                    break;
                case "Mouth":
                    ExampleApplication.livenessList.add(LivenessTypeEnum.Mouth);
                    break;
                case "HeadUp":
                    ExampleApplication.livenessList.add(LivenessTypeEnum.HeadUp);
                    break;
                case "HeadDown":
                    ExampleApplication.livenessList.add(LivenessTypeEnum.HeadDown);
                    break;
                case "HeadLeft":
                    ExampleApplication.livenessList.add(LivenessTypeEnum.HeadLeft);
                    break;
                case "HeadRight":
                    ExampleApplication.livenessList.add(LivenessTypeEnum.HeadRight);
                    break;
                case "HeadLeftOrRight":
                    ExampleApplication.livenessList.add(LivenessTypeEnum.HeadLeftOrRight);
                    break;

            }
        }
        if (option.containsKey("bgColor")) {
            // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
            // on text it cannot parse.
            FaceDetectRoundView.COLOR_BG = Color.parseColor(option.getString("bgColor"));
        }

        if (option.containsKey("textColor")) {
            // One text colour drives the round border and the tip text of both the detect and
            // liveness screens.
            FaceDetectRoundView.COLOR_ROUND = Color.parseColor(option.getString("textColor"));
            FaceDetectActivity.COLOR_TIP = Color.parseColor(option.getString("textColor"));
            FaceLivenessActivity.COLOR_TIP = Color.parseColor(option.getString("textColor"));
        }
        if (option.containsKey("clipImg")) {
            boolean isClip = option.getBooleanValue("clipImg");
            // The config is read, changed and written back, so its other settings stay as they
            // are.
            FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
            config.setClipFaceImg(isClip);
            FaceSDKManager.getInstance().setFaceConfig(config);
        }
        if (option.containsKey("quality")) {
            int quality = option.getIntValue("quality");
            // Values outside 1..100, such as 0 or 150, are ignored and the current quality stays.
            if (quality > 0 && quality <= 100) {
                FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
                config.setQuality(quality);
                FaceSDKManager.getInstance().setFaceConfig(config);
            }
        }
    }

    /**
     * Copies the shared action list and random flag into the SDK config and sets fixed detection
     * thresholds, so the list built by SetOptions is the one the screen uses.
     */
    private void setFaceConfig() {

        // 获取人脸配置信息类
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();

        // 设置活体动作，通过设置list集合，LivenessTypeEunm对应了活体动作
        config.setLivenessTypeList(ExampleApplication.livenessList);
        // 设置动作活体是否随机生成
        config.setLivenessRandom(ExampleApplication.isLivenessRandom);

        // 模糊度
        config.setBlurnessValue(0.5f);
        // 光照
        config.setBrightnessValue(40f);
        // 裁剪人脸大小
        config.setCropFaceValue(400);
        // 人脸yaw,pitch,row三个角度
        config.setHeadPitchValue(10);
        config.setHeadRollValue(10);
        config.setHeadYawValue(10);
        // 最小检测人脸
        config.setMinFaceSize(200);
        // 非人脸阀值
        config.setNotFaceValue(0.6f);
        // 人脸遮挡阀值
        config.setOcclusionValue(0.5f);
        // 是否进行质量检测
        config.setCheckFaceQuality(true);
        // 人脸解码线程数
        config.setFaceDecodeNumberOfThreads(2);
        FaceSDKManager.getInstance().setFaceConfig(config);
    }

    private void startItemActivity(Context context, Class cla) {
        // Must run before the intent starts, so that the screen reads the current actions and
        // thresholds.
        setFaceConfig();
        Intent intent = new Intent(context, cla);
        FunUtil funUtil = new FunUtil();
        // FunUtil starts the screen and keeps this listener. The result becomes JSON holding the
        // status enum name, the message and the base64 image map, and is passed to mycallback.
        funUtil.openBaiduFace(context, intent, new FunResultListener() {
            @Override
            public void onCallBack(FunResultModel funResultModel) {
                JSONObject result = new JSONObject();
                result.put("result", funResultModel.status.name());
                result.put("message", funResultModel.message);
                result.put("base64ImageMap", funResultModel.base64ImageMap);
                mycallback.invoke(result);
            }
        });
    }

    private void startFaceLiveness() {
        // Only an Activity context can start the screen; otherwise an ERROR result with code 02 is
        // sent.
        if (mWXSDKInstance.getContext() instanceof Activity) {
            startItemActivity(mWXSDKInstance.getContext(), FaceLivenessExpActivity.class);
        } else {
            JSONObject result = new JSONObject();
            result.put("result", "ERROR");
            result.put("message", "功能异常-02，请重试！");
            mycallback.invoke(result);
        }
    }

    private void startFaceDetect() {
        if (mWXSDKInstance.getContext() instanceof Activity) {
            startItemActivity(mWXSDKInstance.getContext(), FaceDetectExpActivity.class);
        } else {
            JSONObject result = new JSONObject();
            result.put("result", "ERROR");
            result.put("message", "功能异常-02，请重试！");
            mycallback.invoke(result);
        }
    }

    /**
     * Options are applied before the permission check, so they are already in place when the flow
     * resumes after a permission prompt.
     */
    @JSMethod(uiThread = true)
    public void faceLiveness(JSONObject option, final JSCallback callback) {
        mycallback = callback;
        SetOptions(option);
        funcNo = 0;
        if (mWXSDKInstance.getContext() instanceof Activity) {
            // false means a prompt was raised and the start is deferred to
            // onRequestPermissionsResult; the callback gets nothing yet.
            if (getPermissions()) {
                startFaceLiveness();
            }
        } else {
            // Code 01 marks the context check at entry, while 02 marks the same check when
            // starting the screen.
            JSONObject result = new JSONObject();
            result.put("result", "ERROR");
            result.put("message", "功能异常-01，请重试！");
            mycallback.invoke(result);
        }
    }

    @JSMethod(uiThread = true)
    public void faceDetect(JSONObject option, final JSCallback callback) {
        mycallback = callback;
        SetOptions(option);
        // Same sequence as faceLiveness, but funcNo 1 selects the plain capture screen.
        funcNo = 1;
        if (mWXSDKInstance.getContext() instanceof Activity) {
            if (getPermissions()) {
                startFaceDetect();
            }
        } else {
            JSONObject result = new JSONObject();
            result.put("result", "ERROR");
            result.put("message", "功能异常-01，请重试！");
            mycallback.invoke(result);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CAMERA_REQUEST_CODE) {
            // An empty grant array, as when the prompt is cancelled, counts as a denial; the
            // callback then gets result "permission" with a message asking for camera access.
            if (grantResults.length < 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                JSONObject result = new JSONObject();
                result.put("result", "permission");
                result.put("message", "请到设置-应用权限管理中开启应用:相机[拍照和录像]权限，才可正常使用！");
                mycallback.invoke(result);
            } else {
                // Any funcNo other than 0 starts detection.
                if (funcNo == 0) {
                    startFaceLiveness();
                } else {
                    startFaceDetect();
                }
            }
        }
    }

    private boolean getPermissions() {
        // Runtime permissions exist only from API 23 (M); on older versions the camera was granted
        // at install, so true is returned directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mWXSDKInstance.getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                // The cast holds because both callers check first that the context is an Activity.
                ActivityCompat.requestPermissions((Activity) mWXSDKInstance.getContext(), new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public void destroy() {

    }


}
