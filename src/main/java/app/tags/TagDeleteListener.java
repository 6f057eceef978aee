package app.tags;

/** Told the position of a tag the user removed from a TagView. */
public interface TagDeleteListener {
    void onTagDeleted(int position);
}
