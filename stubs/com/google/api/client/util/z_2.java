// Stand-in: obfuscated com.google.api.client.util.StreamingContent.
package com.google.api.client.util;

import java.io.IOException;
import java.io.OutputStream;

public interface z_2 {
    /** writeTo */
    void c(OutputStream out) throws IOException;
}
