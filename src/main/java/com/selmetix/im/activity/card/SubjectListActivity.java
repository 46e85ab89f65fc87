/*
 * Lets the user pick a subject from search results or enter one by typing. The presenter returns
 * subject groups to getSubjectList, which stores them. The search field calls callBack with the
 * current text, which fills searchList with every subject string containing that text and shows a
 * footer row. Tapping a result, or the footer to use the typed text, returns the string as the
 * "Subject" extra with RESULT_OK and finishes. On opening, the search field takes focus and the
 * soft keyboard is requested.
 */
package com.selmetix.im.activity.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.belrovio.model.SubjectsEntity;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.widgets.edittext.CleanableCallBack;
import cn.leancloud.chatkit.widgets.edittext.CleanableEditText;
import cn.leancloud.chatkit.widgets.edittext.LengthCallBack;

import com.selmetix.im.R;
import com.selmetix.im.adapter.SubjectSearchAdapter;
import com.selmetix.im.base.BaseActivity;
import com.selmetix.im.presenter.contract.ISubjectListPresenter;
import com.selmetix.im.presenter.implement.SubjectListPresenter;
import com.selmetix.im.presenter.view.SubjectListView;

import java.util.ArrayList;
import java.util.List;

public class SubjectListActivity extends BaseActivity implements SubjectListView,
        AdapterView.OnItemClickListener, LengthCallBack, CleanableCallBack {
    public String TAG = SubjectListActivity.class.getSimpleName();    @BindView(R.id.listView3)
    public ListView listView3;
    @BindView(R.id.search_Et)
    public CleanableEditText searchEt;
    public Context mContext;
    public ISubjectListPresenter presenter;
    /**
     * subjectTypeList holds every group from the presenter and is what searches scan. subjectList
     * holds the first group's strings. The adapter displays only searchList.
     */
    public List<SubjectsEntity.SubjectEntity> subjectTypeList = new ArrayList<>();
    public List<String> subjectList = new ArrayList<>();
    public List<String> searchList = new ArrayList<>();
    public SubjectSearchAdapter searchAdapter;

    public View recycleHeader;
    public LinearLayout footerLayout;
    /**
     * Last text received by callBack; it is returned as the subject when the footer row is tapped.
     */
    public String subjectContent = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_subjects_layout);
        initBackBtn();
        initTitle();
        mContext = this;
        presenter = new SubjectListPresenter(this, mContext);
        presenter.getSubjectList();
        searchAdapter = new SubjectSearchAdapter(mContext, searchList);
        // The footer lets the typed text be chosen when no listed subject fits. It is inflated
        // without a parent and starts hidden.
        recycleHeader = LayoutInflater.from(mContext).inflate(R.layout.list_view_footer_add_layout, null);
        footerLayout = recycleHeader.findViewById(R.id.footer_layout);
        footerLayout.setVisibility(View.GONE);

        // The footer is added before setAdapter, which older Android versions require for ListView
        // footers.
        listView3.addFooterView(recycleHeader);
        listView3.setAdapter(searchAdapter);
        listView3.setOnItemClickListener(this);
        searchEt.setLengthCallBack(this);
        searchEt.setCleanableCallBack(this);
        searchEt.setCallBack(this);
        // 活动打开后,编辑输入框获得焦点
        searchEt.setFocusable(true);
        searchEt.setFocusableInTouchMode(true);
        searchEt.requestFocus();
        // 打开软键盘
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void getSubjectList(List<SubjectsEntity.SubjectEntity> list) {
        // Each result replaces the stored groups, and subjectList is reset to the first group's
        // strings, or left empty when no groups arrive.
        subjectTypeList.clear();
        subjectTypeList.addAll(list);
        subjectList.clear();
        if(subjectTypeList.size() > 0){
            subjectList.addAll(subjectTypeList.get(0).getList());
        }
        LogUtils.d(TAG, "getSubjectList "+list.size());
        return;
    }

    @Override
    public void callBack(int messageCount, String key) {

        LogUtils.d(TAG, "SubjectListActivity callBack"+key+" "+ TextUtil.isEmpty(key));
        subjectContent = key;
        // Matching is a case-sensitive substring test over every group. For example, with groups
        // ["cat","car"] and ["dog"], the key "ca" yields ["cat","car"].
        if(!TextUtil.isEmpty(key)){
            //搜索相关题材
            searchList.clear();
            List<String> tempList = new ArrayList<>();
            for(SubjectsEntity.SubjectEntity subject : subjectTypeList){
                List<String> subjects = subject.getList();
                for(String str : subjects) {
                    if(str.contains(key)){
                        tempList.add(str);
                        LogUtils.d(TAG, "SubjectListActivity callBack subject"+str);
                    }
                }
            }
            searchList.addAll(tempList);
            searchAdapter.notifyDataSetChanged();
            LogUtils.d(TAG, "SubjectListActivity callBack" + searchList.size());
            // The footer is shown for any non-empty text, even with zero matches, so the typed
            // text can still be submitted.
            footerLayout.setVisibility(View.VISIBLE);
        }else{
            // Empty text clears the results and hides the footer, then refills subjectList with
            // the first group when there is one.
            subjectList.clear();
            searchList.clear();
            searchAdapter.notifyDataSetChanged();
            footerLayout.setVisibility(View.GONE);
            if(subjectTypeList.size() ==0){
                return;
            }
            subjectList.addAll(subjectTypeList.get(0).getList());
            searchAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row holding a subject group does not close the screen. Its strings replace
        // subjectList, using position as the group index.
        if( parent.getItemAtPosition(position) instanceof SubjectsEntity.SubjectEntity){
            subjectList.clear();
            subjectList.addAll(subjectTypeList.get(position).getList());
        }else{
            String subject = (String)parent.getItemAtPosition(position);
            // The footer row's item is null because it was added without data, so a tap on it
            // returns the typed text.
            if(subject == null){
                subject = subjectContent;
            }
            Intent data = new Intent();
            data.putExtra("Subject",subject);
            LogUtils.d(TAG, "getItemAtPosition Subject"+subject);
            // Returns the chosen subject to the calling activity and closes this screen.
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
