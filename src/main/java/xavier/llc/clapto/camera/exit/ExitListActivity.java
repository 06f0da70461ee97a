package xavier.llc.clapto.camera.exit;

import android.app.Activity;

/**
 * Started only by HomeActivity.ExitScreen, which nothing calls: registered, nothing more.
 */
public class ExitListActivity extends Activity {
}
