/*
 * Loads every stored offer on a worker thread and puts the list on the activity, then posts a
 * UiRefreshRunnable to show it. It then marks each offer pressed ("1") and writes it back to the
 * database.
 */
package app.obrevik.activity;

import app.obrevik.model.NotificationItem;

class OffersLoader implements Runnable {
    final NotificationsOffersActivity activity;

    OffersLoader(NotificationsOffersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.offersData = activity.db.getAllData();
        activity.runOnUiThread(new UiRefreshRunnable(this));
        //mark all offers as read
        if (activity.offersData != null && activity.offersData.size() > 0) {
            for (int i = 0; i < activity.offersData.size(); i++) {
                NotificationItem offer = activity.offersData.get(i);
                offer.setOfferPressed("1");
                activity.db.updateData(offer);
            }
        }
    }
}
