/*
 * Passes an order's goods to the order goods screen as a serializable list under the datalist
 * extra and checks how each line is drawn. Rows come straight from the adapter rather than the
 * laid-out list, so no layout pass is needed.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.lzxmf.R;
import com.meltarix.android.lzxmf.ShopTest;
import com.telnotix.hamster.model.TelnoTix_GOODS_LIST;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/** An order's goods, passed in as the order's goods group passes them (extra datalist). */
public class TelnoTixShopGoodsActivityTest extends ShopTest {

    @Test
    public void listsTheOrdersGoods() throws Exception {
        ArrayList<TelnoTix_GOODS_LIST> goods = new ArrayList<TelnoTix_GOODS_LIST>();
        // Each line is built with fromJson from the same fields the server sends; the thumb URL is
        // empty.
        goods.add(TelnoTix_GOODS_LIST.fromJson(new JSONObject("{\"rec_id\":\"7\",\"goods_id\":1,\"goods_name\":\"Red apple\","
                + "\"goods_number\":2,\"goods_price\":\"22.00\",\"attr\":\"Weight:1kg\",\"img\":{\"thumb\":\"\"}}")));
        // A second line priced 0.00 exercises the free label.
        goods.add(TelnoTix_GOODS_LIST.fromJson(new JSONObject("{\"rec_id\":\"8\",\"goods_id\":9,\"goods_name\":\"Gift\","
                + "\"goods_number\":1,\"goods_price\":\"0.00\",\"attr\":\"\",\"img\":{\"thumb\":\"\"}}")));
        // ArrayList is serializable, which is what lets the whole list travel as one extra.
        Intent intent = new Intent(app(), TelnoTixShopGoodsActivity.class).putExtra("datalist", goods);
        TelnoTixShopGoodsActivity activity = Robolectric.buildActivity(TelnoTixShopGoodsActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.shop_goods);
        // getView with a null convertView inflates a fresh row for position 0.
        View first = list.getAdapter().getView(0, null, list);
        // A 22.00 line shows ¥22.00 and its quantity 2 as X 2.
        assertEquals("¥22.00", ((TextView) first.findViewById(R.id.shopgoods_body_total)).getText().toString());
        assertEquals("X 2", ((TextView) first.findViewById(R.id.shopgoods_body_num)).getText().toString());
        View free = list.getAdapter().getView(1, null, list);
        // A 0.00 line shows 免费 in place of a price.
        assertEquals("免费", ((TextView) free.findViewById(R.id.shopgoods_body_total)).getText().toString());
    }
}
