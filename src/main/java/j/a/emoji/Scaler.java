/*
 * Converts values to whole pixels by multiplying by a scale factor.
 */
package j.a.emoji;

public class Scaler {
    public final float scale;

    public Scaler(float scale) {
        this.scale = scale;
    }

    public int toPixels(float value) {
        // Rounds up, so with scale 1.5 a value of 3 gives ceil(4.5) = 5.
        return (int)Math.ceil(scale * value);
    }
}
