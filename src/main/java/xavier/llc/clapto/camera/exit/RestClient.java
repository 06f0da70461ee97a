/*
 * Fetches a URL once and keeps the body as text: execute blocks until the whole response is read,
 * then getResponse returns it, or null before any successful call.
 */
package xavier.llc.clapto.camera.exit;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RestClient {
    
    private String url;
    private String response;
    
    public RestClient(String url) {
        this.url = url;
    }
    
    // Method 0 is a GET; the whole body is kept as UTF-8 text.
    public void execute(int method) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("GET");
        try {
            // getInputStream throws for HTTP error statuses, so a failed request propagates and
            // leaves response unchanged.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            response = out.toString("UTF-8");
        } finally {
            // Runs on success and failure alike.
            conn.disconnect();
        }
    }
    
    public String getResponse() {
        return response;
    }
}
