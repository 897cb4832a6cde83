package app.marker

/**
 * Marker interface extending [ExtendedMarker].
 */
interface FinalMarker : ExtendedMarker
