// Stand-in: library-internal type behind a merged dispatcher of the tree (MultiTargetHandler); compile-only, members as the callers use them.
package app.client;

import app.service.client.ServiceClient;

public class RemoteClient implements ServiceClient {
    @Override
    public Object getService() {
        return null;
    }
}
