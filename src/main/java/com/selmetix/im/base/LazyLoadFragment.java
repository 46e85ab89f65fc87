package com.selmetix.im.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.belrovio.CommonUtil;
import cn.leancloud.chatkit.utils.ToastUitls;

import com.selmetix.im.R;
import com.selmetix.im.widget.RightDialog;

/**
 * Base of the main tabs and the map pages. onCreateView inflates attachLayoutId(), then calls
 * initView(view, savedInstanceState) (where each subclass binds its views through ButterKnife)
 * and injectPresenter(). initData() runs once per created view, the first time the page is
 * resumed while visible: the pager adapter resumes only the current page.
 */
public abstract class LazyLoadFragment extends Fragment {

    public View contentView;
    public boolean isViewCreated = false;
    public boolean isLoaded = false;
    public ProgressDialog loadingDialog;
    public RightDialog rightDialog;

    public abstract int attachLayoutId();

    public abstract void initView(View view, Bundle savedInstanceState);

    public abstract void injectPresenter();

    /**
     * Loads the page's data; called lazily, see the class comment.
     */
    public abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(attachLayoutId(), container, false);
        initView(contentView, savedInstanceState);
        injectPresenter();
        isViewCreated = true;
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void lazyLoad() {
        if (isViewCreated && !isLoaded && isResumed() && getUserVisibleHint()) {
            isLoaded = true;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isLoaded = false;
        dismissLoadingDialog();
    }

    /**
     * Moves the page's status_bar view below the system status bar.
     */
    public void initStatusBar(View view, Context context) {
        setTopMargin(view.findViewById(R.id.status_bar), context);
    }

    /**
     * Moves the page's title bar (title_layout) below the system status bar.
     */
    public void changeStatusBar(View view, Context context) {
        setTopMargin(view.findViewById(R.id.title_layout), context);
    }

    private void setTopMargin(View bar, Context context) {
        if (bar == null || context == null) {
            return;
        }
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(0, CommonUtil.getStatusBarHeight(context), 0, 0);
            bar.setLayoutParams(params);
        }
    }

    /**
     * Shows a short tip that closes itself (RightDialog).
     */
    public void showDialog(String content) {
        if (getActivity() == null) {
            return;
        }
        if (rightDialog != null && rightDialog.isShowing()) {
            rightDialog.dismiss();
        }
        rightDialog = new RightDialog(getActivity(), content);
        rightDialog.show();
    }

    public void showLoadingDialog() {
        loading("加载中...");
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shows the loading dialog with this message.
     */
    public void loading(String message) {
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(message);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissDialog() {
        dismissLoadingDialog();
    }

    /**
     * Presenter callback for a failed request: shows the message.
     */
    public void error(String message, int code) {
        if (getActivity() != null && !TextUtils.isEmpty(message)) {
            ToastUitls.showShortToast(getActivity(), message);
        }
    }

    /**
     * Presenter callback for a request that did not reach the server.
     */
    public void toast() {
        if (getActivity() != null) {
            ToastUitls.showNetError(getActivity());
        }
    }
}
