package com.LorneTia.Util.ListSectionView;

/**
 * Header row of a sectioned list, carrying the section's title.
 */
public class SectionItem implements Item {

    private final String title;

    public SectionItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean isSection() {
        return true;
    }
}
