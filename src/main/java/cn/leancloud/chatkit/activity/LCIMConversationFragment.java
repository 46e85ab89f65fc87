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
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import cn.leancloud.chatkit.entity.AVIMAccidentMessage;
import cn.leancloud.chatkit.entity.AVIMCardCouplePersonMessage;
import cn.leancloud.chatkit.entity.AVIMCardCpMessage;
import cn.leancloud.chatkit.entity.AVIMCardExchangeMessage;
import cn.leancloud.chatkit.entity.AVIMCardPersonMessage;
import cn.leancloud.chatkit.entity.AVIMEmojiMessage;
import cn.leancloud.chatkit.entity.AVIMOfflineQuestionMessage;
import cn.leancloud.chatkit.entity.AVIMQuestionMessage;
import cn.leancloud.chatkit.entity.AVIMQuestionReplyMessage;
import cn.leancloud.chatkit.entity.AVIMTextMessage;
import cn.leancloud.chatkit.event.LCIMConversationReadStatusEvent;
import cn.leancloud.chatkit.event.LCIMIMTypeMessageEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarOfflineQuestionClickEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarPropsClickEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarQuestionClickEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarTextEvent;
import cn.leancloud.chatkit.event.LCIMMessageResendEvent;
import cn.leancloud.chatkit.event.LCIMMessageUpdateEvent;
import cn.leancloud.chatkit.event.LCIMMessageUpdatedEvent;
import cn.leancloud.chatkit.event.LCIMOfflineMessageCountChangeEvent;
import cn.leancloud.chatkit.event.LCIMPersonCardItemClickEvent;
import cn.leancloud.chatkit.okhttp.CommonUtil;
import cn.leancloud.chatkit.okhttp.EntityUtils;
import cn.leancloud.chatkit.okhttp.entity.im.LocationEntity;
import cn.leancloud.chatkit.entity.AVIMLocationMessage;
import cn.leancloud.chatkit.event.LCIMInputBottomBarLocationClickEvent;
import cn.leancloud.chatkit.okhttp.LoginShared;
import cn.leancloud.chatkit.okhttp.UserInfo;
import cn.leancloud.chatkit.okhttp.UserShared;
import cn.leancloud.chatkit.okhttp.entity.EmojiEntity;
import cn.leancloud.chatkit.okhttp.entity.ImUserEntity;
import cn.leancloud.chatkit.okhttp.entity.OfflineEntity;
import cn.leancloud.chatkit.okhttp.entity.StatusEntity;
import cn.leancloud.chatkit.okhttp.entity.im.AccidentEntity;
import cn.leancloud.chatkit.okhttp.entity.im.ExchangeCardEntity;
import cn.leancloud.chatkit.okhttp.entity.im.PersonCardEntity;
import cn.leancloud.chatkit.okhttp.entity.im.PersonCoupleEntity;
import cn.leancloud.chatkit.okhttp.progress.ProgressDownloader;
import cn.leancloud.chatkit.presenter.contract.IConversationPresenter;
import cn.leancloud.chatkit.presenter.implement.ConversationPresenter;
import cn.leancloud.chatkit.presenter.model.FocusCardEntity;
import cn.leancloud.chatkit.presenter.model.PropsCardEntity;
import cn.leancloud.chatkit.utils.EventUtil;
import cn.leancloud.chatkit.widgets.OnPropsListener;
import cn.leancloud.chatkit.widgets.PropsDialog;
import cn.leancloud.chatkit.presenter.view.ConversationView;
import cn.leancloud.chatkit.utils.CardUtils;
import cn.leancloud.chatkit.utils.ChatUtils;
import cn.leancloud.chatkit.utils.IOnFocusListenable;
import cn.leancloud.chatkit.utils.LCIMAudioHelper;
import cn.leancloud.chatkit.utils.LCIMLogUtils;
import cn.leancloud.chatkit.utils.LCIMNotificationUtils;
import cn.leancloud.chatkit.utils.LCIMPathUtils;
import cn.leancloud.chatkit.utils.LogUtils;
import cn.leancloud.chatkit.utils.ShareEmoijiUtils;
import cn.leancloud.chatkit.utils.SoftKeyboardStateHelper;
import cn.leancloud.chatkit.utils.event.AnswerEvent;
import cn.leancloud.chatkit.utils.event.EmojiEvent;
import cn.leancloud.chatkit.utils.event.InputAnswerEvent;
import cn.leancloud.chatkit.utils.event.KeyBoardEvent;
import cn.leancloud.chatkit.utils.event.ReplyPropCpEvent;
import cn.leancloud.chatkit.utils.event.ReplyPropExchangeEvent;
import cn.leancloud.chatkit.view.LCIMInputBottomBar;
import cn.leancloud.chatkit.view.PermissionListener;
import cn.leancloud.chatkit.widgets.AccidentDialog;
import cn.leancloud.chatkit.widgets.AnswerDialog;
import cn.leancloud.chatkit.widgets.ChatMenuListViewPopwindow;
import cn.leancloud.chatkit.widgets.OnAccientListener;
import cn.leancloud.chatkit.widgets.OnAnswerListener;
import cn.leancloud.chatkit.widgets.OnQuestionListener;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The one-to-one chat: loads the conversation's history, shows it with LCIMChatAdapter, sends what
 * the input bar posts, adds new messages as they arrive and marks the conversation read. It also
 * answers the bubbles' buttons (card replies, questions, accidents, person cards). EventBus is
 * subscribed from onCreateView to onDestroyView.
 */
public class LCIMConversationFragment extends Fragment implements IOnFocusListenable, PermissionListener, ConversationView {

  public static final int REQUEST_IMAGE_CAPTURE = 1;
  public static final int REQUEST_IMAGE_PICK = 2;

  /**
   * How many messages the first load and each page back fetch.
   */
  public static final int PAGE_SIZE = 20;

  /**
   * The two sides of the open chat. They are static so the bubbles and other screens can read
   * them; the last setReverseId call wins.
   */
  public static String currentId = "";
  public static String currentName = "";
  public static String currentAvatar = "";
  public static String reverseId = "";
  public static String reverseName = "";
  public static String reverseAvatar = "";
  /**
   * Card id to its answered status (1 accepted, 2 refused), set when the user answers a CP or
   * exchange card here; the card bubbles prefer it over the status inside the message.
   */
  public static Map<String, Integer> cardMap = new HashMap<>();
  /**
   * The user's latest answer (a type 18 reply) in this chat; while it is set the accident bubbles
   * offer no answer button.
   */
  public static AVIMMessage answerAvimMessage = null;
  /**
   * Height of one emoji cell of the input bar's emoji grid, in px.
   */
  public static int emojiHeight = 0;

  public String TAG = LCIMConversationFragment.class.getSimpleName();
  public AVIMConversation imConversation;
  public LCIMInputBottomBar inputBottomBar;
  public SwipeRefreshLayout refreshLayout;
  public LCIMChatAdapter itemAdapter;
  public RecyclerView recyclerView;
  public LinearLayoutManager layoutManager;
  public String localCameraPath;
  public Context mContext;
  public View view;
  public IConversationPresenter presenter;
  /**
   * Null until the keyboard listener reports its first open or close.
   */
  public Boolean isKeyBorderOpen;
  /**
   * The user's prop cards as last loaded by refreshCards, or null before that.
   */
  public PropsCardEntity propsCardEntity;
  /**
   * The emoji packs as last reported by the server.
   */
  public EmojiEntity emojiEntity;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.lcim_conversation_fragment, container, false);
    recyclerView = view.findViewById(R.id.fragment_chat_rv_chat);
    refreshLayout = view.findViewById(R.id.fragment_chat_srl_pullrefresh);
    // Paging back makes sense only once a conversation is set.
    refreshLayout.setEnabled(false);
    inputBottomBar = view.findViewById(R.id.fragment_chat_inputbottombar);
    inputBottomBar.setListener(this);
    layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(layoutManager);
    mContext = getContext();
    emojiHeight = (int) (60 * getResources().getDisplayMetrics().density);

    itemAdapter = getAdpter();
    itemAdapter.resetRecycledViewPoolSize(recyclerView);
    recyclerView.setAdapter(itemAdapter);

    EventBus.getDefault().register(this);
    presenter = new ConversationPresenter(this, getContext());
    currentId = LoginShared.getLoginShared(mContext).getId();
    UserInfo userInfo = UserShared.getUserInfo(mContext);
    if (userInfo != null) {
      currentName = userInfo.getNickname();
      currentAvatar = userInfo.getAvatar();
    }
    initKeyBoard();
    presenter.getEmoticon();
    return view;
  }

  public LCIMChatAdapter getAdpter() {
    return new LCIMChatAdapter();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Paging back loads the PAGE_SIZE messages older than the first one shown and puts them in
    // front, keeping the rows that were on screen in place.
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        AVIMMessage firstMessage = itemAdapter.getFirstMessage();
        if (firstMessage == null) {
          refreshLayout.setRefreshing(false);
          return;
        }
        imConversation.queryMessages(firstMessage.getMessageId(), firstMessage.getTimestamp(), PAGE_SIZE, new AVIMMessagesQueryCallback() {
          @Override
          public void done(List<AVIMMessage> list, AVIMException e) {
            refreshLayout.setRefreshing(false);
            if (filterException(e) && list != null && list.size() > 0) {
              itemAdapter.addMessageList(list);
              itemAdapter.notifyDataSetChanged();
              layoutManager.scrollToPositionWithOffset(list.size() - 1, 0);
            }
          }
        });
      }
    });
  }

  /**
   * Keeps both sides of the chat. Must run before setConversation, whose first load already
   * shows names and avatars.
   */
  public void setReverseId(String reverseId, String reverseName, String reverseAvatar) {
    LCIMConversationFragment.reverseId = reverseId;
    LCIMConversationFragment.reverseName = reverseName;
    LCIMConversationFragment.reverseAvatar = reverseAvatar;
    ChatUtils.setReverse(reverseAvatar, reverseId, reverseName);
  }

  /**
   * 设定当前 session
   */
  public void setConversation(final AVIMConversation conversation) {
    imConversation = conversation;
    // A new chat starts with no answered cards and no accident answer.
    cardMap.clear();
    answerAvimMessage = null;
    refreshLayout.setEnabled(true);
    inputBottomBar.setTag(imConversation.getConversationId());
    fetchMessages();
    LCIMNotificationUtils.addTag(conversation.getConversationId());
    if (!conversation.isTransient()) {
      if (conversation.getMembers().size() == 0) {
        conversation.fetchInfoInBackground(new AVIMConversationCallback() {
          @Override
          public void done(AVIMException e) {
            if (e != null) {
              LCIMLogUtils.logException(e);
              Toast.makeText(getContext(), "encounter network error, please try later.", Toast.LENGTH_SHORT).show();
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
   * Loads the latest PAGE_SIZE messages, shows them, scrolls to the newest and marks them read.
   */
  private void fetchMessages() {
    imConversation.queryMessages(PAGE_SIZE, new AVIMMessagesQueryCallback() {
      @Override
      public void done(List<AVIMMessage> messageList, AVIMException e) {
        if (filterException(e)) {
          findAnswerMessage(messageList);
          itemAdapter.setMessageList(messageList);
          itemAdapter.setDeliveredAndReadMark(imConversation.getLastDeliveredAt(), imConversation.getLastReadAt());
          itemAdapter.notifyDataSetChanged();
          scrollToBottom();
          clearUnreadConut();
        }
      }
    });
  }

  /**
   * Remembers the latest answer (a type 18 reply) the user has sent in this chat, so the accident
   * bubbles hide their answer button.
   */
  private void findAnswerMessage(List<AVIMMessage> messageList) {
    for (AVIMMessage message : messageList) {
      if (message instanceof AVIMQuestionReplyMessage && message.getFrom() != null && message.getFrom().equals(currentId)) {
        answerAvimMessage = message;
      }
    }
  }

  /**
   * Returns true only when there is no error. Otherwise it logs and shows the error text.
   */
  private boolean filterException(Exception e) {
    if (e != null) {
      LCIMLogUtils.logException(e);
      Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
    }
    return e == null;
  }

  /**
   * Marks the message as sent by the user to the peer, adds it to the list and sends it.
   */
  public void sendMessage(AVIMMessage message) {
    if (null == message.getMessageId()) {
      message.setMessageId(System.currentTimeMillis() + "");
    }
    sendMessage(message, true);
  }

  /**
   * Resend passes false because the failed message is already in the list.
   */
  public void sendMessage(AVIMMessage message, boolean addToList) {
    if (addToList) {
      itemAdapter.addMessage(message);
    }
    itemAdapter.notifyDataSetChanged();
    scrollToBottom();
    AVIMMessageOption option = new AVIMMessageOption();
    if (message instanceof AVIMTextMessage && ((AVIMTextMessage) message).getText().startsWith("tr:")) {
      // Text starting with "tr:" is sent as transient. Every other message asks for a receipt.
      option.setTransient(true);
    } else {
      option.setReceipt(true);
    }
    imConversation.sendMessage(message, option, new AVIMConversationCallback() {
      @Override
      public void done(AVIMException e) {
        itemAdapter.notifyDataSetChanged();
        if (null != e) {
          LCIMLogUtils.logException(e);
        }
      }
    });
  }

  public void sendText(String content) {
    AVIMTextMessage message = new AVIMTextMessage();
    message.setText(content);
    sendMessage(message);
  }

  /**
   * The constructor throws IOException when the file cannot be read; the error is only logged.
   */
  public void sendImage(String path) {
    try {
      AVIMImageMessage message = new AVIMImageMessage(path);
      sendMessage(message);
    } catch (IOException e) {
      LCIMLogUtils.logException(e);
    }
  }

  private void clearUnreadConut() {
    if (imConversation.getUnreadMessagesCount() > 0) {
      imConversation.read();
    }
  }

  private void scrollToBottom() {
    layoutManager.scrollToPositionWithOffset(itemAdapter.getItemCount() - 1, 0);
  }

  @Override
  public void voicePermission() {
    if (getActivity() instanceof PermissionListener) {
      ((PermissionListener) getActivity()).voicePermission();
    }
  }

  private void dispatchPickPictureIntent() {
    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, null);
    photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    startActivityForResult(photoPickerIntent, REQUEST_IMAGE_PICK);
  }

  /**
   * localCameraPath is stored before launching because the capture result is sent from this path.
   */
  private void dispatchTakePictureIntent() {
    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    Uri imageUri;
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      localCameraPath = LCIMPathUtils.getPicturePathByCurrentTime(this.getContext());
      imageUri = Uri.fromFile(new File(localCameraPath));
      takePictureIntent.putExtra("return-data", false);
    } else {
      localCameraPath = Environment.getExternalStorageDirectory() + "/images/" + System.currentTimeMillis() + ".jpg";
      imageUri = FileProvider.getUriForFile(this.getContext(), this.getContext().getPackageName() + ".provider", new File(localCameraPath));
    }
    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
    if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
      startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
    }
  }

  private String getRealPathFromURI(Context context, Uri contentUri) {
    String result;
    if ("file".equals(contentUri.getScheme())) {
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

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
  }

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
    LCIMAudioHelper.getInstance().stopPlayer();
    if (null != imConversation) {
      LCIMNotificationUtils.removeTag(imConversation.getConversationId());
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
    presenter.cancelDisposable();
  }

  private void initKeyBoard() {
    SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(getActivity(), view.findViewById(R.id.root_layout));
    softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
      @Override
      public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        isKeyBorderOpen = true;
        scrollToBottom();
      }

      @Override
      public void onSoftKeyboardClosed() {
        isKeyBorderOpen = false;
      }
    });
  }

  private boolean isThisConversation(String conversationId) {
    return null != imConversation && imConversation.getConversationId().equals(conversationId);
  }

  // ---------------------------------------------------------------- input bar

  @Subscribe
  public void onEvent(LCIMInputBottomBarTextEvent textEvent) {
    if (null != imConversation && null != textEvent) {
      if (!TextUtils.isEmpty(textEvent.sendContent) && imConversation.getConversationId().equals(textEvent.tag)) {
        sendText(textEvent.sendContent);
      }
    }
  }

  /**
   * Action 0 opens the gallery, 1 the camera, 4 the place picker, 5 the props dialog and 6 the
   * question picker. The subclassed click events carry their own actions and are handled below.
   */
  @Subscribe
  public void onEvent(LCIMInputBottomBarEvent event) {
    if (null != imConversation && null != event && imConversation.getConversationId().equals(event.tag)) {
      switch (event.eventAction) {
        case LCIMInputBottomBar.INPUTBOTTOMBAR_IMAGE_ACTION:
          dispatchPickPictureIntent();
          break;
        case LCIMInputBottomBar.INPUTBOTTOMBAR_CAMERA_ACTION:
          dispatchTakePictureIntent();
          break;
        case LCIMInputBottomBar.INPUTBOTTOMBAR_LOCATION_ACTION:
          Intent intent = new Intent();
          intent.setClassName(getActivity(), "com.selmetix.im.activity.map.SelectChatLocationActivity");
          startActivity(intent);
          break;
        case LCIMInputBottomBar.INPUTBOTTOMBAR_PROPS_ACTION:
          if (propsCardEntity == null) {
            showPropsWhenLoaded = true;
            presenter.getMinePropCard();
          } else {
            showPropsDialog();
          }
          break;
        case LCIMInputBottomBar.INPUTBOTTOMBAR_QUESTION_ACTION:
          presenter.getOtherOfflineList(reverseId);
          break;
        default:
          break;
      }
    }
  }

  /**
   * The place picked in the place picker (action 2) is sent as a location message.
   */
  @Subscribe
  public void onEvent(LCIMInputBottomBarLocationClickEvent locationClickEvent) {
    if (null != locationClickEvent && imConversation != null && imConversation.getConversationId().equals(locationClickEvent.tag)) {
      LocationEntity entity = new LocationEntity();
      entity.setLocation(locationClickEvent.title);
      entity.setAddress(locationClickEvent.content);
      LocationEntity.GeoBean geo = new LocationEntity.GeoBean();
      geo.setLat(locationClickEvent.latitude);
      geo.setLon(locationClickEvent.longitude);
      entity.setGeo(geo);
      AVIMLocationMessage message = new AVIMLocationMessage();
      message.setLocation(EntityUtils.gson.toJson(entity));
      sendMessage(message);
    }
  }

  /**
   * A question picked in the question menu (action 7) is sent as a question message.
   */
  @Subscribe
  public void onEvent(LCIMInputBottomBarQuestionClickEvent questionClickEvent) {
    if (null != questionClickEvent && imConversation != null && imConversation.getConversationId().equals(questionClickEvent.tag)) {
      AVIMQuestionMessage message = new AVIMQuestionMessage();
      message.setQuestion(questionClickEvent.question);
      message.setAnswer(questionClickEvent.answer);
      sendMessage(message);
    }
  }

  /**
   * An offline question (action 9) is sent with both sides of the chat attached.
   */
  @Subscribe
  public void onEvent(LCIMInputBottomBarOfflineQuestionClickEvent offlineQuestionClickEvent) {
    if (null != offlineQuestionClickEvent && imConversation != null && imConversation.getConversationId().equals(offlineQuestionClickEvent.tag)) {
      AVIMOfflineQuestionMessage message = new AVIMOfflineQuestionMessage();
      message.setQuestion(offlineQuestionClickEvent.question);
      message.setAnswer(offlineQuestionClickEvent.answer);
      message.setMessageSendTime(System.currentTimeMillis());
      message.setUser(EntityUtils.gson.toJson(new ImUserEntity(currentId, currentName, currentAvatar)));
      message.setTargetId(reverseId);
      sendMessage(message);
    }
  }

  /**
   * A prop card picked in the props menu (action 8): a CP card or an exchange card is first
   * created on the server for the peer; the card then comes back in getFocusCard or
   * getExchangeCard and is sent from there.
   */
  @Subscribe
  public void onEvent(LCIMInputBottomBarPropsClickEvent propsClickEvent) {
    if (null != propsClickEvent && imConversation != null && imConversation.getConversationId().equals(propsClickEvent.tag)) {
      if (propsClickEvent.type == CardUtils.cpCard) {
        presenter.getFocusCard(reverseId);
      } else if (propsClickEvent.type == CardUtils.exchangeCard) {
        presenter.getExchangeCard(reverseId);
      }
    }
  }

  // ---------------------------------------------------------------- incoming messages

  /**
   * A new message of this conversation is added at the end and marked read.
   */
  @Subscribe
  public void onEvent(LCIMIMTypeMessageEvent messageEvent) {
    if (null != messageEvent && null != messageEvent.conversation && null != messageEvent.message
        && isThisConversation(messageEvent.conversation.getConversationId())) {
      addNewMessage(messageEvent.message);
      itemAdapter.notifyDataSetChanged();
      scrollToBottom();
      imConversation.read();
    }
  }

  /**
   * Appends a message that arrived, unless it is shown already: a new message is reported both as
   * a message and as a change of the unread count, which loads the unread messages again.
   */
  private void addNewMessage(AVIMMessage message) {
    for (AVIMMessage shown : itemAdapter.messageList) {
      if (shown.getMessageId() != null && shown.getMessageId().equals(message.getMessageId())) {
        return;
      }
    }
    itemAdapter.addMessage(message);
  }

  @Subscribe
  public void onEvent(LCIMOfflineMessageCountChangeEvent event) {
    if (null == event || null == event.conversation || !isThisConversation(event.conversation.getConversationId())) {
      return;
    }
    if (event.conversation.getUnreadMessagesCount() < 1) {
      return;
    }
    paddingNewMessage(event.conversation);
  }

  /**
   * Loads the unread messages (at most 100) and appends them.
   */
  private void paddingNewMessage(AVIMConversation conversation) {
    int size = conversation.getUnreadMessagesCount() > 100 ? 100 : conversation.getUnreadMessagesCount();
    conversation.queryMessages(size, new AVIMMessagesQueryCallback() {
      @Override
      public void done(List<AVIMMessage> avimMessages, AVIMException e) {
        if (null != e) {
          return;
        }
        for (AVIMMessage message : avimMessages) {
          addNewMessage(message);
        }
        itemAdapter.notifyDataSetChanged();
        scrollToBottom();
        clearUnreadConut();
      }
    });
  }

  @Subscribe
  public void onEvent(final LCIMConversationReadStatusEvent messageEvent) {
    if (null != messageEvent && isThisConversation(messageEvent.conversationId)) {
      itemAdapter.setDeliveredAndReadMark(imConversation.getLastDeliveredAt(), imConversation.getLastReadAt());
      itemAdapter.notifyDataSetChanged();
    }
  }

  @Subscribe
  public void onEvent(LCIMMessageUpdatedEvent messageEvent) {
    if (null != messageEvent && null != messageEvent.message && isThisConversation(messageEvent.message.getConversationId())) {
      itemAdapter.updateMessage(messageEvent.message);
    }
  }

  /**
   * Only failed messages from this conversation are resent, and they are not added again.
   */
  @Subscribe
  public void onEvent(LCIMMessageResendEvent resendEvent) {
    if (null != resendEvent && resendEvent.message != null && isThisConversation(resendEvent.message.getConversationId())
        && AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed == resendEvent.message.getMessageStatus()) {
      sendMessage(resendEvent.message, false);
    }
  }

  /**
   * A long press on an own bubble offers recall (index 0) and edit (index 1).
   */
  @Subscribe
  public void onEvent(final LCIMMessageUpdateEvent messageEvent) {
    if (null != messageEvent && null != messageEvent.message && isThisConversation(messageEvent.message.getConversationId())) {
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
        updateMessage(message, editText.getText().toString());
      }
    });
    dialog.show();
  }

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

  // ---------------------------------------------------------------- bubble buttons

  /**
   * A person card bubble opens the card detail screen with the card list as JSON.
   */
  @Subscribe
  public void onEvent(LCIMPersonCardItemClickEvent event) {
    if (null == event || null == event.message) {
      return;
    }
    Intent intent = new Intent();
    intent.setClassName(getActivity(), "com.selmetix.im.activity.card.MapCardDetailActivity");
    boolean fromMe = event.message.getFrom() != null && event.message.getFrom().equals(currentId);
    intent.putExtra("AvatarUrl", fromMe ? currentAvatar : reverseAvatar);
    if (event.message instanceof AVIMCardPersonMessage) {
      intent.putExtra("AVIMCardPersonMessage", ((AVIMCardPersonMessage) event.message).getList());
    } else if (event.message instanceof AVIMCardCouplePersonMessage) {
      intent.putExtra("AVIMCardCouplePersonMessage", ((AVIMCardCouplePersonMessage) event.message).getList());
    } else {
      return;
    }
    startActivity(intent);
  }

  /**
   * "Show answer" on a received question: the user types an answer, which goes back as a reply
   * carrying the question.
   */
  @Subscribe
  public void onEvent(final InputAnswerEvent inputAnswerEvent) {
    AnswerDialog dialog = new AnswerDialog(getActivity(), inputAnswerEvent.getQuestion());
    dialog.setAnswerListener(new OnAnswerListener() {
      @Override
      public void selectAnswer(String answer) {
        AVIMQuestionReplyMessage message = new AVIMQuestionReplyMessage();
        message.setQuestion(inputAnswerEvent.getQuestion());
        message.setAnswer(answer);
        sendMessage(message);
      }

      @Override
      public void selectCancel() {
      }
    });
    dialog.show();
  }

  /**
   * "Answer" on a received accident: the typed answer goes back as a reply (type 18) carrying the
   * accident's question, and from then on it is this chat's answer.
   */
  @Subscribe
  public void onEvent(AnswerEvent answerEvent) {
    if (!(answerEvent.getMessage() instanceof AVIMAccidentMessage)) {
      return;
    }
    final AVIMAccidentMessage accidentMessage = (AVIMAccidentMessage) answerEvent.getMessage();
    AccidentDialog dialog = new AccidentDialog(getActivity(), accidentMessage.getQuestions());
    dialog.setAccientListener(new OnAccientListener() {
      @Override
      public void selectAccient(String answer) {
        AVIMQuestionReplyMessage message = new AVIMQuestionReplyMessage();
        message.setQuestion(accidentMessage.getQuestions());
        message.setAnswer(answer);
        answerAvimMessage = message;
        sendMessage(message);
      }

      @Override
      public void selectCancel() {
      }
    });
    dialog.show();
  }

  @Subscribe
  public void onEvent(ReplyPropCpEvent event) {
    if (event.getMessage() instanceof AVIMCardCpMessage) {
      if (event.isReplay()) {
        presenter.getFocusAcceptCard((AVIMCardCpMessage) event.getMessage());
      } else {
        presenter.getFocusRejectCard((AVIMCardCpMessage) event.getMessage());
      }
    }
  }

  @Subscribe
  public void onEvent(ReplyPropExchangeEvent event) {
    if (event.getMessage() instanceof AVIMCardExchangeMessage) {
      if (event.isReplay()) {
        presenter.getExchangeAcceptCard((AVIMCardExchangeMessage) event.getMessage());
      } else {
        presenter.getExchangeRejectCard((AVIMCardExchangeMessage) event.getMessage());
      }
    }
  }

  /**
   * An emoji tapped in the input bar's emoji panel is sent as an emoji message: its pack folder
   * and its picture's file name.
   */
  @Subscribe
  public void onEvent(EmojiEvent emojiEvent) {
    if (null == imConversation) {
      return;
    }
    AVIMEmojiMessage message = new AVIMEmojiMessage();
    message.setPath(emojiEvent.getAnimationType());
    message.setImage(emojiEvent.getContent());
    sendMessage(message);
  }

  /**
   * Closes the keyboard when a dialog asks for it and it is open.
   */
  @Subscribe
  public void onEvent(KeyBoardEvent keyBoardEvent) {
    if (Boolean.TRUE.equals(isKeyBorderOpen)) {
      CommonUtil.closeKeyBoard(getActivity(), getContext());
    }
  }

  /**
   * Stores the answered status of the card in the message and redraws its bubble.
   */
  private void setCardStatus(String cardJson, int status) {
    FocusCardEntity entity = EntityUtils.gson.fromJson(cardJson, FocusCardEntity.class);
    if (entity != null) {
      cardMap.put(entity.get_id(), status);
      itemAdapter.notifyDataSetChanged();
    }
  }

  // ---------------------------------------------------------------- presenter results

  /**
   * The CP card created for the peer is sent as a CP card message, and the stock is reloaded.
   */
  @Override
  public void getFocusCard(FocusCardEntity entity) {
    AVIMCardCpMessage message = new AVIMCardCpMessage();
    message.setCoupleCard(EntityUtils.gson.toJson(entity));
    sendMessage(message);
    refreshCards();
  }

  /**
   * The exchange card created for the peer is sent as an exchange card message, and the stock is
   * reloaded.
   */
  @Override
  public void getExchangeCard(FocusCardEntity entity) {
    AVIMCardExchangeMessage message = new AVIMCardExchangeMessage();
    message.setExchangeCard(EntityUtils.gson.toJson(entity));
    sendMessage(message);
    refreshCards();
  }

  @Override
  public void getFocusAcceptCard(AVIMCardCpMessage message) {
    setCardStatus(message.getCoupleCard(), 1);
  }

  @Override
  public void getFocusRejectCard(AVIMCardCpMessage message) {
    setCardStatus(message.getCoupleCard(), 2);
  }

  @Override
  public void getExchangeAcceptCard(AVIMCardExchangeMessage message, ExchangeCardEntity cardEntity) {
    setCardStatus(message.getExchangeCard(), 1);
  }

  @Override
  public void getExchangeRejectCard(AVIMCardExchangeMessage message) {
    setCardStatus(message.getExchangeCard(), 2);
  }

  /**
   * Reloads the user's prop cards, after a card is used or the card list screen may have changed
   * them.
   */
  public void refreshCards() {
    presenter.getMinePropCard();
  }

  @Override
  public void getMinePropCard(PropsCardEntity entity) {
    propsCardEntity = entity;
    if (showPropsWhenLoaded) {
      showPropsWhenLoaded = false;
      showPropsDialog();
    }
  }

  /**
   * Set when the props button is tapped before the user's cards are loaded.
   */
  public boolean showPropsWhenLoaded = false;

  /**
   * Offers the CP card and the exchange card with their stock; a card without stock can be bought
   * with a universal card. The pick is posted as the props picker's PropsEvent, which the activity
   * hands back as an LCIMInputBottomBarPropsClickEvent.
   */
  private void showPropsDialog() {
    PropsCardEntity.ListBeanX.ListBean cp = new PropsCardEntity.ListBeanX.ListBean();
    PropsCardEntity.ListBeanX.ListBean exchange = new PropsCardEntity.ListBeanX.ListBean();
    PropsCardEntity.ListBeanX.ListBean universal = new PropsCardEntity.ListBeanX.ListBean();
    if (propsCardEntity.getList() != null) {
      for (PropsCardEntity.ListBeanX group : propsCardEntity.getList()) {
        if (group.getList() == null) {
          continue;
        }
        for (PropsCardEntity.ListBeanX.ListBean card : group.getList()) {
          if (card.getType() == CardUtils.cpCard) {
            cp = card;
          } else if (card.getType() == CardUtils.exchangeCard) {
            exchange = card;
          } else if (card.getType() == 0) {
            universal = card;
          }
        }
      }
    }
    PropsDialog dialog = new PropsDialog(getActivity(), cp, exchange, universal);
    dialog.setPropsListener(new OnPropsListener() {
      @Override
      public void selectCard(PropsCardEntity.ListBeanX.ListBean card) {
        EventUtil.postProps(card.getType());
      }

      @Override
      public void selectUniversal(PropsCardEntity.ListBeanX.ListBean entity, int type) {
        presenter.getUniversalCard(type);
      }

      @Override
      public void selectCancel() {
      }
    });
    dialog.show();
  }

  @Override
  public void getFriendStatus(StatusEntity entity) {
  }

  @Override
  public void getMineCards(PersonCardEntity entity) {
  }

  @Override
  public void getCoupleCardInfo(PersonCoupleEntity entity) {
  }

  /**
   * The emoji packs are on disk when the stored emoji version is the server's; otherwise they are
   * downloaded and unpacked first (downloadData follows).
   */
  @Override
  public void getEmoticon(EmojiEntity entity) {
    emojiEntity = entity;
    if (ShareEmoijiUtils.getSharePreference(mContext) == entity.getVersion()
        && new File(ProgressDownloader.DOWNLOAD_EMOJI_PATH).exists()) {
      inputBottomBar.setEmojiList(entity.getList());
    } else {
      presenter.downloadData(entity.getUrl());
    }
  }

  /**
   * Called off the main thread once the emoji packs are unpacked: the version is stored and the
   * packs are shown.
   */
  @Override
  public void downloadData() {
    if (emojiEntity == null || view == null) {
      return;
    }
    ShareEmoijiUtils.setSharePreferencee(mContext, emojiEntity.getVersion());
    view.post(new Runnable() {
      @Override
      public void run() {
        inputBottomBar.setEmojiList(emojiEntity.getList());
      }
    });
  }

  @Override
  public void changeStatus() {
    if (getActivity() != null) {
      getActivity().finish();
    }
  }

  @Override
  public void getActionAttention() {
  }

  @Override
  public void getActionHello() {
  }

  @Override
  public void getActionRecord() {
  }

  /**
   * The peer's truth questions: a pick is asked as a question carrying the answer the list holds
   * (where that is empty, the peer's bubble offers to answer). The answer entry opens the user's own.
   */
  @Override
  public void getOtherOfflineList(List<OfflineEntity.ListBean> list) {
    showQuestions(0, list, new OnQuestionListener() {
      @Override
      public void select(OfflineEntity.ListBean entity) {
        EventUtil.postQuestion(0, entity.getQuestion(), entity.getAnswer());
      }

      @Override
      public void selectAnswer() {
        presenter.getOfflineList(currentId);
      }
    });
  }

  /**
   * The user's own truth questions, without the answer entry: a pick is sent with the user's
   * answer as an offline question.
   */
  @Override
  public void getOfflineList(List<OfflineEntity.ListBean> list) {
    showQuestions(-1, list, new OnQuestionListener() {
      @Override
      public void select(OfflineEntity.ListBean entity) {
        EventUtil.postOfflineQuestion(0, entity.getQuestion(), entity.getAnswer());
      }

      @Override
      public void selectAnswer() {
      }
    });
  }

  private void showQuestions(int answerType, List<OfflineEntity.ListBean> list, OnQuestionListener listener) {
    ChatMenuListViewPopwindow popwindow = new ChatMenuListViewPopwindow(getActivity(), answerType, list);
    popwindow.setLister(listener);
    popwindow.showLocation(inputBottomBar);
  }

  @Override
  public void getAccident(AccidentEntity entity) {
  }

  /**
   * A universal card became a card of this type: it is used at once, and the stock is reloaded.
   */
  @Override
  public void getUniversalCard(int cards) {
    EventUtil.postProps(cards);
    refreshCards();
  }

  @Override
  public void error(String msg, int tag) {
    CommonUtil.setToast(getContext(), msg);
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
}
