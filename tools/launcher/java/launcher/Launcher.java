/*
 * Starts a local backend server on a free port, passes its base URL and the command-line arguments
 * to Launch through system properties, runs Launch with JUnit, prints any failure traces, and
 * exits with 0 on success or 1 otherwise.
 */
package launcher;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import stubs.server.BackendServer;

/**
 * The start command's host: starts the backend's stand-in, then runs {@link Launch} under Robolectric.
 * usage: Launcher [ActivityClass] [key=value | key:int=1 | key:long=1 | key:bool=true ...] [click=Text,@view_id,@view_id:X/Y,type:Text,&lt;back&gt;]
 */
public final class Launcher {
    public static void main(String[] args) {
        // This is set before JUnit starts Robolectric, so the runner reads it.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        BackendServer server = BackendServer.start(0);
        System.setProperty("telvomex.baseUrl", server.baseUrl());
        System.out.println("backend stand-in: " + server.baseUrl());
        StringBuilder extras = new StringBuilder();
        // "click=" sets the click list, any other argument containing '=' becomes an extra line,
        // and a bare word names the activity; if several are given, the last one wins.
        for (String arg : args) {
            if (arg.startsWith("click=")) {
                System.setProperty("launch.click", arg.substring(6));
            } else if (arg.contains("=")) {
                extras.append(arg).append('\n');
            } else {
                System.setProperty("launch.activity", arg);
            }
        }
        System.setProperty("launch.extras", extras.toString());
        Result result = new JUnitCore().run(Launch.class);
        for (Failure f : result.getFailures()) {
            System.out.println("FAILED: " + f.getTrace());
        }
        // The server is stopped before System.exit, which ends the process.
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
