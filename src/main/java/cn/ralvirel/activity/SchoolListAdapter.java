/*
 * Lists the activity's schools by name and, on a tap, opens the detail screen with the chosen
 * School object. Every method reads activity.schools afresh, so SchoolQueryTask can replace that
 * list and a notifyDataSetChanged call is enough to show it.
 */
package cn.ralvirel.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralvirel.R;
import cn.ralvirel.model.catalog.School;

import java.io.Serializable;

class SchoolListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	final GxxxResultActivity activity;

	SchoolListAdapter(final GxxxResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.schools.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.schools.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup arg2) {
		// A new row is inflated on each call rather than reusing the supplied view.
		View convertView = activity.getLayoutInflater().inflate(R.layout.list_item_school, null);
		TextView textView = (TextView) convertView.findViewById(R.id.school_name_textView);
		textView.setText(((School) activity.schools.get(i)).name);
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView parent, View arg1, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(activity, GxxxBodyActivity.class);
		// School implements Serializable, so the whole object goes into the intent extras.
		intent.putExtra("Intent_SCHOOL_ITEM", (Serializable) activity.schools.get(position));
		activity.startActivity(intent);
	}

}
