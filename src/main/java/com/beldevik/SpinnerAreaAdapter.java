/*
 * Feeds a spinner with one row per AreaDetails.Area, showing that entry's id and name in
 * area_single_layout.
 */
package com.beldevik;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldevik.Modal.AreaDetails;

import java.util.List;

public class SpinnerAreaAdapter extends BaseAdapter {

    Context context;
    List<AreaDetails.Area> area;

    public SpinnerAreaAdapter(Context context , List<AreaDetails.Area> area){
        this.context=context;
        this.area=area;
    }

    @Override
    public int getCount() {
        return area.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem returns null and getItemId returns 0, so a caller that needs the chosen area has
        // to index the area list by position itself.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, and the same method serves both the closed spinner
        // and its drop-down list.
        View v = LayoutInflater.from(context).inflate(R.layout.area_single_layout,viewGroup,false);
        TextView area_id = v.findViewById(R.id.area_id);
        TextView area_name = v.findViewById(R.id.area_name);
        area_id.setText(area.get(i).id);
        area_name.setText(area.get(i).area);
        return v;
    }
}
