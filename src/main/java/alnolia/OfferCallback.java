/*
 * Marker interface extending IndicationInstance without adding any members.
 */
package alnolia;

import androidx.compose.foundation.IndicationInstance;

public interface OfferCallback extends IndicationInstance {}
