package alnolia;

/**
 * Declares nothing beyond IndicationInstance.
 */
public interface OfferCallback extends IndicationInstance {}
