// Stand-in: Picasso's com.squareup.picasso.Callback under the names onPostProcess/onFailure the code implements.
package callbacks;

import com.squareup.picasso.Callback;

public interface FailureListener extends Callback {
    void onPostProcess();

    void onFailure(Exception e);

    @Override
    default void onSuccess() {
        onPostProcess();
    }

    @Override
    default void onError(Exception e) {
        onFailure(e);
    }
}
