// Stand-in: Picasso's com.squareup.picasso.Callback (onSuccess / onError) under the app's name.
package app.imaging;

public interface FailureListener extends com.squareup.picasso.Callback {
}
