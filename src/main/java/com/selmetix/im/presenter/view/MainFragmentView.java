/*
 * Main fragment callbacks: dialogue data, a PropsShowEntity, match data, a String for a GIF image,
 * and two data-free signals, getActionRecord and refreshMatch.
 */
package com.selmetix.im.presenter.view;

import cn.belrovio.model.PropsShowEntity;
import cn.belrovio.widget.view.BaseView;
import cn.leancloud.chatkit.presenter.model.DialogueEntity;
import cn.leancloud.chatkit.utils.event.MatchEntity;

public interface MainFragmentView extends BaseView {
    void getDialogue(DialogueEntity data);

    void getNewerTask(PropsShowEntity data);

    void getActionRecord();

    void getMatchList(MatchEntity data);

    void getGifImage(String data);

    void refreshMatch();
}
