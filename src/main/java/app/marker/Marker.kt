package app.marker

/**
 * Base marker interface without members.
 */
interface Marker
