package sorting;

import java.io.File;
import java.util.Comparator;

/**
 * Orders backup files newest first by last modification time, so the first entries are the ones
 * to keep.
 */
public final class FileOrderComparator implements Comparator {
    public final int mode;

    public FileOrderComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        return Long.compare(((File) obj2).lastModified(), ((File) obj1).lastModified());
    }
}
