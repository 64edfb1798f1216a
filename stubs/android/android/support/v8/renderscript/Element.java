package android.support.v8.renderscript;

/**
 * Stand-in for the support RenderScript element type: the support renderscript library was never
 * published to a registry; every allocation here holds ARGB pixels, the U8_4 layout.
 */
public class Element {

    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
