// Stand-in for Aliyun OSS: small, in memory, on this machine; the multipart calls of the SDK's resumable upload (initiate, part, complete, list parts).
package stub

import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URI
import java.security.MessageDigest
import java.util.TreeMap
import java.util.UUID

/** Headers are written as OSS spells them (the SDK reads them case-sensitively), hence a plain socket server. */
object OssServer {
    /** Stored objects, key to bytes. Reached as a custom domain (localhost), the SDK leaves the bucket out of the URL. */
    val objects = HashMap<String, ByteArray>()
    /** Credentials the STS path issued: accessKeyId to securityToken. Signatures are not checked. */
    val credentials = HashMap<String, String>()
    private val uploads = HashMap<String, TreeMap<Int, ByteArray>>()
    private var server: ServerSocket? = null

    /** Starts on the given port (0: a free one) and returns the endpoint the app's setting takes. */
    @Synchronized
    fun start(port: Int = 0): String {
        if (server == null) server = ServerSocket(port, 50, InetAddress.getByName("127.0.0.1")).also { s ->
            Thread { while (true) s.accept().let { c -> Thread { c.use(::serve) }.start() } }.apply { isDaemon = true }.start()
        }
        return "http://localhost:${server!!.localPort}"
    }

    private fun etag(bytes: ByteArray) =
        "\"" + MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02X".format(it) } + "\""

    private fun serve(socket: Socket) {
        val input = DataInputStream(socket.getInputStream().buffered())
        fun line() = generateSequence { input.read().takeIf { it >= 0 && it != '\n'.code } }.map { it.toChar() }.joinToString("").trimEnd('\r')
        val (method, target) = line().split(" ")
        val headers = generateSequence { line().takeIf { it.isNotEmpty() } }.associate { it.substringBefore(':').lowercase() to it.substringAfter(':').trim() }
        val body = ByteArray(headers["content-length"]?.toInt() ?: 0).also { input.readFully(it) }
        val name = URI(target.substringBefore('?')).path.trim('/')
        val query = target.substringAfter('?', "").split('&').associate { it.substringBefore('=') to it.substringAfter('=', "") }
        val reply = HashMap<String, String>()
        val (status, xml) = synchronized(this) { answer(method, name, query, headers, body, reply) }
        val bytes = xml.toByteArray()
        reply["x-oss-request-id"] = UUID.randomUUID().toString()
        reply["Content-Length"] = bytes.size.toString()
        reply["Connection"] = "close"
        if (bytes.isNotEmpty()) reply["Content-Type"] = "application/xml"
        socket.getOutputStream().apply {
            write(("HTTP/1.1 $status X\r\n" + reply.entries.joinToString("") { "${it.key}: ${it.value}\r\n" } + "\r\n").toByteArray())
            write(bytes)
            flush()
        }
    }

    private fun answer(method: String, name: String, query: Map<String, String>, headers: Map<String, String>, body: ByteArray,
                       reply: MutableMap<String, String>): Pair<Int, String> {
        val auth = headers["authorization"]?.substringAfter("OSS ")?.substringBefore(':')
        // Only the key id and token pair is compared, so an issued credential still works after
        // the expiration OssRoutes reports, whereas OSS refuses an expired STS token.
        if (auth == null || credentials[auth] != headers["x-oss-security-token"])
            return 403 to error("InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.")
        val id = query["uploadId"]
        val parts = id?.let { uploads[it] }
        if (id != null && parts == null) return 404 to error("NoSuchUpload", "The specified upload does not exist.")
        return when {
            // Any integer is taken as partNumber. A part sent again under the same number replaces
            // the earlier one, as in OSS, but OSS also refuses numbers outside 1 to 10000.
            method == "PUT" && parts != null -> { parts[query["partNumber"]!!.toInt()] = body; reply["ETag"] = etag(body); 200 to "" }
            method == "POST" && "uploads" in query -> {
                val newId = UUID.randomUUID().toString().replace("-", "").uppercase()
                uploads[newId] = TreeMap()
                200 to "<InitiateMultipartUploadResult><Key>$name</Key><UploadId>$newId</UploadId></InitiateMultipartUploadResult>"
            }
            method == "POST" && parts != null -> {
                // Every uploaded part is joined in part-number order and the request body is
                // ignored, whereas OSS builds the object only from the parts the body lists and
                // checks their ETags.
                val all = ByteArrayOutputStream().apply { parts.values.forEach { write(it) } }.toByteArray()
                uploads.remove(id)
                objects[name] = all
                200 to "<CompleteMultipartUploadResult><Key>$name</Key><ETag>${etag(all)}</ETag></CompleteMultipartUploadResult>"
            }
            // All parts are listed at once with IsTruncated false, ignoring max-parts and
            // part-number-marker, which OSS honours when paging.
            method == "GET" && parts != null -> 200 to "<ListPartsResult><UploadId>$id</UploadId><IsTruncated>false</IsTruncated>" +
                parts.entries.joinToString("") { "<Part><PartNumber>${it.key}</PartNumber><ETag>${etag(it.value)}</ETag><Size>${it.value.size}</Size></Part>" } +
                "</ListPartsResult>"
            else -> 400 to error("InvalidRequest", "Unsupported request.")
        }
    }

    private fun error(code: String, message: String) =
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>$code</Code><Message>$message</Message><RequestId>0</RequestId><HostId>oss</HostId></Error>"
}
