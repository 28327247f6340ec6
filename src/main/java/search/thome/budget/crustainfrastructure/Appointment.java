/*
 * Lists the appointments held in the static Details.appointmentPOJOS in a RecyclerView, one card
 * per appointment. Each card shows the session user's name together with the appointment's
 * location, time, date, officer name and mobile number. Cards whose date is not in the future get
 * a red background. Tapping a card opens AppoimentEdit with that appointment. Back empties the
 * shared list and returns to Details.
 */
package search.thome.budget.crustainfrastructure;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import search.POJO.AppointmentPOJO;
import search.security.SecuredSessionActivity;

public class Appointment extends SecuredSessionActivity {
    RecyclerView recyclerDetails;
    HomeAdapter homeAdapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detailslist);
        recyclerDetails = (RecyclerView)findViewById(R.id.recyclerView);
        // This runs after the session check in super.onCreate. Binding later calls getUserPOJO()
        // for every card.
        initViews();
    }

    private void initViews(){
        // The adapter keeps a reference to the shared static list, not a copy, so clearing that
        // list elsewhere also empties this screen's data.
        homeAdapter = new HomeAdapter(getApplicationContext(),Details.appointmentPOJOS);
        recyclerDetails.setItemAnimator(new DefaultItemAnimator());
        recyclerDetails.setAdapter(homeAdapter);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerDetails.setLayoutManager(mLayoutManager);

    }

    /**
     * The adapter binds each AppointmentPOJO to a recycled card. The first branch of
     * onBindViewHolder and the else branch differ only in the background.
     */
    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.DishViewHolder> {
        private Context context;
        private List<AppointmentPOJO> dishList;
        private DishViewHolder holder;

        public HomeAdapter(Context context, List<AppointmentPOJO> dishList) {
            this.context = context;
            this.dishList = dishList;
        }

        @Override
        public DishViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.appointment, parent, false);


            return new DishViewHolder(itemView);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(final DishViewHolder holder, final int position) {

            // This is the list element at the given position. It is read for every bind, so edits
            // to the shared list appear on the next bind.
            final AppointmentPOJO property = dishList.get(position);
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date myDate = null;
            try {
               // Parsing "yyyy-MM-dd" gives midnight at the start of that day. A date in another
               // format throws a ParseException, which leaves myDate null.
               myDate = dateFormat.parse(property.getDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Take an appointment dated today. It parses to this morning's midnight, which the
            // current time is already past, so the card goes to the red branch. An appointment
            // dated tomorrow is still ahead, and so is an unparseable date, which counts as null;
            // both get the plain background.
            if(myDate == null || date.before(myDate)) {
                // Resource 0 clears the background. This matters because a recycled holder may
                // still carry red from an earlier bind.
                holder.appoiment_layout.setBackgroundResource(0);
                // The "by" field shows the logged-in user's name, not a field of the appointment.
                holder.txt_apoi_by.setText(getUserPOJO().getUser_name().toString());
                holder.txt_apoi_location.setText(property != null ? property.getLocation().toString() : null);
                holder.txt_apoi_time.setText(property != null ? property.getTime().toString() : null);
                holder.txt_apoi_date.setText(property != null ? property.getDate().toString() : null);
                holder.txt_apoi_customer_detail.setText(property != null ? property.getName_of_officer().toString() : null);
                holder.txt_apoi_contact_deatil.setText(property != null ? property.getMobile_Number().toString() : null);


                holder.cardView_Appoiment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Passes the tapped appointment as a Serializable extra under "property",
                        // the key AppoimentEdit reads.
                        Intent intent = new Intent(Appointment.this, AppoimentEdit.class);
                        intent.putExtra("property", property);
                        startActivity(intent);
                    }
                });
            } else {
                holder.appoiment_layout.setBackgroundColor(Color.parseColor("#ff0004"));
                holder.txt_apoi_by.setText(getUserPOJO().getUser_name().toString());
                holder.txt_apoi_location.setText(property != null ? property.getLocation().toString() : null);
                holder.txt_apoi_time.setText(property != null ? property.getTime().toString() : null);
                holder.txt_apoi_date.setText(property != null ? property.getDate().toString() : null);
                holder.txt_apoi_customer_detail.setText(property != null ? property.getName_of_officer().toString() : null);
                holder.txt_apoi_contact_deatil.setText(property != null ? property.getMobile_Number().toString() : null);


                holder.cardView_Appoiment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(Appointment.this, AppoimentEdit.class);
                        intent.putExtra("property", property);
                        startActivity(intent);
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            // The size is read live from the shared list, so it is 0 after
            // Details.appointmentPOJOS is cleared.
            return dishList.size();
        }

        /**
         * Caches the card's views so they are looked up once per created holder, not on every
         * bind.
         */
        public class DishViewHolder extends RecyclerView.ViewHolder{
            public TextView txt_apoi_by,txt_apoi_location,txt_apoi_time,txt_apoi_date,txt_apoi_customer_detail,txt_apoi_contact_deatil,txt_apoi_to;
            public CardView cardView_Appoiment;
            public LinearLayout appoiment_layout;
            public DishViewHolder(View view) {
                super(view);
                appoiment_layout = (LinearLayout) view.findViewById(R.id.appoiment_layout);
                txt_apoi_by = (TextView)view.findViewById(R.id.txt_apoi_by);
                txt_apoi_location = (TextView)view.findViewById(R.id.txt_apoi_location);
                txt_apoi_time = (TextView)view.findViewById(R.id.txt_apoi_time);
                txt_apoi_date = (TextView)view.findViewById(R.id.txt_apoi_date);
                txt_apoi_customer_detail = (TextView)view.findViewById(R.id.txt_apoi_customer_detail);
                txt_apoi_contact_deatil = (TextView)view.findViewById(R.id.txt_apoi_contact_deatil);
                cardView_Appoiment = (CardView) view.findViewById(R.id.card_appoiment);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Empties the shared list, opens Details and finishes this screen, so back never returns
        // to this screen from Details.
        final Intent intent = new Intent(this, Details.class);
        Details.appointmentPOJOS.clear();
        startActivity(intent);
        finish();

    }
}
