/*
 * Click action for an offer popup that picks a link and opens it through LinkOpener. The popup's
 * Android button action is preferred, and the image's onclick link is used when that action is
 * blank.
 */
package alnolia;

import android.content.Context;

import app.obrevik.vpn.domain.model.OfferContent;
import app.obrevik.vpn.domain.model.OfferImage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenOfferLinkAction implements Function0 {

  public final OfferContent offer;
  public final Context context;
  public final OfferImage offerImage;

  public OpenOfferLinkAction(OfferContent offer, Context context, OfferImage offerImage) {
    this.offer = offer;
    this.context = context;
    this.offerImage = offerImage;
  }

  @Override
  public final Object invoke() {
    OfferContent offer = this.offer;
    Context context = this.context;
    OfferImage offerImage = this.offerImage;
    // Both the offer and offerImage must be non-null, because each is dereferenced here or in the
    // fallback.
    String androidLink = offer.getPopup_button_action_android();
    // Fall back to the image link when no Android action is set
    if (StringChecks.isBlank(androidLink)) androidLink = offerImage.getOnclick_link();
    // If both links are blank, the blank fallback value is still passed to openUrl.
    LinkOpener.openUrl(context, androidLink);
    return Unit.INSTANCE;
  }
}
