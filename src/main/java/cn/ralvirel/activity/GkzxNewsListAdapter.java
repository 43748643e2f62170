/*
 * Shows the activity's newsList as rows of title, summary and date, and opens the body screen for
 * a tapped row. The list is read from the activity on each call, so code that replaces or extends
 * it only needs to call notifyDataSetChanged afterwards.
 */
package cn.ralvirel.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralvirel.R;
import cn.ralvirel.gaokao.model.info.ScoreRecord;

class GkzxNewsListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	final GkzxCategoryListActivity activity;

	GkzxNewsListAdapter(GkzxCategoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScoreRecord news = activity.newsList.get(position);
		// Each call inflates a new row from list_item_news instead of reusing convertView, then
		// fills its three text views.
		View view = activity.getLayoutInflater().inflate(
				R.layout.list_item_news, null);
		TextView title = (TextView) view.findViewById(R.id.title_textView);
		TextView content = (TextView) view.findViewById(R.id.abstract_textView);
		TextView date = (TextView) view.findViewById(R.id.date_textView);

		title.setText(news.title);
		content.setText(news.summary);
		date.setText(news.date);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long arg3) {
		// position indexes newsList directly, matching getItemId, which returns the position
		// itself.
		Log.i("Click", activity.newsList.get(position).id);
		Intent intent = new Intent();
		intent.setClass(activity, GkzxBodyActivity.class);
		// The whole ScoreRecord is passed under "Intent_NEWS_ID", as it is Serializable.
		intent.putExtra("Intent_NEWS_ID", activity.newsList.get(position));
		activity.startActivity(intent);
	}
}
