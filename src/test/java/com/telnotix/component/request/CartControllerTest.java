/*
 * Adds goods to the cart and then changes the line's quantity, checking that CartController's
 * lines, its count and the application's item count follow each reply, and that the total is
 * updated.
 */
package com.telnotix.component.request;

import static org.junit.Assert.assertEquals;

import com.telnotix.hamster.model.TelnoTix_GOODS_LIST;

import org.junit.Test;

public class CartControllerTest extends RequestTest {

    @Test
    public void addedGoodsLandInTheCartAndALineCountChanges() {
        signIn();
        CartController cart = new CartController(app());
        assertEquals(1, call(cart, "cart/create", () -> cart.addToCart("2", null, 2, "", "")).getSucceed());
        TelnoTix_GOODS_LIST line = cart.allGoods.get(0);
        assertEquals(2, line.getGoods_id());
        assertEquals(2, cart.cartNumber);
        assertEquals(2, app().getItemCount());
        // countGoods("101", "2") reads the quantity of goods 2 at seller 101.
        assertEquals(2, cart.countGoods("101", "2"));

        assertEquals(1, call(cart, "cart/update", () -> cart.updateNumber(line.getRec_id(), 5, false)).getSucceed());
        // The update changes the existing line rather than adding a new one.
        assertEquals(1, cart.allGoods.size());
        assertEquals(5, cart.allGoods.get(0).getGoods_number());
        assertEquals(5, app().getItemCount());
        // Five units at 6.50 make 32.50.
        assertEquals("32.50", cart.total.getGoodsPrice());
    }
}
