/*
 * Lets the user pick one bonus from a list passed in as JSON and returns it to the calling screen.
 * The order of calls in onCreate matters: initViews must find the views before loadIntentData can
 * hide the list or attach the adapter, and bindSaveClick needs saveButton. loadIntentData parses
 * the "bonus" array of the "data" extra into bonusList, preselects the entry at the "position"
 * extra, and gives the list, order_amount and position to the adapter. The adapter reports taps
 * through onBonusSelected, which keeps selectedBonus and selectedPosition in step. Save returns
 * the chosen bonus as a JSON string.
 */
package com.telnotix.hamster.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.adapter.RedPacketAdapter2;
import com.telnotix.hamster.model.Bonus;
import com.telnotix.util.Logger;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTixRedPacketsActivity extends BaseActivity implements RedPacketAdapter2.OnBonusSelectListener {

    private ImageView backButton;
    private TextView titleText;
    private TextView saveButton;
    ListView bonusListView;
    RedPacketAdapter2 bonusAdapter;

    ArrayList<Bonus> bonusList = new ArrayList<Bonus>();
    /**
     * Null means no bonus is chosen; selectedPosition uses -1 for no row.
     */
    Bonus selectedBonus = null;
    private int selectedPosition;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_paper);
        setStatusBarColor(R.color.public_theme_color_normal);
        initViews();
        loadIntentData();
        bindSaveClick();
    }

    private void bindSaveClick() {
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With nothing chosen, a message dialog is shown and the screen stays open with no
                // result set.
                if (selectedBonus == null) {
                    String message = resources.getString(R.string.redpaper);
                    MessageDialog dialog = new MessageDialog(TelnoTixRedPacketsActivity.this, message);
                    dialog.setGravity(Gravity.CENTER, 0, 0);
                    dialog.show();
                } else {
                    try {
                        Intent intent = new Intent();
                        if (selectedBonus != null) {
                            // The chosen bonus goes back as a JSON string under "bonus" with
                            // RESULT_OK.
                            intent.putExtra("bonus", selectedBonus.toJson().toString());
                            setResult(RESULT_OK, intent);
                        }
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        String data = intent.getStringExtra("data");
        // Defaults to 0 when the extra is missing; it is only logged and passed to the adapter.
        float order_amount = intent.getFloatExtra("order_amount", 0.00f);
        Logger.logInfo("order_amount" + order_amount);

        // -1 when the caller gives no preselected row.
        selectedPosition = intent.getIntExtra("position", -1);

        if (data != null) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(data);
                JSONArray array_bonus = jsonObject.optJSONArray("bonus");

                // A missing or empty array hides the list and leaves bonusList empty. Because the
                // catch sits outside the loop, a bad entry stops parsing there and keeps the
                // bonuses already added.
                if (array_bonus != null && array_bonus.length() > 0) {
                    bonusList.clear();
                    for (int i = 0; i < array_bonus.length(); i++) {
                        JSONObject childObject = array_bonus.getJSONObject(i);
                        Bonus bonus = Bonus.fromJson(childObject);
                        bonusList.add(bonus);
                    }
                } else {
                    bonusListView.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The position is range-checked before lookup; for example, position 3 with two bonuses
        // leaves selectedBonus null.
        if (selectedPosition >= 0 && selectedPosition < bonusList.size()) {
            selectedBonus = bonusList.get(selectedPosition);
        }

        bonusAdapter = new RedPacketAdapter2(TelnoTixRedPacketsActivity.this, bonusList, order_amount, selectedPosition);
        bonusAdapter.setOnBonusSelectListener(this);
        bonusListView.setAdapter(bonusAdapter);

    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.top_view_back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleText = (TextView) findViewById(R.id.top_view_text);
        titleText.setText(R.string.balance_redpocket);

        saveButton = (TextView) findViewById(R.id.top_right_edit);
        saveButton.setText(R.string.save);
        saveButton.setVisibility(View.VISIBLE);

        bonusListView = (ListView) findViewById(R.id.red_packet_list_usable);
    }

    @Override
    public void onBonusSelected(View v, int position, Bonus itemRedPacket, boolean isSelected) {
        // Selecting replaces the previous choice. Deselecting always clears selectedBonus, but
        // resets the position only when it matches the row that was unticked.
        if (isSelected) {
            selectedBonus = itemRedPacket;
            selectedPosition = position;
        } else {
            if (selectedPosition == position) {
                selectedPosition = -1;
            }
            selectedBonus = null;
        }

        // Redraws every row so the adapter can show the new selection state.
        bonusAdapter.notifyDataSetChanged();
    }

}
