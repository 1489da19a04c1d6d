/*
 * Answers a restrictions broadcast off the receiver's thread. It builds a single boolean
 * restriction entry, returns it in the result bundle, and then finishes the pending result.
 */
package alnolia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.RestrictionEntry;
import android.os.Bundle;

import app.openconnect.core.GetRestrictionReceiver;

import com.melmeza.vpnsdk.R;

import java.util.ArrayList;

public final class RestrictionResultThread extends Thread {
    public final Context context;
    public final BroadcastReceiver.PendingResult pendingResult;
    public final GetRestrictionReceiver receiver;

    public RestrictionResultThread(GetRestrictionReceiver getRestrictionReceiver, Context context, BroadcastReceiver.PendingResult pendingResult) {
        this.receiver = getRestrictionReceiver;
        this.context = context;
        this.pendingResult = pendingResult;
    }

    @Override
    public final void run() {
        Bundle bundle = new Bundle();
        GetRestrictionReceiver getRestrictionReceiver = this.receiver;
        int flags = GetRestrictionReceiver.flags;
        getRestrictionReceiver.getClass();
        ArrayList arrayList = new ArrayList();
        // The entry defaults to false and takes its title from a localized string resource.
        RestrictionEntry restrictionEntry = new RestrictionEntry("allow_changes", false);
        restrictionEntry.setTitle(this.context.getString(R.string.allow_vpn_changes));
        arrayList.add(restrictionEntry);
        // The list goes under the platform key for a restrictions list, so the requester can read
        // it from the result extras.
        bundle.putParcelableArrayList("android.intent.extra.restrictions_list", arrayList);
        // -1 is Activity.RESULT_OK. finish must follow setResult for the broadcast to complete,
        // and it is not reached if anything above throws.
        this.pendingResult.setResult(-1, null, bundle);
        this.pendingResult.finish();
    }
}
