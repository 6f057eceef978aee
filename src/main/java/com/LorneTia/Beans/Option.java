package com.LorneTia.Beans;

/**
 * A file of a local backup folder: its folder name, file name, path, type ("file" or "dir") and
 * last-modified time in milliseconds.
 */
public class Option {
    private final String parentDir;
    private final String name;
    private final String data;
    private final String path;
    private final String type;
    private final Long lastModified;

    public Option(String parentDir, String name, String data, String path, String type, Long lastModified) {
        this.parentDir = parentDir;
        this.name = name;
        this.data = data;
        this.path = path;
        this.type = type;
        this.lastModified = lastModified;
    }

    public String getParentDir() { return parentDir; }
    public String getName() { return name; }
    public String getPath() { return path; }
    public String getType() { return type; }
    public Long getLastModified() { return lastModified; }
}
