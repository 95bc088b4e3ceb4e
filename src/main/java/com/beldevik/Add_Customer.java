/*
 * Collects a new customer's first and last name, email, phone, address and city, asks for
 * confirmation, and on "Yes" posts them through the JSONLoad Retrofit service. The six values are
 * read into final locals when add is tapped, so the dialog and request use those values even if
 * the fields change while the dialog is open. A progress dialog covers the request. A "success"
 * msg gives a success toast, and any other body is taken as an already registered email. No body
 * or a failed call gives an error toast. Choosing "No" closes the whole screen rather than just
 * the dialog.
 */
package com.beldevik;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.beldevik.Modal.Customer;
import com.beldevik.Modal.JSONLoad;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Add_Customer extends AppCompatActivity {
    EditText edt1,edt2,edt3,edt4,edt5,edt6;
    Button btnadd,btnback;
    Context c;
    JSONLoad json;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add__customer);

        edt1=findViewById(R.id.firstname);
        edt2=findViewById(R.id.lastname);
        edt3=findViewById(R.id.emailid);
        edt4=findViewById(R.id.phoneno);
        edt5=findViewById(R.id.address);
        edt6=findViewById(R.id.city);
        btnadd=findViewById(R.id.btnadd);
        btnback=findViewById(R.id.btnback);
        c=Add_Customer.this;
        json=new JSONLoad();

        btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getSharedPreferences("data",MODE_PRIVATE);
                final String sfirstname=edt1.getText().toString();
                final String slastname=edt2.getText().toString();
                final String semailid = edt3.getText().toString();
                final String sphoneno=edt4.getText().toString();
                final String saddress=edt5.getText().toString();
                final String scity=edt6.getText().toString();

                AlertDialog.Builder b=new AlertDialog.Builder(Add_Customer.this);
                b.setMessage("Are You Sure Submit Details")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The service takes the values in the order first name, last name,
                                // city, address, phone, email, which is not the order they are
                                // read from the screen. Keep this argument order in step with the
                                // service signature when changing either side.
                                Call<Customer> call = json.service.addcustomer(sfirstname,slastname,scity,
                                        saddress,sphoneno,semailid);
                                final ProgressDialog pd=new ProgressDialog(Add_Customer.this);
                                pd.setMessage("Please Wait...");
                                pd.show();
                                call.enqueue(new Callback<Customer>() {
                                    @Override
                                    public void onResponse(Call<Customer> call, Response<Customer> response) {
                                        pd.dismiss();
                                        // An error status is reported as an error. Every other
                                        // reply than "success" is reported as an already
                                        // registered email, and focus moves to the email field.
                                        if (response.body() == null)
                                        {
                                            Toast.makeText(Add_Customer.this, "Oops.. Someting error", Toast.LENGTH_LONG).show();
                                        }
                                        else if ("success".equals(response.body().msg))
                                        {
                                            // The fields are not cleared on success, so the
                                            // entered values stay on screen.
                                            Toast.makeText(getApplicationContext(),"Customer added successfully",Toast.LENGTH_LONG).show();
                                        }
                                        else
                                        {
                                            edt3.requestFocus();
                                            Toast.makeText(getApplicationContext(),"This Email Id is already registered",Toast.LENGTH_LONG).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<Customer> call, Throwable t) {
                                        pd.dismiss();
                                        Toast.makeText(Add_Customer.this, "Oops.. Someting error", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                // Declining ends the activity and drops the entered values; it
                                // does more than dismiss the dialog.
                                finish();
                            }
                        });
                // Nothing is sent until the user answers. The request is built only inside the
                // positive button's handler.
                AlertDialog d=b.create();
                d.show();
            }
        });
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
