// Stand-in: com.google.android.gms.drive.MetadataChangeSet (old Google Drive Android API, not served); compile-only,
// the values are never sent anywhere (DriveResourceClient fails every write).
package com.google.android.gms.drive;

public final class MetadataChangeSet {
    MetadataChangeSet() {
    }

    public static final class Builder {
        public Builder setTitle(String title) {
            return this;
        }

        public Builder setMimeType(String mimeType) {
            return this;
        }

        public Builder setStarred(boolean starred) {
            return this;
        }

        public Builder setIndexableText(String indexableText) {
            return this;
        }

        public MetadataChangeSet build() {
            return new MetadataChangeSet();
        }
    }
}
