// Stand-in: com.google.android.gms.drive.query.Filter (old Google Drive Android API, not served); compile-only.
package com.google.android.gms.drive.query;

public interface Filter {
}
