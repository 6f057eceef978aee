/*
 * List entry that marks the start of a section; its title chooses how the header is styled.
 */
package app.reminder.list;

public final class HeaderItem implements ListItem {
    public final String title;
    public HeaderItem(String t) { 
        this.title = t; 
    }

    @Override 
    public final boolean isHeader() { 
        return true; 
    }
}
