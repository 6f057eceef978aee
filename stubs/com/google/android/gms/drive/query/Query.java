// Stand-in: com.google.android.gms.drive.query.Query (old Google Drive Android API, not served); compile-only
// (DriveResourceClient answers every query with an empty result).
package com.google.android.gms.drive.query;

public final class Query {
    Query() {
    }

    public static final class Builder {
        public Builder addFilter(Filter filter) {
            return this;
        }

        public Builder setSortOrder(SortOrder sortOrder) {
            return this;
        }

        public Query build() {
            return new Query();
        }
    }
}
