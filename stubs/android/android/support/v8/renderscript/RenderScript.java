package android.support.v8.renderscript;

import android.content.Context;

/**
 * Stand-in for the support RenderScript context: the support renderscript library was never
 * published to a registry, so the blur it drives runs in plain Java and needs no context.
 */
public class RenderScript {

    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    /** The plain Java blur holds no native resources, so there is nothing to release. */
    public void destroy() {
    }
}
