// Stand-in: obfuscated com.google.android.gms.tasks.OnFailureListener.
package D2;

public interface e_2 {
    void o(Exception e);
}
