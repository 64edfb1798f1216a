package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' API descriptor: no Play services app runs here, so an api is
 * only told when a client built with it disconnects.
 */
public class Api {

    /**
     * Called by GoogleApiClient.disconnect() for each api the client was built with.
     */
    protected void disconnect(GoogleApiClient client) {
    }
}
