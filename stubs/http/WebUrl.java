// Stand-in: library-internal type behind a merged dispatcher of the tree (ReminderUtils); compile-only, members as the callers use them.
package http;


public class WebUrl {
    public String scheme;
    public String url;
    public static int delimiterOffset(String a0, int a1, int a2, String a3) { return 0; }
    public String encodedQuery() { return null; }
}
