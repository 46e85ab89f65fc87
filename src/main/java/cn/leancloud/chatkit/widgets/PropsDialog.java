/*
 * Full-screen dialog offering two card types, each with its own count, plus a shared universal
 * card count that can stand in for a type whose own count is zero. onCreate draws a count badge
 * and an action text for each type. The action text is green and clickable when the type has its
 * own cards, and otherwise grey and unclickable, with the universal count shown beside it when
 * that count is nonzero. Tapping a type's image enables that type's action text if either its own
 * or universal cards exist. Tapping an enabled action text reports the choice to OnPropsListener
 * and dismisses, while the hint row opens a card-state screen for a result.
 */
package cn.leancloud.chatkit.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.leancloud.chatkit.R;
import cn.leancloud.chatkit.activity.LCIMConversationActivity;
import cn.leancloud.chatkit.okhttp.GlideUtils;
import cn.leancloud.chatkit.presenter.model.PropsCardEntity;
import cn.leancloud.chatkit.utils.ToastUitls;

import com.makeramen.roundedimageview.RoundedImageView;

public class PropsDialog extends Dialog implements View.OnClickListener {
    public Context context;
    /**
     * Entry for the first card type; getCards gives its own count and getType is passed along when
     * a universal card is used for it.
     */
    public PropsCardEntity.ListBeanX.ListBean oneList;
    public PropsCardEntity.ListBeanX.ListBean twoList;
    /**
     * Shared universal card entry; its count decides whether a type with no cards of its own can
     * still be used.
     */
    public PropsCardEntity.ListBeanX.ListBean universalEntity;
    public Button oneRedBtn;
    public Button twoRedbtn;
    public TextView oneTv;
    public TextView twoTv;
    public OnPropsListener propsListener;
    public RoundedImageView oneImage;
    public RoundedImageView twoImage;
    public Button redCount1;
    public Button redCount2;
    public int cardType = 0;
    /**
     * Used to start the card-state screen for a result; only the four-argument constructor sets
     * it.
     */
    public Activity mActivity;


    /**
     * Sets only the context; the three card entries and mActivity stay null.
     */
    public PropsDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The activity serves both as the Context for resources and as mActivity for
     * startActivityForResult; the ScheduleExitDialog style is applied.
     */
    public PropsDialog(Activity context, PropsCardEntity.ListBeanX.ListBean oneList, PropsCardEntity.ListBeanX.ListBean twoList, PropsCardEntity.ListBeanX.ListBean universalEntity) {
        super(context, R.style.ScheduleExitDialog);
        this.context = context;
        this.mActivity=context;
        this.oneList = oneList;
        this.twoList = twoList;
        this.universalEntity = universalEntity;
    }

    public OnPropsListener getPropsListener() {
        return propsListener;
    }

    public void setPropsListener(OnPropsListener propsListener) {
        this.propsListener = propsListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.one_tv) {
            // Own cards take priority: a nonzero own count sends this entry to selectCard.
            // Otherwise a nonzero universal count sends the universal entry with this type's
            // getType(), e.g. own 0 and universal 3 gives selectUniversal(universalEntity,
            // oneList.getType()). With both at zero nothing is reported, yet the dialog still
            // closes.
            if (propsListener != null) {
                if (oneList.getCards() != 0) {
                    propsListener.selectCard(oneList);
                } else if (universalEntity.getCards() != 0) {
                    propsListener.selectUniversal(universalEntity, oneList.getType());
                }
            }
            dismiss();
        } else if (id == R.id.two_tv) {
            if (propsListener != null) {
                if (twoList.getCards() != 0) {
                    propsListener.selectCard(twoList);
                } else if (universalEntity.getCards() != 0) {
                    propsListener.selectUniversal(universalEntity, twoList.getType());
                }
            }
            dismiss();
        } else if (id == R.id.one_image) {
            // Re-attaches this as the click listener, which onCreate removed when the own count
            // was zero; this is how a universal-only type becomes usable. With both counts at
            // zero, only a toast shows.
            if (oneList.getCards() != 0) {
                oneTv.setBackgroundResource(R.drawable.corners_green_2_5_bg);
                oneTv.setTextColor(context.getResources().getColor(R.color.color_green_txt));
                oneTv.setOnClickListener(this);
            } else if (universalEntity.getCards() != 0) {
                oneTv.setBackgroundResource(R.drawable.corners_green_2_5_bg);
                oneTv.setTextColor(context.getResources().getColor(R.color.color_green_txt));
                oneTv.setOnClickListener(this);
            } else if (universalEntity.getCards() == 0) {
                ToastUitls.showShortToast(context, "没有可使用的万能卡");
            }
            // The other type is greyed and made unclickable only when it has no own cards, so at
            // most the tapped type can draw on universal cards.
            if (twoList.getCards() == 0) {
                twoTv.setBackgroundResource(R.drawable.corners_grey_bg_2_5_line);
                twoTv.setTextColor(context.getResources().getColor(R.color.color_grey_txt));
                twoTv.setOnClickListener(null);
            }
        } else if (id == R.id.two_image) {
            if (twoList.getCards() != 0) {
                twoTv.setBackgroundResource(R.drawable.corners_green_2_5_bg);
                twoTv.setTextColor(context.getResources().getColor(R.color.color_green_txt));
                twoTv.setOnClickListener(this);
            } else if (universalEntity.getCards() != 0) {
                twoTv.setBackgroundResource(R.drawable.corners_green_2_5_bg);
                twoTv.setTextColor(context.getResources().getColor(R.color.color_green_txt));
                twoTv.setOnClickListener(this);
            } else if (universalEntity.getCards() == 0) {
                ToastUitls.showShortToast(context, "没有可使用的万能卡");
            }
            // Mirror of the first image branch: the first type loses its clickable text only when
            // its own count is zero.
            if (oneList.getCards() == 0) {
                oneTv.setBackgroundResource(R.drawable.corners_grey_bg_2_5_line);
                oneTv.setTextColor(context.getResources().getColor(R.color.color_grey_txt));
                oneTv.setOnClickListener(null);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.props_dialog_layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // -1 is MATCH_PARENT, making the transparent window full screen.
        getWindow().setLayout(-1, -1);
        oneRedBtn = findViewById(R.id.one_red_count);
        twoRedbtn = findViewById(R.id.two_red_count);
        oneTv = findViewById(R.id.one_tv);
        twoTv = findViewById(R.id.two_tv);
        redCount1 = findViewById(R.id.all_red_count1);
        redCount2 = findViewById(R.id.all_red_count2);
        oneImage = findViewById(R.id.one_image);
        twoImage = findViewById(R.id.two_image);
        if (oneList.getCards() == 20000) {
            GlideUtils.showGlideUrlImageBig(context, oneList.getImg(), R.mipmap.defult_image_small, oneImage);
            GlideUtils.showGlideUrlImageBig(context, twoList.getImg(), R.mipmap.defult_image_small, twoImage);
        } else {
            GlideUtils.showGlideUrlImageBig(context, oneList.getImg(), R.mipmap.defult_image_small, oneImage);
            GlideUtils.showGlideUrlImageBig(context, twoList.getImg(), R.mipmap.defult_image_small, twoImage);
        }
        TextView hintTv = findViewById(R.id.hint_tv);
        // Underlines the hint text through its Paint; anti-aliasing keeps the underlined glyphs
        // smooth.
        hintTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        hintTv.getPaint().setAntiAlias(true);
        // Badges, action texts and every click handler, including close, hint and the two images,
        // are set up only inside this check.
        if (oneList != null && twoList != null) {
            // Badges show each type's raw own count; a zero count gets the green circle with white
            // text, and a nonzero count the red circle.
            oneRedBtn.setText(oneList.getCards() + "");
            twoRedbtn.setText(twoList.getCards() + "");
            if (oneList.getCards() == 0) {
                oneRedBtn.setBackgroundResource(R.mipmap.green_circle_bg);
                oneRedBtn.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                oneRedBtn.setBackgroundResource(R.mipmap.red_circle_bg);
                oneRedBtn.setTextColor(context.getResources().getColor(R.color.color_blue_line));
            }
            if (twoList.getCards() == 0) {
                twoRedbtn.setBackgroundResource(R.mipmap.green_circle_bg);
                twoRedbtn.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                twoRedbtn.setBackgroundResource(R.mipmap.red_circle_bg);
                twoRedbtn.setTextColor(context.getResources().getColor(R.color.color_blue_line));
            }
            // Universal-count badges start hidden and appear only beside a type whose own count is
            // zero while universal cards exist.
            redCount1.setVisibility(View.INVISIBLE);
            redCount2.setVisibility(View.INVISIBLE);
            // Three cases per type: own 0 and universal 0 gives grey and unclickable; own 0 and
            // universal 2 gives grey and unclickable with the badge showing "2" until the image is
            // tapped; own 5 gives green, clickable text.
            if (oneList.getCards() == 0 && universalEntity.getCards() == 0) {
                oneTv.setBackgroundResource(R.drawable.corners_grey_bg_2_5_line);
                oneTv.setText("用万能卡兑换并使用");
                oneTv.setTextColor(context.getResources().getColor(R.color.color_grey_txt));
                oneTv.setOnClickListener(null);
            } else if (oneList.getCards() == 0 && universalEntity.getCards() != 0) {
                oneTv.setBackgroundResource(R.drawable.corners_grey_bg_2_5_line);
                oneTv.setTextColor(context.getResources().getColor(R.color.color_grey_txt));
                oneTv.setOnClickListener(null);
                oneTv.setText("用万能卡兑换并使用");
                redCount1.setVisibility(View.VISIBLE);
                redCount1.setText(universalEntity.getCards() + "");
            } else {
                oneTv.setBackgroundResource(R.drawable.corners_green_2_5_bg);
                oneTv.setText("去使用");
                oneTv.setTextColor(context.getResources().getColor(R.color.color_green_txt));
                oneTv.setOnClickListener(this);
            }
            if (twoList.getCards() == 0 && universalEntity.getCards() == 0) {
                twoTv.setBackgroundResource(R.drawable.corners_grey_bg_2_5_line);
                twoTv.setText("用万能卡兑换并使用");
                twoTv.setTextColor(context.getResources().getColor(R.color.color_grey_txt));
                twoTv.setOnClickListener(null);
            } else if (twoList.getCards() == 0 && universalEntity.getCards() != 0) {
                twoTv.setBackgroundResource(R.drawable.corners_grey_bg_2_5_line);
                twoTv.setTextColor(context.getResources().getColor(R.color.color_grey_txt));
                twoTv.setOnClickListener(null);
                twoTv.setText("用万能卡兑换并使用");
                redCount2.setVisibility(View.VISIBLE);
                redCount2.setText(universalEntity.getCards() + "");
            } else {
                twoTv.setBackgroundResource(R.drawable.corners_green_2_5_bg);
                twoTv.setText("去使用");
                twoTv.setTextColor(context.getResources().getColor(R.color.color_green_txt));
                twoTv.setOnClickListener(this);
            }
            findViewById(R.id.close_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            findViewById(R.id.hint_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Implicit intent matched by action CardAction and category CardState; the
                    // result goes back to mActivity under REFRESH_CARD_CODE, not to this dialog.
                    Intent intent=new Intent("CardAction");
                    intent.addCategory("CardState");
                    mActivity.startActivityForResult(intent, LCIMConversationActivity.REFRESH_CARD_CODE);
                }
            });
            // Image taps go to onClick, which enables that type's action text.
            oneImage.setOnClickListener(this);
            twoImage.setOnClickListener(this);

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Losing window focus closes the dialog, including when the hint row's screen opens on
        // top.
        if (!hasFocus) {
            dismiss();
        }
    }


}
