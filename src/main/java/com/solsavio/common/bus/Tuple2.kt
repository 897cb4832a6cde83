/*
 * Serializable pair of nullable values, so it can travel as an RxEvent payload.
 */
package com.solsavio.common.bus

import java.io.Serializable

class Tuple2(val fist: Any?, val second: Any?) : Serializable
