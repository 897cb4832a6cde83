/*
 * Exposes drawable and color resource ids as compile-time constants in nested objects; the class
 * stays open so it can be subclassed.
 */
package resource

/**
 * 资源 id 的分组写法；Java 经 res.AppResource 读同一组
 */
open class AppResource {
    object DrawableRes {
        const val ic_ad_select = R.drawable.ic_ad_select
        const val ic_ad_unselect = R.drawable.ic_ad_unselect
    }

    object color {
        const val blue_1e2b8e = R.color.blue_1e2b8e
    }
}
