/*
 * Walks a whole checkout: a cart line is checked through CheckoutFlow, the order is submitted with
 * the shipping and payment chosen there, and OrderComponent then lists it among unpaid orders
 * while the cart is left empty. Each step feeds the next its ids: the rec_id from the cart, the
 * pay and shipping ids from the check, and the order id from the submit.
 */
package com.telnotix.component.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telnotix.hamster.model.TelnoTix_GOODORDER;

import org.junit.Test;

import java.util.ArrayList;

public class CheckoutFlowTest extends RequestTest {

    @Test
    public void aCheckedOutCartBecomesAnOrderInTheList() {
        signIn();
        CartController cart = new CartController(app());
        call(cart, "cart/create", () -> cart.addToCart("2", null, 2, "", ""));
        ArrayList<String> recIds = new ArrayList<>();
        // The rec_id of the single line picks which lines go to checkout.
        recIds.add(cart.allGoods.get(0).getRec_id());

        CheckoutFlow flow = new CheckoutFlow(app());
        assertEquals(1, call(flow, "flow/checkOrder", () -> flow.checkOrder(recIds, "1")).getSucceed());
        assertEquals(1, flow.address.getId());
        assertEquals(1, flow.goodsList.size());
        // the first shipping and the default payment (balance) are chosen for the screen
        assertEquals(flow.shippingList.get(0), app().getShipping());
        assertTrue(flow.paymentList.get(0).isSelected());

        // Both ids come from the check step, so the submit uses whatever that step chose.
        String payId = flow.paymentList.get(0).getPayId(), shippingId = app().getShipping().getShipping_id();
        assertEquals(1, call(flow, "flow/done", () -> flow.submitOrder(recIds, payId, shippingId, null, null, 0,
                null, null, null, null, "1", null, null)).getSucceed());

        OrderComponent orders = new OrderComponent(app());
        assertEquals(1, call(orders, "order/list", () -> orders.loadOrders("await_pay", false, false)).getSucceed());
        TelnoTix_GOODORDER order = orders.orders.get(0);
        // The first unpaid order is the one just submitted.
        assertEquals(flow.orderId, order.getOrder_id());
        assertEquals("Banana", order.getGoods_list().get(0).getName());
        // the ordered lines left the cart
        call(cart, "cart/list", () -> cart.requestCart(false, false));
        assertEquals(0, cart.cartNumber);
    }
}
