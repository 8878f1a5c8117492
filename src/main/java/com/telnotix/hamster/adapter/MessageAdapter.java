/*
 * Lists Advertisement messages in reverse of their stored order, so the last list entry is the top
 * row. Each row shows the content (dark when status is 1, grey otherwise), the time, and a date
 * label. Tapping a row calls MessageHttpUtil.markRead, sets the status to 0, greys the text at
 * once and passes the message id to the listener, if one is set.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.hamster.model.Advertisement;
import com.telnotix.util.httputil.MessageHttpUtil;
import com.meltarix.android.lzxmf.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MessageAdapter extends BaseAdapter {
	
	private Context context;
	public ArrayList<Advertisement> messages ;
	
	/**
	 * Message date and time are joined by a space and parsed from the start of the text;
	 * SimpleDateFormat.parse ignores trailing characters such as seconds.
	 */
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	Date now = new Date();
	/**
	 * Computed once when the adapter is built, so rows bound later compare against that day rather
	 * than the current one.
	 */
	String today = dateFormat.format(now);
	
	Resources resources;
	
	public MessageAdapter(Context context,ArrayList<Advertisement> messages){
		this.context = context;
		this.messages = messages;
		resources = context.getResources();
	}
	
	public int getCount() {
		return messages.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	OnMessageClickListener listener;
	
	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder;
		if(view==null){
			viewHolder = new ViewHolder();
			// View.inflate is static, so calling it through the null view reference does not
			// throw.
			view = view.inflate(context, R.layout.layout_item_message, null);
			viewHolder.container = (LinearLayout) view.findViewById(R.id.message_content_layout);
			viewHolder.dateView = (TextView) view.findViewById(R.id.message_date);
			viewHolder.contentView = (TextView) view.findViewById(R.id.message_content);
			viewHolder.timeView = (TextView) view.findViewById(R.id.message_time);
			
			view.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) view.getTag();
		}
		
		// newest message first
		final Advertisement advertisement = messages.get(messages.size()-1-position);
		
		// If parsing fails, the calendar keeps the current time, and formatDate then shows that
		// time.
		Calendar calendar = Calendar.getInstance();
		
		
		try {
			calendar.setTime(dateTimeFormat.parse(advertisement.getDate()+" "+advertisement.getTime()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		
		if(advertisement.getStatus()==1){
			viewHolder.contentView.setTextColor(Color.parseColor("#111111"));
		}else{
			viewHolder.contentView.setTextColor(Color.parseColor("#999999"));
		}
		
		
		
		viewHolder.contentView.setText(advertisement.getContent());
		viewHolder.timeView.setText(advertisement.getTime());
		
		// The top row and any message not dated on the creation day get formatDate's text. A
		// message dated that day shows the first five characters of its time when the row above
		// has the same date, and formatDate's text otherwise.
		if(position==0){
			viewHolder.dateView.setText(formatDate(calendar));
		}
		else{
			if(!advertisement.getDate().equals(today)){//不是今天的
				viewHolder.dateView.setText(formatDate(calendar));
				
			}
			else{//是今天的
				
				// The row above, position-1, is at index size-position; with 4 messages, row 2
				// shows index 1 and compares against index 2.
				if(advertisement.getDate().equals(messages.get(messages.size()-position).getDate()))//如果时间跟上一条的是一样的
					viewHolder.dateView.setText(advertisement.getTime().substring(0, 5));
				else
					viewHolder.dateView.setText(formatDate(calendar));
			}
		}
		
		final ViewHolder finalHolder = viewHolder;
		viewHolder.container.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Status and colour are changed in place, so the row looks read at once; a later
				// rebind takes the colour from the stored status.
				MessageHttpUtil.markRead(context, advertisement);
				advertisement.setStatus(0);
				finalHolder.contentView.setTextColor(Color.parseColor("#999999"));
				
				if(listener!=null)
					listener.onMessageClick(advertisement.getId());
			}
		});
		
		return view;
	}
	
	/**
	 * Gives yyyy-MM-dd for another year and adds HH:mm for the current year; month index 2, day 5
	 * at 9:07 gives -03-05 09:07 after the year.
	 */
	public String formatDate(Calendar calendar){
		String dateString;
		int month = calendar.get(Calendar.MONTH)+1;
		if(month<10)
			;
		Calendar currentCalendar = Calendar.getInstance();
		if(currentCalendar.get(Calendar.YEAR)!=calendar.get(Calendar.YEAR)){
			dateString = calendar.get(Calendar.YEAR) + "-" + padTwo(calendar.get(Calendar.MONTH)+1) + "-" + padTwo(calendar.get(Calendar.DAY_OF_MONTH));
		}else{
			dateString = padTwo(calendar.get(Calendar.YEAR)) + "-" + padTwo(calendar.get(Calendar.MONTH)+1) + "-" + padTwo(calendar.get(Calendar.DAY_OF_MONTH)) + " "
					+ padTwo(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + padTwo(calendar.get(Calendar.MINUTE));
		}
		return dateString;
	}
	
	/**
	 * Pads to two digits: 7 becomes 07, while 12 or a four-digit year stays as it is.
	 */
	private String padTwo(int a){
		if(a<10){
			return "0"+a;
		}
		return ""+a;
	}
	
	
	/**
	 * Returns a fixed label when year and month both match now; otherwise the integer addition
	 * runs before the string join, so month index 2 gives 3 followed by the suffix.
	 */
	public String monthLabel(Calendar calendar){
		Calendar currentCalendar = Calendar.getInstance();
		if(currentCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
				currentCalendar.get(Calendar.MONTH) == calendar.get(Calendar.MONTH))
			return "本月";
		else
			return calendar.get(Calendar.MONTH)+1+"月";
	}
	
	public void setOnItemClickListener(OnMessageClickListener listener){
		this.listener = listener;
	}
	
	public interface OnMessageClickListener{
		public void onMessageClick(String msg_id);
	}

	
	class ViewHolder{
		TextView dateView;
		TextView contentView;
		TextView timeView;
		LinearLayout container;
	}
}
