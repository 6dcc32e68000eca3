/*
 * Combines an instance id and an ad id into a Triple, adding the user id fetched on each call.
 */
package app.consent.sync

import identification.Identification

internal class InstanceIdPairMapper(
    private val idProvider: Identification
) : Function2<String, String, Triple<String, String, String>> {
    override fun invoke(instanceId: String, adid: String): Triple<String, String, String> {
        return Triple(instanceId, adid, idProvider.userId())
    }
}
