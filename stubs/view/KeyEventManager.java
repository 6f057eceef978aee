// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package view;

import android.util.SparseArray;

import java.lang.ref.Reference;
import java.util.ArrayList;

public class KeyEventManager {
    public static ArrayList viewsWithListeners;
    public Object viewsContainingListeners;
    public SparseArray capturedKeys;
    public Reference lastDispatchedEvent;
}
