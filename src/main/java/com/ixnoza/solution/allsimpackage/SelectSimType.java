/*
 * Builds a ListView from three parallel arrays indexed by row position. A tap stores the chosen
 * code in the static HelpingClass.simType before starting the next Activity, so the next screen
 * reads it from there; the Intent carries no extras.
 */
package com.ixnoza.solution.allsimpackage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Launcher: lists the SIM types. A tap sets HelpingClass.simType and opens the pack selection,
 * Telenor_Select_PAckType for Telenor.
 */
public class SelectSimType extends Activity {
    /**
     * The three arrays must keep the same length and order: position 2 gives "Telenor", "t" and
     * the Telenor button.
     */
    String[] simNames = {"Jazz", "Ufone", "Telenor", "Zong", "Warid"};
    String[] simTypes = {"j", "u", "t", "z", "w"};
    int[] simImages = {R.drawable.jazz_button, R.drawable.ufone_button, R.drawable.telenor_button, R.drawable.zong_button, R.drawable.warid_button};

    class SimClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HelpingClass.simType = SelectSimType.this.simTypes[position];
            // Only "t" picks the Telenor screen; every other code, e.g. "j" at position 0, opens
            // SelectPackType.
            Class<?> next = HelpingClass.simType.equals("t") ? Telenor_Select_PAckType.class : SelectPackType.class;
            SelectSimType.this.startActivity(new Intent(SelectSimType.this, next));
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_simtype);
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(new AdapterList(this, this.simNames, this.simImages));
        list.setOnItemClickListener(new SimClickListener());
    }
}
