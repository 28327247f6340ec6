/*
 * Lists the visits held in the static Details.visitPOJOS list in a vertical RecyclerView, one
 * siteviste card per visit. Each card is coloured by comparing its yyyy-MM-dd date with the
 * current time. The adapter keeps a reference to that shared list, not a copy, so both exits clear
 * the list and finish this activity: tapping a card opens VisitEdit, and pressing back returns to
 * Details. The logged-in user's name comes from getUserPOJO, which SecuredSessionActivity
 * provides.
 */
package search.thome.budget.crustainfrastructure;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

import search.POJO.VisitPOJO;
import search.security.SecuredSessionActivity;

public class Visit extends SecuredSessionActivity {
    HomeAdapter homeAdapter;
    RecyclerView recyclerDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit);
        recyclerDetail = (RecyclerView) findViewById(R.id.vist_list);
        initViews();
    }

    private void initViews() {
        // The adapter gets the shared list itself, so getItemCount and binding read whatever
        // Details.visitPOJOS holds at that moment.
        homeAdapter = new HomeAdapter(getApplicationContext(), Details.visitPOJOS);
        recyclerDetail.setItemAnimator(new DefaultItemAnimator());
        recyclerDetail.setAdapter(homeAdapter);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerDetail.setLayoutManager(mLayoutManager);
    }

    /**
     * Binds each VisitPOJO in the list to a DishViewHolder, and the row position is the list
     * index.
     */
    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.DishViewHolder> {
        private Context context;
        private List<VisitPOJO> dishList;
        private DishViewHolder holder;

        public HomeAdapter(Context context, List<VisitPOJO> dishList) {
            this.context = context;
            this.dishList = dishList;
        }

        @Override
        public DishViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.siteviste, parent, false);
            return new DishViewHolder(itemView);
        }
        @Override
        public long getItemId(int position) {
            // Ids equal positions, so an id names a row slot, not a visit; after the list changes,
            // the same id can refer to a different visit.
            return position;
        }

        @Override
        public void onBindViewHolder(DishViewHolder holder, int position) {
            // Declared final so the click listeners created below can pass this row's visit on to
            // VisitEdit.
            final VisitPOJO property = dishList.get(position);
       Date date = new Date();
     SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
//来たデートをしフォマットに更新
    Date myDate = null;
        try {
            // A missing date, or one that does not match yyyy-MM-dd, leaves myDate null; the parse
            // error is only printed, and the row is then drawn like a future visit.
            myDate = property.getDate() != null ? dateFormat.parse(property.getDate()) : null;
        } catch (ParseException e) {
            e.printStackTrace();
        }
//nowのデートと来たデートを比較
        if(myDate == null || date.before(myDate)){
            // Reached for a null date or one strictly after now. A parsed date is midnight at the
            // start of that day, so a visit dated today is already before the current time and
            // goes to the red branch; only later days keep this look. Resource 0 removes any
            // background, which matters because a recycled row may still carry the red colour from
            // an earlier bind.
            holder.visit_layout.setBackgroundResource(0);
            // The assigned-to text is the logged-in user's name from the session, not a field of
            // the visit.
            holder.txt_vist_to_assigned.setText(getUserPOJO().getUser_name().toString());
            // Null fields are shown as empty text rather than as the word null.
            holder.txt_vist_admin.setText(property.getAdmin() != null ? property.getAdmin().toString() : null);
            holder.txt_vist_date.setText(property.getDate() != null ? property.getDate().toString() : null);
            holder.txt_vist_time.setText(property.getTime() != null ? property.getTime().toString() : null);
            holder.txt_vist_to_assigned_by.setText(property.getVisit_assigned_by() != null ? property.getVisit_assigned_by().toString() : null);
            holder.cardView_visit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Visit.this, VisitEdit.class);
                    // The visit travels as a Serializable extra under the key "property", which
                    // VisitEdit reads back with getSerializableExtra.
                    intent.putExtra("property", property);
                    startActivity(intent);
                    // Clearing the shared list after starting the edit screen, then finishing,
                    // leaves Details.visitPOJOS empty once this screen is gone.
                    Details.visitPOJOS.clear();
                    Visit.this.finish();
                }
            });
        }else{
            // Rows dated before now get a red background; the texts and the click handling match
            // the other branch.
            holder.visit_layout.setBackgroundColor(Color.parseColor("#ff0004"));
            holder.txt_vist_to_assigned.setText(getUserPOJO().getUser_name().toString());
            holder.txt_vist_to_assigned_by.setText(property.getVisit_assigned_by() != null ? property.getVisit_assigned_by().toString() : null);
            holder.txt_vist_admin.setText(property.getAdmin() != null ? property.getAdmin().toString() : null);
            holder.txt_vist_date.setText(property.getDate() != null ? property.getDate().toString() : null);
            holder.txt_vist_time.setText(property.getTime() != null ? property.getTime().toString() : null);
            holder.cardView_visit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Visit.this, VisitEdit.class);
                    intent.putExtra("property", property);
                    startActivity(intent);
                    Details.visitPOJOS.clear();
                    Visit.this.finish();
                }
            });
        }

        }
        @Override
        public int getItemCount() {
            return dishList.size();
        }
        /**
         * Looks up the card's views once per inflated row, so binding does not search the layout
         * again.
         */
        public class DishViewHolder extends RecyclerView.ViewHolder {
            public TextView txt_vist_location;
            public TextView txt_vist_to_assigned;
            public TextView txt_vist_to_assigned_by;
            public TextView txt_vist_admin;
            public TextView txt_vist_date;
            public TextView txt_vist_time;
            CardView cardView_visit;
            public LinearLayout visit_layout;
            public DishViewHolder(View view) {
                super(view);
                visit_layout=(LinearLayout)view.findViewById(R.id.visit_layout);
                txt_vist_to_assigned = (TextView) view.findViewById(R.id.txt_vist_to_assigned);
                txt_vist_to_assigned_by = (TextView) view.findViewById(R.id.txt_vist_to_assigned_by);
                txt_vist_admin = (TextView) view.findViewById(R.id.txt_vist_admin);
                txt_vist_location = (TextView) view.findViewById(R.id.txt_vist_location);
                txt_vist_date = (TextView) view.findViewById(R.id.txt_vist_date);
                txt_vist_time = (TextView) view.findViewById(R.id.txt_vist_time);
                cardView_visit = (CardView) view.findViewById(R.id.card_visit);
            }
        }
    }

    /**
     * Back does not return to the previous screen. It clears the shared list, opens a new Details,
     * and then closes this activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Visit.this, Details.class);
        Details.visitPOJOS.clear();
        startActivity(intent);

        finish();
    }
}
