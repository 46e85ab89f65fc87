package com.selmetix.im.base;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cn.leancloud.chatkit.utils.ToastUitls;

/**
 * Base of the card pages. Each subclass inflates and binds its own view in onCreateView; this
 * class gives the default presenter callbacks.
 */
public class BaseFragment extends Fragment {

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
