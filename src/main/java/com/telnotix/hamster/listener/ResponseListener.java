/*
 * Delivers a finished cart call: its endpoint, body and ApiResult status, plus the updated cart
 * and the seller's cart key.
 */
package com.telnotix.hamster.listener;

import com.telnotix.component.request.CartController;
import com.telnotix.hamster.model.ApiResult;

/**
 * A cart response with the cart it updated and the key of the seller's cart in it.
 */
public interface ResponseListener {

    void onResponse(String endpoint, String body, ApiResult status, CartController cart, String cartKey);
}
