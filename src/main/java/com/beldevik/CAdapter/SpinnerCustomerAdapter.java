/*
 * Passes a customer list to the dealer spinner adapter, which accepts it because
 * ProductSet.Customer extends Delear and the parent takes List<? extends Delear>.
 */
package com.beldevik.CAdapter;

import android.content.Context;

import com.beldevik.Modal.ProductSet;

import java.util.List;

/**
 * Shows each customer's id and name, as SpinnerDelearAdapter shows a dealer's.
 */
public class SpinnerCustomerAdapter extends SpinnerDelearAdapter {

    public SpinnerCustomerAdapter(Context context, List<ProductSet.Customer> data){
        super(context, data);
    }
}
