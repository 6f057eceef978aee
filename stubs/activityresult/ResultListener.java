// Stand-in: androidx.activity.result.ActivityResultCallback under the name onResult the code implements.
package activityresult;

import androidx.activity.result.ActivityResultCallback;

public interface ResultListener extends ActivityResultCallback<Object> {
    void onResult(Object result);

    @Override
    default void onActivityResult(Object result) {
        onResult(result);
    }
}
