/*
 * Feeds the activity's categories list into a grid of orange category buttons and keeps one button
 * highlighted in white with black text. getView paints the highlight from selectFirst and
 * selectedPosition, so redraws after notifyDataSetChanged keep it. onItemClick repaints the old
 * and new buttons directly, then asks the activity to load page 1 of the clicked category's news.
 * selectFirst starts true and the first click sets it to false, so the first button stays
 * highlighted until then.
 */
package cn.ralvirel.activity;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralvirel.R;

class GkznCategoryButtonAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	/**
	 * The TextView last painted as highlighted, by getView or by onItemClick; the next click
	 * repaints it orange.
	 */
	TextView selectedButton;
	boolean selectFirst = true;
	int selectedPosition;
	final GkznCategoryListActivity activity;

	GkznCategoryButtonAdapter(GkznCategoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Reads the activity's list on each call, so it must be non-null whenever the grid lays
		// out.
		return activity.categories.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Text and highlight are set on every call, also on a recycled convertView.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.grid_item_category_button_orange, null);
		}
		TextView button = (TextView) convertView.findViewById(R.id.button);
		button.setText(activity.categories.get(position).name);
		// Highlights the first button until the user has clicked one, then the clicked one.
		if (selectFirst ? position == 0 : position == selectedPosition) {
			button.setBackgroundResource(R.drawable.category_button_white);
			button.setTextColor(activity.getResources().getColor(
					android.R.color.black));
			selectedButton = button;
		} else {
			button.setBackgroundResource(R.drawable.category_button_orange);
			button.setTextColor(activity.getResources().getColor(
					android.R.color.white));
		}
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long arg3) {
		Log.i("Click", "click" + position);
		selectFirst = false;
		selectedPosition = position;
		TextView button = (TextView) view.findViewById(R.id.button);

		if (selectedButton != null) {
			selectedButton
					.setBackgroundResource(R.drawable.category_button_orange);
			selectedButton.setTextColor(activity.getResources()
					.getColor(android.R.color.white));
		}

		button.setBackgroundResource(R.drawable.category_button_white);
		button.setTextColor(activity.getResources().getColor(
				android.R.color.black));
		selectedButton = button;
		activity.loadNews(position,1);

	}
}
