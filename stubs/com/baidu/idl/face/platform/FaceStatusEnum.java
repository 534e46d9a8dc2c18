// Stand-in for Baidu's face SDK outcome codes: OK, and the licence refusal that this stand-in gives.
package com.baidu.idl.face.platform;

public enum FaceStatusEnum {
    /**
     * Baidu's enum has many more outcome codes than these two.
     */
    OK, Error_LicenseRefused
}
