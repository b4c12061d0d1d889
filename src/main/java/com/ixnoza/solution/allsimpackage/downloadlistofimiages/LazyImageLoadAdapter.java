/*
 * Binds a list of Video_Property packs to list rows, each showing the pack's name, a display name
 * for its pack type and an icon chosen by that type. Two maps built once in the constructor turn
 * the type code into that name and drawable, and getView reuses rows through a ViewHolder kept as
 * the view tag. A tap on a row passes its position to the hosting activity, which must be a
 * DownloadAllImages.
 */
package com.ixnoza.solution.allsimpackage.downloadlistofimiages;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnoza.solution.allsimpackage.DbClassess.Video_Property;
import com.ixnoza.solution.allsimpackage.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LazyImageLoadAdapter extends BaseAdapter implements View.OnClickListener {

    public ImageLoader imageLoader;
    private Activity activity;
    ArrayList<Video_Property> simPacks;
    private LayoutInflater inflater = null;
    HashMap<String, Integer> packTypeIcons;
    HashMap<String, String> packTypeName;
    int fav[] = {R.drawable.call, R.drawable.call_press};

    int imgNewOffer[] = {R.drawable.call, R.drawable.call_press};

    public LazyImageLoadAdapter(Activity a, ArrayList<Video_Property> simPacks) {
        activity = a;
        this.simPacks = simPacks;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(activity.getApplicationContext());
        setPackTypeIcons();
    }

    /**
     * Fills both lookup maps, which getView needs before its first call; the constructor runs
     * this. Both maps hold the same thirteen keys, and "dw" reuses the drawable and display name
     * of "w".
     */
    void setPackTypeIcons() {
        packTypeIcons = new HashMap<>();
        packTypeName = new HashMap<>();
        packTypeIcons.put("c", R.drawable.c);
        packTypeIcons.put("s", R.drawable.m);
        packTypeIcons.put("3g", R.drawable.g3);
        packTypeIcons.put("4g", R.drawable.g4);
        packTypeIcons.put("w", R.drawable.w);
        packTypeIcons.put("tc", R.drawable.tc);
        packTypeIcons.put("ti", R.drawable.t4g);
        packTypeIcons.put("ts", R.drawable.ts);
        packTypeIcons.put("dc", R.drawable.dc);
        packTypeIcons.put("di", R.drawable.d4g);
        packTypeIcons.put("ds", R.drawable.ds);
        packTypeIcons.put("dw", R.drawable.w);
        packTypeIcons.put("a", R.drawable.a);

        packTypeName.put("c", "Call Package");
        packTypeName.put("s", "Sms Package");
        packTypeName.put("3g", "3g Package");
        packTypeName.put("4g", "4g Package");
        packTypeName.put("w", "Wingle Package");
        packTypeName.put("tc", "Call Package Talk Shalk");
        packTypeName.put("ti", "4g Package Tal Shalk");
        packTypeName.put("ts", "Sms Package Talk Shalk");
        packTypeName.put("dc", "Call Package Djuice");
        packTypeName.put("di", "4g Package Djuice");
        packTypeName.put("ds", "Sms Package Djuice");
        packTypeName.put("dw", "Wingle Package");
        packTypeName.put("a", "All In One Package");

    }

    public int getCount() {
        return simPacks.size();
    }

    /**
     * Returns the position itself rather than the Video_Property at it, the same value getItemId
     * gives.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        // A null convertView means no row is free for reuse, so a new row is inflated and its
        // child views are looked up once and cached in a ViewHolder on the tag; recycled rows read
        // them back from the tag.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.recycler_item, null);
            holder = new ViewHolder();
            holder.textPackName = (TextView) vi.findViewById(R.id.tvPackageName);
            holder.textPackType = (TextView) vi.findViewById(R.id.tvPackType);

            holder.imgPackInfo = (ImageView) vi.findViewById(R.id.packIcon);

            vi.setTag(holder);
        } else
            holder = (LazyImageLoadAdapter.ViewHolder) vi.getTag();

        holder.textPackName.setText(simPacks.get(position).getPackName());
        // A pack type missing from packTypeName yields null, which setText shows as empty text;
        // the same miss in packTypeIcons below throws NullPointerException when the null Integer
        // is unboxed.
        holder.textPackType.setText(packTypeName.get(simPacks.get(position).getPackType()));
        ImageView image = holder.imgPackInfo;
        image.setBackgroundResource(packTypeIcons.get(simPacks.get(position).getPackType()));

        // A fresh listener is attached on every call, so a recycled row reports its current
        // position rather than the one it was first built for.
        vi.setOnClickListener(new OnItemClickListener(position));
        return vi;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Keeps the row position given at creation; when the clicked view's id is imgFav it shows a
     * toast, otherwise it casts the activity to DownloadAllImages and calls onItemClick with that
     * position, throwing ClassCastException under any other host activity.
     */
    private class OnItemClickListener implements View.OnClickListener {
        private int mPosition;

        OnItemClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View arg0) {

            if (arg0.getId() == R.id.imgFav) {
                Toast.makeText(activity, "Favrouite", Toast.LENGTH_SHORT).show();
            } else {
                DownloadAllImages sct = (DownloadAllImages) (activity);
                sct.onItemClick(mPosition);
            }

        }
    }


    public static class ViewHolder {
        public TextView textPackName, textPackType, textWide;
        public ImageView imgPackInfo, imgNewPack;
    }
}
