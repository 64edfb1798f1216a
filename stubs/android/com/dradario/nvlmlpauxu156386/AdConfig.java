package com.dradario.nvlmlpauxu156386;

/**
 * Stand-in for the ad SDK's configuration: that SDK is not to be had here, so ad caching is off
 * and AdType names only the types AdCache uses.
 */
public class AdConfig {

    public enum AdType {
        smartwall, video
    }

    public static boolean isCachingEnabled() {
        return false;
    }
}
