/*
 * Foreground service that downloads an APK from a URL passed in the start intent, shows progress
 * in a custom notification, and opens the package installer when the download finishes.
 * onStartCommand creates the channel, posts the notification, creates an UpdateHandler on the
 * calling thread's looper, and then starts downFile on a worker thread. The worker reports
 * progress, success and failure to the handler as messages with what codes 3, 2 and 4. The handler
 * updates or cancels the notification and stops the service. The worker thread and the handler
 * share url, version, tempFile, download_precent, builder and views through fields.
 */
package com.selmetix.im.base.utils;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.ColorUtils;

import cn.belrovio.CommonUtil;
import cn.belrovio.event.EventUtils;
import cn.belrovio.utils.CPResourceUtil;
import cn.leancloud.chatkit.widgets.FileUtils;

import com.selmetix.im.R;
import com.selmetix.im.base.ImApp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateAppService  extends IntentService {

    public static final String TAG = "UpdateAppService";
    /**
     * Target APK file, assigned by the worker in downFile and read back when the success message
     * is handled or the file is deleted.
     */
    public File tempFile = null;
    /**
     * Static, so the last value read from an intent's "url" extra is shared by every instance of
     * the service.
     */
    public static String url;  // 文件下载地址
    /**
     * Checked once per chunk in the download loop. When true, the copy stops and the partial file
     * is deleted instead of being installed.
     */
    public boolean cancelUpdate = false;
    public Context mContext;
    public Notification notification;
    /**
     * Last percentage pushed to the notification, starting at 0. It is written by the worker
     * thread and read and reset by the handler.
     */
    public   int  download_precent = 0 ;  // 已下载的百分比
    public NotificationManager notificationManager;
    /**
     * The same id is used for notify, startForeground and cancel, so each update replaces the
     * single download notification.
     */
    public int notificationId = 1234 ;
    public String ticker;


    /**
     * A public no-argument constructor lets the system instantiate the service. It passes an empty
     * worker-thread name to IntentService.
     */
    public UpdateAppService() {
        super("");
    }

    public UpdateAppService(String name) {
        super(name);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this ;
        // Replaces the field's default channel id with one derived from the running package name,
        // before onStartCommand creates the channel with it.
        CHANNEL_ONE_ID = getPackageName() + ".UpdateAppService.channelId" ;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
    }

    public UpdateHandler myHandler;
    public NotificationCompat.Builder builder;
    public RemoteViews views;
    public String version = "";

    public String CHANNEL_ONE_ID = "com.selmetix.im.UpdateAppService.channelId";
    public String  CHANNEL_ONE_NAME = TAG;
    public NotificationChannel notificationChannel = null;
    private boolean isLightColor(@ColorInt int color) {
        // A color counts as light when its relative luminance is at least 0.5: white gives 1.0 and
        // black 0.0.
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // 带下载项的nofication
        Intent mainIntent = new Intent(this, ImApp.class);
        PendingIntent pendingMainIntent = PendingIntent.getActivity(this, 0, mainIntent, 0);



        // Custom layout for the notification body. Handler case 3 rewrites its title, text and
        // progress bar and re-posts it.
        views = new RemoteViews(this.getPackageName(), R.layout.custom_notification_layout);

        // 服务被系统重启时intent可能为null
        if (intent != null) {
            version = intent.getStringExtra("version");

            url = intent.getStringExtra("url");
        }

        // Notification channels exist only from API 26. On older versions the channel id set on
        // the builder has no effect.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(false);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.setShowBadge(false);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Title and progress text are drawn in the inverse of the "system_primary_color" resource,
        // so they contrast with that color.
        int  reverseColor = CommonUtil.getInverseColors(
                CPResourceUtil.getColorId(mContext,"system_primary_color")
        );
        views.setTextColor(R.id.download_title,
                reverseColor
        );
        views.setTextColor(R.id.tvProcess,  reverseColor );
        builder = new NotificationCompat.Builder(this);
        ticker =  "什么风  更新";
         builder.setAutoCancel(false) // 设置是否可以通过手动滑动启动按钮清除掉Notification
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setTicker(ticker)
                    .setContentIntent(pendingMainIntent)
                    .setContent(views)
                    .setChannelId(CHANNEL_ONE_ID)
                    .setOnlyAlertOnce(true)
                    .setContentInfo("")
            ;
            // Posts the notification, then promotes the service to the foreground under the same
            // id so the download keeps running while the app is in the background.
            notification = builder.getNotification();
            notificationManager.notify(notificationId, notification); // 发送通知
            startForeground(notificationId, notification);

        // onStartCommand runs on the main thread, so this handler delivers the worker's messages
        // to the main thread, where the notification is touched.
        myHandler = new UpdateHandler(Looper.myLooper(), this);
        // Draws the initial 0% state before any bytes arrive. Case 3 reads the download_precent
        // field, not the message's obj.
        Message message0 = myHandler.obtainMessage(3, 0);
        myHandler.sendMessage(message0);

        // 请求网络下载apk文件
        if (intent != null) {
            builder.setTicker(ticker);
            downFile();
        } else {
            // A system restart delivers a null intent with no url or version, so message 1 cancels
            // the notification and stops the service.
            Message msg = myHandler.obtainMessage(1, 0);
            myHandler.sendMessage(msg);
        }

        // The system will not recreate the service after killing it, so an interrupted download is
        // not resumed.
        return START_NOT_STICKY;
    }

    /**
     * Closes the stream if it is non-null and swallows IOException. In downFile's finally block
     * this lets every stream be closed even when an earlier close fails.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Applies the worker's results on the looper given at construction: what 1 stops without
     * installing, 2 installs the File in obj, 3 redraws progress, and 4 handles a failure.
     */
    class UpdateHandler extends Handler {

        public Context context;

        public UpdateHandler(Looper looper, Context context) {
            super(looper);
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null != msg) {
                switch (msg.what) {
                    case 0:
                        break;
                    case 1:
                        download_precent = 0;
                        notificationManager.cancel(notificationId);
                        stopSelf();
                        break;
                    case 2:
                                download_precent = 0;
                                notificationManager.cancel(notificationId);
                                // The installer is launched before stopSelf, using the downloaded
                                // File carried in msg.obj.
                                Instanll((File)msg.obj,context);
                                stopSelf();
                        break;

                    case 3: // 刷新展示
                        // custom_notification_layout
                        views.setTextViewText(R.id.download_title, ticker);
                        // For example, download_precent 35 gives "已下载35%" and a bar filled to 35
                        // of a maximum of 100.
                        views.setTextViewText(R.id.tvProcess,"已下载"+download_precent+ "%");
                        views.setProgressBar(R.id.pbDownload, 100, download_precent, false);
                        builder.setContent(views);
                        notificationManager.notify(notificationId, builder.build());
                        startForeground(notificationId, notification);
                        break;
                    // The failure text in obj is not shown. The notification is cancelled and the
                    // service stops, then control falls through to default, which does nothing
                    // more.
                    case 4: //下载失败


                        notificationManager.cancel(notificationId);
                        stopSelf();
                    default:
                        break;
                }
            }
        }

    }

    private void Instanll(File file, Context context) {

        // ACTION_VIEW with the APK MIME type hands the file to the package installer. NEW_TASK is
        // needed because the activity is started from a service context.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data = getUriForFile(context,file);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 24 the data is a content URI, so the installer must be granted permission to
        // read it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(data, "application/vnd.android.package-archive");

        context.startActivity(intent);
    }

    public static Uri getUriForFile(Context context, File file) {
        Uri fileUri = null;
        if (Build.VERSION.SDK_INT >= 24) {
            fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }


    /**
     * 下载apk
     */
    private void downFile() {
        // Network I/O is not allowed on the main thread, so the download runs on its own thread
        // and reports back only through myHandler.
        new Thread() {
            public void run() {
                try {
                    // A malformed url throws here and ends in the IOException branch, which sends
                    // failure message 4.
                    URL url2 = new URL(url);
                    //创建连接
                    HttpURLConnection conn = (HttpURLConnection) url2.openConnection();
                    InputStream is = null;
                    BufferedInputStream bis = null;
                    FileOutputStream fos = null;
                    BufferedOutputStream bos = null;
                    boolean completed = false;
                    try {
                    conn.connect();
                    //获取文件大小
                    is = conn.getInputStream();
                    // Size reported by the server, or -1 when it sends none. It is used only as
                    // the progress denominator.
                    long length = conn.getContentLength();
                    if (is != null) {
                        //创建路径
                        File file = new File(FileUtils.UPDATEPATH + "/");
                        if (!file.exists() && !file.isDirectory()) {
                            file.mkdirs();
                        }
                        // For example, version "1.2" gives windim1.2.apk inside UPDATEPATH. The
                        // doubled slash disappears once the path is made canonical.
                        tempFile = new File(FileUtils.UPDATEPATH + "//windim" + version + ".apk");
                        File parentDir = tempFile.getCanonicalFile().getParentFile();
                        // Rejects a version string whose path segments would place the file
                        // outside the update directory. The thrown IOException becomes failure
                        // message 4.
                        if (parentDir == null || !parentDir.equals(file.getCanonicalFile())) {
                            throw new IOException("Invalid update file name");
                        }
                        // An existing file from an earlier download is deleted, and
                        // FileOutputStream then recreates it.
                        if (tempFile.exists()) {
                            tempFile.delete();
                        } else {
                            tempFile.createNewFile();
                        }

                        bis = new BufferedInputStream(is);
                        fos = new FileOutputStream(tempFile);
                        bos = new BufferedOutputStream(fos);

                        //创建字节流
                        byte[] bs = new byte[1024 * 16];   // 一次读取文件大小
                        int len;
                        long total = 0;

                        while ((len = bis.read(bs)) != -1) {
                            if (!cancelUpdate) {
                                bos.write(bs, 0, len);
                                total = total + len;
                                // For example, total 3,145,728 of length 10,485,760 bytes gives
                                // 30.
                                int progress = (int) (((double) total  / (double)length) * 100);
                                // A message is sent only after progress advances at least 5
                                // points, which limits notification redraws. From 30, a chunk
                                // reaching 34 is skipped and one reaching 35 is posted.
                                if(progress-download_precent >=5 ) {
                                    download_precent =  progress;
                                    Message message = myHandler.obtainMessage(3, download_precent);
                                    myHandler.sendMessage(message);
                                    EventUtils.refresUpdate(download_precent);
                                }
                            } else {
                                break;
                            }
                        }
                        bos.flush();
                        bos.close();
                        fos.flush();
                        fos.close();
                        is.close();
                        bis.close();
                        conn.disconnect();
                    }
                    // Reached only when the body ends without an exception. This flag decides
                    // whether finally deletes a partial file.
                    completed = true;
                    } finally {
                        closeQuietly(bos);
                        closeQuietly(fos);
                        closeQuietly(bis);
                        closeQuietly(is);
                        conn.disconnect();
                        // A file opened for writing but left incomplete by an exception is
                        // removed. The finally block closes the streams whether or not an
                        // exception occurred.
                        if (!completed && fos != null) {
                            tempFile.delete();
                        }
                    }
                    // A cancelled download deletes the file. Otherwise message 2 carries the file
                    // to the handler for installation.
                    if (!cancelUpdate) {
                        Message msg = myHandler.obtainMessage(2, tempFile);
                        myHandler.sendMessage(msg);
                    } else {
                        tempFile.delete();
                    }
                } catch (IOException e) {
                    // Both catch branches send the same failure message, so any error during the
                    // download stops the service without installing.
                    Message msg = myHandler.obtainMessage(4, "下载更新文件失败");
                    myHandler.sendMessage(msg);
                } catch (Exception e) {
                    Message msg = myHandler.obtainMessage(4, "下载更新文件失败");
                    myHandler.sendMessage(msg);
                }
            }
        }.start();
    }

}
