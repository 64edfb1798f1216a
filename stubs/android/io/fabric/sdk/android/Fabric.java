package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric's entry point: crash reporting has no service to reach here, so starting it
 * does nothing.
 */
public class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
    }
}
