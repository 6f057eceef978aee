// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package path;

import android.graphics.Path;

public class PathNode {
    public char type;
    public float[] params;

    public PathNode(char type, float[] params) {
        this.type = type;
        this.params = params;
    }

    public PathNode(PathNode other) {
        this(other.type, other.params.clone());
    }

    public static void nodesToPath(PathNode[] nodes, Path path) {
    }
}
