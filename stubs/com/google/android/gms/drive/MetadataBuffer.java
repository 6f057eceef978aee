// Stand-in: com.google.android.gms.drive.MetadataBuffer (old Google Drive Android API, not served); always empty.
package com.google.android.gms.drive;

public final class MetadataBuffer {
    MetadataBuffer() {
    }

    public int getCount() {
        return 0;
    }

    public Metadata get(int position) {
        throw new IndexOutOfBoundsException("position " + position + ", count 0");
    }

    public void release() {
    }
}
