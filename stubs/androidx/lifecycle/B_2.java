// Stand-in: obfuscated androidx.lifecycle.MutableLiveData; thin subclass of the real one.
package androidx.lifecycle;

import android.os.Looper;

public class B_2 extends MutableLiveData<Object> {
    public B_2() {
        super();
    }

    /** getValue */
    public Object d() {
        return getValue();
    }

    /** setValue */
    public void j(Object value) {
        setValue(value);
    }

    /** postValue */
    public void k(Object value) {
        postValue(value);
    }

    /** setValue on the main thread, postValue from any other */
    public void publish(Object value) {
        if (Looper.myLooper() == Looper.getMainLooper()) setValue(value); else postValue(value);
    }
}
