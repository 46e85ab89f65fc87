package cn.belrovio.widget.dialogue;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.belrovio.R;

/**
 * New-version dialog: shows the version and its notes with an update button. The update button
 * passes the version to the OnUpdateVersionListener and turns the buttons into a progress bar,
 * which updateRadio moves as the download advances. setCancel decides whether the user may close
 * the dialog without updating (cancel button, back key).
 *
 * The setters may be called before the dialog is first shown; what they set is kept and shown
 * when the views exist.
 */
public class UpdateDialogue extends Dialog {
    public Context context;
    public String content = "";
    public String version = "";
    public boolean isCancel = true;
    /**
     * Download progress in percent.
     */
    public int radio = 0;
    public boolean isUpdating = false;
    public OnUpdateVersionListener onUpdateVersionListener;

    public TextView versionTv, contentTv, updateBtn, cancelBtn, radioTv;
    public View buttonLayout, progressLayout;
    public ProgressBar progressBar;

    public UpdateDialogue(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialogue_layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        versionTv = findViewById(R.id.update_version);
        contentTv = findViewById(R.id.update_content);
        updateBtn = findViewById(R.id.update_btn);
        cancelBtn = findViewById(R.id.update_cancel);
        buttonLayout = findViewById(R.id.update_button_layout);
        progressLayout = findViewById(R.id.update_progress_layout);
        progressBar = findViewById(R.id.update_progress);
        radioTv = findViewById(R.id.update_radio);
        progressBar.setMax(100);
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isUpdating = true;
                radio = 0;
                refreshView();
                if (onUpdateVersionListener != null) {
                    onUpdateVersionListener.getUpdateVersion(version);
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        refreshView();
    }

    /**
     * Shows the current fields in the views, when they exist.
     */
    private void refreshView() {
        if (versionTv == null) {
            return;
        }
        versionTv.setText("发现新版本 V" + version);
        contentTv.setText(content);
        cancelBtn.setVisibility(isCancel ? View.VISIBLE : View.GONE);
        buttonLayout.setVisibility(isUpdating ? View.GONE : View.VISIBLE);
        progressLayout.setVisibility(isUpdating ? View.VISIBLE : View.GONE);
        progressBar.setProgress(radio);
        radioTv.setText(radio + "%");
    }

    public void setContent(String content) {
        this.content = content;
        refreshView();
    }

    public void setVersion(String version) {
        this.version = version;
        refreshView();
    }

    /**
     * true: the user may close the dialog (cancel button, back key); false: only updating is
     * offered.
     */
    public void setCancel(boolean isCancel) {
        this.isCancel = isCancel;
        setCancelable(isCancel);
        refreshView();
    }

    public void setOnUpdateVersionListener(OnUpdateVersionListener onUpdateVersionListener) {
        this.onUpdateVersionListener = onUpdateVersionListener;
    }

    /**
     * Shows download progress in percent (0..100) and switches to the progress view.
     */
    public void updateRadio(int radio) {
        this.radio = radio;
        isUpdating = true;
        refreshView();
    }
}
