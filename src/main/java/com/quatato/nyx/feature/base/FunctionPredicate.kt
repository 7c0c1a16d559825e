/*
 * Adapts a Kotlin (Any) -> Boolean lambda to java.util.function.Predicate by handing each test
 * call to it.
 */
package com.quatato.nyx.feature.base

import java.util.function.Predicate

internal class FunctionPredicate(private val function: (Any) -> Boolean) : Predicate<Any> {

    override fun test(t: Any) = function(t)

}
