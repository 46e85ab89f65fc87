/*
 * Shows one chat conversation filtered to a single message type, as a list that messages can be
 * sent to, recalled from or edited in. The host first calls setReverseId, which sets the static
 * peer id and name and maps a type string to msgType, and then calls setConversation, which loads
 * messages through fetchMessages. Type 13 loads offline-question messages, and
 * formatOfflineQuestion splits each one into a sent row and a received row. Type 10 loads one
 * accident message and gives it the content of the latest type-18 message, which is kept in
 * answerAvimMessage. After that, EventBus events registered in onCreateView handle sending,
 * resending, recall, edits, read marks and newly arrived unread messages.
 */
package cn.leancloud.chatkit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.leancloud.AVException;
import cn.leancloud.chatkit.R;
import cn.leancloud.chatkit.adapter.LCIMChatAdapter;
import cn.leancloud.chatkit.datebase.OfflineQuestionEntity;
import cn.leancloud.chatkit.entity.AVIMAccidentMessage;
import cn.leancloud.chatkit.entity.AVIMCardCpMessage;
import cn.leancloud.chatkit.entity.AVIMCardExchangeMessage;
import cn.leancloud.chatkit.entity.AVIMOfflineQuestionMessage;
import cn.leancloud.chatkit.entity.AVIMTextMessage;
import cn.leancloud.chatkit.event.LCIMConversationReadStatusEvent;
import cn.leancloud.chatkit.event.LCIMIMTypeMessageEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarLocationClickEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarOfflineQuestionClickEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarPropsClickEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarQuestionClickEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarRecordEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarTextEvent;
import cn.leancloud.chatkit.event.LCIMLocationItemClickEvent;
import cn.leancloud.chatkit.event.LCIMMessageResendEvent;
import cn.leancloud.chatkit.event.LCIMMessageUpdateEvent;
import cn.leancloud.chatkit.event.LCIMMessageUpdatedEvent;
import cn.leancloud.chatkit.event.LCIMOfflineMessageCountChangeEvent;
import cn.leancloud.chatkit.okhttp.CommonUtil;
import cn.leancloud.chatkit.okhttp.EntityUtils;
import cn.leancloud.chatkit.okhttp.LoginShared;
import cn.leancloud.chatkit.okhttp.Md5Utils;
import cn.leancloud.chatkit.okhttp.entity.ImUserEntity;
import cn.leancloud.chatkit.okhttp.entity.OfflineEntity;
import cn.leancloud.chatkit.okhttp.entity.StatusEntity;
import cn.leancloud.chatkit.okhttp.entity.im.AccidentEntity;
import cn.leancloud.chatkit.okhttp.entity.im.ExchangeCardEntity;
import cn.leancloud.chatkit.okhttp.entity.im.PersonCardEntity;
import cn.leancloud.chatkit.okhttp.entity.im.PersonCoupleEntity;
import cn.leancloud.chatkit.presenter.contract.IOfflineConversationPresenter;
import cn.leancloud.chatkit.presenter.implement.OfflineConversationPresenter;
import cn.leancloud.chatkit.presenter.model.FocusCardEntity;
import cn.leancloud.chatkit.presenter.model.PropsCardEntity;
import cn.leancloud.chatkit.presenter.view.OfflineConversationView;
import cn.leancloud.chatkit.utils.IOnFocusListenable;
import cn.leancloud.chatkit.utils.LCIMAudioHelper;
import cn.leancloud.chatkit.utils.LCIMLogUtils;
import cn.leancloud.chatkit.utils.LCIMNotificationUtils;
import cn.leancloud.chatkit.utils.LCIMPathUtils;
import cn.leancloud.chatkit.utils.LogUtils;
import cn.leancloud.chatkit.utils.SoftKeyboardStateHelper;
import cn.leancloud.chatkit.utils.event.AnswerEvent;
import cn.leancloud.chatkit.utils.event.InputAnswerEvent;
import cn.leancloud.chatkit.utils.event.KeyBoardEvent;
import cn.leancloud.chatkit.utils.event.QuestionEventAll;
import cn.leancloud.chatkit.utils.event.ReplyPropCpEvent;
import cn.leancloud.chatkit.utils.event.ReplyPropExchangeEvent;
import cn.leancloud.chatkit.view.LCIMInputBottomBar;
import cn.leancloud.chatkit.view.PermissionListener;
import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.AVIMMessage;
import cn.leancloud.im.v2.AVIMMessageOption;
import cn.leancloud.im.v2.callback.AVIMConversationCallback;
import cn.leancloud.im.v2.callback.AVIMMessageRecalledCallback;
import cn.leancloud.im.v2.callback.AVIMMessageUpdatedCallback;
import cn.leancloud.im.v2.callback.AVIMMessagesQueryCallback;
import cn.leancloud.im.v2.messages.AVIMImageMessage;
import cn.leancloud.im.v2.messages.AVIMRecalledMessage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the presenter's OfflineConversationView, but nearly all of those callbacks have empty
 * bodies. The real work happens in the EventBus subscribers and in the IM callbacks.
 */
public class LCIMOfflineConversationFragment extends Fragment implements View.OnClickListener, IOnFocusListenable, PermissionListener , OfflineConversationView {

  /**
   * Request codes passed to startActivityForResult and matched again in onActivityResult to decide
   * how the returned image path is found.
   */
  public static final int REQUEST_IMAGE_CAPTURE = 1;
  public static final int REQUEST_IMAGE_PICK = 2;

  /**
   * Log tag used by every LogUtils call in this fragment.
   */
  public String TAG = LCIMOfflineConversationFragment.class.getSimpleName();
  public AVIMConversation imConversation;
  public LCIMInputBottomBar inputBottomBar;
  public SwipeRefreshLayout refreshLayout;
  public LCIMChatAdapter itemAdapter;
  public RecyclerView recyclerView;
  public LinearLayoutManager layoutManager;
  /**
   * Set by dispatchTakePictureIntent just before the camera starts. onActivityResult reads it back
   * as the path of the captured image.
   */
  public String localCameraPath;
  public Context mContext;

  public View view;
  public List<OfflineEntity.ListBean> beanList = new ArrayList<>();
  public LinearLayout offLineLayout;
  public Button selectOffline;

  public int isFriend = -1;
  /**
   * Static, so every instance shares the same peer id and name. formatOfflineQuestion uses
   * reverseId as the sender of the received-side copy of each question.
   */
  public static String reverseId = "";
  public static String reverseName = "";


  /**
   * Filled from LoginShared in onCreateView. It becomes the sender of the sent-side copy of each
   * offline question.
   */
  public String currentId = "";
  public IOfflineConversationPresenter presenter;
  /**
   * Selects the query branch in fetchMessages and in the refresh listener. It is 0 until
   * setReverseId maps "off" to 13 or "love" to 10.
   */
  public int msgType = 0;
  /**
   * Null until the keyboard helper first reports a change. Code reads it with Boolean.TRUE.equals,
   * so null counts as closed.
   */
  public Boolean isKeyBorderOpen;
  public ArrayList<OfflineQuestionEntity> offlineList = new ArrayList<>();
  /**
   * The latest type-18 message found by fetchMessages. formatAccident copies its content into
   * accident messages as their answer.
   */
  public AVIMMessage answerAvimMessage  = null;

  public String getReverseId() {
    return reverseId;
  }

  /**
   * 初始化视图并订阅消息事件
   */
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    LogUtils.d(TAG, "LCIMConversationFragment  onCreateView");
    view = inflater.inflate(R.layout.lcim_offline_conversation_fragment, container, false);
    recyclerView = view.findViewById(R.id.fragment_chat_rv_chat);
    refreshLayout = view.findViewById(R.id.fragment_chat_srl_pullrefresh);
    // Pull-to-refresh stays off until setConversation enables it, because the refresh listener
    // dereferences imConversation.
    refreshLayout.setEnabled(false);
    inputBottomBar = view.findViewById(R.id.fragment_chat_inputbottombar);
    inputBottomBar.setListener(this);
    offLineLayout = view.findViewById(R.id.fragment_offline_layout);
    selectOffline = view.findViewById(R.id.fragment_offline_btn);
    layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(layoutManager);
    mContext =getContext();
    selectOffline.setOnClickListener(this);

    // Built through the overridable getAdpter so a subclass can supply its own adapter.
    itemAdapter = getAdpter();
    itemAdapter.resetRecycledViewPoolSize(recyclerView);
    recyclerView.setAdapter(itemAdapter);

    // Subscribers receive events only between this call and the unregister in onDestroyView.
    EventBus.getDefault().register(this);
    // The presenter is given this fragment as its view, so its results come back through the
    // OfflineConversationView callbacks below.
    presenter = new OfflineConversationPresenter(this,getContext());
    beanList.clear();
    // The bottom bar is hidden here, but setConversation still tags it with the conversation id.
    // Text and image events are only acted on when their tag equals that id.
    inputBottomBar.setVisibility(View.GONE);
    currentId = LoginShared.getLoginShared(mContext).getId();
    // Must run after view is assigned above, because the keyboard helper looks up root_layout
    // inside it.
    initKeyBoard();

    return view;
  }

  /**
   * Factory hook. Each call returns a new adapter, so it should only be called once per view.
   */
  public LCIMChatAdapter getAdpter() {
    return new LCIMChatAdapter();
  }

  /**
   * Needs imConversation and msgType to be set already, which is why setConversation calls this
   * only after setReverseId has set the type.
   */
  private void fetchMessages() {
    LogUtils.d(TAG, "LCIMConversationFragment  queryMessagesByType" + msgType);


    // The love branch makes two single-message queries. The first fetches the newest type-18
    // message, which is the answer. The second, started 200 ms later, fetches the newest type-10
    // message. Nothing waits for the first callback, so the delay is the only thing that orders
    // them.
    if (msgType == 10){
      imConversation.queryMessagesByType(18, 1, new AVIMMessagesQueryCallback() {

        @Override
        public void done(List<AVIMMessage> list, AVIMException e) {
          if (filterException(e)) {
            // Only an exact single result is stored. An empty result leaves answerAvimMessage
            // null, and formatAccident then leaves the accident messages unchanged.
            if (list.size() == 1){
              answerAvimMessage = list.get(0);
              itemAdapter.addMessage(answerAvimMessage);
            }

          }
        }
      });

      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          imConversation.queryMessagesByType(10, 1, new AVIMMessagesQueryCallback() {
            @Override
            public void done(List<AVIMMessage> list, AVIMException e) {
              if (filterException(e)) {
                formatAccident(list);
                // Appends instead of replacing, so the answer message already added to the adapter
                // stays in the list.
                itemAdapter.addMessageList(list);
                recyclerView.setAdapter(itemAdapter);
                itemAdapter.notifyDataSetChanged();
                scrollToBottom();
                clearUnreadConut();
              }
            }
          });
          // Turns pull-to-refresh back off after setConversation enabled it.
          refreshLayout.setEnabled(false);
        }
      },200);

    } else {
      // Every other type loads the 20 most recent messages of msgType. While msgType is still 0,
      // that value is passed as the type.
      imConversation.queryMessagesByType(msgType, 20, new AVIMMessagesQueryCallback() {

        @Override
        public void done(List<AVIMMessage> list, AVIMException e) {
          if (filterException(e)) {
            LogUtils.d(TAG, "LCIMConversationFragment  queryMessagesByType sizexxx " + list.size());
            // Offline questions are rewritten before display. Each one becomes two rows, so the
            // list can grow beyond 20.
            if (msgType == 13) {
              formatOfflineQuestion(list);
            }

            LogUtils.d(TAG, "LCIMConversationFragment  queryMessagesByType size" + list.size());
            // Replaces the adapter contents completely, unlike the appending love branch.
            itemAdapter.setMessageList(list);
            recyclerView.setAdapter(itemAdapter);
            itemAdapter.notifyDataSetChanged();
            scrollToBottom();
            clearUnreadConut();

            new Handler().postDelayed(new Runnable() {
              @Override
              public void run() {
                refreshLayout.setEnabled(false);
              }
            }, 200);
          }
        }
      });
    }

  }

  /**
   * Changes matching messages in place and never adds or removes elements, so the list size stays
   * the same. The lock only guards against other code that also synchronizes on this list.
   */
  private void formatAccident(List<AVIMMessage> list) {
    synchronized (list) {
      ListIterator<AVIMMessage> listIterator = list.listIterator();
      while (listIterator.hasNext()) {
        AVIMMessage message = listIterator.next();
        if (message instanceof AVIMAccidentMessage) {
          if (answerAvimMessage != null){
            ((AVIMAccidentMessage) message).setAnswer(answerAvimMessage.getContent());
          }
          LogUtils.d(TAG, "formatOfflineQuestion entity " + message.getContent());
        }
      }
    }
  }

  @Override
  public void voicePermission() {
    if (getActivity() instanceof PermissionListener){
      ((PermissionListener) getActivity()).voicePermission();
      LogUtils.d(TAG,"voicePermission voicePermission xx");
    }
    LogUtils.d(TAG,"voicePermission voicePermission");
  }

  /**
   * The picked image comes back as a content Uri under REQUEST_IMAGE_PICK. onActivityResult turns
   * it into a file path with getRealPathFromURI.
   */
  private void dispatchPickPictureIntent() {
    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, null);
    photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    startActivityForResult(photoPickerIntent, REQUEST_IMAGE_PICK);
  }

  private void dispatchTakePictureIntent() {
    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    Uri imageUri;
    // Before Android N, a plain file Uri can be handed to the camera app. From N onward, a file
    // Uri passed in an intent throws FileUriExposedException, so a FileProvider content Uri is
    // used instead.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      localCameraPath = LCIMPathUtils.getPicturePathByCurrentTime(this.getContext());
      File file = new File(localCameraPath);
      imageUri = Uri.fromFile(file);
      takePictureIntent.putExtra("return-data", false);
      takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
    } else {
      // The file name is the current time in milliseconds plus ".jpg", which keeps each capture
      // distinct.
      String fileName = System.currentTimeMillis() + ".jpg";
      localCameraPath = Environment.getExternalStorageDirectory() + "/images/" + fileName;
      File file = new File(localCameraPath);
      // FileProvider.getUriForFile requires a provider registered under the authority packageName
      // + ".provider", with a path that covers the images folder.
      imageUri = FileProvider.getUriForFile(this.getContext(), this.getContext().getPackageName() + ".provider", file);
      takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);
    }

    // When no activity can handle the capture intent, nothing starts. localCameraPath has still
    // been set.
    if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
      startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
    }
  }


  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    LogUtils.d(TAG, "LCIMConversationFragment  onViewCreated");
    // Pull-to-refresh does nothing when the adapter has no first message, apart from stopping the
    // spinner.
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        if (itemAdapter.getFirstMessage() == null) {
          refreshLayout.setRefreshing(false);
          return;
        } else {
          LogUtils.d(TAG, "LCIMConversationFragment  queryMessagesByType" + msgType);

          // For love conversations, both the accident type (10) and the answer type (18) are
          // queried again, with up to 20 each. Each callback appends separately and stops the
          // spinner.
          if (msgType == 10){
            imConversation.queryMessagesByType(10, 20, new AVIMMessagesQueryCallback() {
              @Override
              public void done(List<AVIMMessage> list, AVIMException e) {
                LogUtils.d(TAG, "LCIMConversationFragment  queryMessagesByType list " + (list == null ? 0 : list.size()));
                refreshLayout.setRefreshing(false);
                if (filterException(e) && list != null && list.size() > 0) {
                  itemAdapter.addMessageList(list);
                  itemAdapter.notifyDataSetChanged();
                  // Scrolls to index list.size() - 1. For example, a full page of 20 scrolls to
                  // position 19.
                  layoutManager.scrollToPositionWithOffset(list.size() - 1, 0);
                }
              }
            });
            imConversation.queryMessagesByType(18, 20, new AVIMMessagesQueryCallback() {
              @Override
              public void done(List<AVIMMessage> list, AVIMException e) {
                LogUtils.d(TAG, "LCIMConversationFragment  queryMessagesByType list " + (list == null ? 0 : list.size()));
                refreshLayout.setRefreshing(false);
                if (filterException(e) && list != null && list.size() > 0) {
                  itemAdapter.addMessageList(list);
                  itemAdapter.notifyDataSetChanged();
                  layoutManager.scrollToPositionWithOffset(list.size() - 1, 0);
                }
              }
            });
          }else {
            // Any other type gets a single query for up to 20 more messages of msgType.
            imConversation.queryMessagesByType(msgType, 20, new AVIMMessagesQueryCallback() {
              @Override
              public void done(List<AVIMMessage> list, AVIMException e) {
                LogUtils.d(TAG, "LCIMConversationFragment  queryMessagesByType list " + (list == null ? 0 : list.size()));
                refreshLayout.setRefreshing(false);
                if (filterException(e) && list != null && list.size() > 0) {
                  itemAdapter.addMessageList(list);
                  itemAdapter.notifyDataSetChanged();
                  layoutManager.scrollToPositionWithOffset(list.size() - 1, 0);
                }
              }
            });
          }

        }
      }
    });
  }

  /**
   * Returns true only when e is null. On failure it logs the exception and shows its message as a
   * toast, and callers then skip their adapter updates.
   */
  private boolean filterException(Exception e) {
    if (e != null) {
      LCIMLogUtils.logException(e);
      Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
    }
    return e == null;
  }

  /**
   * Gives a message without an id a temporary one made from the current milliseconds, so the
   * adapter has a key for it before the server assigns one.
   */
  public void sendMessage(AVIMMessage message) {
    if (null == message.getMessageId()) {
      message.setMessageId(System.currentTimeMillis() + "");
    }
    sendMessage(message, true);
  }

  /**
   * When addToList is false the message is already in the adapter, as with a resend. The adapter
   * is refreshed anyway so its status can change on screen.
   */
  public void sendMessage(AVIMMessage message, boolean addToList) {
    if (addToList) {
      LogUtils.d(TAG, "sendMessage " + message.getMessageId());
      itemAdapter.addMessage(message);
    }
    itemAdapter.notifyDataSetChanged();
    scrollToBottom();
    AVIMMessageOption option = new AVIMMessageOption();
    // Text that starts with "tr:", such as "tr:hi", is sent as transient. Other text and all
    // non-text messages request a delivery receipt.
    if (message instanceof AVIMTextMessage) {
      if (((AVIMTextMessage) message).getText().startsWith("tr:")) {
        option.setTransient(true);
      } else {
        option.setReceipt(true);
      }
    } else {
      option.setReceipt(true);
    }
    imConversation.sendMessage(message, option, new AVIMConversationCallback() {

      @Override
      public void done(AVIMException e) {
        // Refreshes on both success and failure so the row shows the final send status. Errors are
        // only logged.
        itemAdapter.notifyDataSetChanged();
        if (null != e) {
          LCIMLogUtils.logException(e);
        }
      }
    });
  }

  /**
   * If AVIMImageMessage cannot be built from the path, the IOException is logged and nothing is
   * sent or added.
   */
  public void sendImage(String path) {
    try {
      AVIMImageMessage message = new AVIMImageMessage(path);
      sendMessage(message);
    } catch (IOException e) {
      LCIMLogUtils.logException(e);
    }
  }

  public void sendText(String content) {
    AVIMTextMessage message = new AVIMTextMessage();
    message.setText(content);
    sendMessage(message);
  }



  /**
   * Marks the conversation read only when the SDK reports unread messages, which avoids a read
   * call when nothing is pending.
   */
  private void clearUnreadConut() {
    if (imConversation.getUnreadMessagesCount() > 0) {
      imConversation.read();
    }
  }

  /**
   * Scrolls to the last adapter position, so the newest message is visible.
   */
  private void scrollToBottom() {
    layoutManager.scrollToPositionWithOffset(itemAdapter.getItemCount() - 1, 0);
  }


  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
  }

  /**
   * While the fragment is resumed, the conversation id is registered with LCIMNotificationUtils.
   * onPause removes it again.
   */
  @Override
  public void onResume() {
    super.onResume();
    if (null != imConversation) {
      LCIMNotificationUtils.addTag(imConversation.getConversationId());
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Stops any playing voice message when the fragment leaves the foreground.
    LCIMAudioHelper.getInstance().stopPlayer();
    if (null != imConversation) {
      LCIMNotificationUtils.removeTag(imConversation.getConversationId());
    }
  }

  /**
   * A file Uri yields its encoded path directly. Other Uris are queried for the MediaStore DATA
   * column, and a null cursor gives an empty string. The cursor is closed in finally on every
   * path.
   */
  private String getRealPathFromURI(Context context, Uri contentUri) {
    String result;

    if (contentUri.getScheme().equals("file")) {
      result = contentUri.getEncodedPath();
    } else {
      Cursor cursor = null;
      try {
        String[] proj = {MediaStore.Images.Media.DATA};
        cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        if (null == cursor) {
          result = "";
        } else {
          int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
          // Reads the first row only. The query is for a single image Uri.
          cursor.moveToFirst();
          result = cursor.getString(column_index);
        }
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }
    }
    return result;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    System.out.println("requestCode=" + requestCode + ", resultCode=" + resultCode);
    // 相机或者相册返回
    if (Activity.RESULT_OK == resultCode) {
      switch (requestCode) {
        case REQUEST_IMAGE_CAPTURE:
          sendImage(localCameraPath);
          break;
        case REQUEST_IMAGE_PICK:
          sendImage(getRealPathFromURI(getActivity(), data.getData()));
          break;
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Subscribe
  public void onEvent(LCIMMessageUpdatedEvent messageEvent) {
    if (null != imConversation && null != messageEvent && null != messageEvent.message &&
        imConversation.getConversationId().equals(messageEvent.message.getConversationId())) {
      itemAdapter.updateMessage(messageEvent.message);
    }
  }

  @Subscribe
  public void onEvent(final LCIMMessageUpdateEvent messageEvent) {
    if (null != imConversation && null != messageEvent && null != messageEvent.message &&
        imConversation.getConversationId().equals(messageEvent.message.getConversationId())) {
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      builder.setTitle("操作").setItems(new String[]{"撤回", "修改消息内容"}, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
          if (0 == which) {
            recallMessage(messageEvent.message);
          } else if (1 == which) {
            showUpdateMessageDialog(messageEvent.message);
          }
        }
      });
      builder.create().show();
    }
  }

  @Subscribe
  public void onEvent(final LCIMConversationReadStatusEvent messageEvent) {
    if (null != imConversation && null != messageEvent &&
        imConversation.getConversationId().equals(messageEvent.conversationId)) {
      itemAdapter.setDeliveredAndReadMark(imConversation.getLastDeliveredAt(), imConversation.getLastReadAt());
      itemAdapter.notifyDataSetChanged();
    }
  }

  @Subscribe
  public void onEvent(LCIMInputBottomBarTextEvent textEvent) {
    if (null != imConversation && null != textEvent) {
      // Empty text is dropped, and so is text whose event tag is not this conversation id.
      if (!TextUtils.isEmpty(textEvent.sendContent) && imConversation.getConversationId().equals(textEvent.tag)) {
        sendText(textEvent.sendContent);
      }
    }
  }

  @Subscribe
  public void onEvent(LCIMInputBottomBarEvent event) {
    // Handles only the gallery and camera actions that carry this conversation's tag. Any other
    // action falls through to default and is ignored.
    if (null != imConversation && null != event && imConversation.getConversationId().equals(event.tag)) {
      switch (event.eventAction) {
        case LCIMInputBottomBar.INPUTBOTTOMBAR_IMAGE_ACTION:
          dispatchPickPictureIntent();
          break;
        case LCIMInputBottomBar.INPUTBOTTOMBAR_CAMERA_ACTION:
          dispatchTakePictureIntent();
          break;
        default:
          break;
      }
    }
  }

  /**
   * Record and typed-message events are received but not handled in this fragment.
   */
  @Subscribe
  public void onEvent(LCIMInputBottomBarRecordEvent recordEvent) {
  }

  @Subscribe
  public void onEvent(LCIMIMTypeMessageEvent messageEvent) {
  }

  @Subscribe
  public void onEvent(LCIMMessageResendEvent resendEvent) {
    // Resends only failed messages that belong to this conversation. addToList is false because
    // the failed row is already shown.
    if (null != imConversation && resendEvent != null && resendEvent.message != null &&
        imConversation.getConversationId().equals(resendEvent.message.getConversationId()) &&
        AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed == resendEvent.message.getMessageStatus()) {
      if (imConversation.getConversationId().equals(resendEvent.message.getConversationId())) {
        sendMessage(resendEvent.message, false);
      }
    }
  }

  @Subscribe
  public void onEvent(LCIMOfflineMessageCountChangeEvent event) {
    // Continues only when the event is for the open conversation and that conversation reports at
    // least one unread message.
    if (null != event && event.conversation != null) {
      if (null == event.conversation) {
        return;
      }
      if (null == imConversation || !imConversation.getConversationId().equals(event.conversation.getConversationId())) {
        return;
      }
      //是否有消息
      if (event.conversation.getUnreadMessagesCount() < 1) {
        return;
      }
      paddingNewMessage(event.conversation);
    }
  }


  /**
   * 获得未读消息
   *
   * @param conversation
   */
  private void paddingNewMessage(AVIMConversation conversation) {
    // Fetches up to 100 of the newest messages. For example, 250 unread fetch 100 and 7 unread
    // fetch 7. On a query error it returns silently and leaves the unread count as it was.
    if (null == conversation || conversation.getUnreadMessagesCount() < 1) {
      return;
    }
    int size = conversation.getUnreadMessagesCount() > 100 ?
        100 : conversation.getUnreadMessagesCount();

    conversation.queryMessages(size, new AVIMMessagesQueryCallback() {
      @Override
      public void done(List<AVIMMessage> avimMessages, AVIMException e) {
        LogUtils.d(TAG, "LCIMConversationFragment  paddingNewMessage");
        if (null != e) {
          return;
        }
        // Each fetched message is appended in query order, and then the conversation is marked
        // read.
        for (AVIMMessage message : avimMessages) {
          itemAdapter.addMessage(message);
        }
        itemAdapter.notifyDataSetChanged();
        clearUnreadConut();
      }
    });
  }

  @Subscribe
  public void onEvent(QuestionEventAll questionEvent) {
    LogUtils.d(TAG, "QuestionEventAll questionEvent ");
  }

  /**
   * Subscribes to every String posted on the default EventBus and ignores it.
   */
  @Subscribe
  public void onEvent(String conversationAvatar) {

  }

  /**
   * Submitting sends whatever text is in the box, including an empty string, as the replacement
   * content.
   */
  private void showUpdateMessageDialog(final AVIMMessage message) {
    final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
    final EditText editText = new EditText(getActivity());
    dialog.setView(editText);
    dialog.setTitle("修改消息内容");
    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
      }
    });
    dialog.setPositiveButton("提交", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        String content = editText.getText().toString();
        updateMessage(message, content);
      }
    });
    dialog.show();
  }

  /**
   * On success, the row is replaced by the returned recalled message. On failure, only a toast is
   * shown.
   */
  private void recallMessage(AVIMMessage message) {
    imConversation.recallMessage(message, new AVIMMessageRecalledCallback() {
      @Override
      public void done(AVIMRecalledMessage recalledMessage, AVException e) {
        if (e == null) {
          itemAdapter.updateMessage(recalledMessage);
        } else {
          Toast.makeText(getActivity(), "撤回失败", Toast.LENGTH_SHORT).show();
        }
      }
    });
  }

  /**
   * Always replaces the old message with a new text message, whatever type the old one had.
   */
  private void updateMessage(AVIMMessage oldMessage, String newText) {
    AVIMTextMessage newTextMessage = new AVIMTextMessage();
    newTextMessage.setText(newText);
    imConversation.updateMessage(oldMessage, newTextMessage, new AVIMMessageUpdatedCallback() {
      @Override
      public void done(AVIMMessage avimMessage, AVException e) {
        if (e == null) {
          itemAdapter.updateMessage(avimMessage);
        } else {
          Toast.makeText(getActivity(), "更新失败", Toast.LENGTH_SHORT).show();
        }
      }
    });
  }

  @Subscribe
  public void onEvent(LCIMLocationItemClickEvent locationItemClickEvent) {
  }

  @Subscribe
  public void onEvent(LCIMInputBottomBarLocationClickEvent inputBottomBarLocationClickEvent) {
  }

  /**
   * 设定当前 session
   *
   * @param conversation
   */
  public void setConversation(final AVIMConversation conversation) {
    LogUtils.d(TAG, "LCIMConversationFragment  setConversation");
    imConversation = conversation;
    refreshLayout.setEnabled(true);
    // The bottom bar's tag is what the text and image event handlers compare with this
    // conversation id.
    inputBottomBar.setTag(imConversation.getConversationId());
    fetchMessages();
    imConversation.read();
    LCIMNotificationUtils.addTag(conversation.getConversationId());
    // Sender names are shown only when the conversation has more than two members. Transient
    // conversations always show them.
    if (!conversation.isTransient()) {
      if (conversation.getMembers().size() == 0) {
        // With no members loaded, the member list is fetched first. The name flag is still set
        // after an error, using whatever members are present then.
        conversation.fetchInfoInBackground(new AVIMConversationCallback() {
          @Override
          public void done(AVIMException e) {
            if (e != null) {
              LCIMLogUtils.logException(e);
              Toast.makeText(getContext(),"encounter network error, please try later.",Toast.LENGTH_SHORT).show();
            }
            itemAdapter.showUserName(conversation.getMembers().size() > 2);
          }
        });
      } else {
        itemAdapter.showUserName(conversation.getMembers().size() > 2);
      }
    } else {
      itemAdapter.showUserName(true);
    }
  }

  /**
   * "off" selects 13 and "love" selects 10. Any other string leaves msgType unchanged. The id and
   * name are written to the static fields shared by all instances.
   */
  public void setReverseId(String reverseId,String reverseName,String type) {
    LogUtils.d(TAG, "LCIMConversationFragment  queryMessagesByType setReverseId" + type);
    LCIMOfflineConversationFragment.reverseId = reverseId;
    LCIMOfflineConversationFragment.reverseName = reverseName;

    if (type.equals("off")) {
      msgType = 13;
    } else if (type.equals("love")) {
      msgType = 10;
    }
    LogUtils.d(TAG, "LCIMConversationFragment  queryMessagesByType setReverseId xx" + type);

  }

  /**
   * Each offline question Q is replaced in place by a sent-side copy and then a received-side
   * copy. For example, [Q, T] becomes [S, A, T]. The iterator's add inserts before its cursor, so
   * next() never revisits the new rows.
   */
  private void formatOfflineQuestion(List<AVIMMessage> list) {
    synchronized (list) {
      ListIterator<AVIMMessage> listIterator = list.listIterator();
      while (listIterator.hasNext()) {
        AVIMMessage message = listIterator.next();
        if (message instanceof AVIMOfflineQuestionMessage) {
          LogUtils.d(TAG, "formatOfflineQuestion entity " + message.getContent());
          AVIMOfflineQuestionMessage avimCardCpMessage = (AVIMOfflineQuestionMessage) message;
          String question = avimCardCpMessage.getQuestion();
          String answer = avimCardCpMessage.getAnswer();
          AVIMOfflineQuestionMessage message1 = getSendMessage(question, answer, currentId, avimCardCpMessage,imConversation.getConversationId());
          AVIMOfflineQuestionMessage message2 = getAcceptMessage(question, answer, reverseId, avimCardCpMessage,imConversation.getConversationId());
          listIterator.remove();
          listIterator.add(message1);
          listIterator.add(message2);
        }
      }
    }
  }

  /**
   * 获取聊天对象
   *
   * @param question
   * @param answer
   * @param msgId
   * @param oldMessage
   * @param conversationId
   * @return
   */
  public AVIMOfflineQuestionMessage getSendMessage(String question, String answer, String msgId, AVIMOfflineQuestionMessage oldMessage, String conversationId) {
    // Timestamps come from oldMessage, or from now + 10 ms when there is none, so the copy sorts
    // at the same place as the original.
    AVIMOfflineQuestionMessage chatMessage = new AVIMOfflineQuestionMessage();
    if (oldMessage != null) {
      chatMessage.setUpdateAt(oldMessage.getUpdateAt());
      chatMessage.setTimestamp(oldMessage.getTimestamp());
      chatMessage.setMessageSendTime(oldMessage.getMessageSendTime());
    } else {
      chatMessage.setUpdateAt(System.currentTimeMillis() + 10);
      chatMessage.setTimestamp(System.currentTimeMillis() + 10);
      chatMessage.setMessageSendTime(System.currentTimeMillis() + 10);
    }
    chatMessage.setQuestion(question);
    chatMessage.setConversationId(conversationId);
    chatMessage.setAnswer(answer);
    chatMessage.setFrom(msgId);
    chatMessage.setMessageIOType(AVIMMessage.AVIMMessageIOType.AVIMMessageIOTypeIn);
    chatMessage.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent);
    // User JSON and target come from the static fields of LCIMConversationFragment, not from this
    // fragment's reverseId.
    chatMessage.setUser(EntityUtils.gson.toJson(new ImUserEntity(LCIMConversationFragment.currentId, LCIMConversationFragment.currentName, LCIMConversationFragment.currentAvatar)));
    chatMessage.setTargetId(LCIMConversationFragment.reverseId);
    if (oldMessage != null) {
      // The id is the MD5 of the original id with "c" appended, so the same source message always
      // gives the same id, and the id differs from the "r" copy.
      chatMessage.setMessageId(Md5Utils.md5("" + oldMessage.getMessageId())+"c");
    } else {
      chatMessage.setMessageId(Md5Utils.md5("" + System.currentTimeMillis())+"c");
    }
    return chatMessage;
  }

  /**
   * 获取聊天对象
   *
   * @param question
   * @param answer
   * @param msgId
   * @param oldMessage
   * @param conversationId
   * @return
   */
  public AVIMOfflineQuestionMessage getAcceptMessage(String question, String answer, String msgId, AVIMOfflineQuestionMessage oldMessage, String conversationId) {
    // Mirrors getSendMessage, with the Out IO type and msgId as the sender.
    AVIMOfflineQuestionMessage chatMessage = new AVIMOfflineQuestionMessage();
    if (oldMessage != null) {
      chatMessage.setUpdateAt(oldMessage.getUpdateAt());
      chatMessage.setTimestamp(oldMessage.getTimestamp());
      chatMessage.setMessageSendTime(oldMessage.getMessageSendTime());
    } else {
      chatMessage.setUpdateAt(System.currentTimeMillis() + 10);
      chatMessage.setTimestamp(System.currentTimeMillis() + 10);
      chatMessage.setMessageSendTime(System.currentTimeMillis() + 10);
    }

    chatMessage.setQuestion(question);
    chatMessage.setAnswer(answer);
    chatMessage.setConversationId(conversationId);
    chatMessage.setFrom(msgId);
    chatMessage.setMessageIOType(AVIMMessage.AVIMMessageIOType.AVIMMessageIOTypeOut);
    chatMessage.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent);
    chatMessage.setUser(EntityUtils.gson.toJson(new ImUserEntity(LCIMConversationFragment.currentId, LCIMConversationFragment.currentName, LCIMConversationFragment.currentAvatar)));
    chatMessage.setTargetId(LCIMConversationFragment.reverseId);
    if (oldMessage != null) {
      // The "r" suffix keeps this id different from the sent-side copy made from the same original
      // id.
      chatMessage.setMessageId(Md5Utils.md5("" + oldMessage.getMessageId())+"r");
    } else {
      chatMessage.setMessageId(Md5Utils.md5("" + System.currentTimeMillis())+"r");
    }

    return chatMessage;
  }


  /**
   * Clicks on the offline button land here and do nothing.
   */
  @Override
  public void onClick(View v) {
  }

  /**
   * These presenter view callbacks are all empty, except error, which shows a toast.
   */
  @Override
  public void getMineCards(PersonCardEntity entity) {

  }

  @Override
  public void getExchangeCard(FocusCardEntity entity) {

  }

  @Override
  public void getFocusCard(FocusCardEntity entity) {

  }

  @Override
  public void getAccident(AccidentEntity accidentEntity) {

  }

  @Override
  public void getUnlockList(List<OfflineEntity.ListBean> list) {

  }

  @Override
  public void getOfflineList(List<OfflineEntity.ListBean> list) {

  }

  @Override
  public void getUniversalCard(int type) {

  }

  public void select(int position) {

  }

  public void select(OfflineEntity.ListBean orderEntityResultBean) {

  }

  @Override
  public void getMinePropCard(PropsCardEntity entity) {

  }

  @Override
  public void getCoupleCardInfo(PersonCoupleEntity entity) {

  }

  public void getMineCard(PropsCardEntity entity) {

  }

  @Override
  public void getActionAttention() {

  }

  @Override
  public void getActionHello() {

  }

  @Subscribe
  public void onEvent(InputAnswerEvent inputAnswerEvent) {
  }

  @Subscribe
  public void onEvent(AnswerEvent inputAnswerEvent) {
  }

  @Override
  public void getActionRecord() {

  }

  @Override
  public void getFriendStatus(StatusEntity entity) {

  }

  @Override
  public void error(String msg, int tag) {
    // Shows msg as a toast. The tag is not used.
    CommonUtil.setToast(getContext(), msg);
  }

  @Override
  public void changeStatus() {

  }

  @Override
  public void dismissDialog() {

  }

  @Override
  public void loading(String msg) {

  }

  @Override
  public void toast() {

  }


  @Subscribe
  public void onEvent(KeyBoardEvent keyBoardEvent) {
    LogUtils.d(TAG, "KeyBoardEvent KeyBoardEvent " + isKeyBorderOpen);
    // Closes the keyboard only when it is known to be open. A null state is treated as closed.
    if (Boolean.TRUE.equals(isKeyBorderOpen)) {
      CommonUtil.closeKeyBoard(getActivity(),getContext());
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Pairs with the register call in onCreateView, so a destroyed view receives no more events.
    EventBus.getDefault().unregister(this);
  }

  private void initKeyBoard() {
    // Tracks whether the keyboard is open by watching root_layout. The flag is used by the
    // KeyBoardEvent handler.
    SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(getActivity(), view.findViewById(R.id.root_layout));
    softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
      @Override
      public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        isKeyBorderOpen = true;
      }
      @Override
      public void onSoftKeyboardClosed() {
        isKeyBorderOpen = false;
      }
    });
  }

  @Subscribe
  public void onEvent(LCIMInputBottomBarPropsClickEvent inputBottomBarPropsClickEvent) {
  }

  @Override
  public void getExchangeAcceptCard(AVIMCardExchangeMessage message, ExchangeCardEntity entity) {

  }

  @Override
  public void getExchangeRejectCard(AVIMCardExchangeMessage message) {

  }

  public void getExchangeAcceptCard(AVIMCardExchangeMessage message) {

  }

  @Override
  public void getFocusAcceptCard(AVIMCardCpMessage message) {

  }

  @Override
  public void getFocusRejectCard(AVIMCardCpMessage message) {

  }

  @Subscribe
  public void onEvent(ReplyPropCpEvent event) {
  }

  @Subscribe
  public void onEvent(ReplyPropExchangeEvent event) {
  }

  @Subscribe
  public void onEvent(LCIMInputBottomBarQuestionClickEvent inputBottomBarQuestionClickEvent) {
  }

  @Subscribe
  public void onEvent(LCIMInputBottomBarOfflineQuestionClickEvent offlineQuestionClickEvent) {
  }
}
