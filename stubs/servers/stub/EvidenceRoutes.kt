// Stand-in for the evidence paths of the app's API server: chain submits, evidence pages and detail, file downloads.
package stub

import java.io.File
import java.util.UUID

object EvidenceState {
    /** Evidence records of every user; an unpaid one has its price in PayState.prices. */
    val records = ArrayList<MutableMap<String, Any?>>()
    /** The bytes served at a record's fileUrl. */
    val files = HashMap<String, ByteArray>()

    /** Keeps a new record for the user (newest first); price > 0 leaves it to pay; bytes are served at its fileUrl. */
    fun add(user: String, fields: Map<String, Any?>, price: Double = 0.0, bytes: ByteArray? = null): MutableMap<String, Any?> {
        val id = UUID.randomUUID().toString().replace("-", "")
        val record = mutableMapOf<String, Any?>("attestationId" to id, "mappingId" to "M$id", "user" to user)
        record.putAll(fields)
        if (price > 0) PayState.prices[id] = price
        if (bytes != null) {
            files[id] = bytes
            record["fileUrl"] = ApiServer.start() + "swallow-evidence/file/$id"
        }
        records.add(0, record)
        return record
    }

    fun view(record: Map<String, Any?>) = record + ("payStatus" to if (PayState.prices.containsKey(record["attestationId"])) "0" else "1")
}

/** Takes one point a chained file from the balance, refusing past it, and keeps a record for each. */
private fun chain(user: String, label: String?, type: String, entries: List<Pair<String, String>>) {
    if (entries.isEmpty()) throw ApiError("400010", "请上传存证文件")
    if (PayState.balance(user) < entries.size) throw ApiError("400005", "余额不足，请充值")
    PayState.balances[user] = PayState.balance(user) - entries.size
    entries.forEach { (name, hash) ->
        EvidenceState.add(user, mapOf("label" to label, "fileName" to name, "fileHash" to hash, "evidenceType" to type))
    }
}

fun evidenceRoutes() {
    ApiServer.route("POST", "swallow-evidence/chain/file/list") { req ->
        val files = req.body.getAsJsonArray("fileHashList")?.map { it.asJsonObject } ?: emptyList()
        chain(ApiServer.requireSession(), req.param("label"), "0",
            files.map { File(it.get("filePath").asString).name to it.get("fileHash").asString })
        null
    }
    ApiServer.route("POST", "swallow-evidence/chain/file/hash") { req ->
        val hashes = req.body.getAsJsonObject("fileHash")?.entrySet() ?: emptySet()
        if (hashes.any { !it.key.matches(Regex("[a-z0-9]{64}")) }) throw ApiError("400011", "请输入有效的文件哈希")
        chain(ApiServer.requireSession(), req.param("label"), "8", hashes.map { it.value.asString to it.key })
        null
    }
    ApiServer.route("POST", "swallow-evidence/attestation/page") { req ->
        val user = ApiServer.requireSession()
        val key = req.param("labelOrLocation").orEmpty()
        page(EvidenceState.records.filter {
            it["user"] == user && (key.isEmpty() || listOf(it["label"], it["evidenceLocation"]).any { v -> (v as? String)?.contains(key) == true })
        }.map { EvidenceState.view(it) }, req)
    }
    ApiServer.route("GET", "swallow-evidence/attestation/detail/{attestationId}") { req ->
        val user = ApiServer.requireSession()
        EvidenceState.records.find { it["attestationId"] == req.param("attestationId") && it["user"] == user }
            ?.let { EvidenceState.view(it) } ?: throw ApiError("400004", "存证记录不存在")
    }
    ApiServer.route("GET", "swallow-evidence/file/{id}") { req ->
        EvidenceState.files[req.param("id")] ?: throw ApiError("404", "文件不存在", 404)
    }
}
