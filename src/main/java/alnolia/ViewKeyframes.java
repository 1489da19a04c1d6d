/*
 * Collects (time, value) keyframes, then sorts them by time and fits a SplineCurve through them
 * for interpolation. Keyframes are added first, and buildSpline must run before interpolate can
 * use mCurve. buildSpline reorders mKeys and mValues in place and drops repeated times.
 */
package alnolia;

import android.view.View;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;

/**
 *
 * This class takes the key frames and turns them into a smooth curve that can be used
 * to interpolate the value.
 */
abstract public class ViewKeyframes {
public String mLabel;
/**
 * Holds capacity, not count: only the first mCount entries are meaningful, and mValues stays
 * parallel to mKeys.
 */
public int mKeys[] = new  int[10];
public float mValues[] = new  float[mKeys.length];
public SplineCurve mCurve;
public int mCount;

/**
 * x is in spline units, which are key times multiplied by 0.01, so key 50 corresponds to 0.5.
 */
public final float interpolate(float x) {
    return (float) mCurve.valueAt(x);
}
abstract public void applyToView(View v, float interpolatedTimeKeyPosition);

public void addKeyframe(float value, int time) {
    // Full arrays are doubled; for example, the 11th keyframe grows both arrays from 10 to 20
    // entries.
    if (mKeys.length < mCount + 1) {
        mKeys = Arrays.copyOf(mKeys, mKeys.length*2);
        mValues = Arrays.copyOf(mValues, mValues.length*2);
    }
    mKeys[mCount] = time;
    mValues[mCount] = value;
    mCount++;
}

public void buildSpline(int type) {
    // With no keyframes nothing is built, and mCurve keeps its previous value.
    if (mCount == 0) {
        return;
    }
    int N = mCount;
    int idx[] = mKeys;

    float posValues[] = mValues;
    // Iterative quicksort: sp is a stack of (start, end) bound pairs, seeded with the whole range,
    // and each partition pushes both of its sides.
    int sp[] = new int[idx.length + 10];
    int sp_idx = 0;
    sp[sp_idx++] = N - 1;
    sp[sp_idx++] = 0;
    while (sp_idx > 0) {
        int start = sp[--sp_idx];
        int end = sp[--sp_idx];
        if (start < end) {
            int pivotValue;
            { // partition code
                int pivot = idx[end];
                int store = start;
                int k;
                for (k = start; k < end; k++) {
                    // Lomuto partition on times, with the last key as pivot; every key swap is
                    // repeated in posValues so each value stays with its time.
                    if (idx[k] <= pivot) {
                        int p = idx[store];
                        idx[store] = idx[k];
                        idx[k] = p;
                        float t = posValues[store];
                        posValues[store] = posValues[k];
                        posValues[k] = t;
                        store++;
                    }
                }
                int p = idx[store];
                idx[store] = idx[end];
                idx[end] = p;
                float t = posValues[store];
                posValues[store] = posValues[end];
                posValues[end] = t;
                pivotValue = store;
            }
            sp[sp_idx++] = pivotValue - 1;
            sp[sp_idx++] = start;
            sp[sp_idx++] = end;
            sp[sp_idx++] = pivotValue + 1;
        }
    }
    // Counts the distinct times in the now-sorted keys; for example, times 0, 50, 50, 100 give n =
    // 3.
    int n = 1;
    for (int i = 1; i < mCount; i++) {
        if (mKeys[i - 1] != mKeys[i]) {
            n++;
        }
    }
    double[] pos = new double[n];
    double[][] val = new double[n][1];
    int k = 0;
    for (int i = 0; i < mCount; i++) {
        // For a repeated time, only the first entry in sorted order is kept; the partition does
        // not keep equal keys in insertion order, so either duplicate's value may survive.
        if (i > 0 && mKeys[i] == mKeys[i - 1]) {
            continue;
        }
        // Times are scaled by 0.01, so key 100 maps to position 1.0.
        pos[k] = mKeys[i] * 0.01;
        val[k][0] = mValues[i];
        k++;
    }
    mCurve = SplineCurve.create(type, pos, val);

}

@Override
public final String toString() {
    // Returns the label followed by one [time , value] per keyframe, with values rounded to at
    // most two decimals; a null label prints as null when there are keyframes.
    String str = mLabel;

    NumberFormat nf =new DecimalFormat("##.##");
    for (int i = 0; i < mCount; i++) {
        str += String.valueOf("["+mKeys[i] + " , "+ nf.format(mValues[i]) + "] ");
    }
    return str;
}

}
