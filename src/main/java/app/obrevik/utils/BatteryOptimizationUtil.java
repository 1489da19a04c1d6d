/*
 * Offers a dialog that sends the user to a device-specific power-management screen, but only where
 * that screen exists. getResolveableComponentName walks a fixed list of component names and
 * returns the first one the package manager can resolve. Both the dialog builder and
 * isBatteryOptimizationAvailable depend on it, so a null result means no dialog and no
 * availability.
 */
package app.obrevik.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class BatteryOptimizationUtil {

    public interface OnBatteryOptimizationAccepted {
        void onBatteryOptimizationAccepted();
    }

    public interface OnBatteryOptimizationCanceled {
        void onBatteryOptimizationCanceled();
    }

    /**
     * Shortcut for the three-argument form with no callbacks. It also returns null when no listed
     * screen resolves.
     */
    @Nullable
    public static AlertDialog getBatteryOptimizationDialog(final Context context) {
        return getBatteryOptimizationDialog(context, null, null);
    }
    @Nullable
    public static AlertDialog getBatteryOptimizationDialog(final Context context, final @Nullable OnBatteryOptimizationAccepted accepted, final @Nullable OnBatteryOptimizationCanceled canceled) {
        // Resolved once up front, so the YES handler launches exactly the component that was
        // checked. When none resolves, no dialog is built and callers must handle null.
        final ComponentName componentName = getResolveableComponentName(context);
        if (componentName == null) {
            return null;
        }
        return new AlertDialog.Builder(context)
                .setTitle("Battery Optimization")
                .setMessage("Battery Optimization")
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (canceled != null) {
                            canceled.onBatteryOptimizationCanceled();
                        }
                    }
                })
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The accept callback runs before startActivity, so it still runs even if
                        // the launch then throws.
                        if (accepted != null) {
                            accepted.onBatteryOptimizationAccepted();
                        }
                        Intent intent = new Intent();
                        intent.setComponent(componentName);
                        context.startActivity(intent);
                    }
                }).create();

    }

    /**
     * Candidate screens in priority order. There is a single vendor activity here, so availability
     * depends on that one package being installed.
     */
    private static List<ComponentName> getComponentNames() {
        List<ComponentName> componentNames = new ArrayList<>();
        componentNames.add(new ComponentName("com.vivo.abe","com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity"));
        return componentNames;
    }

    @Nullable
    private static ComponentName getResolveableComponentName(Context context) {
        for (ComponentName componentName : getComponentNames()) {
            Intent intent = new Intent();
            intent.setComponent(componentName);

            // MATCH_DEFAULT_ONLY limits the lookup to activities that accept the default category,
            // which a plain startActivity needs. The first entry that resolves wins.
            if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                return componentName;
            }
        }
        return null;
    }

    public static boolean isBatteryOptimizationAvailable(Context context) {
        return getResolveableComponentName(context) != null;
    }
}
