// Stand-in: the job-priority key of the transport scheduler's config (library internal); compile-only.
package jobs;

public final class JobKey {
}
