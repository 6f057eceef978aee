// Stand-in: AppCompatDelegate of the toggle's delegate-provider branch (library); compile-only.
package app.compat;

public abstract class CompatDelegate {
}
