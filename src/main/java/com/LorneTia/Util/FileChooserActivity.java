/*
 * Navigation loops through two methods: BrowseFile rebuilds the whole list for a path and sets a
 * fresh adapter, and onListItemClick passes folder and parent rows back into BrowseFile.
 * currentDir and dirType are the state they share, and dirType is passed through unchanged on each
 * step. File rows get no click handling here.
 */
package com.LorneTia.Util;

import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.LorneTia.Adaptor.FileArrayAdapter;
import com.LorneTia.Beans.Option;
import com.LorneTia.gen.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * File browser of the older import screen: lists a folder (folders first, then files, each by
 * name) with a ".." row to the parent; tapping a folder opens it, file rows carry the adapter's
 * own menu. dirType ("ROOT_DIR" or "BACKUP_DIR") is kept for the rows that are opened.
 */
public class FileChooserActivity extends ListFragment {
    public File currentDir;
    public String dirType = "ROOT_DIR";
    public FileArrayAdapter adapter;

    public void BrowseFile(String path, String dirType) {
        this.dirType = dirType;
        currentDir = new File(path);
        ArrayList<Option> folders = new ArrayList<Option>();
        ArrayList<Option> files = new ArrayList<Option>();
        // listFiles returns null for a missing or unreadable path; the list then shows only the
        // ".." row, or nothing at the filesystem root.
        File[] entries = currentDir.listFiles();
        if (entries != null) {
            for (File entry : entries) {
                if (entry.isDirectory()) {
                    folders.add(new Option(currentDir.getName(), entry.getName(), "Folder", entry.getAbsolutePath(), "dir", entry.lastModified()));
                } else {
                    files.add(new Option(currentDir.getName(), entry.getName(), "File Size: " + entry.length(), entry.getAbsolutePath(), "file", entry.lastModified()));
                }
            }
        }
        // Comparing ignores case, so "b.db" sorts before "C.db", whereas a plain compareTo would
        // put "C.db" first.
        Comparator<Option> byName = new Comparator<Option>() {
            @Override
            public int compare(Option first, Option second) {
                return first.getName().compareToIgnoreCase(second.getName());
            }
        };
        Collections.sort(folders, byName);
        Collections.sort(files, byName);
        folders.addAll(files);
        if (currentDir.getParentFile() != null) {
            // Inserted after sorting so ".." stays on top; at the root getParentFile is null and
            // no row is added. The row's path is the parent folder, which a click passes back to
            // BrowseFile.
            folders.add(0, new Option(currentDir.getName(), "..", "Parent Directory", currentDir.getParent(), "parent", 0L));
        }
        adapter = new FileArrayAdapter(getActivity(), R.layout.file_view, folders);
        setListAdapter(adapter);
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);
        Option option = adapter.getItem(position);
        // A file row matches neither type, so tapping it leaves the list as it is.
        if ("dir".equalsIgnoreCase(option.getType()) || "parent".equalsIgnoreCase(option.getType())) {
            BrowseFile(option.getPath(), dirType);
        }
    }
}
