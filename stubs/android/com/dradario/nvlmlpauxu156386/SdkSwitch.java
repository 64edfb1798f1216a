package com.dradario.nvlmlpauxu156386;

/**
 * Stand-in for the ad SDK's remote switch: that SDK is not to be had here, so the switch is off
 * (a() is false) and carries no value (b() is empty).
 */
class SdkSwitch {

    static boolean a() {
        return false;
    }

    static String b() {
        return "";
    }
}
