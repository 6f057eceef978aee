// Stand-in: the internal state of Material's BottomSheetBehavior (drag helper, state, setStateInternal; not
// public in the real class) as the library branch of DispatchRunnable (kind 6, the settle runnable) reads it; compile-only.
package X;

public class BottomSheetBehavior {
    public f_2 Q;
    public int P;

    public void F(int state) {
    }
}
