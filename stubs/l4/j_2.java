// Stand-in: obfuscated name of the permission-host callback that main/SuperDialog implements
// (s = hasPermissions, r = requestAppPermissions; same members as in a1.b_2); compile-only.
package l4;

public interface j_2 {
    boolean s(String[] permissions);

    void r(String[] permissions, int requestCode);
}
