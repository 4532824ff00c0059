/*
 * Shows the splash layout, and after a five-second wait on a background thread opens MainActivity
 * and finishes itself, so Back does not return to the splash.
 */
package c3.pyramid.bollywoodbubble;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Splesh_Activity extends Activity {
    Context ctx;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splesh_activity);
        // Kept so the thread's Intent gets the activity as its context; inside the Thread
        // subclass, this would mean the thread.
        ctx=this;

        Thread background = new Thread() {
            public void run() {

                try {
                    // Thread will sleep for 5 seconds
                    sleep(5 * 1000);

                    // After 5 seconds redirect to another intent
                    Intent start_activity = new Intent(ctx,MainActivity.class);
                    startActivity(start_activity);
                    finish();
                } catch (Exception e) {

                }
            }
        };

// start thread
        background.start();
    }
}
