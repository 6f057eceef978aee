// Stand-in: obfuscated androidx.activity.result.ActivityResultCallback; i(result) is its onActivityResult.
// A real ActivityResult is handed on as e.a_2 (the obfuscated ActivityResult these callbacks read).
package e;

import androidx.activity.result.ActivityResultCallback;

public interface b_2 extends ActivityResultCallback<Object> {
    void i(Object result);

    @Override
    default void onActivityResult(Object result) {
        i(a_2.of(result));
    }
}
