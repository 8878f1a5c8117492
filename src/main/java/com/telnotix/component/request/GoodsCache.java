/*
 * Process-wide singleton cache of cart goods. setNewGoodsItems stores each seller's goods list
 * under the seller id as a string, and the find methods search one seller's list to translate
 * between goods id and rec_id. A second map keyed by rec_id is shared by setCartGoods and
 * getRecIdGoodsMap; each of them clears and refills it, so whichever ran last decides its
 * contents.
 */
package com.telnotix.component.request;

import com.telnotix.hamster.model.TelnoTix_GOODS_LIST;
import com.telnotix.hamster.model.TelnoTix_NEWGOODITEM;

import java.util.ArrayList;
import java.util.HashMap;

/*
*  购物车商品集合缓存，按店铺id与rec_id索引
* */
public class GoodsCache {

    private static GoodsCache instance = null;
    private HashMap<String, TelnoTix_GOODS_LIST> recGoods = new HashMap<String, TelnoTix_GOODS_LIST>();
    private HashMap<String, ArrayList<TelnoTix_GOODS_LIST>> sellerGoods = new HashMap<String, ArrayList<TelnoTix_GOODS_LIST>>();
    private ArrayList<TelnoTix_GOODS_LIST> goodsList = new ArrayList<>();

    private GoodsCache() {
    }

    public static GoodsCache getInstance() {
        if (instance == null) {
            synchronized (GoodsCache.class) {
                if (instance == null) {
                    instance = new GoodsCache();
                }
            }
        }
        return instance;
    }

    public HashMap<String, ArrayList<TelnoTix_GOODS_LIST>> getSellerGoods() {
        if (sellerGoods == null) {
            sellerGoods = new HashMap<>();
        }
        return sellerGoods;
    }

    /**
     * Each seller in the list replaces its own entry, while sellers absent from the list keep
     * their old goods. The rec_id map is emptied here as well.
     */
    public void setNewGoodsItems(ArrayList<TelnoTix_NEWGOODITEM> list) {
        if (sellerGoods == null) {
            sellerGoods = new HashMap<>();
        }
        recGoods.clear();
        if (list != null && list.size() != 0) {
            for (TelnoTix_NEWGOODITEM item : list) {
                sellerGoods.put(item.getSeller_id() + "", item.getGoods_list());
            }
        }
    }

    /**
     * Returns null for an unknown seller. Otherwise it returns the shared rec_id map itself, so a
     * later setCartGoods, or a call for another seller, changes the map an earlier caller is
     * holding.
     */
    public HashMap<String, TelnoTix_GOODS_LIST> getRecIdGoodsMap(String sellerId) {
        HashMap<String, TelnoTix_GOODS_LIST> map = null;
        if (sellerGoods == null || sellerGoods.size() == 0 || sellerGoods.get(sellerId) == null) {

        } else {
            ArrayList<TelnoTix_GOODS_LIST> goodsList = sellerGoods.get(sellerId);
            if (recGoods == null) {
                recGoods = new HashMap<String, TelnoTix_GOODS_LIST>();
            }
            recGoods.clear();
            for (TelnoTix_GOODS_LIST item : goodsList) {
                recGoods.put(item.getRec_id() + "", item);
            }
            map = recGoods;
        }

        return map;
    }

    // 按rec_id缓存传入的商品列表
    public void setCartGoods(ArrayList<TelnoTix_GOODS_LIST> list) {
        if (recGoods == null) {
            recGoods = new HashMap<String, TelnoTix_GOODS_LIST>();
        }
        recGoods.clear();
        if (list != null && list.size() != 0) {
            for (TelnoTix_GOODS_LIST item : list) {
                recGoods.put(item.getRec_id() + "", item);
            }
        }
    }

    //@param sellerId  单个店铺的id
    public String findRecIdByGoodsId(String sellerId, String goodsId) {
        // Ids are compared as strings after appending "", and the first matching entry wins. Null
        // means the seller or the id was not found; findGoodsIdByRecId below works the same way in
        // reverse.
        ArrayList<TelnoTix_GOODS_LIST> goodsList = sellerGoods.get(sellerId);
        if (goodsList != null && goodsList.size() > 0) {
            for (int i = 0; i < goodsList.size(); i++) {
                if ((goodsList.get(i).getGoods_id() + "").equals(goodsId)) {
                    return goodsList.get(i).getRec_id() + "";
                }
            }
        }

        return null;
    }

    public String findGoodsIdByRecId(String sellerId, String recId) {
        ArrayList<TelnoTix_GOODS_LIST> goodsList = sellerGoods.get(sellerId);
        if (goodsList != null && goodsList.size() > 0) {
            for (int i = 0; i < goodsList.size(); i++) {
                if ((goodsList.get(i).getRec_id() + "").equals(recId)) {
                    return goodsList.get(i).getGoods_id() + "";
                }
            }
        }
        return null;
    }


}
