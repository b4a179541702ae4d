/*
 * Process-wide uncaught-exception handler: it logs the thread name and the exception message at
 * error level under a fixed tag, and does not rethrow.
 */
package app.listeners;

import android.util.Log;

public final class LogExceptionHandler implements Thread.UncaughtExceptionHandler {

    public static final LogExceptionHandler INSTANCE = new LogExceptionHandler();


    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        Log.e("EXCEPTION_IN_THREAD", t.getName() + " : " + e.getMessage());
    }
}
