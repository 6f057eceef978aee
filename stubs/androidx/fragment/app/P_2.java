// Stand-in: obfuscated activity-result contract (R8-merged ActivityResultContracts). Kind 3: StartActivityForResult,
// its result the real androidx ActivityResult (e.b_2 and activityresult.ResultListener hand it on as e.a_2);
// a result.PickRequest input becomes the photo-picker intent (PickVisualMedia). Kind 1: RequestPermission.
// Each delegates to the real contract.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.PickVisualMediaRequest;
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
        if (input instanceof result.PickRequest) {
            ActivityResultContracts.PickVisualMedia.VisualMediaType type =
                    ((result.PickRequest) input).mediaType instanceof app.holder.ImageMediaType
                            ? ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE
                            : ActivityResultContracts.PickVisualMedia.ImageAndVideo.INSTANCE;
            return new ActivityResultContracts.PickVisualMedia().createIntent(context,
                    new PickVisualMediaRequest.Builder().setMediaType(type).build());
        }
        return real.createIntent(context, input);
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return real.parseResult(resultCode, intent);
    }
}
