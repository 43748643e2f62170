/*
 * Backs a grid of province buttons with the activity's provinces list, and opens the school
 * results screen for the tapped province. The adapter methods and the click handler all read
 * activity.provinces on each call, so that list must be filled before the grid is attached.
 */
package cn.ralvirel.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralvirel.R;
import cn.ralvirel.model.catalog.Province;

class ProvinceListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	final GxxxSearchActivity activity;

	ProvinceListAdapter(final GxxxSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.provinces.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.provinces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Inflates a new cell on every call; the recycled view argument is not reused.
		View convertView = activity.getLayoutInflater().inflate(R.layout.grid_item_category_button_white, null);
		TextView textView = (TextView) convertView.findViewById(R.id.button);
		textView.setText(((Province) activity.provinces.get(position)).name);
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView parent, View arg1, int position, long id) {
		Intent intent = new Intent();
		// Only the name goes into the intent; Province itself does not implement Serializable.
		intent.putExtra("Intent_Province_Name", ((Province) activity.provinces.get(position)).name);
		intent.setClass(activity, GxxxResultActivity.class);
		activity.startActivity(intent);
	}
}
