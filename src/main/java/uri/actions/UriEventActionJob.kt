/*
 * Forwards the stored Uri together with its input event to the source action's handleEvent.
 */
package uri.actions

import android.net.Uri
import android.view.InputEvent

internal class UriEventActionJob(
    private val source: UriActionSource,
    private val uri: Uri,
    private val event: InputEvent,
) {
    suspend fun run() {
        source.action.handleEvent(uri, event)
    }
}
