package xavier.llc.clapto.camera;

public class WorldGlobleHelper {

    // Font in src/main/assets.
    public static String roboto_font_path = "Roboto-Regular.ttf";

    // The promoted-apps lists; they point at the stand-in server (stubs/promoted) on this machine.
    public static String home_static_left_url = "http://127.0.0.1:8765/home_static_left.json";
    public static String home_static_right_url = "http://127.0.0.1:8765/home_static_right.json";
}
