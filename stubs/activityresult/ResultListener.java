// Stand-in: androidx.activity.result.ActivityResultCallback under the name onResult the code implements;
// a real ActivityResult is handed on as e.a_2, as the implementers read it.
package activityresult;

import androidx.activity.result.ActivityResultCallback;

public interface ResultListener extends ActivityResultCallback<Object> {
    void onResult(Object result);

    @Override
    default void onActivityResult(Object result) {
        onResult(e.a_2.of(result));
    }
}
