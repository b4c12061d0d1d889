/*
 * Feeds a list or grid widget with rows that each pair an image resource with a text label, both
 * taken from two parallel arrays at the same position. getView inflates a fresh row layout on
 * every call and fills its image background and label from those arrays.
 */
package com.ixnoza.solution.allsimpackage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class AdapterList extends BaseAdapter {
    Context context;
    int[] generalImages;
    String[] generalName;
    LayoutInflater inflater = null;
    ImageView list_img;
    TextView list_text;

    public AdapterList(Context c ,String[] Name  ,int[] Images) {
        this.context = c;
        this.generalName = Name;
        this.generalImages = Images;
    }
    /**
     * The row count comes from the image array alone, so the name array needs at least as many
     * entries or getView throws an index error.
     */
    public int getCount() {
        return generalImages.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * convertView is never reused, so each call inflates a new row; list_img and list_text end up
     * pointing at the views of the last row built.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View grid = this.inflater.inflate(R.layout.list_adapter_layout, null);
        this.list_img = (ImageView) grid.findViewById(R.id.list_img);
        this.list_text = (TextView) grid.findViewById(R.id.list_text);
        this.list_img.setBackgroundResource(this.generalImages[position]);
        this.list_text.setText(this.generalName[position]);
        return grid;
    }
}
