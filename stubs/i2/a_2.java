// Stand-in: obfuscated kotlin.ranges coerceIn (Long).
package i2;

public class a_2 {
    /** coerceIn(value, min, max) */
    public static long j(long value, long minimum, long maximum) {
        if (minimum > maximum) throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum + " is less than minimum " + minimum + '.');
        return value < minimum ? minimum : Math.min(value, maximum);
    }
}
