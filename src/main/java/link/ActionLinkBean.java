package link;

/**
 * One entry of the more-apps list: title, description, icon, the app link and the store page
 * used when the app link cannot be opened.
 */
public class ActionLinkBean {
    public String title;
    public String description;
    public String iconUrl;
    public String appUrl;
    public String storeUrl;
}
