// Stand-in: obfuscated com.google.android.gms.tasks.OnSuccessListener.
package D2;

public interface f_2 {
    void p(Object result);
}
