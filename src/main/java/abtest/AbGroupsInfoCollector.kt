/*
 * Hands only the group names, not the test names, to the event parameter provider.
 */
package abtest

class AbGroupsInfoCollector(
    private val provider: AbGroupsEventParams
) {

    fun collect(abGroups: Map<String, String>) {
        provider.groups = abGroups.values
    }

}
