// Stand-in: the tag view's click listener type (library internal of the tag view); compile-only.
package app.tags;

public interface TagListener {
}
