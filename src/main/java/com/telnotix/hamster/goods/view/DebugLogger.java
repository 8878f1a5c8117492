/*
 * Static helpers that send messages to Android Log under one fixed tag while the ENABLED flag is
 * on. Each message is prefixed with the class and method that called the helper.
 */
package com.telnotix.hamster.goods.view;

import android.util.Log;

public class DebugLogger {

	class LogConfig {

		// debug logging toggle
		public static final boolean ENABLED = true;

		public static final String TAG = "\u6d4b\u8bd5\u8f93\u51fa";
	}

	public static void verbose(String message) {
		// ENABLED is a compile-time constant, so setting it to false lets the compiler drop every
		// guarded Log call.
		if (LogConfig.ENABLED) {

			Log.v(LogConfig.TAG, formatMessage(message));
		}
	}

	public static void verbose(String message, Throwable exception) {
		if (LogConfig.ENABLED) {
			Log.v(LogConfig.TAG, formatMessage(message), exception);
		}
	}

	public static void debug(String message) {
		if (LogConfig.ENABLED) {
			Log.d(LogConfig.TAG, formatMessage(message));
		}
	}

	public static void debug(String message, Throwable exception) {
		if (LogConfig.ENABLED) {
			Log.d(LogConfig.TAG, formatMessage(message), exception);
		}
	}
	
	public static void info(String message) {
		if (LogConfig.ENABLED) {
			Log.i(LogConfig.TAG, formatMessage(message));
		}
	}

	public static void info(String message, Throwable exception) {
		if (LogConfig.ENABLED) {
			Log.i(LogConfig.TAG, formatMessage(message), exception);
		}
	}



	public static void error(String message) {
		if (LogConfig.ENABLED) {
			Log.e(LogConfig.TAG, formatMessage(message));
		}
	}

	/** warn */
	public static void warn(String message) {
	    if (LogConfig.ENABLED) {
	    Log.w(LogConfig.TAG, formatMessage(message));
	    }
	}
	public static void warn(String message, Throwable exception) {
		if (LogConfig.ENABLED) {
		Log.w(LogConfig.TAG, formatMessage(message),exception);
		}
	}
	public static void warn(Throwable exception) {
	    if (LogConfig.ENABLED) {
	    // No message is passed, so the logged text is only the caller prefix, with the exception
	    // attached.
	    Log.w(LogConfig.TAG, formatMessage(""),exception );
	    }
	}

	
	public static void error(String message, Throwable exception) {
		if (LogConfig.ENABLED) {
			Log.e(LogConfig.TAG, formatMessage(message), exception);
		}
	}

	/** Prefixes the message with the calling class and method name. */
	protected static String formatMessage(String msg) {

		// Index 0 is formatMessage and index 1 is the public helper, so index 2 is whoever called
		// that helper; this holds only when formatMessage is called straight from one of these
		// helpers.
		StackTraceElement caller = new Throwable().fillInStackTrace()
				.getStackTrace()[2];

		return caller.getClassName() + "." + caller.getMethodName() + "(): "
				+ msg;

	}
}
