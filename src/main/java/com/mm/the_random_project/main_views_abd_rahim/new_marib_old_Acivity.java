/*
 * Shows the activity_main2omar_kinia layout, wiring no views and keeping no state of its own.
 */
package com.mm.the_random_project.main_views_abd_rahim;

import android.os.Bundle;

import com.mm.the_random_project.R;

public class new_marib_old_Acivity extends androidx.appcompat.app.AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main2omar_kinia);
	}
}
