/*
 * Connects MainFragment to the views of its inflated layout. The constructor looks each id up
 * under the source view and writes the result into the matching fragment field. Seven of those
 * views also get a click listener that forwards to target.onViewClicked, and each of the seven is
 * also kept in a field here. unbind later uses those seven fields to detach the listeners after
 * nulling every fragment field. The binding holds state between the two calls, so the order is:
 * construct once, then unbind once.
 */
package com.selmetix.im.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.meetsl.scardview.SCardView;
import com.selmetix.im.anim.BlueLove;
import com.selmetix.im.anim.CleanLineBtn;
import com.selmetix.im.anim.ElectricFan;
import com.selmetix.im.anim.ManagerBtn;
import com.selmetix.im.anim.RedLove;
import com.selmetix.im.anim.SelectCardBg;
import com.selmetix.im.anim.YellowLove;
import com.selmetix.im.anim.button.BlueButton;
import com.selmetix.im.anim.button.RedButton;
import com.selmetix.im.anim.button.YellowButton;
import com.selmetix.im.anim.card.BlueCard;
import com.selmetix.im.anim.card.RedCard;
import com.selmetix.im.anim.card.YellowCard;
import com.selmetix.im.anim.image.BlueImage;
import com.selmetix.im.anim.image.RedImage;
import com.selmetix.im.anim.image.YellowImage;
import com.selmetix.im.anim.text.BlueLayout;
import com.selmetix.im.anim.text.BlueText;
import com.selmetix.im.anim.text.RedLayout;
import com.selmetix.im.anim.text.RedText;
import com.selmetix.im.anim.text.YellowLayout;
import com.selmetix.im.anim.text.YellowText;
import com.selmetix.im.holiday.FallingView;
import pl.droidsonroids.gif.GifImageView;
import com.selmetix.im.R;

/**
 * Binds the views of MainFragment that its @BindView fields name, and routes clicks on blue_card,
 * button_red, button_yellow, happy_new_year, yellow_card, red_card, button_blue to onViewClicked.
 * unbind reverses this and may run only once.
 */
public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind; a null here is how unbind detects
   * that it has already run.
   */
  public MainFragment target;

  /**
   * The raw View found for blue_card, kept apart from target.blueCard so unbind can still reach it
   * to remove the listener after the fragment field has been nulled.
   */
  public View viewBlueCard;

  /**
   * Same role as viewBlueCard, for button_red.
   */
  public View viewButtonRed;

  /**
   * Same role as viewBlueCard, for button_yellow.
   */
  public View viewButtonYellow;

  /**
   * Same role as viewBlueCard, for happy_new_year, whose fragment field is gifImageView.
   */
  public View viewHappyNewYear;

  /**
   * Same role as viewBlueCard, for yellow_card.
   */
  public View viewYellowCard;

  /**
   * Same role as viewBlueCard, for red_card.
   */
  public View viewRedCard;

  /**
   * Same role as viewBlueCard, for button_blue.
   */
  public View viewButtonBlue;

  /**
   * Looks up views and sets listeners, so it runs on the main thread. source must be the root of
   * the inflated layout: every id below must be found under it, or binding throws with the quoted
   * description, such as "field 'cleanView'", in its message.
   */
  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    // Stored before any lookup; if a lookup throws partway, the fragment fields assigned up to
    // that point stay set.
    this.target = target;

    // Reused for each clickable view, so that the fragment field, the listener and the view field
    // all get the same object.
    View view;
    // cleanView, cleanLayout and cleanHint use findRequiredView, which performs no class check;
    // every other plain field goes through findRequiredViewAsType.
    target.cleanView = Utils.findRequiredView(source, R.id.clean_view, "field 'cleanView'");
    target.cleanLayout = Utils.findRequiredView(source, R.id.clean_layout, "field 'cleanLayout'");
    // findRequiredViewAsType also checks the class. If the layout declares a different class under
    // manager_btn, binding fails here instead of failing later when the field is used.
    target.managerbtn = Utils.findRequiredViewAsType(source, R.id.manager_btn, "field 'managerbtn'", ManagerBtn.class);
    target.electricfan = Utils.findRequiredViewAsType(source, R.id.electricfan, "field 'electricfan'", ElectricFan.class);
    target.cleanLineBtn = Utils.findRequiredViewAsType(source, R.id.clean_btn, "field 'cleanLineBtn'", CleanLineBtn.class);
    target.cleanHint = Utils.findRequiredView(source, R.id.clean_hint, "field 'cleanHint'");
    target.redLove = Utils.findRequiredViewAsType(source, R.id.redLove, "field 'redLove'", RedLove.class);
    target.yellowLove = Utils.findRequiredViewAsType(source, R.id.yellowLove, "field 'yellowLove'", YellowLove.class);
    target.blueLove = Utils.findRequiredViewAsType(source, R.id.blueLove, "field 'blueLove'", BlueLove.class);
    // The three card backgrounds share the SelectCardBg class and are told apart only by their
    // ids.
    target.redCardBg = Utils.findRequiredViewAsType(source, R.id.red_card_bg, "field 'redCardBg'", SelectCardBg.class);
    target.yellowCardBg = Utils.findRequiredViewAsType(source, R.id.yellow_card_bg, "field 'yellowCardBg'", SelectCardBg.class);
    target.blueCardBg = Utils.findRequiredViewAsType(source, R.id.blue_card_bg, "field 'blueCardBg'", SelectCardBg.class);
    target.originBg = Utils.findRequiredViewAsType(source, R.id.origin_bg, "field 'originBg'", LinearLayout.class);
    target.animationLayout = Utils.findRequiredViewAsType(source, R.id.animation_layout, "field 'animationLayout'", FrameLayout.class);
    target.animationEmptyLayout = Utils.findRequiredViewAsType(source, R.id.animation_empty_layout, "field 'animationEmptyLayout'", FrameLayout.class);
    // The three SCardView fields follow the yellow, red, blue order, unlike the red, yellow, blue
    // order used by most groups around them.
    target.yellowScard = Utils.findRequiredViewAsType(source, R.id.yellow_scard, "field 'yellowScard'", SCardView.class);
    target.redScard = Utils.findRequiredViewAsType(source, R.id.red_scard, "field 'redScard'", SCardView.class);
    target.blueScard = Utils.findRequiredViewAsType(source, R.id.blue_scard, "field 'blueScard'", SCardView.class);
    target.selectBtnLayout = Utils.findRequiredViewAsType(source, R.id.select_button_layout, "field 'selectBtnLayout'", LinearLayout.class);
    target.cpLayout = Utils.findRequiredViewAsType(source, R.id.cp_layout, "field 'cpLayout'", LinearLayout.class);
    target.personTwoIv = Utils.findRequiredViewAsType(source, R.id.person_two_iv, "field 'personTwoIv'", RoundedImageView.class);
    target.personTwoName = Utils.findRequiredViewAsType(source, R.id.person_two_name, "field 'personTwoName'", TextView.class);
    target.personTwoTv = Utils.findRequiredViewAsType(source, R.id.person_two_tv, "field 'personTwoTv'", TextView.class);
    target.personOneIv = Utils.findRequiredViewAsType(source, R.id.person_one_iv, "field 'personOneIv'", RoundedImageView.class);
    target.personOneName = Utils.findRequiredViewAsType(source, R.id.person_one_name, "field 'personOneName'", TextView.class);
    target.personOneTv = Utils.findRequiredViewAsType(source, R.id.person_one_tv, "field 'personOneTv'", TextView.class);
    target.fallingView = Utils.findRequiredViewAsType(source, R.id.fallingView, "field 'fallingView'", FallingView.class);
    target.redTopIcon = Utils.findRequiredViewAsType(source, R.id.red_top_icon, "field 'redTopIcon'", ImageView.class);
    target.blueTopIcon = Utils.findRequiredViewAsType(source, R.id.blue_top_icon, "field 'blueTopIcon'", ImageView.class);
    target.yellowTopIcon = Utils.findRequiredViewAsType(source, R.id.yellow_top_icon, "field 'yellowTopIcon'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    target.contentIv = Utils.findRequiredViewAsType(source, R.id.content_iv, "field 'contentIv'", ImageView.class);
    // Despite its field name, hint_tv must be a LinearLayout in the layout for the class check to
    // pass.
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'hintTv'", LinearLayout.class);
    target.hintBgLayout = Utils.findRequiredViewAsType(source, R.id.hint_bg_layout, "field 'hintBgLayout'", FrameLayout.class);
    target.titleBgLayout = Utils.findRequiredViewAsType(source, R.id.title_bg_layout, "field 'titleBgLayout'", FrameLayout.class);
    target.titleIv = Utils.findRequiredViewAsType(source, R.id.title_iv, "field 'titleIv'", ImageView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
    target.validTime = Utils.findRequiredViewAsType(source, R.id.valid_time, "field 'validTime'", TextView.class);
    target.cardInfo = Utils.findRequiredViewAsType(source, R.id.card_info, "field 'cardInfo'", TextView.class);
    target.redImage = Utils.findRequiredViewAsType(source, R.id.red_image, "field 'redImage'", RedImage.class);
    target.yellowImage = Utils.findRequiredViewAsType(source, R.id.yellow_image, "field 'yellowImage'", YellowImage.class);
    target.blueImage = Utils.findRequiredViewAsType(source, R.id.blue_image, "field 'blueImage'", BlueImage.class);
    // Info, name and star texts share one class per colour (RedText, YellowText, BlueText), so
    // changing a colour's class means changing all three lookups.
    target.redInfo = Utils.findRequiredViewAsType(source, R.id.red_info, "field 'redInfo'", RedText.class);
    target.yellowInfo = Utils.findRequiredViewAsType(source, R.id.yellow_info, "field 'yellowInfo'", YellowText.class);
    target.blueInfo = Utils.findRequiredViewAsType(source, R.id.blue_info, "field 'blueInfo'", BlueText.class);
    target.yellowLineLayout = Utils.findRequiredViewAsType(source, R.id.yellow_line_layout, "field 'yellowLineLayout'", YellowLayout.class);
    target.redLineLayout = Utils.findRequiredViewAsType(source, R.id.red_line_layout, "field 'redLineLayout'", RedLayout.class);
    target.blueLineLayout = Utils.findRequiredViewAsType(source, R.id.blue_line_layout, "field 'blueLineLayout'", BlueLayout.class);
    target.redName = Utils.findRequiredViewAsType(source, R.id.red_name, "field 'redName'", RedText.class);
    target.yellowName = Utils.findRequiredViewAsType(source, R.id.yellow_name, "field 'yellowName'", YellowText.class);
    target.blueName = Utils.findRequiredViewAsType(source, R.id.blue_name, "field 'blueName'", BlueText.class);
    target.redStar = Utils.findRequiredViewAsType(source, R.id.red_star, "field 'redStar'", RedText.class);
    target.yellowStar = Utils.findRequiredViewAsType(source, R.id.yellow_star, "field 'yellowStar'", YellowText.class);
    target.blueStar = Utils.findRequiredViewAsType(source, R.id.blue_star, "field 'blueStar'", BlueText.class);
    target.redOnline = Utils.findRequiredViewAsType(source, R.id.red_online, "field 'redOnline'", ImageView.class);
    target.yellowOnline = Utils.findRequiredViewAsType(source, R.id.yellow_online, "field 'yellowOnline'", ImageView.class);
    target.blueOnline = Utils.findRequiredViewAsType(source, R.id.blue_online, "field 'blueOnline'", ImageView.class);
    target.blueLine = Utils.findRequiredViewAsType(source, R.id.blue_line, "field 'blueLine'", TextView.class);
    target.yellowLine = Utils.findRequiredViewAsType(source, R.id.yellow_line, "field 'yellowLine'", TextView.class);
    target.redLine = Utils.findRequiredViewAsType(source, R.id.red_line, "field 'redLine'", TextView.class);
    // The ids here are blue_o_bg, yellow_o_bg and red_o_bg, while the fields are blueBg, yellowBg
    // and redBg; renaming one side does not rename the other.
    target.blueBg = Utils.findRequiredViewAsType(source, R.id.blue_o_bg, "field 'blueBg'", ImageView.class);
    target.yellowBg = Utils.findRequiredViewAsType(source, R.id.yellow_o_bg, "field 'yellowBg'", ImageView.class);
    target.redBg = Utils.findRequiredViewAsType(source, R.id.red_o_bg, "field 'redBg'", ImageView.class);
    // The description names both the field and the method, so a missing blue_card is reported for
    // both uses.
    view = Utils.findRequiredView(source, R.id.blue_card, "field 'blueCard' and method 'onViewClicked'");
    // castView checks the View already found against BlueCard instead of looking it up a second
    // time.
    target.blueCard = Utils.castView(view, R.id.blue_card, "field 'blueCard'", BlueCard.class);
    viewBlueCard = view;
    // DebouncingOnClickListener keeps its on/off flag static, so it is shared with every other
    // such listener. After one click, any other click on these views is dropped until the main
    // thread runs the reset posted after that click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven views share onViewClicked. The clicked view is passed on so the handler can
        // branch on its id.
        target.onViewClicked(v);
      }
    });
    // Same pattern as blue_card: find, cast to RedButton, keep the view for unbind, then attach
    // the forwarding listener.
    view = Utils.findRequiredView(source, R.id.button_red, "field 'buttonRed' and method 'onViewClicked'");
    target.buttonRed = Utils.castView(view, R.id.button_red, "field 'buttonRed'", RedButton.class);
    viewButtonRed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_yellow, "field 'buttonYellow' and method 'onViewClicked'");
    target.buttonYellow = Utils.castView(view, R.id.button_yellow, "field 'buttonYellow'", YellowButton.class);
    viewButtonYellow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The happy_new_year id binds to the gifImageView field, and the view must be a GifImageView
    // from the android-gif-drawable library.
    view = Utils.findRequiredView(source, R.id.happy_new_year, "field 'gifImageView' and method 'onViewClicked'");
    target.gifImageView = Utils.castView(view, R.id.happy_new_year, "field 'gifImageView'", GifImageView.class);
    viewHappyNewYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Cast to YellowCard; the rest matches blue_card.
    view = Utils.findRequiredView(source, R.id.yellow_card, "field 'yellowCard' and method 'onViewClicked'");
    target.yellowCard = Utils.castView(view, R.id.yellow_card, "field 'yellowCard'", YellowCard.class);
    viewYellowCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Cast to RedCard; the rest matches blue_card.
    view = Utils.findRequiredView(source, R.id.red_card, "field 'redCard' and method 'onViewClicked'");
    target.redCard = Utils.castView(view, R.id.red_card, "field 'redCard'", RedCard.class);
    viewRedCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Cast to BlueButton. This is the last of the seven click-bound views, so unbind clears seven
    // view fields.
    view = Utils.findRequiredView(source, R.id.button_blue, "field 'buttonBlue' and method 'onViewClicked'");
    target.buttonBlue = Utils.castView(view, R.id.button_blue, "field 'buttonBlue'", BlueButton.class);
    viewButtonBlue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * A subclass that overrides unbind has to call this one, or the fragment keeps its view
   * references.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Local copy so the fields can still be nulled through it once this.target is cleared.
    MainFragment target = this.target;
    // Checked before anything is touched, so a repeated call changes no state before it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, the seven click-bound ones included; after
    // this the fragment sees null in all of them and must not use them.
    target.redCard = null;
    target.yellowCard = null;
    target.blueCard = null;
    target.buttonRed = null;
    target.buttonYellow = null;
    target.buttonBlue = null;
    target.cleanView = null;
    target.cleanLayout = null;
    target.managerbtn = null;
    target.electricfan = null;
    target.cleanLineBtn = null;
    target.cleanHint = null;
    target.redLove = null;
    target.yellowLove = null;
    target.blueLove = null;
    target.redCardBg = null;
    target.yellowCardBg = null;
    target.blueCardBg = null;
    target.originBg = null;
    target.animationLayout = null;
    target.animationEmptyLayout = null;
    // gifImageView is the field for the happy_new_year view, so it is cleared along with the other
    // bound fields.
    target.gifImageView = null;
    target.yellowScard = null;
    target.redScard = null;
    target.blueScard = null;
    target.selectBtnLayout = null;
    target.cpLayout = null;
    target.personTwoIv = null;
    target.personTwoName = null;
    target.personTwoTv = null;
    target.personOneIv = null;
    target.personOneName = null;
    target.personOneTv = null;
    target.fallingView = null;
    target.redTopIcon = null;
    target.blueTopIcon = null;
    target.yellowTopIcon = null;
    target.titleTv = null;
    target.titleLayout = null;
    target.contentIv = null;
    target.hintTv = null;
    target.hintBgLayout = null;
    target.titleBgLayout = null;
    target.titleIv = null;
    target.emptyLayout = null;
    target.topLayout = null;
    target.validTime = null;
    target.cardInfo = null;
    target.redImage = null;
    target.yellowImage = null;
    target.blueImage = null;
    target.redInfo = null;
    target.yellowInfo = null;
    target.blueInfo = null;
    target.yellowLineLayout = null;
    target.redLineLayout = null;
    target.blueLineLayout = null;
    target.redName = null;
    target.yellowName = null;
    target.blueName = null;
    target.redStar = null;
    target.yellowStar = null;
    target.blueStar = null;
    target.redOnline = null;
    target.yellowOnline = null;
    target.blueOnline = null;
    target.blueLine = null;
    target.yellowLine = null;
    target.redLine = null;
    target.blueBg = null;
    target.yellowBg = null;
    target.redBg = null;

    // Each anonymous listener captured the fragment through the final constructor parameter.
    // Removing it stops a view that outlives this binding from keeping the fragment reachable.
    viewBlueCard.setOnClickListener(null);
    // Dropped after the listener is removed, so the binding itself no longer holds the view.
    viewBlueCard = null;
    viewButtonRed.setOnClickListener(null);
    viewButtonRed = null;
    viewButtonYellow.setOnClickListener(null);
    viewButtonYellow = null;
    viewHappyNewYear.setOnClickListener(null);
    viewHappyNewYear = null;
    viewYellowCard.setOnClickListener(null);
    viewYellowCard = null;
    viewRedCard.setOnClickListener(null);
    viewRedCard = null;
    // Last of the seven listeners, for button_blue.
    viewButtonBlue.setOnClickListener(null);
    viewButtonBlue = null;
  }
}
