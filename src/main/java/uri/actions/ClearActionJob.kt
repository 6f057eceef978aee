/*
 * Calls the source action's clear and returns its result.
 */
package uri.actions

internal class ClearActionJob(
    private val source: UriActionSource,
) {
    suspend fun run(): Any? {
        return source.action.clear()
    }
}
