/*
 * Shows the user's collected goods in a pull-to-refresh list backed by CollectModel, and offers an
 * edit mode for deleting several entries at once. onCreate registers the activity as the model's
 * listener, builds the views and starts the first load. Results come back through onResponse,
 * which branches on the request path: it stops the list indicators, sets load-more from the
 * pager's more flag and switches between the list and the empty view. The edit button switches the
 * adapter's mode between 0 and 1 and shows or hides the footer with the check-all, count and
 * delete controls. Each successful delete response triggers a reload of the list.
 */
package com.telnotix.hamster.activity;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.request.CollectModel;
import com.telnotix.component.view.TelnoTixMyEmptyView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.hamster.adapter.CollectAdapter;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.CartGoods;
import com.telnotix.util.event.Attribute;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class TelnoTixCollectActivity extends BaseActivity implements View.OnClickListener , TelnoTixXListView.XListViewListener, CollectAdapter.OnCheckChangedListener, HttpResponseListener2{

	CartGoods cartGoods;

	public Resources resources;

	TextView titleView;

	private ImageView backImage;
	private TextView editText;
	private TelnoTixXListView listView;
	private CollectAdapter collectAdapter;
	private CollectModel collectModel;

	private ProgressDialog progressDialog;
	
	private TelnoTixMyEmptyView emptyView;
	/**
	 * True while selection mode is on. The edit button toggles it, and a confirmed batch delete
	 * clears it.
	 */
	private boolean editing = false;

	LinearLayout deleteStatusLayout;
	ImageView checkAllImage;
	TextView checkedNumText;
	TextView deleteText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect);

		// The confirm dialogs and onRefresh read their strings through this field, so it must be
		// set before the adapter can call confirmItemDelete.
		resources = this.getBaseContext().getResources();

		collectModel = new CollectModel(this);
		// The listener is registered before initViews issues the first loadCollects, so that the
		// first response reaches onResponse.
		collectModel.addListener(this);

		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.top_view_text);
		titleView.setText(getResources().getString(R.string.collect_myfavorite));

		backImage = (ImageView) findViewById(R.id.top_view_back);
		backImage.setOnClickListener(this);

		emptyView = (TelnoTixMyEmptyView) findViewById(R.id.null_pager);
		emptyView.setAttentionImage(R.drawable.null_pager_collection);
		emptyView.setSuggestText("");
		emptyView.setAttentionText("没有收藏癖的你去哪里找回忆？");
		emptyView.setOnSuggestClickListener(new TelnoTixMyEmptyView.SuggestClickListener() {
			@Override
			public void onSuggestClick() {
				EventBus.getDefault().post(new Attribute(""));
				finish();
			}
		});
		
		editText = (TextView) findViewById(R.id.top_right_edit);
		editText.setOnClickListener(this);
		// The edit button stays hidden until a successful list response shows that there are
		// items.
		editText.setVisibility(View.INVISIBLE);
		
		listView = (TelnoTixXListView) findViewById(R.id.collect_list);
		collectAdapter = new CollectAdapter(TelnoTixCollectActivity.this, collectModel.collects, 0);
		collectAdapter.setOnCheckChangedListener(this);
		listView.setAdapter(collectAdapter);
		// Load-more starts off; onResponse turns it on once the pager reports more data.
		listView.setPullLoadEnable(false);
		listView.setRefreshTime();
		listView.setXListViewListener(this, 1);

		deleteStatusLayout = (LinearLayout) findViewById(R.id.collect_delete_status);
		checkAllImage = (ImageView) findViewById(R.id.collect_footer_checkall);
		checkedNumText = (TextView) findViewById(R.id.collect_footer_checked_num);
		deleteText = (TextView) findViewById(R.id.collect_footer_delete);
		deleteText.setOnClickListener(this);

		deleteStatusLayout.setVisibility(View.GONE);
		checkAllImage.setOnClickListener(this);

		// The first load passes true, while refreshes and reloads after a delete pass false.
		collectModel.loadCollects(true);
	}

	/**
	 * Sends one delete request for each selected adapter item, keyed by its rec id as a string.
	 * Each successful delete response calls loadCollects again, so deleting 3 selected items
	 * produces 3 reloads.
	 */
	void deleteSelected() {

		for (int i = 0; i < collectAdapter.items.size(); i++) {
			if (collectAdapter.items.get(i).isSelected()) {
				collectModel.deleteCollect(collectAdapter.items.get(i).getRecId() + "", false);
			}
		}
	}

	/**
	 * Keeps the edit button, list and empty view consistent with the model's collects. An empty
	 * list disables and hides the edit button and shows the empty view instead of the list.
	 */
	public void refreshEmptyState() {
		if (collectModel.collects.size() == 0) {
			editText.setEnabled(false);
			editText.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			editText.setEnabled(true);
			editText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	
	private void setCollectList(ArrayList<CartGoods> collectList) {

	}

	@Override
	public void onRefresh(int id) {
		resources = this.getBaseContext().getResources();
		final String compileText = resources.getString(R.string.collect_compile);

		// The adapter is put into mode 2 during a refresh. A successful list response later sets
		// the edit label to an empty string when items exist.
		collectAdapter.mode = 2;
		editText.setText(compileText);
		collectModel.loadCollects(false);

		
	}

	@Override
	public void onLoadMore(int id) {

		// The response for this request also arrives in onResponse, which stops the load-more
		// indicator and re-evaluates the pager's more flag.
		collectModel.loadMore();
	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void confirmItemDelete(int position, final int id) {
		

		
		final String compileText = resources.getString(R.string.collect_compile);
		final String cancelCollectText = resources.getString(R.string.collect_cancel_collect);
		final String cancelSureText = resources.getString(R.string.collect_cancel_sure);
		final String deleteSuccessText = resources.getString(R.string.collect_delete_success);

		final ConfirmDialog dialog = new ConfirmDialog(TelnoTixCollectActivity.this, 
				"",
				"");
		dialog.show();

		dialog.confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

				
				collectModel.deleteCollect(""+id, true);

			}

		});

		dialog.cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}

		});
	}

	@Override
	public void onCheckChanged(int position, boolean checked) {
		// The count is cached in selectedCount so that entering edit mode can show it again. The
		// label is the count followed by ")", so 3 selected items give "3)".
		selectedCount = collectAdapter.getSelectedCount();
		checkedNumText.setText("" + selectedCount + ")");

		if (collectAdapter.isAllSelected()) {
			checkAllImage.setImageResource(R.drawable.comment_checkbox_true);
		} else {
			checkAllImage.setImageResource(R.drawable.comment_checkbox_false);
		}
	}

	int selectedCount = 0;
	/**
	 * Does nothing unless the adapter has a selection. Confirming deletes the selected items and
	 * then leaves edit mode: mode 0, pull-to-refresh back on and the footer hidden. Cancelling
	 * keeps edit mode and the current selection.
	 */
	private void confirmDelete() {
		if (collectAdapter.hasSelection()) {
			final String compileText = resources.getString(R.string.collect_compile);
			final String cancelCollectText = resources.getString(R.string.collect_cancel_collect);
			final String cancelSureText = resources.getString(R.string.collect_cancel_sure);
			final String deleteSuccessText = resources.getString(R.string.collect_delete_success);

			final ConfirmDialog dialog = new ConfirmDialog(TelnoTixCollectActivity.this, 
					cancelCollectText,
					cancelSureText);
			dialog.show();

			dialog.confirmButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					deleteSelected();
					
					editing= false;
					collectAdapter.mode = 0;
					collectAdapter.notifyDataSetChanged();
					editText.setText(compileText);
					listView.setPullRefreshEnable(true);
					deleteStatusLayout.setVisibility(View.GONE);

					dialog.dismiss();
				}

			});

			dialog.cancelButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();

				}

			});

		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.top_view_back:
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.collect_footer_checkall:
			// Toggles between selecting all and selecting none. When selecting all, the label uses
			// the model's collects size, so 5 items give "5)". When clearing, it asks the adapter
			// for the count.
			if (collectAdapter.isAllSelected()) {
				collectAdapter.setAllSelected(false);
				checkAllImage.setImageResource(R.drawable.comment_checkbox_false);
				checkedNumText.setText("" + collectAdapter.getSelectedCount() + ")");
			} else {
				checkAllImage.setImageResource(R.drawable.comment_checkbox_true);
				collectAdapter.setAllSelected(true);
				checkedNumText.setText("" + collectModel.collects.size() + ")");
			}

			break;
		case R.id.collect_footer_delete:
			confirmDelete();
			break;
		case R.id.top_right_edit:
			final String doneText = resources.getString(R.string.collect_done);
			final String cancelCollectText = resources.getString(R.string.collect_cancel_collect);
			final String cancelSureText = resources.getString(R.string.collect_cancel_sure);
			final String deleteSuccessText = resources.getString(R.string.collect_delete_success);
			final String compileText = resources.getString(R.string.collect_compile);

			// Flips the mode on each tap. The branch below then applies the matching adapter mode,
			// pull-refresh setting, label and footer visibility.
			if(editing) {
				editing= false;
			} else {
				editing=true;
			}
			if (editing) {


				collectAdapter.mode = 1;
				collectAdapter.notifyDataSetChanged();

				// Pull-to-refresh is off while items are being selected and comes back on when the
				// mode is left.
				listView.setPullRefreshEnable(false);

				editText.setText(doneText);
				deleteStatusLayout.setVisibility(View.VISIBLE);
				checkedNumText.setText("" + selectedCount + ")");

			} else {

				collectAdapter.mode = 0;
				collectAdapter.notifyDataSetChanged();

				listView.setPullRefreshEnable(true);

				editText.setText(compileText);
				deleteStatusLayout.setVisibility(View.GONE);
			}

			break;
		default:
			break;
		}
	
	}

	@Override
	public void onResponse(String url, String json, ApiResult result) {
		
		// Requests are told apart by their URL path. A failed list request still stops both
		// indicators so the pull spinners do not stay visible.
		if (url.equals("user/collect/list")&&result.getSucceed() == 1) {
			listView.setRefreshTime();
			listView.stopRefresh();
			listView.stopLoadMore();

			if (collectModel.collects.size() > 0 ) {
				editText.setVisibility(View.VISIBLE);
				editText.setText("");
			}else{
				editText.setVisibility(View.INVISIBLE);
			}

			// A more value of 0 disables pull-to-load. Any other value enables it.
			if (collectModel.pager.getMore() == 0) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
			refreshEmptyState();
			collectAdapter.notifyDataSetChanged();

		} else if (url.equals("user/collect/list")) {
			listView.stopRefresh();
			listView.stopLoadMore();
		} else if (url.equals("user/collect/delete")&&result.getSucceed() == 1) {
			
			// The list is reloaded after every successful delete, whether it came from the
			// single-item or the batch path.
			collectModel.loadCollects(false);
		}
	}

}
