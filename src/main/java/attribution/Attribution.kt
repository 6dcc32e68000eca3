package attribution

/**
 * The A/B groups this user is in: test name to group.
 */
class Attribution(val groups: Map<String, String>)
