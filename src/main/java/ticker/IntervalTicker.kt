package ticker

/** What runs on each tick of an interval: [onTick], then [afterTick]. */
class IntervalTicker(val onTick: () -> Unit, val afterTick: () -> Unit)
