// Stand-in: com.google.android.gms.drive.query.SearchableField (old Google Drive Android API, not served); compile-only.
package com.google.android.gms.drive.query;

public final class SearchableField<T> {
    public static final SearchableField<String> TITLE = new SearchableField<>();
    public static final SearchableField<String> MIME_TYPE = new SearchableField<>();

    private SearchableField() {
    }
}
