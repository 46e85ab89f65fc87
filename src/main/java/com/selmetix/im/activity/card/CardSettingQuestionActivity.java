/*
 * Edits a single question-and-answer pair and returns it to the caller. Any `QuestionEntity`
 * passed under "Question" fills both input boxes. The "Q" label is drawn with a red asterisk. The
 * finish button checks that a question is present, writes the inputs into the entity and returns
 * it under the same key.
 */
package com.selmetix.im.activity.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belrovio.model.QuestionEntity;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.CallbackEditText;

import com.selmetix.im.R;
import com.selmetix.im.base.BaseActivity;
import com.selmetix.im.base.utils.ToastUtils;

/**
 * 名片设置问题
 * FileName: CardSettingQuestionActivity
 */

public class CardSettingQuestionActivity extends BaseActivity {
    public String TAG = CardSettingQuestionActivity.class.getSimpleName();

    @BindView(R.id.qusetion_et)
    public CallbackEditText qusetionEt;
    @BindView(R.id.answer_et)
    public CallbackEditText answerEt;
    @BindView(R.id.right_btn)
    public Button rightBtn;
    @BindView(R.id.text_q)
    public TextView textQtv;

    public Context mContext;
    /**
     * Holds the entity from the intent, or a new one created on finish when none was passed.
     */
    public QuestionEntity questionEntity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_question_layout);
        // View injection with Butterknife
        ButterKnife.bind(this);

        mContext = this;

        initBackBtn();
        initTitle();
        initRightBtn();
        initData();
        // `initView` dereferences `mContext`, so it must run after `mContext` is assigned.
        initView();
    }

    /**
     * 初始化标题右边
     */
    private void initRightBtn() {
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("完成");
    }

    /**
     * 设置Q显示
     */
    private void initView() {
        SpannableStringBuilder builder = new SpannableStringBuilder("*Q");
        ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_red_txt));
        // Span range 0 to 1 colours only the leading "*" of "*Q" red.
        builder.setSpan(redSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textQtv.setText(builder);
    }

    /**
     * 初始化数据显示
     */
    private void initData() {
        if (getIntent() != null) {
            // Returns null when the extra is missing, which leaves both boxes empty.
            questionEntity = (QuestionEntity) getIntent().getSerializableExtra("Question");
            if (questionEntity != null) {
                qusetionEt.setText(questionEntity.getQuestion());
                answerEt.setText(questionEntity.getAnswer());
            }
        }
    }

    /**
     * 获取完成输入的问题并回传
     */
    private void setQuestion() {
        String question = qusetionEt.getEditableText().toString();
        String answer = answerEt.getEditableText().toString();
        // A blank question stops here with a toast, and the screen stays open.
        if (TextUtil.isEmpty(question)) {
            ToastUtils.show("请输入问题");
            return;
        }
        if (questionEntity == null) {
            questionEntity = new QuestionEntity();
        }
        questionEntity.setQuestion(question);
        // A blank answer is not written, so an answer already in the passed entity is kept.
        if (!TextUtil.isEmpty(answer))
            questionEntity.setAnswer(answer);

        Intent intent = new Intent();
        // The reply uses the same "Question" key that `initData` reads.
        intent.putExtra("Question", questionEntity);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.right_btn)
    public void onViewClicked() {
        setQuestion();
    }
}
