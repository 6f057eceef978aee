// Stand-in: library-internal type behind a merged dispatcher of the tree (MultiTargetHandler); compile-only, members as the callers use them.
package app.events;

import app.tasks.ResultEvent;

public interface EventHandler {
    void onResultEvent(ResultEvent a0);
}
