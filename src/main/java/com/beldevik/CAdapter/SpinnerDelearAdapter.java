/*
 * Feeds a Spinner from a list of dealers or of any subtype, such as customers. getCount takes the
 * size of the list. getView inflates spinner_single_layout and fills its two text views from the
 * entry at that position.
 */
package com.beldevik.CAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldevik.Modal.ProductSet;
import com.beldevik.R;

import java.util.List;

/**
 * Shows each dealer's id and name, like SpinnerAreaAdapter does for areas.
 */
public class SpinnerDelearAdapter extends BaseAdapter {

    Context context;
    /**
     * The wildcard is what lets SpinnerCustomerAdapter pass a List of ProductSet.Customer here
     * unchanged.
     */
    List<? extends ProductSet.Delear> data;

    public SpinnerDelearAdapter(Context context, List<? extends ProductSet.Delear> data){
        this.context=context;
        this.data=data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = LayoutInflater.from(context).inflate(R.layout.spinner_single_layout,viewGroup,false);
        TextView sid = v.findViewById(R.id.sid);
        TextView sname = v.findViewById(R.id.sname);
        sid.setText(data.get(i).id);
        // The name is first name and last name joined by one space. Because this is string
        // concatenation, a null part shows as the word null.
        sname.setText(data.get(i).firstname+" "+data.get(i).lastname);
        return v;
    }
}
