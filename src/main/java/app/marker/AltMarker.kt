package app.marker

/**
 * Marker interface extending [ExtendedMarker].
 */
interface AltMarker : ExtendedMarker
