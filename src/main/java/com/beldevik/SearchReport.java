/*
 * Shows the signed-in user's order reports in an expandable list: each group is an order header
 * and its children are the ordered products. The two date fields are filled by two static
 * DatePicker fragments that write into the static EditTexts directly. The add button sends userid,
 * read from the "data" preferences written at login, together with both dates through getdate. The
 * back button asks datetoday for the current report with userid alone. Both callbacks replace ev's
 * adapter with a new ReportAdapter over the returned headers.
 */
package com.beldevik;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldevik.Modal.API;
import com.beldevik.Modal.GetDate;
import com.beldevik.Modal.MReportToday;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SearchReport extends AppCompatActivity {

    ExpandableListView ev ;
    /**
     * These are static so the static picker fragments can reach them. They point at this
     * activity's views once onCreate assigns them.
     */
    static EditText edt1,edt2;
    Button btn,btn1;
    /**
     * Both are set to this activity. ReportAdapter inflates its rows through mContext.
     */
    Context context,mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_report);
          edt1 = findViewById(R.id.date1);
          edt2 = findViewById(R.id.date2);
          btn = findViewById(R.id.btnadd);
          btn1 = findViewById(R.id.btnback);
          ev = findViewById(R.id.ev);
          context=this;
          mContext=this;
          // Tapping a date field opens its picker. The field's text is then set in the matching
          // onDateSet.
          edt1.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  showdatedialogue();
              }
          });
          edt2.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  showdatedialogue1();
              }
          });
          btn.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  rvsearchreport();
              }
          });
          btn1.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  rvsearchreportdaily();
              }
          });
    }
    /**
     * Both pickers use the same fragment tag "date".
     */
    void showdatedialogue(){
        DialogFragment datePickerDialogue = new DatePickerDialogue();
        datePickerDialogue.show(getFragmentManager(),"date");
    }
    void showdatedialogue1(){
        DialogFragment datePickerDialogue = new DatePickerDialogue1();
        datePickerDialogue.show(getFragmentManager(),"date");
    }
    /**
     * Sends whatever text the date fields hold, in the year/month/day form written by the pickers.
     * Untouched fields go out as empty strings, and a missing userid goes out as "".
     */
    void rvsearchreport(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://www.sales-portal.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        final API service = retrofit.create(API.class);
        SharedPreferences sh = getSharedPreferences("data",MODE_PRIVATE);
        String user_id = sh.getString("userid","");
        String from = edt1.getText().toString();
        String to = edt2.getText().toString();

        // Unlike the daily request, no progress dialog is shown while this call runs.
        Call<MReportToday> call = service.getdate(user_id,from,to);
        call.enqueue(new Callback<MReportToday>() {
            @Override
            public void onResponse(Call<MReportToday> call, Response<MReportToday> response) {
                // A missing body or missing data list is reported with the same message as a
                // network failure, and the previous adapter stays in place.
                if (response.body() == null || response.body().data == null) {
                    Toast.makeText(getApplicationContext(),"Connection Failed",Toast.LENGTH_SHORT).show();
                    return;
                }

                List<MReportToday.ReportHeader> data = response.body().data;
                // Each successful search installs a new adapter, so results are replaced rather
                // than appended.
                ReportAdapter adapter = new ReportAdapter(data);
                ev.setAdapter(adapter);
                

            }

            @Override
            public void onFailure(Call<MReportToday> call, Throwable t) {
                Toast.makeText(getApplicationContext(),"Connection Failed",Toast.LENGTH_SHORT).show();

            }
        });
    }
    /**
     * Requests the current report using only the stored userid, with no date fields, behind a
     * progress dialog that both callbacks dismiss.
     */
    void rvsearchreportdaily(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://www.sales-portal.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        final API service = retrofit.create(API.class);
        SharedPreferences sh = getSharedPreferences("data",MODE_PRIVATE);
        String user_id = sh.getString("userid","");

        Call<MReportToday> call = service.datetoday(user_id);
        final ProgressDialog pd = new ProgressDialog(this);
                pd.setMessage("Please Wait...");
                pd.show();
        call.enqueue(new Callback<MReportToday>() {
            @Override
            public void onResponse(Call<MReportToday> call, Response<MReportToday> response) {
                pd.dismiss();
                if (response.body() == null || response.body().data == null) {
                    Toast.makeText(getApplicationContext(),"Connection Failed",Toast.LENGTH_SHORT).show();
                    return;
                }

             List<MReportToday.ReportHeader> data = response.body().data;

             ReportAdapter adapter = new ReportAdapter(data);
                ev.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<MReportToday> call, Throwable t) {
                pd.dismiss();
                Toast.makeText(getApplicationContext(),"Connection Failed",Toast.LENGTH_SHORT).show();

            }
        });
    }
   /**
    * RecyclerView adapter over GetDate.Datedata. Each row prints labelled values, for example
    * "User Id = " followed by that entry's userid.
    */
   class SearchReportAdapter extends RecyclerView.Adapter<SearchReportAdapter.viewholder>{
       List<GetDate.Datedata> data;
       Context c;

       SearchReportAdapter(Context c , List<GetDate.Datedata> data){
           this.c = c;
           this.data=data;
       }
       @NonNull
       @Override
       public viewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
           View view = LayoutInflater.from(c).inflate(R.layout.rvsearch_report_single_layout,viewGroup,false);
           return new viewholder(view);
       }

       @Override
       public void onBindViewHolder(@NonNull viewholder viewholder, int i) {
                viewholder.tv1.setText("Id = "+data.get(i).id);
                // The same date value fills both the From and To lines.
                viewholder.tv2.setText("From Date = "+data.get(i).date+"\nTo Date = "+data.get(i).date);
                viewholder.tv3.setText("User Id = "+data.get(i).userid);
                viewholder.tv4.setText("Delear Id = "+data.get(i).delearId);
                viewholder.tv5.setText("Customer Id = "+data.get(i).customerId);

       }

       @Override
       public int getItemCount() {
           return data.size();
       }

       class viewholder extends RecyclerView.ViewHolder{
           TextView tv1,tv2,tv3,tv4,tv5;
           public viewholder(@NonNull View itemView) {
               super(itemView);
               tv1=itemView.findViewById(R.id.id);
               tv2=itemView.findViewById(R.id.date);
               tv3=itemView.findViewById(R.id.userid);
               tv4=itemView.findViewById(R.id.delear_id);
               tv5=itemView.findViewById(R.id.customer_id);
           }
       }


   }

   /**
    * Opens on today's date. onDateSet writes year/month/day into edt1 with the month made
    * one-based, so month index 0 is written as 1.
    */
   public static class DatePickerDialogue extends DialogFragment implements DatePickerDialog.OnDateSetListener{

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c= Calendar.getInstance();
            int date = c.get(Calendar.DAY_OF_MONTH);
            int month = c.get(Calendar.MONTH);
            int year = c.get(Calendar.YEAR);
            return new DatePickerDialog(getActivity(),this,year,month,date);
        }

        @Override
        public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
            edt1.setText(i+"/"+(i1+1)+"/"+i2);
        }
    }
    /**
     * Works like DatePickerDialogue but fills edt2, the end of the range.
     */
    public static class DatePickerDialogue1 extends DialogFragment implements DatePickerDialog.OnDateSetListener{

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c= Calendar.getInstance();
            int date = c.get(Calendar.DAY_OF_MONTH);
            int month = c.get(Calendar.MONTH);
            int year = c.get(Calendar.YEAR);
            return new DatePickerDialog(getActivity(),this,year,month,date);
        }

        @Override
        public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
            edt2.setText(i+"/"+(i1+1)+"/"+i2);
        }
    }
  /**
   * Group count is the number of headers, and each header's child count is the size of its
   * orderdetails list. The views read data by index directly, so getGroup, getChild and the ids
   * are not used to build rows.
   */
  class ReportAdapter extends BaseExpandableListAdapter{
      List<MReportToday.ReportHeader> data;

      ReportAdapter(List<MReportToday.ReportHeader> data){
            this.data = data;
        }
        @Override
        public int getGroupCount() {
            return data.size();
        }

        @Override
        public int getChildrenCount(int i) {
            return data.get(i).orderdetails.size();
        }

        @Override
        public Object getGroup(int i) {
            return null;
        }

        @Override
        public Object getChild(int i, int i1) {
            return null;
        }

        @Override
        public long getGroupId(int i) {
            return 0;
        }

        @Override
        public long getChildId(int i, int i1) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
            // A new header row is inflated on every call; the view passed in is not reused.
            View v = LayoutInflater.from(mContext).inflate(R.layout.ad_exreport1header,viewGroup,false);
            TextView orderid = v.findViewById(R.id.order_id);
            TextView  orderdate= v.findViewById(R.id.order_date);
            TextView customer = v.findViewById(R.id.customer);
            TextView area = v.findViewById(R.id.area);
            TextView delear = v.findViewById(R.id.delear);
             orderid.setText(data.get(i).id);
             Calendar c = Calendar.getInstance();
             // java.sql.Date.valueOf accepts only the yyyy-[m]m-[d]d form and throws
             // IllegalArgumentException for anything else. The parsed date is then shown as
             // day/month/year.
             c.setTime(java.sql.Date.valueOf(data.get(i).date));
             int day = c.get(Calendar.DAY_OF_MONTH);
             int month = c.get(Calendar.MONTH);
             int year = c.get(Calendar.YEAR);

             // Calendar.MONTH is zero-based
             orderdate.setText(day + "/"+(month+1)+"/"+year);
            customer.setText(data.get(i).customer);
            area.setText(data.get(i).area);
            delear.setText(data.get(i).delear);
            return v;
        }

        @Override
        public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
           View v = LayoutInflater.from(mContext).inflate(R.layout.ad_exreport1content,viewGroup,false);
            TextView pname = v.findViewById(R.id.pname);
            TextView pqty = v.findViewById(R.id.pqty);
            // Child i1 of group i shows the title and quantity of that entry in the header's
            // orderdetails.
            pname.setText(data.get(i).orderdetails.get(i1).p_title);
            pqty.setText(data.get(i).orderdetails.get(i1).p_qty);
            return v;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            // Returning true lets child rows receive click events.
            return true;
        }
    }
}
