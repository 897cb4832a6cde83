// Stands in for AndroidAutoSize's UnitsManager and Subunits (me.jessyan:autosize); the settings have no effect here.
package me.jessyan.autosize.unit

enum class Subunits { MM }

class UnitsManager {
    fun setSupportDP(v: Boolean) = this
    fun setSupportSP(v: Boolean) = this
    fun setSupportSubunits(v: Subunits) = this
}
