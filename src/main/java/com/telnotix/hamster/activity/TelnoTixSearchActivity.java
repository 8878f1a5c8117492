/*
 * The screen picks its mode once from "flag" in onCreate and uses it for the hint, the history
 * adapter and the results screen chosen in search. Both the keyboard's search action and the
 * search button call search with the trimmed keyword. The history shown is reloaded from
 * SearchHistory each time the screen resumes. After a search starts its results screen, this
 * screen finishes, so going back from the results skips it.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.adapter.SearchHistoryAdapter;
import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.telnotix.util.SearchHistory;
import com.meltarix.android.lzxmf.R;

import org.json.JSONException;

/**
 * The keyword box with the search history. Extra "flag": "category" searches goods (goods list),
 * "home" (or none) searches sellers (seller search results). A search is kept in the history and
 * this screen gives way to the results.
 */
public class TelnoTixSearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText keywordInput;
    private ListView historyList;
    private SearchHistoryAdapter historyAdapter;
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setStatusBarColor(R.color.public_theme_color_normal);

        flag = getIntent().getStringExtra("flag");
        // A missing or empty flag counts as "home", so only an exact "category" searches goods.
        if (TextUtils.isEmpty(flag)) {
            flag = "home";
        }
        keywordInput = (EditText) findViewById(R.id.search_keyword);
        keywordInput.setHint("category".equals(flag) ? R.string.goods_search_hint : R.string.goods_search_seller_hint);
        keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(keywordInput.getText().toString().trim());
                    // Returning true consumes the search action; other editor actions return false
                    // and keep their default handling.
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.search_button).setOnClickListener(this);
        findViewById(R.id.search_back).setOnClickListener(this);

        historyList = (ListView) findViewById(R.id.search_history_list);
        historyAdapter = new SearchHistoryAdapter(SearchHistory.getSearchHistory(this), this, flag);
        historyList.setAdapter(historyAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list in step with history saved while this screen
        // was covered.
        historyAdapter.historyList = SearchHistory.getSearchHistory(this);
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_button:
                search(keywordInput.getText().toString().trim());
                break;
            case R.id.search_back:
                finish();
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                break;
            default:
                break;
        }
    }

    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            new MessageDialog(this, getString(R.string.search_please_input)).show();
            return;
        }
        // Only non-empty trimmed keywords reach the history, because the empty check above returns
        // first.
        SearchHistory.addSearchKeyword(this, keyword);
        Intent intent = new Intent(this, "category".equals(flag) ? TelnoTixGoodsListActivity.class : TelnoTixNewSearchActivity.class);
        try {
            // The filter extra is a fresh TelnoTix_FILTER as JSON text; if toJson throws, the
            // trace is printed and the intent goes out without a filter.
            intent.putExtra("filter", new TelnoTix_FILTER().toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("keywords", keyword);
        startActivity(intent);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        finish();
    }
}
