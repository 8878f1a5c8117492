/*
 * Adapts a list of cart items to rows showing image, name, price, attributes and quantity, with
 * tap handlers that either open the item's detail screen or pass delete, quantity and check
 * actions to a ListActionListener. getView rebinds the whole row and all its click listeners on
 * every call, reading the item at that position from the shared goodsList. A clickable flag gates
 * delete, minus and plus taps: sending one of them clears it, and only enableClick sets it back,
 * so the owner must call enableClick once it has handled the action. editMode decides whether the
 * check icon follows each item's local selected flag or its is_checked field.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.EditNumberDialog;
import com.telnotix.hamster.goods.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.listener.ListActionListener;
import com.telnotix.hamster.model.TelnoTix_GOODS_LIST;
import com.telnotix.util.ImageLoaderHelper;
import com.meltarix.android.lzxmf.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CartGoodsAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference and public, so the caller and this adapter read and change the same item
	 * objects.
	 */
	public ArrayList<TelnoTix_GOODS_LIST> goodsList;
	private LayoutInflater inflater;
	private Resources resources;
	ListActionListener actionListener;

	/**
	 * Static, so one value is shared by every adapter instance; each getView call resets it to 0
	 * and a minus tap stores the tapped item's quantity in it.
	 */
	public static int currentNumber;

	public static int STATUS_FOUR = 4;

	public static int STATUS_THREE = 3;

	public static int STATUS_TWO = 2;

	public static int STATUS_ONE = 1;

	public static int STATUS_FIVE = 5;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * While false, delete, minus, plus and quantity-dialog taps do nothing; it is cleared as an
	 * action is sent to the listener and set again only by enableClick.
	 */
	private boolean clickable = true;

	/**
	 * True: the check icon shows the local selected flag; false: it shows the item's is_checked
	 * value.
	 */
	boolean editMode = false;

	boolean allSelected;

	/**
	 * Writes the selected argument into every item's selected flag, so the list passed in is
	 * changed as well.
	 */
	public CartGoodsAdapter(Context context, ArrayList<TelnoTix_GOODS_LIST> goodsList, boolean selected, boolean edit) {
		this.context = context;
		resources = context.getResources();
		this.goodsList = goodsList;
		inflater = LayoutInflater.from(context);
		this.editMode = edit;
		this.allSelected = selected;

		for (int i = 0; i < goodsList.size(); i++) {
			this.goodsList.get(i).setSelected(selected);
		}

	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		currentNumber = 0;

		final CartItemHolder holder;

		// A recycled row brings its holder in the tag, so the view lookups below run only when a
		// row is first inflated.
		if (convertView == null) {

			holder = new CartItemHolder();

			convertView = inflater.inflate(R.layout.shop_car_item, null);

			holder.imageView = (ImageView) convertView.findViewById(R.id.shop_car_item_image);
			holder.nameView = (TextView) convertView.findViewById(R.id.shop_car_item_text);
			holder.disabledView = (TextView) convertView.findViewById(R.id.tv_disable);
			holder.totalView = (TextView) convertView.findViewById(R.id.shop_car_item_total);
			holder.attrView = (TextView) convertView.findViewById(R.id.shop_car_item_attr);
			holder.minusView = (TextView) convertView.findViewById(R.id.shop_car_item_min);
			holder.numberView = (TextView) convertView.findViewById(R.id.shop_car_item_editNum);
			holder.sumView = (TextView) convertView.findViewById(R.id.shop_car_item_sum);
			holder.deleteView = (ImageView) convertView.findViewById(R.id.shopcar_item_delete);
			holder.checkView = (ImageView) convertView.findViewById(R.id.shop_car_check_item);

			convertView.setTag(holder);
		} else {

			holder = (CartItemHolder) convertView.getTag();
		}

		// Captured by the tap handlers below: 1 shows the disabled label, and taps on image,
		// delete, minus, plus and quantity act only when it is 0.
		final int isDisabled = goodsList.get(position).getIs_disabled();

		if (isDisabled == 1) {
			holder.disabledView.setText(goodsList.get(position).getDisabled_label());
			holder.disabledView.setVisibility(View.VISIBLE);
			convertView.setAlpha(0.5f);
		} else {
			holder.disabledView.setVisibility(View.GONE);
			// Restores full opacity because a recycled view may still carry the faded state of a
			// disabled row.
			convertView.setAlpha(1.0f);
		}

		if (editMode) {
			if (goodsList.get(position).isSelected()) {
				holder.checkView.setImageResource(R.drawable.comment_checkbox_true);
			} else {
				holder.checkView.setImageResource(R.drawable.unselected);
			}
		} else {
			// Compared as the string "1"; any other value, including "0", shows the unchecked
			// icon.
			if (goodsList.get(position).getIs_checked().equals("1")) {
				holder.checkView.setImageResource(R.drawable.comment_checkbox_true);
			} else {
				holder.checkView.setImageResource(R.drawable.unselected);
			}
		}

		ImageLoaderHelper.getInstance().displayImage2(holder.imageView, goodsList.get(position).getImg().getThumb());

		// Handlers are replaced on every bind, so a recycled view never keeps the position it was
		// bound to before.
		holder.imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (isDisabled == 0) {
					Intent intent = new Intent(context, TelnoTixGoodsDetailActivity.class);
					// The goods id is sent as a string extra under the key "goods_id".
					intent.putExtra("goods_id", goodsList.get(position).getGoods_id() + "");
					context.startActivity(intent);
				}

			}
		});

		holder.nameView.setText(goodsList.get(position).getGoods_name());
		holder.totalView.setText(goodsList.get(position).getFormated_goods_price());
		holder.attrView.setText(goodsList.get(position).getAttr());

		holder.deleteView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (isDisabled == 0) {

					if (actionListener != null) {

						if (clickable) {

							// The removal reaches the listener only after the user confirms;
							// cancel just closes the dialog.
							final ConfirmDialog confirmDialog = new ConfirmDialog(context, "提示", "确定要删除该商品吗？");
							confirmDialog.cancelButton.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									confirmDialog.dismiss();
								}
							});
							confirmDialog.confirmButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Cleared before onRemove, so further taps wait until the
									// owner calls enableClick.
									clickable = false;
									actionListener.onRemove(position);
									confirmDialog.dismiss();
								}
							});

							confirmDialog.show();
						}

					}
				}
			}
		});

		holder.minusView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (isDisabled == 0) {

					if (actionListener != null) {

						if (clickable) {
							// Quantity above 1 is passed on through onSelect; 1 or less asks to
							// delete instead. Example: quantity 3 calls onSelect(position) at
							// once, while quantity 1 opens the confirmation and only its confirm
							// button calls onRemove(position).
							currentNumber = goodsList.get(position).getGoods_number();

							if (currentNumber > 1) {
								clickable = false;
								actionListener.onSelect(position);
							}

							else {

								final ConfirmDialog confirmDialog = new ConfirmDialog(context, "提示", "确定要删除该商品吗？");
								confirmDialog.cancelButton.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										confirmDialog.dismiss();
									}
								});
								confirmDialog.confirmButton.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										clickable = false;
										actionListener.onRemove(position);
										confirmDialog.dismiss();
									}
								});

								confirmDialog.show();
							}
						}

					}
				}
			}
		});

		// Plus control: one tap clears clickable and sends onEdit for this row.
		holder.sumView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (isDisabled == 0) {
					if (actionListener != null) {
						if (clickable) {
							clickable = false;
							actionListener.onEdit(position);
						}
					}
					
				}

			}
		});

		// Opens a dialog prefilled with the current quantity; this path checks clickable but does
		// not clear it.
		holder.numberView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (isDisabled == 0) {
					if (clickable) {
						final String emptyToast = resources.getString(R.string.shopcart_goods_num_cannot_empty);

						final EditNumberDialog editNumberDialog = new EditNumberDialog(context, goodsList.get(position).getGoods_number() + "");

						editNumberDialog.cancelView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								hideKeyboard(context, editNumberDialog.editText);
								editNumberDialog.dismiss();
							}
						});

						editNumberDialog.confirmView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								// Empty text or 0 shows a toast and leaves the dialog open.
								// Otherwise the typed text is compared with the shown number as
								// strings: shown "2" and typed "2" closes with no callback, typed
								// "5" calls onRangeChanged(position, 5), and typed "02" differs as
								// text so it calls onRangeChanged(position, 2).
								if (!org.apache.commons.lang3.StringUtils.isEmpty(editNumberDialog.editText.getText().toString()) && Integer.valueOf(editNumberDialog.editText.getText().toString()) != 0) {
									if (!editNumberDialog.editText.getText().toString().equals(holder.numberView.getText().toString())) {
										if (actionListener != null) {
											actionListener.onRangeChanged(position, Integer.valueOf(editNumberDialog.editText.getText().toString()));
										}

									}
									hideKeyboard(context, editNumberDialog.editText);
									editNumberDialog.dismiss();

								} else {
									Toast.makeText(context, emptyToast, Toast.LENGTH_LONG).show();
								}

							}
						});

						editNumberDialog.show();
					}

				}

			}
		});

		// Check taps ignore both isDisabled and clickable.
		holder.checkView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (editMode) {
					if (goodsList.get(position).isSelected()) {
						goodsList.get(position).setSelected(false);
						if (actionListener != null) {
							actionListener.onToggled(position, false);
						}
					} else {
						goodsList.get(position).setSelected(true);
						if (actionListener != null) {
							actionListener.onToggled(position, true);
						}
					}
				} else {
					// Outside edit mode the item is not changed here; the listener is told the
					// opposite of is_checked, so the icon only flips once is_checked is updated
					// and the list redrawn.
					if (goodsList.get(position).getIs_checked().equals("1")) {
						if (actionListener != null) {
							actionListener.onToggled(position, false);
						}
					} else {
						if (actionListener != null) {
							actionListener.onToggled(position, true);
						}
					}
				}

				// Redraws every row so the check icon reflects the new state.
				notifyDataSetChanged();

			}
		});

		// Set after the handlers are attached; the quantity dialog compares against this text.
		holder.numberView.setText(goodsList.get(position).getGoods_number() + "");

		return convertView;
	}

	/**
	 * Switches the check icon source for every row and redraws.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		notifyDataSetChanged();
	}

	/**
	 * Clears focus first, then hides the soft keyboard for the window holding the given field.
	 */
	public void hideKeyboard(Context context, EditText edit) {
		edit.clearFocus();
		InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(edit.getWindowToken(), 0);
	}

	public void setActionListener(ListActionListener listActionListener) {
		this.actionListener = listActionListener;
	}

	/**
	 * Writes the flag into every item, so in edit mode all rows show the same check state after
	 * the redraw.
	 */
	public void setAllSelected(boolean isSelected) {
		this.allSelected = isSelected;
		for (int i = 0; i < goodsList.size(); i++) {
			goodsList.get(i).setSelected(isSelected);
		}

		notifyDataSetChanged();
	}

	/**
	 * Must be called after a dispatched delete, minus or plus action has been handled, or those
	 * taps stay inert.
	 */
	public void enableClick(){
		clickable = true;
	}

	/**
	 * Views of one row, kept in the row's tag so they are looked up only once.
	 */
	class CartItemHolder {
		private ImageView imageView; // 购物车图片
		private TextView nameView; // 购物车文本
		private TextView disabledView; // 商品失效
		private TextView totalView; // 价格
		private TextView attrView; // 属性
		private TextView minusView; // 减
		private TextView numberView; // 数量
		private TextView sumView; // 加
		private ImageView deleteView; // 删除
		private ImageView checkView; // 选择
	}

}
