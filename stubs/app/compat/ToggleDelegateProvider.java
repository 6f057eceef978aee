// Stand-in: ActionBarDrawerToggle.DelegateProvider (library); compile-only, the drawer always has a toolbar.
package app.compat;

public interface ToggleDelegateProvider {
}
