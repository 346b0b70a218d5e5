/*
 * Shows eleven measurement tiles in a grid next to a picture strip with matching indexes, kept in
 * step by the three parallel arrays TITLES, DIRECTIONS and PICTURES. Each tile keeps its value in
 * its item: ask() edits one value through a dialog, and save() reads all tiles in index order into
 * a new Boundary. addTiles and values are static and take any grid or record, so they need no
 * instance of this screen.
 */
package com.dornenex.healthu.boundary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dornenex.healthu.R;
import com.dornenex.healthu.boundary.record.BoundaryRecordActivity;
import com.dornenex.healthu.boundary.widget.BoundaryStyleItemView;
import com.dornenex.healthu.boundary.widget.BoundaryStyleListView;
import com.dornenex.healthu.db.manage.BoundaryService;
import com.dornenex.healthu.entity.Boundary;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPreferences;
import unnamed.DateFormatUtil;
import unnamed.DensityUtil;
import unnamed.ToastUtil;

/**
 * Body measurements (home tile 20): one tile per part of a BOUNDARY record, in cm. Tapping a tile
 * or its picture asks for the value; save stores the record for the current user and opens the
 * records.
 */
public class BoundaryActivity extends AppCompatActivity
        implements BoundaryStyleItemView.ItemClickListener, BoundaryStyleListView.ListItemClickListener {
    /** Tile titles, in the order of the Boundary fields neck to shankRight. */
    public static final int[] TITLES = {R.string.boundary_neck, R.string.boundary_shoulder, R.string.boundary_bust,
            R.string.boundary_arm, R.string.boundary_arm, R.string.boundary_waist, R.string.boundary_hipline,
            R.string.boundary_thigh, R.string.boundary_thigh, R.string.boundary_shank, R.string.boundary_shank};
    /** Each tile's side mark: 0 none, 1 left, 2 right. */
    public static final int[] DIRECTIONS = {0, 0, 0, 1, 2, 0, 0, 1, 2, 1, 2};
    /** Each tile's picture of where to measure. */
    public static final int[] PICTURES = {R.mipmap.boundary_img_neck, R.mipmap.boundary_img_shoulder,
            R.mipmap.boundary_img_bust, R.mipmap.boundary_img_arm, R.mipmap.boundary_img_arm,
            R.mipmap.boundary_img_waist, R.mipmap.boundary_img_hipline, R.mipmap.boundary_img_thigh,
            R.mipmap.boundary_img_thigh, R.mipmap.boundary_img_shank, R.mipmap.boundary_img_shank};

    /**
     * Picture strip whose positions match the tile indexes.
     */
    public BoundaryStyleListView styleList;
    /**
     * Tiles in TITLES order; the tile at index i holds the value saved as the i-th measurement.
     */
    public List<BoundaryStyleItemView> tiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boundary_activity);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.boundary_record_title);
        findViewById(R.id.iv_Left).setOnClickListener(v -> finish());

        styleList = findViewById(R.id.boundary_id_style_list);
        List<Integer> pictures = new ArrayList<>();
        for (int picture : PICTURES) {
            pictures.add(picture);
        }
        styleList.setNewData(pictures);
        styleList.setOnClickListener(this);
        // The first picture, the neck, is selected at start.
        styleList.setSelect(0);

        // A fresh zero array starts every tile empty and incomplete.
        tiles = addTiles(findViewById(R.id.boundary_id_items), new double[TITLES.length]);
        for (BoundaryStyleItemView tile : tiles) {
            tile.setOnItemClickListener(this);
        }
        findViewById(R.id.boundary_id_save).setOnClickListener(v -> save());
    }

    /** Adds one tile per part to the grid; a part with a value is marked complete. */
    public static List<BoundaryStyleItemView> addTiles(GridLayout grid, double[] values) {
        Context context = grid.getContext();
        long now = System.currentTimeMillis();
        List<BoundaryStyleItemView> added = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            BoundaryStyleItemView tile = new BoundaryStyleItemView(context);
            // Side mark from DIRECTIONS; for example, index 3 gets 1 (left arm) and index 4 gets 2
            // (right arm).
            tile.directionType = DIRECTIONS[i];
            // Every tile shares one timestamp, taken before the loop.
            tile.bind(new BoundaryStyleItemView.ItemVo(context.getString(TITLES[i]), i, values[i], now));
            tile.setComplete(values[i] > 0);
            // Undefined row and column let the grid place tiles in order, and width 0 with a
            // column weight of 1 splits each row's width evenly among its columns.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            // 4 dp converted to pixels for this display.
            int margin = DensityUtil.dp2px(context, 4);
            params.setMargins(margin, margin, margin, margin);
            grid.addView(tile, params);
            added.add(tile);
        }
        return added;
    }

    /** A record's values in tile order. */
    public static double[] values(Boundary b) {
        // The order must match TITLES and the constructor arguments used by save(), or values land
        // on the wrong tiles.
        return new double[]{b.getNeck(), b.getShoulder(), b.getBust(), b.getArmLeft(), b.getArmRight(), b.getWaist(),
                b.getHipline(), b.getThighLeft(), b.getThighRight(), b.getShankLeft(), b.getShankRight()};
    }

    @Override
    public void onItemClick(BoundaryStyleItemView.ItemVo item) {
        // A tile tap also moves the picture strip's selection; a picture tap, in the other
        // onItemClick, only opens the dialog.
        styleList.setSelect(item.index);
        ask(item.index);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is used directly as a tile index, which holds because the strip has one
        // picture per tile.
        ask(position);
    }

    /** Asks for one part's value; an empty or unreadable entry clears it. */
    public void ask(final int index) {
        // Example: index 7 is the left thigh tile.
        final BoundaryStyleItemView tile = tiles.get(index);
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input.setHint(R.string.boundary_unit_cm);
        // An unset value leaves the field empty with the cm hint rather than showing 0.
        if (tile.item.value > 0) {
            input.setText(String.valueOf(tile.item.value));
        }
        new AlertDialog.Builder(this)
                .setTitle(tile.item.title)
                .setView(input)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    double value;
                    try {
                        // Example: "82.5" stores 82.5, while an empty entry or "." throws and
                        // stores 0, which marks the tile incomplete.
                        value = Double.parseDouble(input.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        value = 0;
                    }
                    // The item's value is what save() reads back, so it is set along with the
                    // shown value.
                    tile.item.value = value;
                    tile.setValue(value);
                    tile.setComplete(value > 0);
                })
                .show();
    }

    /** Stores the entered values as one record of the current user; nothing entered stores nothing. */
    public void save() {
        double[] v = new double[tiles.size()];
        boolean any = false;
        for (int i = 0; i < v.length; i++) {
            v[i] = tiles.get(i).item.value;
            // One positive value is enough to save; the other parts are stored as 0.
            any |= v[i] > 0;
        }
        if (!any) {
            ToastUtil.showToast(this, R.string.boundary_enter_one);
            return;
        }
        // v[0] to v[10] go in TITLES order, neck to right shank, and the record is stamped with
        // the current date and time as text.
        BoundaryService.save(new Boundary(null, 0, null, AppPreferences.getInstance().getUid(), 0,
                v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10],
                DateFormatUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss")));
        // The records screen opens and this one closes, so back from the records skips this form.
        startActivity(new Intent(this, BoundaryRecordActivity.class));
        finish();
    }
}
