package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for Google Play services' map fragment: no map renderer runs here, so its view is a
 * plain View that hands taps (a touch up, or a click at the centre) to the GoogleMap.
 */
public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    /**
     * Never null here, even before onCreateView, where the real getMap() returns null until the
     * view is ready.
     */
    public GoogleMap getMap() {
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext()) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    map.onTap(event.getX(), event.getY(), getWidth(), getHeight());
                }
                return true;
            }

            @Override
            public boolean performClick() {
                super.performClick();
                map.onTap(getWidth() / 2f, getHeight() / 2f, getWidth(), getHeight());
                return true;
            }
        };
    }
}
