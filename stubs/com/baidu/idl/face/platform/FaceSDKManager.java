// Stand-in for Baidu's face SDK manager. No face engine or licence server can be had here: it keeps
// the licence file name and the config that it is given, and refuses every licence.
package com.baidu.idl.face.platform;

import android.content.Context;

public class FaceSDKManager {
    private static final FaceSDKManager instance = new FaceSDKManager();
    private FaceConfig faceConfig = new FaceConfig();
    private String licenseFileName;

    public static FaceSDKManager getInstance() {
        return instance;
    }

    /**
     * Context and licenseId are ignored here; Baidu's manager uses them to set up the engine and
     * licence.
     */
    public void initialize(Context context, String licenseId, String licenseFileName) {
        this.licenseFileName = licenseFileName;
    }

    /** This stand-in cannot verify a licence file, so it always refuses it; returns why. */
    public String checkLicense() {
        return "licence file " + licenseFileName + " cannot be verified";
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        this.faceConfig = faceConfig;
    }
}
