package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' call status: no Play services app runs here, and the app
 * reads nothing from the status it is handed.
 */
public final class Status {
}
