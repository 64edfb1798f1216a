package com.dradario.nvlmlpauxu156386;

/**
 * Stand-in for the ad SDK's logger: that SDK is not to be had here, so it logs nothing.
 */
class Logger {

    static void a() {
    }

    static void a(String message) {
    }

    static void b(String message) {
    }

    static void b(String message, Throwable throwable) {
    }
}
