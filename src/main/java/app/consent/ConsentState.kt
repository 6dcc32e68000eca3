/*
 * Gives ConsentStatus a second name; both refer to one type.
 */
package app.consent

typealias ConsentState = ConsentStatus
