package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common superclass of the app's screens; it adds nothing to AppCompatActivity.
 */
public class BaseActivity extends AppCompatActivity {

}
