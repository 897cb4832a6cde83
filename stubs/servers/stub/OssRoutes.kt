// Stand-in for the API's OSS token path (STS): issues temporary credentials that OssServer accepts.
package stub

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.UUID

fun ossRoutes() {
    ApiServer.route("GET", "{app}/sts/aliyun/oss") {
        val keyId = "STS." + UUID.randomUUID().toString().replace("-", "")
        val token = UUID.randomUUID().toString()
        synchronized(OssServer) { OssServer.credentials[keyId] = token }
        val expiration = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(System.currentTimeMillis() + 3600_000))
        // The secret is kept nowhere, whereas real STS credentials let OSS verify request
        // signatures with it.
        mapOf("sts" to mapOf("accessKeyId" to keyId, "accessKeySecret" to UUID.randomUUID().toString(),
            "securityToken" to token, "expiration" to expiration))
    }
}
