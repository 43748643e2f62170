/*
 * Feeds a list of schools to a list view, one row per school showing only its name. It doubles as
 * the list's click listener, so tapping a row opens the detail screen for the same entry.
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
import java.util.ArrayList;

/**
 * 返回录取结果的适配器
 */
class AdmittedSchoolListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    final LqcxResultActivity activity;

    /**
     * Held as given, not copied. Every element must be a School for getView and Serializable for
     * onItemClick, or the casts throw.
     */
    private final ArrayList schools;

    AdmittedSchoolListAdapter(LqcxResultActivity activity, ArrayList schools) {
        this.activity = activity;
        this.schools = schools;
    }

    @Override
    public int getCount() {
        return schools.size();
    }

    @Override
    public Object getItem(int position) {
        return schools.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, and convertView is never reused.
        View view = activity.getLayoutInflater().inflate(R.layout.list_item_school, null);
        School school = (School) schools.get(position);
        TextView textView = (TextView) view.findViewById(R.id.school_name_textView);
        textView.setText(school.name);
        return view;
    }

    /**
     * 点击每一项进入院校具体信息列表页面
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(activity, GxxxBodyActivity.class);
        intent.putExtra("Intent_SCHOOL_ITEM", (Serializable) schools.get(position));
        activity.startActivity(intent);
    }

}
