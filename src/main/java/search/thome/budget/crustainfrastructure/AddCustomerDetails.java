/*
 * Shows the add-customer form and looks up its ten text inputs and the add button by resource id.
 */
package search.thome.budget.crustainfrastructure;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class AddCustomerDetails extends AppCompatActivity {
    /**
     * These references are assigned in onCreate and stay null until then.
     */
    EditText edit_Name;
    EditText edit_Designation;
    EditText edit_Office_No;
    EditText edit_Fax_No;
    EditText edit_Residence_No;
    EditText edit_Mobile_No;
    EditText edit_Email;
    EditText edit_Area;
    EditText edit_Region;
    EditText edit_City;
    Button Add_Customer_Details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below; until it is set they return
        // null.
        setContentView(R.layout.activity_add_customer_details);

        edit_Name = (EditText)findViewById(R.id.name);
        edit_Designation = (EditText)findViewById(R.id.designation);
        edit_Office_No = (EditText)findViewById(R.id.office_number);
        edit_Fax_No = (EditText)findViewById(R.id.fax_number);
        edit_Residence_No = (EditText)findViewById(R.id.residence_number);
        edit_Mobile_No = (EditText)findViewById(R.id.mobile_number);
        edit_Email = (EditText)findViewById(R.id.email);
        edit_Area = (EditText)findViewById(R.id.area);
        edit_Region = (EditText)findViewById(R.id.region);
        edit_City = (EditText)findViewById(R.id.city);
        Add_Customer_Details = (Button)findViewById(R.id.add_customer);

        Add_Customer_Details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }
}
