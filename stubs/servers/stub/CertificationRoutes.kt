// Stand-in for the certification paths of the app's API server (real-name check by face).
package stub

import java.util.UUID

private val certifications = HashMap<String, String>()

fun certificationRoutes() {
    ApiServer.route("POST", "swallow-user/personal/ali/certify") { req ->
        val name = req.param("certName") ?: throw ApiError("400001", "请输入姓名")
        val id = UUID.randomUUID().toString().replace("-", "")
        certifications[id] = name
        mapOf("certifyId" to id, "certifyUrl" to "https://certify.service.example/$id")
    }
    ApiServer.route("GET", "swallow-user/personal/ali/query") { req ->
        val name = certifications[req.param("certifyId")] ?: throw ApiError("400002", "认证记录不存在")
        // Every issued certifyId reads as passed, with no face check behind it.
        mapOf("certifyId" to req.param("certifyId"), "certName" to name, "passed" to true)
    }
}
