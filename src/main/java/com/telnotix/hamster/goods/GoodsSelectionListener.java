/*
 * Callbacks for checking one or all goods and for setting a goods number by position.
 */
package com.telnotix.hamster.goods;

import java.util.ArrayList;

public interface GoodsSelectionListener {
    void checkAllGoods(boolean isCheck, ArrayList<String> list);

    void checkGoods(boolean isCheck, String goods_id);


    void setGoodsNumber(int position);

}
