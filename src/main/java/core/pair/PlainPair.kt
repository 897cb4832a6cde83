package core.pair

/**
 * 不依赖 Android 的二元组
 */
class PlainPair<F, S>(@JvmField val first: F, @JvmField val second: S)
