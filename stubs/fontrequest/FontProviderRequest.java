// Stand-in: library-internal type behind a merged dispatcher of the tree (AppUtils); compile-only, members as the callers use them.
package fontrequest;

import java.util.List;

public class FontProviderRequest {
    public FontProviderRequest(String a0, String a1, String a2, List a3, Object a4, Object a5) {}
}
