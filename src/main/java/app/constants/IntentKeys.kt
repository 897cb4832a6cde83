/*
 * Defines the shared extra names that one page puts on an Intent and the receiving page reads
 * back; both sides must use the same constant, and each key needs its own string or one extra
 * overwrites another.
 */
package app.constants

/**
 * Intent传值的Key
 */
object IntentKeys {
    const val BUNDLE_BEAN_EXTRA = "bundleBean"
    const val REQUEST_CODE_EXTRA = "requestCode"
    const val RESULT_CODE_EXTRA = "resultCode"
    const val PAGE_TYPE_EXTRA = "pageType"
    const val PAGE_TITLE_EXTRA = "pageTitle"
    const val FILE_PATH_EXTRA = "filePath"
    const val FILE_PATHS_EXTRA = "filePaths"
    const val OSS_KEY_EXTRA = "ossKey"
    const val IMAGE_PATH_EXTRA = "imagePath"
    const val IS_EXISTS_EXTRA = "isExists"
    const val IS_SHARE_EXTRA = "isShare"
    const val WEB_URL_EXTRA = "webUrl"
    const val LOCATION_CITY_EXTRA = "locationCity"
    const val START_TIME_EXTRA = "startTime"
    const val END_TIME_EXTRA = "endTime"
    const val REQUEST_ID_EXTRA = "requestId"
}
