package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Crashlytics kit: crash reporting has no service to reach here, so it does
 * nothing.
 */
public class Crashlytics extends Kit {
}
