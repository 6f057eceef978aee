// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package sqlite;

public class StatementHolder {
    public static StatementHolder acquire(String sql, int argumentCount) {
        return new StatementHolder();
    }

    public void bindString(String value, int index) {
    }

    public void release() {
    }
}
