// Stand-in: obfuscated Play Core InstallException (an ApiException with the install error code).
package Z1;

public class j_2 extends Exception {
    public final int a;

    public j_2(int errorCode) {
        super("Install Error(" + errorCode + ")");
        this.a = errorCode;
    }
}
