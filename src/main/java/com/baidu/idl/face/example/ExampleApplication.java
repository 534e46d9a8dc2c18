/*
 * Static fields, so every module call and screen share one list and one flag, and the latest write
 * wins.
 */
package com.baidu.idl.face.example;

import com.baidu.idl.face.platform.LivenessTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Liveness actions and the random flag that FunBaiduFaceModule hands to the SDK config.
 */
public class ExampleApplication {
    public static List<LivenessTypeEnum> livenessList = new ArrayList<>();
    public static boolean isLivenessRandom;
}
