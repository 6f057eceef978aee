// Stand-in: RecyclerView's StaggeredGridLayoutManager gap check (package-private in the real class) as the
// library branch of app.reminder.TaskRunnable (kind 28) calls it; compile-only.
package recycler;

public class StaggeredGridLayoutManager {
    public boolean B0() {
        return false;
    }
}
