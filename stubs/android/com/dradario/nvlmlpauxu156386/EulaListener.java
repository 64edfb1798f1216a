package com.dradario.nvlmlpauxu156386;

/**
 * Stand-in for the ad SDK's opt-in (EULA) callback: that SDK is not to be had here, so this holds
 * only the two callbacks the main screen implements, and nothing calls them.
 */
public interface EulaListener {

    void optinResult(boolean optin);

    void showingEula();
}
