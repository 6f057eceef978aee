// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package streams;

import java.io.FilterOutputStream;
import java.io.OutputStream;

public class NoCloseOutputStream extends FilterOutputStream {
    public NoCloseOutputStream(OutputStream out) {
        super(out);
    }

    @Override
    public void close() {
    }
}
