package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' pending result: no Play services app runs here, so the
 * location stand-in hands out one that is already complete.
 */
public abstract class PendingResult<R> {

    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
