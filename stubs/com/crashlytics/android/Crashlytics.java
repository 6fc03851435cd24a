// Stand-in for Crashlytics (crash reporting, not served by any registry here): a kit that reports
// nothing.
package com.crashlytics.android;

public class Crashlytics {
}
