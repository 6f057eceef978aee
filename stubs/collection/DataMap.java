// Stand-in: the string map a RemoteMessage keeps its data in (androidx.collection.ArrayMap); thin subclass.
package collection;

import androidx.collection.ArrayMap;

public class DataMap extends ArrayMap<String, String> {
    public DataMap(int capacity) {
        super(capacity);
    }
}
