/*
 * Lets the user build a person card by choosing a photo, writing text and picking a topic from a
 * list grouped by card type. initView creates the presenter and asks it for topics. It also loads
 * a cached list from ShareJobsUtils, so the list can show something before the presenter answers
 * through getTopicList. Clicks reach onViewClicked, which opens the photo menu, reselects the
 * topic, sets the open or chat choice, or shows the tip dialog. The photo menu calls back into
 * selectTip, which hands the work to the hosting activity. The static topicStr and
 * PersonCardSetActivity.isOpen carry the chosen topic name and open choice outside this instance.
 */
package com.selmetix.im.fragment.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belrovio.CommonUtil;
import cn.belrovio.listener.OnCardUpload;
import cn.belrovio.listener.OnTopicSelect;
import cn.belrovio.listener.onPickPhoto;
import cn.belrovio.listener.onTakePhoto;
import cn.belrovio.model.PersonCardTopicEntity;
import cn.belrovio.model.PersonCardTopicListEntity;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.utils.OnMenuSelectListener;
import cn.leancloud.chatkit.widgets.edittext.CleanableEditText;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.im.R;
import com.selmetix.im.activity.PhotoActivity;
import com.selmetix.im.activity.card.PersonCardSetActivity;
import com.selmetix.im.adapter.TopicListAdapter;
import com.selmetix.im.base.BaseFragment;
import com.selmetix.im.listener.LinkedMultiValueMap;
import com.selmetix.im.listener.MultiValueMap;
import com.selmetix.im.presenter.contract.ITopicListPresenter;
import com.selmetix.im.presenter.implement.TopicListPresenter;
import com.selmetix.im.presenter.view.TopicListView;
import com.selmetix.im.utils.ShareJobsUtils;
import com.selmetix.im.widget.ShowMenuPopwindow;
import com.selmetix.im.widget.dialog.SquareDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CardNormalFragment extends BaseFragment implements OnMenuSelectListener, TopicListView, OnTopicSelect {

    public static final String TAG = CardNormalFragment.class.getSimpleName();

    /**
     * Static, so every instance shares the last chosen topic name. getTopicList seeds it with the
     * first topic, and select overwrites it.
     */
    public static String topicStr;
    public static final String FRAGMENT_DIALOG = "dialog";

    @BindView(R.id.imageView)
    public RoundedImageView imageView;
    @BindView(R.id.imageView_layout)
    public FrameLayout imageViewLayout;
    @BindView(R.id.root_layout)
    public LinearLayout rootLayout;
    /**
     * True only after setPhotoUrl received a non-empty url. It chooses the photo menu mode and the
     * state reported to the upload button.
     */
    public Boolean isPhotoUrl = false;
    @BindView(R.id.listView)
    public ListView listView;
    @BindView(R.id.edit_tv)
    public CleanableEditText editText;
    @BindView(R.id.camera_icon)
    public ImageView cameraIcon;
    @BindView(R.id.select_topic)
    public LinearLayout selectTopic;
    @BindView(R.id.select_tv)
    public TextView selectTv;
    @BindView(R.id.reSelect_tv)
    public TextView reSelectTv;
    @BindView(R.id.empty_layout)
    public View emptyLayout;
    @BindView(R.id.oval_square_iv)
    public ImageView ovalSquareIv;
    @BindView(R.id.oval_chat_iv)
    public ImageView ovalChatIv;
    /**
     * The adapter is built over this list, and getTopicList clears and refills the same list in
     * place.
     */
    public ArrayList<PersonCardTopicListEntity> topicList = new ArrayList<>();
    public Context mContext;
    public TopicListAdapter listAdapter;
    public PersonCardTopicEntity.ListBean topic;
    public View view;
    public ITopicListPresenter presenter;
    public String photoUrl;
    /**
     * Created when the fragment object is constructed, so posted work runs on that thread's
     * looper.
     */
    public Handler mHander = new Handler();
    /**
     * Holds the last non-empty text read by getEditTextStr.
     */
    public String editTextStr = "";

    /**
     * Request code for camera permissions.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 1;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_card_normal_layout, container, false);
        mContext = getActivity();
        ButterKnife.bind(this, view);
        initView();
        // The empty placeholder is shown from the start; nothing in this class hides it again.
        emptyLayout.setVisibility(View.VISIBLE);
        return view;
    }


    private void initView() {
        presenter = new TopicListPresenter(this, mContext);
        // The request goes out before the cache is read. The cached list replaces topicList only
        // when it holds at least one group.
        presenter.getTopicList();
        ArrayList<PersonCardTopicListEntity> list = ShareJobsUtils.getSharePreference(mContext);
        if (list != null && list.size() > 0) {
            topicList = list;
        }

        listAdapter = new TopicListAdapter(mContext, topicList);
        listView.setAdapter(listAdapter);
        listAdapter.setSelectListener(this);
    }

    @OnClick({R.id.imageView_layout, R.id.reSelect_tv, R.id.select_chat, R.id.select_square, R.id.show_tip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageView_layout:
                showMenu();
                break;
            case R.id.reSelect_tv:
                reSelectTopic();
                break;
            case R.id.select_square:
                selectSquare();
                break;
            case R.id.select_chat:
                selectChat();
                break;
            case R.id.show_tip:
                showTip();
                break;
        }
    }

    /**
     * Sets the shared isOpen flag to 0 and swaps the two radio-style icons; selectSquare does the
     * reverse with 1.
     */
    private void selectChat() {
        PersonCardSetActivity.isOpen = 0;
        ovalSquareIv.setImageResource(R.mipmap.oval_no_select);
        ovalChatIv.setImageResource(R.mipmap.oval_select);
    }

    private void selectSquare() {
        PersonCardSetActivity.isOpen = 1;
        ovalSquareIv.setImageResource(R.mipmap.oval_select);
        ovalChatIv.setImageResource(R.mipmap.oval_no_select);
    }

    private void showMenu() {
        CommonUtil.closeKeyBoard(getActivity(), mContext);
        // Menu mode 1 is used when a photo is set, and 0 otherwise. The fragment registers itself
        // as the listener, so the chosen entry arrives in selectTip.
        if (isPhotoUrl) {
            ShowMenuPopwindow menuPopwindow = new ShowMenuPopwindow(mContext, 1);
            menuPopwindow.showAtLocation(view, Gravity.END, 0, 0);
            menuPopwindow.setLister(this);
        } else {
            ShowMenuPopwindow menuPopwindow = new ShowMenuPopwindow(mContext, 0);
            menuPopwindow.showAtLocation(view, Gravity.END, 0, 0);
            menuPopwindow.setLister(this);
        }
    }

    private void showTip() {
        SquareDialog dialog = new SquareDialog(mContext);
        dialog.show();
    }

    /**
     * Clears the shown topic and brings back the topic list, closing the keyboard first when the
     * activity reports it open. dimissTopic reverses this using topicStr.
     */
    public void reSelectTopic() {
        if (PersonCardSetActivity.keyboardOpen) {
            CommonUtil.closeKeyBoard(getActivity(), mContext);
        }
        selectTv.setText("");
        listView.setVisibility(View.VISIBLE);
        selectTopic.setVisibility(View.GONE);
    }

    public void dimissTopic() {
        selectTv.setText("#" + topicStr);
        listView.setVisibility(View.GONE);
        selectTopic.setVisibility(View.VISIBLE);
    }


    /**
     * Returns the current text when it is non-empty, and otherwise the last non-empty text seen.
     * Typing "abc", calling this, then clearing the field still returns "abc".
     */
    public String getEditTextStr() {

        if (!TextUtil.isEmpty(editText.getEditableText().toString())) {
            editTextStr = editText.getEditableText().toString();
        }
        return editTextStr;
    }

    public PersonCardTopicEntity.ListBean getTopic() {
        return topic;
    }

    /**
     * Groups topics by card type, one PersonCardTopicListEntity per key, in the order the map's
     * key set yields. For topics of types 1, 2, 1 this makes two groups: type 1 with two topics
     * and type 2 with one. topicStr becomes the first topic's name, the groups are cached, and the
     * first topic of the first group becomes the default selection.
     */
    @Override
    public void getTopicList(List<PersonCardTopicEntity.ListBean> persionCardTopicEntity) {
        topicList.clear();
        PersonCardTopicListEntity listEntity;
        MultiValueMap<Integer, PersonCardTopicEntity.ListBean> map = new LinkedMultiValueMap<Integer, PersonCardTopicEntity.ListBean>();
        for (PersonCardTopicEntity.ListBean listBean : persionCardTopicEntity) {
            map.add(listBean.getCardType(), listBean);
        }
        Set<Integer> keySet = map.keySet();
        int i = 0;
        for (Integer key : keySet) {
            List<PersonCardTopicEntity.ListBean> values = map.getValues(key);
            listEntity = new PersonCardTopicListEntity(key, values);
            if (i == 0 && listEntity.getList().size() > 0) {
                topicStr = listEntity.getList().get(0).getName();
            }
            topicList.add(listEntity);
            i++;
        }
        ShareJobsUtils.setSharePreference(mContext, topicList);
        if (topicList.size() > 0) {
            // Reached only with at least one group, and it reads that group's first element as the
            // default topic.
            listAdapter.setDefaultIndex(0, 0);
            topic = topicList.get(0).getList().get(0);
        }
        listAdapter.notifyDataSetChanged();
    }

    // This callback is invoked when the topic is selected in the topic list
    @Override
    public void select(PersonCardTopicEntity.ListBean topic, int groupPosition, int position) {
        Intent intent = new Intent();
        intent.putExtra("Topic", topic);
        intent.putExtra("TopicStr", topic.getName());
        LogUtils.d(TAG, "getItemAtPosition topic" + topic);
        // Stores the chosen topic for getTopic and its name in the shared topicStr. It then marks
        // the tapped row and shows the name with a "#" prefix.
        this.topic = topic;
        topicStr = topic.getName();
        listAdapter.setDefaultIndex(groupPosition, position);
        listAdapter.notifyDataSetChanged();
        selectTv.setText("#" + topicStr);
    }

    /**
     * Menu result: 0 asks the activity to take a photo, 1 asks it to pick one, and -1 opens
     * PhotoActivity with the current photoUrl. Each call happens only if the activity implements
     * the matching interface, and other values do nothing.
     */
    @Override
    public void selectTip(int tipType) {
        if (tipType == 0) {
            if (getActivity() instanceof onTakePhoto) {
                ((onTakePhoto) getActivity()).takePhoto();
            }
        } else if (tipType == 1) {
            if (getActivity() instanceof onPickPhoto) {
                ((onPickPhoto) getActivity()).pickPhoto();
            }
        } else if (tipType == -1) {
            Intent intent = new Intent();
            intent.putExtra("imageUrl", photoUrl);
            intent.setClass(mContext, PhotoActivity.class);
            mContext.startActivity(intent);
        }
    }

    /**
     * Reports to the activity whether a photo is set. An activity that does not implement
     * OnCardUpload gets no call.
     */
    public void refreshButton() {
        if (isPhotoUrl) {
            if (getActivity() instanceof OnCardUpload) {
                ((OnCardUpload) getActivity()).refreshButton(true);
            }
        } else {
            if (getActivity() instanceof OnCardUpload) {
                ((OnCardUpload) getActivity()).refreshButton(false);
            }
        }
    }

    public void setPhotoUrl(final String url) {
        photoUrl = url;
        // A non-empty url hides the camera icon. An empty one clears isPhotoUrl but leaves the
        // icon as it was.
        if (!TextUtil.isEmpty(url)) {
            isPhotoUrl = true;
            cameraIcon.setVisibility(View.INVISIBLE);
        } else {
            isPhotoUrl = false;
        }
        // The image load is posted through mHander rather than run inline, with
        // R.mipmap.empty_layout passed as the default image resource.
        mHander.post(new Runnable() {
            @Override
            public void run() {
                GlideUtils.showGlideUrlImageSmall(mContext, url, R.mipmap.empty_layout,
                        imageView);
            }
        });

        refreshButton();
    }

}
