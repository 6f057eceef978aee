// Stand-in: library-internal type behind a merged dispatcher of the tree (ReminderTask); compile-only, members as the callers use them.
package appcompat;


public class LocaleLists {
    public static Object forLanguageTags(String a0) { return null; }
}
