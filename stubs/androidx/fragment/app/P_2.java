// Stand-in: obfuscated activity-result contract (R8-merged ActivityResultContracts). Kind 3: StartActivityForResult,
// its result as e.a_2; kind 1: RequestPermission. Each delegates to the real contract.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

@SuppressWarnings({"unchecked", "rawtypes"})
public class P_2 extends ActivityResultContract<Object, Object> {
    public final int kind;
    private final ActivityResultContract real;

    public P_2(int kind) {
        this.kind = kind;
        this.real = kind == 1 ? new ActivityResultContracts.RequestPermission()
                : new ActivityResultContracts.StartActivityForResult();
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        return real.createIntent(context, input);
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        Object result = real.parseResult(resultCode, intent);
        if (result instanceof ActivityResult) {
            ActivityResult r = (ActivityResult) result;
            return new e.a_2(r.getResultCode(), r.getData());
        }
        return result;
    }
}
