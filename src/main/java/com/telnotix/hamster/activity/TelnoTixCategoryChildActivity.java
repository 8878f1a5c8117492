/*
 * Shows the child categories of a category handed over as JSON, and opens a goods list filtered by
 * whichever child is tapped. onCreate shows the title bar and back button, hides the search field
 * and search icon, parses the "category" extra and fills the list with its children through
 * CategoryAdapter. A row tap builds a TelnoTix_FILTER holding that child's id and starts
 * TelnoTixGoodsListActivity with it serialized as JSON. The search field's IME search action would
 * also start the goods list, using a keyword filter.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.hamster.adapter.CategoryAdapter;
import com.telnotix.hamster.model.Category;
import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.meltarix.android.lzxmf.R;

import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTixCategoryChildActivity extends BaseActivity implements View.OnClickListener {

	CategoryAdapter adapter;
	/**
	 * Parsed in onCreate and read later by the item click listener to map a row position back to a
	 * child.
	 */
	Category category;
	private EditText searchInput;
	private ImageView searchButton;
	private TextView titleView;
	private ListView childList;
	private ImageButton backButton;
	private LinearLayout titleLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_child);
		searchInput = (EditText) findViewById(R.id.search_input);
		searchButton = (ImageView) findViewById(R.id.search_search);
		titleView = (TextView) findViewById(R.id.child_title);
		titleLayout = (LinearLayout) findViewById(R.id.titleshow);
		
		// This screen acts as a plain category browser, so the title row is shown in place of the
		// search controls.
		titleLayout.setVisibility(View.VISIBLE);
		searchInput.setVisibility(View.GONE);
		searchButton.setVisibility(View.GONE);
		
		backButton = (ImageButton) findViewById(R.id.back_button);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		searchButton.setOnClickListener(this);
		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
				// Only the keyboard's search action launches the goods list; other editor actions
				// do nothing here.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					Intent intent = new Intent(TelnoTixCategoryChildActivity.this, TelnoTixGoodsListActivity.class);
					TelnoTix_FILTER filter = new TelnoTix_FILTER();
					filter.setKeywords(searchInput.getText().toString().toString());
					try {
						intent.putExtra("filter", filter.toJson().toString());
					} catch (org.json.JSONException e) {
					}
					startActivity(intent);
				}
				return false;
			}

		});

		childList = (ListView) findViewById(R.id.child_list);

		// The extra must be a JSON object string; on a JSONException the title, adapter and click
		// listener are all left unset.
		String json = getIntent().getStringExtra("category");
		try {
			category = Category.fromJson(new JSONObject(json));
			titleView.setText(category.getName());
			adapter = new CategoryAdapter(TelnoTixCategoryChildActivity.this, category.getChildren());
			childList.setAdapter(adapter);
			childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Only positions inside the children list are handled; with 3 children,
					// positions 0 to 2 open a list and position 3 is ignored.
					if (position < category.getChildren().size()) {
						Category cat = (Category) category.getChildren().get(position);
						try {
							Intent intent = new Intent(TelnoTixCategoryChildActivity.this, TelnoTixGoodsListActivity.class);
							TelnoTix_FILTER filter = new TelnoTix_FILTER();
							// The child's numeric id travels as a string inside the filter JSON,
							// e.g. id 15 becomes "15".
							filter.setCategory_id(String.valueOf(cat.getId()));
							intent.putExtra("filter", filter.toJson().toString());
							intent.putExtra("category_id", filter.getCategory_id());
							// This carries the parent category's name, not the tapped child's.
							intent.putExtra("search_content", category.getName());
							TelnoTixCategoryChildActivity.this.startActivity(intent);
							// Replaces the default transition with a slide, and has to follow
							// startActivity to take effect.
							TelnoTixCategoryChildActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
						} catch (org.json.JSONException e) {
						}
					}
				}
			});
		} catch (org.json.JSONException e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}


}
