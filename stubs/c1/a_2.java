// Stand-in: obfuscated User Messaging Platform internal (SDK not served); consent is not required: reloads the consent form.
package c1;

public class a_2 implements Runnable {
    public final int kind;
    public final Object target;

    public a_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (target instanceof r2.l_2) ((r2.l_2) target).a();
    }
}
