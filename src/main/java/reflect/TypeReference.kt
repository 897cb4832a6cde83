/*
 * An anonymous subclass such as object : TypeReference<List<String>>() {} returns List<String>
 * from getType.
 */
package reflect

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 通过匿名子类取得泛型的完整类型
 */
abstract class TypeReference<T> {
    fun getType(): Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}
