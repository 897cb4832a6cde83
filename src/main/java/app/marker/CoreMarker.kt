package app.marker

/**
 * Marker interface extending [Marker].
 */
interface CoreMarker : Marker
