// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package tagging;

public class TagLongClickListener {
    public final int kind;

    public TagLongClickListener(int kind) {
        this.kind = kind;
    }
}
