// Stand-in: com.google.android.gms.drive.query.Filters (old Google Drive Android API, not served); compile-only.
package com.google.android.gms.drive.query;

public final class Filters {
    private Filters() {
    }

    public static <T> Filter eq(SearchableField<T> field, T value) {
        return new Filter() {
        };
    }
}
