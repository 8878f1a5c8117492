/*
 * Adds an address through AddressApi, then lists addresses and checks that the new one comes
 * first, is marked as the default, keeps the details sent, and that the list is also stored on the
 * application.
 */
package com.telnotix.component.request;

import static org.junit.Assert.assertEquals;

import com.telnotix.hamster.model.TelnoTix_ADDRESS;

import org.junit.Test;

public class AddressApiTest extends RequestTest {

    @Test
    public void anAddedAddressIsListedFirstAsTheDefault() {
        signIn();
        AddressApi api = new AddressApi(app());
        assertEquals(1, call(api, "address/add", () -> api.addAddress("Bob", "13800000000", "Harbour Road 8",
                "Flat 3", "21", "22.5431", "114.0579")).getSucceed());

        call(api, "address/list", api::requestAddressList);
        TelnoTix_ADDRESS first = api.addresses.get(0);
        // The id kept from the add reply matches the first listed address.
        assertEquals(api.newAddressId, String.valueOf(first.getId()));
        assertEquals(1, first.getDefault_address());
        assertEquals("Bob", first.getConsignee());
        assertEquals("Flat 3", first.getAddress_info());
        // The seed holds two addresses, so the list now has three.
        assertEquals(3, api.addresses.size());
        assertEquals(api.addresses, app().addressList);
    }
}
