// Stand-in: obfuscated androidx.activity.result.ActivityResultCallback; i(result) is its onActivityResult.
package e;

import androidx.activity.result.ActivityResultCallback;

public interface b_2 extends ActivityResultCallback<Object> {
    void i(Object result);

    @Override
    default void onActivityResult(Object result) {
        i(result);
    }
}
