/*
 * Passes the stored Uri to the source action's handleUri.
 */
package uri.actions

import android.net.Uri

internal class UriActionJob(
    private val source: UriActionSource,
    private val uri: Uri,
) {
    suspend fun run() {
        source.action.handleUri(uri)
    }
}
