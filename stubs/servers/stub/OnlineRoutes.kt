// Stand-in for the evidence submit, user info and online evidence paths of the app's API server.
package stub

import kotlin.math.ceil

object OnlineState {
    /** Online evidence records: user, attNo, name, fileLabel, evidenceKind (Int), evidenceType, status, retried (Int), url... */
    val records = ArrayList<MutableMap<String, Any?>>()

    fun record(attNo: String?) = records.find { it["attNo"] == attNo && it["user"] == ApiServer.requireSession() }
        ?: throw ApiError("400006", "取证记录不存在")
}

fun onlineRoutes() {
    ApiServer.route("POST", "swallow-evidence/evidence/submit") { req ->
        val user = ApiServer.requireSession()
        if (req.param("fileHash").isNullOrEmpty()) throw ApiError("400001", "缺少文件哈希")
        if (req.param("fileSize") == "0") throw ApiError("400002", "文件为空，请重新选择")
        // Kept with the evidence records, to pay: photos cost one price each; recordings 5 a started minute.
        val minutes = ceil((req.param("evidenceTimeLen")?.toDoubleOrNull() ?: 0.0) / 60).coerceAtLeast(1.0)
        val price = if (req.param("evidenceType") == "1") 5.0 else 5.0 * minutes
        val record = EvidenceState.add(user, req.body.keySet().associateWith { req.param(it) }, price)
        mapOf("attestationId" to record["attestationId"])
    }
    ApiServer.route("GET", "swallow-user/user/info") {
        val user = ApiServer.requireSession()
        mapOf("userId" to user, "balance" to PayState.balance(user).toString())
    }
    ApiServer.route("POST", "swallow-evidence/online/page") { req ->
        val user = ApiServer.requireSession()
        val keyword = req.param("keyword") ?: ""
        page(OnlineState.records.filter {
            it["user"] == user && it["evidenceKind"].toString() == req.param("evidenceKind") &&
                (keyword.isEmpty() || "${it["name"]} ${it["fileLabel"]}".contains(keyword))
        }, req)
    }
    ApiServer.route("POST", "swallow-evidence/online/detail") { req ->
        val record = OnlineState.record(req.param("ano"))
        mapOf("ano" to record["attNo"], "name" to record["name"], "url" to record["url"], "fileHash" to record["fileHash"],
            "txHash" to record["txHash"], "submitTime" to record["submitTime"])
    }
    ApiServer.route("POST", "swallow-evidence/online/retry") { req ->
        val record = OnlineState.record(req.param("attNo"))
        if (record["retried"] == 1) throw ApiError("400007", "本条记录已经重试过")
        record["retried"] = 1
        record["status"] = "1"
        null
    }
}
