/*
 * Shows scan records as a timeline grouped by their time string, and each row can be swiped
 * sideways to reveal copy and delete actions. For a new row, getView first sizes the content and
 * action areas. For every row it chooses which date header and divider lines to show by comparing
 * the record's time with its neighbours, then binds the click handlers. One swiped flag is shared
 * by all rows through the scroll view's status listener, and each rebind scrolls an open row back
 * and clears it. Deleting removes the record from the list and from the scan history store, tells
 * the optional listener and refreshes the list.
 */
package com.telnotix.hamster.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.TelnoTixMyHorizontalScrollView;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.model.SweepRecord;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

public class SweepRecordAdapter extends BaseAdapter {

    /**
     * 扫码记录对象数组
     */
    public ArrayList<SweepRecord> records;

    /**
     * 上下文
     */
    private Context context;

    /**
     * currentKey, prevKey and nextKey are fields reused across getView calls; each branch below
     * reads only keys that were assigned earlier in the same call.
     */
    private String currentKey;

    private String prevKey;

    private String nextKey;

    /**
     * 操作区域宽度
     */
    private int itemWidth = 0;

    /**
     * One flag for the whole list, read and written by every row's scroll view through the status
     * listener; deleting a record and rebinding a scrolled row both reset it.
     */
    private boolean swiped = false;

    private SweepActionListener actionListener = null;

    private View placeholderView;

    public interface SweepActionListener {
        void onLinkOpen(String url);

        void onItemRemoved();
    }

    public SweepRecordAdapter(Context context, ArrayList<SweepRecord> records, int width) {
        this.context = context;
        this.records = records;
        this.itemWidth = width;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SweepItemHolder holder;
        final SweepRecord record = records.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sweeprecord_item, parent, false);

            holder = new SweepItemHolder();
            holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.item_sweep_left);
            holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.ll_action);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_record_time);
            holder.contentText = (TextView) convertView.findViewById(R.id.sweep_content);
            holder.scrollView = (TelnoTixMyHorizontalScrollView) convertView.findViewById(R.id.hsv_view);
            holder.copyButton = (LinearLayout) convertView.findViewById(R.id.sweep_copy);
            holder.deleteButton = (LinearLayout) convertView.findViewById(R.id.sweep_delete);
            holder.topLine = convertView.findViewById(R.id.top_line);
            holder.bottomLongLine = convertView.findViewById(R.id.buttom_long_line);
            holder.topShortLine = convertView.findViewById(R.id.top_short_line);

            // The content area takes the shorter screen side as its width and the action area
            // takes itemWidth; both are itemWidth / 2 tall, so an itemWidth of 300 gives rows 150
            // pixels high.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            params.width = getMinScreenSide();
            params.height = itemWidth / 2;
            holder.leftLayout.setLayoutParams(params);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            lp.width = itemWidth;
            lp.height = itemWidth / 2;
            holder.actionLayout.setLayoutParams(lp);

            // Sizing and setAction run only when a row is first inflated; recycled rows keep what
            // they got then.
            holder.scrollView.setAction(holder.actionLayout);

            convertView.setTag(holder);
        } else {
            holder = (SweepItemHolder) convertView.getTag();
        }

        currentKey = record.getTime();

        if (position > 0) {
            SweepRecord prev = records.get(position - 1);
            prevKey = prev.getTime();
        }

        if (position < records.size() - 1) {
            SweepRecord next = records.get(position + 1);
            nextKey = next.getTime();
        }

        // Worked for times X, X, Y: row 0 shows the date and hides the bottom line because row 1
        // matches. Row 1 hides the date and top line, shows the short line, and shows the bottom
        // line because row 2 differs. Row 2 shows the date and top line because its previous key
        // differs.
        if (records.size() == 1) {
            /**
             * 只有一条数据
             */

            holder.timeText.setVisibility(View.VISIBLE); // 标题显示，最上面线条显示，短的线条不显示
            holder.topLine.setVisibility(View.VISIBLE);
            holder.topShortLine.setVisibility(View.GONE);
            holder.bottomLongLine.setVisibility(View.VISIBLE);
        } else if (position == 0) {
            /**
             * 第一条数据 显示日期
             */
            holder.timeText.setVisibility(View.VISIBLE);
            holder.topLine.setVisibility(View.VISIBLE);
            holder.topShortLine.setVisibility(View.GONE);
            if (currentKey.equals(nextKey)) {
                /**
                 * 下一条与当前为同一天
                 */
                holder.bottomLongLine.setVisibility(View.GONE);
            } else {
                /**
                 * 不为同一天
                 */
                holder.bottomLongLine.setVisibility(View.VISIBLE);
            }
        } else if (position == records.size() - 1) {
            /**
             * 最后一条数据，底部线条显示
             */
            holder.bottomLongLine.setVisibility(View.VISIBLE);
            // The last row's header and top lines depend only on the previous record, and it shows
            // its bottom line in both cases.
            if (currentKey.equals(prevKey)) {
                /**
                 * 与前一条为同一天
                 */
                holder.topShortLine.setVisibility(View.VISIBLE);
                holder.topLine.setVisibility(View.GONE);
                holder.timeText.setVisibility(View.GONE);
            } else {
                /**
                 * 不为同一天
                 */
                holder.topShortLine.setVisibility(View.GONE);
                holder.topLine.setVisibility(View.VISIBLE);
                holder.timeText.setVisibility(View.VISIBLE);
            }
        } else {
            /**
             * 中间数据
             */
            if (currentKey.equals(prevKey)) {
                /**
                 * 与前一条为同一天
                 */
                holder.topShortLine.setVisibility(View.VISIBLE);
                holder.topLine.setVisibility(View.GONE);
                holder.timeText.setVisibility(View.GONE);
            } else {
                /**
                 * 不为同一天
                 */
                holder.topShortLine.setVisibility(View.GONE);
                holder.topLine.setVisibility(View.VISIBLE);
                holder.timeText.setVisibility(View.VISIBLE);
            }
            if (currentKey.equals(nextKey)) {
                /**
                 * 与下一条为同一天
                 */
                holder.bottomLongLine.setVisibility(View.GONE);
            } else {
                /**
                 * 不为同一天
                 */
                holder.bottomLongLine.setVisibility(View.VISIBLE);
            }
        }

        holder.timeText.setText(record.getTime());
        holder.contentText.setText(record.getContent());

        // Replaced on every bind; onStatusChanged rebinds the whole list, which runs the scroll
        // reset at the end of getView for each row bound.
        holder.scrollView.onStatusChangeListener(new TelnoTixMyHorizontalScrollView.ScrollStatusListener() {

            @Override
            public void onStatusChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void setSwiped(boolean swipeed) {
                swiped = swipeed;
            }

            @Override
            public boolean isSwiped() {
                return swiped;
            }
        });

        holder.leftLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (record.getContent().contains("http://") || record.getContent().contains("https://")) {
                    if (actionListener != null) {
                        actionListener.onLinkOpen(record.getContent());
                    }
                    return;
                }

                new MessageDialog(context, "暂无操作").show();
            }
        });

        holder.deleteButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                final ConfirmDialog confirmDialog = new ConfirmDialog(context, "提示", "您确定要删除该条记录吗？");
                confirmDialog.setStyle(2);
                confirmDialog.setPositiveListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the position captured when this row was bound, and updates
                        // records before onItemRemoved so the listener sees the shorter list.
                        records.remove(position);
                        swiped = false;
                        // The stored history entry is removed by matching the record's content.
                        ScanHistoryManager.getInstance(context).deleteRecord(record.getContent());

                        if (actionListener != null) {
                            actionListener.onItemRemoved();
                        }

                        // The list is refreshed before the dialog closes; rows after the removed
                        // one move up by one position.
                        notifyDataSetChanged();
                        confirmDialog.dismiss();
                    }
                });

                confirmDialog.setNegativeListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });

                confirmDialog.show();
            }
        });

        holder.copyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                copyText(record.getContent());
            }
        });

        // A row that is still scrolled open when bound slides back to the start, and the shared
        // swiped flag is cleared, so each refresh closes open action areas.
        if (holder.scrollView.getScrollX() != 0) {
            holder.scrollView.smoothScrollTo(0, 0);
            swiped = false;
        }

        return convertView;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void copyText(String text) {
        // API levels above 11 use the content clipboard with a plain-text clip, and older levels
        // use the text clipboard's setText; a centred message confirms the copy in either case.
        if (Build.VERSION.SDK_INT > 11) {
            ClipboardManager cbm = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
            cbm.setPrimaryClip(ClipData.newPlainText("", text));
        } else {
            android.text.ClipboardManager cbm = (android.text.ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
            cbm.setText(text);
        }
        MessageDialog messageDialog = new MessageDialog(context, "已拷贝到剪切板");
        messageDialog.setGravity(Gravity.CENTER, 0, 0);
        messageDialog.show();
    }

    public void setOnActionListener(SweepActionListener listener) {
        // The listener is optional; each place that uses it checks for null first.
        actionListener = listener;
    }

    class SweepItemHolder {
        private LinearLayout leftLayout;
        private View actionLayout;
        private TextView timeText;
        private TextView contentText;
        private TelnoTixMyHorizontalScrollView scrollView;
        private LinearLayout copyButton;
        private LinearLayout deleteButton;

        private View topLine;
        private View topShortLine;
        private View bottomLongLine;
    }

    public int getMinScreenSide() {
        // Requires an Activity context because of this cast; returns the smaller of the default
        // display's width and height, so a 1080 by 1920 screen gives 1080.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        return Math.min(width, height);
    }
}
