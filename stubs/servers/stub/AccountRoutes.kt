// Stand-in for the account paths of the app's API server: picture and SMS codes, password reset, phone binding, notaries, users, withdrawals.
package stub

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.UUID
import javax.imageio.ImageIO

class AccountUser(val user_id: Long, var phone: String, var nickname: String) {
    @Transient var password: String? = null
    var token: String? = null
}

class Commission(val id: String, val user: String, val amount: Double, var withdrawn: Boolean = false)

object AccountState {
    val users = listOf(AccountUser(1, "13800000001", "主账号"), AccountUser(2, "13800000002", "子账号"))
    /** The last SMS code sent to each phone. */
    val codes = HashMap<String, String>()
    /** The answer to the last picture code issued. */
    var picAnswer: String? = null
    val notaries = listOf(mapOf("id" to 1, "name" to "第一公证处"), mapOf("id" to 2, "name" to "第二公证处"))
    val commissions = ArrayList<Commission>()
    val withdrawals = ArrayList<MutableMap<String, Any?>>()

    fun user(phone: String?) = users.find { it.phone == phone }
}

// 3x5 masks of the picture code's characters, drawn as squares (no fonts needed)
private const val GLYPHS = "0123456789+=?"
private val MASKS = ("111101101101111 010110010010111 111001111100111 111001111001111 101101111001001 111100111001111 " +
        "111100111101111 111001001001001 111101111101111 111101111001111 000010111010000 000111000111000 111001011000010").split(' ')

private fun picture(text: String): String {
    val s = 4
    val image = BufferedImage((text.length * 4 + 1) * s, 7 * s, BufferedImage.TYPE_INT_RGB)
    val g = image.createGraphics()
    g.color = Color.WHITE
    g.fillRect(0, 0, image.width, image.height)
    g.color = Color.BLACK
    text.forEachIndexed { i, c ->
        val mask = MASKS[GLYPHS.indexOf(c)]
        for (k in 0 until 15) if (mask[k] == '1') g.fillRect((i * 4 + 1 + k % 3) * s, (1 + k / 3) * s, s, s)
    }
    return Base64.getEncoder().encodeToString(ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray())
}

private fun checkCode(phone: String?, code: String?) {
    if (code == null || AccountState.codes[phone] != code) throw ApiError("400102", "验证码错误")
    AccountState.codes.remove(phone)
}

fun accountRoutes() {
    ApiServer.route("GET", "swallow-user/sms/picCode") {
        val a = (1..9).random()
        val b = (1..9).random()
        AccountState.picAnswer = (a + b).toString()
        mapOf("img" to picture("$a+$b=?"))
    }
    ApiServer.route("POST", "swallow-user/sms/send") { req ->
        val phone = req.param("phone")?.takeIf { it.length >= 11 } ?: throw ApiError("400001", "请输入11位手机号")
        val notary = req.param("notaryId")
        if (notary != null) {
            if (AccountState.notaries.none { it["id"].toString() == notary }) throw ApiError("400103", "公证处不存在")
        } else if (req.param("code") == null || req.param("code") != AccountState.picAnswer) {
            throw ApiError("400104", "图形验证码错误")
        }
        val code = (100000..999999).random().toString()
        AccountState.codes[phone] = code
        // The code only goes to standard output and no text message is sent, so a run reads it
        // from the log or from AccountState.codes.
        println("SMS to $phone: $code")
        null
    }
    ApiServer.route("POST", "swallow-user/user/password/reset") { req ->
        checkCode(req.param("phone"), req.param("vcode"))
        val user = AccountState.user(req.param("phone")) ?: throw ApiError("400105", "该手机号未注册")
        // The password arrives as its SHA-256 hex digest and is stored as such.
        user.password = req.param("password")?.takeIf { it.matches(Regex("[0-9a-f]{64}")) }
            ?: throw ApiError("400106", "密码格式错误")
        null
    }
    ApiServer.route("POST", "swallow-user/user/phone/bind") { req ->
        val user = AccountState.users.first { it.user_id.toString() == ApiServer.requireSession() }
        val phone = req.param("phoneNumber")
        checkCode(phone, req.param("code"))
        if (AccountState.user(phone) != null) throw ApiError("400107", "该手机号已绑定")
        user.phone = phone!!
        null
    }
    ApiServer.route("GET", "swallow-common/notary/list") { AccountState.notaries }
    ApiServer.route("GET", "swallow-user/user/info/{userId}") { req ->
        val user = AccountState.users.find { it.user_id.toString() == req.param("userId") }
            ?: throw ApiError("400108", "用户不存在")
        user.token = UUID.randomUUID().toString()
        ApiServer.session = user.user_id.toString()
        user
    }
    ApiServer.route("GET", "swallow-user/withdrawal/page") { req ->
        val user = ApiServer.requireSession()
        page(AccountState.withdrawals.filter { it["user"] == user }.reversed(), req)
    }
    ApiServer.route("POST", "swallow-user/withdrawal/submit") { req ->
        val user = ApiServer.requireSession()
        val ids = req.body.getAsJsonArray("logIdList")?.map { it.asString }.orEmpty()
        val logs = AccountState.commissions.filter { it.id in ids && it.user == user && !it.withdrawn }
        if (ids.isEmpty() || logs.size != ids.size) throw ApiError("400109", "佣金记录不可提现")
        logs.forEach { it.withdrawn = true }
        AccountState.withdrawals.add(mutableMapOf("id" to UUID.randomUUID().toString().take(12), "user" to user,
            "amount" to "%.2f".format(logs.sumOf { it.amount }), "status" to "0", "bankName" to req.param("bankName"),
            "createTime" to SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())))
        null
    }
}
