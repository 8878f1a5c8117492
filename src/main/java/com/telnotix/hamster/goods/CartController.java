/*
 * Operations for a cart keyed by goods id: count, add, update, total, remove.
 */
package com.telnotix.hamster.goods;

public interface CartController {
    int getCount();

    void addItem(String goods_id);

    void updateItem(String goods_id, int newCount);

    int getTotal();

    void removeItem(String goods_id);
}
