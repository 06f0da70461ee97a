/*
 * Plain holder of an app's name, package name and icon URL strings.
 */
package xavier.llc.clapto.camera.exit;

public class HomeStaticRightClass {
    public String app_name, app_pakage_name, app_icon_url;
}
