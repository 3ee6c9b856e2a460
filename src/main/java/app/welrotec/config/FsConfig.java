package app.welrotec.config;

/**
 * Static, process-wide settings; a change applies to every display.
 */
public class FsConfig {
    /**
     * Show cycle for the scenetype-0 close rule in FsView.onChildEvent; must be at least 1.
     * 3 is a chosen value (with 1 the 0.49 threshold could never apply).
     */
    public static int showCycle = 3;
}
