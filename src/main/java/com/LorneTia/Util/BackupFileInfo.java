package com.LorneTia.Util;

import com.google.api.services.drive.model.File;

import java.util.ArrayList;

/**
 * Describes one backup, linking its Drive file with any local copies.
 */
public final class BackupFileInfo {

        public String path;

        public String name;

        public String md5;

        public String mimeType;

        public long size;

        public boolean pending;

        public boolean verified;

        public boolean hasDriveCopy;

        public File driveFile;

        public final ArrayList localFiles = new ArrayList();

        /** Last change of the backup in epoch millis; 0 or less when unknown. */
        public long modifiedTime;

        /** Name of the backup folder the file is in, e.g. ToDoReminder_Backup or AUTO. */
        public String folder;

        /** A backup that may be restored from but not deleted. */
        public boolean readOnly;

        /** The local copy (see getLocalFile). */
        public final java.io.File getFile() {
            return getLocalFile();
        }

        /** Only on this device: no copy in Drive (the backup screen offers its upload). */
        public final boolean isExternal() {
            return !hasDriveCopy;
        }

        public final java.io.File getLocalFile() {
            // The first local file counts as the primary copy. The result is null when there is
            // none.
            return localFiles.isEmpty() ? null : (java.io.File) localFiles.get(0);
        }

        public final boolean hasLocalFile() {
            return getLocalFile() != null;
        }

        public final boolean matchesMd5(String localMd5) {
            // With no Drive file or checksum, no match is claimed. A null local checksum is
            // compared as empty text instead of throwing.
            if (driveFile == null || md5 == null) {
                return false;
            }
            localMd5 = localMd5 == null ? "" : localMd5;
            return md5.equalsIgnoreCase(localMd5);
        }

}
