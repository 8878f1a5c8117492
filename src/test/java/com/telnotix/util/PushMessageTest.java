/*
 * Checks the push path through PushAgent against the test shop. Delivered messages of one open
 * type are stored as unread in PushMessageStore, while "admin_message" ones stay out of it. The
 * registration id is sent to the server as the device token. The inbox is measured before
 * delivery, because the store is shared and may already hold messages.
 */
package com.telnotix.util;

import static org.junit.Assert.assertEquals;

import com.meltarix.android.lzxmf.ShopTest;
import com.telnotix.hamster.model.Advertisement;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

public class PushMessageTest extends ShopTest {

    /**
     * Builds a push payload with msg_id, a body carrying title, text and after_open, and extras
     * whose open_type decides whether the inbox keeps the message.
     */
    private static UMessage message(String id, String openType) throws JSONException {
        return new UMessage(new JSONObject().put("msg_id", id)
                .put("body", new JSONObject().put("title", "Offer " + id).put("text", "Apples 5 off").put("after_open", "go_custom"))
                .put("extra", new JSONObject().put("open_type", openType).put("goods_id", "1")));
    }

    @Test
    public void aPushMessageLandsInTheInboxUnread() throws JSONException {
        PushAgent agent = PushAgent.getInstance(app());
        int before = PushMessageStore.getInstance(app()).getMessages().size();
        agent.deliverMessage(message("m1", "goods_detail"));
        agent.deliverMessage(message("m2", "admin_message")); // kept out of the inbox
        settle();

        List<Advertisement> inbox = PushMessageStore.getInstance(app()).getMessages();
        assertEquals(before + 1, inbox.size());
        // Only m1 should have been added, and it is expected at the end of the list.
        Advertisement kept = inbox.get(inbox.size() - 1);
        assertEquals("m1", kept.getMsgId());
        assertEquals("Offer m1", kept.getTitle());
        assertEquals("1", kept.getGoodsId());
        // The test expects status 1 for a message that has not been read yet.
        assertEquals(1, kept.getStatus());
    }

    @Test
    public void theAppRegistersItsPushTokenWithTheShop() {
        String token = PushAgent.getInstance(app()).getRegistrationId();
        // Registration reaches the server asynchronously, so the test polls for this device's
        // record.
        waitUntil(() -> server.store().device(DeviceUtil.getDeviceId(app())) != null);
        assertEquals(token, server.store().device(DeviceUtil.getDeviceId(app())).optString("device_token"));
    }
}
