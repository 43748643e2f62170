/*
 * Searches for schools and lists the results. A search runs either by a province name passed under
 * "Intent_Province_Name" at creation, or by a keyword typed into the search field. The editor
 * listener and list adapter are given this activity. searchSchools checks the keyword length
 * before it starts a SchoolQueryTask, and handleError turns an exception result into a toast.
 */
package cn.ralvirel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import cn.ralvirel.R;
import cn.ralvirel.activity.base.BaseActivity;
import cn.ralvirel.gaokao.error.ApiException;

import java.util.ArrayList;

public class GxxxResultActivity extends BaseActivity {
	EditText searchEditText;
	ListView schoolListView;
	/**
	 * A raw, package-visible list, so the adapter and tasks that receive this activity can share
	 * it.
	 */
	ArrayList schools = new ArrayList();
	SchoolListAdapter schoolAdapter;

	private void searchByProvince(String provinceName) {
		new GxxxSearchTask(this, provinceName).execute();
	}

	/**
	 * Shows a toast and returns true for an exception: an ApiException's message, else a network
	 * error. Anything else, including null, returns false.
	 */
	boolean handleError(Object result) {
		if (result instanceof ApiException) {
			String errorMessage = ((ApiException) result).errorMessage;
			Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
			return true;
		} else if (result instanceof Exception) {
			Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
			return true;
		}
		return false;
	}

	final void searchSchools(String keyword) {
		// A keyword of zero or one characters only shows a toast. For example, "a" is rejected,
		// while "ab" starts a query.
		if (keyword.length() < 2) {
			Toast.makeText(this, "请输入2个以上的关键字来查询",
					Toast.LENGTH_SHORT).show();
		} else {
			new SchoolQueryTask(this, keyword).execute();
		}
	}

	@Override
	public void initContent() {
		setContentView(R.layout.activity_gxxx_result);
		searchEditText = (EditText) findViewById(R.id.search_editText);
		searchEditText
				.setOnEditorActionListener(new GxxxSearchEditorListener(this));
		schoolListView = (ListView) findViewById(R.id.school_item_listView);
		schoolAdapter = new SchoolListAdapter(this);
		schoolListView.setAdapter(schoolAdapter);
		schoolListView.setOnItemClickListener(schoolAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String provinceName = intent.getStringExtra("Intent_Province_Name");
		// A null or empty name skips the province search, so the screen opens waiting for a typed
		// keyword.
		if (provinceName != null && !provinceName.equals("")) {
			intent.removeExtra(provinceName);
			searchByProvince(provinceName);
		}
	}

}
