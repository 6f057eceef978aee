// Stand-in: com.google.android.gms.drive.query.SortOrder (old Google Drive Android API, not served); compile-only.
package com.google.android.gms.drive.query;

public final class SortOrder {
    SortOrder() {
    }

    public static final class Builder {
        public Builder addSortDescending(SortableField field) {
            return this;
        }

        public SortOrder build() {
            return new SortOrder();
        }
    }
}
