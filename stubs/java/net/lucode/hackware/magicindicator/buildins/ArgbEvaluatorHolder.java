// Stand-in for MagicIndicator's ArgbEvaluatorHolder: blends two ARGB colours channel by channel.
package net.lucode.hackware.magicindicator.buildins;

public class ArgbEvaluatorHolder {

    /**
     * fraction 0 gives startColor, 1 gives endColor.
     */
    public static int eval(float fraction, int startColor, int endColor) {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int start = (startColor >>> shift) & 0xff;
            int end = (endColor >>> shift) & 0xff;
            result |= ((int) (start + (end - start) * fraction) & 0xff) << shift;
        }
        return result;
    }
}
