// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package workparams;

public class WorkExtras {
}
