/*
 * An IOException tagged with a BackupManager$Code, whose name becomes the exception message.
 */
package com.LorneTia.Util;

import java.io.IOException;

final class BackupManager$InvalidBackup extends IOException {
    final BackupManager$Code code;

    public BackupManager$InvalidBackup(BackupManager$Code code) {
        super(code.name());
        this.code = code;
    }
}
