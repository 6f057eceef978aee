package com.LorneTia.Beans;

import java.io.Serializable;

/**
 * A file or folder of a local backup directory. type is "FILE" or "DIR". id and newName name a
 * Drive file to rename.
 */
public class LocalFilePathBean implements Serializable {
    private String id;
    private String newName;
    private String name;
    private String path;
    private String mimeType;
    private long lastModify;
    private String type;

    public String getId() { return id; }
    public String getNewName() { return newName; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public long getLastModify() { return lastModify; }
    public void setLastModify(long lastModify) { this.lastModify = lastModify; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
