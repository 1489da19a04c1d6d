/*
 * A single-method interface, so Java and Kotlin lambdas can implement it.
 */
package alnolia;

/**
 * A double-to-double function, as PowerTransform implements it; written from that caller.
 */
public interface DoubleTransform {
    double transform(double d);
}
