package xavier.llc.clapto.camera.exit;

import android.app.Activity;
import android.os.Bundle;

public class ExitListActivity extends Activity {
    
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
