package scope

import kotlinx.coroutines.Job

/** Holds the job of a scope that a callback completes. */
class ScopeHolder(val job: Job)
