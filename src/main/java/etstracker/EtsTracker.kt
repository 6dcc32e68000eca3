package etstracker

/** The events server's tracker named [name], made while the ETS config enables ETS. */
class EtsTracker(val name: String, val deps: Any?)
