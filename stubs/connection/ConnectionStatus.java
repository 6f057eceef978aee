// Stand-in: Play services' ConnectionResult (library internal); compile-only.
package connection;

public class ConnectionStatus {
    public static final ConnectionStatus SUCCESS = new ConnectionStatus();
}
