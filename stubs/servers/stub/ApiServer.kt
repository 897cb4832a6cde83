// Stand-in for the app's API server: small, in memory, on this machine; each area registers its paths.
package stub

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

class Request(val method: String, val path: String, val query: Map<String, String>, val body: JsonObject, val vars: Map<String, String>) {
    fun param(name: String): String? = vars[name] ?: query[name] ?: body.get(name)?.takeIf { !it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
}

/** A refusal the app reads as ApiResponse(code, msg); http other than 200 answers as an HTTP error. */
class ApiError(val code: String, message: String, val http: Int = 200) : Exception(message)

object ApiServer {
    private val gson = Gson()
    private val routes = ArrayList<Triple<String, List<String>, (Request) -> Any?>>()
    private var server: HttpServer? = null

    /** The user the last login or switch made current; null when signed out. */
    var session: String? = null

    fun route(method: String, path: String, handler: (Request) -> Any?) {
        routes.add(Triple(method, path.trim('/').split('/'), handler))
    }

    fun requireSession(): String = session ?: throw ApiError("500002", "登录已失效，请重新登录")

    /** Starts on the given port (0: a free one) and returns the base URL the app's setting takes. */
    @Synchronized
    fun start(port: Int = 0): String {
        if (server == null) {
            if (routes.isEmpty()) areas.forEach { it() }
            server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
                createContext("/") { handle(it) }
                start()
            }
        }
        return "http://127.0.0.1:${server!!.address.port}/"
    }

    private val areas = listOf(::certificationRoutes, ::payRoutes, ::ossRoutes, ::accountRoutes, ::homeRoutes, ::evidenceRoutes, ::onlineRoutes)

    private fun handle(exchange: HttpExchange) {
        val (status, json) = try {
            val segments = exchange.requestURI.path.trim('/').split('/')
            val query = exchange.requestURI.rawQuery?.split('&')?.filter { it.contains('=') }?.associate {
                URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
            } ?: emptyMap()
            val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val body = if (text.trimStart().startsWith("{")) JsonParser.parseString(text).asJsonObject else JsonObject()
            var answer: Pair<Int, String>? = null
            for ((method, pattern, handler) in routes) {
                if (method != exchange.requestMethod || pattern.size != segments.size) continue
                val vars = HashMap<String, String>()
                if (pattern.indices.all { i ->
                        val p = pattern[i]
                        if (p.startsWith("{")) { vars[p.trim('{', '}')] = segments[i]; true } else p == segments[i]
                    }) {
                    val data = handler(Request(method, exchange.requestURI.path, query, body, vars))
                    if (data is ByteArray) { exchange.sendResponseHeaders(200, data.size.toLong()); exchange.responseBody.use { it.write(data) }; return }
                    answer = 200 to gson.toJson(mapOf("code" to "000000", "msg" to "成功", "data" to data))
                    break
                }
            }
            answer ?: throw ApiError("404", "接口不存在", 404)
        } catch (e: ApiError) {
            e.http to gson.toJson(mapOf("code" to e.code, "msg" to e.message))
        } catch (e: Exception) {
            500 to gson.toJson(mapOf("code" to "500000", "msg" to e.toString()))
        }
        val bytes = json.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json;charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}

/** Runs the stand-in API server on the port given (default 8080) until stopped. */
fun main(args: Array<String>) {
    println("API stand-in at " + ApiServer.start(args.firstOrNull()?.toInt() ?: 8080))
}
