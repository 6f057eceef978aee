// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package registry;

public class FlagRegistry {
    public static FlagRegistry instance;
    public admeasure.FlagReader reader;
}
