// Stand-in: the photo picker's default media-type marker (images and videos) under an invented name.
package picker;

public final class DefaultMediaType {
    public static final DefaultMediaType INSTANCE = new DefaultMediaType();
}
