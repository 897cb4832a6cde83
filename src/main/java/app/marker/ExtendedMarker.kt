package app.marker

/**
 * Marker interface extending [CoreMarker].
 */
interface ExtendedMarker : CoreMarker
