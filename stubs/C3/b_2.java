// Stand-in: obfuscated Google API client / Drive type on the Drive backup path (google-api-services-drive): Drive.Files.Create.
package C3;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;

import java.io.IOException;

public class b_2 extends g_2 {
    public final File metadata;

    public b_2(f_2 drive, String method, String uriTemplate, File metadata, Class responseClass) {
        super(drive, method);
        this.metadata = metadata;
    }

    /** executes Files.create (with the uploader's media content, when set) on the real Drive */
    @Override
    public Object c() throws IOException {
        Drive.Files.Create create = g != null && g.content != null
                ? drive.drive.files().create(metadata, g.content)
                : drive.drive.files().create(metadata);
        if (fields != null) create.setFields(fields);
        return create.execute();
    }
}
