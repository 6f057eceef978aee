// Stand-in: library-internal type behind a merged dispatcher of the tree (AppUtils); compile-only, members as the callers use them.
package auth;

import analytics.MeasurementLogger;
import logging.LogWrapper;

public class SignInHelper {
    public static LogWrapper logger;
}
