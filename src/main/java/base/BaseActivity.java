/*
 * Gives every subclass a progress dialog, made in onCreate, so the field is null until
 * super.onCreate has run.
 */
package base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * Activity base with the progress dialog that shows while a request runs.
 */
public class BaseActivity extends Activity {

    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
    }
}
