package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's kit base class: crash reporting has no service to reach here, so a kit
 * does nothing.
 */
public abstract class Kit {
}
