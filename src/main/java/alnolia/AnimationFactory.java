/*
 * Declares a single method that builds a NamedSink from a drawable, an AnimationComposition and a
 * LayerContainer.
 */
package alnolia;

public interface AnimationFactory {
   NamedSink create(com.airbnb.lottie.a drawable, AnimationComposition composition, LayerContainer layer);
}
