/*
 * Lets the user build a list of clue tags and returns it to the caller. Clues passed in through
 * the intent seed `cluesList` and are marked in the static `ClusTipAdapter.clusHashMap`.
 * `setAdapter` then draws them as chips in the flow layout. Text entered from the keyboard arrives
 * through `callBack`, and `addNewTextView` adds a given title; both append a chip and a list
 * entry. A long press on any chip offers deletion. The presenter loads suggestion entries into
 * `clusList`, which the list view shows through `ClusListAdapter`. The confirm button returns
 * `cluesList` as the result and closes the screen.
 */
package com.selmetix.im.activity.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrovio.CommonUtil;
import cn.belrovio.model.ClusTipEntity;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.CallbackEditText;
import cn.belrovio.widget.FlowLayout;
import cn.belrovio.widget.listener.OnCommonDialogListener;
import cn.belrovio.widget.utils.LogUtils;
import cn.belrovio.widget.view.CommonDialog;
import cn.leancloud.chatkit.widgets.edittext.LengthCallBack;

import com.selmetix.im.R;
import com.selmetix.im.adapter.ClusListAdapter;
import com.selmetix.im.adapter.ClusTipAdapter;
import com.selmetix.im.base.BaseActivity;
import com.selmetix.im.presenter.contract.IChatSettingClusPresenter;
import com.selmetix.im.presenter.implement.ChatSettingClusPresenter;
import com.selmetix.im.presenter.view.ChatSettingClusView;

import java.util.ArrayList;
import java.util.List;

/**
 * 名片编辑设置-设置偶遇线索
 * FileName: CardSettingCluesActivity
 */

public class CardSettingCluesActivity extends BaseActivity implements LengthCallBack, ChatSettingClusView {
    public String TAG = CardSettingCluesActivity.class.getSimpleName();

    @BindView(R.id.right_btn)
    public Button rightBtn;
    @BindView(R.id.flowLayout)
    public FlowLayout flowLayout;
    @BindView(R.id.edit_tv)
    public CallbackEditText editText;
    @BindView(R.id.listView)
    public ListView listView;

    public Context mContext;

    /**
     * Chip texts in display order; this list is what the confirm button returns. It may hold the
     * same text twice.
     */
    public ArrayList<String> cluesList = new ArrayList<>();
    /**
     * Suggestion entries from the presenter. The list object is handed once to `ClusListAdapter`,
     * so it is refilled in place rather than replaced.
     */
    public List<ClusTipEntity.ClusEntity> clusList = new ArrayList<>();

    public IChatSettingClusPresenter presenter;
    public ClusListAdapter clusAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_clues_layout);

        mContext = this;
        // 清空数据
        cluesList.clear();
        // Both maps are static, so their entries outlive earlier instances of this screen and must
        // be emptied before the new intent data is marked.
        ClusListAdapter.clusHashMap.clear();
        ClusTipAdapter.clusHashMap.clear();

        initBackBtn();
        initTitle(getTitle().toString());
        initRightBtn();
        initView();
        // `initData` runs before `setAdapter` so the chips drawn there include the clues passed
        // in.
        initData();

        // `getClusList` may deliver its result before `clusAdapter` exists; that callback notifies
        // `clusAdapter`, so the request must not complete synchronously here.
        presenter = new ChatSettingClusPresenter(this, this);
        presenter.getClusList();
        clusAdapter = new ClusListAdapter(this, clusList);
        listView.setAdapter(clusAdapter);

        // Runs after `clusAdapter` is created, because the delete handlers on the chips notify it.
        setAdapter();
    }

    /**
     * 初始化右键
     */
    private void initRightBtn() {
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("确定");
    }

    /**
     * 初始化内容显示
     */
    private void initView() {
        editText.requestFocus();
        editText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });
        // 输入完成监听
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // `IME_NULL` is the action id reported for a hardware Enter key, so Enter adds the
                // text as well as the search and done keys.
                if((actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE)) {
                    // callBack
                    callBack(R.id.edit_tv, editText.getText().toString());
                    LogUtils.d(TAG, "setOnEditorActionListener " + editText.getText().toString());
                    return true;
                }
                return false;
            }
        });
        // 空白区域监听
        findViewById(R.id.flow_Layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the layout's blank area reopens the soft keyboard on touch down.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        CommonUtil.openKeyBoard(CardSettingCluesActivity.this, mContext);
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                // Returning false leaves the touch unconsumed, so child views and the default
                // handling still receive it.
                return false;
            }

        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (getIntent() != null) {
            ArrayList<String> clusesList = getIntent().getStringArrayListExtra("cluesList");
            // With no clues passed, the title is replaced by the selection prompt; otherwise each
            // passed clue is flagged true in the shared map.
            if (clusesList != null && clusesList.size() > 0) {
                cluesList.addAll(clusesList);
                for (String str : cluesList) {
                    ClusTipAdapter.clusHashMap.put(str, true);
                }

            } else {
                initTitle("选择偶遇线索");
            }

        }
    }

    /**
     * flow layout数据
     */
    private void setAdapter() {
        if (flowLayout != null) {
            flowLayout.removeAllViews();
        }
        // Rebuilds every chip from `cluesList`. Chips are added in list order with 10 px
        // horizontal and 5 px vertical margins.
        for (int i = 0; i < cluesList.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 5, 10, 5);
            final View v = LayoutInflater.from(mContext).inflate(R.layout.layout_item_person_clues, null);
            v.setLayoutParams(params);
            final TextView tv = v.findViewById(R.id.title_tv);
            tv.setSingleLine();
            tv.setText(cluesList.get(i));
            flowLayout.addView(v, params);
            // Clears the input box on each pass, so any text typed before this runs is lost.
            editText.setText("");

            v.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View arg0) {
                    // The chip's view and text view are captured by the handlers below. Deletion
                    // therefore acts on this chip's own text, not on a list position.
                    CommonDialog dialog = new CommonDialog(mContext, "是否删除标签" + tv.getText().toString(), "确定", "取消");
                    dialog.setCommonDialogListener(new OnCommonDialogListener() {
                        @Override
                        public void selectSure() {
                            // `remove(Object)` drops only the first equal string. For example,
                            // with `["a","a"]` deleting one chip leaves `["a"]`, but the map key
                            // "a" is removed entirely.
                            cluesList.remove(tv.getText().toString());
                            flowLayout.removeView(v);
                            ClusTipAdapter.clusHashMap.remove(tv.getText().toString());
                            // Refreshes the suggestion list so it no longer shows the removed clue
                            // as selected.
                            clusAdapter.notifyDataSetChanged();

                        }

                        @Override
                        public void selectCancel() {

                        }
                    });
                    dialog.show();
                    // Returning false does not mark the long press consumed, so a normal click may
                    // still follow when the finger lifts.
                    return false;
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG, "CardSettingCluesActivity onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void callBack(int id, String content) {
        switch (id) {
            case R.id.edit_tv:
                // Empty input is ignored. Otherwise a chip is built the same way as in
                // `setAdapter`, and the text is appended to `cluesList`.
                if (!TextUtil.isEmpty(content)) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(10, 5, 10, 5);
                    final View v = LayoutInflater.from(mContext).inflate(R.layout.layout_item_person_clues, null);
                    v.setLayoutParams(params);

                    final TextView tv = v.findViewById(R.id.title_tv);
                    tv.setSingleLine();
                    tv.setText(content);
                    flowLayout.addView(v, params);
                    // Clears the box so the next Enter starts a fresh tag.
                    editText.setText("");
                    cluesList.add(content);

                    v.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View arg0) {
                            CommonDialog dialog = new CommonDialog(mContext, "是否删除标签" + tv.getText().toString(), "确定", "取消");
                            dialog.setCommonDialogListener(new OnCommonDialogListener() {
                                @Override
                                public void selectSure() {
                                    cluesList.remove(tv.getText().toString());
                                    flowLayout.removeView(v);
                                    ClusTipAdapter.clusHashMap.remove(tv.getText().toString());
                                    clusAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void selectCancel() {

                                }
                            });
                            dialog.show();
                            return false;
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void getClusList(ClusTipEntity entity) {
        clusList.clear();
        clusList.addAll(entity.getList());
        clusAdapter.notifyDataSetChanged();
    }

    /**
     * 添加线索标签
     */
    public void addNewTextView(String title) {
        // Adds a chip the same way `callBack` does but leaves the input box untouched. It also
        // does not mark the title in `ClusTipAdapter.clusHashMap`.
        if (!TextUtil.isEmpty(title)) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 5, 10, 5);
            final View v = LayoutInflater.from(mContext).inflate(R.layout.layout_item_person_clues, null);
            v.setLayoutParams(params);
            final TextView tv = v.findViewById(R.id.title_tv);
            tv.setSingleLine();
            tv.setText(title);
            flowLayout.addView(v, params);
            cluesList.add(title);

            v.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View arg0) {
                    CommonDialog dialog = new CommonDialog(mContext, "是否删除标签" + tv.getText().toString(), "确定", "取消");
                    dialog.setCommonDialogListener(new OnCommonDialogListener() {
                        @Override
                        public void selectSure() {
                            cluesList.remove(tv.getText().toString());
                            flowLayout.removeView(v);
                            ClusTipAdapter.clusHashMap.remove(tv.getText().toString());
                            clusAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void selectCancel() {

                        }
                    });
                    dialog.show();
                    return false;
                }
            });
        }
    }

    /**
     * `onCreate` first sets the activity's own title. `initData` may overwrite it with the
     * selection prompt when no clues were passed.
     */
    public void initTitle(String title) {
        TextView tv = findViewById(R.id.title_tv);
        tv.setVisibility(View.VISIBLE);
        tv.setText(title);
    }

    @OnClick(R.id.right_btn)
    public void onViewClicked() {
        // The soft keyboard is dismissed before leaving.
        CommonUtil.setKeyBoard(mContext);
        LogUtils.d(TAG, "onViewClicked cluesList" + cluesList.size());
        // Typed but unconfirmed text is kept only when no chip exists. For example, an empty list
        // plus the input "cafe" returns `["cafe"]`, while `["park"]` plus "cafe" returns
        // `["park"]`.
        if (cluesList.size() == 0 && !TextUtils.isEmpty(editText.getText().toString())) {
            cluesList.add(editText.getText().toString());
        }
        LogUtils.d(TAG, "onViewClicked cluesList size " + cluesList.size());
        Intent intent = new Intent();
        // The result uses the same "cluesList" key that `initData` reads, so a caller can pass the
        // returned list straight back in.
        intent.putStringArrayListExtra("cluesList", cluesList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
