/*
 * Checks that choosing a sub-category opens the goods list for that sub-category. The parent
 * category is passed to the screen as a JSON string, which the screen lists by its children.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.meltarix.android.lzxmf.R;
import com.meltarix.android.lzxmf.ShopTest;

import org.junit.Test;

/** Sub-categories of a category (extra category: the category's JSON). */
public class TelnoTixCategoryChildActivityTest extends ShopTest {

    @Test
    public void aSubCategoryOpensItsGoodsList() {
        // This category has two children, ids 11 and 12, and no images.
        String category = "{\"id\":1,\"name\":\"Fresh food\",\"image\":\"\",\"children\":["
                + "{\"id\":11,\"name\":\"Fruit\",\"image\":\"\",\"children\":[]},{\"id\":12,\"name\":\"Vegetables\",\"image\":\"\",\"children\":[]}]}";
        Intent intent = new Intent(app(), TelnoTixCategoryChildActivity.class).putExtra("category", category);
        TelnoTixCategoryChildActivity activity = launch(TelnoTixCategoryChildActivity.class, intent);
        ListView list = (ListView) activity.findViewById(R.id.child_list);
        // Position 1 is the second child, so the started goods list receives category_id "12" as a
        // string.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(TelnoTixGoodsListActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("12", goods.getStringExtra("category_id"));
    }
}
