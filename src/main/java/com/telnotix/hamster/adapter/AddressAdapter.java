/*
 * Binds a list of delivery addresses to rows of a list view and turns row taps into actions.
 * getView fills each row from the address at its position, builds the detail line in one shared
 * buffer that it clears first, and sets every click handler again with that position. Taps on the
 * default toggle and confirmed deletes go to an optional AddressClickListener, while edit taps
 * open the edit screen directly. After enterSelectMode, tapping a row instead hands the address id
 * back to the hosting activity and closes it.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.hamster.location.TelnoTixEditAddressActivity;
import com.telnotix.hamster.model.TelnoTix_ADDRESS;
import com.telnotix.util.Logger;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

public class AddressAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<TelnoTix_ADDRESS> addresses;
	private Resources resources;
	/**
	 * Reused for every row's detail text; getView empties it before appending, so one row's
	 * address never carries into the next.
	 */
	private StringBuffer builder;
	public int selectedPosition = 0;

	/**
	 * Once set by enterSelectMode, a row tap returns the address to the caller instead of doing
	 * nothing; the context must then be an Activity for the casts in the click handler.
	 */
	boolean selectMode = false;

	/**
	 * Optional; while null, default toggles are ignored and the delete button shows no dialog.
	 */
	private AddressClickListener addressListener = null;

	public AddressAdapter(Context context,
			ArrayList<TelnoTix_ADDRESS> addresses) {
		this.context = context;
		this.addresses = addresses;
		inflater = LayoutInflater.from(context);
		resources = context.getResources();
		builder = new StringBuffer();
		
	
	}

	public void enterSelectMode() {
		selectMode = true;
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rows are marked to be ignored by the recycler, so a row view is never reused for another
	 * position.
	 */
	public int getItemViewType(int position) {
		return IGNORE_ITEM_VIEW_TYPE;
	}

	/**
	 * A single type count that does not depend on the list size, so it stays valid when the list
	 * is empty or grows.
	 */
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	@SuppressWarnings("deprecation")
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (builder.length() > 0) {
			builder.delete(0, builder.length());
		}

		final AddressViewHolder holder;
		
			if (convertView == null) {
				holder = new AddressViewHolder();
				convertView = inflater.inflate(R.layout.address_manage_item,
						parent, false);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.address_manage_item_name);
				holder.mobileView = (TextView) convertView
						.findViewById(R.id.address_mobile);
				holder.detailView = (TextView) convertView
						.findViewById(R.id.address_manage_item_detail);
				holder.defaultIcon = (ImageView) convertView
						.findViewById(R.id.address_isdefault_image);
				holder.setDefaultView = (ImageView) convertView
						.findViewById(R.id.address_setdefault);
				holder.defaultText = (TextView) convertView
						.findViewById(R.id.address_isdefault);
				holder.deleteView = (TextView) convertView
						.findViewById(R.id.address_delete);
				holder.editView = (TextView) convertView
						.findViewById(R.id.address_edit);


				
				convertView.setTag(holder);
			} else {
				holder = (AddressViewHolder) convertView.getTag();
			}
		
			// Handlers are set on every bind, not only at inflation, because each one captures the
			// final position of this call.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (selectMode) {
						Intent intent = new Intent();
						// The id is put with its own type here, but the edit handler below puts it
						// as a String, so each receiving screen must read the extra with the
						// matching type.
						intent.putExtra("address_id", addresses.get(position).getId());
						((Activity)context).setResult(Activity.RESULT_OK, intent);
						((Activity)context).finish();
					}
				}
			});

			TelnoTix_ADDRESS address = addresses.get(position);
			holder.nameView.setText(address.getConsignee());
			holder.mobileView.setText(address.getMobile());
			// Detail text is province, city, district and street joined with no separator, and
			// city and district are skipped when they hold the literal text "null". For example,
			// province "P", city "null", district "D" and street "S" give "PDS". Both getters must
			// return non-null, since equals is called on them.
			builder.append(address.getProvince_name());
			if(!address.getCity_name().equals("null")){
				builder.append(address.getCity_name());
			}
			if(!address.getDistrict_name().equals("null")){
				builder.append(address.getDistrict_name());
			}
           builder.append(address.getAddress());
			holder.detailView.setText(builder.toString());
			
			// Only a flag of exactly 1 counts as default: it shows the checked box, reveals the
			// badge and labels the row as the default address. Any other value shows the unchecked
			// box, hides the badge and offers to set it as default.
			if( addresses.get(position).getDefault_address()==1 ) {
				holder.setDefaultView.setImageResource(R.drawable.comment_checkbox_true);
				holder.defaultIcon.setVisibility(View.VISIBLE);
				holder.defaultText.setText("默认地址");
			}else {
				holder.setDefaultView.setImageResource(R.drawable.comment_checkbox_false);
				holder.defaultIcon.setVisibility(View.GONE);
				holder.defaultText.setText("设为默认地址");
			}
			
			// The checkbox and its label both forward to onDefaultClick, so tapping either one
			// toggles the default.
			holder.setDefaultView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (addressListener != null) {
						addressListener.onDefaultClick(v, position);
					}
				}

			});
			
			holder.defaultText.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (addressListener != null) {
						addressListener.onDefaultClick(v, position);
					}
				}

			});

			holder.deleteView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Logger.logInfo("删除执行");
					// The confirm dialog is only built when a listener exists, because confirming
					// calls it; cancel just dismisses.
					if (addressListener != null) {
						final ConfirmDialog confirmDialog=new ConfirmDialog(context,resources.getString(R.string.point), "确定要删除该收货地址？");
						confirmDialog.confirmButton.setOnClickListener(new OnClickListener() {
							
							@Override
						public void onClick(View v) {
							// The listener is called before dismiss, with the position captured
							// when this row was bound.
							addressListener.onDeleteConfirmed(v, position);
							confirmDialog.dismiss();
								}
						});				
						confirmDialog.cancelButton.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								confirmDialog.dismiss();
							}
						});						
						confirmDialog.show();
					}
				}
			});
			
			holder.editView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Editing bypasses the listener and starts the edit screen straight from this
					// adapter's context.
					Intent intent = new Intent(context,TelnoTixEditAddressActivity.class);
					intent.putExtra("address_id",""+addresses.get(position).getId());
					context.startActivity(intent);
				}
			});

		return convertView;
	}

	public void setAddressListener(AddressClickListener listener) {
		this.addressListener = listener;
	}

	public static interface AddressClickListener {

		public void onEditClick(View v, int position);

		public void onDefaultClick(View v, int position);
		
		public void onDeleteConfirmed(View v, int position);

	}

	/**
	 * Holds the row's child views so that a reused row skips the findViewById lookups.
	 */
	class AddressViewHolder {
		public TextView nameView;
		public TextView detailView;
		public ImageView defaultIcon;
		public ImageView setDefaultView;
		public TextView defaultText;
		public TextView deleteView;

		private TextView mobileView;

		private TextView editView;
 
	}

}
