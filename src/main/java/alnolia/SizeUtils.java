/*
 * Static helpers, most of which add the encoded size of one value to fixed extra amounts. Others
 * append to a StringBuilder, fill a HashMap, read a binder wrapper from a Parcel, or record a
 * timestamp. Several size helpers take the per-value size from Google Play services library
 * methods and add it as is.
 */
package alnolia;

import android.os.Parcel;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzdyu;
import com.google.android.gms.internal.ads.zzicw;
import com.google.android.gms.internal.consent_sdk.zzpv;
import com.google.android.gms.internal.play_billing.zzfx;
import com.google.android.recaptcha.internal.zzln;

import java.util.HashMap;

public abstract class SizeUtils {

    public static int intStringSize(int value, int baseSize) {
        // Counts decimal characters, including a minus sign; for example, -42 with baseSize 3
        // gives 3 + 3 = 6.
        return String.valueOf(value).length() + baseSize;
    }

    public static int varintSize2(int value, int first, int second) {
        return zzfx.zzy(value) + first + second;
    }

    public static int varintSize3(int value, int first, int second, int third) {
        return zzfx.zzy(value) + first + second + third;
    }

    public static int scaledSize(int value, int numerator, int denominator, int scaleOffset, int minSize) {
        // Integer division truncates before the offset is added; for example, value 10, numerator
        // 3, denominator 4, offset 1 and minSize 5 give max(7 + 1, 5) = 8. A zero denominator
        // throws ArithmeticException.
        return Math.max(value * numerator / denominator + scaleOffset, minSize);
    }

    public static int stringSize(int baseSize, String string) {
        // String.valueOf turns null into "null", so a null string counts as 4 characters.
        return String.valueOf(string).length() + baseSize;
    }

    public static IObjectWrapper readWrapper(Parcel parcel) {
        // The parcel is recycled right after the binder is read, so callers must not touch it
        // afterwards.
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    public static String appendAll(StringBuilder builder, String prefix, int middle, String suffix) {
        builder.append(prefix);
        // The int is appended as decimal text between the two strings, and the returned string
        // includes anything already in the builder.
        builder.append(middle);
        builder.append(suffix);
        return builder.toString();
    }

    public static void appendPair(int firstValue, int secondValue, String firstSuffix, String secondSuffix, StringBuilder builder) {
        builder.append(firstValue);
        builder.append(firstSuffix);
        builder.append(secondValue);
        builder.append(secondSuffix);
    }

    public static void putPair(int firstValue, HashMap map, String firstKey, int secondValue, String secondKey) {
        // The ints are autoboxed; if both keys are equal, the second put overwrites the first.
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
    }

    public static void recordTime(String key, zzdyu builder) {
        // Pairs the key with the current time in milliseconds, taken from zzt.zzk().
        builder.zzf(key, zzt.zzk().currentTimeMillis());
    }

    public static int fixed32Size(int value, int first, int second) {
        return zzicw.zzF(value) + first + second;
    }

    public static int fixed32Size3(int value, int first, int second, int third) {
        return zzicw.zzF(value) + first + second + third;
    }

    public static int sumSizes(int first, int second, int third, int fourth, int fifth) {
        return first + second + third + fourth + fifth;
    }

    public static int doubledSize(int value, int divisor, int extra) {
        // The quotient is truncated before doubling, so value 7, divisor 2 and extra 1 give 3 + 3
        // + 1 = 7, not 8. A divisor of 0 throws ArithmeticException.
        int part = value / divisor;
        return part + part + extra;
    }

    public static int enumSize(int value, int first, int second) {
        return zzln.zzA(value) + first + second;
    }

    public static int boolSize(int value, int first, int second) {
        return zzpv.zzC(value) + first + second;
    }
}
