package android.support.v8.renderscript;

/**
 * Stand-in for the support RenderScript blur: the support renderscript library was never
 * published to a registry, so this blurs in plain Java with a box blur (horizontal, then
 * vertical) whose width gives the spread of the Gaussian RenderScript uses for the radius.
 */
public class ScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur();
    }

    /**
     * Any radius is accepted, unlike RenderScript, which throws for a radius outside (0, 25]; here
     * radius 0 gives sigma 0.6 and still blurs with r = 1, and radius 5 gives r = round(2.6 *
     * 1.732) = 5.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setInput(Allocation ain) {
        input = ain;
    }

    public void forEach(Allocation aout) {
        // RenderScript's sigma for a radius; a box of half-width r has a deviation of about
        // r / sqrt(3).
        float sigma = 0.4f * radius + 0.6f;
        int r = Math.max(1, Math.round(sigma * (float) Math.sqrt(3)));
        int[] rows = new int[input.pixels.length];
        blur(input.pixels, rows, input.width, input.height, 1, input.width, r);
        blur(rows, aout.pixels, input.height, input.width, input.width, 1, r);
    }

    /**
     * Averages each pixel with the r pixels on either side of it in its line, edge pixels repeated.
     * There are lines lines, lineStep apart, of count pixels each, step apart.
     */
    private static void blur(int[] in, int[] out, int count, int lines, int step, int lineStep, int r) {
        int span = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[start + Math.max(0, Math.min(count - 1, i)) * step];
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            for (int i = 0; i < count; i++) {
                out[start + i * step] = (a / span) << 24 | (red / span) << 16 | (green / span) << 8 | blue / span;
                int add = in[start + Math.min(count - 1, i + r + 1) * step];
                int drop = in[start + Math.max(0, i - r) * step];
                a += (add >>> 24) - (drop >>> 24);
                red += ((add >> 16) & 0xff) - ((drop >> 16) & 0xff);
                green += ((add >> 8) & 0xff) - ((drop >> 8) & 0xff);
                blue += (add & 0xff) - (drop & 0xff);
            }
        }
    }
}
