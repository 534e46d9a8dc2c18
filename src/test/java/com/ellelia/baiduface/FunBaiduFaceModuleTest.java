/*
 * Exercises FunBaiduFaceModule under Robolectric as the uni-app host would. setUp runs the plugin
 * hook that registers the module, then binds a fresh module to a page Activity. Each test calls a
 * JS method with a JSON option, then creates the launched screen. That screen's stub reports a
 * licence refusal through FunUtil to the recording callback. Static state such as
 * ExampleApplication and the SDK config carries over between calls within one test.
 */
package com.ellelia.baiduface;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.idl.face.example.ExampleApplication;
import com.baidu.idl.face.example.FaceDetectExpActivity;
import com.baidu.idl.face.example.FaceLivenessExpActivity;
import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.baidu.idl.face.platform.ui.widget.FaceDetectRoundView;
import com.ellelia.baiduface.util.FunResultModel;
import com.ellelia.baiduface.util.FunUtil;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FunBaiduFaceModuleTest {
    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    /**
     * Answers are kept in arrival order, so index 0 is the first outcome within a test.
     */
    private final List<JSONObject> results = new ArrayList<>();
    private final JSCallback callback = data -> results.add((JSONObject) data);
    private Activity page;
    private FunBaiduFaceModule module;

    @Before
    public void setUp() throws Exception {
        // Must run before getModule: running the hook is what registers the class under
        // FUN-BaiduFace.
        new FunBaiduFaceProxy().onCreate(RuntimeEnvironment.getApplication());
        page = Robolectric.buildActivity(Activity.class).setup().get();
        module = (FunBaiduFaceModule) WXSDKEngine.getModule("FUN-BaiduFace").newInstance();
        module.mWXSDKInstance = new WXSDKInstance(page);
    }

    /**
     * Fastjson accepts the unquoted keys and single quotes. The more argument is spliced in as
     * extra members, so option("quality:80") yields the three licence keys plus quality.
     */
    private static JSONObject option(String more) {
        return JSON.parseObject("{licenseId:'id',licenseName:'idl-license',licenseSuffix:'face-android'," + more + "}");
    }

    /**
     * getNextStartedActivity consumes the launch, so each call checks the next one. Creating the
     * screen runs the stub's onCreate, which reports at once.
     */
    private Activity startLaunchedScreen(Class<? extends Activity> expected) {
        Intent launched = shadowOf(page).getNextStartedActivity();
        assertEquals(expected.getName(), launched.getComponent().getClassName());
        return Robolectric.buildActivity(expected, launched).setup().get();
    }

    @Test
    public void hookRegistersModule() {
        assertEquals(FunBaiduFaceModule.class, WXSDKEngine.getModule("FUN-BaiduFace"));
    }

    @Test
    public void livenessAppliesOptionsAndReturnsScreenOutcome() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        // The camera is already granted, so no request is made and the module applies the options
        // and launches at once.
        module.faceLiveness(option("liveActionArray:['Eye','Mouth'],bgColor:'#112233',textColor:'#445566',clipImg:true,quality:80"), callback);
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        assertEquals(Arrays.asList(LivenessTypeEnum.Eye, LivenessTypeEnum.Mouth), config.livenessTypeList);
        assertEquals(80, config.quality);
        assertTrue(config.clipFaceImg);
        assertEquals(Color.parseColor("#112233"), FaceDetectRoundView.COLOR_BG);
        assertEquals(Color.parseColor("#445566"), FaceLivenessActivity.COLOR_TIP);

        FaceLivenessExpActivity screen = (FaceLivenessExpActivity) startLaunchedScreen(FaceLivenessExpActivity.class);
        // Creating the screen fired the refusal, which is the first answer recorded.
        assertEquals("Error_LicenseRefused", results.get(0).getString("result"));
        // The message holds licenseName and licenseSuffix joined by a dot, which is the file name
        // the stub manager was given.
        assertTrue(results.get(0).getString("message").contains("idl-license.face-android"));
        assertTrue(screen.isFinishing());
        // Behind the licence check: the engine's OK outcome with images reaches JS as it is.
        module.faceLiveness(option("liveActionArray:['Eye']"), callback);
        HashMap<String, String> images = new HashMap<>();
        images.put("bestImage0", "aGVsbG8=");
        // Called directly on the finished screen. The second faceLiveness call has set a new
        // listener, so this outcome becomes results.get(1).
        screen.onLivenessCompletion(FaceStatusEnum.OK, "ok", images);
        assertEquals("OK", results.get(1).getString("result"));
        assertEquals(images, results.get(1).get("base64ImageMap"));
    }

    @Test
    public void detectReturnsScreenOutcome() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        // liveActionArray may be left out.
        module.faceDetect(option("random:2"), callback);
        // The detect screen reports the same licence refusal as the liveness one.
        startLaunchedScreen(FaceDetectExpActivity.class);
        assertEquals("Error_LicenseRefused", results.get(0).getString("result"));
    }

    @Test
    public void cameraIsAskedAndTheAnswerDecides() {
        module.faceLiveness(option("liveActionArray:[]"), callback);
        // Without a grant, the module asks for the camera with request code 99 and launches
        // nothing yet.
        assertEquals(99, shadowOf(page).getLastRequestedPermission().requestCode);
        module.onRequestPermissionsResult(99, CAMERA, new int[]{-1});
        module.onRequestPermissionsResult(99, new String[0], new int[0]);
        // A denial (-1) and an empty answer each give result permission.
        assertEquals("permission", results.get(0).getString("result"));
        assertEquals("permission", results.get(1).getString("result"));
        // A grant (0) with code 99 resumes the pending liveness call and launches its screen.
        module.onRequestPermissionsResult(99, CAMERA, new int[]{0});
        startLaunchedScreen(FaceLivenessExpActivity.class);
        // A grant resumes the flow that asked: now detection.
        module.faceDetect(option("liveActionArray:[]"), callback);
        module.onRequestPermissionsResult(99, CAMERA, new int[]{0});
        startLaunchedScreen(FaceDetectExpActivity.class);
    }

    @Test
    public void contextThatIsNoActivityGivesError01() {
        // An Application context is not an Activity, so the module cannot launch anything.
        module.mWXSDKInstance = new WXSDKInstance(RuntimeEnvironment.getApplication());
        module.faceLiveness(option("liveActionArray:[]"), callback);
        assertEquals("ERROR", results.get(0).getString("result"));
        assertTrue(results.get(0).getString("message").contains("-01"));
    }

    @Test
    public void optionRules() {
        // With no Activity the call ends in ERROR, but the options are still applied first, so
        // they can be read back without a screen.
        module.mWXSDKInstance = new WXSDKInstance(RuntimeEnvironment.getApplication());
        // A draw of 6 puts distinct actions first; named ones follow, unknown names are skipped.
        module.faceLiveness(option("random:6,liveActionArray:['Smile','Eye'],quality:80"), callback);
        List<LivenessTypeEnum> actions = ExampleApplication.livenessList;
        // Six drawn plus the named Eye gives 7, and Smile is not a LivenessTypeEnum name. Eye may
        // also be among the six, since only seven actions exist.
        assertEquals(7, actions.size());
        assertEquals(6, new HashSet<>(actions.subList(0, 6)).size());
        assertEquals(LivenessTypeEnum.Eye, actions.get(6));
        // 7 and 0 draw nothing, each call starts from an empty list, quality outside 1..100 is ignored.
        module.faceLiveness(option("random:7,liveActionArray:['Mouth'],quality:0"), callback);
        // random:7 draws nothing, and the seven from before are gone, leaving only Mouth.
        assertEquals(Arrays.asList(LivenessTypeEnum.Mouth), ExampleApplication.livenessList);
        module.faceLiveness(option("random:0,liveActionArray:[],quality:101"), callback);
        assertTrue(ExampleApplication.livenessList.isEmpty());
        // Still 80 from the first call: 0 and 101 are both ignored, and the config is one shared
        // singleton.
        assertEquals(80, FaceSDKManager.getInstance().getFaceConfig().quality);
    }

    @Test
    public void outcomeGoesToTheLastListenerOrIsDropped() throws Exception {
        Field listener = FunUtil.class.getDeclaredField("funResultListener");
        listener.setAccessible(true);
        // Clears the static listener so the test starts with none.
        listener.set(null, null);
        FunUtil.setPPResult(new FunResultModel());

        List<FunResultModel> first = new ArrayList<>();
        List<FunResultModel> last = new ArrayList<>();
        new FunUtil().openBaiduFace(page, new Intent(), first::add);
        new FunUtil().openBaiduFace(page, new Intent(), last::add);
        FunResultModel model = new FunResultModel();
        FunUtil.setPPResult(model);
        // The second openBaiduFace replaced the first listener, so the first received nothing.
        assertTrue(first.isEmpty());
        assertEquals(Arrays.asList(model), last);
    }
}
