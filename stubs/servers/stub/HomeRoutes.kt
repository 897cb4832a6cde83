// Stand-in for the home paths of the app's API server: the scanned code's detail and the server time (signed-in users only).
package stub

/** The codes a web page has put up for scanning, by id; a scan by a signed-in user marks its code. */
object HomeState {
    val codes = HashMap<String, MutableMap<String, Any?>>()
}

fun homeRoutes() {
    ApiServer.route("POST", "swallow-evidence/scan/detail") { req ->
        val code = HomeState.codes[req.param("id")] ?: throw ApiError("400201", "二维码已失效")
        code["scannedBy"] = ApiServer.session
        code
    }
    ApiServer.route("GET", "swallow-system/time") { ApiServer.requireSession(); System.currentTimeMillis() }
}
