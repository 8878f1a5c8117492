/*
 * The constructor only stores the layout and style. builder() calls prepare(), which inflates the
 * sheet and binds the title, the item container and the cancel row, then pins the window to the
 * bottom at full width. Every other setter uses the views or the dialog made there, so builder()
 * must be called first. Item rows are built in code and appended in call order. A row's tap only
 * reports its index and leaves closing to the listener, while the cancel row always dismisses.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltarix.android.lzxmf.R;

/**
 * A sheet at the bottom of the screen: an optional title, one row per action and a cancel row.
 * builder() builds it; the setters chain. A row's listener gets the row's index, from 0.
 */
public class TelnoTixActionSheetDialog extends BaseDialog {

    public enum SheetItemColor {
        /**
         * The value is an ARGB int; its opaque alpha byte makes setTextColor show the colour
         * fully.
         */
        Red(0xFFE60012);

        final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private TextView titleView;
    private LinearLayout itemsLayout;

    public TelnoTixActionSheetDialog(Context context) {
        super(context, R.layout.dialog_action_sheet, R.style.dialog);
    }

    @Override
    public void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.action_sheet_title);
        itemsLayout = (LinearLayout) view.findViewById(R.id.action_sheet_items);
        // Cancel goes through dismiss(), the same path that the back key and an outside touch
        // take.
        view.findViewById(R.id.action_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public TelnoTixActionSheetDialog builder() {
        prepare();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Runs after prepare() so the window exists; MATCH_PARENT makes the sheet span the
        // screen's width, and WRAP_CONTENT lets its height grow with its rows.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public TelnoTixActionSheetDialog setTitle(String title) {
        titleView.setText(title);
        // The title's visibility changes only here, so a sheet without setTitle keeps the layout's
        // own setting.
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public TelnoTixActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public TelnoTixActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public TelnoTixActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // The index is the child count before adding: the first row gets 0 and the third gets 2.
        // It is captured once, so it stays fixed for the row's life.
        final int which = itemsLayout.getChildCount();
        TextView item = new TextView(dialog.getContext());
        item.setText(text);
        item.setTextColor(color.color);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setGravity(Gravity.CENTER);
        // 48dp in pixels at this display's density, e.g. 96 on a density of 2.
        item.setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, item.getResources().getDisplayMetrics()));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, the row does nothing when tapped.
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        itemsLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }
}
