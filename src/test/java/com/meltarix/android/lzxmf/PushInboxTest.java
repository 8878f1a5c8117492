/*
 * Delivers push messages through the push SDK's agent, opens the inbox from the home tab's message
 * button, and checks the list order, the screen a tapped message opens, and the status kept in
 * PushMessageStore. push() builds each message and waits for the app to store it, and status()
 * reads the stored status back by message id.
 */
package com.meltarix.android.lzxmf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.goods.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.Advertisement;
import com.telnotix.util.PushMessageStore;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;

/** The push inbox the home tab's message button opens. */
public class PushInboxTest extends StartTest {

    /**
     * Builds a notification-type message whose body opens the app, adds the extra object only when
     * one is given, hands it to the agent and settles so the app's handler has kept it.
     */
    private void push(String id, String text, String extra) throws Exception {
        JSONObject message = new JSONObject().put("msg_id", id).put("display_type", "notification")
                .put("body", new JSONObject().put("title", "lzxmf").put("text", text).put("after_open", "go_app"));
        if (extra != null) {
            message.put("extra", new JSONObject(extra));
        }
        PushAgent.getInstance(app()).deliverMessage(new UMessage(message));
        settle();
    }

    @Test
    public void listsPushesNewestFirstAndATapOpensWhatOneNames() throws Exception {
        chooseSeller();
        TelnoTixMainActivity main = launch();
        push("m1", "Apples are in", "{\"open_type\":\"goods_detail\",\"goods_id\":\"1\"}");
        push("m2", "Open till ten today", null);
        click(main.findViewById(R.id.iv_home_message));
        Intent open = shadowOf(main).getNextStartedActivity();
        // Robolectric only records the start, so the recorded intent is launched by hand to get
        // the inbox screen.
        TelnoTixPushActivity inbox = launch(TelnoTixPushActivity.class, open);
        ListView list = (ListView) inbox.findViewById(R.id.push_list);
        // Newest first: m2, pushed second, is row 0.
        assertTrue(texts(list.getChildAt(0)).contains("Open till ten today"));
        assertTrue(texts(list.getChildAt(1)).contains("Apples are in"));
        // m1's extra names a goods detail page with goods_id 1, so tapping its row opens that page
        // with that id.
        click(list.getChildAt(1).findViewById(R.id.message_content_layout));
        Intent detail = shadowOf(inbox).getNextStartedActivity();
        assertEquals(TelnoTixGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("goods_id"));
        // After the tap m1's status reads 0, while m2, never tapped, reads 1.
        assertEquals(0, status("m1"));
        assertEquals(1, status("m2"));
    }

    /**
     * Scans the kept messages for the id and throws an AssertionError naming it when none matches,
     * so a message the store dropped fails the test clearly.
     */
    private int status(String msgId) {
        for (Advertisement message : PushMessageStore.getInstance(app()).getMessages()) {
            if (msgId.equals(message.getMsgId())) {
                return message.getStatus();
            }
        }
        throw new AssertionError(msgId + " not kept");
    }
}
