// Stand-in: the AppCompatActivity of the toggle's delegate-provider branch (library); compile-only.
package app.compat;

public interface CompatActivity {
    Object getDelegate();
}
