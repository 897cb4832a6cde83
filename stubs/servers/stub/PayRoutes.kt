// Stand-in for the payment paths of the app's API server: balances, orders, attestation payment.
package stub

import java.util.UUID

object PayState {
    val balances = HashMap<String, Double>()
    val orders = ArrayList<MutableMap<String, Any?>>()
    /** The price each attestation costs; set by the evidence paths that create it. */
    val prices = HashMap<String, Double>()

    fun balance(user: String) = balances.getOrPut(user) { 100.0 }
}

fun payRoutes() {
    ApiServer.route("GET", "swallow-pay/account/balance") {
        mapOf("balance" to PayState.balance(ApiServer.requireSession()).toString())
    }
    ApiServer.route("POST", "swallow-pay/order/create") { req ->
        val user = ApiServer.requireSession()
        val amount = req.param("amount") ?: throw ApiError("400001", "请输入充值金额")
        val order = mutableMapOf<String, Any?>("orderNo" to UUID.randomUUID().toString().take(16), "amount" to amount,
            "status" to "0", "user" to user)
        PayState.orders.add(order)
        mapOf("orderNo" to order["orderNo"], "payInfo" to "orderNo=${order["orderNo"]}&amount=$amount")
    }
    ApiServer.route("POST", "swallow-pay/order/pay/{orderNo}") { req ->
        val order = PayState.orders.find { it["orderNo"] == req.param("orderNo") } ?: throw ApiError("400003", "订单不存在")
        mapOf("orderNo" to order["orderNo"], "payInfo" to "orderNo=${order["orderNo"]}&amount=${order["amount"]}")
    }
    ApiServer.route("POST", "swallow-pay/order/page") { req ->
        val user = ApiServer.requireSession()
        page(PayState.orders.filter { it["user"] == user }, req)
    }
    ApiServer.route("POST", "swallow-pay/attestation/pay/{attestationId}") { req ->
        val user = ApiServer.requireSession()
        val price = PayState.prices[req.param("attestationId")] ?: throw ApiError("400004", "存证记录不存在")
        if (PayState.balance(user) < price) throw ApiError("400005", "余额不足，请充值")
        PayState.balances[user] = PayState.balance(user) - price
        PayState.prices.remove(req.param("attestationId"))
        null
    }
}

/** One page of a list, read from the paging names the app sends (current/size, pageNum/pageSize, limit). */
fun page(list: List<Any?>, req: Request): Map<String, Any?> {
    val current = (req.param("current") ?: req.param("pageNum") ?: "1").toInt()
    val size = (req.param("size") ?: req.param("pageSize") ?: req.param("limit") ?: "10").toInt()
    val records = list.drop((current - 1) * size).take(size)
    return mapOf("records" to records, "total" to list.size, "current" to current, "pages" to (list.size + size - 1) / size)
}
