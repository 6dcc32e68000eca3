/*
 * Lets code refer to domain.EventRecord as TrackedEvent.
 */
package sender

typealias TrackedEvent = domain.EventRecord
