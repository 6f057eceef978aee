// Stand-in: com.cunoraz.tagview.Tag under an invented name (built empty, fields set afterwards); thin subclass.
package tag;

import com.cunoraz.tagview.Tag;

public class TagItem extends Tag {
    public TagItem() {
        super(null);
    }
}
