// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): a SupportSQLiteDatabase.
package A0;

import android.database.Cursor;

public class SqlDatabase {
    public Cursor query(String sql) {
        return null;
    }
}
