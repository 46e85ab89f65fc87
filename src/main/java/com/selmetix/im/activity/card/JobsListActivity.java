/*
 * A two-level job picker. The presenter delivers categories to `getJobsList`, which fills the left
 * list. It also fills the right list with the jobs of one category: the category containing the
 * job passed in under "Job", or the first category. Tapping a category swaps the right list's
 * contents. Tapping a job returns it under "Subject" and closes the screen. Both list views share
 * the single `onItemClick` handler.
 */
package com.selmetix.im.activity.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.belrovio.model.SubjectsEntity;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.widgets.edittext.CleanableCallBack;
import cn.leancloud.chatkit.widgets.edittext.LengthCallBack;

import com.selmetix.im.R;
import com.selmetix.im.adapter.JobListAdapter;
import com.selmetix.im.adapter.JobTypeAdapter;
import com.selmetix.im.base.BaseActivity;
import com.selmetix.im.presenter.contract.IJobsListPresenter;
import com.selmetix.im.presenter.implement.JobsListPresenter;
import com.selmetix.im.presenter.view.JobsListView;

import java.util.ArrayList;
import java.util.List;

public class JobsListActivity extends BaseActivity implements JobsListView,
		AdapterView.OnItemClickListener,LengthCallBack,CleanableCallBack{
	public String TAG = JobsListActivity.class.getSimpleName();

	@BindView(R.id.listView) public ListView listView1;
	@BindView(R.id.listView2) public ListView listView2;
	public Context mContext;

	/**
	 * Left-list data, handed once to `JobTypeAdapter` and refilled in place.
	 */
	public List<SubjectsEntity.SubjectEntity> subjectTypeList = new ArrayList<SubjectsEntity.SubjectEntity>();
	/**
	 * Right-list data: the jobs of the currently chosen category, refilled in place.
	 */
	public List<String> subjectList = new ArrayList<String>();

	public JobListAdapter listAdapter;
	public JobTypeAdapter typeAdapter;

	public IJobsListPresenter presenter;
	/**
	 * The previously chosen job. It is used to highlight that job and to pick its category.
	 */
	public String jobStr = "";

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_job_layout);
		initBackBtn();
		initTitle();

		// `getStringExtra` returns null when "Job" is absent, so `jobStr` may be null from here
		// on.
		if (getIntent() != null) jobStr = getIntent().getStringExtra("Job");

		mContext = this;

		// 获取数据
		presenter = new JobsListPresenter(this, mContext);
		presenter.getJobsList();

		typeAdapter = new JobTypeAdapter(mContext, subjectTypeList);
		listAdapter = new JobListAdapter(mContext, subjectList);

		if (!TextUtil.isEmpty(jobStr)) {
			// Marks the incoming job as selected before any data arrives.
			listAdapter.setJobStr(jobStr);
		}
		listView1.setAdapter(typeAdapter);
		listView1.setOnItemClickListener(this);
		listView2.setAdapter(listAdapter);
		listView2.setOnItemClickListener(this);
	}

	@Override
	public void getJobsList(List<SubjectsEntity.SubjectEntity> entities) {
		subjectTypeList.clear();
		subjectTypeList.addAll(entities);
		typeAdapter.notifyDataSetChanged();

		// An empty category list leaves the right list as it was.
		if (subjectTypeList.size() > 0) {
			subjectList.clear();
			subjectList.addAll(subjectTypeList.get(0).getList());
			listAdapter.notifyDataSetChanged();

			// With no incoming job, the first category is selected.
			if (TextUtil.isEmpty(jobStr)) {
				subjectList.clear();
				subjectList.addAll(subjectTypeList.get(0).getList());
				listAdapter.notifyDataSetChanged();
				typeAdapter.setDefaultIndex(0);
				typeAdapter.notifyDataSetChanged();

			}else {
				// Searches categories in order and stops at the first job equal to `jobStr`. For
				// example, if "Nurse" is in category 2, category 2's jobs are shown and index 2 is
				// highlighted. If no job matches, category 0's jobs stay shown and no index is
				// set.
				for (int i = 0; i < subjectTypeList.size(); i ++) {
					List<String> jobs = subjectTypeList.get(i).getList();
					for (String job :jobs) {
						if (job.equals(this.jobStr)) {
							subjectList.clear();
							subjectList.addAll(jobs);
							listAdapter.notifyDataSetChanged();
							typeAdapter.setDefaultIndex(i);
							typeAdapter.notifyDataSetChanged();
							return;
						}
					}
				}
			}


		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// 第一层
		if (adapterView.getItemAtPosition(i) instanceof SubjectsEntity.SubjectEntity) {
			// This branch runs when the tapped item is a category. Its jobs are taken from
			// `subjectTypeList` at the same position, so the left list must show that list in
			// order.
			subjectList.clear();
			subjectList.addAll(subjectTypeList.get(i).getList());
			listAdapter.notifyDataSetChanged();

			typeAdapter.setDefaultIndex(i);
			typeAdapter.notifyDataSetChanged();
		}else {
			// Any other item is treated as a job string, so the right adapter's items must be
			// Strings for this cast to hold.
			String Subject =(String) adapterView.getItemAtPosition(i);
			listAdapter.setJobStr(Subject);
			listAdapter.notifyDataSetChanged();

			Intent intent = new Intent();
			intent.putExtra("Subject",Subject);
			LogUtils.d(TAG,"getItemAtPosition Subject" + Subject);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void callBack(int num, String back) {
		LogUtils.d(TAG,"SubjectListActivity callBack content" + back);
	}
}
