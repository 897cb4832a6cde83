package app.marker

/**
 * Marker interface extending [SecondaryMarker].
 */
interface TertiaryMarker : SecondaryMarker
