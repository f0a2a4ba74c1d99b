/*
 * Holds the outcome of a card forward: one clone per target in cards, the source ids, and whether
 * any target load succeeded.
 */
package com.quavovo.card.task;

import com.quavovo.model.CardData;

import java.util.ArrayList;

public class ForwardResult {

    final CardForwardTask owner;

    public ArrayList<CardData> cards;
    public String cardId;
    public String sourceId;
    public boolean anySuccess;

    public ForwardResult(CardForwardTask owner) {
        this.owner = owner;
        cards = new ArrayList<CardData>();
        anySuccess = false;
    }

}
