// Stand-in for Baidu's face SDK settings: holds what its setters are given.
package com.baidu.idl.face.platform;

import java.util.List;

/**
 * Holds face-capture and liveness settings in public fields; each setter stores its argument
 * unchanged, with no range or null check and nothing else reading them here.
 */
public class FaceConfig {
    public boolean clipFaceImg, livenessRandom, checkFaceQuality;
    public int quality, cropFaceValue, headPitchValue, headRollValue, headYawValue, minFaceSize, faceDecodeNumberOfThreads;
    public float blurnessValue, brightnessValue, notFaceValue, occlusionValue;
    public List<LivenessTypeEnum> livenessTypeList;

    public void setClipFaceImg(boolean value) { clipFaceImg = value; }
    public void setQuality(int value) { quality = value; }
    public void setLivenessTypeList(List<LivenessTypeEnum> value) { livenessTypeList = value; }
    public void setLivenessRandom(boolean value) { livenessRandom = value; }
    public void setBlurnessValue(float value) { blurnessValue = value; }
    public void setBrightnessValue(float value) { brightnessValue = value; }
    public void setCropFaceValue(int value) { cropFaceValue = value; }
    public void setHeadPitchValue(int value) { headPitchValue = value; }
    public void setHeadRollValue(int value) { headRollValue = value; }
    public void setHeadYawValue(int value) { headYawValue = value; }
    public void setMinFaceSize(int value) { minFaceSize = value; }
    public void setNotFaceValue(float value) { notFaceValue = value; }
    public void setOcclusionValue(float value) { occlusionValue = value; }
    public void setCheckFaceQuality(boolean value) { checkFaceQuality = value; }
    public void setFaceDecodeNumberOfThreads(int value) { faceDecodeNumberOfThreads = value; }
}
