// Stand-in: library-internal type behind a merged dispatcher of the tree (TaskRunnable); compile-only, members as the callers use them.
package analytics;


public class EventNames {
    public static Object fromNames;
    public static Object toNames;
    public static String map(String a0, Object a1, Object a2) { return null; }
}
