// Stand-in: obfuscated androidx.lifecycle.ViewModelStoreOwner (every activity of the tree is one, through androidx.fragment.app.E_2).
package androidx.lifecycle;

public interface X_2 extends ViewModelStoreOwner {
}
