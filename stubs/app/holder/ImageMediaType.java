// Stand-in: the photo picker's images-only media-type marker (PickVisualMedia.ImageOnly) under an invented name;
// androidx.fragment.app.P_2 turns it into the real ImageOnly when it builds the picker intent.
package app.holder;

public final class ImageMediaType {
    public static final ImageMediaType INSTANCE = new ImageMediaType();
}
