// Stand-in for Baidu's face SDK liveness actions.
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye, Mouth, HeadUp, HeadDown, HeadLeft, HeadRight, HeadLeftOrRight
}
