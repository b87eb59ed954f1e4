/*
 * Displays a static layout screen and closes it when the back view is tapped; it holds no state.
 */
package com.example.tripggroup.mian.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ctgbs.travel.R;

/*
* 会中规律*/
public class MeetingGuilvActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_on_meeting_view_glsl_one);

        // finish() removes this activity, so the previous screen in the task shows again.
        findViewById(R.id.rlback).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }
}
