package app.marker

/**
 * Marker interface extending [Marker].
 */
interface SecondaryMarker : Marker
