package mediation

import floor.CustomFloor

/** A mediator load's request: its timeout, when [isTimeoutEnabled], and [customFloor]. */
@Suppress("FunctionName")
fun MediatorRequest(isTimeoutEnabled: Boolean, timeoutMillis: Long, customFloor: CustomFloor): LoadParams =
    LoadParams(customFloor, isTimeoutEnabled, timeoutMillis)
