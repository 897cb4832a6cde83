/*
 * Extension functions that convert between kotlin.Pair, android.util.Pair and PlainPair, each
 * copying first and second into a new pair, plus getters for the two elements of the Android and
 * plain pairs.
 */
package core.pair

import android.annotation.SuppressLint

/**
 * The suppression silences lint's nullness warning on the generic return type.
 */
@SuppressLint("UnknownNullness")
fun <F, S> android.util.Pair<F, S>.androidPairFirst(): F {
    return first
}

@SuppressLint("UnknownNullness")
fun <F, S> PlainPair<F, S>.plainPairFirst(): F {
    return first
}

@SuppressLint("UnknownNullness")
fun <F, S> android.util.Pair<F, S>.androidPairSecond(): S {
    return second
}

@SuppressLint("UnknownNullness")
fun <F, S> PlainPair<F, S>.plainPairSecond(): S {
    return second
}

fun <F, S> kotlin.Pair<F, S>.toAndroidPair(): android.util.Pair<F, S> {
    return android.util.Pair(first, second)
}

fun <F, S> kotlin.Pair<F, S>.toPlainPair(): PlainPair<F, S> {
    return PlainPair(first, second)
}

fun <F, S> android.util.Pair<F, S>.toKotlinPair(): kotlin.Pair<F, S> {
    return kotlin.Pair(first, second)
}

fun <F, S> PlainPair<F, S>.toKotlinPair(): kotlin.Pair<F, S> {
    return kotlin.Pair(first, second)
}
