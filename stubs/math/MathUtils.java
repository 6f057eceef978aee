// Stand-in: androidx.core.math.MathUtils under an invented name; same clamp behaviour.
package math;

public final class MathUtils {
    private MathUtils() {
    }

    public static int clamp(int value, int min, int max) {
        return value < min ? min : (value > max ? max : value);
    }
}
