/*
 * Lets the user pick a dealer, a customer and an area from three spinners, then stores the chosen
 * ids in the "data" shared preferences. Two independent requests fill the spinners: bookorder
 * supplies the dealer and customer lists, and area supplies the areas. Each spinner's selection
 * listener copies the chosen item's id into a field. indata refuses to save until all three ids
 * are set, then commits them and closes the screen.
 */
package com.beldevik;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.beldevik.CAdapter.SpinnerCustomerAdapter;
import com.beldevik.CAdapter.SpinnerDelearAdapter;
import com.beldevik.Modal.AreaDetails;
import com.beldevik.Modal.JSONLoad;
import com.beldevik.Modal.ProductSet;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InformationActivity extends AppCompatActivity {

    Spinner delear, customer,area;
    Context context;
    JSONLoad json;
    Button btn;
    SharedPreferences sh;
    /**
     * Each stays null until its spinner reports a selection, and indata treats null as "not
     * chosen".
     */
    String delearid, customerid, areaid;
    /**
     * Filled from the bookorder reply. The selection listeners index these lists by spinner
     * position, which lines up because the adapters are built from the same lists.
     */
    List<ProductSet.Customer> objcustomer;
    List<ProductSet.Delear> objdelear;
    List<AreaDetails.Area> objaera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);

        delear = findViewById(R.id.delearlist);
        customer = findViewById(R.id.customerlist);
        btn = findViewById(R.id.btn);
        area=findViewById(R.id.arealist);

        context = this;
        json = new JSONLoad();

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indata();
            }
        });


        // Registered before any adapter exists. When an adapter with items is attached, the
        // spinner reports its first item as selected, so delearid gets a value without the user
        // touching the spinner.
        delear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                delearid = objdelear.get(pos).id;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        customer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                customerid = objcustomer.get(pos).id;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });

        // The two requests are enqueued back to back and may finish in either order. Only this one
        // shows the progress dialog.
        Call<ProductSet> call = json.service.bookorder();

        ProgressDialog pd = new ProgressDialog(context);
        pd.setMessage("Please Wait...");
        pd.show();

        call.enqueue(new Callback<ProductSet>() {
            @Override
            public void onResponse(Call<ProductSet> call, Response<ProductSet> response) {

                pd.dismiss();

                // The lists are used only when the body's status is 200. Any other reply closes
                // the dialog with no message and leaves the dealer and customer spinners empty.
                if (response.body() != null && response.body().status == 200) {

                    objdelear = response.body().deleardata;
                    objcustomer = response.body().customerdata;

                    SpinnerDelearAdapter adapter = new SpinnerDelearAdapter(context, objdelear);
                    delear.setAdapter(adapter);

                    SpinnerCustomerAdapter adapter1 = new SpinnerCustomerAdapter(context, objcustomer);
                    customer.setAdapter(adapter1);
                }
            }

            @Override
            public void onFailure(Call<ProductSet> call, Throwable t) {
                pd.dismiss();

                json.showmsg(context, getString(R.string.err51));
                Log.e("Error", getString(R.string.err51));
            }
        });

        // This area request has no progress dialog. It reports a missing body or list through the
        // same showmsg text used for network failures.
        Call<AreaDetails> call1=json.service.area();

        call1.enqueue(new Callback<AreaDetails>() {
            @Override
            public void onResponse(Call<AreaDetails> call, Response<AreaDetails> response) {
                if (response.body() == null || response.body().areadata == null) {
                    json.showmsg(context, getString(R.string.err51));
                    return;
                }
                objaera=response.body().areadata;

                SpinnerAreaAdapter adapter2=new SpinnerAreaAdapter(context,objaera);
                area.setAdapter(adapter2);



                // The area listener is attached inside the callback, after the adapter, because
                // objaera is null before this point.
                area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                        areaid=objaera.get(pos).id;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

            @Override
            public void onFailure(Call<AreaDetails> call, Throwable t) {
                json.showmsg(context, getString(R.string.err51));
                Log.e("Error", getString(R.string.err51));

            }
        });
    }

    void indata() {

        // Stops the save until all three lists have loaded and each spinner has reported a
        // selection.
        if (delearid == null || customerid == null || areaid == null) {
            Toast.makeText(getApplicationContext(),"Please select Delear, Customer and Area",Toast.LENGTH_SHORT).show();
            return;
        }
        sh = getSharedPreferences("data", MODE_PRIVATE);
        Log.d("==MSG==", "Delear = " + delearid + ", Customer = " + customerid +", Area = "+areaid);
        SharedPreferences.Editor editor = sh.edit();
        editor.putString("delearid", delearid);
        editor.putString("customerid", customerid);
        editor.putString("areaid",areaid);
        // commit writes synchronously before finish, so anything reading these keys after this
        // screen closes sees the new values.
        editor.commit();
        Toast.makeText(getApplicationContext(),"Area Set Successfully",Toast.LENGTH_SHORT).show();
        finish();
    }
}
