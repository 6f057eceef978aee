// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package mediation;

public class MediationListener {
    public void notifyResponse(Object response) {
    }

    public void notifyFailure(String message, int code) {
    }

    public void notifyError(int code) {
    }
}
