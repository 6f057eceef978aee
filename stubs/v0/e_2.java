// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): Room's InvalidationTracker.
package v0;

import android.database.Cursor;

import J1.Q_2;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class e_2 {
    public static final class Database {
        public final ReentrantReadWriteLock h = new ReentrantReadWriteLock();

        public Helper h() {
            return new Helper();
        }

        /**
         * Gives null in this stub, unlike Room's database query, which returns the query's cursor.
         */
        public Cursor m(Q_2 query) {
            return null;
        }
    }

    public static final class Helper {
        public A0.c_2 y() {
            return new A0.c_2();
        }
    }

    public final Database a = new Database();
    public final AtomicBoolean e = new AtomicBoolean();
    public A0.j_2 g;
    public final Set i = new HashSet();

    public boolean a() {
        return false;
    }
}
