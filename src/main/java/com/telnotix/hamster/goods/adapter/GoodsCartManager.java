/*
 * Keeps one shared selection state, reached through getInstance: a summary GoodsItem whose shop
 * price is the base, a list of SpecValue selections and a multiplier. addItem enforces the list's
 * uniqueness rules, and the contains and remove helpers look entries up by recId or goodsId.
 * getTotal combines the base price, every selection's price and the multiplier. After clear,
 * getTotal returns 0 until cartSummary is assigned again.
 */
package com.telnotix.hamster.goods.adapter;

import com.telnotix.hamster.model.GoodsItem;
import com.telnotix.hamster.model.SpecValue;
import com.telnotix.util.PriceFormatter;

import java.util.ArrayList;

public class GoodsCartManager {
    private static GoodsCartManager instance;

    /**
     * Creates the instance lazily on the first call and returns that same object on every later
     * call.
     */
    public static GoodsCartManager getInstance() {
        if (instance == null) {
            instance = new GoodsCartManager();
        }
        return instance;
    }

    public GoodsItem cartSummary = new GoodsItem();
    public ArrayList<SpecValue> cartItems = new ArrayList<>();
    public int multiplier = 1;
    public void clear() {
        cartSummary = null;
        cartItems.clear();
        multiplier=1;
    }

    public boolean containsRecId(String recId){
        boolean check=false;
        for (int i=0;i<cartItems.size();i++){
            if(cartItems.get(i).getRecId().equals(recId)){
                check=true;
                break;
            }
        }
        return check;
    }

    public boolean containsGoodsId(String goodsId){
        boolean check=false;
        for(int i=0;i<cartItems.size();i++){
            if(cartItems.get(i).getGoodsId().compareTo(goodsId)==0){
                check=true;
                break;
            }
        }
        return check;
    }

    public void removeRecId(String recId){
        for(int i=0;i<cartItems.size();i++){
            if(cartItems.get(i).getRecId().equals(recId)){
                cartItems.remove(i);
                break;
            }
        }
    }

    public void addItem(SpecValue item) {

        // Type "2" entries are unique by recId, so a second item whose recId is already listed is
        // ignored. Any other type first removes every existing entry, of any type, with the same
        // goodsId, then appends the new item.
        if (item.getType().equals("2")) {
            //如果中加入成功，即为不包含recid的新产品
            if (!containsRecId(item.getRecId())) {

                cartItems.add(item);
            }
        } else {
            for (int i = 0; i < cartItems.size(); i++) {
                SpecValue val = cartItems.get(i);
                if (val.getGoodsId().compareTo(item.getGoodsId()) == 0) {
                    cartItems.remove(i);
                    // Stepping back keeps the element that shifted into slot i from being skipped.
                    i--;
                }
            }
            cartItems.add(item);
        }
    }

    /**
     * Returns (base + sum of selection prices) × multiplier; for example, parsed prices 10, 2 and
     * 3 with multiplier 2 give (10+2+3)×2 = 30. A price that fails to parse adds nothing, and with
     * no summary or no shop price the result is 0.
     */
    public float getTotal() {
        float total = 0;
        if (cartSummary != null && cartSummary.getShopPrice() != null){
            try {
                total = PriceFormatter.parseFloatPrice(cartSummary.getShopPrice());
            } catch (Exception e){
                e.printStackTrace();
            }
            for (int i = 0; i < cartItems.size(); i++) {
                SpecValue spec = cartItems.get(i);
                try {
                    total += PriceFormatter.parseFloatPrice(spec.getPrice());
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            total *= multiplier;
        }

        return total;
    }

}
