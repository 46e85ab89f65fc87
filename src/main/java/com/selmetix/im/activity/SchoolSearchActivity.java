/*
 * Lets the user type a school name, searches through the presenter on every text change, and
 * returns the tapped result to the caller. callBack runs goSearch for non-empty text and empties
 * the list for empty text, while getSchoolSearch replaces the list and shows the footer. Tapping a
 * row or the footer finishes with RESULT_OK and a "School" extra; the footer returns the typed
 * text itself.
 */
package com.selmetix.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.belrovio.model.SchoolEntity;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.widgets.edittext.CleanableEditText;
import cn.leancloud.chatkit.widgets.edittext.LengthCallBack;

import com.selmetix.im.R;
import com.selmetix.im.adapter.SchoolStringAdapter;
import com.selmetix.im.base.BaseActivity;
import com.selmetix.im.presenter.contract.IShoolSearchPresenter;
import com.selmetix.im.presenter.implement.ShoolSearchPresenter;
import com.selmetix.im.presenter.view.SchoolSearchView;

import java.util.ArrayList;
import java.util.List;

public class SchoolSearchActivity extends BaseActivity implements LengthCallBack, AdapterView.OnItemClickListener, SchoolSearchView {
    @BindView(R.id.search_word)
    public CleanableEditText editText;
    @BindView(R.id.right_btn)
    public Button rightBtn;
    @BindView(R.id.listView)
    public ListView listView;

    public Context mContext;
    public View recycleHeader;
    public LinearLayout footerLayout;
    public SchoolStringAdapter adapter;
    public String TAG = SchoolSearchActivity.class.getSimpleName();
    public List<String> schoolList = new ArrayList<>();
    public IShoolSearchPresenter presenter;
    /**
     * Last text seen by callBack, untrimmed; it is returned when the footer is tapped.
     */
    public String schoolContent = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_search);
        initBackBtn();
        initTitle();
        mContext = this;
        initView();
        initRightBtn();
        presenter = new ShoolSearchPresenter(this, mContext);
    }


    private void initRightBtn() {
        rightBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.cancelDisposable();
        }
    }

    private void initView() {
        editText.setLengthCallBack(this);
        adapter = new SchoolStringAdapter(mContext, schoolList);

        // The footer stays hidden until the first results arrive; it is added before setAdapter,
        // which older Android versions require for footers.
        recycleHeader = LayoutInflater.from(mContext).inflate(R.layout.list_view_footer_add_layout, null);
        footerLayout = recycleHeader.findViewById(R.id.footer_layout);
        footerLayout.setVisibility(View.GONE);
        listView.addFooterView(recycleHeader);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        editText.setFocusable(true);//设置输入框可聚集
        editText.setFocusableInTouchMode(true);//设置触摸聚焦
        editText.requestFocus();//请求焦点
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);//弹出输入

    }


    @Override
    public void callBack(int id, String content) {
        schoolContent = content;
        // Only changes from the search box act here.
        if (id == R.id.search_word) {
            if (content.length() > 0) {
                goSearch();
            } else {
                schoolList.clear();
                adapter.notifyDataSetChanged();
                footerLayout.setVisibility(View.GONE);
            }
        }

    }

    private Boolean goSearch() {
        // Text is trimmed here but not in callBack, so input of only spaces, e.g. "  ", reaches
        // this method and shows the keyword toast instead of searching.
        String keyword = editText.getText().toString().trim();
        if (TextUtil.isEmpty(keyword)) {
            Toast.makeText(this, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
            return false;
        }
        LogUtils.d(TAG, "SearchActivity initView" + keyword);
        presenter.searchSchool(keyword);
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A footer added with addFooterView(view) has null data, so a null item means the footer
        // was tapped and the typed text is returned.
        String school = (String) parent.getItemAtPosition(position);
        if (school == null) {
            school = schoolContent;
        }
        Intent intent = new Intent();
        intent.putExtra("School", school);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void getSchoolSearch(SchoolEntity content) {
        // Each response replaces the previous results instead of adding to them.
        schoolList.clear();
        schoolList.addAll(content.getList());
        adapter.notifyDataSetChanged();
        footerLayout.setVisibility(View.VISIBLE);
    }
}
