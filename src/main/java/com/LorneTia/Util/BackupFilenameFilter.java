/*
 * Filters file names by kind: kind 0 accepts names starting with "restore-import-", and any other
 * kind accepts names ending in ".db"; the directory is ignored.
 */
package com.LorneTia.Util;

import java.io.File;
import java.io.FilenameFilter;

public final class BackupFilenameFilter implements FilenameFilter {

    public final int kind;

    public BackupFilenameFilter(int kind){
        this.kind = kind;
    }

    @Override
    public boolean accept(File dir, String name) {
        switch(kind) {
            case 0:
                return name.startsWith("restore-import-");
            case 1:
                return name.endsWith(".db");
            default:
                return name.endsWith(".db");
        }
    }
}
