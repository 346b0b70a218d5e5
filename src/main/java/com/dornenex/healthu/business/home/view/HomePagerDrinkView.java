/*
 * Home card that tracks cups drunk today. It shows a grid of 8 or 16 cup states (1 for drunk, 0
 * for not) and a text of millilitres drunk out of 2000 at 250 per cup. A help icon opens
 * HomeDrinkSuggestActivity. refreshDrinkStates seeds the grid from a stored count. Each cup tap
 * rebuilds the states in the click handler, notifies the listener, inserts a DrinkEntity for today
 * and updates the text. selectedIndex remembers the last tapped cup, so tapping the same drunk cup
 * again takes it back.
 */
package com.dornenex.healthu.business.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornenex.healthu.R;
import com.dornenex.healthu.business.home.HomeDrinkSuggestActivity;
import com.dornenex.healthu.entity.DrinkEntity;
import com.dornenex.healthu.ui.activity.WrapContentGridLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ActivityNavigator;
import unnamed.AppPreferences;
import unnamed.DateFormatUtil;
import unnamed.DrinkRecordManager;

public class HomePagerDrinkView extends LinearLayout {

    // Callbacks for changes of the drunk cup count
    public interface OnDrinkNumChangeListener {
        void onDrinkNumChanged(int num);

        void onDrinkGoalReached();
    }

    public TextView drankValueView;
    public List<Integer> drinkStates;
    public RecyclerView drinkRecyclerView;
    public DrinkAdapter drinkAdapter;
    /**
     * Either 8 or 16. The grid grows to 16 so that drinking past the eighth cup can be recorded.
     */
    public int cupTotal = 8;
    public OnDrinkNumChangeListener drinkNumChangeListener;
    /**
     * Snapshot of the grid states taken before each rebuild, because the adapter's own list is
     * cleared first.
     */
    public List<Integer> lastDrinkStates;
    /**
     * Index of the last tapped cup. After refreshDrinkStates it is count minus one, so a count of
     * 0 gives -1, which matches no cup.
     */
    public int selectedIndex;


    public HomePagerDrinkView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePagerDrinkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
    }


    public final void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        View rootView =
                LayoutInflater.from(context).inflate(R.layout.item_home_rcv_item_drink, this);
        TextView titleTv = rootView.findViewById(R.id.home_item_drink_id_title);
        TextView contentTv = rootView.findViewById(R.id.home_item_drink_id_content);
        drankValueView = rootView.findViewById(R.id.home_item_drink_id_drank_value);

        // Add cup dynamic adapter
        drinkRecyclerView = rootView.findViewById(R.id.home_item_drink_id_drinkRecycleView);

        ImageView imv_helper = rootView.findViewById(R.id.home_item_drink_id_helper);

        // The adapter must exist before refreshDrinkStates runs, or the initial list would not
        // reach the grid.
        setupAdapter();

        // Refresh view based on valid drinking glass data, and the default should be 0 glasses
        refreshDrinkStates(0);

        imv_helper.setOnClickListener(this::onHelperClick);
    }

    /**
     * Each call builds a fresh entity with today's date as "yyyy-MM-dd", the current user id and
     * flag 0, and hands it to insertDrink.
     */
    public final void saveDrinkRecord(int cupNum) {
        DrinkEntity drinkEntity = new DrinkEntity();
        drinkEntity.setCupNum(cupNum);
        drinkEntity.setDrinkTime(DateFormatUtil.getCurrentDate("yyyy-MM-dd"));
        drinkEntity.setUpdateTime(System.currentTimeMillis());
        drinkEntity.setUserId(AppPreferences.getInstance().getUid());
        drinkEntity.setFlag(0);
        DrinkRecordManager.getInstance().insertDrink(drinkEntity);
    }

    public void onHelperClick(View view) {
        if (view.getId() == R.id.home_item_drink_id_helper) {
            ActivityNavigator.navigate(getContext(), HomeDrinkSuggestActivity.class, false);
        }
    }

    public final void setupAdapter() {
        drinkAdapter = new DrinkAdapter(getContext(), new ArrayList<>());
        // Eight columns, so a 16-cup grid wraps into two rows.
        drinkRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 8, RecyclerView.VERTICAL, false));
        drinkRecyclerView.setAdapter(drinkAdapter);
        lastDrinkStates = new ArrayList<>();
        drinkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int cupPosition) {
                List<Integer> adapterData = adapter.getData();
                lastDrinkStates.clear();
                lastDrinkStates.addAll(adapterData);
                adapterData.clear();
                int drinkResult = 0;
                // For example, tapping the eighth cup when it is empty gives 16 cups, and tapping
                // it when it is already drunk stays at 8. Positions 0 to 6 give 8 and positions 8
                // to 15 give 16.
                if (cupPosition == 7) {
                    //Click the last cup, if its not already set, then add 8 more further drinking cups.
                    cupTotal = (lastDrinkStates.get(7) != 0) ? 8 : 16;
                } else {
                    // Click on the middle drinking cup, and extend the cup most for over-drinking.
                    cupTotal = (cupPosition + 1 < 8 ? 8 : 16);
                }
                for (int i = 0; i < cupTotal; i++) {
                    int state = 0;
                    // When the grid grows from 8 to 16, the snapshot is shorter than cupTotal, so
                    // the first-drink branch below is used.
                    if (adapterData != null && lastDrinkStates.size() >= cupTotal) {// 如果喝过
                        int lastState = lastDrinkStates.get(i);
                        if (i < cupPosition) { // Click any position of the cup before, then the previous cup already drank will be strengthened, and the latter will be deleted.
                            state = 1;
                        } else if (i == cupPosition) {
                            // Tapping a cup other than the last one tapped always fills up to and
                            // including it. Tapping the same cup fills it if it was empty and
                            // clears it if it was drunk. For example, if selectedIndex is 3 and
                            // cup 3 is drunk, the result is 3, with cups 0 to 2 still drunk.
                            if (selectedIndex != cupPosition) {
                                drinkResult = cupPosition + 1;
                                state = 1;
                            } else if (lastState == 0) {
                                drinkResult = cupPosition + 1;
                                state = 1;
                            } else {
                                drinkResult = cupPosition;
                                // Second click the drinking cup currently selected, there is a cup strengthened, the second click will be cancelled.
                            }
                        }
                    } else { // The first drink
                        // lastState is fixed at 0 here, so the tapped cup is always set drunk and
                        // the result is cupPosition + 1. For example, the first tap on the eighth
                        // cup fills cups 0 to 7 of 16 and gives 8.
                        int lastState = 0;
                        if (i < cupPosition) { // Click on the previous cup of any position, and the former will be strengthened and the latter will be deleted.
                            state = 1;
                        } else if (i == cupPosition) {
                            if (lastState == 0) {
                                drinkResult = cupPosition + 1;
                                state = 1;
                            } else {
                                drinkResult = cupPosition;
                            }
                        }
                    }
                    // 装状态
                    drinkStates.add(state);
                }
                drinkAdapter.setNewData(drinkStates);

                if (drinkNumChangeListener != null) {
                    drinkNumChangeListener.onDrinkNumChanged(drinkResult);
                }

                // Daily Drinking Reminders
                if (selectedIndex < 7 && drinkResult >= 8) {
                    if (drinkNumChangeListener != null) {
                        drinkNumChangeListener.onDrinkGoalReached();
                    }
                }

                // Save the number of drinking glasses
                saveDrinkRecord(drinkResult);
                // Show drinking value
                drankValueView.setText(String.format(Locale.US, "%dml/%dml", drinkResult * 250, 2000));
                // Updated last, so the goal check above compares against the previous tap.
                selectedIndex = cupPosition;
            }
        });

    }

    public void setOnDrinkNumChangeListener(OnDrinkNumChangeListener listener) {
        drinkNumChangeListener = listener;
    }

    /**
     * Rebuilds the grid from a cup count: counts of 8 or more give 16 cups, and the first count
     * entries are set drunk. For example, 10 gives 16 entries with cups 0 to 9 drunk. A count
     * above 16 fills all 16, but the text still shows count × 250.
     */
    public void refreshDrinkStates(int forDrinkCup) {
        drinkStates = new ArrayList<Integer>();
        cupTotal = (forDrinkCup >= 8 ? 16 : 8);
        for (int i = 0; i < cupTotal; i++) {
            int state = 0;
            if (i < forDrinkCup) {
                drinkStates.add(1);
            } else {
                drinkStates.add(state);
            }
        }
        selectedIndex = (forDrinkCup - 1);

        if (drankValueView != null) {
            drankValueView.setText(String.format(Locale.US, "%dml/%dml", forDrinkCup * 250, 2000));
        }

        if (drinkAdapter != null){
            drinkAdapter.setNewData(drinkStates);
        }
    }
}
