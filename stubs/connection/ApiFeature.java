// Stand-in: Play services' Feature (library internal); compile-only.
package connection;

public class ApiFeature {
}
