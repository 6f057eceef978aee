// Stand-in: Play services client internals (library internal, nothing in the app calls it); compile-only, members as the callers use them.
package app.service.client;

public interface ServiceClient {
    Object getService();
}
