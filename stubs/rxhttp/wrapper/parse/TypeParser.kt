// Stand-in for RxHttp 2.x rxhttp.wrapper.parse.TypeParser: a parser that knows its target type.
package rxhttp.wrapper.parse

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class TypeParser<T> : Parser<T> {
    protected val types: Array<Type>

    /** Takes T from the subclass's generic superclass, e.g. `class P : ResponseParser<String>()`. */
    protected constructor() {
        types = arrayOf((javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0])
    }

    protected constructor(type: Type) {
        types = arrayOf(type)
    }
}
