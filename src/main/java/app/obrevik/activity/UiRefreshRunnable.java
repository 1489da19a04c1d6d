/*
 * Runs on the UI thread once OffersLoader has loaded the data: it hands the list to the adapter
 * and shows the no-offer text only when the list is empty. Like the loader, it marks each offer
 * pressed and saves it, here on the main thread. A null list changes nothing.
 */
package app.obrevik.activity;

import android.view.View;

import app.obrevik.model.NotificationItem;

class UiRefreshRunnable implements Runnable {
    final OffersLoader loader;

    UiRefreshRunnable(OffersLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        if (loader.activity.offersData != null) {
            loader.activity.adapter.addAllData(loader.activity.offersData);
            if (loader.activity.offersData.size() > 0) {
                //hide no offer message
                loader.activity.binding.tvNoOffer.setVisibility(View.INVISIBLE);

                // mark offers as read
                for (int i = 0; i < loader.activity.offersData.size(); i++) {
                    NotificationItem offer = loader.activity.offersData.get(i);
                    offer.setOfferPressed("1");
                    loader.activity.db.updateData(offer);
                }
            } else {
                loader.activity.binding.tvNoOffer.setVisibility(View.VISIBLE);
            }
        }
    }
}
