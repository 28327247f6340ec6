/*
 * Fetches the home entries for the start screen and shows them in a RecyclerView. onCreate reads
 * the ACCESSTOKEN extra, finds the list view and calls gethome. gethome puts up a progress dialog
 * and sends a GET for URIConstants.HOME through the Home message class. The reply arrives in
 * Home.onPostExecute, which turns each JSON array element into a HomePOJO, appends it to homePOJOS
 * and only then calls initViews, so the list has no adapter until the data is in. The progress
 * dialog is a field shared by gethome and the reply handler, and the handler must close it on
 * every path.
 */
package search.thome.budget.crustainfrastructure;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import search.POJO.HomePOJO;
import search.comm.ObjectCaster;
import search.comm.URIConstants;
import search.comm.message.MessageManager;
import search.comm.message.MessageType;

/**
 * Start screen that loads the HOME list from the server once, in onCreate, and shows each entry as
 * a card. An empty reply, or none, sends the user to Details instead.
 */
public class Dashboard extends AppCompatActivity {

    String ACCESSTOKEN;
    RecyclerView home_rec;
    HomeAdapter homeAdapter;
    ProgressDialog progressdialog;
    List<HomePOJO> homePOJOS=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView (R.layout.activity_dashboard);


        // getStringExtra gives null when the starting intent carries no such extra.
        ACCESSTOKEN = getIntent().getStringExtra("ACCESSTOKEN");


        // This has to run before gethome, because the reply handler's initViews uses home_rec.
        home_rec=(RecyclerView)findViewById(R.id.home);

        // Runs once per onCreate. Each new instance starts with an empty homePOJOS from its field
        // initializer, so a recreated activity builds its list again.
        gethome();


    }

    private void gethome() {
        // With indeterminate set to true, show puts the dialog up at once. Its content is then
        // replaced by the splash layout, and the window is made transparent so only that layout
        // shows.
        progressdialog = ProgressDialog.show (Dashboard.this, null, null, true);
        progressdialog.setContentView (R.layout.elemento_progress_splash);
        progressdialog.getWindow ().setBackgroundDrawable (new ColorDrawable (android.graphics.Color.TRANSPARENT));
        progressdialog.show();
        String url= URIConstants.HOME;

        Dashboard.Home home=new Dashboard.Home ();
        // The request carries only the method and the URL. The reply comes back through
        // Home.onPostExecute.
        home.execute (MessageType.GET,url);
    }

    private void initViews() {
        // The adapter keeps a reference to homePOJOS, not a copy. Rows added to that list
        // later only appear after a notify call.
        homeAdapter = new HomeAdapter(getApplicationContext(), homePOJOS);
        home_rec.setItemAnimator(new DefaultItemAnimator());
        home_rec.setAdapter(homeAdapter);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        home_rec.setLayoutManager(mLayoutManager);
    }

    /**
     * Handles the HOME reply. Every branch dismisses progressdialog, so gethome must have set it
     * before the request went out.
     */
    class Home extends MessageManager {
        @Override
        public void onPostExecute(String result) {
            // An empty body means there is nothing to list; no reply at all goes the same way.
            // Dashboard is not finished, so it stays on the back stack under Details.
            if (result == null || result.isEmpty()){
                progressdialog.dismiss();
                Intent intent=new Intent(Dashboard.this,Details.class);
                startActivity(intent);

            }
            else {
                System.out.println("LoginMessage.onPostExecute()" + result);
                try {
                    // A non-empty body that is not a JSON array throws here and ends in the toast
                    // below, with no list shown.
                    JSONArray jsonarray = new JSONArray(result);
                    for (int i=0;i<jsonarray.length();i++){

                        // String.valueOf gives the element's JSON text, which
                        // ObjectCaster.jSONcast maps onto a HomePOJO. getJSONObject throws if the
                        // element is not an object.
                        String objectString= String.valueOf(jsonarray.getJSONObject(i));
                        HomePOJO homePOJO = ObjectCaster.jSONcast(HomePOJO.class, objectString);
                        // Rows are appended, not replaced. Example: in an array of three where the
                        // third element is a number, two rows are added and the third throws. The
                        // toast shows and initViews never runs, so the two rows stay in homePOJOS
                        // without being displayed.
                        homePOJOS.add(homePOJO);
                    }
                    progressdialog.dismiss();
                    // Called only after every element has parsed, so the adapter's first layout
                    // already sees the full list and no notify call is needed.
                    initViews();

                }
                catch(Exception e){
                    System.out.print(e);
                    progressdialog.dismiss();
                    Toast.makeText(Dashboard.this, "Some Problem there", Toast.LENGTH_LONG).show();
                }
            }


        }
    }
        /**
         * Maps each HomePOJO onto one home card. The row count follows homePOJOS.
         */
        class HomeAdapter extends
        RecyclerView.Adapter<HomeAdapter.DishViewHolder> {
            private Context context;
            private List<HomePOJO> dishList;
            private DishViewHolder holder;

            public HomeAdapter(Context context, List<HomePOJO> dishList) {
                this.context = context;
                this.dishList = dishList;
            }

            @Override
            public DishViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Passing the parent with attachToRoot false lets the card use the RecyclerView's
                // layout params, while the RecyclerView attaches it itself.
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.home, parent, false);

                return new DishViewHolder(itemView);
            }


            @Override
            public long getItemId(int position) {
                // The id is only the position, so it changes if rows move.
                return position;
            }


            @Override
            public void onBindViewHolder(final DishViewHolder holder, int position) {
                final HomePOJO property = dishList.get(position);
                // Each setter takes the POJO value directly, and txt_no_of_office gets
                // getName_of_officer(). txt_designation, txt_action and txt_response are found in
                // the holder but never set here, so they keep whatever the layout gives them.
                holder.txt_state.setText(property.getState());
                holder.txt_district.setText(property.getDistrict());
                holder.txt_city.setText(property.getCity());
                holder.txt_department.setText(property.getDepartment());
                holder.txt_area.setText(property.getArea());
                holder.txt_no_of_office.setText(property.getName_of_officer());
                holder.txt_office_number.setText(property.getOffice_Number());
                holder.txt_mobile_no.setText(property.getMobile_Number());
                holder.txt_email.setText(property.getEmail());
                holder.txt_group_name.setText(property.getGroup_Name());
                holder.txt_address.setText(property.getAddress());
                holder.txt_office_address.setText(property.getOffice_address());
                holder.txt_alternative_number.setText(property.getAlternate_mob_no());

            }

            @Override
            public int getItemCount() {
                return dishList.size();
            }

            /**
             * Holds the card's text views, looked up once when each row is created.
             */
            public class DishViewHolder extends RecyclerView.ViewHolder {

                public TextView txt_state;
                public TextView txt_district;
                public TextView txt_city;
                public TextView txt_department;
                public TextView txt_area;
                public TextView txt_no_of_office;
                public TextView txt_designation;
                public TextView txt_office_number;
                public TextView txt_mobile_no;
                public TextView txt_email;
                public TextView txt_group_name;
                public TextView txt_address;
                public TextView txt_office_address;
                public TextView txt_alternative_number;
                public TextView txt_action;
                public TextView txt_response;




                public DishViewHolder(View view) {
                    super(view);
                    txt_state = (TextView) view.findViewById (R.id.txt_state);
                    txt_district=(TextView) view.findViewById (R.id.txt_district);
                    txt_city=(TextView) view.findViewById (R.id.txt_city);
                    txt_department=(TextView) view.findViewById (R.id.txt_department);
                    txt_area=(TextView) view.findViewById (R.id.txt_area);
                    txt_no_of_office=(TextView) view.findViewById (R.id.txt_no_of_office);
                    txt_designation=(TextView) view.findViewById (R.id.txt_designation);
                    txt_office_number=(TextView) view.findViewById (R.id.txt_office_number);
                    txt_mobile_no=(TextView) view.findViewById (R.id.txt_mobile_no);
                    txt_email=(TextView) view.findViewById (R.id.txt_email);
                    txt_group_name=(TextView) view.findViewById (R.id.txt_group_name);
                    txt_address=(TextView) view.findViewById (R.id.txt_address);
                    txt_office_address=(TextView) view.findViewById (R.id.txt_office_address);
                    txt_alternative_number=(TextView) view.findViewById (R.id.txt_alternative_number);
                    txt_action=(TextView) view.findViewById (R.id.txt_action);
                    txt_response=(TextView) view.findViewById (R.id.txt_response);




                }

    }
}



}
