/*
 * Follows the seed user's member card: the level and points header, the seller list paged by tens,
 * and a seller's detail. The detail holds one red packet and the point exchange form; the seller
 * search is checked too. sellerDetail opens the first seller and is called again after a use to
 * show the server's new state. The header shows 1000 points, so an exchange of 100 leaves 900 once
 * user info is fetched again.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.meltarix.android.lzxmf.R;
import com.telnotix.component.request.UserManager;
import com.telnotix.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The member card: sellers, a seller's red packets and points, the seller search. */
public class MemberTest extends AccountScreenTest {

    private Activity sellerDetail() {
        Activity member = launch(TelnoTixMemberActivity.class, null);
        assertEquals("Gold member", text(member, R.id.tv_class_right));
        assertEquals("1000", text(member, R.id.tv_score_right));
        assertEquals(10, rows(member, R.id.member_listview)); // the first page of 13
        row(member, R.id.member_listview, 0).findViewById(R.id.sellter_list_item).performClick();
        Activity detail = opened(member, TelnoTixMemberDetailActivity.class);
        assertEquals("Green Grocer", text(detail, R.id.top_view_text));
        return detail;
    }

    @Test
    public void redPacketOfASellerIsUsed() {
        signIn();
        Activity detail = sellerDetail();
        assertEquals(1, rows(detail, R.id.member_detail_listview));
        row(detail, R.id.member_detail_listview, 0).findViewById(R.id.ll_member_red_item).performClick();
        confirm();
        Activity used = opened(detail, TelnoTixMyRedBagUseActivity.class);
        assertEquals("red", used.getIntent().getStringExtra("flag"));
        assertTrue(detail.isFinishing());
        // used up: the seller has no red packet left
        assertEquals(0, rows(sellerDetail(), R.id.member_detail_listview));
    }

    @Test
    public void pointsAreExchangedAtASeller() {
        signIn();
        Activity detail = sellerDetail();
        click(detail, R.id.rl_2);
        click(detail, R.id.tv_commit);
        assertEquals("请输入积分", ShadowToast.getTextOfLatestToast());
        type(detail, R.id.tv_input_points, "99999999999"); // past an int: the same toast, no crash
        click(detail, R.id.tv_commit);
        // Neither the empty input nor the over-long one may reach the server as a user/integral
        // request.
        assertEquals(0, server.calls("user/integral"));
        type(detail, R.id.tv_input_points, "5000");
        click(detail, R.id.tv_commit);
        // 5000 is more than the 1000 points the header showed, and the screen toasts the refusal.
        assertEquals("You do not have that many points", ShadowToast.getTextOfLatestToast());
        type(detail, R.id.tv_input_points, "100");
        click(detail, R.id.tv_commit);
        opened(detail, TelnoTixMyRedBagUseActivity.class);
        // Fetching user info again reads the balance the exchange left: 1000 - 100 = 900.
        new UserManager(app()).requestUserInfo();
        settle();
        assertEquals("900", app().getUserInfo().getIntegral());
    }

    @Test
    public void sellerSearchByKeywordIsRememberedAndLoadsItsNextPage() {
        signIn();
        Activity search = launch(TelnoTixMemberSearchActivity.class, null);
        assertVolumeKeyPasses(search);
        type(search, R.id.et_search, "fresh");
        ((EditText) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(10, rows(search, R.id.member_listview_new));
        assertTrue(PreferenceUtil.getString(app(), "my_shared", "search_list").contains("fresh"));
        // Tapping the list footer loads page two, which adds one row, so 11 sellers match the
        // keyword.
        click(search, R.id.xlist_footer_content);
        assertEquals(11, rows(search, R.id.member_listview_new));
    }
}
