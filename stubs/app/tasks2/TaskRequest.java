// Stand-in: library-internal type behind a merged dispatcher of the tree (app.scheduling.TaskRunnable kind 17, never built by the app); compile-only.
package app.tasks2;

public class TaskRequest {
}
