package com.LorneTia.Beans;

import com.LorneTia.Util.ListSectionView.Item;
import java.io.Serializable;

/**
 * A reminder row of the older DataManipulator layer, listed by EntryAdapter and the widget.
 * isOptionlayoutSelected holds "true" or "false" for the row's options panel.
 */
public class ReminderDataBean extends TaskInfoBean implements Serializable, Item {
    private String isOptionlayoutSelected;
    private boolean selected;
    private int taskColor;

    public String getIsOptionlayoutSelected() { return isOptionlayoutSelected; }
    public void setIsOptionlayoutSelected(String isOptionlayoutSelected) { this.isOptionlayoutSelected = isOptionlayoutSelected; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public int getTaskColor() { return taskColor; }
    public void setTaskColor(int taskColor) { this.taskColor = taskColor; }

    @Override
    public boolean isSection() { return false; }
}
