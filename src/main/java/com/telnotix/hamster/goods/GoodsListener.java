/*
 * Callbacks for a goods count change, an item removal and an updated cart id list.
 */
package com.telnotix.hamster.goods;

import java.util.ArrayList;

public interface GoodsListener {


    void onCountChanged(String goods_id, int number);

    void onItemRemoved(String goods_id);

    void onListUpdated(ArrayList<String> cart_id);
}
