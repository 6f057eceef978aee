// Stand-in: obfuscated google-http-client FileContent (the real one is final): the backup database file as upload content.
package w3;

import com.google.api.client.http.AbstractInputStreamContent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class d_2 extends AbstractInputStreamContent {
    public final File file;

    public d_2(File file) {
        super("application/x-sqlite3");
        this.file = file;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return new FileInputStream(file);
    }

    @Override
    public long getLength() {
        return file.length();
    }

    @Override
    public boolean retrySupported() {
        return true;
    }
}
