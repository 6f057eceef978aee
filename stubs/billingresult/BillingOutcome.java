// Stand-in: library-internal type behind a merged dispatcher of the tree (TaskRunnable); compile-only, members as the callers use them.
package billingresult;


public class BillingOutcome {
}
