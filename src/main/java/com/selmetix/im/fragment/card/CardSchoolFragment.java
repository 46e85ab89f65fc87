/*
 * Collects the fields for a school card: photo, name, subject, school, and whether the card goes
 * to the square or to chat. The name arrives through the edit text's LengthCallBack. Subject and
 * school arrive through public setters, after their pickers are started with request codes 119 and
 * 114, and the photo comes from the stored avatar or setPhotoUrl. Each input updates one of four
 * Boolean flags and calls refreshButton, which tells a host implementing OnCardUpload whether all
 * four are set. Photo capture and picking are delegated to the host, and the square/chat choice is
 * written to the static PersonCardSetActivity.isOpen.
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
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belrovio.listener.OnCardUpload;
import cn.belrovio.listener.onPickPhoto;
import cn.belrovio.listener.onTakePhoto;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.CallbackEditText;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.okhttp.UserInfo;
import cn.leancloud.chatkit.okhttp.UserShared;
import cn.leancloud.chatkit.utils.OnMenuSelectListener;
import cn.leancloud.chatkit.widgets.CircleRelativeLayout;
import cn.leancloud.chatkit.widgets.edittext.LengthCallBack;

import com.selmetix.im.R;
import com.selmetix.im.activity.PersonPhotoActivity;
import com.selmetix.im.activity.SchoolSearchActivity;
import com.selmetix.im.activity.card.PersonCardSetActivity;
import com.selmetix.im.activity.card.SubjectListActivity;
import com.selmetix.im.base.BaseFragment;
import com.selmetix.im.widget.ShowMenuPopwindow;
import com.selmetix.im.widget.dialog.SquareDialog;

import de.hdodenhof.circleimageview.CircleImageView;

public class CardSchoolFragment extends BaseFragment implements OnMenuSelectListener, LengthCallBack{

    public static final String TAG = CardSchoolFragment.class.getSimpleName();

    public View view;
    public Context mContext;
    @BindView(R.id.photo_view)
    public CircleImageView photoView;
    @BindView(R.id.photo_layout)
    public CircleRelativeLayout photoLayout;
    @BindView(R.id.subject_tv)
    public TextView subjectTv;
    @BindView(R.id.username_tv)
    public CallbackEditText usernameTv;
    @BindView(R.id.root_view)
    public FrameLayout rootView;
    @BindView(R.id.search_school)
    public TextView searchTv;
    @BindView(R.id.oval_square_iv)
    public ImageView ovalSquareIv;
    @BindView(R.id.oval_chat_iv)
    public ImageView ovalChatIv;
    /**
     * One flag per required field. isPhotoUrl starts false and is set once a stored avatar or a
     * non-empty setPhotoUrl value is present.
     */
    public Boolean isName = false;
    public Boolean isPhotoUrl = false;
    public Boolean isSchool = false;
    public Boolean isSubject = false;

    /**
     * These hold the last reported value of each input, and the getters return them as stored, so
     * any of them may be null until its input arrives.
     */
    public String subjectName;
    public String selectSchool;
    public String photoUrl;
    public String userName;

    public CardSchoolFragment() {
    }

    /**
     * new Handler() binds to the looper of the thread that creates the fragment. setPhotoUrl posts
     * its image load through it.
     */
    public Handler mHander = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_card_school_layout, container, false);
        ButterKnife.bind(this, view);
        mContext = getActivity();
        initView();
        initData();
        return view;
    }

    private void initData() {
        // Prefills the photo from the stored avatar. With no avatar, photoUrl stays null and
        // isPhotoUrl stays false.
        UserInfo userInfo = UserShared.getUserInfo(mContext);
        if (!TextUtil.isEmpty(userInfo.getAvatar())){
            photoUrl = userInfo.getAvatar();
            isPhotoUrl = true;
            GlideUtils.showGlideUrlImageSmall(mContext,userInfo.getAvatar(),R.mipmap.defult_photo,photoView);
        }
    }

    private void initView() {
        // Routes edits in the name field to callBack, which sees the username_tv id.
        usernameTv.setLengthCallBack(this);
    }

    @Override
    public void callBack(int resId, String content) {
        // The id decides which field the text belongs to, and any other id changes no state but
        // still refreshes the button. Example: "" from username_tv sets isName false, disabling
        // the host button even when the other three flags are true.
        if (resId == R.id.subject_tv) {
             subjectName = content;
            if (content.length() > 0) {
                isSubject = true;
            } else {
                isSubject = false;
            }
        } else if (resId == R.id.username_tv) {
            userName = content;
            if (content.length() > 0) {
                isName = true;
            } else {
                isName = false;
            }
        }
        refreshButton();
    }


    /**
     * A single handler serves six ids. The binding class wraps each one in a debouncing listener
     * that forwards here.
     */
    @OnClick({R.id.photo_layout, R.id.subject_tv, R.id.search_school, R.id.select_square,
            R.id.select_chat, R.id.show_tip
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.photo_layout:
                showMenu();
                break;
            case R.id.subject_tv:
                selectSubject();
                break;
            case R.id.search_school:
                setSearchSchool();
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

    private void showTip() {
        SquareDialog dialog = new SquareDialog(mContext);
        dialog.show();
    }

    private void selectChat() {
        // Writes 0 to the static flag shared with PersonCardSetActivity, then swaps the two oval
        // images so only the chat option shows as selected.
        PersonCardSetActivity.isOpen = 0;
        ovalSquareIv.setImageResource(R.mipmap.oval_no_select);
        ovalChatIv.setImageResource(R.mipmap.oval_select);
    }

    private void selectSquare() {
        // Writes 1 to the shared static flag and marks the square option as the selected one.
        PersonCardSetActivity.isOpen = 1;
        ovalSquareIv.setImageResource(R.mipmap.oval_select);
        ovalChatIv.setImageResource(R.mipmap.oval_no_select);
    }

    private void setSearchSchool() {
        Intent it = new Intent();
        it.setClass(getActivity(), SchoolSearchActivity.class);
        // The picker is started from the activity rather than the fragment, so the result for
        // request code 114 goes to the activity's onActivityResult.
        getActivity().startActivityForResult(it, 114);
        LogUtils.d(TAG,"setSearchSchool setSearchSchool");
    }

    private void selectSubject() {
        Intent it = new Intent();
        it.setClass(getActivity(), SubjectListActivity.class);
        // As with the school picker, the result for request code 119 is delivered to the activity.
        getActivity().startActivityForResult(it, 119);
    }

    private void showMenu() {
        // The menu is shown at the end edge relative to the fragment root, and the chosen item
        // comes back through selectTip.
        ShowMenuPopwindow menuPopupwindow = new ShowMenuPopwindow(mContext, 0);
        menuPopupwindow.showAtLocation(view, Gravity.END, 0, 0);
        menuPopupwindow.setLister(this);
    }

    @Override
    public void selectTip(int code) {
        // Code 0 asks the host to take a photo, 1 asks it to pick one, and -1 opens
        // PersonPhotoActivity. A host call is skipped when the activity lacks that interface, and
        // other codes do nothing.
        if (code == 0) {
            if (getActivity() instanceof onTakePhoto) {
                ((onTakePhoto) getActivity()).takePhoto();
            }
        } else if (code == 1) {
            if (getActivity() instanceof onPickPhoto) {
                ((onPickPhoto) getActivity()).pickPhoto();
            }
        }else if (code == -1){
            Intent intent = new Intent();
            intent.setClass(mContext, PersonPhotoActivity.class);
            mContext.startActivity(intent);
        }
    }

    public void refreshButton() {
        // The button is enabled only when all four flags hold. For example, name, subject and
        // school filled with no stored avatar and no setPhotoUrl value gives false. Nothing is
        // sent when the host does not implement OnCardUpload.
        if (isName && isSubject && isPhotoUrl && isSchool) {
            if (getActivity() instanceof OnCardUpload){
                ((OnCardUpload) getActivity()).refreshButton(true);
            }
        } else {
            if (getActivity() instanceof OnCardUpload){
                ((OnCardUpload) getActivity()).refreshButton(false);
            }
        }
    }


    public void setSelectSchool(String name) {
        selectSchool = name;
        searchTv.setText(name);
        // A null or empty name clears isSchool, and the text view shows the name as given.
        if (!TextUtil.isEmpty(name)){
            isSchool = true;
        }else{
            isSchool = false;
        }
        refreshButton();
    }

    public void setSelectSubject(String name) {
        // This overwrites any subjectName that callBack set earlier.
        subjectName = name;
        subjectTv.setText(name);
        if (!TextUtil.isEmpty(name)){
            isSubject = true;
        }else{
            isSubject = false;
        }
        refreshButton();
    }

    public String getSelectSubject() {
        return subjectName;
    }

    public String getSelectSchool() {
        return selectSchool;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(final String personalPhoto) {
        photoUrl = personalPhoto;
        if (!TextUtil.isEmpty(personalPhoto)){
            isPhotoUrl = true;
        }else{
            isPhotoUrl = false;
        }
        // Only the image load is posted to mHander, so it runs on the handler's thread. The flag
        // update and refreshButton run right away on the calling thread.
        mHander.post(new Runnable() {
            @Override
            public void run() {
                GlideUtils.showGlideUrlImageSmall(mContext,personalPhoto,R.mipmap.defult_photo,photoView);
            }
        });
        refreshButton();
    }

    /**
     * Returns the same field as getSelectSubject.
     */
    public String getSubjectName(){
        return subjectName;
    }

    public String getUserName() {
        return userName;
    }
}
