/*
 * Lets the user add a new area by name or, when opened with a "data" bundle, edit an existing
 * area's id and name. Either request goes through the Retrofit service held by a JSONLoad. The
 * intent extras pick the mode: in edit mode the add button is hidden and the edit button shown, so
 * only one of the two requests can be started. Each request shows a progress dialog that both of
 * its callbacks dismiss, then reports the outcome by toast. A reply whose msg is "success" clears
 * both fields, and a successful edit also closes the screen.
 */
package com.beldevik;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.beldevik.Modal.AreaDetails;
import com.beldevik.Modal.AreaRegister;
import com.beldevik.Modal.JSONLoad;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddArea extends AppCompatActivity {
    EditText edt1,edt2;
    int edtid=0;
    Button btn1,btn2,btn3;
    List<AreaDetails.Area> data;
    Context context;
    JSONLoad json;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_area);

        edt1=findViewById(R.id.areaid);
        edt2=findViewById(R.id.areaname);
        btn1=findViewById(R.id.btnadd);
        btn2=findViewById(R.id.btnback);
        btn3=findViewById(R.id.btnedit);
        context=AddArea.this;
        json=new JSONLoad();

        Intent i=getIntent();
        // Any extras at all switch to edit mode. The bundle under "data" is then read for "id" and
        // "area" strings, which prefill the two fields.
        if (i.getExtras()!=null)
        {
            Bundle b=i.getBundleExtra("data");
            edt1.setText(b.getString("id"));
            edt2.setText(b.getString("area"));
            btn1.setVisibility(View.GONE);
            btn3.setVisibility(View.VISIBLE);
        }
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    // Only the name is sent for a new area; the id field is not read on this path.
                    String areaname = edt2.getText().toString();

                    Call<AreaRegister> call = json.service.arearegister(areaname);
                    final ProgressDialog pd=new ProgressDialog(AddArea.this);
                    pd.setMessage("Please Wait...");
                    pd.show();
                    call.enqueue(new Callback<AreaRegister>() {
                        @Override
                        public void onResponse(Call<AreaRegister> call, Response<AreaRegister> response) {
                            pd.dismiss();
                            // A missing body and any msg other than "success" give the same
                            // generic error toast. Putting the constant first keeps a null msg
                            // from throwing.
                            if (response.body() != null && "success".equals(response.body().msg)) {
                                cleardata();
                                Toast.makeText(getApplicationContext(), "Area added successfully", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<AreaRegister> call, Throwable t) {
                            pd.dismiss();
                            Toast.makeText(AddArea.this, "Oops.. Someting error", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = edt1.getText().toString();
                String areaname = edt2.getText().toString();
                // The id in the first field, prefilled or typed, picks the area to change, and the
                // second field holds its new name.
                Call<AreaRegister> call = json.service.areaedit(id, areaname);
                final ProgressDialog pd=new ProgressDialog(AddArea.this);
                pd.setMessage("Please Wait...");
                pd.show();
                call.enqueue(new Callback<AreaRegister>() {
                    @Override
                    public void onResponse(Call<AreaRegister> call, Response<AreaRegister> response) {
                        pd.dismiss();
                        // Unlike the add path, a reply without a "success" msg shows no toast
                        // here. The dialog is dismissed and the screen stays open with its values.
                        if (response.body() != null && "success".equals(response.body().msg)) {
                            Toast.makeText(getApplicationContext(),"Area Edit successfully",Toast.LENGTH_LONG).show();
                            cleardata();
                            finish();
                        }
                    }
                    @Override
                    public void onFailure(Call<AreaRegister> call, Throwable t)
                    {
                        pd.dismiss();
                        Toast.makeText(AddArea.this, "Oops.. Someting error", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }
    private void showmsg(String msg){Toast.makeText(context,msg, Toast.LENGTH_SHORT).show();}
    /**
     * Clears the id and name fields, ready for the next entry.
     */
    void cleardata()
    {
        edt1.setText("");
        edt2.setText("");
    }
    /**
     * Returns false and marks the id field with an error only when it is empty. Any non-empty text
     * passes.
     */
    boolean validation()
    {
        if (edt1.getText().toString().length()==0) {
            edt1.setError("This is required field");
            return false;
        }
        return  true;
    }
}
