package cn.leancloud.chatkit.activity;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import cn.leancloud.chatkit.R;
import cn.leancloud.chatkit.utils.ToastUitls;

/**
 * Base of the chat kit's screens: back button, immersive status bar, the permission prompt and
 * the default presenter callbacks error and toast.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Shows the layout's back_btn (if it has one); a tap goes back.
     */
    public void initBackBtn() {
        View backBtn = findViewById(R.id.back_btn);
        if (backBtn == null) {
            return;
        }
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Draws the content under a transparent status bar with dark status bar icons.
     */
    public void setImmersiveStatusBar() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Presenter callback for a failed request: shows the message.
     */
    public void error(String message, int code) {
        if (!TextUtils.isEmpty(message)) {
            ToastUitls.showShortToast(this, message);
        }
    }

    /**
     * Presenter callback for a request that did not reach the server.
     */
    public void toast() {
        ToastUitls.showNetError(this);
    }

    /**
     * 申请权限: asks, after a dialog with the title and message, for those of the permissions not
     * yet granted. The result arrives in onRequestPermissionsResult with permissionsRequestCode.
     */
    public void initPermission(String[] permissions, String permissionTitle, String msg, int permissionsRequestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Android M 以上
            List<String> permissionList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permissions[i]);
                }
            }
            if (!permissionList.isEmpty()) {//存在未授予的权限
                showDialogTipUserRequestPermission(permissionList, permissionTitle, msg, permissionsRequestCode);
            }
        }
    }

    /**
     * 提示用户该请求权限的弹出框
     */
    private void showDialogTipUserRequestPermission(final List<String> permissionList, String permissionTitle, String msg, final int permissionsRequestCode) {
        new AlertDialog.Builder(this)
                .setTitle(permissionTitle)
                .setMessage(msg)
                .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!permissionList.isEmpty()) {
                            ActivityCompat.requestPermissions(BaseActivity.this,
                                    permissionList.toArray(new String[permissionList.size()]), permissionsRequestCode);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setCancelable(false).show();
    }
}
