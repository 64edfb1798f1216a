/*
 * Holds one Otto event bus, created at class load and shared by every caller of getBus.
 */
package talsatra.vn.app.oneweather.events;

import com.squareup.otto.Bus;

public final class BusProvider {
    private static final Bus bus = new Bus();

    public static Bus getBus() {
        return bus;
    }
}
