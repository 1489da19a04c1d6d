/*
 * Adapter that supplies item rows for an ActivityChooserView list, using the chooser's context to
 * inflate rows and to reach the package manager. getView recycles or inflates a row, then finds
 * its icon view.
 */
package alnolia;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.appcompat.widget.ActivityChooserView;

public final class ActivityChooserAdapter extends BaseAdapter {
	public final ActivityChooserView chooserView;

	public ActivityChooserAdapter(ActivityChooserView chooserView) {
		this.chooserView = chooserView;
	}

	@Override
	public final int getCount() {
		throw null;
	}

	@Override
	public final Object getItem(int position) {
		throw null;
	}

	@Override
	public final long getItemId(int position) {
		// Ids equal positions, so position 3 has id 3.
		return (long)position;
	}

	@Override
	public final int getItemViewType(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ActivityChooserView chooser = this.chooserView;
		View itemView;
		// A recycled row is reused only when its id is the list item id; null or any other view
		// gets a freshly inflated row, not yet attached to parent.
		if (convertView != null && convertView.getId() == ResIds.list_item) {
			itemView = convertView;
		} else {
			itemView = LayoutInflater.from(chooser.getContext()).inflate(ResLayouts.abc_activity_chooser_view_list_item, parent, false);
		}

		chooser.getContext().getPackageManager();
		ImageView iconView = (ImageView)itemView.findViewById(ResIds.icon);
		throw null;
	}

	@Override
	public final int getViewTypeCount() {
		return 3;
	}
}
