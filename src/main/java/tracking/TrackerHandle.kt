package tracking

/** The app's side of analytics (device, consent, activities, ids) as the ads' services hand it on. */
typealias TrackerHandle = AppEventTracker
