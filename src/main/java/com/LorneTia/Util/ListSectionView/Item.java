package com.LorneTia.Util.ListSectionView;

/**
 * An entry in a sectioned list.
 */
public interface Item {

    /**
     * @return {@code true} if this item is a section; {@code false} otherwise.
     */
    boolean isSection();
}
