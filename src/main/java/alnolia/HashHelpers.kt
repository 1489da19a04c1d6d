/*
 * Stateless static helpers for small arithmetic, hash folding, string building and releasing
 * resources. Each method does its work in one expression or a fixed series of appends and keeps
 * nothing between calls. The hash helpers add a value's hashCode to an accumulator and multiply by
 * a factor, so chaining them gives the usual multiply-by-31 hash. Int arithmetic here wraps on
 * overflow without error.
 */
package alnolia

import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import com.google.android.gms.internal.ads.zzef
import com.google.android.gms.internal.measurement.zzada
import com.google.android.gms.internal.measurement.zzbk
import com.google.android.gms.internal.measurement.zzh
import com.google.android.libraries.places.internal.zzasx
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KMutableProperty1

object HashHelpers {
    @JvmStatic
    fun hashSum4(a: Int, b: Int, c: Int, d: Int): Int = zzada.zzE(a) + b + c + d
    @JvmStatic
    fun lengthHash(a: Int, b: Int, s: String): Int = s.length + a + b
    @JvmStatic
    fun concat4(s: String, s1: String, s2: String, s3: String): String = s + s1 + s2 + s3
    @JvmStatic
    fun mixArithmetic(a: Int, b: Int, c: Int, d: Int): Int = a + b - c + d
    @JvmStatic
    fun hashSum3(a: Int, b: Int, c: Int): Int = zzada.zzE(a) + b + c
    /**
     * Integer division truncates toward zero before d is added: scaledDivide(7, 3, 2, 1) = 21 / 2
     * + 1 = 11; c = 0 throws ArithmeticException.
     */
    @JvmStatic
    fun scaledDivide(a: Int, b: Int, c: Int, d: Int): Int = a * b / c + d
    /**
     * Long.hashCode folds the high and low halves with xor, so longHash(62, 31, 5L) = (62 + 5) *
     * 31 = 2077.
     */
    @JvmStatic
    fun longHash(a: Int, b: Int, l: Long): Int = (a + l.hashCode()) * b
    @JvmStatic
    fun stringHash(a: Int, b: Int, s: String): Int = (a + s.hashCode()) * b
    @JvmStatic
    fun boolHash(a: Int, b: Int, z: Boolean): Int = (a + z.hashCode()) * b
    @JvmStatic
    fun listHash(list: List<*>, a: Int, b: Int): Int = (a + list.hashCode()) * b
    @JvmStatic
    fun castFailure(i: Int, list: ArrayList<*>): ClassCastException {
        // A null element throws NullPointerException and a bad index throws
        // IndexOutOfBoundsException; otherwise a ClassCastException with no message is returned,
        // not thrown.
        list[i]!!::class.java
        return ClassCastException()
    }

    @JvmStatic
    fun putPair(map: HashMap<Int?, String?>, key: Int?, value: String?, key2: Int, value2: String?): Int? {
        // The second put runs after the first, so when key equals key2, value2 replaces value.
        map[key] = value; map[key2] = value2; return key2
    }

    @JvmStatic
    fun lookupEnumValue(value: zzbk, i: Int, list: List<*>, i1: Int): Any? {
        // zzh.zza runs with the enum name before the lookup, and list[i1] throws if i1 is out of
        // range.
        zzh.zza(value.name(), i, list); return list[i1]
    }

    /**
     * The character is appended last, after s and s1.
     */
    @JvmStatic
    fun joinWithChar(c: Char, s: String, s1: String): String = StringBuilder(s).append(s1).append(c).toString()
    @JvmStatic
    fun appendAll(a: Int, b: Int, s: String, s1: String, sb: StringBuilder): String {
        // Appends to the caller's builder, so the returned string also holds whatever sb contained
        // before.
        sb.append(s); sb.append(a); sb.append(s1); sb.append(b); return sb.toString()
    }

    @JvmStatic
    fun longBuilder(l: Long, s: String, s1: String): String = StringBuilder(s).append(l).append(s1).toString()
    @JvmStatic
    fun concatBuild4(s: String, s1: String, s2: String, s3: String): String = StringBuilder(s).append(s1).append(s2).append(s3).toString()
    @JvmStatic
    fun appendStrings4(sb: StringBuilder, s: String, s1: String, s2: String, s3: String): String {
        sb.append(s); sb.append(s1); sb.append(s2); sb.append(s3); return sb.toString()
    }

    @JvmStatic
    fun intBuilder(i: Int, s: String, s1: String): StringBuilder = StringBuilder(s).append(i).append(s1)
    @JvmStatic
    fun longBuilderChain(l: Long, s: String, s1: String): StringBuilder = StringBuilder(s).append(l).append(s1)
    @JvmStatic
    fun newBuilder(s: String): StringBuilder = StringBuilder().append(s)
    @JvmStatic
    fun buildString5(s: String, s1: String, s2: String, s3: String, s4: String): StringBuilder =
        StringBuilder(s).append(s1).append(s2).append(s3).append(s4)

    @JvmStatic
    fun mutableProperty(c: Class<*>, s: String, s1: String, i: Int): KMutableProperty1<*, *> =
        Reflection.mutableProperty1(MutablePropertyReference1Impl(c, s, s1, i))

    @JvmStatic
    fun appendValues(a: Int, b: Int, s: String, s1: String, sb: StringBuilder) {
        sb.append(s); sb.append(a); sb.append(s1); sb.append(b)
    }

    @JvmStatic
    fun writeFlags(f: BooleanWriter, z: Boolean, z1: Boolean, z2: Boolean) {
        f.writeBoolean(z); f.writeBoolean(z1); f.writeBoolean(z2)
    }

    @JvmStatic
    @Throws(Exception::class)
    fun closeQuietly(closeable: AutoCloseable?) {
        // A null argument matches no branch and ends in IllegalArgumentException; an exception
        // from close() reaches the caller.
        when (closeable) {
            is AutoCloseable -> closeable.close()
            is ExecutorService -> {
                // The common pool is left running; other executors are shut down and awaited in
                // one-day waits until they report termination.
                if (closeable !== ForkJoinPool.commonPool()) {
                    var terminated = closeable.isTerminated
                    if (!terminated) {
                        closeable.shutdown()
                        var interrupted = false
                        while (!terminated) {
                            try {
                                terminated = closeable.awaitTermination(1L, TimeUnit.DAYS)
                            } catch (_: InterruptedException) {
                                // The first interrupt switches to shutdownNow; waiting goes on,
                                // and the interrupt status is restored once the executor has
                                // terminated.
                                if (!interrupted) {
                                    closeable.shutdownNow()
                                    interrupted = true
                                }
                            }
                        }
                        if (interrupted) Thread.currentThread().interrupt()
                    }
                }
            }
            is TypedArray -> closeable.recycle()
            is MediaMetadataRetriever -> closeable.release()
            is MediaDrm -> closeable.release()
            else -> throw IllegalArgumentException()
        }
    }

    @JvmStatic
    fun logConcat(s: String?, s1: String, s2: String) { zzef.zzc(s2, s1 + s) }
    @JvmStatic
    fun logBuilder(sb: StringBuilder, s: String, i: Int, s1: String) {
        // Appends s and i to the caller's builder, then passes its whole content to zzef.zzc, with
        // s1 first.
        sb.append(s); sb.append(i); zzef.zzc(s1, sb.toString())
    }

    @JvmStatic
    fun appendStrings(sb: StringBuilder, s: String, s1: String, s2: String, s3: String) {
        sb.append(s); sb.append(s1); sb.append(s2); sb.append(s3)
    }

    @JvmStatic
    fun sumWithLookup(i: Int, i1: Int, i2: Int): Int = zzasx.zzB(i) + i1 + i2
}
