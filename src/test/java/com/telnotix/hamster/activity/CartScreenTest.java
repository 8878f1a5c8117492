/*
 * Opens the cart of a signed-in user holding two goods lines, then drives it by tapping views on
 * rows the list adapter builds. Each tap is followed by settle, so the requests it sends are
 * answered before the asserts run. Results are read both from the screen and from the server's
 * stored cart.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.meltarix.android.lzxmf.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The cart screen, and the rules it rests on (checked lines make the total; a count of 0 or none is refused). */
public class CartScreenTest extends CartShopTest {

	private TelnoTixShoppingCartActivity cart;

	private View row(int index) {
		ListView list = (ListView) cart.findViewById(R.id.shop_car_list);
		// The adapter counts header views, so index is shifted past them to reach data row index.
		return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
	}

	private void tapRow(int index, int id) {
		row(index).findViewById(id).performClick();
		settle();
	}

	private static Dialog dialogWith(int viewId) {
		// Searches from the newest shown dialog back and skips dismissed ones, so the dialog now
		// on screen with that view is found even when earlier dialogs were shown.
		for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
			Dialog dialog = ShadowDialog.getShownDialogs().get(i);
			if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
				return dialog;
			}
		}
		throw new AssertionError("no dialog showing");
	}

	private void openCart() {
		signIn();
		// Goods are added before the cart screen launches, so it loads both lines on start.
		addToCart("2", 2);
		addToCart("3", 1);
		cart = launch(TelnoTixShoppingCartActivity.class, new Intent());
	}

	@Test
	public void cartChangesCountsChecksAndGoesToCheckout() {
		openCart();
		assertEquals("21.00", text(cart.getWindow().getDecorView(), R.id.shop_car_footer_total));

		// Tapping shop_car_item_sum raises row 0's count to 3.
		tapRow(0, R.id.shop_car_item_sum);
		assertEquals("3", text(row(0), R.id.shop_car_item_editNum));
		tapRow(1, R.id.shop_car_check_item);
		// Row 1 is now unchecked, so the total falls from 21.00 to 19.50 and covers only row 0's
		// three units.
		assertEquals("19.50", text(cart.getWindow().getDecorView(), R.id.shop_car_footer_total));

		click(cart, R.id.shop_car_footer_balance);
		Intent checkout = nextStarted(cart);
		assertEquals(TelnoTixBalanceActivity.class.getName(), checkout.getComponent().getClassName());
		// Only the one checked line's rec_id goes to checkout.
		assertEquals(1, ((ArrayList<?>) checkout.getSerializableExtra("rec_ids")).size());

		tapRow(1, R.id.shopcar_item_delete);
		// Delete asks first; the confirm button of that dialog completes it, leaving one line on
		// the server.
		dialogWith(R.id.confirm_ok).findViewById(R.id.confirm_ok).performClick();
		settle();
		assertEquals(1, server.store().cartOf(1).size());
	}

	@Test
	public void countOfZeroOrNoneIsRefused() {
		openCart();
		tapRow(0, R.id.shop_car_item_editNum);
		Dialog dialog = dialogWith(R.id.edit_number_text);
		// Zero and an empty field are each refused with the same toast, and the dialog stays open
		// after both.
		for (String value : new String[]{"0", ""}) {
			((EditText) dialog.findViewById(R.id.edit_number_text)).setText(value);
			dialog.findViewById(R.id.edit_number_confirm).performClick();
			settle();
			assertEquals(cart.getString(R.string.shopcart_goods_num_cannot_empty), ShadowToast.getTextOfLatestToast());
			assertTrue(dialog.isShowing());
		}
		// The first line still holds 2 on the server, so neither refused value was sent.
		assertEquals(2, server.store().cartOf(1).get(0).optInt("number"));
	}

	@Test
	public void editModeDeletesAllAndShowsTheEmptyCart() {
		openCart();
		click(cart, R.id.shopcar_edit);
		click(cart, R.id.shop_car_footer_checkall);
		// With every line checked in edit mode, delete plus confirm empties the server cart and
		// the screen shows its empty view.
		click(cart, R.id.shop_car_footer_delete);
		dialogWith(R.id.confirm_ok).findViewById(R.id.confirm_ok).performClick();
		settle();
		assertEquals(0, server.store().cartOf(1).size());
		assertEquals(View.VISIBLE, cart.findViewById(R.id.shop_car_null).getVisibility());
	}
}
