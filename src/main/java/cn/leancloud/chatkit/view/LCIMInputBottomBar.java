package cn.leancloud.chatkit.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.leancloud.chatkit.R;
import cn.leancloud.chatkit.adapter.EmojiGridViewAdapter;
import cn.leancloud.chatkit.adapter.EmojiListAdapter;
import cn.leancloud.chatkit.adapter.EmojiTitleListener;
import cn.leancloud.chatkit.event.EmojiTextEntity;
import cn.leancloud.chatkit.event.LCIMInputBottomBarEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarTextEvent;
import cn.leancloud.chatkit.okhttp.entity.EmojiEntity;
import cn.leancloud.chatkit.okhttp.progress.ProgressDownloader;
import cn.leancloud.chatkit.widgets.EmojiGridView;
import cn.leancloud.chatkit.widgets.HorizontalListView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The chat screen's input bar: a text field with a send button, buttons for a picture from the
 * gallery or the camera, for a place on the map, for a prop card and for a truth question, and an emoji panel (the downloaded emoji packs as tabs, the chosen pack's
 * emojis as a grid). It does not send anything itself: it posts input-bar events tagged with its
 * tag (the conversation id, set with setTag), and a tapped emoji posts an EmojiEvent; the chat
 * fragment acts on them.
 */
public class LCIMInputBottomBar extends LinearLayout {

  /**
   * Event actions: pick a picture, take a picture, send the typed text.
   */
  public static final int INPUTBOTTOMBAR_IMAGE_ACTION = 0;
  public static final int INPUTBOTTOMBAR_CAMERA_ACTION = 1;
  public static final int INPUTBOTTOMBAR_SEND_TEXT_ACTION = 3;
  /**
   * Open the place picker; the picked place comes back as an LCIMInputBottomBarLocationClickEvent
   * (action 2).
   */
  public static final int INPUTBOTTOMBAR_LOCATION_ACTION = 4;
  /**
   * Open the props dialog; the picked card comes back as an LCIMInputBottomBarPropsClickEvent
   * (action 8).
   */
  public static final int INPUTBOTTOMBAR_PROPS_ACTION = 5;
  /**
   * Open the question picker; the picked question comes back as an
   * LCIMInputBottomBarQuestionClickEvent (action 7) or an
   * LCIMInputBottomBarOfflineQuestionClickEvent (action 9).
   */
  public static final int INPUTBOTTOMBAR_QUESTION_ACTION = 6;

  public EditText contentEditText;
  public Button sendTextBtn;
  public Button pictureBtn;
  public Button cameraBtn;
  public Button locationBtn;
  public Button propsBtn;
  public Button questionBtn;
  public Button emojiBtn;
  public View emojiLayout;
  public EmojiGridView emojiGridView;
  public HorizontalListView emojiTabsView;
  public EmojiListAdapter emojiListAdapter;
  public List<EmojiEntity.ListBean> emojiList = new ArrayList<>();
  public PermissionListener permissionListener;

  public LCIMInputBottomBar(Context context) {
    super(context);
    initView(context);
  }

  public LCIMInputBottomBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  /**
   * The screen that can grant permissions the bar needs.
   */
  public void setListener(PermissionListener listener) {
    this.permissionListener = listener;
  }

  private void initView(Context context) {
    View.inflate(context, R.layout.lcim_chat_input_bottom_bar_layout, this);
    contentEditText = findViewById(R.id.input_bar_et_content);
    sendTextBtn = findViewById(R.id.input_bar_btn_send_text);
    pictureBtn = findViewById(R.id.input_bar_btn_image);
    cameraBtn = findViewById(R.id.input_bar_btn_camera);
    locationBtn = findViewById(R.id.input_bar_btn_location);
    propsBtn = findViewById(R.id.input_bar_btn_props);
    questionBtn = findViewById(R.id.input_bar_btn_question);
    emojiBtn = findViewById(R.id.input_bar_btn_emoji);
    emojiLayout = findViewById(R.id.input_bar_layout_emoji);
    emojiGridView = findViewById(R.id.input_bar_emoji_grid);
    emojiTabsView = findViewById(R.id.input_bar_emoji_tabs);

    emojiListAdapter = new EmojiListAdapter(context, emojiList);
    emojiListAdapter.setListener(new EmojiTitleListener() {
      @Override
      public void selectType(int index) {
        emojiListAdapter.setSelectIndex(index);
        showEmojiPack(emojiList.get(index));
      }
    });
    emojiTabsView.setAdapter(emojiListAdapter);

    emojiBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        emojiLayout.setVisibility(emojiLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
      }
    });

    setEditTextChangeListener();

    sendTextBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String content = contentEditText.getText().toString();
        if (TextUtils.isEmpty(content.trim())) {
          return;
        }
        contentEditText.setText("");
        EventBus.getDefault().post(
            new LCIMInputBottomBarTextEvent(INPUTBOTTOMBAR_SEND_TEXT_ACTION, content, getTag()));
      }
    });

    pictureBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventBus.getDefault().post(new LCIMInputBottomBarEvent(INPUTBOTTOMBAR_IMAGE_ACTION, getTag()));
      }
    });

    cameraBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventBus.getDefault().post(new LCIMInputBottomBarEvent(INPUTBOTTOMBAR_CAMERA_ACTION, getTag()));
      }
    });

    locationBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventBus.getDefault().post(new LCIMInputBottomBarEvent(INPUTBOTTOMBAR_LOCATION_ACTION, getTag()));
      }
    });

    propsBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventBus.getDefault().post(new LCIMInputBottomBarEvent(INPUTBOTTOMBAR_PROPS_ACTION, getTag()));
      }
    });

    questionBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventBus.getDefault().post(new LCIMInputBottomBarEvent(INPUTBOTTOMBAR_QUESTION_ACTION, getTag()));
      }
    });
  }

  /**
   * Shows these emoji packs (already downloaded and unpacked under
   * ProgressDownloader.DOWNLOAD_EMOJI_PATH) as tabs, with the first one open.
   */
  public void setEmojiList(List<EmojiEntity.ListBean> list) {
    emojiList.clear();
    if (null != list) {
      emojiList.addAll(list);
    }
    if (emojiList.size() > 0) {
      showEmojiPack(emojiList.get(0));
    }
    emojiListAdapter.setSelectIndex(0);
  }

  /**
   * Fills the grid with the pictures of one pack's folder, in file name order; an emoji's name is
   * its file name without the extension.
   */
  private void showEmojiPack(EmojiEntity.ListBean pack) {
    ArrayList<EmojiTextEntity> emojis = new ArrayList<>();
    File[] files = new File(ProgressDownloader.DOWNLOAD_EMOJI_PATH + pack.getPath()).listFiles();
    if (null != files) {
      Arrays.sort(files);
      for (File file : files) {
        String name = file.getName();
        String lower = name.toLowerCase();
        if (file.isFile() && (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")
            || lower.endsWith(".gif") || lower.endsWith(".webp"))) {
          EmojiTextEntity emoji = new EmojiTextEntity();
          emoji.setName(name.substring(0, name.lastIndexOf('.')));
          emoji.setImage(name);
          emojis.add(emoji);
        }
      }
    }
    emojiGridView.setAdapter(new EmojiGridViewAdapter(getContext(), emojis, pack.getPath()));
  }

  /**
   * The send button is enabled only while there is something other than blanks to send.
   */
  private void setEditTextChangeListener() {
    sendTextBtn.setEnabled(false);
    contentEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        sendTextBtn.setEnabled(charSequence.toString().trim().length() > 0);
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });
  }
}
