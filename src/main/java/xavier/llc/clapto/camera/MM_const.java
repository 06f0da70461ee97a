package xavier.llc.clapto.camera;

public class MM_const {

    /**
     * Turns the AdMob and Heli ad code paths on. The ad services are stand-ins that never load an
     * ad, so every button still goes straight to its action.
     */
    public static boolean isActive_adMob = true;
}
