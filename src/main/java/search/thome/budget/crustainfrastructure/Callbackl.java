/*
 * Lists callback records as cards and lets the user open one for editing. The rows come from the
 * static Details.detailsPOJOS list, which Details fills from the callback reply before it starts
 * this screen, so nothing is fetched here. When a row is bound, its yyyy-MM-dd date is compared
 * with the current time to choose its background. Every card opens CallbackEdit with its own
 * record. Going back empties the shared list and starts a fresh Details screen.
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

import search.POJO.DetailsPOJO;
import search.security.SecuredSessionActivity;

public class Callbackl extends SecuredSessionActivity {
    RecyclerView recyclerDetail;
    String date_from;
    HomeAdapter homeAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.detaillist);

        // The view has to be looked up after setContentView, and before initViews, which uses this
        // field straight away.
        recyclerDetail=(RecyclerView)findViewById(R.id.recyclerViewhome);
        initViews();
    }
    private void initViews() {
        // The adapter keeps the shared static list itself, not a copy. Its size and rows are
        // whatever Details.detailsPOJOS holds when the RecyclerView asks.
        homeAdapter = new HomeAdapter(getApplicationContext(), Details.detailsPOJOS);
        recyclerDetail.setItemAnimator(new DefaultItemAnimator());
        recyclerDetail.setAdapter(homeAdapter);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerDetail.setLayoutManager(mLayoutManager);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, Details.class);
        // Details appends callback rows to this static list and never clears it. Emptying it here
        // keeps the next callback fetch from showing these rows twice. finish() then drops this
        // screen, so back does not return to it.
        Details.detailsPOJOS.clear();
        startActivity(intent);
        finish();
    }

    /**
     * Binds each DetailsPOJO to one callback card. The row count follows the shared list as it is
     * at that moment.
     */
    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.DishViewHolder> {
        private Context context;
        private List<DetailsPOJO> dishList;
        private DishViewHolder holder;

        public HomeAdapter(Context context, List<DetailsPOJO> dishList) {
            this.context = context;
            this.dishList = dishList;
        }

        @Override
        public DishViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing the parent with attachToRoot false lets the card take its layout params from
            // the RecyclerView, while the RecyclerView attaches the view itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.callback, parent, false);

            return new DishViewHolder(itemView);
        }

        @Override
        public long getItemId(int position) {
            // The id is only the position, so it names a slot, not a record, and it changes when
            // rows shift.
            return position;
        }

        @Override
        public void onBindViewHolder(DishViewHolder holder, int position) {
            final DetailsPOJO property = dishList.get(position);
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date myDate = null;
            try {
                // Parsing only the day gives midnight local time at the start of the callback
                // date. Example: at 2 pm, a row dated today parses to this morning's midnight, now
                // is not before it, and the row turns red. A row dated tomorrow parses to a later
                // midnight and stays uncoloured.
                myDate = dateFormat.parse(property.getDate());
            } catch (ParseException e) {
                // The exception is only printed, and binding goes on with myDate still null.
                e.printStackTrace();
            }
            // Callbacks that are not in the future are highlighted in red; a date that doesn't parse
            // counts as upcoming
            if(myDate == null || date.before(myDate)) {
                // setBackgroundResource(0) removes the background drawable entirely rather than
                // painting a colour over it.
                holder.call_layout.setBackgroundResource(0);
                // Every row shows the user name from getUserPOJO(), not a field of the record.
                holder.txt_call_name.setText(getUserPOJO().getUser_name().toString());
                holder.txt_call_customer_detail.setText(property != null ? property.getCustomer_id() : null);
                holder.txt_call_contact.setText(property != null ? property.getMobile_Number() : null);
                holder.txt_call_date.setText(property != null ? property.getDate().toString() : null);
                holder.txt_call_time.setText(property != null ? property.getTime().toString() : null);
                holder.txt_comments.setText(property != null ? property.getComments().toString() : null);
                // The listener is replaced on every bind, so a recycled card opens the record now
                // bound to it. The click uses the final property captured here.
                holder.cardView_callback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Callbackl.this, CallbackEdit.class);
                        // The whole record travels in the intent under the key "property".
                        intent.putExtra("property", property);
                        startActivity(intent);

                    }
                });
            }
            else {
                // This branch sets the red background; the other one clears it, as rows are reused.
                holder.call_layout.setBackgroundColor(Color.parseColor("#ff0004"));
                // Apart from the background, this branch fills the same fields and sets the same
                // click handling as the branch above.
                holder.txt_call_name.setText(getUserPOJO().getUser_name().toString());
                holder.txt_call_customer_detail.setText(property != null ? property.getCustomer_id() : null);
                holder.txt_call_contact.setText(property != null ? property.getMobile_Number() : null);
                holder.txt_call_date.setText(property != null ? property.getDate().toString() : null);
                holder.txt_call_time.setText(property != null ? property.getTime().toString() : null);
                holder.txt_comments.setText(property != null ? property.getComments().toString() : null);
                holder.cardView_callback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Callbackl.this, CallbackEdit.class);
                        intent.putExtra("property", property);
                        startActivity(intent);

                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            // Reads the shared list's size on each call, so clearing the list elsewhere changes
            // the count the next time the RecyclerView asks.
            return dishList.size();
        }

        /**
         * Finds each child view once, when the row is created, so binding only sets values.
         */
        public class DishViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout call_layout;
            public TextView txt_call_name;
            public TextView txt_call_customer_detail;
            public TextView txt_call_contact;
            public TextView txt_call_date;
            public TextView txt_call_time;
            public TextView txt_comments;
            public CardView cardView_callback;

            public DishViewHolder(View view) {
                super(view);
                call_layout = (LinearLayout) view.findViewById(R.id.call_layout);
                txt_call_name = (TextView) view.findViewById(R.id.txt_call_name);
                txt_call_customer_detail = (TextView) view.findViewById(R.id.txt_call_customer_detail);
                txt_call_contact = (TextView) view.findViewById(R.id.txt_call_contact);
                txt_call_date = (TextView) view.findViewById(R.id.txt_call_date);
                txt_call_time = (TextView) view.findViewById(R.id.txt_call_time);
                txt_comments = (TextView) view.findViewById(R.id.txt_comments);
                cardView_callback = (CardView) view.findViewById(R.id.card_callback);
            }
        }


    }

}
