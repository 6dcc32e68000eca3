package applies

/** Whether the region was resolved by the server in this run. */
sealed interface AppliesState {
    object Pending : AppliesState
    data class Resolved(val result: Region) : AppliesState
}
