// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package analytics;

import admeasure.SimpleLogger;
import logging.LogChannel;

public class MeasurementLogger {
    public LogChannel alerts;
    public LogChannel debug;
    public LogChannel errors;
    public LogChannel info;
    public LogChannel internalErrors;
    public LogChannel verbose;
    public LogChannel warnings;
    public static LogArg wrapAppId(String a0) { return null; }
}
