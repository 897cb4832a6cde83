package com.solsavio.common.utils

import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * BigDecimal 计算扩展函数集
 *
 * 使用 BigDecimal 进行浮点数计算。
 * 除法运算使用 HALF_UP 舍入模式（四舍五入）。
 *
 * @see BigDecimal
 */

// ==================== 加法运算 ====================

/**
 * 两个 Double 相加
 *
 * @param v 被加数
 * @return 相加后的结果，Double 类型
 */
fun Double.add2(v: Double): Double {
    val value = BigDecimal(this)
    // A sum beyond the Double range comes back as Infinity rather than throwing, so
    // Double.MAX_VALUE.add2(Double.MAX_VALUE) gives Infinity.
    return value.add(BigDecimal(v)).toDouble()
}

/**
 * Double 与 String 相加
 *
 * @param v 被加数（字符串形式的数字）
 * @return 相加后的结果，Double 类型
 */
fun Double.addString(v: String): Double {
    // A String operand is parsed exactly, and an empty or malformed string throws a
    // NumberFormatException. A NaN or infinite Double receiver also throws a
    // NumberFormatException.
    val value = BigDecimal(this)
    // Example: 0.5.addString("0.25") gives 0.75.
    return value.add(BigDecimal(v)).toDouble()
}

/**
 * String 与 Double 相加
 *
 * @param v 被加数
 * @return 相加后的结果，Double 类型
 */
fun String.addStringLeft(v: Double): Double {
    // The receiver must be a plain number string such as "12.5" or "-3". Scientific form like
    // "1e3" is also accepted, but surrounding spaces throw NumberFormatException.
    val value = BigDecimal(this)
    return value.add(BigDecimal(v)).toDouble()
}

/**
 * String 与 String 相加
 *
 * @param v 被加数（字符串形式的数字）
 * @return 相加后的结果，Double 类型
 */
fun String.addStrings(v: String): Double {
    // Both sides parse exactly, so "0.1".addStrings("0.2") gives the double nearest 0.3.
    val value = BigDecimal(this)
    return value.add(BigDecimal(v)).toDouble()
}

// ==================== 减法运算 ====================

/**
 * 两个 Double 相减
 *
 * @param v 减数
 * @return 相减后的结果，Double 类型
 */
fun Double.subtract2(v: Double): Double {
    // BigDecimal has no negative zero, so a zero difference always returns 0.0.
    val value = BigDecimal(this)
    return value.subtract(BigDecimal(v)).toDouble()
}

/**
 * Double 与 String 相减
 *
 * @param v 减数（字符串形式的数字）
 * @return 相减后的结果，Double 类型
 */
fun Double.subtractString(v: String): Double {
    // The receiver is the minuend: 5.0.subtractString("2") returns 3.0.
    val value = BigDecimal(this)
    return value.subtract(BigDecimal(v)).toDouble()
}

/**
 * String 与 Double 相减
 *
 * @param v 减数
 * @return 相减后的结果，Double 类型
 */
fun String.subtractFromString(v: Double): Double {
    // Here the string is the minuend: "5".subtractFromString(2.0) returns 3.0, not -3.0.
    val value = BigDecimal(this)
    return value.subtract(BigDecimal(v)).toDouble()
}

/**
 * String 与 String 相减
 *
 * @param v 减数（字符串形式的数字）
 * @return 相减后的结果，Double 类型
 */
fun String.subtractStrings(v: String): Double {
    // Decimal inputs stay exact, so "10".subtractStrings("9.99") yields the double nearest 0.01.
    val value = BigDecimal(this)
    return value.subtract(BigDecimal(v)).toDouble()
}

// ==================== 乘法运算 ====================

/**
 * 两个 Double 相乘
 *
 * @param v 乘数
 * @return 相乘后的结果，Double 类型
 */
fun Double.multiply2(v: Double): Double {
    // A product beyond the Double range becomes Infinity, and one below the smallest subnormal
    // becomes 0.0.
    val value = BigDecimal(this)
    return value.multiply(BigDecimal(v)).toDouble()
}

/**
 * Double 与 String 相乘
 *
 * @param v 乘数（字符串形式的数字）
 * @return 相乘后的结果，Double 类型
 */
fun Double.multiplyByString(v: String): Double {
    // v is parsed by BigDecimal(String), so "1,5" with a comma throws NumberFormatException
    // whatever the locale.
    val value = BigDecimal(this)
    return value.multiply(BigDecimal(v)).toDouble()
}

/**
 * String 与 Double 相乘
 *
 * @param v 乘数
 * @return 相乘后的结果，Double 类型
 */
fun String.multiplyStringBy(v: Double): Double {
    // Example: "1.1".multiplyStringBy(3.0) multiplies 1.1 exactly by 3, giving the double nearest
    // 3.3.
    val value = BigDecimal(this)
    return value.multiply(BigDecimal(v)).toDouble()
}

/**
 * String 与 String 相乘
 *
 * @param v 乘数（字符串形式的数字）
 * @return 相乘后的结果，Double 类型
 */
fun String.multiplyStrings(v: String): Double {
    // Example: "0.07".multiplyStrings("100") is exactly 7.00, returned as 7.0.
    val value = BigDecimal(this)
    return value.multiply(BigDecimal(v)).toDouble()
}

// ==================== 除法运算 ====================

/**
 * 两个 Double 相除
 *
 * @param v 除数
 * @param scale 保留小数位数，默认为 10 位
 * @return 相除后的结果，Double 类型
 */
fun Double.divide2(v: Double, scale: Int = 10): Double {
    val value = BigDecimal(this)
    // A zero divisor throws an ArithmeticException. The quotient is rounded HALF_UP to scale
    // places, so 2.0.divide2(3.0) gives 0.6666666667.
    return value.divide(BigDecimal(v), scale, BigDecimal.ROUND_HALF_UP).toDouble()
}

/** Long 除以 Double（divide2 的另一种写法） */
fun Long.divide(v: Double, scale: Int = 10): Double = toDouble().divide2(v, scale)

/**
 * Double 除以 String
 *
 * @param v 除数（字符串形式的数字）
 * @param scale 保留小数位数，默认为 10 位
 * @return 相除后的结果，Double 类型
 */
fun Double.divideByString(v: String, scale: Int = 10): Double {
    // A divisor string that equals zero in any written form, such as "0.00", still throws
    // ArithmeticException.
    val value = BigDecimal(this)
    return value.divide(BigDecimal(v), scale, BigDecimal.ROUND_HALF_UP).toDouble()
}

/**
 * String 除以 Double
 *
 * @param v 除数
 * @param scale 保留小数位数，默认为 10 位
 * @return 相除后的结果，Double 类型
 */
fun String.divideStringBy(v: Double, scale: Int = 10): Double {
    // Example: "1".divideStringBy(3.0) gives 0.3333333333 at the default scale of 10, and 0.33
    // with scale 2.
    val value = BigDecimal(this)
    return value.divide(BigDecimal(v), scale, BigDecimal.ROUND_HALF_UP).toDouble()
}

/**
 * String 除以 String
 *
 * @param v 除数（字符串形式的数字）
 * @param scale 保留小数位数，默认为 10 位
 * @return 相除后的结果，Double 类型
 */
fun String.divideStrings(v: String, scale: Int = 10): Double {
    // Example: "2".divideStrings("3", 4) rounds the fifth-place 6 up, giving 0.6667.
    val value = BigDecimal(this)
    return value.divide(BigDecimal(v), scale, BigDecimal.ROUND_HALF_UP).toDouble()
}

/**
 * Double 除以 1（用于格式化小数位数）
 *
 * @param scale 保留小数位数
 * @return 格式化后的 Double
 */
fun Double.divideByOne(scale: Int): Double {
    // A negative scale rounds left of the point, so 1234.0.divideByOne(-2) gives 1200.0.
    val value = BigDecimal(this)
    // Rounding applies to the exact binary value. For example, 1.005 is stored just below 1.005,
    // so divideByOne(2) yields 1.0 and not 1.01.
    return value.divide(BigDecimal.ONE, scale, BigDecimal.ROUND_HALF_UP).toDouble()
}

/**
 * String 除以 1（用于格式化小数位数）
 *
 * @param scale 保留小数位数
 * @return 格式化后的 Double
 */
fun String.divideStringByOne(scale: Int): Double {
    // Ties round away from zero, so "-2.5".divideStringByOne(0) gives -3.0.
    val value = BigDecimal(this)
    // A string keeps its decimal value, so "1.005".divideStringByOne(2) gives 1.01.
    return value.divide(BigDecimal.ONE, scale, BigDecimal.ROUND_HALF_UP).toDouble()
}

// ==================== 格式化输出 ====================

/**
 * 格式化为两位小数的字符串表示  0.00
 *
 * @return 两位小数的字符串
 */
fun Double.formatTwoDecimals(): String {
    // DecimalFormat rounds HALF_EVEN by default, unlike the HALF_UP division above. For example,
    // 0.125 formats as "0.12". The pattern uses the default locale's symbols, so the decimal
    // separator may be a comma.
    return DecimalFormat("0.00").format(this)
}

/**
 *格式化为6位小数的字符串表示  0.000000
 *
 * @return  六位小数的字符串
 *
 */
fun Double.formatSixDecimals(): String {
    // Always six fraction digits, padded with zeros, so 1.5 gives "1.500000".
    return DecimalFormat("0.000000").format(this)
}

/**
 * 格式化为最多两位小数的字符串表示 0.##
 * - 自动去掉尾部的 0
 * - 自动去掉末尾的小数点（如果小数点后为0）
 *
 * 示例：
 *   1.00 -> "1"
 *   1.20 -> "1.2"
 *   1.50 -> "1.5"
 *   0.00 -> "0"
 *   3.14159 -> "3.14"
 *
 * @return 最多两位小数的字符串
 */
fun Double.formatOptionalDecimals(): String {
    // The pattern has no grouping, so 12345.678 gives "12345.68", and at least one integer digit
    // is kept, so 0.5 gives "0.5".
    return DecimalFormat("0.##").format(this)
}
