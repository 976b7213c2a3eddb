// Stand-in for the platform SDK's constants.
package com.lannorio.sdk;

public class OASISPlatformConstant {
    public enum Language {
        EN, ZH, ZH_TW
    }
}
