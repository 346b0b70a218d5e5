package com.dornenex.healthu.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.dornenex.healthu.entity.PkItemEvent;

import java.util.ArrayList;

/**
 * The records picked for comparison; the compare screens read them from here when they open.
 */
public class PkListDataActivity extends AppCompatActivity {
    public static ArrayList<PkItemEvent> pkItemEventList = new ArrayList<>();
}
