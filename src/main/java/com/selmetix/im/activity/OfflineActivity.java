/*
 * Screen for adding or editing one question-and-answer pair, or withdrawing an existing one. An
 * optional MyQuestionEntity extra switches it to edit mode: the fields are prefilled, the right
 * button is shown, and submits go to the presenter's edit call instead of submit. A question can
 * also be picked from a recommendation popup, and its id is sent only if the question text still
 * matches at submit time. The submit button's listener is removed while a request is pending and
 * is put back as this activity after a validation failure, an add or edit success, or an error.
 * Each success callback shows a dialog whose confirm closes the screen.
 */
package com.selmetix.im.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrovio.listener.OnQuestionListener;
import cn.belrovio.model.MyQuestionEntity;
import cn.belrovio.model.RecommandEntity;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.CallbackEditText;
import cn.belrovio.widget.listener.OnCommonDialogListener;
import cn.belrovio.widget.view.CommonDialog;

import com.selmetix.im.R;
import com.selmetix.im.base.BaseActivity;
import com.selmetix.im.base.utils.ToastUtils;
import com.selmetix.im.presenter.contract.IOfflinePresenter;
import com.selmetix.im.presenter.implement.OfflinePresenter;
import com.selmetix.im.presenter.view.OfflineView;
import com.selmetix.im.widget.ShowMenuListViewPopwindow;

/**
 * 真心话问答离线界面
 */
public class OfflineActivity extends BaseActivity implements OnQuestionListener, OfflineView,View.OnClickListener {
    public String TAG = OfflineActivity.class.getSimpleName();
    @BindView(R.id.answer_et)
    public CallbackEditText answerEt;
    @BindView(R.id.question_et)
    public CallbackEditText questionEt;
    /**
     * Created on first use in showMenu and reused afterwards.
     */
    public ShowMenuListViewPopwindow showMenuPopwindow;
    public IOfflinePresenter presenter;
    public Context mContext;
    /**
     * Last recommendation picked from the popup, or null if none was picked. Editing the question
     * text does not clear it.
     */
    public RecommandEntity.ListBean selectRecommand;
    @BindView(R.id.recommand_tv)
    public TextView recommandTv;
    @BindView(R.id.right_btn)
    public Button rightBtn;

    @OnClick({R.id.submit_btn, R.id.recommand_tv, R.id.answer_tv, R.id.right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_btn:
                delete();
                break;
            case R.id.submit_btn:
                submitQuestion();
                break;
            case R.id.recommand_tv:
                showMenu();
                break;
        }
    }

    private void delete() {
        // Asks for confirmation before withdrawing. The presenter reports success through
        // removeMineQuestion.
        CommonDialog dialog = new CommonDialog(mContext, "收回这条真心话？", "确定收回", "取消");
        dialog.setCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void selectSure() {
                // Withdrawing needs the existing entry's id, which exists only in edit mode.
                if (entity != null) presenter.removeMineQuestion(entity.get_id());
            }

            @Override
            public void selectCancel() {

            }
        });
        dialog.show();
    }
    private void initRightBtn() {
        rightBtn.setVisibility(View.VISIBLE);

    }

    /**
     * Non-null means edit mode. It is set once from the intent in initData and is read by submit,
     * delete and the edit call.
     */
    public MyQuestionEntity.ListBean entity;

    private void initData(){
        if(getIntent() != null){
             // A missing extra leaves entity null, which keeps the screen in add mode.
             entity = (MyQuestionEntity.ListBean) getIntent().getSerializableExtra("MyQuestionEntity");
        }
        if(entity != null){
            questionEt.setText(entity.getQuestion());
            answerEt.setText(entity.getAnswer());
            initRightBtn();
            initTitle("编辑真心话问答");
        }else {
            initTitle("添加真心话问答");
        }

    }
    private void showMenu() {
        if (showMenuPopwindow == null) {
            showMenuPopwindow = new ShowMenuListViewPopwindow(mContext, 1);
        }
        // Anchored to root_layout at the end edge. The listener is set after each show so that a
        // pick reaches select on this activity.
        showMenuPopwindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.END, 0, 0);
        showMenuPopwindow.setLister(this);
    }

    /**
     * Filled only when a submit is attempted. The back button's discard prompt reads what the
     * fields hold now instead.
     */
    public String question;
    public String answer;
    /**
     * Dispatches on entity so that add and edit share one submit button.
     */
    private void submitQuestion(){
        if(entity == null) {
            setAddQuestion();
        }else {
            setEditQuestion();
        }
    }
    private void setAddQuestion() {
        question = questionEt.getEditableText().toString();
        answer = answerEt.getEditableText().toString();
        // On an empty field the listener is reinstalled as this activity, so later submit taps go
        // through onClick instead of the ButterKnife onViewClicked binding.
        if (TextUtil.isEmpty(question)) {
            ToastUtils.show(this, "请输入问题");
            findViewById(R.id.submit_btn).setOnClickListener(this);
            return;
        }
        if (TextUtil.isEmpty(answer)) {
            ToastUtils.show(this, "请输入答案");
            findViewById(R.id.submit_btn).setOnClickListener(this);
            return;
        }

        // Removing the listener blocks repeat submits until addMineQuestion or error restores it.
        findViewById(R.id.submit_btn).setOnClickListener(null);
        showLoadingDialog();
        // Example: picking recommendation Q with id X and submitting it unchanged sends Q and X.
        // Changing one character of the question first sends the typed text with a null id.
        if (selectRecommand != null) {
            if (selectRecommand.getQuestion().equals(question)) {
                presenter.submit(selectRecommand.getQuestion(), answer, selectRecommand.get_id());
            } else {
                presenter.submit(question, answer, null);
            }
        } else {
            presenter.submit(question, answer, null);
        }


    }
    public void setEditQuestion() {
        question = questionEt.getEditableText().toString();
        answer = answerEt.getEditableText().toString();
        if (TextUtil.isEmpty(question)) {
            ToastUtils.show(this, "请输入问题");
            findViewById(R.id.submit_btn).setOnClickListener(this);
            return;
        }
        if (TextUtil.isEmpty(answer)) {
            ToastUtils.show(this, "请输入答案");
            findViewById(R.id.submit_btn).setOnClickListener(this);
            return;
        }

        findViewById(R.id.submit_btn).setOnClickListener(null);
        // Follows the same recommendation rule as setAddQuestion, and also passes the edited
        // entry's id as the last argument.
        if (selectRecommand != null) {
            if (selectRecommand.getQuestion().equals(question)) {
                presenter.editMineQuestion(selectRecommand.getQuestion(), answer, selectRecommand.get_id(),entity.get_id());
            } else {
                presenter.editMineQuestion(question, answer, null,entity.get_id());
            }
        } else {
            presenter.editMineQuestion(question, answer, null,entity.get_id());
        }


    }
    @Override
    public void onClick(View v) {
         // Reached only after one of the submit paths has replaced the button's original listener
         // with this activity.
         if(v.getId() == R.id.submit_btn){
             submitQuestion();
         }
    }

    @Override
    public void select(RecommandEntity.ListBean entity) {
        selectRecommand = entity;
        questionEt.setText(entity.getQuestion());

    }

    @BindView(R.id.answer_tv)
    public TextView answerTv;
    @BindView(R.id.question_tv)
    public TextView questionTv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_layout);
        mContext = this;
        initBackBtn();
        initTitle();
        initData();
        // Adds the underline flag while keeping the paint's existing flags.
        recommandTv.getPaint().setFlags(recommandTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Created in onCreate, before any tap can reach submit or delete.
        presenter = new OfflinePresenter(this, this);
        // The span from index 2 to 3 covers only the trailing asterisk of the three-character
        // label and colours it red. The exclusive flags keep text inserted at either edge
        // uncoloured.
        SpannableStringBuilder builder = new SpannableStringBuilder("问题*");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_red_txt));
        builder.setSpan(foregroundColorSpan, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        questionTv.setText(builder);

        SpannableStringBuilder builder2 = new SpannableStringBuilder("答案*");
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_red_txt));
        builder2.setSpan(foregroundColorSpan2, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        answerTv.setText(builder2);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.cancelDisposable();
    }

    @Override
    public void addMineQuestion() {
        // Restores submit taps, which were removed while the add request was pending.
        findViewById(R.id.submit_btn).setOnClickListener(this);
        CommonDialog dialog = new CommonDialog(mContext, "真心话问答提交成功", null, null);
        dialog.setCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void selectSure() {
                // Only a successful add sets RESULT_OK. Edit and withdraw close the screen without
                // setting a result.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void selectCancel() {

            }
        });
        dialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    @Override
    public void editMineQuestion() {
        findViewById(R.id.submit_btn).setOnClickListener(this);
        CommonDialog dialog = new CommonDialog(mContext, "真心话问答提交成功", null, null);
        dialog.setCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void selectSure() {
                finish();
            }

            @Override
            public void selectCancel() {

            }
        });
        dialog.show();
    }

    @Override
    public void error(String errReason, int errType) {
        super.error(errReason, errType);
        // Reinstalls the submit listener so the user can retry after a failed request.
        findViewById(R.id.submit_btn).setOnClickListener(this);
    }
    @Override
    public void initBackBtn() {
        Button backBtn = findViewById(R.id.back_btn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks before leaving only if the fields currently hold non-empty text.
                if(!TextUtil.isEmpty(questionEt.getEditableText().toString()) || !TextUtil.isEmpty(answerEt.getEditableText().toString())) {
                    CommonDialog dialog = new CommonDialog(mContext, "退出清空数据？", "确定", null);
                    dialog.setCommonDialogListener(new OnCommonDialogListener() {
                        @Override
                        public void selectSure() {
                            onBackPressed();
                        }

                        @Override
                        public void selectCancel() {
                        }
                    });
                    dialog.show();
                }else {
                    OfflineActivity.this.onBackPressed();
                }
            }
        });
    }

    @Override
    public void removeMineQuestion(String qId) {
        // Confirming the dialog closes the screen. The dialog is the same for any qId.
        CommonDialog dialog = new CommonDialog(mContext, "收回成功", null, null);
        dialog.setCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void selectSure() {
                finish();
            }

            @Override
            public void selectCancel() {

            }
        });
        dialog.show();
    }
    /**
     * Overload used by initData to show a title for the current mode. It runs after the
     * no-argument initTitle in onCreate.
     */
    public void initTitle(String str) {
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(str);
    }
}
