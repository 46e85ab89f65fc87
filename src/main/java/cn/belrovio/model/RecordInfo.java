package cn.belrovio.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The "info" of an action record that names cards: {"cardIds": ["...", ...]}.
 */
public class RecordInfo implements Serializable {
    public ArrayList<String> cardIds;

    public RecordInfo(ArrayList<String> cardIds) {
        this.cardIds = cardIds;
    }

    public ArrayList<String> getCardIds() {
        return cardIds;
    }

    public void setCardIds(ArrayList<String> cardIds) {
        this.cardIds = cardIds;
    }
}
