package app.marker

/**
 * Marker interface extending [Marker] that holds a nested marker.
 */
interface MarkerHolder : Marker {

    /**
     * Nested marker interface extending [Marker].
     */
    interface NestedMarker : Marker
}
