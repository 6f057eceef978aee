// Stand-in: a tag of the tag view (library internal); compile-only.
package app.tags;

public class TagItem {
}
