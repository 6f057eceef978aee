// Stand-in: com.cunoraz.tagview.Tag (cunoraz TagView library, not served by a registry); the fields the callers set.
package com.cunoraz.tagview;

public class Tag {
    public String text;
    public int tagTextColor = 0xFFFFFFFF;
    public int layoutColor = 0xFFAED374;
    public boolean isDeletable;

    public Tag(String text) {
        this.text = text;
    }
}
