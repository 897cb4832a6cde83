// Stands in for AndroidAutoSize's AutoSizeConfig (me.jessyan:autosize): holds the unit settings only.
package me.jessyan.autosize

import me.jessyan.autosize.unit.UnitsManager

class AutoSizeConfig private constructor() {
    val unitsManager = UnitsManager()

    companion object {
        private val config = AutoSizeConfig()
        @JvmStatic fun getInstance() = config
    }
}
