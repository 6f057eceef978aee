// Stand-in: com.google.android.gms.drive.query.SortableField (old Google Drive Android API, not served); compile-only.
package com.google.android.gms.drive.query;

public final class SortableField {
    public static final SortableField MODIFIED_DATE = new SortableField();

    private SortableField() {
    }
}
