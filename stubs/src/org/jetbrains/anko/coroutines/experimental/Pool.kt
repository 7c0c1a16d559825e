// Stands in for Anko's anko-coroutines (not served here): the background thread pool for async(POOL).
package org.jetbrains.anko.coroutines.experimental

import kotlinx.coroutines.experimental.newFixedThreadPoolContext

val POOL = newFixedThreadPoolContext(2 * Runtime.getRuntime().availableProcessors(), "bg")
