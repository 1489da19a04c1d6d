/*
 * Shared file paths, a default config text, mutable server and UI state, and shortcut keys for the
 * app. The paths and DEF_CONFIG are built once, when the class loads, from the application package
 * name.
 */
package app.obrevik.model;

import app.obrevik.utils.Application;

public class Constants {
    /**
     * Evaluated at class load, so Application.getInstance() must already return a live instance
     * when Constants is first touched; the result has the form /data/user/0/<package>/files/.
     */
    public static final String HOME = "/data/user/0/"+ Application.getInstance().getPackageName() +"/files/";
    public static final String EXECUTABLE = "ssl1";
    public static final String CONFIG = "config";
    public static final String PID= "pid";
    public static final String LOG = "log";

    /**
     * Mutable static shared by every caller, so a write here is seen app-wide and starts as null.
     */
    public static Server currentWGServer;
    /**
     * Static UI state that starts at 0 and is shared by all readers.
     */
    public static int expandedGroupPosition=0;

    /**
     * Points output and pid at HOME, so log becomes /data/user/0/<package>/files/log, with user
     * settings appended after the final line.
     */
    public static final String DEF_CONFIG =
            "# Do not change the following lines\n" +
                    "log = overwrite\n" +
                    "output = " + HOME + LOG +"\n" +
                    "pid = " + HOME + PID +"\n" +
                    "# Less verbosity, prevent log from getting too long\n" +
                    "# Set debug = 7 if you want more verbosity.\n" +
                    "debug = 4\n\n" +
                    "# Now add your configs\n";

   /**
    * Each constant's value string equals its own name, so getValue matches name().
    */
   public enum Shortcut {
        QUICK_CONNECT ("QUICK_CONNECT"),
        LAST_CONNECT  ("LAST_CONNECT"),
        KILL_SWITCH   ( "KILL_SWITCH"),
        PINNED_SERVER   ( "PINNED_SERVER");

        private final String value;

        Shortcut(String value){
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }

    }
}
