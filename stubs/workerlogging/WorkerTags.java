// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package workerlogging;

public final class WorkerTags {
    public static final String TAG = "ConstraintTrkngWrkr";
}
